/*
 * Robolectric tests for the static LinkHelper entry points that Unity calls. Each unity* call with
 * a tag answers by a message, which the test reads as the last UnityPlayer log line in the form
 * "Tencent.iMSDK.IMLink <method> <tag>|<json>". Most tests call launch() first, so that
 * MainActivity exists and LinkHelper.initialize succeeds. The tests follow account state across
 * calls (connect, query, restore, email backup, delete), held by IMSDKExtendLinkManager and
 * AimingLinkAuth. They also check that tokens never reach the IMSDK log and that the manifest
 * debug flag gates AimingLink log listeners.
 */
package com.tencent.imsdk.unity.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.norlanex.link.AimingLink;
import com.norlanex.sorakuro.MainActivity;
import com.tencent.imsdk.extend.link.base.IMSDKExtendLinkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkHelperTest {

    /**
     * callsBeforeInitializeAnswerRetCode3 shows what happens without this: LinkHelper calls answer
     * retCode 3.
     */
    private static void launch() {
        Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(LinkHelper.initialize());
    }

    /** The JSON of the last message to Tencent.iMSDK.IMLink, checked to be method's answer to tag. */
    private static JSONObject reply(String method, int tag) throws Exception {
        // Only the newest UnityPlayer line is read, so each reply must be checked before the next
        // unity* call.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        String message = logs.get(logs.size() - 1).msg;
        // For example, method OnBind with tag 2 gives the head "Tencent.iMSDK.IMLink OnBind 2|".
        // Both the method and the tag must match, so an answer to another call fails with the
        // whole message shown.
        String head = "Tencent.iMSDK.IMLink " + method + " " + tag + "|";
        assertTrue(message, message.startsWith(head));
        return new JSONObject(message.substring(head.length()));
    }

    private static void assertNotLogged(String token) {
        // Scans every IMSDK log line so far, not just the last one, for the token text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMSDK")) {
            assertFalse(item.msg, item.msg.contains(token));
        }
    }

    @Test
    public void connectQueryRestoreAndDeleteAnswerUnity() throws Exception {
        launch();
        LinkHelper.unityGetState(1);
        // On a fresh account the state is not connected, since nothing has been stored yet.
        assertFalse(reply("OnQueryConnectState", 1).getBoolean("resultFlag"));
        LinkHelper.unityConnect(2);
        assertEquals(1, reply("OnBind", 2).getInt("retCode"));
        LinkHelper.unityGetState(3);
        JSONObject state = reply("OnQueryConnectState", 3);
        assertEquals(1, state.getInt("retCode"));
        assertTrue(state.getBoolean("resultFlag"));

        String connected = LinkHelper.unityGetLinkAuthToken();
        assertNotEquals("", connected);
        // Stands for another device's token. A successful restore must return the connected token
        // in retMsg and make it current again.
        LinkHelper.unitySetLinkAuthToken("other-device-token");
        assertEquals("other-device-token", LinkHelper.unityGetLinkAuthToken());
        LinkHelper.unityRestore(4);
        JSONObject restored = reply("OnRestoreFromSNS", 4);
        assertEquals(1, restored.getInt("retCode"));
        assertEquals(connected, restored.getString("retMsg"));
        assertEquals(connected, LinkHelper.unityGetLinkAuthToken());
        assertNotLogged(connected);

        IMSDKExtendLinkManager manager = IMSDKExtendLinkManager.getInstance();
        // The manager remembers the token in effect before the restore, and
        // setLinkAuthTokenAfterRestoreFailed puts that token back.
        assertEquals("other-device-token", manager.getLinkAuthTokenBeforeRestore());
        manager.setLinkAuthTokenAfterRestoreFailed();
        assertEquals("other-device-token", LinkHelper.unityGetLinkAuthToken());

        LinkHelper.unityDel(5);
        assertEquals("delete account successful", reply("OnDeleteAccount", 5).getString("retMsg"));
        LinkHelper.unityGetState(6);
        // Deleting the account clears the connection, so the state is false and a later restore
        // answers retCode 2011.
        assertFalse(reply("OnQueryConnectState", 6).getBoolean("resultFlag"));
        LinkHelper.unityRestore(7);
        assertEquals(2011, reply("OnRestoreFromSNS", 7).getInt("retCode"));
    }

    @Test
    public void emailBackupIsQueriedAndRestored() throws Exception {
        launch();
        LinkHelper.unityGetStateEmail(1);
        JSONObject none = reply("OnQueryConnectStateEmail", 1);
        // Before any backup, the email field carries the failure text rather than an address.
        assertEquals(-1, none.getInt("retCode"));
        assertEquals("query connect state failed", none.getString("retMsg"));
        assertEquals("email is not registered", none.getString("email"));

        LinkHelper.unityConnectEmail(2);
        assertEquals(1, reply("OnBindEmail", 2).getInt("retCode"));
        String backedUp = LinkHelper.unityGetLinkAuthToken();
        LinkHelper.unityGetStateEmail(3);
        JSONObject state = reply("OnQueryConnectStateEmail", 3);
        assertEquals(1, state.getInt("retCode"));
        // The backup address ends with "@" and the package name, as
        // AimingLinkAuth.backupLinkAccount builds it.
        assertTrue(state.getString("email"), state.getString("email").endsWith("@com.norlanex.sorakuro"));

        // Clearing the token shows that the email restore, not the current token, brings back the
        // backed-up one.
        LinkHelper.unitySetLinkAuthToken("");
        LinkHelper.unityRestoreEmail(4);
        assertEquals(backedUp, reply("OnRestoreFromEmail", 4).getString("retMsg"));
        assertEquals(backedUp, LinkHelper.unityGetLinkAuthToken());
    }

    @Test
    public void callsBeforeInitializeAnswerRetCode3() throws Exception {
        // A plain Activity, not MainActivity, is set as the manager's context without launch().
        // Calls then answer retCode 3, the email field repeats retMsg, and the token reads as "".
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        IMSDKExtendLinkManager.getInstance().setContext(other);
        LinkHelper.unityConnect(1);
        assertEquals(3, reply("OnBind", 1).getInt("retCode"));
        LinkHelper.unityGetStateEmail(2);
        JSONObject state = reply("OnQueryConnectStateEmail", 2);
        assertEquals(3, state.getInt("retCode"));
        assertEquals(state.getString("retMsg"), state.getString("email"));
        assertEquals("", LinkHelper.unityGetLinkAuthToken());
    }

    @Test
    public void requestedTokenIsTheDevicesToken() {
        launch();
        final List<String> tokens = new ArrayList<String>();
        IMSDKExtendLinkManager.IMLinkAuthTokenListener listener = new IMSDKExtendLinkManager.IMLinkAuthTokenListener() {
            public void onSuccess(String linkAuthToken) {
                tokens.add(linkAuthToken);
            }

            public void onFailure(int errorCode, String details) {
                tokens.add("error " + errorCode);
            }
        };
        IMSDKExtendLinkManager.getInstance().requestLinkauthtoken(listener);
        // Asking twice gives the same token, because AimingLinkAuth.ensureToken creates one only
        // when none is stored.
        IMSDKExtendLinkManager.getInstance().requestLinkauthtoken(listener);
        assertEquals(2, tokens.size());
        assertEquals(LinkHelper.unityGetLinkAuthToken(), tokens.get(0));
        assertEquals(tokens.get(0), tokens.get(1));
        assertNotLogged(tokens.get(0));
    }

    /**
     * Replaces the app's manifest meta-data in Robolectric's package manager, then runs initialize
     * again so the new debug level is read.
     */
    private static void debugMetaData(Bundle metaData) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData = metaData;
        LinkHelper.initialize();
    }

    @Test
    public void debugFlagComesFromTheManifestAndGatesTheLogListeners() {
        launch();
        final List<String> lines = new ArrayList<String>();
        AimingLink.LogListener listener = new AimingLink.LogListener() {
            public void onLog(String tag, String message) {
                lines.add(message);
            }
        };
        AimingLink.registerLogListener(listener);
        // without the manifest entry, the launch's own argument (false) decides
        assertFalse(AimingLink.isDebugEnable());
        int before = lines.size();
        LinkHelper.unityDel(1);
        // With debugging off, the deleteAccount log line does not reach the registered listener.
        assertEquals(before, lines.size());

        Bundle metaData = new Bundle();
        // The value has spaces and capitals, so the test expects it to be trimmed and matched
        // without regard to case.
        metaData.putString("com.norlanex.link.debuglevel", " TRUE ");
        debugMetaData(metaData);
        assertTrue(AimingLink.isDebugEnable());
        LinkHelper.unityDel(2);
        // "deleteAccount" is the line AimingLinkAuth.deleteAccount logs.
        assertEquals("deleteAccount", lines.get(lines.size() - 1));

        // a boolean value counts as well
        metaData.putBoolean("com.norlanex.link.debuglevel", false);
        // putBoolean replaces the string stored under the same key, so only the boolean is read.
        debugMetaData(metaData);
        assertFalse(AimingLink.isDebugEnable());
        metaData.putBoolean("com.norlanex.link.debuglevel", true);
        debugMetaData(metaData);
        assertTrue(AimingLink.isDebugEnable());

        AimingLink.unregisterLogListener(listener);
        before = lines.size();
        LinkHelper.unityDel(3);
        // Debugging is still on, so the silence here comes from unregistering alone.
        assertEquals(before, lines.size());
    }
}
