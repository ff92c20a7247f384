/*
 * Shows a modal privacy-consent dialog whose body text can carry colored, enlarged, clickable
 * phrases. The constructor inflates the layout and blocks dismissal by back press or outside
 * touch. It also sizes the scroll area and window from the screen and wraps the content string in
 * a SpannableString. Callers then mark phrases with setSpannableEffect, attach the agree and exit
 * handlers, and call showPrivacy, which puts the styled text into the view. The jump methods hand
 * the dialog's context to OKSDK to open the agreement and privacy pages.
 */
package com.ok.unitycore.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ok.unitycore.R;
import com.ok.unitycore.core.OKSDK;

public class PrivacyDialog extends Dialog {

    private SpannableString mSpannableString;
    /**
     * Base text size in dp, read from the message view at construction; setSpannableEffect adds
     * its size offset to this value.
     */
    private int mDefaultSize;
    private String mContentStr;


    public PrivacyDialog(Context context, String content,String contentStr) {
        super(context, R.style.PrivacyThemeDialog);
        this.setContentView(R.layout.dialog_privacy);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView tvMessage = findViewById(R.id.tv_privacy_tips);
        tvMessage.setHighlightColor(Color.TRANSPARENT);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());//用于处理点击事件


        float density = context.getResources().getDisplayMetrics().density;
        // Converts the view's pixel text size to dp, rounded to the nearest whole number; for
        // example 42px at density 3.0 gives 14.
        mDefaultSize = (int) ((tvMessage.getTextSize() / density) + 0.5f);
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        ScrollView sv = findViewById(R.id.tv_privacy_scroll);
        ViewGroup.LayoutParams params = sv.getLayoutParams();
        Configuration configuration = context.getResources().getConfiguration();
        // In portrait the scroll area takes half the screen height, otherwise 30%; a landscape
        // screen 1080px high gives 324px.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.height = (int) (dm.heightPixels * 0.5);//根据屏幕竖屏高度乘以0.5吧
        } else {
            params.height = (int) (dm.heightPixels * 0.3);
        }
        sv.setLayoutParams(params);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // The dialog window is 80% of screen width, e.g. 864px on a 1080px-wide screen.
        windowParams.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(windowParams);
        mContentStr = contentStr;
        mSpannableString = new SpannableString(mContentStr);
    }

    public void setSpannableEffect(String strContent, int color, int size, ClickableSpan clickableSpan) {
        // Only the first occurrence of the phrase is styled; a phrase not found in the content is
        // ignored without error.
        int startIndex = mContentStr.indexOf(strContent);
        if (startIndex < 0) {
            return;
        }
        int endIndex = startIndex + strContent.length();
        // color is passed straight to ForegroundColorSpan, so it must be an ARGB color value,
        // not a resource id.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        mSpannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The dip flag is true, so size is a dp offset: 4 on a 14dp default gives 18dp.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mDefaultSize + size, true);
        mSpannableString.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public void setSureListener(View.OnClickListener listener) {
        View tvSure = this.findViewById(R.id.btn_enter);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the caller's listener runs.
                PrivacyDialog.this.dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setCancelListener(View.OnClickListener listener) {
        View tvCancel = this.findViewById(R.id.btn_exit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.this.dismiss();
                listener.onClick(v);
            }
        });
    }

    public void showPrivacy() {
        // All setSpannableEffect calls must come before this, because this is where the styled
        // text is placed into the view.
        TextView textView = findViewById(R.id.tv_privacy_tips);
        textView.setText(mSpannableString);
        this.show();
    }


    public void jumpOKPrivacyUrl() {
        OKSDK.jumpOKPrivacyUrl(this.getContext());
    }

    public void jumpOKUserAgreemenUrl() {
        OKSDK.jumpOKUserAgreemenUrl(this.getContext());
    }

    public void jumpOLPrivacyUrl() {
        OKSDK.jumpOLPrivacyUrl(this.getContext());
    }

    public void jumpOLUserAgreemenUrl() {
        OKSDK.jumpOLUserAgreemenUrl(this.getContext());
    }

}
