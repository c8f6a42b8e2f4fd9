/*
 * Shows a chat-style list in which the user names an app to open, by voice or typed text. Each
 * command (recognised speech, the send button, a tapped row or an edited row) becomes a message on
 * mAppHandler that starts ParseAppTask. The task matches the text against installed apps off the
 * UI thread and posts one result code back to the same handler. The handler then adds feedback,
 * app or similar-app rows and broadcasts text to be spoken. Leftover cancel rows and the shared
 * AppCommon.app_timer are cleared before each new command, and a headset check in onResume decides
 * where the microphone broadcast goes.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarenia.R;
import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.AppCommon;
import com.quarenia.common.AppCountTimer;
import com.quarenia.common.ParseUtil;
import com.quarenia.common.Util;
import com.quarenia.entity.AppEntity;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.BaseItem;
import com.quarenia.list.CancelItem;
import com.quarenia.list.FeedBackItem;
import com.quarenia.list.ListViewItem;
import com.quarenia.list.OrderItem;
import com.iflytek.cloud.speech.SpeechError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceAppActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	
	/**
	 * Preference key read from mSetting each time the mic button starts listening; a missing key
	 * reads as false.
	 */
	private final static String KEY_SOURCEBLUETOOTH = "SoundSourceBluetooth"; 
	
	/**
	 * Result codes that the handler dispatches on through msg.arg1, not msg.what. Command senders
	 * put the literal 1 in arg1, which is OPEN_APK, while ParseAppTask puts one of the other codes
	 * in arg1, so a new command and each parse result reach different cases.
	 */
	private static final int ATTR_FINDED_APP = 2;
	private static final int OPEN_APK = 1;
	private static final int NO_RECOGNISE = -1;
	private static final int SIMILIAR_APP = 3;
	private static final int NO_FOUND = -2;
	/**
	 * Feedback text shared by the found and not-found cases; each case rewrites it before it is
	 * shown and spoken.
	 */
	private String content;
	private List<AppEntity> apps = new ArrayList<AppEntity>();
	private ListView listview;
	private ImageView mBack;
	private VoiceAdapter mAdapter;
	/**
	 * Last message built on the main thread; ParseAppTask uses its own local message in the
	 * background, so the two never share this field.
	 */
	private Message msg;
	private String appName;
	/**
	 * Bound to the looper of the thread that builds the activity, so parse results posted from the
	 * background task change the list on the UI thread. Every row change is followed by
	 * notifyDataSetChanged so the list redraws.
	 */
	private Handler mAppHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {

			case NO_RECOGNISE:// 无法识别
				FeedBackItem no_recognise = new FeedBackItem(
						getString(R.string.voice_which_want_to_open));
				mAdapter.addItem(no_recognise);
				mAdapter.notifyDataSetChanged();
				// The shared broadcast intent keeps the "content" extra between sends; each
				// speaking case overwrites it before sending.
				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content",
						getString(R.string.voice_which_want_to_open));
				sendBroadcast(mBroadIntent);
				break;

			case ATTR_FINDED_APP:
				content = getString(R.string.voice_app_find_app, appName);
				FeedBackItem find_app = new FeedBackItem(content);
				mAdapter.addItem(find_app);
				mAdapter.notifyDataSetChanged();
				// ParseAppTask set appName and filled map before it sent this message, so these
				// lookups read the entity for the matched name.
				AppHandleItem app_handle = new AppHandleItem(appName,
						map.get(appName).getDrawable(), map.get(appName)
								.getPackageName(), false);
				AppCommon.mCurrPos = 0;
				mAdapter.addItem(app_handle);			
				mAdapter.notifyDataSetChanged();				
				// The cancel row is added directly after the handle row, and the APP_HANDLE_ITEM click
				// path removes position + 1 on that basis.
				CancelItem cancelItem = new CancelItem();
				mAdapter.addItem(cancelItem);
				// The countdown gets the handle row and the adapter, and is kept in
				// AppCommon.app_timer so the cancel, open and new-command paths can stop it and
				// hide that row.
				AppCommon.app_timer = new AppCountTimer(5500, 100,
						app_handle, mAdapter, VoiceAppActivity.this);
				AppCommon.app_timer.start();
				mAdapter.notifyDataSetChanged();
				mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", content);
				sendBroadcast(mBroadIntent);
				break;

			case SIMILIAR_APP:
				// msg.obj is the list that the task filled for this command; the next command fills a
				// new one.
				apps = (List<AppEntity>) msg.obj;
				// Example: three similar names give apps.size() of 3, and "3" is formatted into
				// the spoken and shown message.
				String size = String.valueOf(apps.size());
				content = getString(R.string.voice_find_similiar_app, size);
				FeedBackItem similiar_app = new FeedBackItem(content);
				mAdapter.addItem(similiar_app);
				mAdapter.notifyDataSetChanged();
				AppSimiAdapter simiAdapter = new AppSimiAdapter(apps);
				// APP_SIMILIAR_ITEM marks the similar-app list row. The cancel and new-command paths
				// look for one just before a trailing cancel row so they can remove both.
				ListViewItem appSimiItem = new ListViewItem(simiAdapter, BaseItem.APP_SIMILIAR_ITEM);
				mAdapter.addItem(appSimiItem);
				mAdapter.notifyDataSetChanged();
				CancelItem simiCancel = new CancelItem();
				mAdapter.addItem(simiCancel);
				mAdapter.notifyDataSetChanged();
				break;

			case OPEN_APK:
				// The command text arrives in msg.obj; an empty string starts no task.
				if (!msg.obj.toString().isEmpty()) {
					// 如果帮助信息在显示则隐藏
					if (mHelpDialog != null && mHelpDialog.isShowing()) {
						mHelpDialog.dismiss();
					}
					// Each command gets a new task, since an AsyncTask instance can be executed
					// only once.
					ParseAppTask task = new ParseAppTask();
					task.execute(msg.obj.toString());
				}
				break;

			case NO_FOUND:
				content = getString(R.string.voice_app_no_found, appName);
				FeedBackItem no_found = new FeedBackItem(content);
				mAdapter.addItem(no_found);
				mAdapter.notifyDataSetChanged();
				mBroadIntent
						.setAction("com.bluesoleil.voice.start_synthesizer");
				mBroadIntent.putExtra("content", content);
				sendBroadcast(mBroadIntent);
				break;	

			default:
				break;
			}
		};
	};

	/**
	 * Shared intent reused for most broadcasts by changing its action; extras put on it stay until
	 * the intent is replaced, as the cancel-row path does.
	 */
	private Intent mBroadIntent = new Intent();

	private ImageView mBtnUseText;
	private ImageView mBtnUseMic;
	private ImageView mBtnStartMic;
	private ImageView mBtnPopMenu;
	private EditText mEditCommand;
	private TextView mTextBtnSend;

	private ImageView mDlgUseText;
	private ImageView mDlgUseMic;
	private ImageView mDlgStartMic;
	private ImageView mDlgPopMenu;
	private EditText mDlgEdit;

	private ViewGroup mBottomOperate;

	private View mViewMicOperate;
	private View mViewTextOperate;

	private View mDlgMicOperate;
	private View mDlgTextOperate;

	private ViewGroup mOperateView;

	private AnimationDrawable mStartRecordAnim;
	private Toast mToast;
	private String mErrorContent;
	private String mStrCommand;
	private Dialog mHelpDialog;
	// 正在加载Dialog
	private Dialog mLoadingDialog;
	private TextView mTipTextView;
	private EditText mLongEdit;
	private Button mLongSure;
	private Button mLongCancel;
	private Dialog mTipDialog;
	private IntentFilter filter;
	private BaseItem baseItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_app);

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clears any countdown left from an earlier visit, so the cancel and new-command paths see
		// no running countdown until a new app match creates one.
		AppCommon.app_timer = null;

		filter = new IntentFilter();
		filter.addAction("com.bluesoleil.voice.begin");
		filter.addAction("com.bluesoleil.voice.error");
		filter.addAction("com.bluesoleil.voice.endofspeech");
		filter.addAction("com.bluesoleil.voice.result");
		filter.addAction("com.bluesoleil.voice.no_network");
		filter.addAction("com.bluesoleil.voice.login_failed");
		// On Android 13 and later the receiver is registered as not exported, so broadcasts from
		// other apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		// 检测是否有蓝牙耳机连接
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		// getDefaultAdapter returns null on devices without Bluetooth; then no proxy is requested
		// and mIsHeadsetOn keeps its last value.
		if (mBtAdapter != null) {
			mBtAdapter.getProfileProxy(this, headsetListener(), BluetoothProfile.HEADSET);
		}
	}

	@Override
	protected void onPause() {

		// Stops speech output and cancels listening while the screen is paused. unregisterReceiver
		// pairs with the registration in onResume; calling it without that registration throws.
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
	}

	/**
	 * Builds the bottom bar with both the mic and text operation views added and only the mic one
	 * visible, so the toggle buttons switch visibility instead of inflating again. mSetting comes
	 * from the shared AppCommon preferences.
	 */
	private void init() {
		
		mSetting = AppCommon.mAppSetting;

		listview = (ListView) findViewById(R.id.voice_app_listview);

		mBack = (ImageView) findViewById(R.id.voice_app_back);
		mOperateView = (ViewGroup) findViewById(R.id.app_layoutBottomOperate);

		mViewMicOperate = LayoutInflater.from(this).inflate(
				R.layout.voice_button_mic, null);
		mViewTextOperate = LayoutInflater.from(this).inflate(
				R.layout.voice_button_text, null);

		mOperateView.addView(mViewMicOperate);
		mOperateView.addView(mViewTextOperate);

		mViewMicOperate.setVisibility(View.VISIBLE);
		mViewTextOperate.setVisibility(View.GONE);
		// These lookups run after the two inflated views are added to the activity layout, which
		// is what lets the activity's findViewById find their buttons.
		mBtnUseText = (ImageView) findViewById(R.id.btnUseText);
		mBtnUseMic = (ImageView) findViewById(R.id.btnUseMic);
		mBtnStartMic = (ImageView) findViewById(R.id.btnStartMic);
		mBtnPopMenu = (ImageView) findViewById(R.id.btnPopMenu);
		mTextBtnSend = (TextView) findViewById(R.id.textBtnSend);
		mEditCommand = (EditText) findViewById(R.id.editTextCommand);

		mAdapter = new VoiceAdapter(this);
		listview.setAdapter(mAdapter);

		mBack.setOnClickListener(this);
		mBtnUseText.setOnClickListener(this);
		mBtnUseMic.setOnClickListener(this);
		mTextBtnSend.setOnClickListener(this);
		mBtnStartMic.setOnClickListener(this);
		mBtnPopMenu.setOnClickListener(this);

		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		baseItem = (BaseItem) mAdapter.getItem(position);
		int type = baseItem.getType();
		// Only command rows open the edit dialog. Returning true consumes the long press,
		// so onItemClick does not also run.
		switch (type) {
		case BaseItem.COMMAND_ITEM:// 命令项
			// The edit dialog is kept in mLoadingDialog, the field ParseAppTask also fills; the
			// sure and cancel buttons dismiss whatever that field holds.
			mLoadingDialog = Util.createLoadingDialog(this,
					R.layout.voice_longclick_item);
			OrderItem order = (OrderItem) baseItem;
			String content = order.getStr();
			mLongEdit = (EditText) mLoadingDialog
					.findViewById(R.id.voice_longclick_content);
			mLongEdit.setText(content);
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
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		baseItem = (BaseItem) mAdapter.getItem(position);
		int type = baseItem.getType();
		switch (type) {
		case BaseItem.COMMAND_ITEM:// 命令项
			OrderItem item = (OrderItem) baseItem;
			// Tapping a command row runs it again: its text goes to the handler as a new OPEN_APK
			// command, without adding another command row.
			msg = mAppHandler.obtainMessage(OPEN_APK, 1, 1, item.getStr());
			mAppHandler.sendMessage(msg);
			break;

		case BaseItem.CANCEL_ITEM:// 取消项
			// The tapped cancel row is removed first, so position - 1 then names the row just
			// above it, which is removed too if it holds the similar-app list.
			mAdapter.remove(position);
			mAdapter.notifyDataSetChanged();
			BaseItem tempItem = (BaseItem) mAdapter.getItem(position - 1);
			if (tempItem.getType() == BaseItem.APP_SIMILIAR_ITEM) {
				mAdapter.remove(position - 1);
				mAdapter.notifyDataSetChanged();
			}
			// A running countdown means a found-app row is waiting; stopping it hides that row and
			// stops any speech about it.
			if (AppCommon.app_timer != null) {
				AppCommon.app_timer.cancel();
				AppCommon.app_timer.getItem().setHide(true);
				mAdapter.notifyDataSetChanged();
				AppCommon.app_timer = null;
				mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
				sendBroadcast(mBroadIntent);
			}
			// The list then records the cancel as a command row, followed by the feedback row.
			OrderItem order = new OrderItem(getString(R.string.cancel));
			mAdapter.addItem(order);
			FeedBackItem feedback = new FeedBackItem(
					getString(R.string.voice_app_cancel));
			mAdapter.addItem(feedback);
			mAdapter.notifyDataSetChanged();
			// A fresh intent drops the "content" extra the shared one had built up, and it becomes
			// the shared intent from here on.
			mBroadIntent = new Intent();
			mBroadIntent.setAction("com.bluesoleil.voice_app.canceled");
			sendBroadcast(mBroadIntent);
			break;

		case BaseItem.APP_HANDLE_ITEM:// 应用操作项
			AppHandleItem appHandle = (AppHandleItem) baseItem;
			Util.openApp(appHandle.getPackageName(), this);

			if (AppCommon.app_timer != null) {
				AppCommon.app_timer.cancel();
				appHandle.setHide(true);
				mAdapter.notifyDataSetChanged();
			}
			// The cancel row is removed only when the handle row is not last and the list ends
			// with a cancel row. Example: rows feedback, handle, cancel with the handle at 1 and
			// count 3: 1 < 2 and row 2 is a cancel row, so row 2 is removed.
			if (position < mAdapter.getCount() - 1) {

				BaseItem tempApp = (BaseItem) mAdapter.getItem(mAdapter
						.getCount() - 1);
				if (tempApp.getType() == BaseItem.CANCEL_ITEM) {
					mAdapter.remove(position + 1);
					mAdapter.notifyDataSetChanged();
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * The help dialog holds its own copies of the bar's buttons with the same ids, so the cases
	 * compare v with the main-bar fields to tell which copy was pressed. Buttons of the long-press
	 * dialog also land here.
	 */
	@Override
	public void onClick(View v) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		switch (v.getId()) {
		case R.id.voice_app_back:
			finish();
			break;
		case R.id.btnUseText:
			if (v == mBtnUseText) {
				mViewMicOperate.setVisibility(View.GONE);
				mViewTextOperate.setVisibility(View.VISIBLE);
			} else {
				// 如果帮助信息正在显示则将其隐藏
				if (mHelpDialog.isShowing()) {
					mHelpDialog.dismiss();
				}
				mViewMicOperate.setVisibility(View.GONE);
				mViewTextOperate.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnStartMic:
			// Without a network a sheet is shown instead of listening; its cancel text only closes
			// that sheet.
			if (!Util.isNetworkConnected(this)) {
				mTipDialog = Util.showSheet(this, R.layout.voice_action_sheet);
				TextView cancel = (TextView) mTipDialog
						.findViewById(R.id.voice_cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mTipDialog.dismiss();
					}
				});
				mTipDialog.show();
			} else {
				// A trailing cancel row preceded by a similar-app list is an unanswered
				// choice. Both are removed before a new command starts.
				if(mAdapter.getCount() > 1){
					BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
					BaseItem temp1 = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 2);
					int tempType = temp.getType();
					int tempType1 = temp1.getType();
					if(tempType == BaseItem.CANCEL_ITEM && tempType1 == BaseItem.APP_SIMILIAR_ITEM){
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
					}
				}
				// A pending found-app countdown is stopped, its handle row hidden and its trailing
				// cancel row removed, so the new command starts with no open choice.
				if (AppCommon.app_timer != null) {
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
					int tempType = temp.getType();
					if(tempType == BaseItem.CANCEL_ITEM){
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
					}
					mAdapter.notifyDataSetChanged();
					AppCommon.app_timer = null;
					mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
					sendBroadcast(new Intent(mBroadIntent));
				}

				// 取得保存蓝牙开关的状态
				AppCommon.g_bVoiceSouceBluetooth = mSetting.getBoolean(KEY_SOURCEBLUETOOTH, false);

				// 判断有无耳机连上
				if (mIsHeadsetOn) {
					// 判断是否使用蓝牙音源
					if (AppCommon.g_bVoiceSouceBluetooth) {
						mBroadIntent.setAction("com.bluesoleil.voice_source_to_bt");
						sendBroadcast(mBroadIntent);
					} else {
						mBroadIntent.setAction("com.bluesoleil.voice.start_mic");
						sendBroadcast(mBroadIntent);
					}
				} else {
					mBroadIntent.setAction("com.bluesoleil.voice.start_mic");
					sendBroadcast(mBroadIntent);
				}

			}
			break;
		case R.id.btnPopMenu:
			// Each press on the main bar builds a new help sheet and fills it through initAppDlg;
			// a press on the sheet's own menu button, which is not mBtnPopMenu, closes it.
			if (v == mBtnPopMenu) {
				mHelpDialog = Util.showSheet(this,
						R.layout.voice_call_help);
				initAppDlg();
				mHelpDialog.show();
			} else {
				mHelpDialog.dismiss();
			}
			break;

		case R.id.btnUseMic:

			// The main bar and the help dialog each switch their own bar to mic mode and hide the
			// keyboard from their own edit field.
			if (v == mBtnUseMic) {
				mViewMicOperate.setVisibility(View.VISIBLE);
				mViewTextOperate.setVisibility(View.GONE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							mEditCommand.getWindowToken(), 0);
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
			// Only a fully empty string is refused; text made of spaces is sent as a command.
			if (mStrCommand.equals("")) {
				showTip(getResources().getString(R.string.not_empty));
			} else {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mEditCommand.getWindowToken(),
							0);
				}
				// The same cleanup as the mic button: first a trailing cancel row after a
				// similar-app list, then a pending countdown and its cancel row.
				if(mAdapter.getCount() > 1){
					BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
					BaseItem temp1 = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 2);
					int tempType = temp.getType();
					int tempType1 = temp1.getType();
					if(tempType == BaseItem.CANCEL_ITEM && tempType1 == BaseItem.APP_SIMILIAR_ITEM){
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
					}
				}
				if (AppCommon.app_timer != null) {
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					// Guards getItem(getCount() - 1) against an empty list.
					if(!mAdapter.isEmpty()){
						BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
						int tempType = temp.getType();
						if(tempType == BaseItem.CANCEL_ITEM){
							mAdapter.remove(mAdapter.getCount() - 1);
							mAdapter.notifyDataSetChanged();
						}
						mAdapter.notifyDataSetChanged();
						AppCommon.app_timer = null;
						mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
						sendBroadcast(mBroadIntent);
					}
				}
				// The typed text is shown as a command row before parsing, so the result rows
				// appear below it; the field is then cleared and the list scrolled to the new last
				// row.
				OrderItem orderItem = new OrderItem(mStrCommand);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();
				// 发送消息
				msg = mAppHandler.obtainMessage(OPEN_APK, 1, 1, mStrCommand);
				mAppHandler.sendMessage(msg);
				mEditCommand.setText("");
				listview.setSelection(mAdapter.getCount() - 1);
			}
			break;

		/** 长按监听事件 */
		case R.id.voice_longclick_cancel:
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			break;

		case R.id.voice_longclick_sure:
			// The edited text is read before the dialog is dismissed, then takes the same path as
			// the send button, except that no edit field is cleared.
			mStrCommand = mLongEdit.getText().toString();
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			if (mStrCommand.equals("")) {
				showTip(getResources().getString(R.string.not_empty));
			} else {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(mLongEdit.getWindowToken(), 0);
				}
				if(mAdapter.getCount() > 1){
					BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
					BaseItem temp1 = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 2);
					int tempType = temp.getType();
					int tempType1 = temp1.getType();
					if(tempType == BaseItem.CANCEL_ITEM && tempType1 == BaseItem.APP_SIMILIAR_ITEM){
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
						mAdapter.remove(mAdapter.getCount() - 1);
						mAdapter.notifyDataSetChanged();
					}
				}
				if (AppCommon.app_timer != null) {
					AppCommon.app_timer.cancel();
					AppCommon.app_timer.getItem().setHide(true);
					if(!mAdapter.isEmpty()){
						BaseItem temp = (BaseItem) mAdapter.getItem(mAdapter.getCount() - 1);
						int tempType = temp.getType();
						if(tempType == BaseItem.CANCEL_ITEM){
							mAdapter.remove(mAdapter.getCount() - 1);
							mAdapter.notifyDataSetChanged();
						}
						mAdapter.notifyDataSetChanged();
						AppCommon.app_timer = null;
						mBroadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
						sendBroadcast(mBroadIntent);
					}
				}
				OrderItem longOrder = new OrderItem(mStrCommand);
				mAdapter.addItem(longOrder);
				mAdapter.notifyDataSetChanged();
				msg = mAppHandler.obtainMessage(OPEN_APK, 1, 1, mStrCommand);
				mAppHandler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}

	private void showTip(String content) {
		// Each call replaces mToast with a new short toast.
		mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		mToast.show();
	}

	/**
	 * 弹出加载框
	 */
	private void startLoadingDialog(String message, int color) {
		// Fills the dialog's tip text when its layout has one, then shows the dialog only if it is
		// not already showing, so a repeated call does not show it twice.
		mTipTextView = (TextView) mLoadingDialog
				.findViewById(R.id.tipTextView);
		if (mTipTextView != null) {
			mTipTextView.setText(message);
			mTipTextView.setTextColor(color);
		}

		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/** 关闭dialog */
	private void stopLoadingDialog() {
		// Dismisses whatever dialog mLoadingDialog holds at the time.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 初始化应用名帮助操作框
	 */
	private void initAppDlg() {
		// Adapts the shared help layout to opening apps: two texts are replaced and the third
		// hidden.
		TextView text2 = (TextView) mHelpDialog
				.findViewById(R.id.voice_help_text2);
		TextView text3 = (TextView) mHelpDialog
				.findViewById(R.id.voice_help_text3);
		TextView text4 = (TextView) mHelpDialog
				.findViewById(R.id.voice_help_text4);
		text2.setText(getString(R.string.voice_open_app));
		text3.setText(getString(R.string.voice_app_open));
		text4.setVisibility(View.GONE);
		ViewGroup operate = (ViewGroup) mHelpDialog
				.findViewById(R.id.voice_help_operate);
		// The dialog gets its own mic and text bars, starting in mic mode as the main bar does;
		// their buttons report to onClick like the main ones.
		mDlgMicOperate = LayoutInflater.from(this).inflate(
				R.layout.voice_button_mic, null);
		mDlgTextOperate = LayoutInflater.from(this).inflate(
				R.layout.voice_button_text, null);

		operate.addView(mDlgMicOperate);
		operate.addView(mDlgTextOperate);

		mDlgTextOperate.setVisibility(View.GONE);
		mDlgUseText = (ImageView) mHelpDialog.findViewById(R.id.btnUseText);
		mDlgUseMic = (ImageView) mHelpDialog.findViewById(R.id.btnUseMic);
		mDlgStartMic = (ImageView) mHelpDialog.findViewById(R.id.btnStartMic);
		mDlgPopMenu = (ImageView) mHelpDialog.findViewById(R.id.btnPopMenu);
		mDlgPopMenu.setImageResource(R.drawable.voice_help_pressed);
		mDlgEdit = (EditText) mHelpDialog.findViewById(R.id.editTextCommand);

		mDlgUseMic.setOnClickListener(this);
		mDlgUseText.setOnClickListener(this);
		mDlgStartMic.setOnClickListener(this);
		mDlgPopMenu.setOnClickListener(this);
		mDlgEdit.setOnClickListener(this);
	}

	/**
	 * Lists the similar apps with icon and name, reading from the list it is given; each row binds
	 * the entity at its position.
	 */
	private class AppSimiAdapter extends BaseAdapter {
		private List<AppEntity> list;

		public AppSimiAdapter(List<AppEntity> list) {
			this.list = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row keeps its holder in the tag, so only new rows run the findViewById
			// lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(VoiceAppActivity.this)
						.inflate(R.layout.voice_app_simi_handle, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.voice_appsimi_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.voice_appsimi_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon.setImageDrawable(list.get(position).getDrawable());
			holder.name.setText(list.get(position).getName());

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView name;
		}
	}

	/**
	 * map holds installed apps by name and appMap the parse result; both are written by
	 * ParseAppTask in the background, and the found-app case reads map by appName.
	 */
	private Map<String, AppEntity> map;
	private HashMap<String, Object> appMap;

	/**
	 * 解析应用程序名称的异步任务
	 */
	private class ParseAppTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Message msg;
			map = Util.getAllApp(VoiceAppActivity.this);
			appMap = ParseUtil.parseApp(VoiceAppActivity.this, params[0]);
			String allAppNames = Util.getAllAppNames(VoiceAppActivity.this);
			// appMap must hold Boolean values under "noFound" and "isMatch", and a value under
			// "appName" when noFound is false; a missing flag fails the unboxing.
			boolean noFound = (Boolean) appMap.get("noFound");
			if (noFound) {
				msg = mAppHandler.obtainMessage(OPEN_APK, NO_RECOGNISE, 1);
				mAppHandler.sendMessage(msg);
			} else {
				boolean isMatch = (Boolean) appMap.get("isMatch");
				appName = appMap.get("appName").toString();
				if (isMatch) {
					msg = mAppHandler.obtainMessage(OPEN_APK, ATTR_FINDED_APP,
							1);
					mAppHandler.sendMessage(msg);
				} else {
					List<String> similiarList = Util.isExistAppName(allAppNames,
							appName);
					if (!similiarList.isEmpty()) {
						// apps is a new list for each command, and this list is then passed as
						// msg.obj.
						apps = new ArrayList<AppEntity>();
						// Entities are added in the same order as the names, so the similar-app
						// list keeps that order.
						for (int i = 0; i < similiarList.size(); i++) {
							apps.add(map.get(similiarList.get(i)));
						}
						msg = mAppHandler.obtainMessage(OPEN_APK,
								SIMILIAR_APP, 1, apps);
						mAppHandler.sendMessage(msg);
					} else {
						List<String> singleMatch = Util.isMatchAppName(allAppNames, appName);
						if(!singleMatch.isEmpty()){
							apps = new ArrayList<AppEntity>();
							for (int i = 0; i < singleMatch.size(); i++) {
								apps.add(map.get(singleMatch.get(i)));
							}
							msg = mAppHandler.obtainMessage(OPEN_APK,
									SIMILIAR_APP, 1, apps);
							mAppHandler.sendMessage(msg);
						}else{
							msg = mAppHandler.obtainMessage(OPEN_APK, NO_FOUND, 1);
							mAppHandler.sendMessage(msg);
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			stopLoadingDialog();
			msg = mAppHandler.obtainMessage(OPEN_APK, 6, 1);
			mAppHandler.sendMessage(msg);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = Util.createLoadingDialog(VoiceAppActivity.this,
					R.layout.voice_loading_dialog);
			startLoadingDialog(getString(R.string.voice_handling), 0xFF5CACEE);
		}

	}

	/**
	 * Reacts to the speech-service broadcasts registered in onResume. Each action puts its
	 * animation or idle background on the help dialog's mic button while the help sheet is
	 * showing, and on the main bar's button otherwise.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The speaking background drawable is read back as an AnimationDrawable and started;
			// it is kept so later actions can stop it.
			if (action.equals("com.bluesoleil.voice.begin")) {// 说话中
				showTip(getString(R.string.voice_listening));
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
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

			} else if (action.equals("com.bluesoleil.voice.error")) {

				// A missing "error" extra reads as 10118, the same as an explicit 10118, and shows
				// the no-speech tip. Codes 20002 and 10114 are added to the list and spoken; any
				// other code is shown through SpeechError's description.
				int error = intent.getIntExtra("error", 10118);

				if (error == 10118) {

					mErrorContent = getString(R.string.voice_error_no_speak);
					showTip(mErrorContent);

				} else if (error == 20002 || error == 10114) {// 网络连接失败或网络连接超时

					 mErrorContent = getString(R.string.voice_error_network_timeout);
					FeedBackItem errorItem = new FeedBackItem(mErrorContent);
					mAdapter.addItem(errorItem);
					mAdapter.notifyDataSetChanged();
					mBroadIntent
							.setAction("com.bluesoleil.voice.start_synthesizer");
					mBroadIntent.putExtra("content", mErrorContent);
					sendBroadcast(mBroadIntent);

				} else {// 其他错误

					SpeechError speecherror = new SpeechError(error);
					mErrorContent = speecherror.getPlainDescription(true);
					showTip(mErrorContent);
				}

				// Every error path then stops the animation and restores the idle mic background.
				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}

				mStartRecordAnim = null;
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic
							.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				} else {
					mBtnStartMic
							.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}

			} else if (action.equals("com.bluesoleil.voice.endofspeech")) {// 说话结束动作

				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				mStartRecordAnim = null;
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic
							.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				} else {
					mBtnStartMic
							.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}

			} else if (action.equals("com.bluesoleil.voice.result")) {// 将识别后的结果加入到命令列表中

				if (mStartRecordAnim != null) {
					mStartRecordAnim.stop();
				}
				if (mHelpDialog != null && mHelpDialog.isShowing()) {
					mDlgStartMic
							.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				} else {
					mBtnStartMic
							.setBackgroundResource(R.drawable.bg_sms_btn_voice);
				}
				// The recognised text becomes a command row and the same OPEN_APK message that the
				// send button uses.
				String result = intent.getStringExtra("result");

				OrderItem orderItem = new OrderItem(result);
				mAdapter.addItem(orderItem);
				mAdapter.notifyDataSetChanged();

				// 发送消息
				msg = mAppHandler.obtainMessage(OPEN_APK, 1, 1, result);
				mAppHandler.sendMessage(msg);
			} else if (action.equals("com.bluesoleil.voice.login_failed")) {
				showTip(getString(R.string.login_fail));
			} else if (action.equals("com.bluesoleil.voice.no_network")) {
				showTip(getString(R.string.voice_cannot_init_xunfei));
			}
		};
	};

	// 蓝牙设备适配器
	private BluetoothAdapter mBtAdapter;
	// 该应用程序的蓝牙模式的代理
	private BluetoothHeadset mHeadset;
	// 连接到此应用程序的耳机设备列表
	private List<BluetoothDevice> mHeadsetDevices = new ArrayList<BluetoothDevice>();
	// 设置开关配置文件
	private SharedPreferences mSetting;
	// 是否有蓝牙手机耳机连接
	private boolean mIsHeadsetOn;

	/**
	 * 判断是否处于有连接耳机状态
	 */
	private BluetoothProfile.ServiceListener headsetListener() {

		// mIsHeadsetOn is set only later, when the proxy connects.
		BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {

			// A disconnected proxy clears mHeadset but leaves mIsHeadsetOn as it was.
			public void onServiceDisconnected(int profile) {

				if (profile == BluetoothProfile.HEADSET) {
					mHeadset = null;
				}

			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@SuppressLint("NewApi")
			public void onServiceConnected(int profile, BluetoothProfile proxy) {

				if (profile == BluetoothProfile.HEADSET) {
					mHeadset = (BluetoothHeadset) proxy;
				}

				// 获取连接设备的列表
				mHeadsetDevices = mHeadset.getConnectedDevices();

				// 检测是否有耳机连接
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
