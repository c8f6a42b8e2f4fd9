/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Dictation: one last result whose "ws" entries hold what was heard, a character each. */
public class SpeechRecognizer extends Listening {

    private RecognizerListener mListener;

    public static SpeechRecognizer createRecognizer(Context context) {
        return new SpeechRecognizer();
    }

    public void startListening(RecognizerListener listener) {
        mListener = listener;
        listen();
    }

    public boolean isListening() {
        return active();
    }

    public void stopListening() {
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
            JSONArray ws = new JSONArray();
            for (int i = 0; i < text.length(); i++) {
                JSONObject word = new JSONObject().put("w", text.substring(i, i + 1));
                ws.put(new JSONObject().put("cw", new JSONArray().put(word)));
            }
            mListener.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void onFailure(SpeechError error) {
        mListener.onError(error);
    }
}
