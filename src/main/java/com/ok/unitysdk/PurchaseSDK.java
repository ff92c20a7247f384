package com.ok.unitysdk;

import com.ok.unitycore.core.OKSDK;

/**
 * Purchase SDK base: the SDK reports the outcome of each purchase step through the notify methods.
 */
public abstract class PurchaseSDK extends BaseSDK {

    public enum ECustomEvent {RequestPrice}

    protected void notifyPurchaseSuccess() {
        OKSDK.log("purchase success");
    }

    protected void notifyPurchaseCancel() {
        OKSDK.log("purchase cancel");
    }

    /**
     * The notify methods only log here; subclasses report each outcome through them.
     */
    protected void notifyPurchaseFailed(int code, String message) {
        OKSDK.log("purchase failed: %d %s", code, message);
    }

    protected void notifyOtherFinished(ECustomEvent event) {
        OKSDK.log("purchase %s finished", event);
    }
}
