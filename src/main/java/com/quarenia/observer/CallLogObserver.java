/*
 * Watches the call log: on each change it rereads the shared AppCommon.sLogs through
 * Util.filterContact, then posts a message with what 1, arg1 5 and arg2 1 to the given Handler.
 */
package com.quarenia.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.quarenia.common.AppCommon;
import com.quarenia.common.Util;

/**
 * 通话记录的观察者：通话记录改变时重新读取AppCommon.sLogs，并通知Handler（arg1为5）更新列表
 */
public class CallLogObserver extends ContentObserver {

	private Context mContext;
	private Handler mHandler;

	public CallLogObserver(Context context, Handler handler) {
		// The same Handler is passed to the observer base class, so onChange, and the reload
		// inside it, run on that handler's thread.
		super(handler);
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The shared list is replaced before the message is sent, so the message's receiver
		// already sees the new list.
		AppCommon.sLogs = Util.filterContact(mContext);
		Message msg = mHandler.obtainMessage(1, 5, 1);
		mHandler.sendMessage(msg);
	}
}
