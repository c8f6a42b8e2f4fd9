/*
 * Service that speaks the incoming caller's number aloud while the phone rings. onCreate creates a
 * speech synthesizer and registers a call-state listener. Ringing passes the number to synthesis,
 * going off-hook stops the speech, and onDestroy unregisters the listener and stops speaking.
 * Binding is not supported.
 */
package com.quarenia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.cloud.speech.SpeechSynthesizer;

/**
 * 语音来电呼叫
 */
public class VoiceCallService extends Service {

	//语音合成对象
	private SpeechSynthesizer mTts;

	private TelephonyManager mTeleManager;
	private VoicePhoneStateListener mListener;

	private static final String TAG = VoiceCallService.class.getName();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mTts = SpeechSynthesizer.createSynthesizer(this);
		mTeleManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mListener = new VoicePhoneStateListener();
		// Only call-state changes are delivered, and the listener stays registered until
		// onDestroy.
		mTeleManager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public void onDestroy() {
		// Unregistering before stopping the speech means no ringing event can start new speech
		// during shutdown.
		mTeleManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
		stopPlayTextSound();
	}

	private void showTip(final String str) {

	}

	public void startPlayTextSound(String strText) {
        synthetizeInSilence(strText);
    }

	private void stopPlayTextSound(){
		mTts.stopSpeaking();
	}

	private void synthetizeInSilence(String soundText) {

		// Recreates the synthesizer when it is null, so synthesis still has an instance if none is
		// held.
		if (null == mTts) {
			mTts = SpeechSynthesizer.createSynthesizer(this);
        }

        // 设置在线合成发音人
		String role = "xiaoyan";
		mTts.setParameter("voice_name", role);
		// 设置合成语速
		int speed = 50;
		// Speed and volume are passed as decimal strings, both 50 here.
		mTts.setParameter("speed", speed + "");
		// 设置合成音量
		int volume = 50;
		mTts.setParameter("volume", volume + "");

		// No listener is passed, so nothing in this service reacts to progress or completion.
		mTts.startSpeaking(soundText, null);

	}


	class VoicePhoneStateListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// States other than ringing and off-hook, such as idle, fall through unhandled, so
			// speech begun on a missed call runs until it finishes.
			switch(state){
				case TelephonyManager.CALL_STATE_RINGING:/** 来电响铃 */
					startPlayTextSound(incomingNumber);
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:/** 电话接通 */
					stopPlayTextSound();
					break;
			}
		}
	}
}
