/*
 * Robolectric tests of MainActivity's device calls and the static WGObserver entry points, each
 * run on a freshly created and resumed activity. Reported figures are compared with the host
 * machine's own /proc/meminfo and Build values. Network states are faked through the shadow
 * ConnectivityManager. Effects are read back from shadows: started intents, scheduled alarms,
 * Logcat lines, dialogs and written files. The helpers idle and lastUnityMessage come from
 * MainActivityTest.
 */
package com.norlanex.sorakuro;

import static com.norlanex.sorakuro.MainActivityTest.idle;
import static com.norlanex.sorakuro.MainActivityTest.lastUnityMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Drains tasks that creation posted to the main looper, so every test starts with them
        // done.
        idle();
    }

    /**
     * Reads the first line of the host's /proc/meminfo, which is MemTotal, and returns its kB
     * value; for example, 16384000 kB gives 16000 after the divide by 1024 below.
     */
    private static long meminfoKb() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
        String line = reader.readLine();
        reader.close();
        return Long.parseLong(line.split("\\s+")[1]);
    }

    private void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Builds a NetworkInfo whose detailed state is CONNECTED or DISCONNECTED to match connected;
     * availability is always true.
     */
    private static NetworkInfo net(int type, int subType, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subType, true, connected);
    }

    @Test
    public void deviceFiguresComeFromTheMachine() throws Exception {
        assertEquals("1.0.1", activity.GetVersion());
        // Total memory is expected in MB from an integer divide by 1024, and getSystemMemory must
        // end with that same number.
        assertEquals(meminfoKb() / 1024, activity.getTotalMemory());
        assertTrue(activity.getSystemMemory().endsWith(String.valueOf(meminfoKb() / 1024)));
        assertEquals(Build.VERSION.SDK_INT, activity.getAndroidVersion());
        assertEquals(activity.getApplicationInfo().sourceDir, activity.GetAPKAbsPath());
        assertTrue(activity.getPixWidth() > 0);
        // Relies on the test assets holding data/level.txt and no data/none.txt.
        assertTrue(activity.testFileExistByAssets("data/level.txt"));
        assertFalse(activity.testFileExistByAssets("data/none.txt"));

        assertEquals(Build.MODEL, WGObserver.WGGetDeviceName());
        assertEquals(Build.VERSION.RELEASE, WGObserver.GetOsVersion());
        assertEquals(Build.MODEL, WGObserver.GetDeviceInfo());
        String hw = WGObserver.WGRequestAndroidHWInfo();
        // The hardware string needs a core count of at least 1 and any frequency. Total memory
        // here is the kB figure times 0.001, truncated to int, not the divide by 1024 used above.
        assertTrue(hw, hw.matches("CoreCount:[1-9][0-9]*,CoreFreq:[0-9]+,TotalMemory:" + (int) (meminfoKb() * 0.001)));
        assertTrue(WGObserver.IsAppInstalled("com.norlanex.sorakuro"));
        assertFalse(WGObserver.IsAppInstalled("com.norlanex.none"));
    }

    @Test
    public void networkTypeMapsConnectionsToTheirCodes() {
        // Expected codes: Wi-Fi 1, EDGE 2, HSPA 3, LTE 4. NR mobile and Ethernet give 0, and a
        // disconnected network or no network at all gives -1.
        network(net(ConnectivityManager.TYPE_WIFI, 0, true));
        assertEquals(1, activity.getNetworkType());
        network(net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true));
        assertEquals(2, activity.getNetworkType());
        network(net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true));
        assertEquals(3, activity.getNetworkType());
        network(net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        assertEquals(4, activity.getNetworkType());
        network(net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true));
        assertEquals(0, activity.getNetworkType());
        network(net(ConnectivityManager.TYPE_ETHERNET, 0, true));
        assertEquals(0, activity.getNetworkType());
        network(net(ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals(-1, activity.getNetworkType());
        network(null);
        assertEquals(-1, activity.getNetworkType());
    }

    @Test
    public void installWifiLockAndRelaunch() {
        // Install must start an ACTION_VIEW activity carrying a file URI of the path and the
        // package-archive MIME type.
        activity.InstallApk("/sdcard/update.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file:///sdcard/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Lock and release each succeed once; a second release finds nothing held and returns
        // false.
        assertTrue(activity.LockWifi());
        assertTrue(activity.ReleaseWifi());
        assertFalse(activity.ReleaseWifi());

        long now = System.currentTimeMillis();
        activity.RelaunchApp();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The trigger time is checked inside a window of 1 to 3 seconds after now, which leaves
        // room for the time the call itself takes.
        assertTrue(alarm.getTriggerAtMs() - now >= 1000 && alarm.getTriggerAtMs() - now < 3000);
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void uploadedExceptionCarriesTheTopLineAndTheLog() {
        activity.SetMsdkTopLog("top: level 3");
        activity.AddMsdkLog("loaded map");
        activity.UploadException("NullReferenceException");
        // The last MsdkLog line is the report: the given text, then the top line, then the
        // buffered lines, joined by newlines.
        String report = ShadowLog.getLogsForTag("MsdkLog").get(ShadowLog.getLogsForTag("MsdkLog").size() - 1).msg;
        assertTrue(report, report.startsWith("UploadException: NullReferenceException\ntop: level 3\n"));
        assertTrue(report, report.endsWith("\nloaded map"));
    }

    @Test
    public void assetsAreCopiedIntoTheFolder() throws Exception {
        File out = new File(activity.getFilesDir(), "assets");
        // Exactly two files must be written, config.txt at the root and data/level.txt in a
        // folder, so no system asset may be copied.
        assertTrue(WGObserver.WGCopyAssets(out.getPath()));
        assertArrayEquals("level=1\n".getBytes(), Files.readAllBytes(new File(out, "data/level.txt").toPath()));
        assertArrayEquals("version=1\n".getBytes(), Files.readAllBytes(new File(out, "config.txt").toPath()));
        try (Stream<Path> written = Files.walk(out.toPath())) {
            assertEquals(2, written.filter(Files::isRegularFile).count());
        }
        // A target below an existing file cannot be created, so the copy must report false.
        assertFalse(WGObserver.WGCopyAssets(new File(out, "config.txt/under").getPath()));
    }

    @Test
    public void customWebviewShowsTheUrl() {
        WGObserver.WGOpenCustomWebview("https://example.com/notice");
        idle();
        // The dialog must be showing, and its view must be a WebView that has loaded the given
        // URL.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView webView = (WebView) shadowOf(dialog).getView();
        assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void ratingNowOpensTheStoreAndTellsUnity() {
        // The positive button must not send the rating message to Unity. The negative button opens
        // this package's Play Store page and sends Boot OnGoToPingJia with an empty argument.
        WGObserver.OpenPingJia("Enjoying it?", "Rate us");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("Boot OnGoToPingJia ".equals(lastUnityMessage()));

        WGObserver.OpenPingJia("Enjoying it?", "Rate us");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.norlanex.sorakuro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Boot OnGoToPingJia ", lastUnityMessage());
    }
}
