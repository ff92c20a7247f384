/*
 * Connects the vivo union SDK account features to AccountSDK. onCreate initializes the SDK with
 * appid, registers this object for login callbacks and, if isAutoLogin is set, logs in after two
 * seconds. The mIsLogin flag is set on login and cleared on logout, and it blocks repeat login
 * requests. The fields appid and isAutoLogin must be set before onCreate runs.
 */
package com.vivo.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ok.unitysdk.AccountSDK;
import com.ok.unitysdk.SDKCenter;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoAccount extends AccountSDK implements VivoAccountCallback {

    public boolean isAutoLogin = false;
    public String appid;
    private boolean mIsLogin;

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        super.onCreate(bundle, activity);

        mIsLogin = false;

        VivoUnionSDK.initSdk(activity, appid, isDebug);
        VivoUnionSDK.registerAccountCallback(getGameActivity(), this);

        AccountSDK.setNativeInfo("NativeParamHasExitWindow", "1");// 允许我们的activity提供退出框
        if (isAutoLogin) {
            // The no-argument Handler posts to the calling thread's Looper, so the delayed login
            // runs on that thread 2000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    login();
                }

            }, 2000);
        }
    }

    @Override
    public void showExitWindow(Bundle bundle) {
        // Confirming the vivo exit dialog exits the game. Cancelling it does nothing.
        VivoUnionSDK.exit(getGameActivity(), new VivoExitCallback() {

            @Override
            public void onExitConfirm() {
                SDKCenter.exitGame();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    public void login() {
        if (mIsLogin) {
            return;
        }
        VivoUnionSDK.login(getGameActivity());
    }

    @Override
    public void onVivoAccountLogin(String userName, String openId, String authToken) {
        // The credentials are stored as native info before success is notified, so listeners can
        // read them.
        mIsLogin = true;
        AccountSDK.setNativeInfo("NativeParamUserName", userName);
        AccountSDK.setNativeInfo("NativeParamOpenId", openId);
        AccountSDK.setNativeInfo("NativeParamAuthToken", authToken);
        notifyLoginSuccess();
    }

    @Override
    public void onVivoAccountLoginCancel() {
        notifyLoginCancel();
    }

    @Override
    public void onVivoAccountLogout(int code) {
        // Logout only clears the flag and sends no notification. The next login() call goes to the
        // SDK again.
        mIsLogin = false;

    }
}
