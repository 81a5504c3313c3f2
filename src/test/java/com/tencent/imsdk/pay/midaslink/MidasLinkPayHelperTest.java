/*
 * Robolectric tests that drive MidasLinkPayHelper only through its IMPayBase methods and the two
 * listeners set in setUp. Results are read from the strings those listeners append to heard. Each
 * callback writes a tag, its result code and usually its message, so a test checks last() or the
 * last two entries and parses any JSON tail. A prepare or prepareExtend call must come before
 * getMp and getSkuDetails, or they answer code 3. Some tests cast helper back to
 * MidasLinkPayHelper to reach getPF and realGetProductExtend.
 */
package com.tencent.imsdk.pay.midaslink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlanex.sorakuro.MainActivity;
import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.link.login.LinkLogin;
import com.tencent.imsdk.pay.api.IMPayExtendListener;
import com.tencent.imsdk.pay.api.IMPayListener;
import com.tencent.imsdk.pay.base.IMPayBase;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.pay.entity.IMPayResponseInfo;
import com.tencent.imsdk.sns.base.IMLoginResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MidasLinkPayHelperTest {
    /**
     * Built fresh for each test; it is passed both to helper.init and to LinkLogin.initialize.
     */
    private MainActivity activity;
    private IMPayBase helper;
    /**
     * Every callback in arrival order, one string per call. The string starts with a tag such as
     * mp, sku, product, pay or expiry, so tests that fire two listeners check order with subList.
     */
    private final List<String> heard = new ArrayList<String>();
    /**
     * Keeps the whole pay response, because the pay strings carry only the code; payChannel,
     * resultMsg and payState are checked here instead.
     */
    private IMPayResponseInfo lastPay;
    /**
     * Set even when the product query fails; productExtendNeedsExactlyOneRequest expects a
     * one-element list after an error.
     */
    private List<Object> lastProducts;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        helper = new MidasLinkPayHelper();
        helper.init(activity, "");
        helper.setPayListener(new IMPayListener() {
            public void onGetMpCallBack(IMPayResponseInfo info) {
                heard.add("mp " + info.resultCode + " " + info.resultMsg);
            }

            public void onGetSkuCallBack(IMPayResponseInfo info) {
                heard.add("sku " + info.resultCode + " " + info.resultMsg);
            }

            public void onPayCallBack(IMPayResponseInfo info) {
                // Unlike mp and sku, the message is left out, so assertions on it go through
                // lastPay.
                heard.add("pay " + info.resultCode);
                lastPay = info;
            }

            public void onLoginExpiry() {
                heard.add("expiry");
            }
        });
        helper.setPayExtendListener(new IMPayExtendListener() {
            public void onGetProductCallBack(int resultCode, String resultMsg, List<Object> products) {
                heard.add("product " + resultCode + " " + resultMsg);
                lastProducts = products;
            }

            public void onGetMpCallBack(Object info) {
                // The cast means the extend mp callback must deliver a
                // LinkPayInfo.IMMidasPayResponseInfo; any other type fails the test with
                // ClassCastException.
                LinkPayInfo.IMMidasPayResponseInfo response = (LinkPayInfo.IMMidasPayResponseInfo) info;
                heard.add("mpExtend " + response.resultCode + " " + response.resultMsg);
            }

            public void onPayCallBack(Object info) {
                // The extend pay callback is expected to carry the same IMPayResponseInfo type as
                // the basic one.
                heard.add("payExtend " + ((IMPayResponseInfo) info).resultCode);
            }

            public void onLoginExpiry() {
                heard.add("expiryExtend");
            }
        });
        helper.setEnv("test");
        helper.setScreenType(true);
        helper.setDebugLog(true);
        helper.setReleaseIDC("local");
    }

    /**
     * Fills every session field with a non-empty value, so a test can blank just one of them
     * (openKey) to get the expiry path.
     */
    private static IMPayRequestInfo request(String productId) {
        IMPayRequestInfo info = new IMPayRequestInfo();
        info.appId = "1450000001";
        info.openId = "open-1";
        info.openKey = "key-1";
        info.sessionId = "hy_gameid";
        info.sessionType = "st_dummy";
        info.zoneId = "1";
        info.resId = "";
        info.pf = "pf";
        info.pfKey = "pfKey";
        info.productID = productId;
        return info;
    }

    /**
     * Extend counterpart of request(): offerId in place of appId and lower-case productid.
     * payChannel stays unset unless a test assigns it.
     */
    private static LinkPayInfo.IMMidasPayRequestInfo extendRequest(String productId) {
        LinkPayInfo.IMMidasPayRequestInfo info = new LinkPayInfo.IMMidasPayRequestInfo();
        info.offerId = "1450000001";
        info.openId = "open-1";
        info.openKey = "key-1";
        info.sessionId = "hy_gameid";
        info.sessionType = "st_dummy";
        info.zoneId = "1";
        info.resId = "";
        info.productid = productId;
        return info;
    }

    private String last() {
        return heard.get(heard.size() - 1);
    }

    /**
     * The line itself is the failure message, so a wrong callback shows in the report. For
     * example, "mp 1 {...}" with prefix "mp 1 " parses "{...}".
     */
    private static JSONObject json(String line, String prefix) throws Exception {
        assertTrue(line, line.startsWith(prefix));
        return new JSONObject(line.substring(prefix.length()));
    }

    @Test
    public void mpAndSkuAnswerFromThePreparedSession() throws Exception {
        // With no prepared session, getMp answers code 3 with a message that asks for init with a
        // request.
        helper.getMp(request("gem_60"));
        assertEquals("mp 3 not prepared: init with a request first", last());

        helper.prepare(request("gem_60"));
        helper.getMp(request("gem_60"));
        JSONObject mp = json(last(), "mp 1 ");
        assertEquals("1450000001", mp.getString("offer_id"));
        assertEquals("os_link", mp.getString("pay_channel"));

        helper.getSkuDetails(request("gem_60"));
        // getSkuDetails fires the sku callback and then the product callback. The sku line is
        // therefore second from the end, and the product line must carry the same array text.
        JSONArray skus = new JSONArray(heard.get(heard.size() - 2).substring("sku 1 ".length()));
        assertEquals("gem_60", skus.getJSONObject(0).getString("productid"));
        assertEquals("product 1 " + skus, last());
        assertEquals(1, lastProducts.size());

        // An empty product id fails on both listeners with code 3 and "sku result is null".
        helper.getSkuDetails(request(""));
        assertEquals(Arrays.asList("sku 3 sku result is null", "product 3 sku result is null"),
                heard.subList(heard.size() - 2, heard.size()));
    }

    @Test
    public void extendCallsPrepareAndQueryFromJson() throws Exception {
        helper.prepareExtend(extendRequest("gem_60"));
        helper.getMpExtend(extendRequest("gem_60"));
        assertEquals("os_link", json(last(), "mpExtend 1 ").getString("pay_channel"));

        // The session was prepared with gem_60, yet gem_120 comes back, so the query follows the
        // request in the list rather than the prepared product.
        helper.getProductExtend(Collections.<Object>singletonList(extendRequest("gem_120")));
        assertEquals("gem_120", new JSONArray(last().substring("product 1 ".length())).getJSONObject(0).getString("productid"));
    }

    @Test
    public void payAnswersUnpaidOrLoginExpiry() {
        helper.prepare(request("gem_60"));
        helper.pay(request("gem_60"));
        // With a prepared session, pay answers -1 with "unpaid <product>" and payState -1.
        assertEquals("pay -1", last());
        assertEquals("os_link", lastPay.payChannel);
        assertEquals("unpaid gem_60", lastPay.resultMsg);
        assertEquals(-1, lastPay.payState);

        IMPayRequestInfo noSession = request("gem_60");
        // A blank openKey makes pay call onLoginExpiry instead of onPayCallBack.
        noSession.openKey = "";
        helper.pay(noSession);
        assertEquals("expiry", last());
    }

    @Test
    public void payExtendAfterALinkLoginFillsTheUserFromTheLogin() throws Exception {
        LinkLogin login = LinkLogin.getInstance();
        login.initialize(activity);
        final IMLoginResult[] result = new IMLoginResult[1];
        login.loginWithPermission(Collections.<String>emptyList(), new IMCallback<IMLoginResult>() {
            public void onSuccess(IMLoginResult r) {
                result[0] = r;
            }

            public void onError(IMException exception) {
            }

            public void onCancel() {
            }
        }, true);
        // Runs whatever the login posted to the main looper, so the login has finished before
        // payExtend reads the user.
        shadowOf(Looper.getMainLooper()).idle();

        helper.payExtend(extendRequest("gem_60"));
        // payExtend reports on both listeners, the basic pay first and the extend pay second.
        assertEquals(Arrays.asList("pay -1", "payExtend -1"), heard.subList(heard.size() - 2, heard.size()));
        MidasLinkPayHelper payHelper = (MidasLinkPayHelper) helper;
        // After a link login, the PF carries "Lk" where pfWithoutLoginIsGuest sees "GU". Only the
        // prefix is fixed, hence startsWith.
        assertTrue(payHelper.getPF("", "", "", "").startsWith("IEG_iTOP-2001-android-2011-Lk-11-"));

        LinkPayInfo.IMMidasPayRequestInfo noSession = extendRequest("gem_60");
        noSession.openId = "";
        // An empty openId sends both expiry callbacks, basic first.
        helper.payExtend(noSession);
        assertEquals(Arrays.asList("expiry", "expiryExtend"), heard.subList(heard.size() - 2, heard.size()));
    }

    @Test
    public void productExtendNeedsExactlyOneRequest() throws Exception {
        MidasLinkPayHelper payHelper = (MidasLinkPayHelper) helper;
        // Zero entries and two entries give the same "need one" error, while a single empty string
        // gets past the count and fails as null. So the count is checked before the JSON is
        // parsed.
        payHelper.realGetProductExtend(new ArrayList<String>());
        assertEquals("product 3 getProductExtend need one IMMidasPayRequestInfo", last());
        assertEquals(1, lastProducts.size());
        payHelper.realGetProductExtend(Arrays.asList("{}", "{}"));
        assertEquals("product 3 getProductExtend need one IMMidasPayRequestInfo", last());
        payHelper.realGetProductExtend(Arrays.asList(""));
        assertEquals("product 3 getProductExtend fail,IMMidasPayRequestInfo is null", last());

        helper.prepare(request("gem_60"));
        // The accepted input is the request's toJSONString. Only the start is asserted, since more
        // may follow the array.
        payHelper.realGetProductExtend(Arrays.asList(extendRequest("gem_60").toJSONString()));
        assertTrue(last(), last().startsWith("product 1 [{\"productid\":\"gem_60\"}]"));
    }

    @Test
    public void showChannelAllAndRequestChannelsChangeWhatIsAsked() throws Exception {
        helper.prepare(request("gem_60"));
        IMPayRequestInfo all = request("gem_60");
        // With showChannel "all", getMp returns an empty pay_channel and omits product_list.
        all.extend = "{\"showChannel\":\"all\"}";
        helper.getMp(all);
        JSONObject mp = json(last(), "mp 1 ");
        assertEquals("", mp.getString("pay_channel"));
        assertFalse(mp.has("product_list"));

        LinkPayInfo.IMMidasPayRequestInfo other = extendRequest("gem_60");
        // A channel set through getMpExtend stays in effect for a later plain getMp, so the basic
        // and extend paths share this state.
        other.payChannel = "os_other";
        helper.getMpExtend(other);
        helper.getMp(request("gem_60"));
        assertEquals("os_other", json(last(), "mp 1 ").getString("pay_channel"));
    }

    @Test
    public void pfWithoutLoginIsGuest() {
        LinkLogin.getInstance().initialize(activity);
        // LinkLogin is reached through getInstance, so logout clears any login left by another
        // test before the guest PF is checked.
        LinkLogin.getInstance().logout();
        MidasLinkPayHelper payHelper = (MidasLinkPayHelper) helper;
        assertEquals("IEG_iTOP-2001-android-2011-GU-11-1000000-AppCode", payHelper.getPF("", "", "", ""));
        // The arguments land in the PF in this order: first, second, fourth, third. For example,
        // ("3", "4", "Game", "u7") gives IEG_iTOP-3-android-4-GU-11-u7-Game. Empty arguments give
        // 2001, 2011, 1000000 and AppCode, as the line above shows.
        assertEquals("IEG_iTOP-3-android-4-GU-11-u7-Game", payHelper.getPF("3", "4", "Game", "u7"));
    }
}
