/*
 * Countdown that dials the number of a HandleItem when it ends, in the same way the app-launch
 * timer opens an app. Ticks add 100 to AppCommon.mCurrPos and refresh the adapter if one is set.
 * Finishing pins mCurrPos to 5000, hides the item, removes a trailing cancel entry and calls
 * Util.callPhoneNumber.
 */
package com.quarenia.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.list.BaseItem;
import com.quarenia.list.HandleItem;

public class CallCountDownTimer extends CountDownTimer{

	private HandleItem mItem;
	private VoiceAdapter mAdapter;
	private Context mContext;
	/**
	 * Leaves the item, adapter and context unset; only the item can be set afterwards. Such a
	 * timer only counts: without them it shows no progress and dials nothing.
	 */
	public CallCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	public CallCountDownTimer(long millisInFuture, long countDownInterval, HandleItem item,
			VoiceAdapter adapter, Context context) {
		super(millisInFuture, countDownInterval);
		mItem = item;
		mAdapter = adapter;
		mContext = context;

	}
	
	public HandleItem getItem() {
		return mItem;
	}

	public void setItem(HandleItem item) {
		this.mItem = item;
	}

	@Override
	public void onFinish() {
		// This is set before the null check, so even a bare two-argument timer brings the shared
		// progress to 5000.
		AppCommon.mCurrPos = 5000;
		if (mItem == null || mAdapter == null || mContext == null) {
			return;
		}
		mItem.setHideFlag(true);
		BaseItem baseitem = (BaseItem)mAdapter.getItem(mAdapter.getCount() - 1);
		if (baseitem.getType() == BaseItem.CANCEL_ITEM) {
			mAdapter.remove(mAdapter.getCount() - 1);
		}
		mAdapter.notifyDataSetChanged();
		Util.callPhoneNumber(mItem.getNumber(), mContext);
	}
		
	@Override
	public void onTick(long millisUntilFinished) {
		// The step is fixed at 100 per tick whatever countDownInterval is; starting from 0, twelve
		// ticks give 1200.
		AppCommon.mCurrPos += 100;
		if (mAdapter != null) {
			this.mAdapter.notifyDataSetChanged();
		}
	}

}
