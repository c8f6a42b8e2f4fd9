/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Speech understanding: the result carries what was heard in its "text" field. */
public class SpeechUnderstander extends Listening {

    private SpeechUnderstanderListener mListener;

    public static SpeechUnderstander createUnderstander(Context context) {
        return new SpeechUnderstander();
    }

    public void startUnderstanding(SpeechUnderstanderListener listener) {
        mListener = listener;
        listen();
    }

    public boolean isUnderstanding() {
        return active();
    }

    public void stopUnderstanding() {
        stop();
    }

    public void cancel() {
        drop();
    }

    @Override
    void onBegin() {
        mListener.onBeginOfSpeech();
    }

    @Override
    void onEnd() {
        mListener.onEndOfSpeech();
    }

    @Override
    void onHeard(String text) {
        try {
            mListener.onResult(new UnderstanderResult(new JSONObject().put("text", text).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void onFailure(SpeechError error) {
        mListener.onError(error);
    }
}
