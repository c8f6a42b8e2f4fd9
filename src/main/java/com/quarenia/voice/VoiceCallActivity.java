/*
 * Runs a calling screen driven by voice or typed commands. Each command appears as a row in a
 * ListView and is resolved to a phone number, then a cancellable countdown runs before dialing.
 * Speech recognition and synthesis are not done here: the activity asks for them by broadcast, and
 * their results come back through the registered receiver. Most steps go through mSpeechHandler,
 * which switches on arg1: 0 and 5 build the recent-call block, 1 starts a ParseCommandTask, 2
 * reports the call, 3 scrolls and 4 shows a plain reply. The countdown is kept in the shared
 * AppCommon.timer, and the typing, recording and list-click paths stop it before they do their own
 * work.
 */
package com.quarenia.voice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarenia.R;
import com.quarenia.adapter.CallLogAdapter;
import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.AppCommon;
import com.quarenia.common.CallCountDownTimer;
import com.quarenia.common.ParseUtil;
import com.quarenia.common.Util;
import com.quarenia.list.BaseItem;
import com.quarenia.list.CancelItem;
import com.quarenia.list.FeedBackItem;
import com.quarenia.list.HandleItem;
import com.quarenia.list.ListViewItem;
import com.quarenia.list.OrderItem;
import com.quarenia.list.callloglist.CallLog_Tag_Item;
import com.quarenia.list.callloglist.Calllog_Called_Item;
import com.quarenia.list.callloglist.Calllog_Handle_item;
import com.quarenia.list.callloglist.Calllog_Nothing_Item;
import com.quarenia.observer.CallLogObserver;
import com.iflytek.cloud.speech.SpeechError;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, item-click and long-click listener. So onClick tells the bottom bar, the
 * help dialog and the long-press dialog apart by view id and, where ids are shared, by comparing v
 * with the stored button fields.
 */
public class VoiceCallActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener {

	/**
	 * Preference key read from AppCommon.mAppSetting each time recording starts; when it is true
	 * and a headset is connected, recording is requested from the Bluetooth source.
	 */
	private static final String KEY_SOURCEBLUETOOTH = "SoundSourceBluetooth";
	private BaseItem baseItem;
	private ListView listview;
	private ImageView back;
	private CallLogAdapter mCalllogAdapter;
	private VoiceAdapter mAdapter;
	private CallLogObserver callObserver;
	private String mStrCommand;

	private BluetoothHeadset mHeadset;
	/**
	 * Set only by the headset proxy listener requested in onResume, so it reflects the connected
	 * devices at that moment and is not updated if a headset connects later.
	 */
	private boolean mIsHeadsetOn;
	private Toast mToast;
	private Button mLongSure;
	private Button mLongCancel;
	private EditText mLongEdit;
	private SharedPreferences mSetting;
	private Message msg;
	/**
	 * Animation of whichever mic button currently shows the speaking background; the error,
	 * end-of-speech and result branches of the receiver stop it.
	 */
	private AnimationDrawable mStartRecordAnim;
	/**
	 * A single Intent is reused for most outgoing broadcasts. Only its action and the "content"
	 * extra are changed, so an extra set for one broadcast stays on later ones until the
	 * cancel-row path replaces the object.
	 */
	private Intent mBroadIntent = new Intent();
	private ViewGroup mOperateView;
	private View mViewTextOperate;
	private View mViewMicOperate;
	private EditText mEditCommand;
	private ImageView mBtnUseText;
	private ImageView mBtnUseMic;
	private ImageView mBtnStartMic;
	private TextView mTextBtnSend;
	private ImageView mBtnPopMenu;
	private Dialog mHelpDialog;
	private EditText mDlgEdit;
	private View mDlgText;
	private View mDlgMic;
	private ImageView mDlgUseText;
	private ImageView mDlgUseMic;
	private ImageView mDlgStartMic;
	private ImageView mDlgPopMenu;
	/**
	 * Holds the no-network sheet, the parsing progress dialog or the long-press edit dialog,
	 * whichever was created last. stopLoadingDialog and the long-press buttons act on whatever it
	 * holds at that time.
	 */
	private Dialog mLoadingDialog;
	private TextView mTipTextView;
	private String mCurrentPhoneNumber;
	private String mContactName;
	private String mErrorContent;
	private List<BluetoothDevice> mHeadsetDevices = new ArrayList<BluetoothDevice>();
	private IntentFilter filter;// 注册得广播过滤器
	private BluetoothAdapter mBtAdapter;

	// 语音播报的handler
	@SuppressLint("HandlerLeak")
	private Handler mSpeechHandler = new Handler() {

		// Runs on the main thread. what is always 1 and the case is carried in arg1, while obj
		// holds the command or reply text. The handler is also passed to CallLogObserver in
		// onCreate, so messages can come from there as well.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 1:// 逻辑分析语音命令
				// Blank commands start nothing. Otherwise the help dialog is closed so the loading
				// dialog and the reply can be seen, and parsing runs off the main thread.
				if (!msg.obj.toString().isEmpty()) {
					if (null != mHelpDialog && mHelpDialog.isShowing()) {
						mHelpDialog.dismiss();
					}
					ParseCommandTask parseCommandTask = new ParseCommandTask();
					parseCommandTask.execute(msg.obj.toString());
				}
				break;
			case 2:// 选择处理，确定电话号码,拨打电话
				String content = "";
				// An empty number means ParseCommandTask found no number for the name, so only a
				// not-found reply is shown and no countdown starts.
				if (mCurrentPhoneNumber.isEmpty()) {
					content = getString(R.string.no_found_contact, mContactName);
					// 提示联系人不存在，请更换命令重试
					FeedBackItem item = new FeedBackItem(content);
					mAdapter.addItem(item);
					mAdapter.notifyDataSetChanged();
				} else {
					content = getString(R.string.voice_called, mContactName);// /获得拨打电话语音提示
					FeedBackItem item = new FeedBackItem(content);
					mAdapter.addItem(item);
					mAdapter.notifyDataSetChanged();// 等待5秒自动拨号的item
					// The handle row and the cancel row are added one after the other, so a cancel
					// row always sits right after its handle row. onItemClick relies on this when
					// it removes position + 1 or reads position - 1.
					HandleItem handleItem = new HandleItem(mContactName,
							mCurrentPhoneNumber, false);
					AppCommon.mCurrPos = 0;// 将mCurrPos赋0
					mAdapter.addItem(handleItem);
					CancelItem cancelItem = new CancelItem();// 自动拨号取消的item
					mAdapter.addItem(cancelItem);
					mAdapter.notifyDataSetChanged();

					// Stored in AppCommon.timer so the send, record and list-click paths can
					// cancel it and reach this handle row through getItem(). It is built from the
					// handle row, mAdapter and this activity.
					AppCommon.timer = new CallCountDownTimer(5500, 100,
							handleItem, mAdapter, VoiceCallActivity.this);// 创建一个倒计时对象
					AppCommon.timer.start();
				}
				// 语音播报
				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", content);
				sendBroadcast(mBroadIntent);
				break;
			case 3:// 逻辑分析语音命令之后提示用户，稍后操作
					// 定位列表的位置
				listview.setSelection(mAdapter.getCount() - 1);
				break;
			case 4:// 其他逻辑分析的内容
				FeedBackItem feedbackItem = new FeedBackItem(msg.obj.toString());
				mAdapter.addItem(feedbackItem);
				mAdapter.notifyDataSetChanged();
				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", msg.obj.toString());
				sendBroadcast(mBroadIntent);
				break;
			// Builds the recent-call block shown as the first list row and, since onCreate sends
			// it, also attaches mAdapter to the ListView. Example: with 8 logs the block holds the
			// tag, 5 called rows and a handle row (7 items); with 3 logs it holds tag, 3 and
			// handle (5); with none it holds the tag and the nothing row (2).
			case 0:
				// 初始化通话记录列表
				mCalllogAdapter = new CallLogAdapter(VoiceCallActivity.this);
				CallLog_Tag_Item tagItem = new CallLog_Tag_Item();
				mCalllogAdapter.addItem(tagItem);// 将tag添加到calllogadapter中
				if (AppCommon.sLogs.isEmpty()) {
					Calllog_Nothing_Item nothingItem = new Calllog_Nothing_Item();
					mCalllogAdapter.addItem(nothingItem);// 将nothing
															// item添加到calllogadapter中
				} else {
					// Only the first five entries of AppCommon.sLogs are shown, however many there
					// are.
					if (AppCommon.sLogs.size() > 5) {
						for (int i = 0; i < 5; i++) {
							Calllog_Called_Item calledItem = new Calllog_Called_Item(
									AppCommon.sLogs.get(i));
							mCalllogAdapter.addItem(calledItem);// 将call
																// item添加到calllogadapter中
						}
					} else {
						for (int i = 0; i < AppCommon.sLogs.size(); i++) {
							Calllog_Called_Item calledItem = new Calllog_Called_Item(
									AppCommon.sLogs.get(i));
							mCalllogAdapter.addItem(calledItem);// 将call
																// item添加到calllogadapter中
						}
					}

					Calllog_Handle_item handleitem = new Calllog_Handle_item();
					mCalllogAdapter.addItem(handleitem);// 将handle item添加到calllogadapter中
				}
				ListViewItem item = new ListViewItem(mCalllogAdapter, BaseItem.CALLLOG_ITEM);
				mAdapter.addItem(item);
				listview.setAdapter(mAdapter);
				break;
			// Rebuilds the same block as case 0 and swaps it in place. This assumes the call-log
			// row is at index 0: that row is removed and the new one is inserted there, and later
			// rows keep their order. The list already uses mAdapter, so only notify is needed.
			case 5:
				// 数据改变时，更新calllogadapter
				mAdapter.removeFirst();

				mCalllogAdapter = new CallLogAdapter(VoiceCallActivity.this);
				CallLog_Tag_Item tagitem = new CallLog_Tag_Item();
				mCalllogAdapter.addItem(tagitem);// 将tag添加到calllogadapter中
				if (AppCommon.sLogs.isEmpty()) {
					Calllog_Nothing_Item nothingItem = new Calllog_Nothing_Item();
					mCalllogAdapter.addItem(nothingItem);// 将nothing
															// item添加到calllogadapter中
				} else {
					if (AppCommon.sLogs.size() > 5) {
						for (int i = 0; i < 5; i++) {
							Calllog_Called_Item calledItem = new Calllog_Called_Item(
									AppCommon.sLogs.get(i));
							mCalllogAdapter.addItem(calledItem);// 将call
																// item添加到calllogadapter中
						}
					} else {
						for (int i = 0; i < AppCommon.sLogs.size(); i++) {
							Calllog_Called_Item calledItem = new Calllog_Called_Item(
									AppCommon.sLogs.get(i));
							mCalllogAdapter.addItem(calledItem);// 将call
																// item添加到calllogadapter中
						}
					}

					Calllog_Handle_item handleitem = new Calllog_Handle_item();
					mCalllogAdapter.addItem(handleitem);// 将handle item添加到calllogadapter中
				}
				ListViewItem calllogItem = new ListViewItem(mCalllogAdapter, BaseItem.CALLLOG_ITEM);
				mAdapter.addItem(calllogItem, 0);
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each branch animates or resets the help dialog's mic button if that dialog is
			// showing, and otherwise the bottom bar's mic button.
			if (action.equals("com.bluesoleil.voice.begin")) {// 开始录音
				showTip(getString(R.string.voice_listening));
				if (null != mHelpDialog && mHelpDialog.isShowing()) {
					mDlgStartMic
							.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
					mStartRecordAnim = (AnimationDrawable) mDlgStartMic
							.getBackground();
					mStartRecordAnim.start();
				} else {
					mBtnStartMic
							.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
					mStartRecordAnim = (AnimationDrawable) mBtnStartMic
							.getBackground();
					mStartRecordAnim.start();
				}
			} else if (action.equals("com.bluesoleil.voice.error")) {// 错误，
				// 10118 is also the fallback when the extra is missing, so an error without a code
				// only shows the no-speech toast. 20002 and 10114 give a list reply that is also
				// spoken, and any other code is described through SpeechError.getPlainDescription.
				int error = intent.getIntExtra("error", 10118);

				System.out.println("error" + error);
				if (error == 10118) {
					mErrorContent = getString(R.string.voice_error_no_speak);
					showTip(mErrorContent);
				} else if (error == 20002 || error == 10114) {
					mErrorContent = getString(R.string.voice_error_network_timeout);
					FeedBackItem item = new FeedBackItem(mErrorContent);
					mAdapter.addItem(item);
					mAdapter.notifyDataSetChanged();
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", mErrorContent);
					sendBroadcast(mBroadIntent);
				} else {
					SpeechError cxSpeechError = new SpeechError(error);
					mErrorContent = cxSpeechError.getPlainDescription(true);
					showTip(mErrorContent);
				}

				// Whatever the error code, the animation stops and the active mic button gets its
				// idle background back.
				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				
				mStartRecordAnim = null;

				if (null != mHelpDialog && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}else{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
			} else if (action.equals("com.bluesoleil.voice.endofspeech")) {// 结束录音
				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				mStartRecordAnim = null;
				if (null != mHelpDialog && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}else{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
			} else if (action.equals("com.bluesoleil.voice.result")) {// 结束且成功
				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				if (null != mHelpDialog && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}else{
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
				
				// The recognized text goes the same way as typed text: first a command row, then
				// arg1 1 to parse it.
				String result = intent
						.getStringExtra("result");

				// 将语音命令的文本添加到List里用于显示
				OrderItem item = new OrderItem(result);
				mAdapter.addItem(item);
				mAdapter.notifyDataSetChanged();

				msg = mSpeechHandler.obtainMessage(1, 1, 1, result);
				mSpeechHandler.sendMessage(msg);

			} else if (action.equals("com.bluesoleil.voice.login_failed")) {
				showTip(getString(R.string.login_fail));
			} else if (action.equals("com.bluesoleil.voice.no_network")) {
				showTip(getString(R.string.voice_cannot_init_xunfei));
			}
		}
	};

	/**
	 * The observer watches CallLog.Calls with mSpeechHandler as its target and is unregistered in
	 * onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_call);

		init();
		// 初始化监听、适配器
		callObserver = new CallLogObserver(VoiceCallActivity.this, mSpeechHandler);// 初始化观察者
		this.getContentResolver().registerContentObserver(
				CallLog.Calls.CONTENT_URI, false, callObserver);

		// 将通话记录添加到ListView中显示给用户

		msg = mSpeechHandler.obtainMessage(1, 0, 1);
		// Queued rather than handled inline, so the call-log row is built after onCreate returns;
		// arg1 0 selects that case.
		mSpeechHandler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 注册广播事件过滤器
		filter = new IntentFilter();
		// These actions are the recognizer states the receiver handles. Registration here is
		// paired with unregisterReceiver in onPause, so the screen only reacts while it is in the
		// foreground.
		filter.addAction("com.bluesoleil.voice.begin");
		filter.addAction("com.bluesoleil.voice.error");
		filter.addAction("com.bluesoleil.voice.endofspeech");
		filter.addAction("com.bluesoleil.voice.result");
		filter.addAction("com.bluesoleil.voice.no_network");
		filter.addAction("com.bluesoleil.voice.login_failed");
		// On API 33 and later the receiver is registered as not exported, so only broadcasts from
		// this app's own package reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		// The headset proxy is requested on every resume. Its listener sets mIsHeadsetOn and
		// closes the proxy again, and devices without Bluetooth skip the request.
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// 获取耳机连接状态
		if (mBtAdapter != null) {
			mBtAdapter.getProfileProxy(this, headsetListener(), BluetoothProfile.HEADSET);
		}

	}

	/**
	 * Stops any spoken prompt and any recognition in progress before the receiver is removed, so
	 * no late result arrives while paused.
	 */
	@Override
	protected void onPause() {
		// 停止讯飞语音播报
		mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
		sendBroadcast(new Intent(mBroadIntent));
		// 取消语音识别
		mBroadIntent.setAction("com.bluesoleil.voice_cancel");
		sendBroadcast(mBroadIntent);
		unregisterReceiver(receiver);

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(callObserver);
	}

	/**
	 * Both bottom bars are added to one container and switched by visibility, with the mic bar
	 * shown first. The button lookups come after inflation because the buttons live in those
	 * inflated layouts.
	 */
	private void init() {
		mSetting = AppCommon.mAppSetting;

		back = (ImageView) findViewById(R.id.voice_call_back);
		listview = (ListView) findViewById(R.id.voice_call_listview);

		mOperateView = (ViewGroup) findViewById(R.id.layoutBottomOperate);
		mViewMicOperate = LayoutInflater.from(this).inflate(
				R.layout.voice_button_mic, null);
		mViewTextOperate = LayoutInflater.from(VoiceCallActivity.this)
				.inflate(R.layout.voice_button_text, null);
		mOperateView.addView(mViewMicOperate);
		mOperateView.addView(mViewTextOperate);
		mViewMicOperate.setVisibility(View.VISIBLE);
		mViewTextOperate.setVisibility(View.GONE);

		mBtnUseText = (ImageView) findViewById(R.id.btnUseText);
		mBtnUseMic = (ImageView) findViewById(R.id.btnUseMic);
		mBtnStartMic = (ImageView) findViewById(R.id.btnStartMic);
		mBtnPopMenu = (ImageView) findViewById(R.id.btnPopMenu);

		mTextBtnSend = (TextView) findViewById(R.id.textBtnSend);
		mEditCommand = (EditText) findViewById(R.id.editTextCommand);
		mAdapter = new VoiceAdapter(this);

		back.setOnClickListener(this);
		mBtnUseText.setOnClickListener(this);
		mBtnUseMic.setOnClickListener(this);
		mTextBtnSend.setOnClickListener(this);
		mBtnStartMic.setOnClickListener(this);
		mBtnPopMenu.setOnClickListener(this);

		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);// 设置长按监听
	}

	@Override
	public void onClick(View v) {
		final InputMethodManager imm = (InputMethodManager) getSystemService(VoiceCallActivity.INPUT_METHOD_SERVICE);// 软键盘管理类

		// The last row's type is read before the switch; the send paths use it to tell whether a
		// trailing cancel row is still there. This needs mAdapter to hold at least one row, which
		// the call-log row from arg1 0 provides.
		BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);// 获得list列表最后一个成员
		int tempType = temp.getType();// 获得最后一个成员的类型
		switch (v.getId()) {

		case R.id.voice_call_back:
			finish();
			break;
		// 点击键盘切换按钮切换输入框界面
		case R.id.btnUseText:
			// The help dialog inflates the same layouts, so its button has this id too. Comparing
			// with mBtnUseText tells which was tapped, and a tap in the dialog closes it and
			// switches the bottom bar to text.
			if (v == mBtnUseText) {
				mViewMicOperate.setVisibility(View.GONE);
				mViewTextOperate.setVisibility(View.VISIBLE);
			}else{
				if (mHelpDialog.isShowing()) {
					mHelpDialog.dismiss();
				}
				mViewMicOperate.setVisibility(View.GONE);
				mViewTextOperate.setVisibility(View.VISIBLE);
			}

			break;
		// 发送键
		case R.id.textBtnSend:
			mStrCommand = mEditCommand.getText().toString();
			// 判断内容是否为空
			if (mStrCommand.equals("")) {
				showTip(getResources().getString(R.string.not_empty));
			} else {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							mEditCommand.getWindowToken(), 0);
				}
				// A non-null timer means a dial countdown is running. It is cancelled, its handle
				// row is hidden, and the cancel row is removed only if it is still the last row,
				// so a newer row is never dropped. Then the spoken prompt is stopped.
				if (AppCommon.timer != null) {// 当计时器不为空时处于播放拨打电话的提示中，隐藏item并停止计时器
					AppCommon.timer.cancel();
					AppCommon.timer.getItem().setHideFlag(true);
					if (tempType == BaseItem.CANCEL_ITEM) {

						mAdapter.remove(mAdapter.getCount() - 1);// 去除列表中cancelitem
						mAdapter.notifyDataSetChanged();
					}

					mAdapter.notifyDataSetChanged();

					AppCommon.timer = null;

					mBroadIntent
							.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					// 停止播放语音提示
					sendBroadcast(mBroadIntent);
				}

				// The typed text then takes the speech route: a command row, then arg1 1 to parse
				// it. After that the field is cleared and the list jumps to the new row.
				OrderItem orderItem = new OrderItem(mStrCommand);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();

				msg = mSpeechHandler.obtainMessage(1, 1, 1, mStrCommand);
				mSpeechHandler.sendMessage(msg);
				mEditCommand.setText("");
				listview.setSelection(mAdapter.getCount() - 1);
			}
			break;
		// 麦克风输入
		case R.id.btnUseMic:
			// The dialog's mic button switches the dialog's own bars, not the bottom bar, and
			// hides the keyboard opened for the dialog's edit field.
			if (v == mBtnUseMic) {
				mViewMicOperate.setVisibility(View.VISIBLE);
				mViewTextOperate.setVisibility(View.GONE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							mEditCommand.getWindowToken(), 0);
				}
			} else {
				mDlgMic.setVisibility(View.VISIBLE);
				mDlgText.setVisibility(View.GONE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mDlgEdit.getWindowToken(), 0);
				}
			}

			break;
		// 开始录音
		case R.id.btnStartMic:
			// Without a network only an information sheet opens, with a button that closes it; no
			// recording is requested.
			if (!Util.isNetworkConnected(VoiceCallActivity.this)) {
				mLoadingDialog = Util.showSheet(VoiceCallActivity.this,
						R.layout.voice_action_sheet);
				TextView sure = (TextView) mLoadingDialog
						.findViewById(R.id.voice_cancel);
				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mLoadingDialog.dismiss();
					}
				});
				mLoadingDialog.show();
			} else {

				// 当计时器不为空时处于播放拨打电话的提示中，隐藏item并停止计时器
				if (AppCommon.timer != null) {
					// Starting a new recording stops any dial countdown; on this path the handle
					// row is hidden and the cancel row stays in the list.
					AppCommon.timer.cancel();
					AppCommon.timer.getItem().setHideFlag(true);
					mAdapter.notifyDataSetChanged();
					AppCommon.timer = null;
					
					mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					// 停止播放语音提示
					sendBroadcast(new Intent(mBroadIntent));
				}
				
				// Example: headset connected and setting true sends voice_source_to_bt; headset
				// connected with setting false, or no headset at all, sends start_mic.
				AppCommon.g_bVoiceSouceBluetooth = mSetting.getBoolean(
						KEY_SOURCEBLUETOOTH, false);
				// 耳机连接中
				if (mIsHeadsetOn) {
					if (AppCommon.g_bVoiceSouceBluetooth) {
						mBroadIntent.setAction("com.bluesoleil.voice_source_to_bt");
						sendBroadcast(mBroadIntent);// 耳机在连接中，语音即转换为蓝牙
					} else {
						mBroadIntent.setAction("com.bluesoleil.voice.start_mic");
						sendBroadcast(mBroadIntent);
					}
				} else {// 耳机断开连接时,麦克获取声音
					mBroadIntent.setAction("com.bluesoleil.voice.start_mic");
					sendBroadcast(mBroadIntent);
				}
			}
			break;
		// 点击弹出可进行语音或键盘控制的窗口+取消点击
		case R.id.btnPopMenu:
			// Each tap on the bottom bar's button builds a new help dialog and wires its buttons
			// to this listener; the dialog's own copy of the button has the same id and closes it.
			if (v == mBtnPopMenu) {

				mHelpDialog = Util.showSheet(VoiceCallActivity.this,
						R.layout.voice_call_help);
				initCallDlg();

				mHelpDialog.show();
			} else {
				mHelpDialog.dismiss();
			}

			break;
		case R.id.voice_longclick_cancel:
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			break;
		// The Sure button of the long-press dialog runs the edited text like a typed command, but
		// leaves the input field and the list position unchanged.
		case R.id.voice_longclick_sure:
			mStrCommand = mLongEdit.getText().toString();
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// 判断内容是否为空
			if (mStrCommand.equals("")) {
				showTip(getResources().getString(R.string.not_empty));
			} else {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mLongEdit.getWindowToken(), 0);
				}
				if(AppCommon.timer != null){//当计时器不为空时处于播放拨打电话的提示中，隐藏item并停止计时器
					AppCommon.timer.cancel();
					AppCommon.timer.getItem().setHideFlag(true);					
					if (tempType == BaseItem.CANCEL_ITEM) {
						
						mAdapter.remove(mAdapter.getCount() - 1);//去除列表中cancelitem
						mAdapter.notifyDataSetChanged();
					} 
									
					mAdapter.notifyDataSetChanged();

					AppCommon.timer = null;
					mBroadIntent
							.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					sendBroadcast(mBroadIntent);//停止播放语音提示
				}
				
				OrderItem orderItem = new OrderItem(mStrCommand);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();

				msg = mSpeechHandler.obtainMessage(1, 1, 1, mStrCommand);
				mSpeechHandler.sendMessage(msg);

			}
			break;
		default:
			break;
		}

	}

	private void showTip(String str) {
		mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		mToast.show();

	}

	/**
	 * Shows the loading dialog, works out the command on a worker thread into mCurrentPhoneNumber
	 * and mContactName, and reports back through mSpeechHandler; the task's own result is always
	 * null.
	 */
	@SuppressLint("HandlerLeak")
	private class ParseCommandTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = Util.createLoadingDialog(VoiceCallActivity.this,
					R.layout.voice_loading_dialog);
			startLoadingDialog(getString(R.string.voice_handling),
					0xff5cacee);
		}

		@Override
		protected String doInBackground(String... params) {
			Message msg;
			// A command made only of digits is taken as the number itself and also serves as the
			// name in the replies, so no contact lookup happens.
			if (Util.isNumeric(params[0])) {// 该语句是在电话拨号器中输入，分析其类型是数字
				mCurrentPhoneNumber = params[0];
				mContactName = params[0];
				msg = mSpeechHandler.obtainMessage(1, 2, 1, mCurrentPhoneNumber);
				mSpeechHandler.sendMessage(msg);

			} else {
				// parseCall gives digits, one of two fixed reply strings, or a contact name.
				// Digits are dialed directly, the two replies go to arg1 4 as plain text, and a
				// name is looked up in contacts.
				mContactName = ParseUtil.parseCall(params[0],
						VoiceCallActivity.this);
				if (Util.isNumeric(mContactName)) {// wen zhong shu zi
					mCurrentPhoneNumber = mContactName;
					msg = mSpeechHandler.obtainMessage(1, 2, 1,
							mCurrentPhoneNumber);
					mSpeechHandler.sendMessage(msg);// 数字直接拨打
				} else if (mContactName.equals(getString(R.string.voice_who_want_to))) {
					msg = mSpeechHandler.obtainMessage(1, 4, 1, mContactName);
					mSpeechHandler.sendMessage(msg);
				} else if (mContactName.equals(getString(R.string.voice_unkown_command))) {
					msg = mSpeechHandler.obtainMessage(1, 4, 1, mContactName);
					mSpeechHandler.sendMessage(msg);
				} else {
					mCurrentPhoneNumber = Util.getPhoneNumberByContactName(
							VoiceCallActivity.this, mContactName);
					msg = mSpeechHandler.obtainMessage(1, 2, 1,
							mCurrentPhoneNumber);
					mSpeechHandler.sendMessage(msg);
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			stopLoadingDialog();
			// The arg1 2 or 4 message was queued from doInBackground before this runs, so the
			// scroll comes after the new rows exist.
			msg = mSpeechHandler.obtainMessage(1, 3, 1, mCurrentPhoneNumber);
			mSpeechHandler.sendMessage(msg);

		}

	}

	/**
	 * Sets the tip text only if the layout has tipTextView, and shows the dialog only when it is
	 * not already showing, so a repeated call does not show it twice.
	 */
	private void startLoadingDialog(String str, int color) {
		mTipTextView = (TextView) mLoadingDialog
				.findViewById(R.id.tipTextView);
		if (mTipTextView != null) {
			mTipTextView.setText(str);
			mTipTextView.setTextColor(color);
		}

		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}

	}

	/**
	 * Called from onPostExecute; it closes whatever mLoadingDialog holds at that moment if it is
	 * showing.
	 */
	private void stopLoadingDialog() {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			
		}

	}

	/**
	 * Gives each new help dialog its own mic and text bars, with the mic bar shown. The buttons
	 * are found in the dialog, not the activity, and share ids with the bottom bar, which is why
	 * onClick compares v with the bottom-bar fields.
	 */
	private void initCallDlg() {

		ViewGroup operate = (ViewGroup) mHelpDialog
				.findViewById(R.id.voice_help_operate);
		mDlgMic = LayoutInflater.from(this).inflate(R.layout.voice_button_mic,
				null);
		mDlgText = LayoutInflater.from(VoiceCallActivity.this).inflate(
				R.layout.voice_button_text, null);
		operate.addView(mDlgMic);
		operate.addView(mDlgText);
		mDlgText.setVisibility(View.GONE);

		mDlgUseText = (ImageView) mHelpDialog.findViewById(R.id.btnUseText);
		mDlgUseMic = (ImageView) mHelpDialog.findViewById(R.id.btnUseMic);
		mDlgStartMic = (ImageView) mHelpDialog.findViewById(R.id.btnStartMic);
		mDlgPopMenu = (ImageView) mHelpDialog.findViewById(R.id.btnPopMenu);
		// Shows the pop-menu button in its pressed image while the dialog is open.
		mDlgPopMenu.setImageResource(R.drawable.voice_help_pressed);
		mDlgEdit = (EditText) mHelpDialog.findViewById(R.id.editTextCommand);

		mDlgUseMic.setOnClickListener(this);
		mDlgUseText.setOnClickListener(this);
		mDlgStartMic.setOnClickListener(this);
		mDlgPopMenu.setOnClickListener(this);
		mDlgEdit.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		baseItem = (BaseItem) mAdapter.getItem(position);// 获得当前整个ListVIew的成员

		int type = baseItem.getType();
		switch (type) {
		
		case BaseItem.COMMAND_ITEM:// 带头像的功能命令
			OrderItem item = (OrderItem) baseItem;
			// Tapping a command row parses its text again without adding a new command row.
			msg = mSpeechHandler.obtainMessage(1, 1, 1, item.getStr());
			mSpeechHandler.sendMessage(msg);
			break;
		
		case BaseItem.HANDLE_ITEM:// 点击handleitem拨打电话
			// 你点击handleitem时，除了完成callphonenumber
			// action之外，将cancel的图片设置为隐藏，并停止倒计时器
				HandleItem item1 = (HandleItem) baseItem;
				 // Dials at once; if the countdown is still running it is stopped and the handle
				 // row hidden, so the timer does not dial a second time.
				 Util.callPhoneNumber(item1.getNumber(),this);
				if (AppCommon.timer != null) {
					AppCommon.timer.cancel();
					item1.setHideFlag(true);
					mAdapter.notifyDataSetChanged();
				}
				

				// Removes the row right after the handle row, but only if the list's last row is a
				// cancel row. Example: 8 rows with the handle at 6 and the cancel at 7: 6 < 7 and
				// the last row is a cancel, so index 7 is removed.
				if (position < (mAdapter.getCount() - 1)) {
					BaseItem tempItem = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
					if (tempItem.getType() == BaseItem.CANCEL_ITEM) {
					mAdapter.remove(position + 1);
					mAdapter.notifyDataSetChanged();}
				}
			break;
		
		case BaseItem.CANCEL_ITEM:// cancelitem点击后要取消发动命令
			// The cancel row is removed first, so position - 1 is still the handle row that arg1 2
			// added right before it.
			mAdapter.remove(position);
			if (AppCommon.timer != null) {
				AppCommon.timer.cancel();
				HandleItem tempHandle = (HandleItem) mAdapter.getItem(position - 1);// 当点击了item之后停止计时器
				tempHandle.setHideFlag(true);
				mAdapter.notifyDataSetChanged();
			}
			FeedBackItem feedbackItem = new FeedBackItem(getString(R.string.voice_call_canceled));// item中显示用户点击了取消
			mAdapter.addItem(feedbackItem);
			mAdapter.notifyDataSetChanged();
			// A fresh Intent is used here, which drops the extras left on the shared one; later
			// broadcasts reuse this new object.
			mBroadIntent = new Intent();
			mBroadIntent.setAction("com.bluesoleil.voice.call.canceled");// 创建广播，通知此次取消命令
			sendBroadcast(mBroadIntent);

			break;
		default:
			break;
		}

	}

	/**
	 * Only command rows open the edit dialog, filled with their text; its Sure and Cancel buttons
	 * are handled in onClick.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		baseItem = (BaseItem) mAdapter.getItem(position);
		int type = baseItem.getType();
		switch (type) {
		case BaseItem.COMMAND_ITEM:// 带头像的功能命令
			mLoadingDialog = Util.createLoadingDialog(VoiceCallActivity.this,
					R.layout.voice_longclick_item);
			OrderItem item = (OrderItem) baseItem;
			String str = item.getStr();

			mLongEdit = (EditText) mLoadingDialog
					.findViewById(R.id.voice_longclick_content);
			mLongEdit.setText(str);
			mLongSure = (Button) mLoadingDialog
					.findViewById(R.id.voice_longclick_sure);
			mLongSure.setOnClickListener(this);
			mLongCancel = (Button) mLoadingDialog
					.findViewById(R.id.voice_longclick_cancel);
			mLongCancel.setOnClickListener(this);
			mLoadingDialog.show();
			break;

		default:

			break;
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	/**
	 * Returns a listener that, once connected, counts the connected headset devices: one or more
	 * sets mIsHeadsetOn, zero clears it. On disconnect it only clears mHeadset.
	 */
	@SuppressLint("NewApi")
	private ServiceListener headsetListener() {
		ServiceListener serviceListener = new ServiceListener() {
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
				mHeadsetDevices = mHeadset.getConnectedDevices();
				if (mHeadsetDevices.size() == 0) {
					mIsHeadsetOn = false;
				} else {
					mIsHeadsetOn = true;
				}
				// The proxy is closed right after reading, so the flag is a one-time reading taken
				// at resume, not a live view.
				mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
			}
		};
		return serviceListener;
	}

}
