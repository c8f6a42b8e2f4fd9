/*
 * Runs as a sticky Android service that watches the SMS content provider. For each new unread
 * inbox message it shows a system-alert dialog with the sender, contact name, body and time,
 * and/or reads the message aloud with the speech synthesizer, depending on two flags in AppCommon.
 * From the dialog's buttons the user can reply by SMS, which also records the reply as sent. The
 * same dialog can call the sender or delete the message after a confirmation, toggle read-aloud,
 * or dictate text by voice into the reply field. The observer sets mCurrentSmsId and
 * mLastRevSmsDate, and the delete button and the duplicate check rely on them.
 */
package com.quarenia.service;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarenia.R;
import com.quarenia.common.AppCommon;
import com.quarenia.common.JsonParser;
import com.quarenia.common.Util;
import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SpeechUser;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

@TargetApi(9)
public class VoiceServiceSms extends Service{
	private static final String TAG = VoiceServiceSms.class.getName();
	
	//SDCARD路径
	public final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	//短信数据库监听对象
	private SmsObserver mSmsObserver;
	
	//短信Dialog组件
	private AlertDialog mSmsDialog;
	
	//短信电话窗口
	private AlertDialog mSmsCallDialog;
	
	//短信发送组件
	private EditText mEditReplaySms;
	
	//短信回复Dialog中相关TextView
	private TextView mTvBtnSendSms;
	private TextView mTvName;
	private TextView mTvNumber;
	private TextView mTvSms;
	private TextView mTvTime;
    private ImageView mImageBtnPlay;
	private ImageView mImgBtnStartAsr;
	
	/**
	 * Date in milliseconds of the newest inbox message already handled; at -1 the first message
	 * always passes the newer-than check.
	 */
	private long mLastRevSmsDate = -1;
	private String mCurrentSmsPhoneNumber = "";
	/**
	 * _id of the message shown in the dialog, which the delete button targets; it stays -1 until
	 * the observer handles a message.
	 */
	private int mCurrentSmsId = -1;
	/**
	 * The wired widgets below belong to this view, and the observer installs it as the dialog
	 * content when a message arrives.
	 */
	private View mSmsDlgContentView = null;
	private AnimationDrawable mStartRecordAnim = null;
	
    //语音合成对象
	private SpeechSynthesizer mSpeechSynthesizer;
	private SpeechRecognizer iatRecognizer;
	private Handler mStateHandler;
	
	public static final int EVENT_PLAY_START = 1;
	public static final int EVENT_PLAY_STOP = 2;
    
	//听写监听器
    RecognizerListener recognizerListener = new RecognizerListener() {	
		@Override
		public void onBeginOfSpeech() {
			mImgBtnStartAsr.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
			// The background resource set just above must be an animation drawable for this cast
			// to succeed and the animation to start.
			mStartRecordAnim = (AnimationDrawable) mImgBtnStartAsr.getBackground();
			mStartRecordAnim.start();
		}
		
		@Override
		public void onError(SpeechError err) {
			// Re-enables the button, which was disabled when listening started, so the user can
			// try again.
			mImgBtnStartAsr.setEnabled(true);
			if(mStartRecordAnim != null)
				mStartRecordAnim.stop();
			mStartRecordAnim = null;
			mImgBtnStartAsr.setBackgroundResource(R.drawable.bg_sms_btn_voice);
		}
		
		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {}
		
		@Override
		public void onVolumeChanged(int volume) {}
		
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Each result is parsed from its JSON string and appended, so multi-part results build
			// up in the field; the cursor is then moved to the end.
			String text = JsonParser.parseIatResult(results.getResultString());
			mEditReplaySms.append(text);
			mEditReplaySms.setSelection(mEditReplaySms.length());
			// The button is enabled again only after the final result, so a new dictation cannot
			// start while results still arrive.
			if(isLast)
			    mImgBtnStartAsr.setEnabled(true);
		}
		
		@Override
		public void onEndOfSpeech() {
			if(mStartRecordAnim != null)
				mStartRecordAnim.stop();
			mStartRecordAnim = null;	
			mImgBtnStartAsr.setBackgroundResource(R.drawable.bg_sms_btn_voice);
		
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		// Logs in to the speech library before initTTS creates the synthesizer.
		SpeechUser.getUser().login(VoiceServiceSms.this, null, null, "appid=YOUR_APP_ID" , null);
		initTTS();
		// The handler is created in onCreate on the main thread, so its messages switch the play
		// button's icon on that thread.
		mStateHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
			switch(msg.what){
				case EVENT_PLAY_START:
					Log.d(TAG, "sms voice play start...");
					mImageBtnPlay.setBackgroundResource(R.drawable.bg_sms_btn_play_start);
					break;
				case EVENT_PLAY_STOP:
					Log.d(TAG, "sms voice play stop...");
					mImageBtnPlay.setBackgroundResource(R.drawable.bg_sms_btn_play);
					break;
				}
				super.handleMessage(msg);
			}	
		};
		
		//监听短信数据库变化
		mSmsObserver = new SmsObserver(new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mSmsObserver);
		
		//短信回复
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSmsDlgContentView = layoutInflater.inflate(R.layout.voice_sms_window, null);
		
		// The dialog is owned by a service rather than an activity, so it needs the system window
		// type set on the next line to appear.
		mSmsDialog = new AlertDialog.Builder(VoiceServiceSms.this).create();
		mSmsDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	//必须显示在所有界面
		mSmsDialog.setView(layoutInflater.inflate(R.layout.voice_sms_window, null));
		
		// Widgets are looked up in mSmsDlgContentView, the same instance the observer later passes
		// to setContentView, so text set on them shows in the dialog.
		mTvBtnSendSms = (TextView)mSmsDlgContentView.findViewById(R.id.textViewSend);
		mEditReplaySms = (EditText)mSmsDlgContentView.findViewById(R.id.editTextReplaySms);
		mTvName = (TextView)mSmsDlgContentView.findViewById(R.id.textViewName);
		mTvNumber = (TextView)mSmsDlgContentView.findViewById(R.id.textViewNumber);
		mTvSms = (TextView)mSmsDlgContentView.findViewById(R.id.textViewSms);
		mTvTime = (TextView)mSmsDlgContentView.findViewById(R.id.textViewTime);
		// The underline is added to the paint's other flags.
		mTvNumber.getPaint().setFlags(mTvNumber.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		ImageView imgBtnClose = (ImageView)mSmsDlgContentView.findViewById(R.id.imageViewClose);
		ImageView imgBtnCall = (ImageView)mSmsDlgContentView.findViewById(R.id.imageViewCall);
		ImageView imgBtnDelete = (ImageView)mSmsDlgContentView.findViewById(R.id.imageViewDelete);
		mImageBtnPlay = (ImageView)mSmsDlgContentView.findViewById(R.id.imageViewPlay);
		mImgBtnStartAsr = (ImageView)mSmsDlgContentView.findViewById(R.id.imageViewStartAsr);
		
		//事件处理
		mTvBtnSendSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = mTvNumber.getText().toString();
				String smsContent = mEditReplaySms.getText().toString();
				
				if(!smsContent.isEmpty()){
					SmsManager manager = SmsManager.getDefault();
					// divideMessage splits text longer than one SMS into parts, and each part is
					// sent as its own message with no sent or delivery intents.
					ArrayList<String> smsList = manager.divideMessage(smsContent);
					for(String textSms : smsList){
						manager.sendTextMessage(phoneNumber, null, textSms, null, null);
						Log.d(TAG, textSms);
					}
			
					//添加短信到已发送信箱
					ContentValues values = new ContentValues();
					//发送时间
					values.put("date", System.currentTimeMillis());
					//是否已读
					values.put("read", 1);
					//1=inbox;2=sent;3=draft
					values.put("type", 2);
					//发送号码
					values.put("address", phoneNumber);
					//短信内容
			        values.put("body", smsContent);
			        //插入短信数据库
			        getContentResolver().insert(Uri.parse("content://sms"), values);
			        Log.d(TAG, "insert replay sms to database");
			       
			        // The field is cleared only after a send, so empty content leaves it as it was
			        // and only shows the toast.
			        mEditReplaySms.setText("");
				}else{
					Toast.makeText(VoiceServiceSms.this, getString(R.string.voice_smscontent_isempty), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		//关闭短信Dialog
		imgBtnClose.setOnClickListener(new View.OnClickListener() {      
			@Override
			public void onClick(View v) {
				mSmsDialog.dismiss();
			}
		});
		
		//拨打电话
		imgBtnCall.setOnClickListener(new View.OnClickListener() {       
			@Override
			public void onClick(View v) {
				// Name and number are read from the dialog's views. The number goes into a field
				// so that the positive-button callback, built anew on each click, dials it.
				TextView textName = (TextView)mSmsDialog.findViewById(R.id.textViewName);
				TextView textNumber = (TextView)mSmsDialog.findViewById(R.id.textViewNumber);
				String name = textName.getText().toString();
				String number = textNumber.getText().toString();
				mCurrentSmsPhoneNumber = number;
				
				mSmsCallDialog.setTitle(getString(R.string.action_bodadianhua));
				mSmsCallDialog.setMessage(name + "\n" + number);
				// setButton replaces the earlier listener for that button, which lets the call and
				// delete handlers share mSmsCallDialog by reconfiguring it on every click.
				mSmsCallDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.sure), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();    
						callPhoneNumber(mCurrentSmsPhoneNumber);
						Log.d(TAG, "SMS Dialog: call current sms phone number " + mCurrentSmsPhoneNumber);
						// After dialing, both the confirmation dialog and the SMS dialog are
						// closed.
						mSmsDialog.dismiss();
					}
				});
				mSmsCallDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();    
					}
				});
				mSmsCallDialog.show();
			}
		});
		
		//删除当前短信
		imgBtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               mSmsCallDialog.setTitle(getString(R.string.voice_delete_sms));
               mSmsCallDialog.setMessage(getString(R.string.voice_be_sure_delete_sms));
               mSmsCallDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.sure), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 
						ContentResolver cr = getContentResolver();
						// Targets the id of the message that the dialog shows.
						// While that is still -1, the delete matches no row.
						cr.delete(Uri.parse("content://sms"), "_id=" + mCurrentSmsId, null);
						Log.d(TAG, "SMS Dialog: delete current sms, _id=" + mCurrentSmsId);
						mSmsDialog.dismiss();
					}
				});
				mSmsCallDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();    
					}
				});
				mSmsCallDialog.show();
			}
		});
		
		//语音朗读短信
		mImageBtnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textViewSms = (TextView)mSmsDialog.findViewById(R.id.textViewSms);
				String strSmsContent = textViewSms.getText().toString();
				
				// The same button toggles: it stops speech while speaking, and otherwise reads
				// aloud the body shown in the dialog.
				if(mSpeechSynthesizer.isSpeaking()){
					mSpeechSynthesizer.stopSpeaking();
				}else{
					synthetizeInSilence(strSmsContent);
				}
			}
		});
		
		//语音输入短信
		mImgBtnStartAsr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iatRecognizer = SpeechRecognizer.createRecognizer(VoiceServiceSms.this);
				
				if(iatRecognizer.isListening()){
					iatRecognizer.stopListening();
				}else{
					// Disabling the button blocks repeated taps until the listener's onError or
					// final onResult enables it again.
					mImgBtnStartAsr.setEnabled(false);
					showIatInvisible();
				}
			}
		});
		
		// Created only at the end of onCreate, after the handlers that use it are wired; those
		// handlers run later, on user clicks.
		mSmsCallDialog = new AlertDialog.Builder(this).create();
		mSmsCallDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	//必须显示在所有界面
	}
	
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then registers the observer again.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// iatRecognizer stays null until the first dictation, hence the check.
		if(iatRecognizer != null){
			iatRecognizer.cancel();
		}
		getContentResolver().unregisterContentObserver(mSmsObserver);
		mSmsDialog.dismiss();
		mSmsCallDialog.dismiss();
	}
    
	//初始化在线语音合成对象
	public void initTTS(){
		mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this);
	}
	
	 /**
	  * Reacts to SMS provider changes by picking the newest unread inbox message and, if it is
	  * newer than the last one handled, showing and/or speaking it.
	  */
	 public class SmsObserver extends ContentObserver
	 {
           public SmsObserver(Handler handler)
        {
              super(handler);
            
        }
        //收信箱接收短信动作
	    @Override
	    public void onChange(boolean selfChange)
	     {      
	            super.onChange(selfChange);
	            Log.d(SmsObserver.class.getName(), "message box change...");
	            
	            //读取未读消息
	            ContentResolver cr = getContentResolver();
	            // Selects unread inbox rows with status -1, newest first, so the first row is the
	            // latest message.
	            Cursor cursor = cr.query(Uri.parse("content://sms/inbox"), 
	            		        null, " read=? and status=?", new String[]{"0", "-1"}, "date desc");
	            
	            //新短信号码、内容、时间
	            String strPhoneNumber, strSms, msg = "";
	            long smsDate;
	            int smsId;
	            
	            //为了区分不同的消息
                if(cursor != null && cursor.getCount() > 0){
                	Log.d(SmsObserver.class.getName(), "Sms change: query sms count is " + cursor.getCount());
                	cursor.moveToFirst();

					int phoneColumn = cursor.getColumnIndex("address");
					int smsColumn = cursor.getColumnIndex("body");
					int dateColumn = cursor.getColumnIndex("date");
					int smsIdColumn = cursor.getColumnIndex("_id");
					
					// getColumnIndex returns -1 for an absent column; all four columns are needed,
					// otherwise the change is only logged.
					if(phoneColumn != -1 && smsColumn != -1 && dateColumn != -1 && smsIdColumn != -1){
						strPhoneNumber = cursor.getString(phoneColumn);
						strSms = cursor.getString(smsColumn);
						smsDate = cursor.getLong(dateColumn);
						smsId = cursor.getInt(smsIdColumn);
						
						//屏蔽重复收信
						if(smsDate <= mLastRevSmsDate){
							Log.d(SmsObserver.class.getName(), "Sms change: don't receive new sms");
							cursor.close();
							return;
						}
							
						mLastRevSmsDate = smsDate;
						mCurrentSmsId = smsId;
						
						msg += strPhoneNumber + getString(R.string.voice_send_new_sms) + strSms + "\n";
						Log.d(SmsObserver.class.getName(), "New sms: " + msg);
						
						//显示弹窗和语音播报
						if(AppCommon.g_bSmsDialogShow){
							Log.d(SmsObserver.class.getName(), "New sms: show sms dialog...");
							// setContentView after show() puts the pre-wired shared view in place
							// of the view given earlier.
							mSmsDialog.show();
							mSmsDialog.setContentView(mSmsDlgContentView);
							String strName = Util.getContactNameByPhoneNumber(VoiceServiceSms.this, strPhoneNumber);
							// A sender not found in contacts gets an empty name instead of null.
							if(strName == null)
								strName = "";
							mTvName.setText(strName);
							mTvNumber.setText(strPhoneNumber);
							mTvSms.setText(strSms);
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
							// java.sql.Date extends java.util.Date, so the formatter accepts it
							// and prints the millisecond time as yyyy-MM-dd HH:mm:ss.
							Date dateTemp = new Date(smsDate);
							mTvTime.setText(format.format(dateTemp));
						}
						if(AppCommon.g_bSmsVoicePlay){
							Log.d(SmsObserver.class.getName(), "New sms: play sms voice...");
							startPlayTextSound(msg);
						}
						
					}else{
						Log.i(SmsObserver.class.getName(), "Sms change: column is -1");
					}
				}
                // Closes the cursor on every path except the duplicate early return, which closes
                // it itself.
                if(cursor != null){
                	cursor.close();
                }
            }      
	  }
    
    
    //外部接口，播放文本
    public void startPlayTextSound(String strText){
    	synthetizeInSilence(strText);
    }
    
    //关闭播放
    private void stopPlayTextSound(){
    	if(mSpeechSynthesizer != null)
    		mSpeechSynthesizer.stopSpeaking();
    }
    
    private void synthetizeInSilence(String strText){
    	// Creates the synthesizer again if it is missing; normally initTTS has already made it in
    	// onCreate.
    	if(mSpeechSynthesizer == null){
			mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this); 
		}
		
		// Each call sets voice name, speed 50 and volume 50 again, passed as strings, before
		// speaking; a null listener means no synthesis callbacks arrive.
		String role = "xiaoyan";
		mSpeechSynthesizer.setParameter("voice_name", role);
		int speed = 50;	//语速
		mSpeechSynthesizer.setParameter("speed", ""+speed);
		int volume = 50;	//音量
		mSpeechSynthesizer.setParameter("volume", ""+volume);
		//开始合成
		mSpeechSynthesizer.startSpeaking(strText, null);
    }
    
    //拨打电话
    private void callPhoneNumber(String phoneNumber){
    	// ACTION_CALL places the call directly rather than opening the dialer.
    	// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
    	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(intent);
    }
    
    public void showIatInvisible(){
    	// A fresh recognizer replaces the one created in the click handler before its parameters
    	// are set.
    	iatRecognizer = SpeechRecognizer.createRecognizer(this);
    	String ENGINE_TYPE = "iat";
		iatRecognizer.setParameter("cloud_grammar", null);
		iatRecognizer.setParameter("domain", ENGINE_TYPE);
		String rate = "rate16k";
		// rate holds the literal rate16k, so the else branch runs and sample_rate is 16000.
		if (rate.equals("rate8k")) {
			iatRecognizer.setParameter("sample_rate", "8000");
		} else {
			iatRecognizer.setParameter("sample_rate", "16000");
		}
		// Results and speech events go to recognizerListener, which updates the mike button and
		// the reply field.
		iatRecognizer.startListening(recognizerListener);
	}
}
