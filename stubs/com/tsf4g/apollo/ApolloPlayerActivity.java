// Stand-in for the Apollo engine's player activity: a plain Activity that makes itself
// UnityPlayer.currentActivity and keeps the permission request setting.
package com.tsf4g.apollo;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class ApolloPlayerActivity extends Activity {
    protected boolean enableRequestPermission = true;

    public void setEnableRequestPermission(boolean enable) {
        enableRequestPermission = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
