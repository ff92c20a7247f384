package com.ok.unitycore.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ok.unitycore.R;
import com.ok.unitysdk.SDKCenter;

/**
 * SDK-wide log and the policy pages. The page addresses are string resources; a null context
 * falls back to the game activity.
 */
public class OKSDK {
    private static final String TAG = "OKSDK";

    public static void log(String format, Object... args) {
        // A message without arguments is logged as it is, so a '%' in it cannot break formatting.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void jumpOKPrivacyUrl(Context context) {
        jumpUrl(context, R.string.ok_privacy_url);
    }

    public static void jumpOKUserAgreemenUrl(Context context) {
        jumpUrl(context, R.string.ok_user_agreement_url);
    }

    public static void jumpOLPrivacyUrl(Context context) {
        jumpUrl(context, R.string.ol_privacy_url);
    }

    public static void jumpOLUserAgreemenUrl(Context context) {
        jumpUrl(context, R.string.ol_user_agreement_url);
    }

    /**
     * A null context becomes the game activity, which stays null until SDKCenter.init has run.
     */
    private static void jumpUrl(Context context, int urlId) {
        if (context == null)
            context = SDKCenter.getsGameActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlId)));
        // A context that is not an activity can only start an activity in a new task, so the page
        // opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
