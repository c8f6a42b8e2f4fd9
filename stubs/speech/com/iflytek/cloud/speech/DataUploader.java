/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import java.util.HashMap;

/** Upload of user data to the speech cloud: a plain stand-in that completes without error. */
public class DataUploader {

    private final HashMap<String, String> mParams = new HashMap<String, String>();

    public DataUploader(Context context) {
    }

    public void setParameter(String key, String value) {
        mParams.put(key, value);
    }

    public void uploadData(SpeechListener listener, String name, byte[] data) {
        if (listener != null) {
            listener.onCompleted(null);
        }
    }
}
