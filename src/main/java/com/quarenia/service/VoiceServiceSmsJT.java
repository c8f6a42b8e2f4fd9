/*
 * Watches the device SMS store and, when a newer unread inbox message appears, shows a
 * system-level dialog with the sender's name, number, text and time, plus buttons to reply, call
 * back, delete, play and start recognition. onCreate builds the observer, both dialogs and every
 * click listener. SmsObserver.onChange fills the shared layout's views and records the message
 * date and _id in fields that the later button clicks read. mLastRevSmsDate is only ever raised,
 * so within one service lifetime each message is shown at most once. onDestroy unregisters the
 * observer and dismisses both dialogs.
 */
package com.quarenia.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Paint;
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
import com.quarenia.common.Util;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 短信监听服务
public class VoiceServiceSmsJT extends Service
{
	//*************************************************************
	// 定义变量
	private static final String TAG = VoiceServiceSmsJT.class.getName();	
	
	// 联系人
	private Map<String, String> mAccountInfo = null;
	
	// 短信播放图标
	private ImageView mImageBtnPlay;
	
	// 短信接收界面控件
	private TextView   mTvBtnSendSms;
	/**
	 * Reply text typed in the dialog; cleared after a successful send.
	 */
	private EditText   mEditReplaySms;
	private TextView   mTvName;
	private TextView   mTvNumber;
	private TextView   mTvSms;
	private TextView   mTvTime;
	
	// 状态事件
    public final static int EVENT_PLAY_START      = 0x0001;
    /**
     * Codes handled by mStateHandler to swap the play icon between its playing and idle
     * backgrounds.
     */
    public final static int EVENT_PLAY_STOP       = 0x0002;
    private Handler mStateHandler;
	
	// 保存文件路径
	public final String SDCARD_PATH   = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String APP_FOLDER = "BlueSoleil";
    private static final String LOG_FOLDER = "log";
    
	//*************************************************************
	// 短信监听对象
	private SmsObserver mSmsObserver;
	
	// 上次接收到短信的时间
	private long        mLastRevSmsDate = -1;
	
	// 保存当前显示短信的号码
	private String      mCurrentSmsPhoneNumber = "";
	
	// 保存当前显示短信的序列ID
	private int         mCurrentSmsId          = -1;
	
	//*************************************************************
	// 短信提醒对话框对象
	private AlertDialog mSmsDialog;
	/**
	 * Single confirmation dialog shared by the call and delete buttons; each click resets its
	 * title, message and both buttons.
	 */
	private AlertDialog mSmsCallDialog;
	/**
	 * One inflated voice_sms_window layout; every m-prefixed view field is looked up in it, so
	 * onChange updates exactly what the dialog shows.
	 */
	private View        mSmsDlgContentView = null;
	
	//*************************************************************
	// 短信监听类
	public class SmsObserver extends ContentObserver
	{
		// 构造函数
		public  SmsObserver(Handler handler)
		{
			super(handler);
		}
		
		// 重载onChange函数
		@Override
		public void onChange(boolean selfChange)
		{
		    super.onChange(selfChange);
		    
		    Log.d(SmsObserver.class.getName(), "message box change...");
		    
		    // 查询短信
		    ContentResolver cr = getContentResolver();
	        // Only unread inbox rows with status -1 (no delivery status) are fetched, newest
	        // first, so moveToFirst lands on the latest arrival.
	        Cursor cursor      = cr.query(Uri.parse("content://sms/inbox"),
                    							null,
                    							" read=? and status=?",
                    							new String[] {"0", "-1"},
	                                            "date desc");
	        
	        String msg = "";
			// A null cursor or zero rows leaves the dialog untouched; the cursor is still closed
			// at the end.
			if((null!=cursor)&&(cursor.getCount()>0))
			{
			    Log.d(SmsObserver.class.getName(), "Sms change: query sms count is " + cursor.getCount());
			    
				cursor.moveToFirst();
				int iPhoneNumberColumn = cursor.getColumnIndex("address");
				int iSmsBodyColumn     = cursor.getColumnIndex("body");
				int iDateColumn		   = cursor.getColumnIndex("date");
				int iIDColumn          = cursor.getColumnIndex("_id");
				
				// All four columns must exist; otherwise nothing is shown and only a log line is
				// written.
				if (  (iPhoneNumberColumn != -1)
				    &&(iSmsBodyColumn != -1) 
				    &&(iDateColumn != -1) 
				    &&(iIDColumn != -1) )
				{
					String strPhoneNumber = cursor.getString(iPhoneNumberColumn);
					String strSmsBody     = cursor.getString(iSmsBodyColumn);
					// Provider date in epoch milliseconds; it is used both for the duplicate check
					// and for the time label.
					long   lSmsDate       = cursor.getLong(iDateColumn);
					int    iSmsID         = cursor.getInt(iIDColumn);
					
					// 对比日期
					if ( lSmsDate <= mLastRevSmsDate )
					{
					    // Example: after a message dated 5000 has been shown, a later change, such
					    // as marking another row read, whose newest unread row is still dated 5000
					    // stops here. The initial value -1 lets the first unread message through.
					    Log.d(SmsObserver.class.getName(), "Sms change: don't receive new sms");
					    cursor.close();
						return;
					}
					
					// 更新日期
					mLastRevSmsDate = lSmsDate;
					// 保存最近一次收到短信的ID
					mCurrentSmsId = iSmsID;

					// Built only for the log line that follows; the dialog fills its views
					// separately.
					msg += strPhoneNumber + "发来新消息:" + strSmsBody+ "\n";
					Log.d(SmsObserver.class.getName(), "New sms: " + msg);
					
					// 弹出对话框
					if ( AppCommon.g_bSmsDialogShow )
					{
					    Log.d(SmsObserver.class.getName(), "New sms: show sms dialog...");
					    
		                // 显示短信
					    mSmsDialog.show();		                 
		                mSmsDialog.setContentView(mSmsDlgContentView);
		                
		                // 获取名字
		                String strName = Util.getContactNameByPhoneNumber(VoiceServiceSmsJT.this, strPhoneNumber);
		                // A number with no contact match shows an empty name instead of null.
		                strName = (strName == null)?"":strName;
		                
		                // 设置对应组件文本
		                mTvName.setText(strName);
		                mTvNumber.setText(strPhoneNumber);
		                mTvSms.setText(strSmsBody);
		                
		                // 时间格式化成yyyy-MM-dd HH:mm:ss的形式
		                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		                // java.sql.Date extends java.util.Date, so the formatter accepts it; e.g.
		                // 0 ms formats as 1970-01-01 plus the device's time zone offset.
		                Date d = new Date(lSmsDate);
		                mTvTime.setText(sdf.format(d));   
					}
					
			        // 播放短信
			        if (AppCommon.g_bSmsVoicePlay)
			        {
			            // The play flag only produces this log entry; no playback is started here.
			            Log.d(SmsObserver.class.getName(), "New sms: play sms voice...");
			        }
				}
				else
				{
				    Log.i(SmsObserver.class.getName(), "Sms change: column is -1");
				}
			}
			// Reached on every non-early path, so the cursor is closed whether or not a message
			// was shown.
			if (null != cursor)
			{
			    cursor.close();
			}
		}
	}	

	/*************************************************************************************
	功能名称：VoiceServiceSmsJT
	功能描述：构造函数
	入口参数：无

	出口参数：无

	返回值  ：无
	**************************************************************************************/
	public VoiceServiceSmsJT()
	{
	    super();
	}
	
	/*************************************************************************************
	功能名称：onCreate
	功能描述：服务启动时初始化操作
	入口参数：无

	出口参数：无

	返回值  ：无
	**************************************************************************************/
	@Override
	public void onCreate()
	{
		 // 保存电话号码对应名字
		 mAccountInfo = new HashMap<String, String>();
		 
	     // 创建Handler, 接收播放状态反馈
	     mStateHandler = new Handler()
	     {
	         // Runs on the thread that created the service, so it can change the play icon
	         // directly; codes other than the two events are ignored.
	         @Override
	         public void handleMessage(Message msg)
	         {
	             switch(msg.what)
	             {
	             case EVENT_PLAY_START:
	                 Log.d(TAG, "sms voice play start...");
	                 // 开始播放后修改图标
	                 mImageBtnPlay.setBackgroundResource(R.drawable.bg_sms_btn_play_start);
	                 break;

	             case EVENT_PLAY_STOP:
	                 Log.d(TAG, "sms voice play stop...");

	                 // 播放结束后修改图标
	                 mImageBtnPlay.setBackgroundResource(R.drawable.bg_sms_btn_play);
	                 
	                 break;
	             } // end switch
	             super.handleMessage(msg);
	         } // end function handleMessage
	     }; // end new Handler
	     
		// 注册短信监听
		mSmsObserver = new SmsObserver(new Handler());
		// Observer callbacks are posted to a Handler created here, so onChange runs on this thread
		// and may touch the dialog views.
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mSmsObserver);
		
		// 创建短信提醒对话框(短信回复对话框)
		LayoutInflater inflate  = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSmsDlgContentView      = inflate.inflate(R.layout.voice_sms_window, null);        
        // The service has no activity, so the dialog is given the system-alert window type on the
        // next line in order to appear over other apps.
        mSmsDialog              = new AlertDialog.Builder(this).create();
		mSmsDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// This separate inflation is replaced by the shared layout when onChange calls
		// setContentView.
		mSmsDialog.setView(inflate.inflate(R.layout.voice_sms_window, null));
        
		// 获取按键对象
		mTvBtnSendSms  = (TextView)mSmsDlgContentView.findViewById(R.id.textViewSend);
		mEditReplaySms = (EditText)mSmsDlgContentView.findViewById(R.id.editTextReplaySms);
		mTvName        = (TextView)mSmsDlgContentView.findViewById(R.id.textViewName);
		mTvNumber      = (TextView)mSmsDlgContentView.findViewById(R.id.textViewNumber);
		mTvSms         = (TextView)mSmsDlgContentView.findViewById(R.id.textViewSms);
		mTvTime        = (TextView)mSmsDlgContentView.findViewById(R.id.textViewTime);
		// The underline is added to the paint's other flags.
		mTvNumber.getPaint().setFlags(mTvNumber.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		ImageView imageBtnClose    = (ImageView) mSmsDlgContentView.findViewById(R.id.imageViewClose);
		ImageView imageBtnCall     = (ImageView) mSmsDlgContentView.findViewById(R.id.imageViewCall);
		ImageView imageBtnDelete   = (ImageView) mSmsDlgContentView.findViewById(R.id.imageViewDelete);
		      mImageBtnPlay   = (ImageView) mSmsDlgContentView.findViewById(R.id.imageViewPlay);
		ImageView imageBtnStartAsr = (ImageView) mSmsDlgContentView.findViewById(R.id.imageViewStartAsr);

		// 发送按键点击事件处理
		mTvBtnSendSms.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {		    
		        // Sends to whatever number the dialog currently shows, i.e. the sender of the last
		        // displayed message.
		        String		strNumber   = mTvNumber.getText().toString();        // 号码
		        String		strSms      = mEditReplaySms.getText().toString();   // 短信内容
		        if ( !strSms.isEmpty() )
		        {
		            SmsManager smsManager = SmsManager.getDefault();

		            // divideMessage splits text longer than one SMS into parts; each part is sent
		            // separately, e.g. a text that needs three segments causes three
		            // sendTextMessage calls.
		            ArrayList<String> msgs = smsManager.divideMessage(strSms);

		            for (String textSms : msgs)
		            {
		                smsManager.sendTextMessage(strNumber, null, textSms, null, null);
		                Log.d(TAG, textSms);
		            }

		            // Sending through SmsManager does not record the message here, so the reply is
		            // inserted as one row: type 2 is the sent box and read=1 keeps it out of the
		            // unread query in onChange.
		            ContentValues values = new ContentValues();
		            values.put("date", System.currentTimeMillis());
		            values.put("read", 1);            
		            values.put("type", 2);

		            values.put("address", strNumber);
		            values.put("body",    strSms);

		            getContentResolver().insert(Uri.parse("content://sms"), values);

		            Log.d(TAG, "insert replay sms to database");

		            // 清空editText
		            mEditReplaySms.setText("");
		        }
		        else
		        {
		            // Empty input sends nothing and only shows a toast.
		            Toast.makeText(VoiceServiceSmsJT.this,
		                           "短信内容为空，不允许发送",
		                           Toast.LENGTH_LONG).show();
		        }
		    }
		});

		// 关闭按键点击事件处理
		imageBtnClose.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {		    	
		        mSmsDialog.dismiss();
		    }
		});

		// 拨打电话按键点击事件处理
		imageBtnCall.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {				
		    	// Name and number come from the dialog's current content, which onChange set to
		    	// the shared layout.
		    	String strName = "";
		    	String strNumber = "";
		    	
		    	// 获取短信界面对应的名字和号码
		    	TextView textViewName   = (TextView)mSmsDialog.findViewById(R.id.textViewName);
		    	TextView textViewNumber = (TextView)mSmsDialog.findViewById(R.id.textViewNumber);
		    	
		    	strName = textViewName.getText().toString();
		    	strNumber = textViewNumber.getText().toString();
				
		    	// 保存当前电话号码
		    	mCurrentSmsPhoneNumber = strNumber;
		    	
		    	// 设置
		    	mSmsCallDialog.setTitle("拨打电话");
		    	mSmsCallDialog.setMessage(strName + "\n" + strNumber);
		    	
		    	// Setting both buttons on every click replaces any listener left by a previous
		    	// delete prompt on the same dialog.
		    	mSmsCallDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
		    	{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// The confirmation dialog is dismissed first; the SMS dialog closes after
						// the call is started.
						callPhoneNumber(mCurrentSmsPhoneNumber);
						Log.d(TAG, "SMS Dialog: call current sms phone number " + mCurrentSmsPhoneNumber);
						
						mSmsDialog.dismiss();
					}
		        });
		        
		    	mSmsCallDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener()
		        {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
		        });
		    	
		    	mSmsCallDialog.show();
		    }
		});

		// 删除按键点击事件处理
		imageBtnDelete.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {		    	
		    	// 设置
		    	mSmsCallDialog.setTitle("删除信息");
		    	// The same shared dialog is reconfigured here, so its buttons now delete instead
		    	// of calling.
		    	mSmsCallDialog.setMessage("确定删除该条短信？");
		    	
		    	mSmsCallDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
		    	{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						
					    // 删除短信
					    ContentResolver cr = getContentResolver();
					    
					    // 依靠ID删除
					    cr.delete(Uri.parse("content://sms"), "_id=" + mCurrentSmsId, null);
					    // Deletes by the _id saved in the last onChange; if no message has been
					    // shown yet the id is -1.
					    Log.d(TAG, "SMS Dialog: delete current sms, _id=" + mCurrentSmsId);
					    
					    // 关闭短信对话框
						mSmsDialog.dismiss();
					}
		        });
		        
		    	mSmsCallDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener()
		        {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
		        });
		    	
		    	mSmsCallDialog.show();
		    }
		});
		
		// 播放按键点击事件处理
		mImageBtnPlay.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		        // Reads the displayed message text but does nothing with it.
		        TextView textViewSms = (TextView)mSmsDialog.findViewById(R.id.textViewSms);
		        
		        textViewSms.getText().toString();
		    }
		});
		
		// 启动语音识别按键点击处理
		imageBtnStartAsr.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {		    	
		        // The reply field is looked up, but the button only shows a toast.
		        EditText editReplaySms = (EditText)mSmsDialog.findViewById(R.id.editTextReplaySms);
		    
			    Toast toast = Toast.makeText(getApplicationContext(), 
			                                 "暂时不支持",
			                                 Toast.LENGTH_LONG);
			    toast.show();
		    }
		});

		// 创建打电话对话框
		mSmsCallDialog = new AlertDialog.Builder(this).create();
		// Created at the end of onCreate, but the listeners above only read this field on click,
		// after onCreate has finished.
		mSmsCallDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY asks the system to recreate the service after it is killed, so the observer
		// is registered again in onCreate.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Started service only; binding is not supported.
		return null;
	}

	@Override
	public void onDestroy() {
		// Unregistering stops onChange from touching the dialogs after the service is gone.
		getContentResolver().unregisterContentObserver(mSmsObserver);
		mSmsDialog.dismiss();
		mSmsCallDialog.dismiss();
	}

	/*************************************************************************************
	功能名称：callPhoneNumber
	功能描述：拨打电话
	入口参数：phoneNumber  打电话电话号码

	出口参数：无

	返回值  ：无
	**************************************************************************************/
	private void callPhoneNumber(String phoneNumber)
	{
		// ACTION_CALL dials immediately without a dialer confirmation and needs the CALL_PHONE
		// permission.
		Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNumber));
		// Starting an activity from a service context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		startActivity(intent);
	}
}
