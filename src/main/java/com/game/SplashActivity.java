/*
 * Launch screen that runs before MainActivity. It shows the privacy agreement until the user
 * accepts it, then asks PermissionHelper for permissions and opens the game however that request
 * ends. Acceptance is stored through PrivacyData, so later launches skip the dialog and go
 * straight to the permission step. Declining the agreement closes this activity without starting
 * the game. Permission results reach the helper through onRequestPermissionsResult, and the helper
 * answers through the success or fail callback of PermissionInterface, both of which call go.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.R;
import com.ok.unitycore.core.Permission.PermissionHelper;
import com.ok.unitycore.core.Permission.PermissionInterface;
import com.ok.unitycore.privacy.PrivacyData;
import com.ok.unitycore.privacy.PrivacyDialog;

public class SplashActivity extends Activity implements PermissionInterface {

    PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐私协议
        if (!PrivacyData.isAgreePrivacy(this)) {
            // The two spans turn the key phrases inside the tips text into blue links to the user
            // agreement page and the privacy page.
            final PrivacyDialog privacyDialog = new PrivacyDialog(this, getResources().getString(R.string.users_note), getResources().getString(R.string.privacy_tips));
            //此函数可动态更换字体颜色（编辑隐私政策超链接适配不同UI时使用）
            privacyDialog.setSpannableEffect(getResources().getString(R.string.privacy_tips_key1), ContextCompat.getColor(this, R.color.colorBlue), 2, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    privacyDialog.jumpOKUserAgreemenUrl();
                }
            });
            privacyDialog.setSpannableEffect(getResources().getString(R.string.privacy_tips_key2), ContextCompat.getColor(this, R.color.colorBlue), 2, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    privacyDialog.jumpOKPrivacyUrl();
                }
            });

            privacyDialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement is saved before the permission step, so a later launch takes
                    // the else branch below.
                    PrivacyData.setAgreePrivacy(SplashActivity.this);
                    onCheckPermission();
                }
            });
            privacyDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            privacyDialog.showPrivacy();
        } else {
            onCheckPermission();
        }
    }

    private void onCheckPermission() {
        // The helper is created only here, so permission results that arrive before this point are
        // dropped by the null check in onRequestPermissionsResult.
        mPermissionHelper = new PermissionHelper(this, this, Gravity.TOP, 0x0000, 0x0000);
        mPermissionHelper.requestPermissions();
    }

    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void go() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            // Finishing removes the splash from the back stack. If starting the activity throws,
            // the catch skips finish and the splash stays open.
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermissionsSuccess() {
        go();
    }

    @Override
    public void requestPermissionsFail() {
        go();//即便是没有给权限也要进游戏
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (mPermissionHelper != null)
            mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String[] getPermissions() {
        // An empty array means no permission names are handed to the helper.
        return new String[0];
    }

    @Override
    public int getPermissionsRequestCode() {
        return 10000;
    }
}
