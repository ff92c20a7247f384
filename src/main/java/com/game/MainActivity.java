/*
 * Registers the game's SDK objects with SDKCenter when the base activity asks for SDK setup. A
 * game key is set first, then an ad object, an account object and three analytics objects are
 * created. Each object is configured through its fields before it is added.
 */
package com.game;

import com.base.GameActivity;
import com.ok.unitysdk.GamekeyUtil;
import com.ok.unitysdk.OKAnalysis;
import com.ok.unitysdk.SDKCenter;
import com.sdk.talking_data.TalkingDataAnalysis;
import com.vivo.ad.VivoAD;
import com.vivo.base.VivoAccount;
import com.vivo.base.VivoAnalysis;

public class MainActivity extends GameActivity {

    @Override
    protected void initSDK() {
        super.initSDK();

        // This must run before the analytics object below reads the key back through getGamekey.
        GamekeyUtil.setGamekey("YOUR_GAMEKEY");

        //游戏广告
        VivoAD vivoAD = new VivoAD();
        vivoAD.appid = "YOUR_VIVO_AD_APP_ID";
        vivoAD.configFileName ="VivoPlacement.json";
        SDKCenter.addSDK(vivoAD);

        //游戏账号
        VivoAccount vivoAccount = new VivoAccount();
        vivoAccount.appid = "YOUR_VIVO_ACCOUNT_APP_ID";
        // Every field is assigned before addSDK, so the object is complete when it is registered.
        vivoAccount.isAutoLogin = true;
        SDKCenter.addSDK(vivoAccount);

        //游戏统计
        VivoAnalysis vivoAnalysis = new VivoAnalysis();
        SDKCenter.addSDK(vivoAnalysis);

        OKAnalysis okAnalysis = new OKAnalysis();
        okAnalysis.appkey = GamekeyUtil.getGamekey();
        SDKCenter.addSDK(okAnalysis);

        TalkingDataAnalysis talkingDataAnalysis = new TalkingDataAnalysis();
        talkingDataAnalysis.appKey = "YOUR_TALKINGDATA_APP_KEY";
        talkingDataAnalysis.appChannel = "vivo";
        SDKCenter.addSDK(talkingDataAnalysis);
    }
}
