// Stand-in for the IMSDK core's configuration: the game id, read from the meta-data setting
// "com.tencent.imsdk.GameId" of the application's manifest.
package com.tencent.imsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IMConfig {
    private static final String META_GAME_ID = "com.tencent.imsdk.GameId";

    public static int getGameId() {
        try {
            // the running application, as the IMSDK finds it without being handed a context
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt(META_GAME_ID);
        } catch (Exception e) {
            return 0;
        }
    }
}
