/*
 * Runs the voice assistant screen. Recognized speech or typed text becomes a command row in one
 * VoiceAdapter list. ParseCommandTask parses it off the main thread, and the result comes back as
 * reply rows for dialing, SMS, opening an app, similar apps or plain feedback. ParseCommandTask
 * stores what it found in activity fields and posts an action code in arg1 to mSpeechHandler,
 * which builds the rows and broadcasts the reply text for speech output. A receiver registered
 * between onResume and onPause turns recording broadcasts into tips, mic animations and command
 * rows. Pending dial or app-open countdowns live in the AppCommon timers, and every new command
 * cancels them before it runs.
 */
package com.quarenia.voice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quarenia.R;
import com.quarenia.adapter.OperationAdapter;
import com.quarenia.adapter.PopupWindowAdapter;
import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.bluetooth.BluetoothActivity;
import com.quarenia.common.AppCommon;
import com.quarenia.common.AppCountTimer;
import com.quarenia.common.CallCountDownTimer;
import com.quarenia.common.ParseUtil;
import com.quarenia.common.Util;
import com.quarenia.entity.AppEntity;
import com.quarenia.entity.ItemEntity;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.BaseItem;
import com.quarenia.list.CancelItem;
import com.quarenia.list.FeedBackItem;
import com.quarenia.list.HandleItem;
import com.quarenia.list.ListViewItem;
import com.quarenia.list.OrderItem;
import com.quarenia.list.SmsHandleItem;
import com.quarenia.list.TipItem;
import com.quarenia.list.popupwindow.CancelPair;
import com.quarenia.list.popupwindow.PopupListItem;
import com.quarenia.service.HttpService;
import com.quarenia.service.VoiceService;
import com.iflytek.cloud.speech.SpeechError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音助手的主界面
 * 
 */
public  class MainActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	/** 软件是否在蓝牙接听模式的key **/
	private final static String KEY_SOURCEBLUETOOTH="SoundSourceBluetooth";
	
	private Intent mServiceIntent;				// 服务
	private ListView mListView;					// ListView控件
	private ImageView mBtnUseText;				// 键盘图片
	private ImageView mBtnUseMic;				// 麦克风图片
	private ImageView mBtnStartMic;				// 开始使用麦克风输入
	private ImageView mBtnPopMenu;				// 帮助
	private ImageView mDlgPopMenu;				// 帮助对话框中的帮助
	private ImageView mDlgStartMic;				// 帮助对话框中的对话图标
	private ImageView mDlgUseMic;				// 帮助对话框中的麦克图标 
	private ImageView mDlgUseText;				// 帮助对话框中的键盘图标
	private EditText mDlgEdit;					// 帮助对话框中的编辑框
	private EditText mEditCommand;				// 编辑框
	private ImageView mVoiceSet;				// 语音的设置
	private TextView mTextBtnSend;				// 发送按钮
	
	private TextView mTipTextView;				// 提示信息文本
	private VoiceAdapter mAdapter;				// 适配器
	private AudioManager mAudioManager;
	
	private ArrayList<ItemEntity> mEntities;
	private OperationAdapter mOperationAdapter; // 操作的适配器
	
	private Dialog mLoadingDialog;				// dialog
	private Dialog mHelpDialog;                 // 帮助dialog
	private View mDlgMic;						// dialog中的麦克风操作栏
	private View mDlgText;						// dialog中的文字编辑框
	/**
	 * The animation running on whichever mic button was active when recording began. It is set
	 * back to null after an error or end of speech so that a later event does not stop it twice.
	 */
	private AnimationDrawable mStartRecordAnim; 

	private ViewGroup mOperateView; 			// 此处控制操作吧
	private View mViewMicOperate;				// 麦克风输入操作栏 按钮
	private View mViewTextOperate;				// 文字输入操作栏
	
	private Toast mToast;						// 吐丝提示
	private BaseItem baseItem;					// 基类
	private IntentFilter filter;				// 注册广播
	/**
	 * One intent is reused for most outgoing broadcasts. setAction replaces the action, but extras
	 * such as "content" stay on it until replaced, so later broadcasts also carry the last reply
	 * text.
	 */
	private Intent mBroadIntent=new Intent();	// 广播
	private String mStrCommand;					// 字符命令
	
	// 语音拨号功能中所用到的变量
	private String mCurrentPhoneNumber;			// 当前的号码
	/**
	 * Written by ParseCommandTask on its worker thread and read by mSpeechHandler on the main
	 * thread. Each write happens before the matching message is sent.
	 */
	private String mContactName;				// 联系人名
	private String mErrorContent;
	
	//语音应用打开或卸载应用
	private String mAppName;
	/**
	 * Maps app names to installed-app entries and is refilled on every open-app command. Handler
	 * case 8 looks up mAppName in it, and the case 9 lists are built from it.
	 */
	private Map<String,AppEntity> mMap;
	private HashMap<String,Object> mSmsMap;
	private HashMap<String,Object> mAppMap;
	private List<AppEntity> mApps=new ArrayList<AppEntity>(); // 相似度应用列表
	private boolean mIsError;
	private boolean mIsFound;
	
	// 蓝牙设备
	private BluetoothAdapter mBtAdapter;		// 蓝牙
	private BluetoothHeadset mHeadset;
	private List<BluetoothDevice> mHeadsetDevices = new ArrayList<BluetoothDevice>();
	private boolean mIsHeadsetOn;				// 耳机是否联接

	/**
	 * Holds the last Message posted to mSpeechHandler. Both the main thread and ParseCommandTask
	 * overwrite it, and obtainMessage returns a fresh Message each time.
	 */
	private Message msg;
	private Button mLongSure;
	private Button mLongCancel;
	private EditText mLongEdit;
	
	// Popupwindow中的显示
	private ImageView mIVSoundSource;			// 声音来源
	private ImageView mIVSoundFrom;				// 来自哪里
	/**
	 * The same SharedPreferences object as AppCommon.mAppSetting. KEY_SOURCEBLUETOOTH records
	 * whether the headset was chosen as the sound source and reads as false when unset.
	 */
	private SharedPreferences mSetting;			// 保存声音来源
	
	
	/*********************************************************************
	 * 			处理语音识别结果及命令解析结果的Handler
	 *********************************************************************/
	
	private Handler mSpeechHandler=new Handler(){
		// Reply text shared by cases 2, 7 and 8. Each of these cases sets it before use, so no
		// value carries over between messages.
		String content;
		@Override
		public void handleMessage(Message msg) {
			// Switches on arg1, not what. Every obtainMessage call in this class passes 1 as what
			// and the action code as arg1, so obtainMessage(1, 2, 1, number) lands in case 2. The
			// handler is created with the activity on the main thread, so every case may touch
			// views.
			switch (msg.arg1) {
			
				// Posted by onPostExecute. The result messages were queued earlier on the same
				// main looper, so this scroll runs after their rows have been added.
				case 0:
					// 滚动至最底部
					mListView.setSelection(mAdapter.getCount()-1);
					break;
				case 1:
					// 语音识别的结果
					if(!msg.obj.toString().isEmpty()){
						// 如果帮助dialog显示，关闭它
						if(mHelpDialog != null && mHelpDialog.isShowing()){
							mHelpDialog.dismiss();
						}
						// 解析
						ParseCommandTask parseTask=new ParseCommandTask();
						parseTask.execute(msg.obj.toString());

					}
					break;
				case 2:
					// 打电话
					if(mCurrentPhoneNumber.isEmpty()){
						content=getString(R.string.no_found_contact, mContactName);
						FeedBackItem feedback=new FeedBackItem(content);
						mAdapter.addItem(feedback);
						mAdapter.notifyDataSetChanged();
					}else
					{
						// 语音反馈
						content=getString(R.string.voice_called, mContactName);
						FeedBackItem feedback=new FeedBackItem(content);
						mAdapter.addItem(feedback);
						mAdapter.notifyDataSetChanged();
						
						// 添加拨号对象
						HandleItem handleItem=new HandleItem(mContactName,mCurrentPhoneNumber,false);
						AppCommon.mCurrPos=0;
						mAdapter.addItem(handleItem);
						
						// 添加拨号取消按钮
						CancelItem cancelItem=new CancelItem();
						mAdapter.addItem(cancelItem);
						
						mAdapter.notifyDataSetChanged();
						// Starts a 5100 ms countdown ticking every 100 ms, about 51 ticks, and
						// hands it the dial row and the adapter. onClick, onItemClick and each new
						// command cancel it through AppCommon.timer.
						AppCommon.timer=new CallCountDownTimer(5100, 100,handleItem,mAdapter,MainActivity.this);
						AppCommon.timer.start();
					}
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", content);
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
					
				case 3:
					// 语音反馈的 结果
					FeedBackItem feedback=new FeedBackItem(msg.obj.toString());
					mAdapter.addItem(feedback);
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", msg.obj.toString());
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
				case 4:
					// 无找到联系人的发短信
					String smsFeedContent=getString(R.string.no_found_contact, mContactName);
					FeedBackItem no_found=new FeedBackItem(smsFeedContent);
					mAdapter.addItem(no_found);
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", smsFeedContent);
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
					
				case 5:
					// 语音反馈写短信 添加写短信对象
					FeedBackItem input_sms=new FeedBackItem(getString(R.string.voice_write_sms));
					mAdapter.addItem(input_sms);
					
					// The SMS row starts with an empty body. When it is the last row, the next
					// command in onClick calls setHide(true) on it.
					SmsHandleItem smsHandleItem=new SmsHandleItem(mContactName,mCurrentPhoneNumber,"",false);
					mAdapter.addItem(smsHandleItem);
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", getString(R.string.voice_write_sms));
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
				case 6:
					// 语音反馈打开指定应用
					FeedBackItem appfeedback=new FeedBackItem(getString(R.string.voice_which_want_to_open));
					mAdapter.addItem(appfeedback);
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", getString(R.string.voice_which_want_to_open));
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
				case 7:
					// 找不到对应的应用
					content=getString(R.string.voice_app_no_found, mAppName);
					FeedBackItem no_found_app=new FeedBackItem(content);
					mAdapter.addItem(no_found_app);
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", content);
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
				case 8:
					// 找到对应的应用
					content=getString(R.string.voice_app_find_app, mAppName);
					FeedBackItem find_app=new FeedBackItem(content);
					mAdapter.addItem(find_app);
					mAdapter.notifyDataSetChanged();
					// Relies on mAppName being a key of mMap, which ParseCommandTask filled just
					// before sending case 8.
					AppHandleItem app_handle=new AppHandleItem(mAppName, mMap.get(mAppName).getDrawable(), mMap.get(mAppName).getPackageName(), false);
					AppCommon.mCurrPos=0;
					mAdapter.addItem(app_handle);
					mAdapter.notifyDataSetChanged();
					
					CancelItem cancelItem=new CancelItem();
					mAdapter.addItem(cancelItem);
					// Uses the same 5100 ms / 100 ms countdown as dialing, but keeps it in
					// AppCommon.app_timer so the command paths can cancel it separately from a
					// call countdown.
					AppCommon.app_timer=new AppCountTimer(5100, 100,app_handle,mAdapter,MainActivity.this);
					AppCommon.app_timer.start();
					
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", content);
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
				case 9:
					// 找到相似的应用
					mApps=( List<AppEntity>) msg.obj;
					content=getString(R.string.voice_find_similiar_app, String.valueOf(mApps.size()));
					FeedBackItem similiar_app=new FeedBackItem(content);
					mAdapter.addItem(similiar_app);
					mAdapter.notifyDataSetChanged();
					AppSimiAdapter simiAdapter=new AppSimiAdapter(mApps);
					
					// The matches appear as one nested list row followed by a CancelItem. onClick
					// removes this pair while it is still the last two rows.
					ListViewItem appSimiItem=new ListViewItem(simiAdapter, BaseItem.APP_SIMILIAR_ITEM);
					mAdapter.addItem(appSimiItem);
					mAdapter.notifyDataSetChanged();
					
					CancelItem simiCancel=new CancelItem();
					mAdapter.addItem(simiCancel);
					mAdapter.notifyDataSetChanged();
					
					break;
				case -1:
					// 未知的语音操作
					String unknowncontent=getString(R.string.voice_unknown_to_suggestion);
					FeedBackItem unknown=new FeedBackItem(unknowncontent);
					mAdapter.addItem(unknown);
					mAdapter.notifyDataSetChanged();
					break;
			}
		}
	};
	
	/**
	 * 广播的接收器
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {

		// Receives only while registered between onResume and onPause, so recording events sent
		// while paused are not shown. Each recording event uses the help dialog's mic button when
		// that dialog is showing and the main one otherwise, so the animation appears on the
		// visible button.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			
			// 读秒开始了，请说话...
			if(action.equals("com.bluesoleil.main.voice.begin")){
				
				showTip(getString(R.string.voice_listening));
				
				// 语音录入开始了
				if(mHelpDialog!=null && mHelpDialog.isShowing())
				{
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
					// The speaking background is an animation list, which is why the cast holds.
					// The running animation is kept so later events can stop it.
					mStartRecordAnim=(AnimationDrawable) mDlgStartMic.getBackground();
					mStartRecordAnim.start();
				}else
				{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
					mStartRecordAnim=(AnimationDrawable) mBtnStartMic.getBackground();
					mStartRecordAnim.start();
				}
				
			}else if(action.equals("com.bluesoleil.main.voice.error")){
				
				// A missing extra counts as 10118, the code this class shows as "no speech".
				int error=intent.getIntExtra("error", 10118);
				
				if(error==10118){
					mErrorContent=getString(R.string.voice_error_no_speak);
					showTip(mErrorContent);
				}else if(error==20002 || error==10114){
					
					mErrorContent=getString(R.string.voice_error_network_timeout);
					
					FeedBackItem errorItem=new FeedBackItem(mErrorContent);
					mAdapter.addItem(errorItem);
					mAdapter.notifyDataSetChanged();
					
					intent.setAction("com.bluesoleil.voice.start_synthesizer");
					intent.putExtra("content", mErrorContent);
					MainActivity.this.sendBroadcast(intent);
				}else{
					// Any other code gets SpeechError's own description as a toast only, with no
					// list row.
					SpeechError speecherror=new SpeechError(error);
					mErrorContent=speecherror.getPlainDescription(true);
					showTip(mErrorContent);
				}
				
				// 停止录音动画
				if(mStartRecordAnim !=null){
					mStartRecordAnim.stop();
				}
				mStartRecordAnim=null;
				
				if(mHelpDialog!= null && mHelpDialog.isShowing())
				{
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}else
				{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
				
			}else if(action.equals("com.bluesoleil.main.voice.endofspeech")){
				
				// 停止录音动画
				if(mStartRecordAnim !=null){
					mStartRecordAnim.stop();
				}
				mStartRecordAnim=null;
				// 用户停止讲话
				
				if(mHelpDialog!=null && mHelpDialog.isShowing())
				{
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}else
				{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
			
			}else if(action.equals("com.bluesoleil.main.voice.result")){
				// 识别结果
				if(mStartRecordAnim != null){
					mStartRecordAnim.stop();
				}
				
				if(mHelpDialog != null && mHelpDialog.isShowing())
				{
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}else
				{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
				
				String result=intent.getStringExtra("result");
				OrderItem orderItem=new OrderItem(result);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();
				
				msg=mSpeechHandler.obtainMessage(1, 1,1,result);
				mSpeechHandler.sendMessage(msg);

			}else if(action.equals("com.bluesoleil.voice.login_failed")){
				showTip(getString(R.string.login_fail));
			}else if(action.equals("com.bluesoleil.voice.no_network")){
				showTip(getString(R.string.voice_cannot_init_xunfei));
			}else if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){
				
				int state=intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
				int preState=intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, -1);
				
				// Only a disconnected-to-connected transition is handled, and it resets the source
				// to the microphone. A newly connected headset becomes the source only when the
				// user picks it in the popup.
				if(state == BluetoothProfile.STATE_CONNECTED && preState == BluetoothProfile.STATE_DISCONNECTED){
					mSetting.edit().putBoolean(KEY_SOURCEBLUETOOTH, false).commit();
					mIVSoundFrom.setImageResource(R.drawable.voice_sound_microphone);
				}
			}
		}
	};
	
	/**
	 * HttpService starts before init and VoiceService after it. The welcome text is broadcast for
	 * speech and also shown as the first row, which init adds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_test);
		
		Intent intent=new Intent(this,HttpService.class);
		startService(intent);

		init();
		
		
		mServiceIntent=new Intent(MainActivity.this, VoiceService.class);
		startService(mServiceIntent);
		
		mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
		mBroadIntent.putExtra("content", getString(R.string.welcome_voice));
		MainActivity.this.sendBroadcast(mBroadIntent);
	}

	@Override
	protected void onResume() {
		
		// 初始化广播
		filter=new IntentFilter();
		filter.addAction("com.bluesoleil.main.voice.begin");
		filter.addAction("com.bluesoleil.main.voice.error");
		filter.addAction("com.bluesoleil.main.voice.endofspeech");
		filter.addAction("com.bluesoleil.main.voice.result");
		filter.addAction("com.bluesoleil.voice.no_network");
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction("com.bluesoleil.voice.login_failed");
		// On API 33 and above a receiver registered at runtime must state whether it is exported.
		// NOT_EXPORTED keeps other apps' broadcasts of these custom actions out.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			MainActivity.this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			MainActivity.this.registerReceiver(receiver, filter);
		}
		
		//检测蓝牙耳机是否连接
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if(mBtAdapter != null){
			mBtAdapter.getProfileProxy(this, headsetListener(), BluetoothProfile.HEADSET);
		}
		
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// A copy is sent here so the shared intent can take a new action on the next line. Pausing
		// stops speech output and cancels recording before the receiver is removed.
		mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
		sendBroadcast(new Intent(mBroadIntent));
		
		mBroadIntent.setAction("com.bluesoleil.voice_cancel");
		sendBroadcast(mBroadIntent);
		MainActivity.this.unregisterReceiver(receiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(mServiceIntent);
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		// Builds the bottom bars, the first list rows and the listeners. It runs after
		// setContentView because every view is looked up in that layout.
		mAudioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mListView=(ListView)findViewById(R.id.main_listview);
		// 开始要弄 两个view
	
		mOperateView=(ViewGroup) findViewById(R.id.layoutBottomOperate);
		// Both bottom bars are inflated and added up front, then switched by visibility, with the
		// mic bar shown first. Their buttons can be found by id only after addView puts them in
		// the window.
		mViewMicOperate=LayoutInflater.from(this).inflate(R.layout.voice_button_mic, null);
		mViewTextOperate=LayoutInflater.from(this).inflate(R.layout.voice_button_text,null);
		mOperateView.addView(mViewMicOperate);
		mOperateView.addView(mViewTextOperate);
		mViewMicOperate.setVisibility(View.VISIBLE);
		mViewTextOperate.setVisibility(View.GONE);
		mBtnUseText=(ImageView) findViewById(R.id.btnUseText);
		mBtnUseMic=(ImageView) findViewById(R.id.btnUseMic);
		mBtnStartMic=(ImageView) findViewById(R.id.btnStartMic);
		mBtnPopMenu=(ImageView) findViewById(R.id.btnPopMenu);
		mVoiceSet=(ImageView) findViewById(R.id.voice_set);
		
		mTextBtnSend=(TextView) findViewById(R.id.textBtnSend);
		mEditCommand=(EditText) findViewById(R.id.editTextCommand);
		
		mIVSoundFrom=(ImageView) findViewById(R.id.imageViewSoundFrom);
		mIVSoundSource=(ImageView) findViewById(R.id.imageViewSoundSource);
		
		
		
		mAdapter=new VoiceAdapter(this);
		mEntities=new ArrayList<ItemEntity>();
		
		// Mode 0 is private mode. The same preferences object is shared through AppCommon.
		AppCommon.mAppSetting=this.getSharedPreferences("IVT_Bluesoleil.ini", 0);
		mSetting=AppCommon.mAppSetting;
		
		// View,电话  短信 应用
		int[] icons={R.drawable.ico_dial,R.drawable.ico_sms,R.drawable.ico_manager};
		String[] texts=getResources().getStringArray(R.array.voice_opration);
		String[] contents=getResources().getStringArray(R.array.voice_content);
		ItemEntity item;
		for(int i=0;i<icons.length;i++){
			item =new ItemEntity();
			item.setIcon(icons[i]);
			item.setTitle(texts[i]);
			item.setContent(contents[i]);
			mEntities.add(item);
		}
	
		mOperationAdapter=new OperationAdapter(mEntities, this);

		// The list starts non-empty with a welcome row and operation-list rows. onClick reads the
		// last row on every click and depends on this.
		TipItem tipitem=new TipItem(R.drawable.ico_face2,getResources().getString(R.string.welcome_voice));
		mAdapter.addItem(tipitem);
		
		ListViewItem listviewitem=new ListViewItem(mOperationAdapter, BaseItem.LISTVIEW_ITEM);
		mAdapter.addItem(listviewitem);
		mAdapter.addItem(listviewitem);
		mListView.setAdapter(mAdapter);
		
		// 对于按钮的监听
		mBtnUseText.setOnClickListener(this);
		mBtnUseMic.setOnClickListener(this);
		mTextBtnSend.setOnClickListener(this);
		mIVSoundSource.setOnClickListener(this);
		mBtnPopMenu.setOnClickListener(this);
		mBtnStartMic.setOnClickListener(this);
		mVoiceSet.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}
	
	/**
	 * 开始Loading dialog
	 * @param tip
	 * 			dialog显示的文字
	 * @param textColor
	 * 			dialog显示的文字的颜色
	 */
	private void startLoadingDialog(String tip,int textColor){
		
		// mLoadingDialog must already exist because it is used before the null check.
		// ParseCommandTask creates it right before calling this.
		mTipTextView=(TextView) mLoadingDialog.findViewById(R.id.tipTextView);
		if(mTipTextView != null){
			mTipTextView.setText(tip);
			mTipTextView.setTextColor(textColor);
		}
		if(mLoadingDialog!= null && !mLoadingDialog.isShowing()){
			mLoadingDialog.show();
		}
	}
	
	/**
	 * Expects mLoadingDialog to be set, as it is after onPreExecute.
	 */
	private void stopLoadingDialog(){
		if(mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
	}
	
	// 初始化声音来源选择的弹出窗口
	private void initPopupwindow(View parent){
		// Builds the sound-source popup each time it opens, half the screen wide, with a Bluetooth
		// row at position 0 and a microphone row at position 1. The choice is saved under
		// KEY_SOURCEBLUETOOTH and mirrored on the source icon.
		View view=((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bluetooth_paired_setting, null);
		ListView group=(ListView) view.findViewById(R.id.lvGroup);
		WindowManager wm=(WindowManager) getSystemService(WINDOW_SERVICE);
		int wmWidth=wm.getDefaultDisplay().getWidth();
		PopupWindow popupWindow=new PopupWindow(view,wmWidth/2,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); 
		popupWindow.setOutsideTouchable(true);
		// A non-null background lets outside touches dismiss the popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		PopupWindowAdapter popAdapter=new PopupWindowAdapter(this);
		CancelPair voice_bt=new CancelPair();
		voice_bt.setTag(PopupListItem.POPUPLISTITEM_TYPE_VOICE_BT);
		popAdapter.addCancelItem(voice_bt);
		CancelPair voice_mic=new CancelPair();
		voice_mic.setTag(PopupListItem.POPUPLISTITEM_TYPE_VOICE_MIC);
		popAdapter.addCancelItem(voice_mic);
		group.setAdapter(popAdapter);
		
		int[] pLocation=new int[2];
		parent.getLocationOnScreen(pLocation);
		popupWindow.showAsDropDown(parent);
		
		group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				switch (position) {
					case 0: // 蓝牙接听
						// Choosing Bluetooth with no connected headset leaves the saved source
						// unchanged and offers the Bluetooth screen instead.
						if(!mIsHeadsetOn){
							AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
							builder.setTitle(getString(R.string.voice_alert_tip));
							builder.setMessage(getString(R.string.voice_no_a2dp_connect));
							builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//跳转到蓝牙设置 页面
									Intent intent=new Intent(MainActivity.this,BluetoothActivity.class);
									startActivity(intent);
								}
							});
							builder.setNegativeButton(getString(R.string.cancel), null);
							builder.create().show();
						}else{
							mSetting.edit().putBoolean(KEY_SOURCEBLUETOOTH, true).commit();
							mIVSoundFrom.setImageResource(R.drawable.voice_sound_bluetooth);
						}
						popupWindow.dismiss();
						break;
					case 1:// 麦克风
						mSetting.edit().putBoolean(KEY_SOURCEBLUETOOTH, false).commit();
						mIVSoundFrom.setImageResource(R.drawable.voice_sound_microphone);
						popupWindow.dismiss();
						break;
				}
			}
		});
	}
	
	/**
	 * Makes a new short toast per call; mToast holds only the latest one.
	 */
	private void showTip(String content){
		mToast=Toast.makeText(this, content, Toast.LENGTH_SHORT);
		mToast.show();
	}
	/**
	 * Handles clicks from the main bar, the help dialog's bar and the long-click dialog, which
	 * share view ids. v is compared with the main fields to tell them apart. The last list row and
	 * its type are read first, so the list must never be empty.
	 */
	@Override
	public void onClick(View v) {
		BaseItem temp= (BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
		int tempType = temp.getType();
		InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		switch (v.getId()) {
			case R.id.btnUseText:
				// Only the main bars are switched. When the tap comes from the dialog's keyboard
				// button, the dialog closes first.
				if(v==mBtnUseText)
				{
					mViewMicOperate.setVisibility(View.GONE);
					mViewTextOperate.setVisibility(View.VISIBLE);
				}else{
					if(mHelpDialog.isShowing()){
						mHelpDialog.dismiss();
					}
					mViewMicOperate.setVisibility(View.GONE);
					mViewTextOperate.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btnUseMic:
				mViewMicOperate.setVisibility(View.VISIBLE);
				mViewTextOperate.setVisibility(View.GONE);
				break;
			case R.id.btnPopMenu:
				// The main button opens a new help dialog; the same id inside the dialog closes
				// it.
				if(v == mBtnPopMenu){
					mHelpDialog=Util.showSheet(this, R.layout.voice_call_help);
					initHelpDlg();
					mHelpDialog.show();
				}else{
					mHelpDialog.dismiss();
				}
				break;
			case R.id.btnStartMic:
				// Without a network, only an action sheet with a cancel link is shown and
				// recording is not started.
				if(!Util.isNetworkConnected(this)){
					mLoadingDialog=Util.showSheet(this, R.layout.voice_action_sheet);
					TextView cancel=(TextView) mLoadingDialog.findViewById(R.id.voice_cancel);
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mLoadingDialog.dismiss();
						}
					});
					mLoadingDialog.show();
					break;
				}
				
				
				// Before listening, a pending dial countdown is stopped and its row hidden.
				// tempType was read before any removal, so a list ending [dial, cancel] ends as
				// [dial] with the dial row hidden.
				if(AppCommon.timer !=null){
					AppCommon.timer.cancel();
					AppCommon.timer.getItem().setHideFlag(true);
					if(tempType==BaseItem.CANCEL_ITEM){
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
					}
					mAdapter.notifyDataSetChanged();
					AppCommon.timer=null;
					mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					MainActivity.this.sendBroadcast(new Intent(mBroadIntent));
				}
				
				if(tempType == BaseItem.SMS_HANDLE_ITEM){// 如果最后一项是发短信输入取，让其显示 重新输入
					((SmsHandleItem)temp).setHide(true);
					mAdapter.notifyDataSetChanged();
				}
				
				// getCount()-2 needs two rows, which the rows from init provide. A trailing
				// similar-apps row with its CancelItem is removed as a pair, CancelItem first.
				if(!mAdapter.isEmpty()){
					BaseItem tempApp= (BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
					BaseItem tempApp1= (BaseItem) mAdapter.getItem(mAdapter.getCount()-2);
					int tempAppType =tempApp.getType();
					int tempAppType1 =tempApp1.getType();
					if(tempAppType==BaseItem.CANCEL_ITEM && tempAppType1==BaseItem.APP_SIMILIAR_ITEM){
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
					}
				}
				
				
				// An app-open countdown is cleared the same way. Here the last row is read afresh
				// because earlier steps may already have removed one.
				if(AppCommon.app_timer !=null){
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					if(!mAdapter.isEmpty()){
						BaseItem apptempItem =(BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
						if(apptempItem.getType()==BaseItem.CANCEL_ITEM){
							mAdapter.remove(mAdapter.getCount()-1);
							mAdapter.notifyDataSetChanged();
						}
						mAdapter.notifyDataSetChanged();
						AppCommon.app_timer=null;
						mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
						MainActivity.this.sendBroadcast(new Intent(mBroadIntent));
					}
				}
				
				// Recording goes to the headset only when a headset was found connected and the
				// saved choice is Bluetooth. Every other case starts the microphone.
				AppCommon.g_bVoiceSouceBluetooth=mSetting.getBoolean(KEY_SOURCEBLUETOOTH, false);
				if(mIsHeadsetOn){
					if(AppCommon.g_bVoiceSouceBluetooth){
						mBroadIntent.setAction("com.bluesoleil.voice_source_to_bt");
						MainActivity.this.sendBroadcast(mBroadIntent);
					}else{
						mBroadIntent.setAction("com.bluesoleil.main.voice.start_mic");
						MainActivity.this.sendBroadcast(mBroadIntent);
					}
					
					
				}else{
					mBroadIntent.setAction("com.bluesoleil.main.voice.start_mic");
					MainActivity.this.sendBroadcast(mBroadIntent);
				}
				
				break;
			case R.id.textBtnSend: // 发送键盘命令
				// Typed commands get the same cleanup as the mic button. Then they become a
				// command row and go to the handler like a recognition result.
				mStrCommand=mEditCommand.getText().toString();
				if(mStrCommand.equals("")){
					showTip(getResources().getString(R.string.not_empty));
					break;
				} 
				if (imm.isActive()){
	     			imm.hideSoftInputFromWindow(mEditCommand.getWindowToken(),0);
	     		}
				if(AppCommon.timer !=null){
					AppCommon.timer.cancel();
					AppCommon.timer.getItem().setHideFlag(true);
					if(tempType==BaseItem.CANCEL_ITEM){
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
					}
					mAdapter.notifyDataSetChanged();
					AppCommon.timer=null;
					mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					MainActivity.this.sendBroadcast(mBroadIntent);
				}
				
				if(tempType == BaseItem.SMS_HANDLE_ITEM){// 如果最后一项是发短信输入取，让其显示 重新输入
					((SmsHandleItem)temp).setHide(true);
					mAdapter.notifyDataSetChanged();
				}
				
				if(!mAdapter.isEmpty()){
					BaseItem tempApp= (BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
					BaseItem tempApp1= (BaseItem) mAdapter.getItem(mAdapter.getCount()-2);
					int tempAppType =tempApp.getType();
					int tempAppType1 =tempApp1.getType();
					if(tempAppType==BaseItem.CANCEL_ITEM && tempAppType1==BaseItem.APP_SIMILIAR_ITEM){
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
					}
				}
				
				if(AppCommon.app_timer !=null){
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					if(!mAdapter.isEmpty()){
						BaseItem apptempItem =(BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
						if(apptempItem.getType()==BaseItem.CANCEL_ITEM){
							mAdapter.remove(mAdapter.getCount()-1);
							mAdapter.notifyDataSetChanged();
						}
						mAdapter.notifyDataSetChanged();
						AppCommon.app_timer=null;
						mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
						MainActivity.this.sendBroadcast(mBroadIntent);
					}
				}

				OrderItem orderItem=new OrderItem(mStrCommand);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();
				mEditCommand.setText("");
				msg=mSpeechHandler.obtainMessage(1, 1, 1, mStrCommand);
				mSpeechHandler.sendMessage(msg);
				mListView.setSelection(mAdapter.getCount()-1);
				
				break;
				
			// dialog off longclick
			case R.id.voice_longclick_cancel:
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
				break;
			case R.id.voice_longclick_sure:
				
				// The edited long-click text follows the typed path. The dialog closes before the
				// empty check, so an empty edit closes it and shows only the tip.
				mStrCommand=mLongEdit.getText().toString();
				if(mLoadingDialog != null){
					mLoadingDialog.dismiss();
				}
				if(mStrCommand.equals("")){
					showTip(getResources().getString(R.string.not_empty));
					break;
				} 
				if (imm.isActive()){
	     			imm.hideSoftInputFromWindow(mLongEdit.getWindowToken(),0);
	     		}
				if(AppCommon.timer !=null){
					AppCommon.timer.cancel();
					AppCommon.timer.getItem().setHideFlag(true);
					if(tempType==BaseItem.CANCEL_ITEM){
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
					}
					mAdapter.notifyDataSetChanged();
					AppCommon.timer=null;
					mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					MainActivity.this.sendBroadcast(mBroadIntent);
				}
				
				if(tempType == BaseItem.SMS_HANDLE_ITEM){// 如果最后一项是发短信输入取，让其显示 重新输入
					((SmsHandleItem)temp).setHide(true);
					mAdapter.notifyDataSetChanged();
				}
				
				if(!mAdapter.isEmpty()){
					BaseItem tempApp= (BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
					BaseItem tempApp1= (BaseItem) mAdapter.getItem(mAdapter.getCount()-2);
					int tempAppType =tempApp.getType();
					int tempAppType1 =tempApp1.getType();
					if(tempAppType==BaseItem.CANCEL_ITEM && tempAppType1==BaseItem.APP_SIMILIAR_ITEM){
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
						mAdapter.remove(mAdapter.getCount()-1);
						mAdapter.notifyDataSetChanged();
					}
				}
				
				if(AppCommon.app_timer !=null){
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					if(!mAdapter.isEmpty()){
						BaseItem apptempItem =(BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
						if(apptempItem.getType()==BaseItem.CANCEL_ITEM){
							mAdapter.remove(mAdapter.getCount()-1);
							mAdapter.notifyDataSetChanged();
						}
						mAdapter.notifyDataSetChanged();
						AppCommon.app_timer=null;
						mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
						MainActivity.this.sendBroadcast(mBroadIntent);
					}
				}
				
				OrderItem longOrder=new OrderItem(mStrCommand);
				mAdapter.addItem(longOrder);
				mAdapter.notifyDataSetChanged();
				msg=mSpeechHandler.obtainMessage(1, 1, 1, mStrCommand);
				mSpeechHandler.sendMessage(msg);
				
				break;
			case R.id.voice_set:
				Intent setIntent=new Intent(this,VoiceSettingActivity.class);
				startActivity(setIntent);
				break;
			case R.id.imageViewSoundSource:
				// The popup is anchored below the tapped icon.
				initPopupwindow(v);
				break;
		}
	}

	/**
	 * 初始化dialog
	 */

	private void initHelpDlg(){
		
		// Fills the help dialog with example texts and its own mic and text bars. This activity
		// listens to them, so their clicks reach onClick with the same ids as the main bar. The
		// dialog's edit box id matches no case there.
		TextView text2=(TextView) mHelpDialog.findViewById(R.id.voice_help_text2);
		TextView text3=(TextView) mHelpDialog.findViewById(R.id.voice_help_text3);
		TextView text4=(TextView) mHelpDialog.findViewById(R.id.voice_help_text4);
		text2.setText(getString(R.string.voice_to_someone));
		text3.setText(getString(R.string.voice_to_someone_sms));
		text4.setText(getString(R.string.voice_open_app));
		
		ViewGroup operate=(ViewGroup) mHelpDialog.findViewById(R.id.voice_help_operate);
		mDlgMic=LayoutInflater.from(this).inflate(R.layout.voice_button_mic, null);
		mDlgText=LayoutInflater.from(this).inflate(R.layout.voice_button_text,null);
		operate.addView(mDlgMic);
		operate.addView(mDlgText);
		// Only the dialog's mic bar starts visible; the dialog's keyboard button switches the main
		// bars, not these.
		mDlgText.setVisibility(View.GONE);
		mDlgUseText=(ImageView) mHelpDialog.findViewById(R.id.btnUseText);
		mDlgUseMic=(ImageView) mHelpDialog.findViewById(R.id.btnUseMic);
		mDlgStartMic=(ImageView) mHelpDialog.findViewById(R.id.btnStartMic);
		mDlgPopMenu=(ImageView) mHelpDialog.findViewById(R.id.btnPopMenu);
		mDlgPopMenu.setImageResource(R.drawable.voice_help_pressed);
		mDlgEdit=(EditText) mHelpDialog.findViewById(R.id.editTextCommand);
		
		mDlgUseMic.setOnClickListener(this);
		mDlgUseText.setOnClickListener(this);
		mDlgStartMic.setOnClickListener(this);
		mDlgPopMenu.setOnClickListener(this);
		mDlgEdit.setOnClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Acts by row type: command rows are rerun, dial and app rows act at once, and cancel rows
		// undo the pending action. Other types do nothing.
		baseItem= (BaseItem) mAdapter.getItem(position);
		int type =baseItem.getType();
		switch (type) {
			case BaseItem.COMMAND_ITEM: // 重新执行点击的命令
				OrderItem item=(OrderItem) baseItem;
				// The text is copied to the main edit box and sent through the keyboard path, so
				// the rerun gets the same cleanup and a new command row.
				mEditCommand.setText(item.getStr());
				onClick(mTextBtnSend);
				break;
			case BaseItem.HANDLE_ITEM:
				HandleItem handleItem=(HandleItem) baseItem;
				// Tapping the dial row dials at once. The row is hidden only when a countdown was
				// running.
				Util.callPhoneNumber(handleItem.getNumber(),this);
				if(AppCommon.timer !=null){
					AppCommon.timer.cancel();
					handleItem.setHideFlag(true);
					mAdapter.notifyDataSetChanged();
				}
				
				// position+1 is removed when the last row is a CancelItem and the tapped row is
				// not last. This assumes the CancelItem directly follows the tapped row, as
				// handler cases 2 and 8 add them.
				if(position<mAdapter.getCount()-1){
					BaseItem tempItem=(BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
					if(tempItem.getType()==BaseItem.CANCEL_ITEM){
						mAdapter.remove(position+1);
						mAdapter.notifyDataSetChanged();
					}
				}
				
				break;
			case BaseItem.APP_HANDLE_ITEM:
				
				AppHandleItem appHandle=(AppHandleItem) baseItem;
				Util.openApp(appHandle.getPackageName(), this);
				if(AppCommon.app_timer !=null){
					AppCommon.app_timer.cancel();
					appHandle.setHide(true);
					mAdapter.notifyDataSetChanged();
				}
				
				if(position<mAdapter.getCount()-1){
					BaseItem tempApp= (BaseItem) mAdapter.getItem(mAdapter.getCount()-1);
					if(tempApp.getType()==BaseItem.CANCEL_ITEM){
						mAdapter.remove(position+1);
						mAdapter.notifyDataSetChanged();
					}
				}
				
				break;
			case BaseItem.CANCEL_ITEM: // 去掉滴答声，删除自己，因为可能拨号 发短信也有
					
				// The CancelItem removes itself first, so position-1 is then the row it followed.
				// This needs position to be at least 1.
				mAdapter.remove(position);
				mAdapter.notifyDataSetChanged();
				BaseItem previousItem=(BaseItem) mAdapter.getItem(position-1);
				int previousType=previousItem.getType();
				// A preceding dial row gets its countdown stopped, a call-canceled reply and a
				// broadcast on a fresh intent, and the branch ends there.
				if(previousType==BaseItem.HANDLE_ITEM){
					if(AppCommon.timer !=null){
						AppCommon.timer.cancel();
						((HandleItem)mAdapter.getItem(position-1)).setHideFlag(true);
						mAdapter.notifyDataSetChanged();
					}
					
					FeedBackItem feedback=new FeedBackItem(getString(R.string.voice_call_canceled));
					mAdapter.addItem(feedback);
					mAdapter.notifyDataSetChanged();
					// A fresh intent drops the extras the shared one carried, such as the last
					// content.
					mBroadIntent=new Intent();
					mBroadIntent.setAction("com.bluesoleil.voice.call.canceled");
					MainActivity.this.sendBroadcast(mBroadIntent);
					break;
				}else if(previousType == BaseItem.APP_SIMILIAR_ITEM){
					mAdapter.remove(position-1);
					mAdapter.notifyDataSetChanged(); 
				}
				
				// On this path the cancel is logged as a "cancel" command row plus a reply, and
				// announced with its own broadcast. Any pending app countdown is stopped first.
				if(AppCommon.app_timer !=null){
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					mAdapter.notifyDataSetChanged();
					AppCommon.app_timer=null;
					mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					MainActivity.this.sendBroadcast(mBroadIntent);
				}
				
				OrderItem order=new OrderItem(getString(R.string.cancel));
				mAdapter.addItem(order);
				FeedBackItem feedback=new FeedBackItem(getString(R.string.voice_app_cancel));
				mAdapter.addItem(feedback);
				mAdapter.notifyDataSetChanged();
			
				mBroadIntent=new Intent();
				mBroadIntent.setAction("com.bluesoleil.voice_app.canceled");
				MainActivity.this.sendBroadcast(mBroadIntent);
				
				break;
	
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only command rows open the edit dialog, and its buttons route to onClick. Returning true
		// consumes every long press, so no item click follows it.
		baseItem= (BaseItem) mAdapter.getItem(position);
		int type =baseItem.getType();
		switch (type) {
		case BaseItem.COMMAND_ITEM:
			mLoadingDialog=Util.createLoadingDialog(this, R.layout.voice_longclick_item);
			OrderItem order=(OrderItem)baseItem;
			String content=order.getStr();
			mLongEdit=(EditText) mLoadingDialog.findViewById(R.id.voice_longclick_content);
			mLongEdit.setText(content);
			mLongSure=(Button) mLoadingDialog.findViewById(R.id.voice_longclick_sure);
			mLongSure.setOnClickListener(this);
			mLongCancel=(Button) mLoadingDialog.findViewById(R.id.voice_longclick_cancel);
			mLongCancel.setOnClickListener(this);
			mLoadingDialog.show();
			break;
		}
		return true;
	}
	
	
	/**
	 * 功能: 监听蓝牙耳机代理的连接，并更新声音来源图标
	 * 参数: 无
	 * 返回值: 监听listener
	 */
	private BluetoothProfile.ServiceListener headsetListener(){
		// Reads the connected headsets once per proxy connection and then closes the proxy, so
		// mIsHeadsetOn is a snapshot taken at resume. Later connections reach the receiver
		// instead.
		BluetoothProfile.ServiceListener serviceListener=new BluetoothProfile.ServiceListener() {
			
			@Override
			public void onServiceDisconnected(int profile) {
				
				if (profile == BluetoothProfile.HEADSET) {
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
				// Any connected device counts. With none, the icon shows the microphone whatever
				// source is saved.
				mHeadsetDevices = mHeadset.getConnectedDevices();
				if(mHeadsetDevices.size() == 0){
					mIsHeadsetOn=false;
				}else{
					mIsHeadsetOn=true;
				}
				
				if(mIsHeadsetOn){
					AppCommon.g_bVoiceSouceBluetooth=mSetting.getBoolean(KEY_SOURCEBLUETOOTH, false);
					if(AppCommon.g_bVoiceSouceBluetooth){
						mIVSoundFrom.setImageResource(R.drawable.voice_sound_bluetooth);
					}else{
						mIVSoundFrom.setImageResource(R.drawable.voice_sound_microphone);
					}
				}else{
					mIVSoundFrom.setImageResource(R.drawable.voice_sound_microphone);
				}
				mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
			}
		};
		return serviceListener;
	}
	
	
	/**
	 * 相似应用列表的适配器
	 *
	 */
	public class AppSimiAdapter extends BaseAdapter {
		
		/**
		 * Shows the name and icon of each matched app, reusing row views through ViewHolder tags.
		 * list is the one passed in from handler case 9.
		 */
		private List<AppEntity> list;
		
		public AppSimiAdapter(List<AppEntity> list) {
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			
			if(convertView==null){
				convertView=LayoutInflater.from(MainActivity.this).inflate(R.layout.voice_app_simi_handle, null);
				holder=new ViewHolder();
				holder.icon=(ImageView) convertView.findViewById(R.id.voice_appsimi_icon);
				holder.name=(TextView) convertView.findViewById(R.id.voice_appsimi_name);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			holder.icon.setImageDrawable(list.get(position).getDrawable());
			holder.name.setText(list.get(position).getName());
			
			return convertView;
		}
		
		class ViewHolder{
			ImageView icon;
			TextView name;
		}
	}
	
	/**
	 * 解析命令的异步任务
	 */
	private class ParseCommandTask extends AsyncTask<String, Integer, String>{

		/**
		 * Handles one command. onPreExecute shows the loading dialog on the main thread,
		 * doInBackground classifies the text and posts handler codes, and onPostExecute closes the
		 * dialog and posts the scroll.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog=Util.createLoadingDialog(MainActivity.this, R.layout.voice_loading_dialog);
			// 0xff5cacee is an opaque ARGB colour for the dialog text.
			startLoadingDialog(getString(R.string.voice_handling), 0xff5cacee);
		}

		@Override
		protected String doInBackground(String... params) {
			Message msg;
			String actionDaDianHua = getString(R.string.action_dadianhua);
			String actionFaDuanxin = getString(R.string.action_faduanxin);
			String actionDaKai = getString(R.string.action_dakai);
			
			// The checks run in order: a plain number dials directly, and text containing both the
			// call and SMS action words takes the call branch.
			if(Util.isNumeric(params[0])){ // 如果是电话号码，直接拨打
				mCurrentPhoneNumber=params[0];
				mContactName=params[0];
				msg=mSpeechHandler.obtainMessage(1, 2, 1, mCurrentPhoneNumber);
				mSpeechHandler.sendMessage(msg);
			}else if(params[0].indexOf(actionDaDianHua) != -1){ // 如果不是 纯数字
				
				mContactName=ParseUtil.parseCall(params[0], MainActivity.this);  // 解析出要拨打的联系人
				
				// parseCall may return a number, one of two prompt strings or a name. Prompts go
				// out as case 3 text, and names are looked up in contacts.
				if(Util.isNumeric(mContactName)){
					mCurrentPhoneNumber=mContactName; // 说的话为打电话的第一句
					msg=mSpeechHandler.obtainMessage(1, 2, 1, mCurrentPhoneNumber);
					mSpeechHandler.sendMessage(msg);
				}else if (mContactName.equals(getString(R.string.voice_who_want_to))
						|| mContactName.equals(getString(R.string.voice_unkown_command))) {
					msg=mSpeechHandler.obtainMessage(1, 3, 1,mContactName);
					mSpeechHandler.sendMessage(msg);
				}else{
					mCurrentPhoneNumber=Util.getPhoneNumberByContactName(MainActivity.this, mContactName);
					msg=mSpeechHandler.obtainMessage(1, 2, 1, mCurrentPhoneNumber);
					mSpeechHandler.sendMessage(msg);
				}
			}else if(params[0].indexOf(actionFaDuanxin) != -1){ // 发短信的处理
				// The parse map must hold isError, isFound and contactName; a missing boolean
				// would fail on unboxing.
				mSmsMap=ParseUtil.parseSms(MainActivity.this, params[0]);
				mIsError=(Boolean) mSmsMap.get("isError");
				mIsFound=(Boolean) mSmsMap.get("isFound");
				mContactName=mSmsMap.get("contactName").toString();
				
				if(mIsError){ // 判断是非是正确的命令
					msg=mSpeechHandler.obtainMessage(1, 3, 1,getString(R.string.voice_unkown_command));
					mSpeechHandler.sendMessage(msg);
				}else if(!mIsFound){ // 是否找到联系人
					// Not found with an empty name means no recipient was given, so the user is
					// asked. A named but unknown contact gets case 4.
					if(mContactName.equals("")){
						msg=mSpeechHandler.obtainMessage(1, 3, 1,getString(R.string.voice_who_want_tosms));
						mSpeechHandler.sendMessage(msg);
					}else{	
						msg=mSpeechHandler.obtainMessage(1, 4, 1);
						mSpeechHandler.sendMessage(msg);
					}
				}else { // 找到联系人了
					if(Util.isNumeric(mContactName)){
						mCurrentPhoneNumber=mContactName; // 说的话为打电话的第一句
					}else{
						mCurrentPhoneNumber=Util.getPhoneNumberByContactName(MainActivity.this, mContactName);
					}
					msg=mSpeechHandler.obtainMessage(1, 5, 1);
					mSpeechHandler.sendMessage(msg);
				}
			}else if(params[0].indexOf(actionDaKai) != -1){ // 打开某某应用
				// App lookup tries an exact match first (case 8), then similar names, then a
				// looser match, both of which are sent as case 9 lists. Only when all three fail
				// is case 7 sent. mMap is filled first so handler case 8 can read it.
				mMap=Util.getAllApp(MainActivity.this);
				Map<String,Object> appMap=ParseUtil.parseApp(MainActivity.this, params[0]);
				String allAppNames=Util.getAllAppNames(MainActivity.this);
				boolean noFound=(Boolean) appMap.get("noFound");
				if(noFound){ // 未指定要打开的应用
					msg=mSpeechHandler.obtainMessage(1, 6, 1);
					mSpeechHandler.sendMessage(msg);
				}else{ // 有需要处理的应用
					boolean isMatch=(Boolean) appMap.get("isMatch");
					mAppName=appMap.get("appName").toString();
					if(isMatch){
						msg=mSpeechHandler.obtainMessage(1, 8, 1);
						mSpeechHandler.sendMessage(msg);
					}else{
						List<String> similiarList=Util.isExistAppName(allAppNames, mAppName);
						if(!similiarList.isEmpty()){
							mApps=new ArrayList<AppEntity>();
							for(int i=0;i<similiarList.size();i++){
								mApps.add(mMap.get(similiarList.get(i)));
							}
							msg=mSpeechHandler.obtainMessage(1, 9, 1, mApps);
							mSpeechHandler.sendMessage(msg);
							return null;
						}else{
							List<String> singleMatch=Util.isMatchAppName(allAppNames, mAppName);
							if(!singleMatch.isEmpty()){
								mApps=new ArrayList<AppEntity>();
								for(int i=0;i<singleMatch.size();i++){
									mApps.add(mMap.get(singleMatch.get(i)));
								}
								msg=mSpeechHandler.obtainMessage(1, 9, 1, mApps);
								mSpeechHandler.sendMessage(msg);
								return null;
							}else{
								// 找不到对应的应用，提示一下
								msg=mSpeechHandler.obtainMessage(1, 7, 1);
								mSpeechHandler.sendMessage(msg);
							}
						}
					}
				}
			}else{ // 未知命令
				// Unknown text sends case -1; the handler does not read its obj.
				msg=mSpeechHandler.obtainMessage(1, -1, 1,mApps);
				mSpeechHandler.sendMessage(msg);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			stopLoadingDialog();
			// Closes the loading dialog and scrolls to the newest row; case 0 does not read obj.
			msg=mSpeechHandler.obtainMessage(1, 0, 1,mCurrentPhoneNumber);
			mSpeechHandler.sendMessage(msg);
		}	
	}
	
}
