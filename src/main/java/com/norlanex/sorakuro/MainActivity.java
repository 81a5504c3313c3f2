/*
 * Runs as the launch activity on top of the superclass, passes lifecycle and launch data to Unity
 * through UnityPlayer.UnitySendMessage, and answers device queries for storage, memory, screen,
 * network and version. The three runtime permissions form a small state machine kept in static
 * arrays. initPermissionsCheck seeds the states and builds the dialogs, and each onResume calls
 * permissionControl. permissionControl requests or explains one permission at a time.
 * onRequestPermissionsResult records each outcome, and closing the explanation dialog calls
 * permissionControl again. The back key and onPressBack both open one shared quit dialog, whose
 * confirm button ends the process through exitApp.
 */
package com.norlanex.sorakuro;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.extend.link.api.IMSDKExtendLink;
import com.tsf4g.apollo.ApolloPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends ApolloPlayerActivity {
	/**
	 * One dialog is reused both for the explanation of a single permission and for the general
	 * settings-or-quit prompt; permissionControl swaps its title and message before each show.
	 */
	private AlertDialog permissionAlert;
	/**
	 * An empty, non-cancelable dialog that permissionControl shows while any permission is still
	 * pending, so the screen stays blocked until every permission is granted.
	 */
	private AlertDialog permissionLoading;
	/**
	 * The same index in PERMISSIONS, PERMISSIONSCODE, PERMISSIONSTEXT and PERMISSIONSTATUS
	 * describes the same permission, so all four arrays must keep the same length and order.
	 */
	static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};
	/**
	 * Request codes that onRequestPermissionsResult maps back to an index: 1002 leads to index 1,
	 * WRITE_EXTERNAL_STORAGE. They must stay distinct from REQUEST_CODE_ASK_PERMISSIONS.
	 */
	static final int[] PERMISSIONSCODE = new int[]{1001, 1002, 1003};
	/**
	 * A title and message string id for each permission, used when its status is popup.
	 */
	static final int[][] PERMISSIONSTEXT = new int[][]{{R.string.READ_PHONE_STATE_title, R.string.READ_PHONE_STATE_msg},
	{R.string.EXTERNAL_STORAGE_title, R.string.EXTERNAL_STORAGE_msg},
	{R.string.GET_ACCOUNTS_title, R.string.GET_ACCOUNTS_msg}};
	// Per-permission state: not_check -> granted, or popup -> popdown -> denied
	static String[] PERMISSIONSTATUS = new String[]{"not_check", "not_check", "not_check"};
	// 1 = settings page opened, 2 = returned from it, 0 = idle
	static int isGoToPermissionSetting = 0;
	private PermissionsChecker mPermissionsChecker;

	/**
	 * Re-posts itself every 500 ms until InitMSDK sets canInitMSDK, then stops without doing
	 * anything more. The no-argument Handler binds to the calling thread's Looper, so a caller
	 * must be on a thread that has one.
	 */
	public void TryInitMSDK() {
		if(!canInitMSDK) {
			new Handler().postDelayed(new Runnable(){
				public void run() {
					TryInitMSDK();
				}
			}, 500);
		}
	}

	/**
	 * Ends the polling in TryInitMSDK on its next 500 ms tick.
	 */
	public void InitMSDK() {
		canInitMSDK = true;
	}

	/**
	 * The request code used only by checkContactPermission. It is not in PERMISSIONSCODE, so only
	 * the switch in onRequestPermissionsResult reacts to it.
	 */
	private final static int REQUEST_CODE_ASK_PERMISSIONS = 123;

	/**
	 * Acts on UnityPlayer.currentActivity and returns false when there is none. Below API 23 it
	 * returns true. When GET_ACCOUNTS is already granted it returns true. When the permission is
	 * missing it fires a request and returns false; a later grant reaches Unity as
	 * Boot.OnGetContactPermission.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean checkContactPermission() {
		Activity act = UnityPlayer.currentActivity;
		boolean ret = false;
		if(act != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				try {
					PermissionsChecker permissionsChecker = new PermissionsChecker(act);
					boolean lacks = permissionsChecker.lacksPermission(Manifest.permission.GET_ACCOUNTS);
					if (lacks) {
						act.requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_ASK_PERMISSIONS);
					}
					else {
						ret = true;
					}
				}
				catch (Exception e) { e.printStackTrace(); }
			}
			else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Maps requestCode to its PERMISSIONS index through PERMISSIONSCODE. If any result in the
	 * batch is not granted, the status becomes popup, so the next permissionControl pass shows
	 * that permission's explanation. An empty grantResults (a cancelled request) counts as not granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		for (int i = 0; i < PERMISSIONSCODE.length; i++) {
			if (requestCode == PERMISSIONSCODE[i]) {
				boolean res = grantResults.length > 0;
				for (int k = 0; k < grantResults.length; k++) {
					// The storage request carries WRITE and READ together, so a batch such as code
					// 1002 with [GRANTED, DENIED] still sets index 1 to popup.
					if (grantResults[k] != PackageManager.PERMISSION_GRANTED) {
						res = false;
						break;
					}
				}
				if (!res) {
					PERMISSIONSTATUS[i] = "popup";
				}
				else {
					PERMISSIONSTATUS[i] = "granted";
				}
			}
		}

		// Only the first result is checked here. Unity is told only on a grant, so a denial sends
		// no message back.
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					String str = "result=" + grantResults[0] + ",code=" + requestCode;
					Log.d("onRequestPermissionsResult", str);

					UnityPlayer.UnitySendMessage("Boot", "OnGetContactPermission", "");
				}
				break;
			default:
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	/**
	 * Copies the current grants into PERMISSIONSTATUS: granted entries are skipped later and
	 * missing ones start at not_check. The arrays are static and outlive the activity, so an entry
	 * whose check throws keeps whatever value it already had.
	 */
	private void initPermissionsCheck(){
		mPermissionsChecker = new PermissionsChecker(this);
		for (int i = 0; i < PERMISSIONS.length; i++) {
			try {
				boolean lacks = mPermissionsChecker.lacksPermission(PERMISSIONS[i]);
				if (lacks){
					PERMISSIONSTATUS[i] = "not_check";
				}
				else{
					PERMISSIONSTATUS[i] = "granted";
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		AlertDialog.Builder permissionBuilder = new AlertDialog.Builder(this);
		permissionBuilder.setTitle(R.string.permission_title);
		permissionBuilder.setMessage(R.string.permission_body);
		// Does nothing while any entry is still not_check or popdown. Right after a
		// single-permission explanation, that entry is popdown, so quitting there only closes the
		// dialog. The finish happens only from the summary prompt, once some entry is denied.
		permissionBuilder.setNegativeButton(R.string.permission_quit, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < PERMISSIONS.length; i++) {
					if (PERMISSIONSTATUS[i] == "not_check" || PERMISSIONSTATUS[i] == "popdown") {
						return;
					}
				}

				for (int i = 0; i < PERMISSIONS.length; i++) {
					if (PERMISSIONSTATUS[i] == "denied") {
						finish();
						return;
					}
				}
			}
		});
		// The flag set here is advanced to 2 by the permissionControl pass that runs when the
		// dialog is dismissed. On the next resume, value 2 resets every status to not_check, so
		// all permissions are checked again after the user returns from Settings.
		permissionBuilder.setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + getPackageName());
				intent.setData(uri);
				startActivity(intent);
				isGoToPermissionSetting = 1;
			}
		});
		// Each button press closes this dialog, and this listener then moves the state machine one
		// step forward.
		permissionBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				permissionControl();
			}
		});
		// Without cancel support, back and outside taps cannot close the dialog without choosing a
		// button.
		permissionBuilder.setCancelable(false);
		permissionAlert = permissionBuilder.create();

		AlertDialog.Builder waitBuilder = new AlertDialog.Builder(this);
		waitBuilder.setCancelable(false);
		permissionLoading = waitBuilder.create();
	}

	/**
	 * Walks the statuses in order and stops at the first one that needs action. Example: [granted,
	 * popup, not_check] shows the storage explanation and marks it popdown. When that dialog is
	 * dismissed, popdown becomes denied, and 1003 is requested for GET_ACCOUNTS.
	 */
	private void permissionControl() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		// Value 1 means this pass comes from the settings button's own dismissal. Value 2 means
		// this pass follows the later return from Settings.
		if (isGoToPermissionSetting == 1) {
			isGoToPermissionSetting = 2;
		}
		else if (isGoToPermissionSetting == 2) {
			for (int i = 0; i < PERMISSIONS.length; i++) {
				PERMISSIONSTATUS[i] = "not_check";
			}
			isGoToPermissionSetting = 0;
		}
		int grantedCount = 0;
		int checkedCount = 0;
		for (int i = 0; i < PERMISSIONS.length; i++) {
			if (PERMISSIONSTATUS[i] == "granted") {
				grantedCount ++;
				checkedCount ++;
			}
			else if (PERMISSIONSTATUS[i] == "denied") {
				checkedCount ++;
			}
			else if (PERMISSIONSTATUS[i] == "popup") {
				permissionAlert.setTitle(PERMISSIONSTEXT[i][0]);
				permissionAlert.setMessage(getText(PERMISSIONSTEXT[i][1]));
				permissionAlert.show();
				PERMISSIONSTATUS[i] = "popdown";
				break;
			}
			else if (PERMISSIONSTATUS[i] == "popdown") {
				PERMISSIONSTATUS[i] = "denied";
				checkedCount ++;
			}
			else if (PERMISSIONSTATUS[i] == "not_check") {
				// Storage is requested together with READ_EXTERNAL_STORAGE in one batch under code
				// 1002.
				if (PERMISSIONS[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
					requestPermissions(new String[]{PERMISSIONS[i], Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONSCODE[i]);
				}
				else {
					requestPermissions(new String[]{PERMISSIONS[i]}, PERMISSIONSCODE[i]);
				}
				break;
			}
		}
		// With every permission granted, both blocking dialogs are closed and the app goes on.
		if (grantedCount == PERMISSIONS.length) {
			if (permissionLoading.isShowing()) {
				permissionLoading.dismiss();
			}
			if (permissionAlert.isShowing()) {
				permissionAlert.dismiss();
			}
			return;
		}
		// Every entry is settled but at least one is denied, so the general prompt with the
		// settings and quit choices is shown, and the loading dialog is shown with it.
		if (checkedCount == PERMISSIONS.length) {
			permissionAlert.setTitle(R.string.permission_title);
			permissionAlert.setMessage(getText(R.string.permission_body));
			permissionAlert.show();
			permissionLoading.show();
			return;
		}
		// Still waiting on a request or an explanation, so the loading dialog keeps the screen
		// blocked.
		permissionLoading.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The permission setup and the quit prompt are built before super.onCreate.
			super.setEnableRequestPermission(false);
			initPermissionsCheck();

			createQuitPrompt();
			AddMsdkLog("UnityPlayerNativeActivity.onCreate0");
			// Window features have to be requested before any content is added, so this call stays
			// ahead of super.onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			getWindow().takeSurface(null);
			getWindow().setFormat(PixelFormat.RGB_565);

			IMSDKExtendLink.init(this, false);
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// The theme is looked up by name at runtime; an id of 0 means it was not found, and
			// the current theme stays.
			int themeId = getResources().getIdentifier("Theme.AppCompat.Light", "style", getPackageName());
			if (themeId != 0) {
				setTheme(themeId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(!IsCanUseSdCard()) {
			Toast.makeText(this, R.string.storage_unuse, Toast.LENGTH_SHORT).show();
		}

		try {
			IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
			iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			// Media broadcasts carry a file: data URI, and a filter without a data scheme matches
			// only intents that have no data, so this line is needed for any of the three actions
			// to arrive.
			iFilter.addDataScheme("file");
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onReceiveSdCardBroadCast(intent);
				}
			};
			registerReceiver(mReceiver, iFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AddMsdkLog("UnityPlayerNativeActivity.onCreate1");
		// A launch through the app's own URI scheme passes the full data string to
		// Boot.OnLauchClient; onNewIntent does the same when the activity is already running.
		if(getIntent() != null && "com.norlanex.sorakuro".equals(getIntent().getScheme())){
			Log.d("scheme onCreate",getIntent().getDataString());
			UnityPlayer.UnitySendMessage("Boot", "OnLauchClient", getIntent().getDataString());
		}
	}

	/**
	 * Back opens the quit prompt and is consumed. Every other key returns false without calling
	 * the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			Log.e("rowan", "key pressed");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				quitPrompt();
				return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	BroadcastReceiver mReceiver;
	/**
	 * Set by an eject and cleared by the next unmount, so the storage-change toast appears only
	 * when an unmount follows an eject.
	 */
	boolean isEJECT = false;
	private void onReceiveSdCardBroadCast(Intent intent) {
		try {
			String nAction = intent.getAction();
			if(nAction!=null) {
				Log.d("rowan", "receive broadcast " + nAction);
				if(Intent.ACTION_MEDIA_MOUNTED.equals(nAction)) {
					// nothing to do on mount
				} else if(Intent.ACTION_MEDIA_UNMOUNTED.equals(nAction)) {
					// only warn when the unmount follows an eject
					if(isEJECT) {
						Toast.makeText(this, R.string.storage_change, Toast.LENGTH_SHORT).show();
						isEJECT = false;
					}
				} else if(Intent.ACTION_MEDIA_EJECT.equals(nAction)) {
					isEJECT = true;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for the fully mounted state, so read-only media counts as unusable.
	 */
	public boolean IsCanUseSdCard() {
		boolean check = false;
		try {
			check = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return check;
	}

	public static final int SHOW_TOAST = 1;
	/**
	 * Created as a field, so it is bound to the thread that builds the activity. toastMessage can
	 * therefore be called from any thread, and the toast still shows on that one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
					case SHOW_TOAST:
						String txt = (String) msg.obj;
						Toast.makeText(MainActivity.this, txt, Toast.LENGTH_LONG).show();
						break;
				}
			}
		}
	};

	/**
	 * Sends the text to the handler above rather than showing the toast directly, so the thread
	 * that calls this needs no Looper of its own.
	 */
	public void toastMessage(String message) {
		try {
			Message msg = Message.obtain();
			msg.what = SHOW_TOAST;
			msg.obj = message;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips isMSDKResume in the same way onResume does.
	 */
	public void WGInitMSDK() {
		AddMsdkLog("UnityPlayerNativeActivity.WGInitMSDK0");
		if (isMSDKResume) {
			isMSDKResume = false;
		}
		else {
			isMSDKResume = true;
		}
		AddMsdkLog("UnityPlayerNativeActivity.WGInitMSDK1");
	}

	@Override
	public void onLowMemory() {
		try {
			AddMsdkLog("UnityPlayerNativeActivity.onLowMemory0");
			super.onLowMemory();
			// Passes low-memory warnings to Unity as GlobalObject.OnLowMemory.
			UnityPlayer.UnitySendMessage("GlobalObject", "OnLowMemory", "");
			AddMsdkLog("UnityPlayerNativeActivity.onLowMemory1");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This does not call setIntent, so getIntent still returns the launch intent afterwards.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			if(intent != null && "com.norlanex.sorakuro".equals(intent.getScheme())){
				Log.d("scheme onNewIntent",intent.getDataString());
				UnityPlayer.UnitySendMessage("Boot", "OnLauchClient", intent.getDataString());
			}
		} catch(Exception e) { e.printStackTrace(); }

	}


	/**
	 * If either super.onDestroy or the unregister call throws, quitImpl ends the whole process.
	 */
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			quitImpl();
		}
	}

	private boolean canInitMSDK = false;
	private boolean isMSDKResume = false;

	@Override
	protected void onPause()
	{
		try {
			AddMsdkLog("UnityPlayerNativeActivity.onPause0");
			super.onPause();

			IMSDKExtendLink.onPause();

			// Set to true here so that the toggle in the following onResume leaves it false.
			isMSDKResume = true;
			AddMsdkLog("UnityPlayerNativeActivity.onPause1");
		} catch(Exception e) {
			e.printStackTrace();
			AddMsdkLog("UnityPlayerNativeActivity.onPause Exception");
		}
	}

	@Override
	protected void onResume()
	{
		try {
			// This runs before super.onResume, so every resume, including the return from
			// Settings, advances the permission state machine.
			permissionControl();
			AddMsdkLog("UnityPlayerNativeActivity.onResume0");
			super.onResume();
			IMSDKExtendLink.onResume();
			if (isMSDKResume) {
				isMSDKResume = false;
			}
			else {
				isMSDKResume = true;
			}
			AddMsdkLog("UnityPlayerNativeActivity.onResume1");
		} catch(Exception e) {
			e.printStackTrace();
			AddMsdkLog("UnityPlayerNativeActivity.onResume Exception");
		}
	}

	@Override
	protected void onRestart()
	{
		try {
			super.onRestart();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to IMSDKExtendLink after the superclass has handled them.
		IMSDKExtendLink.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop()
	{
		try {
			super.onStop();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			AddMsdkLog("UnityPlayerNativeActivity.onConfigurationChanged0");
			super.onConfigurationChanged(newConfig);

			AddMsdkLog("UnityPlayerNativeActivity.onConfigurationChanged1");

		} catch(Exception e) {
			e.printStackTrace();
			AddMsdkLog("UnityPlayerNativeActivity.onConfigurationChanged Exception");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			AddMsdkLog("UnityPlayerNativeActivity.onWindowFocusChanged0");
			super.onWindowFocusChanged(hasFocus);

			AddMsdkLog("UnityPlayerNativeActivity.onWindowFocusChanged1");

		} catch(Exception e) {
			e.printStackTrace();
			AddMsdkLog("UnityPlayerNativeActivity.onWindowFocusChanged Exception");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		try {
			// all but multiple-key events go through the default dispatch, and so to onKeyDown
			if(keyEvent.getAction() != KeyEvent.ACTION_MULTIPLE) {
				return super.dispatchKeyEvent(keyEvent);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// ACTION_MULTIPLE events and any exception during dispatch both end up here as unhandled.
		return false;
	}

	/**
	 * Each notice query answers with a fixed value: no notice shown, a content type of -1, and
	 * empty strings for the title, content and URLs.
	 */
	public boolean WGShowNotice(int shareType, String title, String extContent) {
		return false;
	}

	public int WGGetNoticeContentType() {
		int type = -1;
		return type;
	}

	public String WGGetNoticeTitle() {
		String title = "";
		return title;
	}

	public String WGGetNoticeContent() {
		String content = "";
		return content;
	}

	public String WGGetNoticeURL() {
		String url = "";
		return url;
	}

	public String WGGetNoticeImgURL() {
		String url = "";
		return url;
	}

	public void SetMsdkTopLog(String str){
		MsdkLog instance = MsdkLog.GetInstance();
		if(null != instance){
			instance.SetTopLog(str);
		}
	}
	/**
	 * Each MsdkLog wrapper does nothing when GetInstance returns null, so logging calls made
	 * before that instance exists are dropped.
	 */
	public void AddMsdkLog(String str){
		MsdkLog instance = MsdkLog.GetInstance();
		if(null != instance){
			instance.AddLog(str);
		}
	}
	public void UploadException(String str){
		MsdkLog instance = MsdkLog.GetInstance();
		if(null != instance){
			instance.UploadException(str);
		}
	}

	private void quitImpl(){

		exitApp();
	}
	private AlertDialog prompt=null;
	/**
	 * Built only once and reused by later back presses. Yes ends the process; No dismisses the
	 * dialog and sends Boot.message to Unity.
	 */
	private void createQuitPrompt() {
		if(prompt==null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.quit_title);
			builder.setPositiveButton(R.string.quit_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Log.e("Alex  UnityPlayer.quitImpl", "1");
							quitImpl();
						}
					});
			builder.setNegativeButton(R.string.quit_no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							Log.e("Alex  UnityPlayer.UnitySendMessage", "2");
							UnityPlayer.UnitySendMessage("Boot", "message", "");
						}
					});
			prompt = builder.create();
		}
	}
	/**
	 * Showing a dialog needs the UI thread; onPressBack wraps this call in runOnUiThread for other
	 * callers.
	 */
	private void quitPrompt(){
		createQuitPrompt();
		prompt.show();
	}

	public void initWXVoice(int mode, int level){

	}
	/**
	 * Both codec methods ignore their input and return a new three-byte array of zeros, and
	 * initWXVoice has an empty body.
	 */
	public byte[] requestEncode(int engineId, byte[] sData){
		byte[] sEncoded = new byte[3];
		return sEncoded;
	}
	public byte[] requestDecode(int engineId, byte[] sEncoded){
		byte[] sDecoded= new byte[3];
		return sDecoded;
	}

	/**
	 * getNetworkType takes its return codes from the NETWORK_TYPE group: -1 means no usable
	 * connection and 0 means connected but unclassified.
	 */
	private class AnsQueryConstants{
		public static final short E_ERR_SUCC					= 0;
		public static final short E_ERR_ERROR					= 1;
		public static final short	E_ERR_DOMAIN_NOT_EXIST		= 9;

		public static final short E_MOBILE_UNKNOWN				= 0;
		public static final short E_MOBILE_TELCOM				= 1;
		public static final short E_MOBILE_UNICOM				= 2;
		public static final short E_MOBILE_CHINAMOBILE			= 4;

		public static final short E_IP_TYPE_OC = 0;
		public static final short E_IP_TYPE_RS = 1;
		public static final short E_IP_TYPE_TEST = 2;

		public static final short E_CMD_GET_OC_LIST_REQ	 = 1;
		public static final short E_CMD_GET_OC_LIST_RES	 = 2;
		public static final short E_CMD_GET_CONF_REQ	 = 3;
		public static final short E_CMD_GET_CONF_RES	 = 4;
		public static final short E_CMD_GET_OC_LIST_EX_REQ	 = 5;
		public static final short E_CMD_GET_OC_LIST_EX_RES	 = 6;
		public static final short E_CMD_BUTT			 = 10;

		public static final short NETWORK_TYPE_UNKNOWN = 0;
		public static final short NETWORK_TYPE_WIFI = 1;
		public static final short NETWORK_TYPE_2G = 2;
		public static final short NETWORK_TYPE_3G = 3;
		public static final short NETWORK_TYPE_4G = 4;
		public static final short NETWORK_TYPE_UNCONNECTED = -1;

	}
	public String GetAPKAbsPath() {
		return CuIIPSMobile.GetApkAbsPath(this);
	}

	public void InstallApk(String apkAbsPath) {
		CuIIPSMobile.installAPK(apkAbsPath, this);
	}
	/**
	 * Joins versionName and versionCode with a dot: name 1.2.0 with code 45 gives 1.2.0.45. A
	 * lookup failure gives Unknown.
	 */
	public String GetVersion() {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			return info.versionName+"."+info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return "Unknown";
		}
	}
	/**
	 * Creates a full-mode wifi lock and then acquires it; returns false if creating the lock fails
	 * or anything throws.
	 */
	public boolean LockWifi(){
		try {

			if (CuIIPSMobile.createWifiLock(this, WifiManager.WIFI_MODE_FULL)) {
				return CuIIPSMobile.lockWifi();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	public boolean ReleaseWifi(){
		return CuIIPSMobile.releaseLock();
	}
	public String getInternalMemoryPath() {
		return Environment.getDataDirectory().getPath();
	}

	public String getExternalMemoryPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * This is a fixed path; when it is absent on a device, getStatFs returns null and the size
	 * reported for it is 0.
	 */
	public String getSDCard2MemoryPath() {
		return "/mnt/sdcard1";
	}

	/**
	 * Returns null when constructing StatFs throws, and calculateSizeInMB turns that null into 0.
	 */
	public StatFs getStatFs(String path) {
		StatFs statFs = null;
		try {
			statFs = new StatFs(path);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return statFs;
	}

	public float calculateSizeInMB(StatFs statFs) {
		float size = 0.0f;
		if(statFs != null) {
			// The block size is divided into MB as a float before the multiply, which keeps the
			// product out of int range: 262144 blocks of 4096 bytes give 0.00390625 times 262144,
			// or 1024.0 MB.
			size = statFs.getAvailableBlocks()* (statFs.getBlockSize() / 1048576.0f);
		}
		return size;
	}

	public float getAvailableInternalMemorySize() {
		String path = getInternalMemoryPath();
		StatFs statFs = getStatFs(path);
		return calculateSizeInMB(statFs);
	}

	public float getAvailableExternalMemorySize() {
		String path = getExternalMemoryPath();
		StatFs statFs = getStatFs(path);
		return calculateSizeInMB(statFs);
	}

	public float getAvailableSDCard2MemorySize() {
		String path = getSDCard2MemoryPath();
		StatFs statFs = getStatFs(path);
		return calculateSizeInMB(statFs);
	}

	/**
	 * Both values are in MB and appear on two labelled lines.
	 */
	public String getSystemMemory() {
		long avail = getAvailMemory();
		long total = getTotalMemory();
		return "\u9359\ue21c\u6564\u9350\u546d\u74e8=" + avail + "\n\u93ac\u8bf2\u5534\u701b\ufffd" + total;
	}

	public long getAvailMemory() {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		long availMem = -1;
		if(am != null) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// Integer division truncates to whole MB; -1 is returned when the ActivityManager is
			// unavailable.
			availMem = mi.availMem/1048576L;
		}
		return availMem;
	}

	// Reads MemTotal (kB) from the first line of /proc/meminfo and returns it in MB
	public long getTotalMemory() {
		String filePath = "/proc/meminfo";
		String firstLine;
		String[] fields;
		long initial_memory = 0;
		try {
			FileReader fileReader = new FileReader(filePath);
			BufferedReader bufferedReader = new BufferedReader(
					fileReader, 8192);
			firstLine = bufferedReader.readLine();

			// A line such as MemTotal: 3887012 kB splits into three fields; field 1, 3887012,
			// divided by 1024 gives 3795 MB. On an IOException the result is 0.
			fields = firstLine.split("\\s+");
			initial_memory = Integer.parseInt(fields[1]);
			bufferedReader.close();

		} catch (IOException e) {
		}
		return initial_memory/1024;
	}

	/**
	 * The metrics follow the display's current rotation, so width and height swap when the
	 * orientation changes.
	 */
	public float getPixWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public float getPixHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * finish is followed at once by killing this process, so clean-up that would normally run in
	 * onDestroy may not get to run.
	 */
	public void exitApp() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public void RelaunchApp() {
		AppContext.getInstance().RestartAppInOneSec();
	}

	/**
	 * True only if the asset opens. The stream is closed in finally, and a missing asset logs a
	 * stack trace and returns false.
	 */
	public boolean testFileExistByAssets(String fileName) {
		InputStream ins = null;
		boolean ret = false;
		try {
			ins = getResources().getAssets().open(fileName);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;

	}

	static {
		// Runs when the class loads, before any instance exists; if the library cannot be loaded,
		// class setup fails with UnsatisfiedLinkError.
		System.loadLibrary("apollo");
	}
	public int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Example: a connected mobile network with an LTE subtype gives 4 and wifi gives 1. No active
	 * network, a network that is not connected, or an exception gives -1. Other connection types
	 * or unlisted subtypes give 0.
	 */
	public int getNetworkType() {

		try	{
			Context context = this;
			if(context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager == null) {
					return AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
				}

				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if(networkInfo == null) {
					return AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
				}

				if (networkInfo.isAvailable() && networkInfo.isConnected()) {
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						return AnsQueryConstants.NETWORK_TYPE_WIFI;
					} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						switch (networkInfo.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_IDEN:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_EDGE:
								return AnsQueryConstants.NETWORK_TYPE_2G;
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
								return AnsQueryConstants.NETWORK_TYPE_3G;
							case TelephonyManager.NETWORK_TYPE_LTE:
								return AnsQueryConstants.NETWORK_TYPE_4G;
							default:
								return AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
						}
					}
					return AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
				} else {
					return AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
				}
			}
		} catch (Exception e) {
		}
		return AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
	}

	/**
	 * Posts the quit prompt to the UI thread, so this can be called from any thread.
	 */
	public void onPressBack() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					quitPrompt();
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
