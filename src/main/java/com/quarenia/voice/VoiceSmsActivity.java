/*
 * Runs a voice-driven SMS screen. Spoken or typed commands become OrderItem rows in a single
 * VoiceAdapter list. Each command is parsed off the main thread into a contact, a phone number and
 * a message body, and ends as either a spoken feedback row or an SMS editing card. Recognition and
 * speech synthesis run elsewhere: the activity only exchanges broadcasts with them, sending start,
 * cancel and synthesize actions and receiving begin, error, end-of-speech, result and status
 * actions. The parse task posts messages to mSmsHandler instead of touching views. The handler
 * dispatches on arg1, not on what, and builds the SMS log block at the top of the list from
 * AppCommon.sSmsLogs.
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.quarenia.common.ParseUtil;
import com.quarenia.common.Util;
import com.quarenia.list.BaseItem;
import com.quarenia.list.FeedBackItem;
import com.quarenia.list.ListViewItem;
import com.quarenia.list.OrderItem;
import com.quarenia.list.SmsHandleItem;
import com.quarenia.list.callloglist.CallLog_Tag_Item;
import com.quarenia.list.callloglist.Calllog_Nothing_Item;
import com.quarenia.list.callloglist.Calllog_SmsHandle_Item;
import com.quarenia.list.callloglist.Calllog_Sms_Item;
import com.quarenia.observer.SmsLogObserver;
import com.iflytek.cloud.speech.SpeechError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click, item-click and long-click listener. onClick therefore serves the
 * main bar, the help sheet and the long-click edit dialog. It tells them apart by view id and,
 * where the help sheet reuses the same ids, by comparing the view against the main-bar fields.
 */
public class VoiceSmsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Preference key read on each mic press to decide whether recording is routed to the Bluetooth
	 * source when a headset is connected.
	 */
	private static final String KEY_SOURCEBLUETOOTH = "SoundSourceBluetooth";

	private ListView listview;
	private ImageView mSmsback;
	private ViewGroup mOperateView;

	private String mStrCommand;
	/**
	 * Written by ParseSmsTask in the background before it posts arg1 4, then read on the main
	 * thread by handler case 4 to fill the SmsHandleItem card. Case 3 also reads mContactName for
	 * its not-found text.
	 */
	private String mCurrentPhoneNumber, mSmsContent, mContactName, mSmsTempContent;

	// 帮助页的控件
	private ImageView mDlgUseText, mDlgUseMic, mDlgStartMic, mDlgPopMenu;
	private EditText mDlgEdit;
	private View mDlgMicOperate, mDlgTextOperate;

	private ImageView mBtnUseText, mBtnUseMic, mBtnStartMic, mBtnPopMenu;
	private TextView mTextBtnSend;
	private EditText mEditCommand;
	private View mViewMicOperate, mViewTextOperate;

	private String content;
	/**
	 * Holds either the "handling" progress dialog or the long-click edit dialog, whichever was
	 * created last. The cancel and sure buttons in onClick dismiss whatever it currently refers
	 * to.
	 */
	private Dialog mLoadingDialog;
	private TextView mTipTextView;
	
	private SharedPreferences mSetting;
	private String mErrorContent;

	/**
	 * Copied from the parse result map so the background branch logic can test them.
	 */
	private boolean isError = false, isFound = false;
	
	// 判断蓝牙耳机是否已连接
	private boolean mIsHeadsetOn;
	
	/**
	 * Result of ParseUtil.parseSms. The task reads the keys isError, isFound, contactName and
	 * smsContent from it.
	 */
	private HashMap<String, Object> commandMap;

	private Dialog mHelpDialog, mTipDialog;

	// 动画
	private AnimationDrawable mStartRecordAnim;

	private Toast mToast;

	// 广播
	private Intent mBroadIntent = new Intent();
	private IntentFilter filter;

	// 蓝牙适配器
	private BluetoothAdapter mBtAdapter;
	// 控制耳机
	private BluetoothHeadset mHeadset;
	/**
	 * Replaced by the connected-device list each time the headset profile proxy connects. Only its
	 * size matters.
	 */
	private List<BluetoothDevice> mHeadsetDevices = new ArrayList<BluetoothDevice>();

	// 列表
	private VoiceAdapter mAdapter;
	private CallLogAdapter mSmsAdapter;

	private BaseItem baseItem;

	// 消息监听器
	private SmsLogObserver mSmsObserver;
	// 异步消息
	private Message msg;

	// 长按item的编辑框
	private Button mLongCancel, mLongSure;
	private EditText mLongEdit;

	/**
	 * Every message here is built with obtainMessage(1, arg1, 1[, obj]), so what is always 1 and
	 * arg1 selects the action. Because it runs on the main thread, background code uses it to
	 * change the list and the views.
	 */
	private Handler mSmsHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			// 初始化短信记录列表
			case 0:
				// Builds a nested log adapter: a tag row, then either a single "nothing" row or up
				// to five SMS rows plus a handle row. With 8 logs that is 1 + 5 + 1 = 7 rows, with
				// 3 logs 1 + 3 + 1 = 5, and with none 1 + 1 = 2.
				mSmsAdapter = new CallLogAdapter(VoiceSmsActivity.this);

				CallLog_Tag_Item tagItem = new CallLog_Tag_Item();
				mSmsAdapter.addItem(tagItem);

				if (AppCommon.sSmsLogs.isEmpty()) {
					Calllog_Nothing_Item nothingItem = new Calllog_Nothing_Item();
					mSmsAdapter.addItem(nothingItem);
				} else {
					Calllog_Sms_Item calledItem;

					if (AppCommon.sSmsLogs.size() > 5) {
						for (int i = 0; i < 5; ++i) {
							calledItem = new Calllog_Sms_Item(AppCommon.sSmsLogs.get(i));
							mSmsAdapter.addItem(calledItem);
						}
					} else {
						for (int i = 0; i < AppCommon.sSmsLogs.size(); ++i) {
							calledItem = new Calllog_Sms_Item(AppCommon.sSmsLogs.get(i));
							mSmsAdapter.addItem(calledItem);
						}
					}

					Calllog_SmsHandle_Item handleItem = new Calllog_SmsHandle_Item();
					mSmsAdapter.addItem(handleItem);
				}

				// The whole log block becomes one CALLLOG_ITEM row of the outer list. Setting the
				// adapter here is what first attaches mAdapter to the ListView.
				ListViewItem smsItem = new ListViewItem(mSmsAdapter, BaseItem.CALLLOG_ITEM);
				mAdapter.addItem(smsItem);
				listview.setAdapter(mAdapter);

				break;
			// 解析命令
			case 1:
				// 如果有文字内容，才进行异步
				if (!msg.obj.toString().isEmpty()) {
					// 如果正在打开帮助页，则关闭它
					if (mHelpDialog != null && mHelpDialog.isShowing()) {
						mHelpDialog.dismiss();
					}

					// A fresh task per command, because an AsyncTask instance can execute only
					// once.
					ParseSmsTask task = new ParseSmsTask();
					task.execute(msg.obj.toString());
				}
				break;
			// 反馈提示并朗读
			case 2:
				FeedBackItem feedback = new FeedBackItem(msg.obj.toString());
				mAdapter.addItem(feedback);
				mAdapter.notifyDataSetChanged();

				// mBroadIntent is reused for every broadcast, so a "content" extra from an earlier
				// send stays on it until overwritten here.
				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", msg.obj.toString());
				sendBroadcast(mBroadIntent);
				break;
			// 找不到联系人
			case 3:
				String content = getString(R.string.no_found_contact, mContactName);

				FeedBackItem no_found = new FeedBackItem(content);
				mAdapter.addItem(no_found);
				mAdapter.notifyDataSetChanged();

				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", content);
				sendBroadcast(mBroadIntent);
				break;
			// 显示短信编辑项
			case 4:
				// If the last row is already an editing card, it is removed so only one card sits
				// at the bottom before the new prompt and card are appended.
				int tempType = ((BaseItem) mAdapter.getItem(mAdapter.getCount() - 1)).getType();
				if (tempType == BaseItem.SMS_HANDLE_ITEM) {
					mAdapter.remove(mAdapter.getCount() - 1);
					mAdapter.notifyDataSetChanged();
				}

				FeedBackItem input_sms = new FeedBackItem(getString(R.string.voice_write_sms));
				mAdapter.addItem(input_sms);

				// The final false is passed to SmsHandleItem's constructor. Elsewhere the card is
				// only hidden through setHide(true).
				SmsHandleItem smsHandleItem = new SmsHandleItem(mContactName, mCurrentPhoneNumber, mSmsContent, false);
				mAdapter.addItem(smsHandleItem);
				mAdapter.notifyDataSetChanged();

				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", getString(R.string.voice_write_sms));
				sendBroadcast(mBroadIntent);
				break;
			// 更新短信记录列表
			case 5:
				// Replaces the log block in place: the old block at index 0 is dropped and a
				// rebuilt one is inserted at index 0. This assumes the block is still the first
				// row, as case 0 made it.
				mAdapter.removeFirst();

				mSmsAdapter = new CallLogAdapter(VoiceSmsActivity.this);

				CallLog_Tag_Item tagItem1 = new CallLog_Tag_Item();
				mSmsAdapter.addItem(tagItem1);

				if (AppCommon.sSmsLogs.isEmpty()) {
					Calllog_Nothing_Item nothingItem = new Calllog_Nothing_Item();
					mSmsAdapter.addItem(nothingItem);
				} else {
					Calllog_Sms_Item calledItem;

					if (AppCommon.sSmsLogs.size() > 5) {
						for (int i = 0; i < 5; ++i) {
							calledItem = new Calllog_Sms_Item(AppCommon.sSmsLogs.get(i));
							mSmsAdapter.addItem(calledItem);
						}
					} else {
						for (int i = 0; i < AppCommon.sSmsLogs.size(); ++i) {
							calledItem = new Calllog_Sms_Item(AppCommon.sSmsLogs.get(i));
							mSmsAdapter.addItem(calledItem);
						}
					}

					Calllog_SmsHandle_Item handleItem = new Calllog_SmsHandle_Item();
					mSmsAdapter.addItem(handleItem);
				}

				ListViewItem smsItem1 = new ListViewItem(mSmsAdapter, BaseItem.CALLLOG_ITEM);
				mAdapter.addItem(smsItem1,0);
				mAdapter.notifyDataSetChanged();
				break;
			// 滚动到列表末尾
			case 6:
				// Posted by onPostExecute after the parse task's own messages, so it runs after
				// their rows are added and the selection lands on the newest row.
				listview.setSelection(mAdapter.getCount() - 1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// init must run before the arg1 0 message below, because that case uses listview and
		// mAdapter, which init creates.
		setContentView(R.layout.voice_sms);

		init();

		mSmsObserver = new SmsLogObserver(this, mSmsHandler);
		Uri uri = Uri.parse("content://sms/");
		// Watches the SMS provider URI including descendants. Unregistered in onDestroy, so it
		// stays active while the activity is paused.
		getContentResolver().registerContentObserver(uri, true, mSmsObserver);

		// arg1 0 builds the initial SMS log block. It is queued rather than run directly, so it
		// executes after onCreate returns.
		msg = mSmsHandler.obtainMessage(1, 0, 1);
		mSmsHandler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered here and unregistered in onPause, so recognition broadcasts only update this
		// screen while it is in the foreground.
		filter = new IntentFilter();
		filter.addAction("com.bluesoleil.voice.begin");
		filter.addAction("com.bluesoleil.voice.error");
		filter.addAction("com.bluesoleil.voice.endofspeech");
		filter.addAction("com.bluesoleil.voice.result");
		filter.addAction("com.bluesoleil.voice.no_network");
		filter.addAction("com.bluesoleil.voice.login_failed");
		// From API 33 a runtime-registered receiver needs an export flag. RECEIVER_NOT_EXPORTED
		// accepts only broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter != null) {
			// The headset state is refreshed on every resume. The listener closes the proxy as
			// soon as it has read the connected devices.
			mBtAdapter.getProfileProxy(this, headsetListener(), BluetoothProfile.HEADSET);
		}
	}

	@Override
	protected void onPause() {
		// Sends a copy for the stop action, then mutates the shared intent for the cancel action.
		// This stops speech output and cancels any recognition before the receiver is dropped.
		mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
		sendBroadcast(new Intent(mBroadIntent));

		mBroadIntent.setAction("com.bluesoleil.voice_cancel");
		sendBroadcast(mBroadIntent);
		unregisterReceiver(receiver);

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(mSmsObserver);
	}

	private void init() {
		//SharedPreferences
		mSetting = AppCommon.mAppSetting;
		
		listview = (ListView) findViewById(R.id.voice_sms_listview);
		mSmsback = (ImageView) findViewById(R.id.voice_sms_back);
		
		mOperateView = (ViewGroup) findViewById(R.id.sms_layoutBottomOperate);
		// 初始化根布局
		mViewMicOperate = LayoutInflater.from(this).inflate(R.layout.voice_button_mic, null);
		mViewTextOperate = LayoutInflater.from(this).inflate(R.layout.voice_button_text, null);
		mOperateView.addView(mViewMicOperate);
		mOperateView.addView(mViewTextOperate);
		mViewMicOperate.setVisibility(View.VISIBLE);
		mViewTextOperate.setVisibility(View.GONE);

		// Found through the activity, these resolve to the copies inside the inflated bars. The
		// help sheet gets its own copies in initSmsDlg.
		mBtnUseText = (ImageView) findViewById(R.id.btnUseText);
		mBtnUseMic = (ImageView) findViewById(R.id.btnUseMic);
		mBtnStartMic = (ImageView) findViewById(R.id.btnStartMic);
		mBtnPopMenu = (ImageView) findViewById(R.id.btnPopMenu);
		mTextBtnSend = (TextView) findViewById(R.id.textBtnSend);
		mEditCommand = (EditText) findViewById(R.id.editTextCommand);

		mAdapter = new VoiceAdapter(this);

		// 设置侦听器
		mSmsback.setOnClickListener(this);
		mBtnUseText.setOnClickListener(this);
		mBtnUseMic.setOnClickListener(this);
		mTextBtnSend.setOnClickListener(this);
		mBtnStartMic.setOnClickListener(this);
		mBtnPopMenu.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only command rows react to a tap: their text is posted with arg1 1 to be parsed again.
		// No new OrderItem row is added.
		baseItem = (BaseItem) mAdapter.getItem(position);
		int type = baseItem.getType();

		switch (type) {
		// 点击命令项，重新解析该命令
		case BaseItem.COMMAND_ITEM:
			OrderItem item = (OrderItem) baseItem;
			msg = mSmsHandler.obtainMessage(1, 1, 1, item.getStr());
			mSmsHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The last row's type is read up front so several branches can hide or remove a trailing
		// SMS editing card before adding new rows.
		BaseItem item = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
		int type = item.getType();

		switch (v.getId()) {
		case R.id.btnUseText:
			// 如果是主界面的按钮
			if (v == mBtnUseText) {
				mViewMicOperate.setVisibility(View.GONE);
				mViewTextOperate.setVisibility(View.VISIBLE);
			} else {
				// 点击帮助页的时候，帮助页弹下来
				if (mHelpDialog.isShowing()) {
					mHelpDialog.dismiss();
				}
				mViewMicOperate.setVisibility(View.GONE);
				mViewTextOperate.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnStartMic:
			// 判断网络是否可用
			if(!Util.isNetworkConnected(this)){
				mTipDialog = Util.showSheet(this, R.layout.voice_action_sheet);
				TextView cancel = (TextView) mTipDialog.findViewById(R.id.voice_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mTipDialog.dismiss();
					}
				});
				mTipDialog.show();
				return;
			}
			
			// 短信处理项
			if (type == BaseItem.SMS_HANDLE_ITEM) {
				mAdapter.remove(mAdapter.getCount() - 1);
				mAdapter.notifyDataSetChanged();
			}
			
			// The Bluetooth source is used only when a headset was found connected on the last
			// resume and the preference is on. In every other case the plain start_mic action is
			// sent.
			AppCommon.g_bVoiceSouceBluetooth = mSetting.getBoolean(KEY_SOURCEBLUETOOTH, false);
			if (mIsHeadsetOn){
				if (AppCommon.g_bVoiceSouceBluetooth){
					mBroadIntent.setAction("com.bluesoleil.voice_source_to_bt");
					sendBroadcast(mBroadIntent);
				}else{
					mBroadIntent.setAction("com.bluesoleil.voice.start_mic");
					sendBroadcast(mBroadIntent);
				}
			}else{
				mBroadIntent.setAction("com.bluesoleil.voice.start_mic");
				sendBroadcast(mBroadIntent);
			}
			break;
		case R.id.btnPopMenu:
			// 如果是主界面的按钮
			if (v == mBtnPopMenu) {
				// A new sheet is built on each press. initSmsDlg then binds its widgets and points
				// this activity at them.
				mHelpDialog = Util.showSheet(this, R.layout.voice_call_help);
				initSmsDlg();
				mHelpDialog.show();
			} else {
				mHelpDialog.dismiss();
			}
			break;
		case R.id.btnUseMic:
			// 如果是主界面的按钮
			if (v == mBtnUseMic) {
				mViewMicOperate.setVisibility(View.VISIBLE);
				mViewTextOperate.setVisibility(View.GONE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mEditCommand.getWindowToken(), 0);
				}
			} else {
				mDlgMicOperate.setVisibility(View.VISIBLE);
				mDlgTextOperate.setVisibility(View.GONE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mDlgEdit.getWindowToken(), 0);
				}
			}
			break;
		case R.id.textBtnSend:
			mStrCommand = mEditCommand.getText().toString();
			// An empty command only shows a toast. The text box is left as is and nothing is
			// posted.
			if (mStrCommand.equals("")) {
				showTip(getResources().getString(R.string.not_empty));
				break;
			}
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(mEditCommand.getWindowToken(), 0);
			}
			
			// Unlike a mic press, sending text hides the trailing editing card rather than
			// removing it from the list.
			if (type == BaseItem.SMS_HANDLE_ITEM) {
				SmsHandleItem smsItem = (SmsHandleItem) item;
				smsItem.setHide(true);
				mAdapter.notifyDataSetChanged();
			}

			OrderItem orderItem = new OrderItem(mStrCommand);
			mAdapter.addItem(orderItem);
			mAdapter.notifyDataSetChanged();

			msg = mSmsHandler.obtainMessage(1, 1, 1, mStrCommand);
			mSmsHandler.sendMessage(msg);

			// The box is cleared after the text has been copied into the OrderItem and the
			// message.
			mEditCommand.setText("");
			listview.setSelection(mAdapter.getCount() - 1);
			break;
		case R.id.voice_longclick_cancel:
			if(mLoadingDialog.isShowing())
				mLoadingDialog.dismiss();
			break;
		case R.id.voice_longclick_sure:
			//判断EditText是否为空
			mStrCommand = mLongEdit.getText().toString();
			// The edit dialog is dismissed before the empty check, so confirming empty text closes
			// it and shows the toast.
			if(mLoadingDialog !=null){
				mLoadingDialog.dismiss();
			}
			if (mStrCommand.equals("")) {
				showTip(getResources().getString(R.string.not_empty));
				break;
			}
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(mLongEdit.getWindowToken(), 0);
			}
			
			if (type == BaseItem.SMS_HANDLE_ITEM) {
				SmsHandleItem smsItem = (SmsHandleItem) item;
				smsItem.setHide(true);
				mAdapter.notifyDataSetChanged();
			}

			OrderItem longOrder = new OrderItem(mStrCommand);
			mAdapter.addItem(longOrder);
			mAdapter.notifyDataSetChanged();

			msg = mSmsHandler.obtainMessage(1, 1, 1, mStrCommand);
			mSmsHandler.sendMessage(msg);
			break;
		case R.id.voice_sms_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the help text for the SMS screen and builds a second mic bar and text bar inside the
	 * sheet, with the text bar hidden. Its buttons are routed to onClick, where view identity
	 * separates them from the main bar.
	 */
	private void initSmsDlg() {
		TextView text2 = (TextView) mHelpDialog.findViewById(R.id.voice_help_text2);
		TextView text3 = (TextView) mHelpDialog.findViewById(R.id.voice_help_text3);
		TextView text4 = (TextView) mHelpDialog.findViewById(R.id.voice_help_text4);
		text2.setText(getString(R.string.voice_to_someone_sms));
		text3.setText(getString(R.string.voice_sms_to_someone));
		text4.setText(getString(R.string.voice_someone));

		ViewGroup operate = (ViewGroup) mHelpDialog.findViewById(R.id.voice_help_operate);
		mDlgMicOperate = LayoutInflater.from(this).inflate(R.layout.voice_button_mic, null);
		mDlgTextOperate = LayoutInflater.from(this).inflate(R.layout.voice_button_text, null);
		operate.addView(mDlgMicOperate);
		operate.addView(mDlgTextOperate);
		mDlgTextOperate.setVisibility(View.GONE);

		// 帮助页设置
		mDlgUseText = (ImageView) mHelpDialog.findViewById(R.id.btnUseText);
		mDlgUseMic = (ImageView) mHelpDialog.findViewById(R.id.btnUseMic);
		mDlgStartMic = (ImageView) mHelpDialog.findViewById(R.id.btnStartMic);
		mDlgPopMenu = (ImageView) mHelpDialog.findViewById(R.id.btnPopMenu);
		mDlgPopMenu.setImageResource(R.drawable.voice_help_pressed);
		mDlgEdit = (EditText) mHelpDialog.findViewById(R.id.editTextCommand);

		// 设置侦听器
		mDlgUseMic.setOnClickListener(this);
		mDlgUseText.setOnClickListener(this);
		mDlgStartMic.setOnClickListener(this);
		mDlgPopMenu.setOnClickListener(this);
		mDlgEdit.setOnClickListener(this);
	}

	private void showTip(String content) {
		mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		mToast.show();
	}

	// 后台解析短信命令
	private class ParseSmsTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mLoadingDialog = Util.createLoadingDialog(VoiceSmsActivity.this, R.layout.voice_loading_dialog);
			startLoadingDialog(getString(R.string.voice_handling), 0xff5cacee);
		}

		@Override
		protected String doInBackground(String... params) {
			Message msg;
			// All-digit input is treated as a phone number. It becomes both number and display
			// name, with an empty body, and goes straight to the editing card.
			if (Util.isNumeric(params[0])) {
				mCurrentPhoneNumber = params[0];
				mContactName = params[0];
				mSmsContent = "";
				msg = mSmsHandler.obtainMessage(1, 4, 1);
				mSmsHandler.sendMessage(msg);
			} else {
				commandMap = ParseUtil.parseSms(VoiceSmsActivity.this, params[0]);
				isError = (Boolean) commandMap.get("isError");
				isFound = (Boolean) commandMap.get("isFound");
				mContactName = commandMap.get("contactName").toString();
				mSmsTempContent = commandMap.get("smsContent").toString();
				// Outcomes: an error gives an "unknown command" reply (arg1 2). Not found with no
				// name asks who to text (arg1 2). Not found with a name gives the not-found reply
				// (arg1 3). Found leads to the editing card (arg1 4).
				if (isError) {
					msg = mSmsHandler.obtainMessage(1, 2, 1,
							getString(R.string.voice_unkown_command));
					mSmsHandler.sendMessage(msg);
				} else {
					if (!isFound) {
						if (mContactName.equals("")) {
							msg = mSmsHandler.obtainMessage(1, 2, 1,
									getString(R.string.voice_who_want_tosms));
							mSmsHandler.sendMessage(msg);
						} else {
							msg = mSmsHandler.obtainMessage(1, 3, 1);
							mSmsHandler.sendMessage(msg);
						}
					} else {
						// A numeric contact name is used as the number directly. Otherwise the
						// number is looked up by name.
						if (Util.isNumeric(mContactName)) {
							mCurrentPhoneNumber = mContactName;
							// When isContactFromSmsContent returns non-null, that result replaces
							// the parsed body. Otherwise the body from parseSms is kept. The call
							// is made twice with the same input.
							if (Util.isContactFromSmsContent(VoiceSmsActivity.this, mSmsTempContent) != null) {
								mSmsContent = Util.isContactFromSmsContent(VoiceSmsActivity.this, mSmsTempContent);
							} else {
								mSmsContent = mSmsTempContent;
							}
						} else {
							if (Util.isContactFromSmsContent(VoiceSmsActivity.this, mSmsTempContent) != null) {
								mSmsContent = Util.isContactFromSmsContent(VoiceSmsActivity.this, mSmsTempContent);
							} else {
								mSmsContent = mSmsTempContent;
							}
							mCurrentPhoneNumber = Util.getPhoneNumberByContactName(VoiceSmsActivity.this, mContactName);
						}
						msg = mSmsHandler.obtainMessage(1, 4, 1);
						mSmsHandler.sendMessage(msg);
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread after the background step has queued its messages, so those
			// messages are handled before the arg1 6 scroll.
			stopLoadingDialog();

			msg = mSmsHandler.obtainMessage(1, 6, 1);
			mSmsHandler.sendMessage(msg);
		}
	}

	/**
	 * The tip text is set only if the dialog layout has a tipTextView. color is an ARGB int passed
	 * straight to setTextColor.
	 */
	private void startLoadingDialog(String message, int color) {
		mTipTextView = (TextView) mLoadingDialog.findViewById(R.id.tipTextView);
		if (mTipTextView != null) {
			mTipTextView.setText(message);
			mTipTextView.setTextColor(color);
		}

		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	private void stopLoadingDialog() {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only command rows open the editor, prefilled with the command text. It returns true,
		// which consumes the long press for every row, so no item click follows.
		baseItem = (BaseItem) mAdapter.getItem(position);
		int type = baseItem.getType();
		
		switch (type) {
		// 长按命令项，弹出编辑框
		case BaseItem.COMMAND_ITEM:
			// Reuses mLoadingDialog for the edit dialog. Its sure and cancel buttons are handled
			// in onClick.
			mLoadingDialog = Util.createLoadingDialog(this, R.layout.voice_longclick_item);
			OrderItem order = (OrderItem)baseItem;
			String content = order.getStr();
			mLongEdit = (EditText) mLoadingDialog.findViewById(R.id.voice_longclick_content);
			mLongEdit.setText(content);
			mLongSure = (Button)mLoadingDialog.findViewById(R.id.voice_longclick_sure);
			mLongSure.setOnClickListener(this);
			mLongCancel = (Button)mLoadingDialog.findViewById(R.id.voice_longclick_cancel);
			mLongCancel.setOnClickListener(this);
			mLoadingDialog.show();
			break;
		default:
			break;
		}
		
		
		return true;
	}

	// 处理识别结果
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.bluesoleil.voice.begin")) {
				showTip(getString(R.string.voice_listening));
				// The animation goes on whichever mic button is on screen: the help sheet's if the
				// sheet is showing, otherwise the main bar's. The same test later picks which
				// background to reset.
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
					mStartRecordAnim = (AnimationDrawable) mDlgStartMic.getBackground();
					mStartRecordAnim.start();
				} else {
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_voice_mike_speaking);
					mStartRecordAnim = (AnimationDrawable) mBtnStartMic.getBackground();
					mStartRecordAnim.start();
				}
			} else if (action.equals("com.bluesoleil.voice.error")) {
				// A missing error extra defaults to 10118 and is treated as no speech. 20002 and
				// 10114 add a spoken network-timeout row. Any other code gets its text from the
				// speech library's SpeechError.
				int error = intent.getIntExtra("error", 10118);
				if (error == 10118) {// 用户没有说话
					mErrorContent = getString(R.string.voice_error_no_speak);
					showTip(mErrorContent);
				} else if (error == 20002 || error == 10114){
					mErrorContent = getString(R.string.voice_error_network_timeout);
					FeedBackItem errorItem = new FeedBackItem(mErrorContent);
					mAdapter.addItem(errorItem);
					mAdapter.notifyDataSetChanged();
					
					mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", mErrorContent);
					sendBroadcast(mBroadIntent);
				}else {
					SpeechError speecherror = new SpeechError(error);
					mErrorContent = speecherror.getPlainDescription(true);
					showTip(mErrorContent);
				}

				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				mStartRecordAnim = null;
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				} else {
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
			} else if (action.equals("com.bluesoleil.voice.endofspeech")) {
				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				mStartRecordAnim = null;
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				} else {
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
			} else if (action.equals("com.bluesoleil.voice.result")) {
				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				} else {
					mBtnStartMic.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
				// The recognised text is shown as a command row, then posted with arg1 1 for
				// parsing.
				String result = intent.getStringExtra("result");

				OrderItem orderItem = new OrderItem(result);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();

				msg = mSmsHandler.obtainMessage(1, 1, 1, result);
				mSmsHandler.sendMessage(msg);
			} else if (action.equals("com.bluesoleil.voice.login_failed")) {
				showTip(getString(R.string.login_fail));
			} else if (action.equals("com.bluesoleil.voice.no_network")){
				showTip(getString(R.string.voice_cannot_init_xunfei));
			}
		}
	};

	private BluetoothProfile.ServiceListener headsetListener() {
		BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {

			public void onServiceDisconnected(int profile) {
				if (profile == BluetoothProfile.HEADSET) {
					mHeadset = null;
				}
			}

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				if (profile == BluetoothProfile.HEADSET) {
					mHeadset = (BluetoothHeadset) proxy;
				}
				mHeadsetDevices = mHeadset.getConnectedDevices();
				// 辨别蓝牙耳机是否已连接
				if (mHeadsetDevices.size() == 0) {
					mIsHeadsetOn = false;
				} else {
					mIsHeadsetOn = true;
				}
				mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
			}
		};

		return serviceListener;
	}
	
}
