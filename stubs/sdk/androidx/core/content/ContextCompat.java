// Stand-in for AndroidX's androidx.core.content.ContextCompat (AndroidX is not served here):
// only getColor, as SplashActivity calls it.
package androidx.core.content;

import android.content.Context;
import android.os.Build;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getColor(id);
        return context.getResources().getColor(id);
    }
}
