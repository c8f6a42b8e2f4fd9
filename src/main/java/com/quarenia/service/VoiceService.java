/*
 * Runs as an unbound Android service that drives cloud speech recognition and speech synthesis,
 * and reports each step to the app through broadcasts limited to its own package. onCreate logs in
 * to the speech SDK and uploads app-name phrases and contact names when a network is present. It
 * then loads the call log and the SMS history on two looper threads into AppCommon, creates the
 * understander and registers the receiver. The receiver turns incoming actions into starting,
 * stopping or cancelling recognition, speaking text, or routing recognition through a Bluetooth
 * headset. Every outgoing broadcast is built from mBroadIntent, whose action and extras are
 * overwritten for each event.
 */
package com.quarenia.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.quarenia.R;
import com.quarenia.common.AppCommon;
import com.quarenia.common.JsonParser;
import com.quarenia.common.Util;
import com.quarenia.entity.CallEntity;
import com.quarenia.entity.CallLogEntity;
import com.quarenia.entity.SmsEntity;
import com.quarenia.entity.SmsLogEntity;
import com.iflytek.cloud.speech.DataUploader;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SpeechUnderstander;
import com.iflytek.cloud.speech.SpeechUnderstanderListener;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.speech.UnderstanderResult;
import com.iflytek.cloud.util.ContactManager;
import com.iflytek.cloud.util.UserWords;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VoiceService extends Service {
	/**
	 * Created on the first call to startPlayTextSound and null until then, which is why
	 * stopPlayTextSound checks it.
	 */
	private SpeechSynthesizer mSpeechSynthesizer;
	private SpeechUnderstander  mSpeechUnderstander;
	/**
	 * Fixed at "rate8k", so both recognition starters set sample_rate to 8000.
	 */
	private final String mRecordRate = "rate8k";
	/**
	 * Separate uploaders for contact names (mContactListener) and app-name user words
	 * (initXunFei).
	 */
	private DataUploader mDataUploader;
	private DataUploader mUserWordUploader;
	/**
	 * One intent reused by every broadcast; its package is set once in onCreate and each sender
	 * only changes the action and extras.
	 */
	private Intent mBroadIntent = new Intent();
	private AudioManager mAudioManager;
	private BluetoothAdapter mBtAdapter;
	/**
	 * Headset proxy from the latest profile connection; null before the first one and after
	 * onServiceDisconnected.
	 */
	private BluetoothHeadset mHeadset;
	private boolean mIsHeadsetOn;
	/**
	 * Headset devices that were connected at the moment the proxy connected.
	 */
	private List<BluetoothDevice> mHeadsetDevices;
	
	private static final String KEY_SOURCEBLUETOOTH = "SoundSourceBluetooth";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		// The package restriction applies to every later broadcast because all of them are built
		// from this intent.
		mBroadIntent.setPackage(getPackageName());
		// Without a network the login and both uploads are skipped and only no_network is
		// broadcast; history loading and receiver registration below still run.
		if(Util.isNetworkConnected(this)){
			initXunFei();
		}else {
			mBroadIntent.setAction("com.bluesoleil.voice.no_network");
			sendBroadcast(mBroadIntent);
		}
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		/**===========加载电话==============**/
		Thread calllog = new Thread(new Runnable() {

			@Override
			public void run() {
				// AsyncQueryHandler is a Handler, so the thread that builds it needs a Looper.
				// onQueryComplete is then delivered on this thread, and loop() keeps it alive
				// until onQueryComplete quits the looper.
				Looper.prepare();
				AsyncQueryCalllog asyncQueryCalllog = new AsyncQueryCalllog(
						getContentResolver());
				// Null projection, selection and sort order fetch all columns of all call-log rows
				// in the provider's own order.
				asyncQueryCalllog.startQuery(0, null,
						CallLog.Calls.CONTENT_URI, null, null, null, null);
				Looper.loop();
				
			}
		});
		calllog.start();
		/**===========加载短信==============**/
		Thread sms = new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				AsyncQuerySms asyncQuerySms = new AsyncQuerySms(
						getContentResolver());
				Uri uri = Uri.parse("content://sms/");
				// Only the three columns AsyncQuerySms reads; "date desc" delivers the newest
				// message first.
				String[] projection = new String[] { "thread_id", "address","date"};
				asyncQuerySms.startQuery(0, null, uri, projection, null, null,
						"date desc");
				Looper.loop();
			}
		}) ;
		sms.start();
		// Created before the receiver is registered, so no receiver callback finds
		// mSpeechUnderstander null.
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bluesoleil.voice.start_mic");
		filter.addAction("com.bluesoleil.voice.start_synthesizer");
		filter.addAction("com.bluesoleil.voice.call.canceled");
		filter.addAction("com.bluesoleil.voice.call.stop.synthesizer");
		filter.addAction("com.bluesoleil.voice_app.canceled");
		filter.addAction("com.bluesoleil.main.voice.start_mic");
		filter.addAction("com.bluesoleil.voice_cancel");
		filter.addAction("com.bluesoleil.voice_source_to_bt");
		filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
		// From Android 13 the receiver is registered as not exported, so other apps cannot send it
		// these actions; older versions register without a flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	/**
	 * Starts dictation whose events go to understanderListener and come back as
	 * com.bluesoleil.voice.* broadcasts; showMainSpeechUnderstanderNoPop is the same setup with
	 * mainUnderListener.
	 */
	public void showSpeechUnderstanderNoPop(){
		//清空参数
    	mSpeechUnderstander.setParameter("cloud_grammar", null);
		mSpeechUnderstander.setParameter("domain", "iat");
		// mRecordRate is final, so this branch is the one taken and the engine records at 8000 Hz.
		if (mRecordRate.equals("rate8k")) {
			mSpeechUnderstander.setParameter("sample_rate", "8000");
		} else if (mRecordRate.equals("rate16k")) {
			mSpeechUnderstander.setParameter("sample_rate", "16000");
		}
		mSpeechUnderstander.startUnderstanding(understanderListener);
	}
	/**
	 * Relays recognition events started by start_mic as com.bluesoleil.voice.* broadcasts.
	 */
	SpeechUnderstanderListener understanderListener = new SpeechUnderstanderListener() {

		@Override
		public void onBeginOfSpeech() {
			mBroadIntent.setAction("com.bluesoleil.voice.begin");
			sendBroadcast(mBroadIntent);
		}

		@Override
		public void onEndOfSpeech() {
			mBroadIntent.setAction("com.bluesoleil.voice.endofspeech");
			sendBroadcast(new Intent(mBroadIntent));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {
			
		}

		@Override
		public void onResult(UnderstanderResult result) {
			// JsonParser turns the SDK's JSON result into display text.
			String resultText = JsonParser.parseUnderstandResult(result.getResultString());
			// An empty text and the voice_no_result string are both dropped, so neither produces a
			// result broadcast.
			if (!resultText.isEmpty()) {
				if(!resultText.equals(getString(R.string.voice_no_result))){
					mBroadIntent.setAction("com.bluesoleil.voice.result");
					mBroadIntent.putExtra("result", resultText);
					sendBroadcast(mBroadIntent);
				}
			}
		}

		@Override
		public void onError(SpeechError error) {
			mBroadIntent.setAction("com.bluesoleil.voice.error");
			// The extra carries the SDK's numeric error code.
			mBroadIntent.putExtra("error", error.getErrorCode());
			sendBroadcast(mBroadIntent);
		}

		@Override
		public void onVolumeChanged(int volume) {
			
		}
	};
	@Override
	public void onDestroy() {
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * Logs in to the speech SDK and uploads the vocabulary it should recognise: app-launch
	 * phrases, then contact names.
	 */
	private void initXunFei() {
		SpeechUser user = SpeechUser.getUser();
		// The outcome arrives in loginListener, which reports only failures.
		user.login(this, null, null, "appid=YOUR_APP_ID", loginListener);
		mDataUploader = new DataUploader(this);
		mUserWordUploader = new DataUploader(this);
		//上传用户词表
		try{
			UserWords userWords = new UserWords();
			// Util.getAllAppNames yields one comma-separated string; with names "A,B" two words
			// are added, each the action_dakai string followed by one name.
			String[] appNames = Util.getAllAppNames(this).split(",");
			for(int i = 0;i<appNames.length;i++){
				userWords.putWord(getString(R.string.action_dakai)+appNames[i]);
			}
			// The user-word list is sent as the UTF-8 bytes of its text form.
			byte[] datas = userWords.toString().getBytes("utf-8");
			mUserWordUploader.setParameter("subject","uup");
			mUserWordUploader.setParameter("data_type","userword");
			mUserWordUploader.uploadData(null, "userwords", datas);
		}catch(Exception e){
			e.printStackTrace();
		}
		//上传联系人
		ContactManager mgr = ContactManager.createManager(this, mContactListener);
		// The names arrive asynchronously in mContactListener, which uploads them.
		mgr.asyncQueryAllContactsName();
		
	}
	/**
	 * Speaks the given text with fixed settings: voice "xiaoyan", speed 50, volume 50.
	 */
	private void startPlayTextSound(String textSound){
		if( null == mSpeechSynthesizer ){
			//创建合成对象
			mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer( this);
        }
		String voicer = "xiaoyan";
		// 设置合成
		mSpeechSynthesizer.setParameter("voice_name",voicer);
		int speed = 50;
		// The SDK takes parameter values as strings, so 50 is sent as "50".
		mSpeechSynthesizer.setParameter("speed", speed+"");
		int volume = 50;
		mSpeechSynthesizer.setParameter("volume", volume+"");
		// No synthesizer listener is passed, so this service gets no progress or completion
		// events.
		mSpeechSynthesizer.startSpeaking(textSound,null);
	}
	/**
	 * Does nothing if no text has been spoken yet, because the synthesizer is created lazily.
	 */
	private void stopPlayTextSound(){
		if(mSpeechSynthesizer!=null){
			mSpeechSynthesizer.stopSpeaking();
		}
	}
	/**
	 * Dispatches every action registered in onCreate; the mic actions toggle, stopping a running
	 * session or starting a new one.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.bluesoleil.voice.start_mic")){
				// A second start_mic during recognition ends it and reports endofspeech instead of
				// starting another session.
				if(mSpeechUnderstander.isUnderstanding()){
					mSpeechUnderstander.stopUnderstanding();
					mBroadIntent.setAction("com.bluesoleil.voice.endofspeech");
					sendBroadcast(mBroadIntent);
				}else {
					showSpeechUnderstanderNoPop();
				}
			}else if(action.equals("com.bluesoleil.voice.start_synthesizer")){
				String text = intent.getStringExtra("content");
				startPlayTextSound(text);
				// When AppCommon.g_bVoiceSouceBluetooth is set and SCO is on, for example after a
				// headset recognition turned it on in startRecognizeListener, SCO is switched off
				// after speaking starts.
				if(AppCommon.g_bVoiceSouceBluetooth){
					//判断手机当前是否连接蓝牙耳机
					if(mAudioManager.isBluetoothScoOn()){
						//关闭蓝牙通道
						mAudioManager.setBluetoothScoOn(false);
					    mAudioManager.stopBluetoothSco();
					}
				}
			}else if(action.equals("com.bluesoleil.voice.call.canceled")){
				startPlayTextSound(getString(R.string.voice_call_canceled));
			}else if(action.equals("com.bluesoleil.voice.call.stop.synthesizer")){
				stopPlayTextSound();
			}else if(action.equals("com.bluesoleil.voice_app.canceled")){
				startPlayTextSound(getString(R.string.voice_app_cancel));
			}else if(action.equals("com.bluesoleil.main.voice.start_mic")){
				if(mSpeechUnderstander.isUnderstanding()){
					mSpeechUnderstander.stopUnderstanding();
					mBroadIntent.setAction("com.bluesoleil.main.voice.endofspeech");
					sendBroadcast(mBroadIntent);
				}else{
					showMainSpeechUnderstanderNoPop();
				}
			}else if(action.equals("com.bluesoleil.voice_source_to_bt")){
				if(mSpeechUnderstander.isUnderstanding()){
					mSpeechUnderstander.stopUnderstanding();
					mBroadIntent.setAction("com.bluesoleil.main.voice.endofspeech");
					sendBroadcast(mBroadIntent);
				}else{
					showMainSpeechUnderstanderNoPop();
					// The headset proxy arrives asynchronously. Understanding has already started
					// before the startRecognizeListener() listener routes audio to SCO. The proxy of
					// an earlier switch is closed first.
					if(mHeadset != null){
						mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
					}
					mBtAdapter.getProfileProxy(VoiceService.this, startRecognizeListener(), BluetoothProfile.HEADSET);
				}
			}else if(action.equals("com.bluesoleil.voice_cancel")){
				// Cancels the current recognition session; nothing is broadcast here.
				mSpeechUnderstander.cancel();
			}else if(action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)){
				intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
			}
		}
	};
	
	/**
	 * Relays recognition events of the main and Bluetooth flows as com.bluesoleil.main.voice.*
	 * broadcasts.
	 */
	SpeechUnderstanderListener mainUnderListener = new SpeechUnderstanderListener() {

		@Override
		public void onBeginOfSpeech() {
			mBroadIntent.setAction("com.bluesoleil.main.voice.begin");
			sendBroadcast(mBroadIntent);
		}

		@Override
		public void onEndOfSpeech() {
			mBroadIntent.setAction("com.bluesoleil.main.voice.endofspeech");
			sendBroadcast(new Intent(mBroadIntent));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {
			
		}

		@Override
		public void onResult(UnderstanderResult result) {
			String resultText = JsonParser.parseUnderstandResult(result.getResultString());
			if (!resultText.isEmpty()) {
				if(!resultText.equals(getString(R.string.voice_no_result))){
					mBroadIntent.setAction("com.bluesoleil.main.voice.result");
					mBroadIntent.putExtra("result", resultText);
					sendBroadcast(mBroadIntent);
				}
			}
		}

		@Override
		public void onError(SpeechError error) {
			mBroadIntent.setAction("com.bluesoleil.main.voice.error");
			mBroadIntent.putExtra("error", error.getErrorCode());
			sendBroadcast(mBroadIntent);
		}

		@Override
		public void onVolumeChanged(int volume) {
			
		}
	};
	
	/**
	 * Only onCompleted reacts; event and data callbacks are empty.
	 */
	private SpeechListener loginListener = new SpeechListener() {

		@Override
		public void onEvent(int eventType, Bundle params) {
		}

		@Override
		public void onData(byte[] data) {
			
		}

		@Override
		public void onCompleted(SpeechError error) {
			// A null error means the login succeeded, and nothing is broadcast.
			if(error!=null){
				mBroadIntent.setAction("com.bluesoleil.voice.login_failed");
				sendBroadcast(mBroadIntent);
			}
		}
	};
	/**
	 * Receives the contact-name query result started in initXunFei.
	 */
	protected ContactManager.ContactListener mContactListener = new ContactManager.ContactListener() {
		
		@Override
		public void onContactQueryFinish(String contactInfos, boolean changeFlag) {
			// When changeFlag is false nothing is uploaded.
			if(changeFlag){
				try {
					// The names are read again through ContactManager.getManager() instead of from
					// contactInfos, then sent as UTF-8.
					byte[] datas = ContactManager.getManager().queryAllContactsName().getBytes("utf-8");
					mDataUploader.setParameter("subject","uup");
					mDataUploader.setParameter("data_type","contact");
					mDataUploader.uploadData(null, "contacts", datas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Looks up the display name whose phone number exactly equals address; returns "" when there
	 * is none.
	 */
	public String getContactNameByPhoneNumber(String address) { 
        String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor cursor = getContentResolver().query( 
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, 
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", 
                new String[] { String.valueOf(address) }, null); 
        // A null cursor is treated as no match.
        if (cursor == null) { 
            return ""; 
        } else { 
            String name = ""; 
            // The loop returns on its first row, so only the first matching contact's name is
            // used; with zero rows the cursor is closed and "" is returned.
            for (int i = 0; i < cursor.getCount(); i++) { 
                cursor.moveToPosition(i); 
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME); 
                // The stored name may be null; AsyncQuerySms turns null and "" into the
                // unknown-contact string.
                name = cursor.getString(nameFieldColumnIndex); 
                cursor.close();
                return name; 
            } 
            cursor.close();
        }
        return "";
    }
	public void showMainSpeechUnderstanderNoPop(){
		//清空参数
		mSpeechUnderstander.setParameter("cloud_grammar", null);
		mSpeechUnderstander.setParameter("domain", "iat");
		if (mRecordRate.equals("rate8k")) {
			mSpeechUnderstander.setParameter("sample_rate", "8000");
		} else if (mRecordRate.equals("rate16k")) {
			mSpeechUnderstander.setParameter("sample_rate", "16000");
		}
		mSpeechUnderstander.startUnderstanding(mainUnderListener);
	}
	/**
	 * Groups the call log by number into CallLogEntity objects and publishes them in
	 * AppCommon.sLogs; runs on the calllog thread's looper.
	 */
	private class AsyncQueryCalllog extends AsyncQueryHandler {

		public AsyncQueryCalllog(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			super.onQueryComplete(token, cookie, cursor);
			List<CallLogEntity> result = new ArrayList<CallLogEntity>();
			Map<String, CallLogEntity> dataMap = new HashMap<String, CallLogEntity>();
			// With no rows the loop and sort are skipped, but the empty list is still published
			// below.
			if (cursor.getCount() != 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					String name = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.CACHED_NAME));
					// A missing or empty cached name becomes the voice_unkown_contact string.
					if (name == null) {
						name = "";
					}
					if ("".equals(name)) {
						name = getString(R.string.voice_unkown_contact);
					}
					String number = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER));
					// The DATE column holds epoch milliseconds, read as a string and parsed.
					long dateTime = Long.parseLong(cursor.getString(cursor
							.getColumnIndexOrThrow(CallLog.Calls.DATE)));
					Date date = new Date(dateTime);
					// The four strings use the "yyyy-MM-dd", "yyyy", "MM-dd" and "HH:mm" patterns
					// in the device's default time zone.
					SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String yearDate = yearDateFormat.format(date);
					SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
					String year = yearFormat.format(date);
					SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM-dd");
					String monthDate = monthDateFormat.format(date);
					SimpleDateFormat hourTimeFormat = new SimpleDateFormat("HH:mm");
					String hourTime = hourTimeFormat.format(date);
					int type = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls.TYPE));
					// Rows are grouped by number: three rows for N and one for M give two entries,
					// N with count 3 and three calls in cursor order, M with count 1.
					String key = number;
					if (!dataMap.containsKey(key)) {
						CallLogEntity callLog = new CallLogEntity();
						callLog.setNumber(number);
						callLog.setCount(1);
						callLog.setType(type);
						CallEntity callEntity = new CallEntity();
						callEntity.setName(name);
						callEntity.setPhoneNumber(number);
						callEntity.setYearDate(yearDate);
						callEntity.setYear(year);
						callEntity.setMonthDate(monthDate);
						callEntity.setHourTime(hourTime);
						callEntity.setType(type);
						callEntity.setDate(dateTime);
						callLog.getCalls().add(callEntity);
						dataMap.put(key, callLog);
					} else {
						CallLogEntity callLog = dataMap.get(key);
						callLog.setCount(callLog.getCount() + 1);
						CallEntity callEntity = new CallEntity();
						callEntity.setName(name);
						callEntity.setPhoneNumber(number);
						callEntity.setYearDate(yearDate);
						callEntity.setYear(year);
						callEntity.setMonthDate(monthDate);
						callEntity.setHourTime(hourTime);
						callEntity.setType(type);
						callEntity.setDate(dateTime);
						callLog.getCalls().add(callEntity);
					}
				}
				Iterator<String> itr = dataMap.keySet().iterator();
				while (itr.hasNext()) {
					String key = itr.next();
					result.add(dataMap.get(key));
				}
				// Orders groups by date, latest first; equal dates return 0.
				Collections.sort(result, new Comparator<CallLogEntity>() {

					@Override
					public int compare(CallLogEntity object1,
							CallLogEntity object2) {
						// count - 1 is the index of the last call added, because every count
						// increment is paired with one add, so each group is compared by its
						// last-appended call.
						long a = object1.getCalls().get(object1.getCount() - 1)
								.getDate();
						long b = object2.getCalls().get(object2.getCount() - 1)
								.getDate();
						return a > b ? -1 : (a == b ? 0 : 1);
					}
				});
			}
			// Replaces the shared list even when it is empty.
			AppCommon.sLogs = result;
			cursor.close();
			// Quitting ends Looper.loop() in the calllog thread, so the thread finishes after this
			// one query.
			Looper.myLooper().quit();
		}
	}
	/**
	 * Groups SMS rows by address into SmsLogEntity objects with their thread ids and publishes
	 * them in AppCommon.sSmsLogs.
	 */
	private class AsyncQuerySms extends AsyncQueryHandler {

		public AsyncQuerySms(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			super.onQueryComplete(token, cookie, cursor);
			List<SmsLogEntity> result = new ArrayList<SmsLogEntity>();
			Map<String, SmsLogEntity> dataMap = new HashMap<String, SmsLogEntity>();
			String name = null;
			String phoneNumber = null;
			SmsLogEntity smsLog = null;
			SmsEntity smsEntity = null;
			long dateTime = 0;

			if (cursor.getCount() != 0) {
				if (cursor.moveToFirst()) {
					int thread_idColumn = cursor.getColumnIndex("thread_id");
					int phoneColumn = cursor.getColumnIndex("address");
					int dateColumn = cursor.getColumnIndex("date");
					do {
						phoneNumber = cursor.getString(phoneColumn);
						// Each message row triggers its own contacts query on this thread.
						name = getContactNameByPhoneNumber(phoneNumber);
						if (name == null) {
							name = "";
						}
						if("".equals(name)){
							name = getString(R.string.voice_unkown_contact);
						}
						long thread_id = cursor.getLong(thread_idColumn);
						// The date is parsed here for the entity and again below for formatting;
						// both give the same value.
						dateTime = Long.parseLong(cursor.getString(dateColumn));
						Date date = new Date(Long.parseLong(cursor
								.getString(dateColumn)));
						SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String yearDate = yearDateFormat.format(date);
						SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
						String year = yearFormat.format(date);
						SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM-dd");
						String monthDate = monthDateFormat.format(date);
						SimpleDateFormat hourTimeFormat = new SimpleDateFormat("HH:mm");
						String hourTime = hourTimeFormat.format(date);
						// Grouping by address works the same way as the call-log grouping, with
						// each message appended to its group's list.
						String key = phoneNumber;
						if (!dataMap.containsKey(phoneNumber)) {
							smsLog = new SmsLogEntity();
							smsLog.setNumber(phoneNumber);
							smsLog.setCount(1);
							smsEntity = new SmsEntity();
							smsEntity.setName(name);
							smsEntity.setDate(dateTime);
							smsEntity.setPhoneNumber(phoneNumber);
							smsEntity.setYearDate(yearDate);
							smsEntity.setYear(year);
							smsEntity.setMonthDate(monthDate);
							smsEntity.setHourTime(hourTime);
							smsEntity.setThreadId(thread_id);
							smsLog.getList().add(smsEntity);
							dataMap.put(key, smsLog);
						} else {
							smsLog = dataMap.get(key);
							smsLog.setCount(smsLog.getCount() + 1);
							smsEntity = new SmsEntity();
							smsEntity.setName(name);
							smsEntity.setPhoneNumber(phoneNumber);
							smsEntity.setDate(dateTime);
							smsEntity.setYearDate(yearDate);
							smsEntity.setYear(year);
							smsEntity.setMonthDate(monthDate);
							smsEntity.setHourTime(hourTime);
							smsEntity.setThreadId(thread_id);
							smsLog.getList().add(smsEntity);
						}
					} while (cursor.moveToNext());
				}
				Iterator<String> itr = dataMap.keySet().iterator();
				while (itr.hasNext()) {
					String key = itr.next();
					result.add(dataMap.get(key));
				}
				Collections.sort(result, new Comparator<SmsLogEntity>() {

					@Override
					public int compare(SmsLogEntity object1,
							SmsLogEntity object2) {
						// Because rows arrive newest first, entry 0 is each number's newest
						// message. Groups are ordered by that date, latest first.
						long a = object1.getList().get(0)
								.getDate();
						long b = object2.getList().get(0)
								.getDate();
						return a > b ? -1 : (a == b ? 0 : 1);
					}
				});
				// Unlike the call-log handler, an empty result leaves AppCommon.sSmsLogs
				// unchanged.
				AppCommon.sSmsLogs = result;
			}
			cursor.close();
			// Ends Looper.loop() in the sms thread after this single query.
			Looper.myLooper().quit();
		}
	}
	/**
	 * Builds the callback for the headset proxy requested by voice_source_to_bt; it stores the
	 * proxy and starts headset recognition with SCO audio.
	 */
	private BluetoothProfile.ServiceListener startRecognizeListener(){
		BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {

			@Override
			public void onServiceDisconnected(int profile) {
				if (profile == BluetoothProfile.HEADSET) {
					// Clearing the field stops the next Bluetooth switch from closing a
					// disconnected proxy.
					mHeadset = null;
				}
			}
		
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				if (profile == BluetoothProfile.HEADSET) {
					mHeadset = (BluetoothHeadset) proxy;
				}
				// For each headset connected at this moment, voice recognition is started on the
				// device and SCO audio is turned on; with no connected device nothing changes.
				mHeadsetDevices = mHeadset.getConnectedDevices();
				for (BluetoothDevice device : mHeadsetDevices) {
					mHeadset.startVoiceRecognition(device);
					mAudioManager.startBluetoothSco();
					mAudioManager.setBluetoothScoOn(true);
				}
			}
		};
		return listener;
	}
}
