/*
 * Routes the game's reward, interstitial and banner requests to ad objects, one per placement,
 * once the ad SDK has started. onCreate asks the SDK to initialize. The success callback, or a
 * failure with code 402133, calls initAllAD, which starts a one-second tick timer and then replays
 * the requests queued in mTodoArray while initialization was pending. Each play method turns the
 * game key into a placement through getPlacement, reuses the ad object already registered for that
 * placement id or creates and appends one, and then delegates to it. The isXLoaded queries find
 * only ad objects that a play call has already created.
 */
package com.vivo.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.ok.unitycore.core.OKSDK;
import com.ok.unitysdk.BannerPlacementItem;
import com.ok.unitysdk.BasePlacementItem;
import com.ok.unitysdk.GameADSDK;
import com.ok.unitysdk.GameBaseAD;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoAD extends GameADSDK {

    /**
     * Set once by initAllAD. While it is false, play and remove requests are queued or refused
     * instead of reaching an ad object.
     */
    private boolean mIsInit = false;
    /**
     * elapsedRealtime of the previous tick, kept so that each tick can measure the real gap since
     * the last one.
     */
    private long mLastTime;
    /**
     * Read by onCreate when it starts the SDK, so it has to be assigned before onCreate runs.
     */
    public  String appid;

    private List<VivoRewardAD>       mRewardArray;
    private List<VivoInterstitialAD> mInterstitialArray;
    private List<VivoBannerAD>       mBannerArray;
    /**
     * Requests that arrive before initialization, each a Bundle holding an "operate" name plus the
     * original parameters. doTodoTask drains and clears it.
     */
    private List<Bundle> mTodoArray;


    public void onCreate(Bundle bundle, Activity activity){
        super.onCreate(bundle,activity);

        // Initialization is asynchronous: until a callback runs initAllAD, every request takes the
        // pending path.
        VivoAdManager.getInstance().init(activity.getApplication(), appid, new VInitCallback() {
            @Override
            public void suceess() {
                OKSDK.log("suceess");
                initAllAD();
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                OKSDK.log("failed: %s", vivoAdError.toString());
                // Failure code 402133 is handled like success and still starts the ads. Any other
                // failure code leaves mIsInit false, so later requests keep being queued or
                // refused.
                if(vivoAdError.getCode() == 402133){
                    initAllAD();
                }
            }
        });


        mTodoArray = new ArrayList<>();
        // The tick timer iterates the ad lists on its own thread while plays append to them.
        mRewardArray = new CopyOnWriteArrayList<>();
        mInterstitialArray = new CopyOnWriteArrayList<>();
        mBannerArray = new CopyOnWriteArrayList<>();

    }

    /**
     * The flag guards only the timer: a repeated call skips the timer setup but still drains the
     * queue.
     */
    private void initAllAD(){
        if (!mIsInit){
            mIsInit = true;
            // Seeds the tick baseline so that the first tick, which runs at delay 0, reports a gap
            // of roughly 0 ms.
            mLastTime = SystemClock.elapsedRealtime();
            Timer timer = new Timer();
            // Ticks every 1000 ms on the Timer thread, not the UI thread. Each ad receives the
            // real milliseconds since the previous tick, for example 1003 when the tick runs late.
            // It iterates the same lists that the play methods append to, which are copy-on-write.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long now = SystemClock.elapsedRealtime();
                    // An int holds about 24 days of milliseconds, far more than the one-second
                    // period between ticks.
                    int elapse = (int)(now - mLastTime);
                    for (VivoRewardAD ad : mRewardArray) {
                        ad.onElpaseTime(elapse);
                    }
                    for (VivoInterstitialAD ad : mInterstitialArray) {
                        ad.onElpaseTime(elapse);
                    }
                    for (VivoBannerAD ad : mBannerArray) {
                        ad.onElpaseTime(elapse);
                    }
                    // Updated only after every ad has been notified, so the next gap is measured
                    // from this tick.
                    mLastTime = now;
                }
            }, 0, 1000);
        }

        // Runs after mIsInit is true, so the replayed requests reach the ad objects instead of
        // being queued again.
        doTodoTask();
    }



    public boolean isRewardAdLoaded(String key){
        if(mRewardArray == null){
            return false;
        }
        // An unknown key has no placement and so no loaded ad, as playRewardAd reports it.
        BasePlacementItem item = getPlacement(key, ADType.Reward);
        if(item == null){
            return false;
        }
        // Matches by placement id. A placement that has never been played has no ad object yet, so
        // it reports false.
        for(GameBaseAD ad : mRewardArray){
            if(ad.getPlacementId().equals(item.placementId)){
                return ad.isLoaded();
            }
        }
        return false;
    }

    /**
     * A ParamVideoInit of "true", in any case, both allows queuing before initialization and is
     * forwarded to play. For example, "True" queues the request, while "" reports "not ready".
     */
    protected void playRewardAd(Bundle bundle){
        String key = bundle.getString("ParamVideoName", "");
        String userInit = bundle.getString("ParamVideoInit", "");
        BasePlacementItem item = getPlacement(key, ADType.Reward);
        if(item == null){
            OKSDK.log("can not find ad, key = %s", key);
            // Reports CallFinish with "not found" so that the game does not wait on a key that has
            // no placement.
            notifyGameADEvent(ADType.Reward, ADEvent.CallFinish, "max", "null", "not found");
            return;
        }
        boolean initAllow = userInit.equalsIgnoreCase("true");
        if(!mIsInit){
            if(initAllow) {
                //初始化未完成，放入Todo列表
                Bundle todo = new Bundle();
                todo.putString("operate", "playRewardAd");
                todo.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
                todo.putString("ParamVideoInit", bundle.getString("ParamVideoInit", ""));
                // Only the two parameters are copied. doTodoTask later feeds this Bundle back into
                // playRewardAd.
                mTodoArray.add(todo);
            }else{
                notifyGameADEvent(ADType.Reward, ADEvent.CallFinish, "max", item.placementId, "not ready");
            }
            return;
        }
        // The search by placement id keeps a single ad object per placement. The first play for a
        // placement creates and registers it, and from then on the timer ticks it.
        VivoRewardAD ad = null;
        for(VivoRewardAD temp : mRewardArray){
            if(temp.getPlacementId().equals(item.placementId)){
                ad = temp;
                break;
            }
        }
        if(ad == null){
            ad = new VivoRewardAD(item.placementId, this);
            mRewardArray.add(ad);
        }
        ad.play(initAllow);
    }

    public boolean isInterstitialAdLoaded(String key){
        if(mInterstitialArray == null){
            return false;
        }
        BasePlacementItem item = getPlacement(key, ADType.Interstitial);
        if(item == null){
            return false;
        }
        for(GameBaseAD ad : mInterstitialArray){
            if(ad.getPlacementId().equals(item.placementId)){
                return ad.isLoaded();
            }
        }
        return false;
    }

    /**
     * Same flow as playRewardAd, using the interstitial list and the Interstitial event type.
     */
    protected void playInterstitialAd(Bundle bundle){
        String key = bundle.getString("ParamVideoName", "");
        String userInit = bundle.getString("ParamVideoInit", "");
        BasePlacementItem item = getPlacement(key, ADType.Interstitial);
        if(item == null){
            OKSDK.log("can not find ad, key = %s", key);
            notifyGameADEvent(ADType.Interstitial, ADEvent.CallFinish, "max", "null", "not found");
            return;
        }
        boolean initAllow = userInit.equalsIgnoreCase("true");
        if(!mIsInit){
            if(initAllow) {
                //初始化未完成，放入Todo列表
                Bundle todo = new Bundle();
                todo.putString("operate", "playInterstitialAd");
                todo.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
                todo.putString("ParamVideoInit", bundle.getString("ParamVideoInit", ""));
                mTodoArray.add(todo);
            }else{
                notifyGameADEvent(ADType.Interstitial, ADEvent.CallFinish, "max", item.placementId, "not ready");
            }
            return;
        }
        VivoInterstitialAD ad = null;
        for(VivoInterstitialAD temp : mInterstitialArray){
            if(temp.getPlacementId().equals(item.placementId)){
                ad = temp;
                break;
            }
        }
        if(ad == null){
            ad = new VivoInterstitialAD(item.placementId, this);
            mInterstitialArray.add(ad);
        }
        ad.play(initAllow);
    }


    public boolean isBannerAdLoaded(String key){
        if(mBannerArray == null){
            return false;
        }
        BasePlacementItem item = getPlacement(key, ADType.Banner);
        if(item == null){
            return false;
        }
        for(GameBaseAD ad : mBannerArray){
            if(ad.getPlacementId().equals(item.placementId)){
                return ad.isLoaded();
            }
        }
        return false;
    }

    /**
     * Unlike the reward and interstitial paths, a banner request is queued before initialization
     * whatever ParamVideoInit holds, and its key is checked only when the request is replayed.
     */
    protected void playBannerAd(Bundle bundle){
        if(!mIsInit){
            //初始化未完成，放入Todo列表
            Bundle todo = new Bundle();
            todo.putString("operate", "playBannerAd");
            todo.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
            todo.putString("ParamVideoInit", bundle.getString("ParamVideoInit", ""));
            // The direction defaults to "Bottom" both here and when the request is played.
            todo.putString("ParamBannerDir", bundle.getString("ParamBannerDir", "Bottom"));
            mTodoArray.add(todo);
            return;
        }
        String key = bundle.getString("ParamVideoName", "");
        // The cast expects getPlacement to return a BannerPlacementItem for banner keys. Its width
        // and height size the banner.
        BannerPlacementItem item = (BannerPlacementItem)getPlacement(key, ADType.Banner);
        if(item == null){
            OKSDK.log("can not find ad, key = %s", key);
            return;
        }
        VivoBannerAD ad = null;
        for(VivoBannerAD temp : mBannerArray){
            if(temp.getPlacementId().equals(item.placementId)){
                ad = temp;
                break;
            }
        }
        String dir = bundle.getString("ParamBannerDir", "Bottom");
        String userInit = bundle.getString("ParamVideoInit", "");
        boolean initAllow = userInit.equalsIgnoreCase("true");
        if(ad == null){
            ad = new VivoBannerAD(item.placementId, this);
            mBannerArray.add(ad);
        }
        // ParamBannerDir must match an ADBannerDir constant name exactly, because valueOf throws
        // for any other string.
        ad.play(item.width, item.height, ADBannerDir.valueOf(dir), initAllow);
    }
    /**
     * Queued like playBannerAd before initialization. doTodoTask replays requests in arrival
     * order, so a queued play followed by a queued remove keeps that order.
     */
    protected void removeBanner(Bundle bundle){
        if(!mIsInit){
            //初始化未完成，放入Todo列表
            Bundle todo = new Bundle();
            todo.putString("operate", "removeBanner");
            todo.putString("ParamVideoName", bundle.getString("ParamVideoName", ""));
            todo.putString("ParamBannerDestroy", bundle.getString("ParamBannerDestroy", ""));
            mTodoArray.add(todo);
            return;
        }
        String key = bundle.getString("ParamVideoName", "");
        BannerPlacementItem item = (BannerPlacementItem)getPlacement(key, ADType.Banner);
        if(item == null){
            OKSDK.log("can not find ad, key = %s", key);
            return;
        }
        VivoBannerAD ad = null;
        for(VivoBannerAD temp : mBannerArray){
            if(temp.getPlacementId().equals(item.placementId)){
                ad = temp;
                break;
            }
        }
        // A placement that was never played has no banner to remove, so the request is dropped
        // without any event.
        if(ad == null){
            return;
        }
        String destroy = bundle.getString("ParamBannerDestroy", "");
        // Only the exact lowercase "true" passes true; "True" passes false, unlike the
        // case-insensitive ParamVideoInit checks.
        ad.removeBanner(destroy.equals("true"));
    }




    /**
     * Dispatches each queued Bundle by its "operate" name, ignoring case, and skips unknown names.
     * The replayed calls add nothing to the list while it is iterated, because mIsInit is already
     * true, and the list is cleared only after the loop.
     */
    private void doTodoTask() {
        for (Bundle item : mTodoArray) {
            String operate = item.getString("operate", "");
            if (operate.equalsIgnoreCase("playRewardAd")) {
                playRewardAd(item);
            } else if (operate.equalsIgnoreCase("playInterstitialAd")) {
                playInterstitialAd(item);
            }else if (operate.equalsIgnoreCase("playBannerAd")) {
                playBannerAd(item);
            }else if (operate.equalsIgnoreCase("removeBanner")) {
                removeBanner(item);
            }
        }

        mTodoArray.clear();

    }

}
