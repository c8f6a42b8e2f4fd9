/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One listening session, shared by understanding and dictation: the begin of speech comes at once,
 * the cloud's answer (end of speech and result, or error 10118 when nothing was said) after
 * ANSWER_MILLIS, all on the main thread. A stop answers at once with what was heard, a cancel
 * drops it.
 */
abstract class Listening {

    static final long ANSWER_MILLIS = 1000;

    static final int ERROR_NO_SPEECH = 10118;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final HashMap<String, String> mParams = new HashMap<String, String>();

    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            answer();
        }
    };

    private String mHeard;

    private boolean mActive;

    public void setParameter(String key, String value) {
        mParams.put(key, value);
    }

    void listen() {
        mHandler.removeCallbacksAndMessages(null);
        mActive = true;
        mHeard = Microphone.hear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onBegin();
            }
        });
        mHandler.postDelayed(mAnswer, ANSWER_MILLIS);
    }

    void stop() {
        if (mActive) {
            mHandler.removeCallbacks(mAnswer);
            mHandler.post(mAnswer);
        }
    }

    void drop() {
        mHandler.removeCallbacksAndMessages(null);
        mActive = false;
    }

    boolean active() {
        return mActive;
    }

    private void answer() {
        if (!mActive) {
            return;
        }
        mActive = false;
        if (mHeard == null || mHeard.isEmpty()) {
            onFailure(new SpeechError(ERROR_NO_SPEECH));
        } else {
            onEnd();
            onHeard(mHeard);
        }
    }

    abstract void onBegin();

    abstract void onEnd();

    abstract void onHeard(String text);

    abstract void onFailure(SpeechError error);
}
