/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** The phone's speaker: what is spoken is written to the log under the tag TAG. */
public class SpeechSynthesizer {

    public static final String TAG = "SpeechSynthesizer";

    private final HashMap<String, String> mParams = new HashMap<String, String>();

    private boolean mSpeaking;

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer();
    }

    public void setParameter(String key, String value) {
        mParams.put(key, value);
    }

    public void startSpeaking(String text, Object listener) {
        mSpeaking = true;
        Log.i(TAG, "speak: " + text);
    }

    public boolean isSpeaking() {
        return mSpeaking;
    }

    public void stopSpeaking() {
        if (mSpeaking) {
            Log.i(TAG, "stop");
        }
        mSpeaking = false;
    }
}
