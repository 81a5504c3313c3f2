package com.norlanex.link;

import com.norlanex.link.common.AimingLinkLogger;

/**
 * This class provides an interface for both integration and application.
 */
public class AimingLink {

    /** The request code for the connect UI */
    public static final int RC_CONNECT_UI = 1234;

    /** The request code for the restore UI */
    public static final int RC_RESTORE_UI = 1235;

    /** The request code for the birth UI */
    public static final int RC_BIRTH_UI = 1236;

    /** The request code for the registration UI */
    public static final int RC_REGISTRATION_UI = 1237;

    /**
     * The request code for the passcode UI
     */
    public static final int RC_PASSCODE_UI = 1238;

    /**
     * The request code for the regeneration UI
     */
    public static final int RC_REGENERATION_UI = 1239;


    /**
     * Logging interface
     */
    public interface LogListener {
        /**
         * The callback when logging event happens
         *
         * @param tag The tag of logging trace
         * @param message The logging message
         * */
        void onLog(String tag, String message);
    }

    /**
     * Register LogListener to observe log
     *
     * @param logListener the instance of LogListener
     * @see LogListener
     */
    public static void registerLogListener(LogListener logListener) {
        // This class holds no listener state of its own; registration is handed straight to
        // AimingLinkLogger.
        AimingLinkLogger.registerLogListener(logListener);
    }

    /**
     * Unregister LogListener instance.
     *
     * @param logListener the instance of LogListener
     * @see LogListener
     */
    public static void unregisterLogListener(LogListener logListener) {
        // Removal is likewise left entirely to AimingLinkLogger.
        AimingLinkLogger.unregisterLogListener(logListener);
    }

    /**
     * Set log enable or disable
     * @param enable true if you want to set the log enable
     */
    public static void setDebugLogEnable(boolean enable) {
        // The flag is stored in AimingLinkLogger, not here, and is set through a static call.
        AimingLinkLogger.setDebugEnabled(enable);
    }

    /**
     * Return enable state of log
     * @return true if log is enable
     */
    public static boolean isDebugEnable() {
        // Read back from AimingLinkLogger rather than cached here.
        return AimingLinkLogger.isDebugEnabled();
    }

    /**
     * Return version of Aiming Link SDK
     * @return version string
     */
    public static String getLinkSDKVersion() {
        // The version is a fixed literal in this method, so it changes only when this line is
        // edited, never from build or runtime data.
        return "5.0.6";
    }

}
