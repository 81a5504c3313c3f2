// Stand-in for the Unity engine's native player activity: a plain Activity that makes itself
// UnityPlayer.currentActivity.
package com.tencent.Alpha;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
