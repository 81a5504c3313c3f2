/*
 * The running Application is kept in a static field that is set in onCreate, so code without a
 * Context can reach it through getInstance. Before onCreate has run, getInstance returns null.
 */
package com.norlanex.sorakuro;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * The application. RestartAppInOneSec sets an alarm that launches the game again one second
 * later, then ends the process.
 */
public class AppContext extends Application {
	private static AppContext instance;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void RestartAppInOneSec() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The alarm must be set before killProcess, because nothing after that call runs in this
		// process.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
