/*
 * Drives one purchase through the purchase SDK and reports each outcome as a Message to the
 * current channel's UI handler. init starts the SDK with one BuyListener that receives both
 * restore and purchase callbacks. prePay then runs the setting check, the age check and a restore,
 * and when the restore finishes the product is fetched and its price is sent back. pay then starts
 * the purchase, whose result arrives in that same listener. One shared instance holds the proxy
 * Activity, the product id and the init and restore flags, and release finishes that Activity,
 * which ends the flow.
 */
package com.tencent.midas.oversea.business.payhub.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norlanex.link.purchase.AimingLinkPurchase;
import com.norlanex.link.purchase.AimingLinkPurchase.AvailableListenerAge;
import com.norlanex.link.purchase.AimingLinkPurchase.AvailableListenerSetting;
import com.norlanex.link.purchase.AimingLinkPurchase.AvailableResultAge;
import com.norlanex.link.purchase.AimingLinkPurchase.AvailableResultSetting;
import com.norlanex.link.purchase.AimingLinkPurchase.BuyListener;
import com.norlanex.link.purchase.AimingLinkPurchase.BuyResult;
import com.norlanex.link.purchase.AimingLinkPurchase.FetchProductsListener;
import com.norlanex.link.purchase.model.ProductInfo;
import com.norlanex.link.purchase.util.Purchase;
import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.business.payhub.APBasePayChannel;
import com.tencent.midas.oversea.comm.APCommMethod;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.comm.APTools;
import com.tencent.midas.oversea.comm.APUICommonMethod;
import com.tencent.midas.oversea.data.channel.APPayInfo;

import java.util.ArrayList;
import java.util.List;

public class APLinkHelper
{
  private static final String LOGTAG = APLinkHelper.class.getSimpleName();
  /**
   * Created lazily by getInstance and shared by the proxy activity and the pay channel, so both
   * reach the same Activity and flags.
   */
  private static APLinkHelper mAPLinkHelper;
  private static final int IABHELPER_AUTH_ERROR_BASE = 0;
  
  /**
   * getErrorMsg adds a base to an enum ordinal to build a string resource key, so a buy result
   * with ordinal 3 maps to ERROR_L203.
   */
  private static final int IABHELPER_BUY_ERROR_BASE = 200;
  private static final int IABHELPER_SETTING_ERROR_BASE = 300;
  private static final int IABHELPER_AGE_ERROR_BASE = 400;
  private static final int IABHELPER_BIRTHDATE_ERROR_BASE = 500;
  
  private static final String PREFIX = "ERROR_L";
  
  
  

  public static APLinkHelper getInstance()
  {  
    if (mAPLinkHelper == null) {
      mAPLinkHelper = new APLinkHelper();
    }
    return mAPLinkHelper;
  }

  /**
   * Set by init to the proxy activity. SDK calls, string lookups and release all use it, and
   * release sets it back to null.
   */
  public Activity mActivity;
  private String mProductID;
  /**
   * Makes onInitializeSuccess report at most once per init. release resets it.
   */
  private boolean mHasInited =  false;
  
  /**
   * Builds the key from PREFIX plus base plus ordinal and returns the localized string, or null
   * when the app has no string resource of that name. For example, age base 400 with ordinal 2
   * looks up ERROR_L402. It reads mActivity, so callers run it before release.
   */
  private String getErrorMsg(int errorBase, int ordinal)
  {
    String key = PREFIX + (errorBase + ordinal);
    if(errorBase == IABHELPER_AUTH_ERROR_BASE){
      key = PREFIX + (ordinal);
    }
    int id = mActivity.getResources().getIdentifier(key, "string",  mActivity.getPackageName());
    if (id <= 0) {
      return null;
    }
    return APCommMethod.getStringId(mActivity, key);
  }
  
  /**
   * True between onRestoreBegin and onRestoreFinished. While it is set, buy success and failure
   * callbacks are only logged and do not end the flow.
   */
  private boolean mIsRestore = false;
  public void init(Activity activity,String productID)
  {
    mActivity = activity;
    mProductID = productID;
    // Without a current channel there is no handler to report to, so the activity is finished and
    // the SDK is not initialized.
    APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
    if(channel != null)
    {
      final Handler handler = channel.getUIHandler();
      APLog.i("APLinkHelper", "init");
      AimingLinkPurchase.initialize(mActivity, new BuyListener()
      {
        public void onInitializeSuccess()
        {
          APLog.i(LOGTAG, "init onInitializeSuccess");
          // Only the first success after init or release sends the message, so the channel sees a
          // single init success.
          if(!mHasInited)
          {
            mHasInited = true;
            // init success
            handler.sendEmptyMessage(32);
          }
          else
          {
            APLog.i(LOGTAG, "pay has inited");
          }
        }

        public void onInitializeFailure(String message)
        {
          APLog.i(LOGTAG, "init onInitializeFailure");
          // Finishes the proxy activity before the failure is reported.
          release();
          Message msg = handler.obtainMessage();
          msg.obj = message;
          // pay failed
          msg.what = 56;
          handler.sendMessage(msg);
        }

        public void onBuySuccess(String productId, String purchaseData,
            boolean isAlreadyDelivered)
        {
          if(mIsRestore)
          {
            APLog.i(LOGTAG, "onBuySuccess: mIsRestore");
          }
          else
          {
            // Callbacks during a restore skip this branch, so only a buy outside a restore
            // finishes the activity and reports success.
            release();
            APLog.i(LOGTAG, "pay success,isAlreadyDelivered:" +  isAlreadyDelivered);
            APUICommonMethod.dismissWaitDialog();
            APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
            if(channel != null)
              // pay success
              channel.getUIHandler().sendEmptyMessage(55);
          }
        }
        public void onBuyFailure(BuyResult errCode,String msg)
        {
          if(mIsRestore)
          {
            APLog.i(LOGTAG, "onBuyFailure: mIsRestore");
          }
          else
          {
            APLog.i( LOGTAG, "pay error:" + errCode );
            
            // Looked up before release because release nulls mActivity, which the lookup reads. A
            // missing resource leaves obj null.
            String errorMsg = getErrorMsg(IABHELPER_BUY_ERROR_BASE, errCode.ordinal());
            release();
            APUICommonMethod.dismissWaitDialog();
            Message message = Message.obtain();
            message.what = 56;
            message.obj = errorMsg;
            APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
            if(channel != null)
              channel.getUIHandler().sendMessage(message);
          }
        }
        public void onRestoreBegin()
        {
          mIsRestore = true;
        }
        public void onRestoreFinished(BuyResult result,
            String message,
            List<Purchase> succeeded,
            List<Purchase> failed)
        {
          // Once the restore is done, buy callbacks count again. The product given to init is then
          // fetched to get its price.
          mIsRestore = false;
          APLog.i(LOGTAG,"onRestoreFinished result:" + result);
          getProducts(productID);
        }
      });
    }
    else
    {
      activity.finish();
    }
  }
  
  /**
   * Clears the init flag so a later init reports success again, then finishes the proxy activity
   * and drops the reference. A second call only resets the flag.
   */
  public void release()
  {
    mHasInited = false;
    if (mActivity == null)
      return;
    mActivity.finish();
    mActivity = null;
  }
  
  /**
   * Starts the chain: setting check, age check, restore, then product fetch. Each step starts the
   * next only when it passes, and each failed check releases and reports message 56.
   */
  public void prePay()
  {
    checkSetting();
  }
  private void getProducts(String productID)
  {
    List<String> productIds = new ArrayList<String>();
    productIds.add(productID);
    APLog.i(LOGTAG, "fetchStoreProducts:" + productID);
    AimingLinkPurchase.fetchStoreProducts(mActivity, productIds, new FetchProductsListener()
    {
       public void onSuccess(List<ProductInfo> products)
       {
         // Only the first product whose id equals mProductID is reported. A null list or no match
         // falls through to the empty-list failure below.
         if(products != null)
         {
           APLog.i(LOGTAG,  "fetchStoreProducts  onSuccess size:" +  products.size());
           for (ProductInfo productInfo : products) {
             APLog.i(LOGTAG, "find mProductID:" + mProductID);
             if(productInfo.getProductId().equals(mProductID))
             {
               APPayInfo payInfo = new APPayInfo();
               // The price fields are filled inside the try, so if reading or encoding throws, the
               // message is still sent with whatever fields were already set.
               try{
                 payInfo.currency = productInfo.getPrice();
                 payInfo.amount = APTools.urlEncode(productInfo.getPrice(),  1);
                 payInfo.ext = APTools.urlEncode(productInfo.getPrice(), 1);
                 APLog.d(LOGTAG, 
                     String.format("pay price:%s,currency:%s",
                         payInfo.amount,
                         payInfo.currency));
               }catch (Exception e) {
               }
               Message payInfoMsg = Message.obtain();
               // pay info fetched
               payInfoMsg.what = 35;
               payInfoMsg.obj = payInfo;
               APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
               if(channel != null)
                 channel.getUIHandler().sendMessage(payInfoMsg);
               return;
             }
           }
         }
         Message payInfoMsg = Message.obtain();
         payInfoMsg.what = 56;
         payInfoMsg.obj = "product list is empty";
         APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
         if(channel != null)
           channel.getUIHandler().sendMessage(payInfoMsg);
       }

       public void onFailure(String errorMsg)
       {
         release();
         Message payInfoMsg = Message.obtain();
         payInfoMsg.what = 56;
         payInfoMsg.obj = errorMsg;
         APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
         if(channel != null)
           channel.getUIHandler().sendMessage(payInfoMsg);
       }
      });
  }
  
  /**
   * Uses mActivity, so it must follow init on the proxy activity. It shows the wait dialog that
   * onBuySuccess or onBuyFailure dismisses, then starts the purchase with the order string from
   * the channel.
   */
  public void pay(String productid,String order)
  {
    mProductID = productid;
    String title = APCommMethod.getStringId(mActivity, "unipay_waiting");
    APUICommonMethod.showWaitDialog(mActivity,  title, false, null);
    AimingLinkPurchase.buyProduct(mActivity, productid, order);
  }
  
  /**
   * The proxy activity calls this from its own onActivityResult, and the result is handed to the
   * SDK.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    AimingLinkPurchase.onActivityResult(mActivity, requestCode, resultCode, data);
  }
  
  /**
   * Reached only after both checks pass. Its callbacks come through the listener set in init,
   * starting with onRestoreBegin.
   */
  private void restore()
  {
    APLog.i(LOGTAG, "restore");
    AimingLinkPurchase.restoreProducts(mActivity);
  }
  
  /**
   * Second gate. An available result leads to restore, and any other result becomes a message
   * keyed from the age error base.
   */
  private void checkAge()
  {
    APLog.i(LOGTAG, "checkAvailableByAge");
    AimingLinkPurchase.checkAvailableByAge(mActivity, new AvailableListenerAge()
    {
       public void onResult(AvailableResultAge result)
       {
         if (result == AvailableResultAge.AVAILABLE) {
           APLog.i(LOGTAG, "checkAvailableByAge success");
           restore();

         }
         else
         {
           APLog.e("APLinkPay", "checkAvailableByAge:" + result);
           String resultMsg = getErrorMsg(IABHELPER_AGE_ERROR_BASE, result.ordinal());
           release();
           Message message = Message.obtain();
           message.what = 56;
           message.obj = resultMsg;
           APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
           if(channel != null)
             channel.getUIHandler().sendMessage(message);
         }
       }
     });
  }
  /**
   * First gate. An available result leads to the age check, and any other result becomes a message
   * keyed from the setting error base.
   */
  private void checkSetting()
  {
    APLog.i(LOGTAG, "checkAvailableBySetting");
    AimingLinkPurchase.checkAvailableBySetting(mActivity, new AvailableListenerSetting()
    {
       public void onResult(AvailableResultSetting result)
       {
         if (result == AvailableResultSetting.AVAILABLE) {
           APLog.i(LOGTAG, "checkAvailableBySetting success");
           checkAge();
         }
         else
         {
           APLog.e("APLinkPay", "checkAvailableBySetting:" + result);
           String resultMsg = getErrorMsg(IABHELPER_SETTING_ERROR_BASE, result.ordinal());
           release();
           Message message = Message.obtain();
           message.what = 56;
           message.obj = resultMsg;
           APBasePayChannel channel = APPayMananger.singleton().getCurChannel();
           if(channel != null)
             channel.getUIHandler().sendMessage(message);
         }
       }
     });
  }

}
