/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

public interface SpeechUnderstanderListener {

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, String msg);

    void onResult(UnderstanderResult result);

    void onError(SpeechError error);

    void onVolumeChanged(int volume);
}
