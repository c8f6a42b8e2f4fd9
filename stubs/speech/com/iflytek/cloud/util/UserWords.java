/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The user's words, given to the cloud as {"userword":[{"name":"default","words":[...]}]}. */
public class UserWords {

    private final JSONArray mWords = new JSONArray();

    public void putWord(String word) {
        mWords.put(word);
    }

    @Override
    public String toString() {
        try {
            JSONObject list = new JSONObject().put("name", "default").put("words", mWords);
            return new JSONObject().put("userword", new JSONArray().put(list)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
