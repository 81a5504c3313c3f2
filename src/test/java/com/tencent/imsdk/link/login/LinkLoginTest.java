/*
 * Robolectric tests of the Link login module. The module is fetched from the IMSDK registry, must
 * be the same object as LinkLogin.getInstance, and is initialized on a created MainActivity. A
 * login delivers its answer through the main looper, so tests drain the looper before reading the
 * callback. Answer records the result, the error, and whether success arrived on the main thread.
 * Which guid server path was requested is read back from IMSDK log lines.
 */
package com.tencent.imsdk.link.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlanex.sorakuro.MainActivity;
import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.IMModules;
import com.tencent.imsdk.extend.link.api.IMSDKExtendLink;
import com.tencent.imsdk.sns.api.IMLogin;
import com.tencent.imsdk.sns.base.IMLoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkLoginTest {
    private static final List<String> PERMISSIONS = Arrays.asList("openid");

    private LinkLogin login;

    /**
     * Keeps the last result or error; onCancel records nothing.
     */
    static class Answer implements IMCallback<IMLoginResult> {
        IMLoginResult result;
        IMException error;
        boolean onMainThread;

        public void onSuccess(IMLoginResult result) {
            this.result = result;
            // True only when onSuccess runs on the main looper's thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        public void onError(IMException exception) {
            error = exception;
        }

        public void onCancel() {
        }
    }

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Looks the module up in the registry by class name; the module found there must be the
        // singleton.
        login = (LinkLogin) IMModules.getInstance().getModule(LinkLogin.class.getName());
        assertSame(login, LinkLogin.getInstance());
        assertTrue(login.initialize(activity));
    }

    private Answer loginAndIdle() {
        Answer answer = new Answer();
        login.loginWithPermission(PERMISSIONS, answer, true);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private Answer quickLogin() {
        Answer answer = new Answer();
        login.quickLogin(answer);
        return answer;
    }

    /**
     * Scans every IMSDK log line and keeps the last one that starts with "guid server GET ", or
     * returns null when none does.
     */
    private static String lastGuidRequest() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMSDK")) {
            if (item.msg.startsWith("guid server GET ")) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void loginRequestsALinkTokenThenLogsInWithIt() {
        Answer answer = new Answer();
        login.loginWithPermission(PERMISSIONS, answer, true);
        // There is no result before idling, because the answer is delivered through the main
        // looper rather than inside the call.
        assertNull(answer.result);
        shadowOf(Looper.getMainLooper()).idle();

        IMLoginResult result = answer.result;
        // Success means retCode 1 on channel Link with id 9, and a channel token equal to the
        // cached Link auth token.
        assertEquals(1, result.retCode);
        assertEquals("Link", result.channel);
        assertEquals(9, result.channelId);
        assertEquals(IMSDKExtendLink.getLinkAuthToken(), result.channelToken);
        // The token must never appear in any IMSDK log line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMSDK")) {
            assertFalse(item.msg, item.msg.contains(result.channelToken));
        }
        assertTrue(answer.onMainThread);
        assertTrue(login.isLogin());
        // After login, quickLogin, IMLogin and the module itself all report the same openId.
        assertEquals(result.openId, quickLogin().result.openId);
        assertEquals(result.openId, IMLogin.getLoginResult().openId);
        assertEquals(result.openId, login.getLoginResult().openId);

        // with the token cached, no request is made: the answer comes at once, same account
        Answer again = new Answer();
        login.loginWithPermission(PERMISSIONS, again, true);
        assertEquals(result.openId, again.result.openId);
    }

    @Test
    public void strictLoginUsesTheStrictUrlOnce() {
        Answer answer = new Answer();
        login.strictLogin(PERMISSIONS, answer, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answer.result.retCode);
        // strictLogin uses the strict_login path, and a normal login afterwards goes back to
        // auth/login, so strict mode does not carry over.
        assertEquals("guid server GET guid/auth/strict_login", lastGuidRequest());
        loginAndIdle();
        assertEquals("guid server GET guid/auth/login", lastGuidRequest());
    }

    @Test
    public void logoutClearsTheSavedLoginAfterTheServerAnswers() {
        // Logout before any login still leaves quickLogin failing with code 1000.
        login.logout();
        assertEquals(1000, quickLogin().error.imsdkRetCode);

        loginAndIdle();
        login.logout();
        // After a real login, logout ends it: quickLogin fails with code 1000 and the saved-login
        // message, and IMLogin's result has retCode 1000.
        assertFalse(login.isLogin());
        IMException error = quickLogin().error;
        assertEquals(1000, error.imsdkRetCode);
        assertEquals("saved login data is null", error.getMessage());
        assertEquals(1000, IMLogin.getLoginResult().retCode);
    }

    @Test
    public void expiredGuidTokenEndsTheLogin() {
        IMLoginResult result = loginAndIdle().result;
        // Expiry is counted in seconds since the epoch, and one second in the past makes the saved
        // login invalid.
        result.guidTokenExpire = System.currentTimeMillis() / 1000 - 1;
        login.setLoginResult(result);
        assertFalse(login.isLogin());
        assertEquals("login guid data expired", quickLogin().error.getMessage());

        // without a guid the saved login is answered whatever its expiry
        result.guid = "";
        login.setLoginResult(result);
        assertEquals(result.openId, quickLogin().result.openId);
    }

    @Test
    public void bindChannelIsNotNeeded() {
        Answer answer = new Answer();
        login.bindChannel(loginAndIdle().result, answer);
        // Binding is refused with code 2012.
        assertEquals(2012, answer.error.imsdkRetCode);
    }
}
