/*
 * Backs the voice assistant's conversation list, an ordered list of BaseItem rows that getView
 * draws with a layout and holder chosen by each item's type. Rows include tips, spoken commands,
 * feedback text, embedded lists of functions, call and SMS logs and similar apps, plus contact,
 * app and SMS compose panels. Taps on embedded lists start activities, dial, open apps or append
 * an SMS compose row. Long presses open a dialog whose buttons all go to one shared click
 * listener, which reads the number, name and log saved by the long press, so the press must come
 * first. Speech results collect in mInputcontent, and each redraw appends them to the last compose
 * row.
 */
package com.quarenia.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarenia.R;
import com.quarenia.common.AppCommon;
import com.quarenia.common.JsonParser;
import com.quarenia.common.Util;
import com.quarenia.entity.AppEntity;
import com.quarenia.entity.CallEntity;
import com.quarenia.entity.CallLogEntity;
import com.quarenia.entity.SmsEntity;
import com.quarenia.entity.SmsLogEntity;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.BaseItem;
import com.quarenia.list.FeedBackItem;
import com.quarenia.list.HandleItem;
import com.quarenia.list.ListViewItem;
import com.quarenia.list.OrderItem;
import com.quarenia.list.SmsHandleItem;
import com.quarenia.list.TipItem;
import com.quarenia.list.callloglist.CalllogItem;
import com.quarenia.list.callloglist.Calllog_Called_Item;
import com.quarenia.list.callloglist.Calllog_Sms_Item;
import com.quarenia.voice.VoiceAppActivity;
import com.quarenia.voice.VoiceCallActivity;
import com.quarenia.voice.VoiceSmsActivity;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechUnderstander;
import com.iflytek.cloud.speech.SpeechUnderstanderListener;
import com.iflytek.cloud.speech.UnderstanderResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音助手的Adapter
 * 
 */
public class VoiceAdapter extends BaseAdapter {
    /**
     * Context used to inflate rows, start activities, show toasts, send broadcasts and reach the
     * content resolver.
     */
    private Context mContext;
    /**
     * Rows in display order. getCount and getItem read it directly, and the add methods skip any
     * item the list already contains by equals.
     */
    private ArrayList<BaseItem> mList = new ArrayList<BaseItem>();
    /**
     * Hide flag of the contact row drawn last, copied from its item during getView.
     */
    private boolean mHideFlag;
    /**
     * One slot shared by the call log dialog, the SMS log dialog and the speech dialog. Opening
     * any of them overwrites it, so the listener and speech callbacks act on whichever was opened
     * last.
     */
    private Dialog mDlg;
    
    private boolean mSmsHide;
    /**
     * Cursor position in the compose box, recorded after each edit.
     */
    private int mEditIndex;
    /**
     * Message chosen by onError for the last speech error.
     */
    private String mErrorContent;
    /**
     * Recognised text waiting to be appended to the last compose row. It starts empty and is reset
     * to empty once getView has appended it.
     */
    private String mInputcontent = "";
    /**
     * A new understander is made on each mic tap, and the speech dialog buttons act on the latest
     * one.
     */
    private SpeechUnderstander mSpeechUnderstander;
    /**
     * Recording animation taken from the dialog's start view when speech begins. It is null when
     * no recording is running.
     */
    private AnimationDrawable mStartRecordAnim;
    private TextView mStart_mic_dlg ,mCall ,mDelete ,mSms ,mSmsdelete,mCancel ,mTitle;
    private Button mDlg_cancel,mDlg_done;
    /**
     * Intent rebuilt for each sent-message broadcast.
     */
    private Intent mBroadIntent;
    
    private boolean mAppHide;
    /**
     * Position of the compose row last touched, set on finger up. getView uses it to decide which
     * row takes focus.
     */
    private int index;
  
    /**
     * Name and number of the log entry last long-pressed. The dialog buttons read them after the
     * long-press handler returns.
     */
    private String mContactname ,mPhoneNumber;
    /**
     * Thread id of the message being deleted in the current step of the SMS delete loop.
     */
    private long mThreadId;
    /**
     * Call log row and similar-app row bound most recently.
     */
    private ListViewItem mCalllogitem ,mAppSimiItem;
    
    /**
     * SMS log of the entry last long-pressed. The delete button walks every message in it.
     */
    private SmsLogEntity mSmslog;
    
    public VoiceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends at the end unless an equal item is already present, so adding the same row twice
     * leaves one copy.
     */
    public void addItem(BaseItem item) {
        if (!mList.contains(item))
            mList.add(item);
    }

    /**
     * Inserts at index and shifts later rows down. index must be from 0 to the current size, and
     * an item already present is skipped.
     */
    public void addItem(BaseItem item, int index) {
        if (!mList.contains(item))
            mList.add(index, item);
    }

    /**
     * Drops the oldest row. An empty list is left as it is.
     */
    public void removeFirst() {
        if (!mList.isEmpty())
            mList.remove(0);
    }

    /**
     * Removes the row at index. An empty list is left alone, but a non-empty list still needs a
     * valid index.
     */
    public void remove(int index) {
        if (!mList.isEmpty())
            mList.remove(index);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the view type. A recycled view therefore only comes back for a
        // row of the same type, which keeps the holder casts in getView valid.
        return ((BaseItem) getItem(position)).getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie between 0 and this count minus
        // one, so every BaseItem type constant must fall in 0 to 9.
        return 10;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are removed.
        return position;
    }

    /**
     * Each field holds the holder from the most recent getView call for its row type and is
     * replaced on every bind.
     */
    ViewTipHolder tip = null;
    ViewCommandHolder command = null;
    ViewListViewHolder listholder = null;
    ViewListViewHolder calllogholder = null;
    ViewListViewHolder appSimiHolder = null;
    ViewHandleHolder handle = null;
    ViewCancelHolder cancelholder = null;
    ViewSmsHandleHolder smsHandle = null;
    ViewAppHandleHolder appHandle = null;

    @SuppressLint("InflateParams") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseItem item = (BaseItem) getItem(position);
        int type = item.getType();

        switch (type) {

        case BaseItem.TIP_ITEM://显示tip信息
            // The holder is built once per inflated view and stored as its tag, so later binds of
            // a recycled view skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_list_item_droid, null);
                tip = new ViewTipHolder();
                tip.icon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
                tip.text = (TextView) convertView.findViewById(R.id.textViewSample);
                convertView.setTag(tip);
            } else {
                tip = (ViewTipHolder) convertView.getTag();
            }
            TipItem tipitem = (TipItem) item;
            tip.icon.setImageResource(tipitem.getIconId());
            tip.text.setText(tipitem.getStr());
            break;

        case BaseItem.FEED_BACK_ITEM://语音反馈信息
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_feed_back, null);
                command = new ViewCommandHolder();
                command.text = (TextView) convertView.findViewById(R.id.textViewFeedBack);

                convertView.setTag(command);
            } else {
                command = (ViewCommandHolder) convertView.getTag();
            }
            FeedBackItem feedbackItem = (FeedBackItem) item;
            command.text.setText(feedbackItem.getStr());
            break;

        case BaseItem.COMMAND_ITEM://显示用户发送的指令
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_list_item_command, null);
                command = new ViewCommandHolder();
                command.text = (TextView) convertView.findViewById(R.id.textViewCommand);

                convertView.setTag(command);
            } else {
                command = (ViewCommandHolder) convertView.getTag();
            }
            OrderItem commandItem = (OrderItem) item;
            command.text.setText(commandItem.getStr());
            break;

        case BaseItem.LISTVIEW_ITEM://显示功能列表
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_listview, null);
                listholder = new ViewListViewHolder();
                listholder.listview = (ListView) convertView.findViewById(R.id.voice_listview);
                convertView.setTag(listholder);
            } else {
                listholder = (ViewListViewHolder) convertView.getTag();
            }

            ListViewItem listitem = (ListViewItem) item;
            // A fresh adapter from the item is set on every bind, and Util then sets the nested
            // list's height from its children.
            listholder.listview.setAdapter(listitem.getAdapter());
            Util.setListViewHeightBasedOnChildren(listholder.listview);
            listholder.listview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only positions 0 to 2 start an activity. Any further row of the function
                    // list is ignored.
                    switch (position) {
                    //启动语音打电话界面
                    case 0:
                        Intent callIntent = new Intent(mContext ,VoiceCallActivity.class);
                        mContext.startActivity(callIntent);
                        break;
                    //启动语音发短信界面    
                    case 1:
                        Intent smsIntent = new Intent(mContext ,VoiceSmsActivity.class);
                        mContext.startActivity(smsIntent);
                        break;
                    //启动语音打开程序界面
                    case 2:
                        Intent appIntent = new Intent(mContext ,VoiceAppActivity.class);
                        mContext.startActivity(appIntent);
                        break;
                    default:
                        break;
                    }
                }
            });
            break;

        case BaseItem.HANDLE_ITEM://处理结果：联系人信息类
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_handle, null);
                handle = new ViewHandleHolder();
                handle.linear = (LinearLayout) convertView.findViewById(R.id.voice_handle_linear);
                handle.name = (TextView) convertView.findViewById(R.id.voice_contactName);
                handle.number = (TextView) convertView.findViewById(R.id.voice_contactPhoneNumber);
                handle.progressbar = (ProgressBar) convertView.findViewById(R.id.voice_handle_progress);
                convertView.setTag(handle);
            } else {
                handle = (ViewHandleHolder) convertView.getTag();
            }

            HandleItem handleItem = (HandleItem) item;
            // For example, a name of "12345" hides the name view, and the number line alone shows.
            if (!Util.isNumeric(handleItem.getName())) {//判断字符串是否全由数字组成
                handle.name.setText(handleItem.getName());
                handle.name.setVisibility(View.VISIBLE);
            } else {//全由数字组成，则隐藏
                handle.name.setVisibility(View.GONE);
            }
            handle.number.setText(handleItem.getNumber());
            mHideFlag = handleItem.isHideFlag();
            // A hidden row collapses the whole panel. Otherwise the bar runs from 0 to 5000 and
            // shows AppCommon.mCurrPos as read at this bind, so it only moves when the list is
            // redrawn.
            if(mHideFlag){
                handle.linear.setVisibility(View.GONE);
            }else{
                handle.linear.setVisibility(View.VISIBLE);
                handle.progressbar.setMax(5000);
                handle.progressbar.setProgress(AppCommon.mCurrPos);
            }
            
            break;
            
        case BaseItem.CALLLOG_ITEM://显示通话记录
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_listview, null);
                calllogholder = new ViewListViewHolder();
                calllogholder.listview = (ListView) convertView.findViewById(R.id.voice_listview);
                convertView.setTag(calllogholder);
            }else{
                calllogholder = (ViewListViewHolder) convertView.getTag();
            }
            
            mCalllogitem = (ListViewItem)item;
            // Clicks and long clicks read from the list that was tapped.
            calllogholder.listview.setAdapter(mCalllogitem.getAdapter());
            Util.setListViewHeightBasedOnChildren(calllogholder.listview);
            calllogholder.listview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CalllogItem calllog = (CalllogItem) parent.getItemAtPosition(position);
                    int type = calllog.getType();
                    switch(type){
                        //拨打电话  
                        case CalllogItem.CALLLOG_CALL_ITEM:
                            Calllog_Called_Item called = (Calllog_Called_Item)calllog;
                            // The number comes from the last entry of the log's call list, at
                            // index count minus one. For example, a log with 3 calls dials
                            // calls.get(2). The log must hold at least one call.
                            CallEntity entity = called.getLog().getCalls().get(called.getLog().getCount() - 1);
                            Util.callPhoneNumber(entity.getPhoneNumber(), mContext);
                            break;
                        //打开短信发送界面
                        case CalllogItem.CALLLOG_SMS_ITEM:
                            Calllog_Sms_Item sms_item = (Calllog_Sms_Item)calllog;
                            BaseItem temp = (BaseItem) (getItem(getCount() - 1));
                            // Any compose row at the end is removed before a new one is
                            // added, so there is at most one such row and it is always last. The
                            // speech buffer is only flushed into the last row.
                            if(temp.getType() == BaseItem.SMS_HANDLE_ITEM){//最后一项属于SMS处理界面，则删除重新添加，保证SMS处理界面为最后一项
                                remove(getCount() - 1);
                                notifyDataSetChanged();
                            }
                            //获得名称和号码
                            SmsEntity smsEntity = sms_item.getLog().getList().get(sms_item.getLog().getCount() -1);
                            SmsHandleItem sms_handle_item = new SmsHandleItem(smsEntity.getName(),smsEntity.getPhoneNumber(), "", false);
                            addItem(sms_handle_item);
                            notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
            
            calllogholder.listview.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    CalllogItem item =(CalllogItem) parent.getItemAtPosition(position);
                    int type = item.getType();
                    switch(type){
                        //通话记录列表项
                        case CalllogItem.CALLLOG_CALL_ITEM:
                            // Each long press builds a new dialog into mDlg and saves what the
                            // shared listener needs. The name only goes to the title, while the
                            // number is kept for calling or deleting.
                            mDlg = Util.createLoadingDialog(mContext,R.layout.voice_call_long_click);
                            mDlg.show();
                            mTitle = (TextView) mDlg.findViewById(R.id.voice_long_title);
                            mCall = (TextView) mDlg.findViewById(R.id.voice_long_call);
                            mDelete = (TextView)  mDlg.findViewById(R.id.voice_long_delete);
                            mCancel = (TextView) mDlg.findViewById(R.id.voice_long_cancel);
                            
                            Calllog_Called_Item called_item = (Calllog_Called_Item)item;
                            CallLogEntity entity = called_item.getLog();
                            // The title uses the name of the last call, but mPhoneNumber is taken
                            // from the log entity itself.
                            String name = entity.getCalls().get(called_item.getLog().getCount() -1).getName();
                            mTitle.setText(name);
                            mPhoneNumber= entity.getNumber();
                            mCall.setOnClickListener(listener);
                            mDelete.setOnClickListener(listener);
                            mCancel.setOnClickListener(listener);
                            notifyDataSetChanged();
                            break;
                        case CalllogItem.CALLLOG_SMS_ITEM:
                            mDlg = Util.createLoadingDialog(mContext,R.layout.voice_sms_long_click);
                            mDlg.show();
                            mTitle = (TextView) mDlg.findViewById(R.id.voice_long_sms_title);
                            mSms = (TextView) mDlg.findViewById(R.id.voice_long_sms);
                            mSmsdelete = (TextView) mDlg.findViewById(R.id.voice_long_sms_delete);
                            mCancel = (TextView) mDlg.findViewById(R.id.voice_long_cancel);
                            
                            Calllog_Sms_Item sms_item = (Calllog_Sms_Item)item;
                            // mSmslog, mContactname and mPhoneNumber stay set for the reply and
                            // delete buttons, which run after this handler returns.
                            mSmslog = sms_item.getLog();
                            mContactname = mSmslog.getList().get(sms_item.getLog().getCount() -1).getName();
                            mTitle.setText(mContactname);
                            mPhoneNumber = mSmslog.getNumber();
                            mSms.setOnClickListener(listener);
                            mSmsdelete.setOnClickListener(listener);
                            mCancel.setOnClickListener(listener);
                            
                            notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes the long press, so the row's click handler does not
                    // also run.
                    return true;
                }
                
            });

            break;
        case BaseItem.SMS_HANDLE_ITEM:
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_sms_send_handle, null);
                smsHandle = new ViewSmsHandleHolder();
                smsHandle.name = (TextView) convertView.findViewById(R.id.voice_send_name);
                smsHandle.number = (TextView) convertView.findViewById(R.id.voice_send_number);
                smsHandle.more = (ImageView) convertView.findViewById(R.id.voice_send_more);
                smsHandle.content = (EditText) convertView.findViewById(R.id.voice_send_edit);
                smsHandle.start_mic = (ImageView) convertView.findViewById(R.id.voice_send_start_mic);
                smsHandle.send_mic_re = (RelativeLayout) convertView.findViewById(R.id.voice_send_mic_relative);
                smsHandle.sure = (TextView) convertView.findViewById(R.id.voice_send_sure);
                smsHandle.content_re = (RelativeLayout) convertView.findViewById(R.id.voice_send_content_relative);
                convertView.setTag(smsHandle);
            } else {
                smsHandle = (ViewSmsHandleHolder) convertView.getTag();
            }
            
            // Declared final so the watcher and button listeners below can capture this row's
            // item.
            final SmsHandleItem smsHandleItem = (SmsHandleItem) item;
            smsHandle.name.setText(smsHandleItem.getContactName());
            smsHandle.number.setText(smsHandleItem.getNumber());
            
            // The watcher of the item that this view showed before is removed first, so the text
            // set here goes to this item alone.
            smsHandle.content.removeTextChangedListener(smsHandle.watcher);
            // setText runs while no watcher is attached, so it does not write back into any item.
            smsHandle.content.setText(smsHandleItem.getSmsContent());
            
            smsHandle.content.addTextChangedListener(smsHandle.watcher = new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                
                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, whether typed or appended from speech, is copied into the item.
                    // The text therefore survives when the row view is recycled and bound again.
                    mEditIndex = smsHandle.content.getSelectionStart();
                    smsHandleItem.setSmsContent(s.toString());
                }
            });
            
            smsHandle.content.setOnTouchListener(new OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    
                    // Only finger up records the row. Returning false lets the EditText handle the
                    // touch as usual, so the cursor and keyboard still work.
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        index = position;
                    }
                    return false;
                }
            });
            
            // Only the last row takes the buffer. It is cleared at once so a later redraw does not
            // append the same text again, and the append passes through the watcher, which stores
            // it in the item.
            if(position == getCount() -1){
                smsHandle.content.append(mInputcontent);
                mInputcontent = "";
            }
            // Moves the cursor to the end of the restored or appended text.
            smsHandle.content.setSelection(smsHandle.content.length());
            smsHandle.more.setImageResource(R.drawable.bg_sms_btn_close);

            // A hidden compose row keeps only its name and number. The edit area, mic, send and
            // close controls are removed, and no listeners are attached to them on this bind.
            mSmsHide = smsHandleItem.isHide() ;
            if(mSmsHide ){
                smsHandle.content_re.setVisibility(View.GONE);
                smsHandle.send_mic_re.setVisibility(View.GONE);
                smsHandle.sure.setVisibility(View.GONE);
                smsHandle.more.setVisibility(View.GONE);
            }else{
                smsHandle.content_re.setVisibility(View.VISIBLE);
                smsHandle.send_mic_re.setVisibility(View.VISIBLE);
                smsHandle.sure.setVisibility(View.VISIBLE);
                smsHandle.more.setVisibility(View.VISIBLE);
                
                //点击麦克风图标，弹出对话框，开始录音，通过语音理解转化为文字，然后显示在短信输入框里面
                smsHandle.start_mic.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown before the session starts, and mStart_mic_dlg is the
                        // view onBeginOfSpeech animates. It must therefore be set before speech
                        // begins.
                        mSpeechUnderstander = SpeechUnderstander.createUnderstander(mContext);
                        //创建一个自定义的对话框
                        mDlg = Util.createLoadingDialog(mContext,R.layout.voice_sms_handle_dlg);
                        mDlg_cancel = (Button) mDlg.findViewById(R.id.voice_sms_dlg_cancel);
                        mDlg_done = (Button) mDlg.findViewById(R.id.voice_sms_dlg_done);
                        mStart_mic_dlg = (TextView)  mDlg.findViewById(R.id.voice_sms_dlg_start);
                        mDlg_cancel.setOnClickListener(listener);
                        mDlg_done.setOnClickListener(listener);
                        mDlg.show();
                        
                        // If the understander reports a session in progress, it is stopped.
                        // Otherwise a new session starts without the library's own pop-up.
                        if (mSpeechUnderstander.isUnderstanding()) {
                            mSpeechUnderstander.stopUnderstanding(); 
                        } else {
                            showSpeechUnderstanderNoPop();
                        }
                    }
                });
                

                //点击发送短信图标，将短信发送
                smsHandle.sure.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Content is trimmed before the empty check, so a message of only spaces
                        // shows the empty toast and sends nothing.
                        String phoneNumber = smsHandleItem.getNumber();
                        String content = smsHandle.content.getText().toString().trim();
                        if (content.isEmpty()) {
                            Toast.makeText(mContext, mContext.getString(R.string.voice_smscontent_isempty), Toast.LENGTH_SHORT).show();
                        } else {
                            // The row is hidden and redrawn before sending, which takes its send
                            // and mic controls off the screen.
                            smsHandleItem.setHide(true);
                            notifyDataSetChanged();
                            
                            SmsManager manager = SmsManager.getDefault();
                            // Texts over 70 characters go through divideMessage, and each part is
                            // sent as its own message. For example, 150 characters become several
                            // parts sent in order. No sent or delivery intents are passed, so
                            // results do not come back here.
                            if(content.length() > 70){
                                List<String> contents = manager.divideMessage(content);
                                for(String sms : contents){
                                    manager.sendTextMessage(phoneNumber, null, sms, null, null);
                                }
                            }else{
                                manager.sendTextMessage(phoneNumber, null, content, null, null);
                            }
                            
                            // The sent text is also written to the system SMS provider's sent box,
                            // with the current time, read set to 0, type 2, the item's number and
                            // the trimmed content.
                            ContentValues values = new ContentValues();
                            values.put("date", System.currentTimeMillis());
                            values.put("read", 0);
                            values.put("type", 2);
                            values.put("address", phoneNumber);
                            values.put("body", content);
                            mContext.getContentResolver().insert(Uri.parse("content://sms/sent"), values);

                            // A feedback row confirms the send, and the same string goes out in a
                            // broadcast as the content extra.
                            FeedBackItem smsFeedBack = new FeedBackItem(mContext.getString(R.string.voice_already_sent));
                            addItem(smsFeedBack);
                            notifyDataSetChanged();
                            mBroadIntent = new Intent();
                            mBroadIntent.putExtra("content", mContext.getString(R.string.voice_already_sent));
                            mBroadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
                            mContext.sendBroadcast(mBroadIntent);
                        }
                    }
                });
                
                //取消SmsHandle，在信息显示模块显示反馈信息是否取消，在发送模块停止语音播报，并语音反馈
                //发送广播：com.bluesoleil.voice.call.stop.synthesizer 。用于停止语音合成和语音播报
                //发送广播：com.bluesoleil.voice.start_synthesizer ，传递 content 值，用于进行语音播报
                smsHandle.more.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Closing hides the row and adds a cancel feedback row. The stop broadcast
                        // is sent first, and then the start broadcast carrying the cancel string.
                        smsHandleItem.setHide(true);
                        
                        FeedBackItem backitem = new FeedBackItem(mContext.getString(R.string.voice_sms_canceled));
                        addItem(backitem);
                        notifyDataSetChanged();
                        
                        Intent broadIntent = new Intent();
                        broadIntent.setAction("com.bluesoleil.voice.call.stop.synthesizer");
                        mContext.sendBroadcast(broadIntent);
                        broadIntent = new Intent();
                        broadIntent.putExtra("content", mContext.getString(R.string.voice_sms_canceled));
                        broadIntent.setAction("com.bluesoleil.voice.start_synthesizer");
                        mContext.sendBroadcast(broadIntent);
                    }
                });
                
                //获取焦点
                smsHandle.content.clearFocus();
                if(index != -1 && index == position){
                    smsHandle.content.requestFocus();
                }
                
                //光标移到末尾
                smsHandle.content.setSelection(smsHandle.content.getText().length());
            }
            
            break;
        case BaseItem.CANCEL_ITEM://显示取消信息
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_call_cancel, null);
                cancelholder = new ViewCancelHolder();
                cancelholder.cancel = (TextView) convertView.findViewById(R.id.voice_call_cancel);
                
                convertView.setTag(cancelholder);
                
            }else{
                cancelholder = (ViewCancelHolder) convertView.getTag();
            }
            // Only the holder is set up here. No item data is bound, so the layout's own text
            // shows.
            break;
        case BaseItem.APP_HANDLE_ITEM:
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_app_handle, null);
                appHandle = new ViewAppHandleHolder();
                appHandle.icon = (ImageView)convertView.findViewById(R.id.voice_app_icon);
                appHandle.name = (TextView) convertView.findViewById(R.id.voice_app_name);
                appHandle.progress = (ProgressBar) convertView.findViewById(R.id.voice_app_progress);
                convertView.setTag(appHandle);
            }else{
                appHandle = (ViewAppHandleHolder) convertView.getTag();
            }
            
            AppHandleItem appHandleItem = (AppHandleItem) item;
            appHandle.icon.setImageDrawable(appHandleItem.getDrawable());
            appHandle.name.setText(appHandleItem.getName());
            
            // Same rule as the contact row: hidden removes the progress bar, and otherwise it
            // shows AppCommon.mCurrPos out of 5000 as read at this bind.
            mAppHide = appHandleItem.isHide();
            if(mAppHide){
                appHandle.progress.setVisibility(View.GONE);
            }else{
                appHandle.progress.setVisibility(View.VISIBLE);
                appHandle.progress.setMax(5000);
                appHandle.progress.setProgress(AppCommon.mCurrPos);
            }
            
            break;
        case BaseItem.APP_SIMILIAR_ITEM:
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_listview, null);
                appSimiHolder = new ViewListViewHolder();
                appSimiHolder.listview = (ListView) convertView.findViewById(R.id.voice_listview);
                convertView.setTag(appSimiHolder);
            }else{
                appSimiHolder = (ViewListViewHolder) convertView.getTag();
            }
            
            mAppSimiItem = (ListViewItem)item;
            appSimiHolder.listview.setAdapter(mAppSimiItem.getAdapter());
            Util.setListViewHeightBasedOnChildren(appSimiHolder.listview);
            appSimiHolder.listview.setOnItemClickListener(new OnItemClickListener() {

                @SuppressLint("InlinedApi") @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The app to open is read from the similar-apps list that was tapped.
                    AppEntity appEntity = (AppEntity) parent.getItemAtPosition(position);
                    Util.openApp(appEntity.getPackageName(), mContext);
                    
                }});
            break;
        }
        return convertView;
    }

    /**
     * 开始语音理解（不弹出识别界面）<br>
     * 识别出的文字追加到短信输入框
     */
    public void showSpeechUnderstanderNoPop() {
        // 设置参数
        mSpeechUnderstander.setParameter("cloud_grammar", null);// 清空语法
        mSpeechUnderstander.setParameter("domain", "iat");// 域名
        // audioRate is fixed to rate8k, so every call sets a sample rate of 8000.
        String audioRate = "rate8k";
        if (audioRate.equals("rate8k")) {
            mSpeechUnderstander.setParameter("sample_rate", "8000");
        } else if (audioRate.equals("rate16k")) {
            mSpeechUnderstander.setParameter("sample_rate", "16000");
        }
        // mSpeechUnderstander must already exist, since the mic click creates it. Results, speech
        // start and end, and errors all come back through understanderListener.
        mSpeechUnderstander.startUnderstanding(understanderListener);
    }
    
    /**
     * Callbacks for one speech session. They share mDlg, mStartRecordAnim, mStart_mic_dlg and
     * mInputcontent with getView and the click listener.
     */
    SpeechUnderstanderListener understanderListener =  new SpeechUnderstanderListener() {

        /**
         * 扩展事件 暂未使用
         * */
        @Override
        public void onEvent(int eventType, int arg1, int arg2, String msg) {
        }

        /**
         * 结果回调，将识别出的文字追加到待输入内容
         *             
         * @param result
         *            UnderstanderResult，结果文本为json格式
         */
        @Override
        public void onResult(UnderstanderResult result) {
            // JsonParser reduces the JSON result to plain text before the checks below.
            String text = JsonParser.parseUnderstandResult(result.getResultString());
            if(!text.isEmpty() && !text.equals(mContext.getString(R.string.voice_no_result))){
                // Results add up in mInputcontent instead of being written into the EditText here.
                // notifyDataSetChanged makes the ListView call getView again, and the last compose
                // row appends the buffer there. An empty result, or one equal to the no-result
                // string, is dropped and causes no redraw.
                mInputcontent += text;
                notifyDataSetChanged();
            }
        }

        /**
         * 停止录音
         */
        @Override
        public void onEndOfSpeech() {
            // The animation is stopped and dropped. The dialog is closed only if it is still
            // showing, since the cancel or done button may already have closed it.
            if (mStartRecordAnim != null) {
                mStartRecordAnim.stop();
            }
            mStartRecordAnim = null;
            if(mDlg != null && mDlg.isShowing()){
                mDlg.dismiss();
            }
        }

        /**
         * 开始录音
         */
        @Override
        @SuppressWarnings("deprecation") public void onBeginOfSpeech() {
            // The background of the dialog's start view must be an AnimationDrawable. It is kept
            // so the end and error callbacks can stop it.
            mStartRecordAnim = (AnimationDrawable) mStart_mic_dlg.getBackground();
            mStartRecordAnim.start();
        }

        /**
         * 音量大小改变回调
         */
        @Override
        public void onVolumeChanged(int volume) {  
        }

        /**
         * 错误回调<br>
         * 
         * @param error
         *            : instance of SpeechError.
         */
        @Override
        public void onError(SpeechError error) {
            int error_code = error.getErrorCode();
            // Code 10118 selects the no-speech string and shows it. Codes 20002 and 10114 select
            // the network timeout string. Any other code takes the error's plain description and
            // shows that.
            if (error_code == 10118) {
                mErrorContent = mContext.getString(R.string.voice_error_no_speak);
                Toast.makeText(mContext, mErrorContent, Toast.LENGTH_SHORT).show();
            } else if (error_code == 20002
                    || error_code == 10114) {
                mErrorContent = mContext.getString(R.string.voice_error_network_timeout);
            } else {
                SpeechError er = new SpeechError(error);
                mErrorContent = er.getPlainDescription(true);
                Toast.makeText(mContext, mErrorContent, Toast.LENGTH_SHORT).show();
            }

            // Same cleanup as onEndOfSpeech, so the animation and the dialog also end when a
            // session fails.
            if (mStartRecordAnim != null) {
                mStartRecordAnim.stop();
            }
            mStartRecordAnim = null;
            if(mDlg != null && mDlg.isShowing()){
                mDlg.dismiss();
            }
        }
    };
    
    
    
    /**
     * One listener serves the buttons of all three dialog layouts, told apart by view id. The
     * values it uses were stored by the long-press handler or the mic click just before the dialog
     * opened.
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                //拨打电话操作
                case R.id.voice_long_call:
                    Util.callPhoneNumber(mPhoneNumber,mContext);
                    break;
                    //删除通话记录
                case R.id.voice_long_delete:
                    // Deletes call log entries by the stored number, then closes the dialog.
                    Util.deleteCalllog(mContext,new String[]{mPhoneNumber});
                    mDlg.dismiss();
                    break;
                case R.id.voice_long_cancel :
                    if(mDlg != null && mDlg.isShowing()){
                        mDlg.dismiss();
                    }
                    break;
                    //取消短信内容语音输入
                case R.id.voice_sms_dlg_cancel :
                    if(mDlg != null && mDlg.isShowing()){
                        mDlg.dismiss();
                    }
                    // Cancel ends a running session with cancel(), while done below uses
                    // stopUnderstanding(). Both close the dialog first.
                    if(mSpeechUnderstander.isUnderstanding()){
                        mSpeechUnderstander.cancel();
                    }
                    break;
                    //准备将语音内容转化为文字，并显示在短信输入框中
                case R.id.voice_sms_dlg_done :
                    if(mDlg != null && mDlg.isShowing()){
                        mDlg.dismiss();
                    }
                    if(mSpeechUnderstander.isUnderstanding()){
                        mSpeechUnderstander.stopUnderstanding();
                    }
                    break;
                    //启动发送短信
                case R.id.voice_long_sms:
                    // Same rule as a tap on an SMS log entry. An SMS compose row at the end is
                    // replaced, so only one stays and it is always last.
                    BaseItem temp = (BaseItem) (getItem(getCount() - 1));
                    if(temp.getType() == BaseItem.SMS_HANDLE_ITEM){
                        remove(getCount() - 1);
                        notifyDataSetChanged();
                    }
                    // The new compose row uses the name and number saved by the long press and
                    // starts empty and visible.
                    SmsHandleItem sms_handle_item = new SmsHandleItem(mContactname,mPhoneNumber, "", false);
                    addItem(sms_handle_item);
                    notifyDataSetChanged();
                    mDlg.dismiss();
                    break;
                    //删除短信记录
                case R.id.voice_long_sms_delete:
                    // Each message in the long-pressed log is deleted by its thread id. For
                    // example, a log of 3 messages makes 3 deleteSms calls, even when they share
                    // one thread.
                    for(int i = 0 ;i < mSmslog.getCount() ;i++){
                        mThreadId = mSmslog.getList().get(i).getThreadId();
                        Util.deleteSms(mContext,mThreadId);
                    }
                    mDlg.dismiss();
                    break;
                    default:
                        break;
            }
            
        }
    };
    
    /**
     * Views of a tip row: its icon and its sample text.
     */
    class ViewTipHolder {
        TextView text;
        ImageView icon;
    }

    /**
     * Single text view, shared by feedback rows and command rows.
     */
    class ViewCommandHolder {
        TextView text;
    }
    
    class ViewCancelHolder{
        TextView cancel;
    }

    /**
     * Nested list used by the function, call log and similar-app rows.
     */
    class ViewListViewHolder {
        ListView listview;
    }

    /**
     * Views of a contact result row, including the panel and progress bar that the hide flag
     * collapses.
     */
    class ViewHandleHolder {
        LinearLayout linear;
        TextView name, number, sure, cancel;
        ProgressBar progressbar;
    }
    
    /**
     * Keeps the current TextWatcher so getView can detach it before binding another item to the
     * same EditText.
     */
    class ViewSmsHandleHolder{
        TextView name, number ,sure;
        EditText content;
        TextWatcher watcher;
        ImageView start_mic ,more;
        RelativeLayout send_mic_re ,content_re;
    }
    
    /**
     * Views of an app result row: icon, name and the progress bar hidden by the item's flag.
     */
    class ViewAppHandleHolder{
        ImageView icon ;
        TextView name ;
        ProgressBar progress;
    }
}
