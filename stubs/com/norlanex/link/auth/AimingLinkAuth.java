// Stand-in for the Link library's sign-in service (AimingLinkAuth). It keeps the account on the
// device, in SharedPreferences: the Link auth token, the token connected to an SNS provider and
// the email backup. It shows no UI and calls no server; a call before initialize, or for another
// application than the one initialised, throws IllegalStateException.
package com.norlanex.link.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norlanex.link.common.AimingLinkLogger;

import java.util.UUID;

public class AimingLinkAuth {

    public enum RestoreResult { SUCCESS, ERROR_DISK, CANCELED }

    public enum DeleteAccountError { NETWORK, DISK, UNKNOWN }

    public enum LinkAuthTokenError { NOERROR, NETWORK, API, DISK, UNKNOWN, INVALID_RESPONSE }

    public interface DeleteAccountListener {
        void onSuccess();

        void onFailure(DeleteAccountError errorCode, String details);
    }

    public interface ConnectUiListener {
        void onEndUi();
    }

    public interface RestoreUiListener {
        void onEndUi(RestoreResult result, String linkAuthToken);
    }

    public interface CheckConnectionsListener {
        void onGetConnectedProvider(boolean isConnected);
    }

    public interface BackupLinkAccountListener {
        void onEndUi();
    }

    public interface RestoreLinkAccountListener {
        void onEndUi(RestoreResult result, String linkAuthToken);
    }

    public interface IsEmailRegisteredListener {
        void onSuccess(String email);

        void onFailure(String errorMessage);
    }

    public interface LinkAuthTokenListener {
        void onSuccess(String linkAuthToken);

        void onFailure(LinkAuthTokenError errorCode, String details);
    }

    private static final String TAG = "AimingLinkAuth";
    private static final String TOKEN = "token";
    private static final String SNS_TOKEN = "sns_token";
    private static final String EMAIL = "email";
    private static final String EMAIL_TOKEN = "email_token";

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        AimingLinkLogger.log(TAG, "initialize");
    }

    private static SharedPreferences account(Context context) {
        if (context == null || appContext == null || context.getApplicationContext() != appContext) {
            throw new IllegalStateException("AimingLinkAuth is not initialized");
        }
        return appContext.getSharedPreferences("aiminglink_auth", Context.MODE_PRIVATE);
    }

    /** The device's token, made on first need. */
    private static String ensureToken(Context context) {
        SharedPreferences account = account(context);
        String token = account.getString(TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            account.edit().putString(TOKEN, token).commit();
        }
        return token;
    }

    public static String getLinkAuthToken(Activity activity) {
        return account(activity).getString(TOKEN, "");
    }

    public static void setLinkAuthToken(Activity activity, String linkAuthToken) {
        account(activity).edit().putString(TOKEN, linkAuthToken).commit();
    }

    public static void requestLinkAuthToken(Activity activity, LinkAuthTokenListener listener) {
        String token = ensureToken(activity);
        AimingLinkLogger.log(TAG, "requestLinkAuthToken");
        listener.onSuccess(token);
    }

    public static void connectLinkAuthToken(Activity activity, ConnectUiListener listener) {
        account(activity).edit().putString(SNS_TOKEN, ensureToken(activity)).commit();
        AimingLinkLogger.log(TAG, "connectLinkAuthToken");
        listener.onEndUi();
    }

    public static void isConnectedProvider(Activity activity, CheckConnectionsListener listener) {
        listener.onGetConnectedProvider(!account(activity).getString(SNS_TOKEN, "").isEmpty());
    }

    /** Makes the token saved under key the device's token; "" when none was saved. */
    private static String restore(Activity activity, String key) {
        String token = account(activity).getString(key, "");
        if (!token.isEmpty()) {
            setLinkAuthToken(activity, token);
        }
        return token;
    }

    public static void restoreLinkAuthToken(Activity activity, RestoreUiListener listener) {
        String token = restore(activity, SNS_TOKEN);
        listener.onEndUi(token.isEmpty() ? RestoreResult.CANCELED : RestoreResult.SUCCESS, token);
    }

    public static void backupLinkAccount(Activity activity, BackupLinkAccountListener listener) {
        String token = ensureToken(activity);
        account(activity).edit()
                .putString(EMAIL, "link-" + token.substring(0, Math.min(8, token.length())) + "@" + activity.getPackageName())
                .putString(EMAIL_TOKEN, token).commit();
        listener.onEndUi();
    }

    public static void restoreLinkAccount(Activity activity, RestoreLinkAccountListener listener) {
        String token = restore(activity, EMAIL_TOKEN);
        listener.onEndUi(token.isEmpty() ? RestoreResult.CANCELED : RestoreResult.SUCCESS, token);
    }

    public static void isEmailRegistered(Activity activity, IsEmailRegisteredListener listener) {
        String email = account(activity).getString(EMAIL, "");
        if (email.isEmpty()) {
            listener.onFailure("email is not registered");
        } else {
            listener.onSuccess(email);
        }
    }

    public static void deleteAccount(Activity activity, DeleteAccountListener listener) {
        account(activity).edit().clear().commit();
        AimingLinkLogger.log(TAG, "deleteAccount");
        listener.onSuccess();
    }

    public static void onResume(Activity activity) {
        AimingLinkLogger.log(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        AimingLinkLogger.log(TAG, "onPause");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AimingLinkLogger.log(TAG, "onActivityResult " + requestCode);
    }

    public static void closeUi() {
    }
}
