/*
 * Builds the dialog on the UI thread of Unity's current activity, because views may only be
 * created there. When there is no current activity, the call does nothing. The dialog's only
 * button is OK, which just closes it.
 */
package com.norlanex.sorakuro;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

/**
 * Shows a web page in a dialog over the current activity.
 */
public class NoticeUI {
	public static void unityShow(final String title, final String url) {
		final Activity activity = UnityPlayer.currentActivity;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				WebView webView = new WebView(activity);
				// A plain WebViewClient keeps link navigation inside this WebView instead of
				// handing it to another app.
				webView.setWebViewClient(new WebViewClient());
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(url);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				if (!TextUtils.isEmpty(title)) {
					builder.setTitle(title);
				}
				builder.setView(webView);
				builder.setPositiveButton(android.R.string.ok, null);
				builder.show();
			}
		});
	}
}
