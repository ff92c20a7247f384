/*
 * On creation, schedules one task 20000 ms later on a Handler. The task reports purchase cancel,
 * success, failure with code 1, and a RequestPrice completion, in that order.
 */
package com.vivo.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ok.unitysdk.PurchaseSDK;

public class VivoPurchase extends PurchaseSDK {
	@Override
	public void onCreate(Bundle bundle, Activity activity) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				notifyPurchaseCancel();
				notifyPurchaseSuccess();
				notifyPurchaseFailed(1, "");
				notifyOtherFinished(PurchaseSDK.ECustomEvent.RequestPrice);
			}

		}, 20000);
	}
}
