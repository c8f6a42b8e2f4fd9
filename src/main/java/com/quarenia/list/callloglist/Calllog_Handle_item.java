/*
 * Call-log list entry of the handle type that holds no data and so returns no number.
 */
package com.quarenia.list.callloglist;

public class Calllog_Handle_item implements CalllogItem{

	@Override
	public int getType() {
		return CALLLOG_HANDLE_ITEM;
	}

	@Override
	public String getNumber() {
		return null;
	}

}
