// Stand-in for the IMSDK core's saved logins: one login result per key, kept as JSON in SQLite
// on the device.
package com.tencent.imsdk.sns.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.imsdk.tool.etc.IMLogger;

import org.json.JSONException;

public class IMLoginSqlLiteHelper extends SQLiteOpenHelper {

    private IMLoginSqlLiteHelper(Context context) {
        super(context.getApplicationContext(), "imsdk_login.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE login (key TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void SaveLoginData(Context context, IMLoginResult result, String key) {
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("data", result.toJSONString());
            IMLoginSqlLiteHelper helper = new IMLoginSqlLiteHelper(context);
            helper.getWritableDatabase().insertWithOnConflict("login", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            helper.close();
        } catch (JSONException e) {
            IMLogger.e("save login data : " + e.getMessage());
        }
    }

    public static IMLoginResult GetSavedLoginData(Context context, String key) {
        IMLoginSqlLiteHelper helper = new IMLoginSqlLiteHelper(context);
        Cursor cursor = helper.getReadableDatabase().query("login", new String[]{"data"}, "key = ?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? new IMLoginResult(cursor.getString(0)) : null;
        } catch (JSONException e) {
            IMLogger.e("read login data : " + e.getMessage());
            return null;
        } finally {
            cursor.close();
            helper.close();
        }
    }

    public static void CleanSavedLoginData(Context context, String key) {
        IMLoginSqlLiteHelper helper = new IMLoginSqlLiteHelper(context);
        helper.getWritableDatabase().delete("login", "key = ?", new String[]{key});
        helper.close();
    }
}
