// Stand-in for the Link library's purchase service (a billing service). initialize succeeds;
// both availability checks answer AVAILABLE; nothing is owned, so a restore ends
// ERROR_NO_NEED_TO_RESTORE; fetchStoreProducts lists a product for each non-empty id; every
// purchase fails unpaid. Only a test's own calls (the setTest* methods) change those answers.
package com.norlanex.link.purchase;

import android.app.Activity;
import android.content.Intent;

import com.norlanex.link.common.AimingLinkLogger;
import com.norlanex.link.purchase.model.ProductInfo;
import com.norlanex.link.purchase.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class AimingLinkPurchase {

    public enum BuyResult { RESTORE_FINISHED, ERROR_NO_NEED_TO_RESTORE, ERROR_NOT_PAID }

    public enum AvailableResultSetting { AVAILABLE, ERROR_PURCHASE_DISABLED }

    public enum AvailableResultAge { AVAILABLE, ERROR_BIRTHDATE_UNSET, ERROR_MONTHLY_LIMIT }

    public interface BuyListener {
        void onInitializeSuccess();

        void onInitializeFailure(String message);

        void onBuySuccess(String productId, String purchaseData, boolean isAlreadyDelivered);

        void onBuyFailure(BuyResult result, String message);

        void onRestoreBegin();

        void onRestoreFinished(BuyResult result, String message, List<Purchase> succeeded, List<Purchase> failed);
    }

    public interface FetchProductsListener {
        void onSuccess(List<ProductInfo> products);

        void onFailure(String errorMessage);
    }

    public interface AvailableListenerSetting {
        void onResult(AvailableResultSetting result);
    }

    public interface AvailableListenerAge {
        void onResult(AvailableResultAge result);
    }

    private static final String TAG = "AimingLinkPurchase";
    private static BuyListener buyListener;

    private static String testInitFailure;
    private static boolean testPaid;
    private static String testPrice = "";
    private static AvailableResultSetting testSetting = AvailableResultSetting.AVAILABLE;
    private static AvailableResultAge testAge = AvailableResultAge.AVAILABLE;

    /** Test use only: initialize fails with this message (null: succeeds). */
    public static void setTestInitFailure(String message) {
        testInitFailure = message;
    }

    /** Test use only: purchases succeed (true) or fail unpaid (false). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** Test use only: the price of every product. */
    public static void setTestPrice(String price) {
        testPrice = price;
    }

    /** Test use only: the answers of the availability checks. */
    public static void setTestAvailability(AvailableResultSetting setting, AvailableResultAge age) {
        testSetting = setting;
        testAge = age;
    }

    public static void initialize(Activity activity, BuyListener listener) {
        AimingLinkLogger.log(TAG, "initialize");
        if (testInitFailure != null) {
            buyListener = null;
            listener.onInitializeFailure(testInitFailure);
            return;
        }
        buyListener = listener;
        listener.onInitializeSuccess();
    }

    public static void checkAvailableBySetting(Activity activity, AvailableListenerSetting listener) {
        listener.onResult(testSetting);
    }

    public static void checkAvailableByAge(Activity activity, AvailableListenerAge listener) {
        listener.onResult(testAge);
    }

    public static void restoreProducts(Activity activity) {
        buyListener.onRestoreBegin();
        buyListener.onRestoreFinished(BuyResult.ERROR_NO_NEED_TO_RESTORE, "no purchase to restore",
                new ArrayList<Purchase>(), new ArrayList<Purchase>());
    }

    public static void fetchStoreProducts(Activity activity, List<String> productIds, FetchProductsListener listener) {
        if (buyListener == null) {
            listener.onFailure("not initialized");
            return;
        }
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        for (String productId : productIds) {
            if (productId != null && !productId.isEmpty()) {
                products.add(new ProductInfo(productId, testPrice));
            }
        }
        listener.onSuccess(products);
    }

    public static void buyProduct(Activity activity, String productId, String developerPayload) {
        AimingLinkLogger.log(TAG, "buyProduct " + productId + " " + developerPayload);
        if (testPaid) {
            buyListener.onBuySuccess(productId, "{\"productId\":\"" + productId + "\",\"developerPayload\":\""
                    + developerPayload + "\"}", false);
        } else {
            buyListener.onBuyFailure(BuyResult.ERROR_NOT_PAID, "not paid");
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
