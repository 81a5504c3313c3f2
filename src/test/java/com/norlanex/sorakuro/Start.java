/*
 * A single test with no assertions. It launches MainActivity with a custom-scheme URL, going on to
 * visible after resume, then drains the main looper so work posted during startup runs before the
 * test ends.
 */
package com.norlanex.sorakuro;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: MainActivity launched under Robolectric through create, start and resume, with a
 * launch URL, its log lines (the messages sent to Unity among them) printed to stdout.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.norlanex.sorakuro://start"));
        Robolectric.buildActivity(MainActivity.class, intent).create().start().resume().visible();
        // Without this step, tasks posted to the main looper during launch would never run.
        ShadowLooper.idleMainLooper();
    }
}
