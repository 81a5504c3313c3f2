/*
 * Robolectric tests of MainActivity's lifecycle behaviour: the launch URL passed to Unity, the
 * chain of runtime permission requests with its explanation dialogs, the back-key quit prompt,
 * storage broadcasts, toasts and the Link lifecycle hooks. Messages to Unity are seen as Logcat
 * lines under the UnityPlayer tag. Permission answers go back through the activity-result path the
 * system uses. Each test starts from a fresh activity launched with a custom-scheme URL.
 */
package com.norlanex.sorakuro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norlanex.link.AimingLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Returns the message of the last UnityPlayer log line, or null when none was logged;
     * DeviceTest uses it too.
     */
    static String lastUnityMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * Runs every task queued on the main looper, including runOnUiThread posts made from other
     * threads.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // This static field lives across tests in one JVM, so it is reset to 0 before each launch.
        MainActivity.isGoToPermissionSetting = 0;
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.norlanex.sorakuro://open?room=7")));
        activity = controller.create().start().resume().visible().get();
        idle();
    }

    private void resume() {
        controller.pause().resume();
        idle();
    }

    /** The last shown dialog that has buttons (the blank wait dialog has none). */
    private AlertDialog latestDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog. Such a dialog must exist: with none, the index
        // drops below zero and get throws. The cast also requires every shown dialog to be an
        // AlertDialog.
        for (int i = dialogs.size() - 1; ; i--) {
            AlertDialog dialog = (AlertDialog) dialogs.get(i);
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE) {
                return dialog;
            }
        }
    }

    private static CharSequence title(AlertDialog dialog) {
        // Looks up the platform's alertTitle view id at run time and reads the title text from
        // that view.
        int id = Resources.getSystem().getIdentifier("alertTitle", "id", "android");
        return ((TextView) dialog.findViewById(id)).getText();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The user's answer to the pending system request, delivered as the system does. */
    private void answer(int... results) {
        // Puts the requested names and the given result codes into the two extras the platform
        // reads. It then returns them as the result of the pending permission-request activity, so
        // the activity's onRequestPermissionsResult runs as it would on a device.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", lastRequest().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, data);
    }

    @Test
    public void launchUrlGoesToUnityOnCreateAndOnNewIntent() {
        // The custom-scheme URL from the launch intent reaches Unity as Boot OnLauchClient. A new
        // intent with an https URL sends nothing new, while one with the custom scheme sends its
        // own URL.
        assertEquals("Boot OnLauchClient com.norlanex.sorakuro://open?room=7", lastUnityMessage());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/x")));
        assertEquals("Boot OnLauchClient com.norlanex.sorakuro://open?room=7", lastUnityMessage());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.norlanex.sorakuro://again")));
        assertEquals("Boot OnLauchClient com.norlanex.sorakuro://again", lastUnityMessage());
    }

    @Test
    public void permissionsAreAskedOneByOneThenExplainedThenQuit() {
        // Permissions are requested in order under codes 1001, 1002 and 1003. The first asks for
        // READ_PHONE_STATE alone and the second for two permissions at once.
        assertEquals(1001, lastRequest().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, lastRequest().requestedPermissions[0]);
        answer(DENIED);
        // Resuming after the denial shows an explanation titled for the denied permission.
        resume();
        AlertDialog alert = latestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getText(R.string.READ_PHONE_STATE_title), title(alert));

        // quit while a permission is still pending only closes the explanation
        click(alert, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals(1002, lastRequest().requestCode);
        assertEquals(2, lastRequest().requestedPermissions.length);
        answer(GRANTED, GRANTED);
        resume();
        assertEquals(1003, lastRequest().requestCode);
        answer(GRANTED);
        resume();

        // Once every request is answered, the same dialog object shows again with the general
        // permission title, and quitting from it finishes the activity.
        assertTrue(alert.isShowing());
        assertEquals(activity.getText(R.string.permission_title), title(alert));
        click(alert, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goToSettingsOpensTheAppDetailsAndAsksAgainOnReturn() {
        answer(DENIED);
        resume();
        // Positive opens settings. Intents started earlier, such as the permission requests, are
        // skipped until the app-details settings intent is found.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("package:com.norlanex.sorakuro", settings.getDataString());
        // back from the settings, every permission is checked again from the first
        resume();
        assertEquals(1001, lastRequest().requestCode);
    }

    @Test
    public void contactPermissionIsRequestedAndItsGrantToldToUnity() {
        // Answering the first request lets the contact check run. GET_ACCOUNTS is not yet granted,
        // so the check returns false and requests it under code 123.
        answer(GRANTED);
        assertFalse(MainActivity.checkContactPermission());
        assertEquals(123, lastRequest().requestCode);
        // a cancelled request answers with empty arrays: nothing is granted
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        // An empty answer to 1001 records "popup" as the first permission's status.
        activity.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertEquals("popup", MainActivity.PERMISSIONSTATUS[0]);
        // Only a granted result for code 123 sends Boot OnGetContactPermission to Unity; a denied
        // result sends nothing.
        activity.onRequestPermissionsResult(123, lastRequest().requestedPermissions, new int[]{DENIED});
        assertNotEquals("Boot OnGetContactPermission ", lastUnityMessage());
        activity.onRequestPermissionsResult(123, lastRequest().requestedPermissions, new int[]{GRANTED});
        assertEquals("Boot OnGetContactPermission ", lastUnityMessage());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        assertTrue(MainActivity.checkContactPermission());
    }

    @Test
    public void backShowsTheQuitPromptWhoseNoTellsUnity() {
        // Back is consumed and opens the quit prompt. No closes the prompt and sends Boot message
        // with an empty argument to Unity. onPressBack opens the prompt again.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = latestDialog();
        assertEquals(activity.getText(R.string.quit_title), title(prompt));
        click(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());
        assertEquals("Boot message ", lastUnityMessage());

        activity.onPressBack();
        idle();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void yesInTheQuitPromptEndsTheApp() {
        activity.onPressBack();
        idle();
        // A security manager that rejects System.exit turns the exit call into an exception
        // carrying its status, so the test sees exit(0) while the JVM keeps running. Every other
        // permission check is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
            // Reached only when clicking Yes did not call exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        // The activity is already finishing, so finish must have been called before exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageToastOnlyWhenUnmountFollowsEject() {
        // An unmount alone shows no storage toast; an eject followed by an unmount of the same
        // path does.
        Uri sdcard = Uri.parse("file:///mnt/sdcard");
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, sdcard));
        idle();
        assertNotEquals(activity.getString(R.string.storage_change), ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, sdcard));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, sdcard));
        idle();
        assertEquals(activity.getString(R.string.storage_change), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastMessageFromAnotherThreadShowsOnTheUiThread() throws Exception {
        // toastMessage is called from a worker thread, and the toast appears only once the main
        // looper is drained, so the activity must post it to the UI thread.
        Thread worker = new Thread(new Runnable() {
            public void run() {
                activity.toastMessage("download finished");
            }
        });
        worker.start();
        worker.join();
        idle();
        assertEquals("download finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesTheLinkExtensionAndLowMemoryTellsUnity() {
        ShadowLog.clear();
        // Debug logging is switched on first so that the Link lifecycle line gets written. Pausing
        // must then log onPause under AimingLinkAuth as the first line since the clear.
        AimingLink.setDebugLogEnable(true);
        controller.pause();
        assertEquals("onPause", ShadowLog.getLogsForTag("AimingLinkAuth").get(0).msg);
        // Low memory reaches Unity as GlobalObject OnLowMemory with an empty argument.
        activity.onLowMemory();
        assertEquals("GlobalObject OnLowMemory ", lastUnityMessage());
    }
}
