/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

/** Sign-in to the speech cloud: a plain stand-in that completes without error. */
public class SpeechUser {

    private static final SpeechUser sUser = new SpeechUser();

    public static SpeechUser getUser() {
        return sUser;
    }

    public void login(Context context, String user, String password, String params, SpeechListener listener) {
        if (listener != null) {
            listener.onCompleted(null);
        }
    }
}
