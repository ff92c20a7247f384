/*
 * Builds a PrivacyDialog on a Robolectric activity, with two clickable key phrases and agree and
 * decline listeners, and then shows it. One test clicks each link span and checks the browser
 * intent it starts. The other two press the agree or decline button and check three things: which
 * listener ran, that the dialog closed, and whether PrivacyData now records consent. The @Before
 * method gives each test a fresh activity and dialog.
 */
package com.ok.unitycore.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy dialog built as SplashActivity builds it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private Activity activity;
    private PrivacyDialog dialog;
    /**
     * Set only by the listeners, so a test can tell which button's handler ran.
     */
    private boolean agreed;
    private boolean declined;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PrivacyDialog(activity, activity.getString(R.string.users_note), activity.getString(R.string.privacy_tips));
        // Each key phrase gets a colour, the number 2 and a span whose click calls the dialog's
        // own jump method; that span is what the test later finds and clicks.
        dialog.setSpannableEffect(activity.getString(R.string.privacy_tips_key1), ContextCompat.getColor(activity, R.color.colorBlue), 2, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialog.jumpOKUserAgreemenUrl();
            }
        });
        dialog.setSpannableEffect(activity.getString(R.string.privacy_tips_key2), ContextCompat.getColor(activity, R.color.colorBlue), 2, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialog.jumpOKPrivacyUrl();
            }
        });
        // Consent is written here in the agree listener, and the test reads it back through
        // PrivacyData.
        dialog.setSureListener(v -> {
            PrivacyData.setAgreePrivacy(activity);
            agreed = true;
        });
        dialog.setCancelListener(v -> declined = true);
        dialog.showPrivacy();
    }

    @Test
    public void showsTextWithBothLinksThatOpenABrowser() {
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // Adding the spans must leave the visible text unchanged: its plain string still equals
        // the privacy_tips resource.
        assertEquals(activity.getString(R.string.privacy_tips), text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        for (ClickableSpan link : links) {
            // The text a span covers tells which key it is, and that decides the expected URL
            // below.
            String key = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(tips);
            // getNextStartedActivity pops the intent, so each pass of the loop sees only the one
            // its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Any span that is not over key1 is expected to open the privacy URL.
            int url = key.equals(activity.getString(R.string.privacy_tips_key1)) ? R.string.ok_user_agreement_url : R.string.ok_privacy_url;
            assertEquals(Uri.parse(activity.getString(url)), intent.getData());
        }
    }

    @Test
    public void agreeStoresConsentAndDismisses() {
        // Checked first, so the later true result shows that the click stored consent.
        assertFalse(PrivacyData.isAgreePrivacy(activity));
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(agreed);
        assertFalse(declined);
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyData.isAgreePrivacy(activity));
    }

    @Test
    public void declineReachesItsListenerAndDismisses() {
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(declined);
        assertFalse(agreed);
        assertFalse(dialog.isShowing());
        // Declining must leave consent unrecorded.
        assertFalse(PrivacyData.isAgreePrivacy(activity));
    }
}
