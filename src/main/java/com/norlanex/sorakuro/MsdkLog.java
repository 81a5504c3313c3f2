/*
 * Keeps one shared buffer of the game's latest 100 log lines plus a top line that is set
 * separately; every method locks on the single instance. UploadException joins the given text, the
 * top line and the buffered lines with newlines, writes the result to Logcat and posts it to the
 * crash reporter as a caught exception. The buffer is not cleared afterwards, so later reports
 * repeat the same lines.
 */
package com.norlanex.sorakuro;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;

/**
 * The diagnostic log: the last lines that the game added, under a top line that it sets. An
 * uploaded exception carries that log to the crash report library.
 */
public class MsdkLog {
	private static final String TAG = "MsdkLog";
	private static final int MAX_LINES = 100;
	private static MsdkLog instance;

	private final LinkedList<String> lines = new LinkedList<String>();
	private String topLog = "";

	public static synchronized MsdkLog GetInstance() {
		if (instance == null) {
			instance = new MsdkLog();
		}
		return instance;
	}

	public synchronized void AddLog(String str) {
		Log.d(TAG, str);
		lines.add(str);
		if (lines.size() > MAX_LINES) {
			lines.removeFirst();
		}
	}

	public synchronized void SetTopLog(String str) {
		topLog = str;
	}

	public synchronized void UploadException(String str) {
		StringBuilder text = new StringBuilder(str).append("\n").append(topLog);
		for (String line : lines) {
			text.append("\n").append(line);
		}
		Log.e(TAG, "UploadException: " + text);
		CrashReport.postCatchedException(new Exception(text.toString()));
	}
}
