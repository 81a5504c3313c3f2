/*
 * Robolectric tests of the Link pay channel as the Midas pay manager drives it. start() makes the
 * channel current for an order, inits it, and builds APProxyActivity from the intent it launched.
 * The channel's UI handler is replaced so each message it posts is copied into messages, and tests
 * read the what and obj of the last one after idling the main looper. setUp releases APLinkHelper
 * and resets the AimingLinkPurchase test settings (init failure, paid, price, availability), so no
 * state carries over between tests.
 */
package com.tencent.midas.oversea.business.payhub.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlanex.link.AimingLink;
import com.norlanex.link.purchase.AimingLinkPurchase;
import com.norlanex.link.purchase.AimingLinkPurchase.AvailableResultAge;
import com.norlanex.link.purchase.AimingLinkPurchase.AvailableResultSetting;
import com.norlanex.sorakuro.MainActivity;
import com.norlanex.sorakuro.R;
import com.tencent.midas.oversea.api.IAPPayUpdateCallBack;
import com.tencent.midas.oversea.business.APPayMananger;
import com.tencent.midas.oversea.data.channel.APPayInfo;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APLinkPayTest {
    private final List<Message> messages = new ArrayList<Message>();
    private MainActivity host;
    private APProxyActivity proxy;

    /** The channel as Midas holds it; its UI handler records what the channel reports. */
    private final APLinkPay channel = new APLinkPay() {
        private final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original Message once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };

        @Override
        public Handler getUIHandler() {
            return handler;
        }
    };

    @Before
    public void setUp() {
        APLinkHelper.getInstance().release();
        AimingLinkPurchase.setTestInitFailure(null);
        AimingLinkPurchase.setTestPaid(false);
        AimingLinkPurchase.setTestPrice("$0.99");
        AimingLinkPurchase.setTestAvailability(AvailableResultSetting.AVAILABLE, AvailableResultAge.AVAILABLE);
        host = Robolectric.buildActivity(MainActivity.class).create().get();
        AimingLink.setDebugLogEnable(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Midas makes the channel current for the order and inits it; the proxy activity starts. */
    private void start(String productId) {
        GoodsItem goods = new GoodsItem();
        goods.productid = productId;
        // The order id "bill-42" reappears as order_id in the buyProduct log line checked in
        // payFlowInitPrePayAndUnpaidPurchase.
        APPayMananger.singleton().setCurChannel(channel, goods, "bill-42");
        channel.init(host, new ChannelItem(), goods, "JP", "JPY");
        // getNextStartedActivity consumes the launch intent. The proxy is then built from that
        // same intent, so it receives the PRODUCTID extra.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(APProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(productId, started.getStringExtra("PRODUCTID"));
        proxy = Robolectric.buildActivity(APProxyActivity.class, started).create().get();
        // Idling lets the channel's init finish; the tests then expect exactly one message, with
        // what 32.
        idle();
    }

    private Message last() {
        return messages.get(messages.size() - 1);
    }

    private void assertFailed(int text) {
        // Failures arrive as what 56 with obj equal to the string resource's text, and the proxy
        // activity is finishing.
        assertEquals(56, last().what);
        assertEquals(host.getString(text), last().obj);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void payFlowInitPrePayAndUnpaidPurchase() {
        start("gem_60");
        assertEquals(1, messages.size());
        assertEquals(32, last().what);
        // A second init with the proxy posts nothing new, so the count stays at 1.
        APLinkHelper.getInstance().init(proxy, "gem_60");
        idle();
        assertEquals(1, messages.size());

        channel.prePay();
        idle();
        assertEquals(35, last().what);
        APPayInfo payInfo = (APPayInfo) last().obj;
        // currency holds the whole price string as set in setUp.
        assertEquals("$0.99", payInfo.currency);
        assertEquals("%240.99", payInfo.amount);

        channel.pay(host, null);
        // buyProduct is logged by pay itself, before idle; its result is handled only after idle.
        assertEquals("buyProduct gem_60 order_id=bill-42",
                ShadowLog.getLogsForTag("AimingLinkPurchase").get(ShadowLog.getLogsForTag("AimingLinkPurchase").size() - 1).msg);
        idle();
        assertFailed(R.string.ERROR_L202);
        // After an unpaid purchase the wait dialog must be dismissed, not just the proxy finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidPurchaseReports55() {
        start("gem_60");
        channel.prePay();
        // Set after prePay and before pay, so only the purchase result changes.
        AimingLinkPurchase.setTestPaid(true);
        channel.pay(host, null);
        // The wait dialog is shown synchronously by pay, before the looper runs.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.unipay_waiting), shadowOf(wait).getMessage());
        idle();
        assertEquals(55, last().what);
        assertFalse(wait.isShowing());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void settingAndAgeChecksStopThePayment() {
        // A setting check failure ends with ERROR_L301. The age check failing in the second half
        // ends with ERROR_L402. start runs twice in this test, and each run inits the channel
        // again.
        AimingLinkPurchase.setTestAvailability(AvailableResultSetting.ERROR_PURCHASE_DISABLED, AvailableResultAge.AVAILABLE);
        start("gem_60");
        channel.prePay();
        idle();
        assertFailed(R.string.ERROR_L301);

        AimingLinkPurchase.setTestAvailability(AvailableResultSetting.AVAILABLE, AvailableResultAge.ERROR_MONTHLY_LIMIT);
        start("gem_60");
        channel.prePay();
        idle();
        assertFailed(R.string.ERROR_L402);
    }

    @Test
    public void emptyProductIdFindsNoProduct() {
        start("");
        channel.prePay();
        idle();
        // This failure carries a literal text instead of a string resource, so assertFailed cannot
        // be used.
        assertEquals(56, last().what);
        assertEquals("product list is empty", last().obj);
    }

    @Test
    public void disposeReleasesTheHelper() {
        start("gem_60");
        // After dispose the proxy finishes and the helper is released. A new start posts a fresh
        // 32, making two messages in total.
        channel.dispose();
        assertTrue(proxy.isFinishing());
        start("gem_60");
        assertEquals(2, messages.size());
        assertEquals(32, last().what);
    }

    @Test
    public void restoreAnswersOnUpdate() {
        final List<Integer> codes = new ArrayList<Integer>();
        IAPPayUpdateCallBack callBack = new IAPPayUpdateCallBack() {
            public void onUpdate(int retCode, String info) {
                codes.add(retCode);
            }
        };
        APRestore restore = new APRestore();
        // A restore with no init failure reports code 0. Once the test purchase init is set to
        // fail, the same call reports -1.
        restore.restore(host, "link", callBack);
        AimingLinkPurchase.setTestInitFailure("billing unavailable");
        restore.restore(host, "link", callBack);
        assertEquals(0, (int) codes.get(0));
        assertEquals(-1, (int) codes.get(1));
    }
}
