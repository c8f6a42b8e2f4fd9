/*
 * Call-log list entry of the SMS handle type; it holds no data and returns a null number.
 */
package com.quarenia.list.callloglist;

public class Calllog_SmsHandle_Item implements CalllogItem{

	@Override
	public int getType() {
		return CALLLOG_SMS_HANDLE_ITEM;
	}

	@Override
	public String getNumber() {
		return null;
	}

}
