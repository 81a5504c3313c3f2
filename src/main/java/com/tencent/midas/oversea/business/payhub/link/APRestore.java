/*
 * Restores earlier purchases through the AimingLinkPurchase library and reports the outcome as a
 * status code to the caller's update callback. restore saves the callback, initializes the
 * library, and only after initialization succeeds asks it to restore products. The listener's
 * restore-finished event then reports 0 or -1. init, getPurchaseList, postProvide and dispose do
 * nothing.
 */
package com.tencent.midas.oversea.business.payhub.link;

import android.app.Activity;
import android.content.Context;

import com.norlanex.link.purchase.AimingLinkPurchase;
import com.norlanex.link.purchase.util.Purchase;
import com.tencent.midas.oversea.api.IAPPayUpdateCallBack;
import com.tencent.midas.oversea.api.ICallback;
import com.tencent.midas.oversea.api.IGetPurchaseCallback;
import com.tencent.midas.oversea.api.IPostProvideCallback;
import com.tencent.midas.oversea.business.payhub.APBaseRestore;
import com.tencent.midas.oversea.comm.APLog;

import java.util.List;

public class APRestore extends APBaseRestore {

  private final static String LOGTAG = APRestore.class.getSimpleName();
  private IAPPayUpdateCallBack mICallback;

  @Override
  public void init(Context context, ICallback callback) {
  }

  @Override
  public void restore(final Context context, String channel, final IAPPayUpdateCallBack iCallback) {
    APLog.i("APLinkHelper", "init");
    // The listener reads this field rather than the parameter, so a second restore call before the
    // first finishes sends both results to the newer callback.
    this.mICallback = iCallback;
    // The context must be an Activity, or the cast throws ClassCastException.
    AimingLinkPurchase.initialize((Activity) context, new AimingLinkPurchase.BuyListener() {
      @Override
      public void onInitializeSuccess() {
        APLog.i(LOGTAG, "pay has inited");
        AimingLinkPurchase.restoreProducts((Activity) context);
      }

      @Override
      public void onInitializeFailure(String message) {
        APLog.i(LOGTAG, "onInitializeFailure:" + message);
        mICallback.onUpdate(-1, "");
      }

      @Override
      public void onBuySuccess(String productId, String purchaseData, boolean isAlreadyDelivered) {
       APLog.i(LOGTAG,"onBuySuccess:");
      }

      @Override
      public void onBuyFailure(AimingLinkPurchase.BuyResult buyResult, String message) {
        APLog.i(LOGTAG,"onBuyFailure:");
      }

      @Override
      public void onRestoreBegin() {
        APLog.i(LOGTAG,"onRestoreBegin:");
      }

      @Override
      public void onRestoreFinished(AimingLinkPurchase.BuyResult buyResult, String message, List<Purchase> succeeded, List<Purchase> failed) {
        APLog.i(LOGTAG,"onRestoreFinished:"+message);
        // Both a finished restore and "nothing to restore" count as success (0); any other result
        // reports -1. The message and purchase lists are not passed on.
        if (buyResult == AimingLinkPurchase.BuyResult.RESTORE_FINISHED) {
          mICallback.onUpdate(0, "");
        } else if (buyResult == AimingLinkPurchase.BuyResult.ERROR_NO_NEED_TO_RESTORE) {
          mICallback.onUpdate(0, "");
        } else {
          mICallback.onUpdate(-1, "");
        }
      }
    });
  }

  @Override
  public void getPurchaseList(Context context, IGetPurchaseCallback callback) {
    
  }

  @Override
  public void postProvide(List<String> ids, IPostProvideCallback callback) {

  }

  @Override
  public void dispose() {

  }
}
