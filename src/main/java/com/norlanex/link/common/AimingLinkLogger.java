/*
 * Logging for the Link library is switched by one process-wide flag. While the flag is off, log
 * returns at once and nothing reaches android.util.Log or any listener. Listeners live in a
 * copy-on-write list, so one thread can register or remove a listener while another thread is
 * inside log without disturbing its loop.
 */
package com.norlanex.link.common;

import android.util.Log;

import com.norlanex.link.AimingLink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the Link library's log listeners and debug flag. Each log line goes to android.util.Log
 * and to every registered listener, only while debug logging is enabled.
 */
public class AimingLinkLogger {

    /**
     * Iteration in log works on a snapshot of this list, so a listener may unregister itself from
     * inside onLog without a ConcurrentModificationException.
     */
    private static final List<AimingLink.LogListener> listeners = new CopyOnWriteArrayList<AimingLink.LogListener>();

    private static volatile boolean debugEnabled = false;

    public static void registerLogListener(AimingLink.LogListener logListener) {
        // Null and a listener already in the list (by equals) are ignored, so each listener gets a
        // line at most once per log call.
        if (logListener != null && !listeners.contains(logListener)) {
            listeners.add(logListener);
        }
    }

    public static void unregisterLogListener(AimingLink.LogListener logListener) {
        listeners.remove(logListener);
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void log(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        Log.d(tag, message);
        for (AimingLink.LogListener listener : listeners) {
            listener.onLog(tag, message);
        }
    }
}
