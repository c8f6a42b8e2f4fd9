/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.speech;

/** An error of the speech cloud: its code and a short description. */
public class SpeechError {

    private final int mCode;

    public SpeechError(int code) {
        mCode = code;
    }

    public SpeechError(SpeechError error) {
        this(error.mCode);
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getPlainDescription(boolean withCode) {
        String description;
        if (mCode == Listening.ERROR_NO_SPEECH) {
            description = "没有检测到语音";
        } else if (mCode == 10114 || mCode == 20002) {
            description = "网络连接超时";
        } else {
            description = "语音服务出错";
        }
        return withCode ? description + "（错误码：" + mCode + "）" : description;
    }
}
