/*
 * Groups app-wide static final values: strings for preferences, encryption and a remote reference,
 * plus limits for streams and progress and two timing values.
 */
package soldetor.semoplay.common;

/**
 * Declare Constants
 *
 */
public class Constant {
    /**
     * Literal-initialised static finals are compile-time constants, so classes using them inline
     * the value and must be recompiled after a change.
     */
    public static final String KEY_PROFILES = "6B6579";
    public static final String PREFS_FILE = "semo_prefs";
    public static final String ENCRYPT_PASS = "ENCRYPT_PASS_PLACEHOLDER";
    public static final String FIREBASE_REF = "OASKpvxH0JrLeo0mJvF2aRk6d3w0MLc0icrgUOnhSJ4=";
    public static final int MAX_STREAMS = 5;
    public static final int MAX_MORS_PROGRESS = 200;
    public static final boolean IS_ENCRYPT = true;
    public static final int TIME_PLAY = 2000;//play time
    public static final int TIME_DELAY = 200;
}
