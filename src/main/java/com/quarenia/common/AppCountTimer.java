/*
 * Countdown that opens the app named by an AppHandleItem in the voice results list when it ends.
 * Each tick adds 100 to the shared AppCommon.mCurrPos and refreshes the adapter. Finishing pins
 * mCurrPos to 5000, hides the item, drops a trailing cancel entry and launches the package through
 * Util.openApp.
 */
package com.quarenia.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.BaseItem;

public class AppCountTimer extends CountDownTimer{

	private AppHandleItem mItem;
	private VoiceAdapter mAdapter;
	private Context mContext;
	public AppCountTimer(long millisInFuture, long countDownInterval,
			AppHandleItem item, VoiceAdapter adapter, Context context) {
		super(millisInFuture, countDownInterval);
		mItem = item;
		mAdapter = adapter;
		mContext = context;
	}
	public AppHandleItem getItem() {
		return mItem;
	}
	public void setItem(AppHandleItem item) {
		this.mItem = item;
	}
	@Override
	public void onFinish() {
		// The item, adapter and context are used here without null checks, so all three must be
		// set before the countdown ends.
		AppCommon.mCurrPos = 5000;
		mItem.setHide(true);
		BaseItem baseitem = (BaseItem)mAdapter.getItem(mAdapter.getCount() - 1);
		if (baseitem.getType() == BaseItem.CANCEL_ITEM) {
			mAdapter.remove(mAdapter.getCount() - 1);
		}
		mAdapter.notifyDataSetChanged();
		Util.openApp(mItem.getPackageName(), mContext);
		
	}
		
	@Override
	public void onTick(long millisUntilFinished) {
		AppCommon.mCurrPos += 100;
		this.mAdapter.notifyDataSetChanged();
	}

}
