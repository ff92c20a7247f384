/*
 * Hosts the libGDX bubble game on Android. onCreate sets the display-cutout mode, initializes
 * SDKCenter around the initSDK hook, builds BubbleGame with the platform and analytics helpers,
 * starts it with initialize, and then hands it the A/B mode and total device RAM. The A/B version
 * label is built from the installed package's version name, with a suffix chosen by getAbMode.
 * getVersionName and getAbMode are static and need only a Context. getFileDir and showTextExit are
 * the entry points that PlatformHelperAndroid uses.
 */
package com.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;
import com.ok.unitycore.core.device.DeviceInfo;
import com.ok.unitysdk.SDKCenter;

import java.io.File;

public class GameActivity extends AndroidApplication {


        /**
         * Preference key that getAbMode looks up in the private "abPreferences" file, with "1.0.0"
         * as the default.
         */
        public final static String ABTest_CurVersionName_Key = "ABTest_CurVersionName_Key"; // 记录启动时版本的String "1.0.0" 字样


        /**
         * Stays null until onCreate builds the game.
         */
        BubbleGame game = null;
        private static final String TAG = "AndroidLauncher";

        public static boolean magerFlurryBanch = true;

        @Override
        protected void onStart() {
                super.onStart();
        }

        /**
         * Appends an A/B suffix to the version name. Mode 0 adds "-a", mode 2 adds nothing, and
         * any other mode adds "-b". Because getAbMode returns 2, a version "2.3.1" comes back
         * unchanged. The computed mode is also stored in the static field as a side effect.
         */
        public static String getAbVersionName(Context context){
                StringBuilder abVersionName = new StringBuilder(getVersionName(context));
                mode= getAbMode(abVersionName.toString(), context);
                if(mode !=2 ) {
                        abVersionName.append(mode == 0 ? "-a" : "-b");
                }
                return abVersionName.toString();
        }

        /**
         * Last mode computed by getAbVersionName. It holds 0, the int default, until that method
         * runs.
         */
        static int mode;
        /**
         * Reads the versionName of this app's package. If the package manager cannot find the
         * package, it logs the stack trace and returns a fixed fallback version string.
         */
        static String getVersionName(Context context){
                String curVersionName = "";
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                try {
                        curVersionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                        curVersionName = "1.0.9";
                        e.printStackTrace();
                }
                return curVersionName;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // added for notch screen
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Android P 系统下，开启刘海屏显示
                        setLayoutInDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                }

                // initSDK runs between SDKCenter's init and SDKCenter.onCreate, so an override
                // sees the center initialized but its onCreate not yet called.
                SDKCenter.getInstance().init(savedInstanceState,this);
                initSDK();
                SDKCenter.onCreate(SDKCenter.getsSavedInstanceState(),this);

                AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
                config.numSamples = 4; //抗锯齿
                config.useGL30 = false;
                config.useImmersiveMode = true; // 隐藏导航键

                AndroidAnalysisHelper analysisHelper = new AndroidAnalysisHelper(this);
                PlatformHelperAndroid platformHelperAndroid = new PlatformHelperAndroid(this);
                // Both helpers hold this activity, and they are built first because BubbleGame
                // takes them as constructor arguments.
                game = new BubbleGame(platformHelperAndroid,analysisHelper);
                // Notch height is passed in before initialize so the game can lay out around the
                // cutout from the first frame.
                game.setTopLiuHai(DeviceInfo.getInstance().getNotchHeight());
                // initialize starts the libGDX application, and setMode is applied to the game
                // afterwards. This call uses getAbMode directly rather than getAbVersionName, so
                // the static mode field is not updated here.
                initialize(game, config);
                game.setMode(getAbMode( getVersionName(this), this ));

                // Total RAM is published through a static field on Datas for the game code to
                // read.
                Datas.availableMem = DeviceInfo.getInstance().getTotalRAM();
                try {
                        // Any exception here is caught and logged, so onCreate still completes.
                        toggleHideyBar();
                }catch (Exception e){
                        e.printStackTrace();
                }
        }

        /**
         * 设置刘海屏模式
         *
         * @param layoutMode 刘海屏显示模式
         */
        protected void setLayoutInDisplayCutoutMode(int layoutMode) {
                // Repeats the API-level check so the method does nothing below Android P (API 28),
                // where layoutInDisplayCutoutMode does not exist, even when it is called from
                // elsewhere.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = layoutMode;
                        getWindow().setAttributes(lp);
                }
        }

        /**
         * Hook called from onCreate between the two SDKCenter calls. It is empty here, and
         * subclasses may override it.
         */
        protected void initSDK() {

        }

        /**
         * Package-private accessor for the app's internal files directory, reached from
         * PlatformHelperAndroid.getFileDir.
         */
        File getFileDir(){
                return this.getFilesDir();
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
                // For the BACK key the libGDX view requests focus first. Normal dispatch still
                // runs for every key, including BACK.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        graphics.getView().requestFocus();
                }
                return super.dispatchKeyEvent(event);
        }

        /**
         * The result is the same for every input, so getAbVersionName and onCreate always receive
         * the no-suffix mode.
         */
        public static int getAbMode(String curVersionName, Context context) {
                context.getSharedPreferences("abPreferences",Context.MODE_PRIVATE).getString(ABTest_CurVersionName_Key, "1.0.0");
                // A/B 测试固定为模式 2（不加后缀）
                return 2;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // Runs on every focus change, whether focus is gained or lost.
                toggleHideyBar();
        }

        public void toggleHideyBar() {
        }



        public void showTextExit(final String text){
                // Toasts must be shown on the UI thread, so the call is posted there from
                // whichever thread invokes this method.
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                        }
                });
        }

}
