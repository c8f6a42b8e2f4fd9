/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

/**
 * The phone's microphone: what a run or a test says here is heard by the next listening session
 * (understanding or dictation), once. Nothing said means silence.
 */
public final class Microphone {

    private static String sSpoken;

    public static void say(String text) {
        sSpoken = text;
    }

    static String hear() {
        String text = sSpoken;
        sSpoken = null;
        return text;
    }
}
