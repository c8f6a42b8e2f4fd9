/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {

    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
