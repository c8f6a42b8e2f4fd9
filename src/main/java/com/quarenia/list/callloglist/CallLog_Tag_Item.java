/*
 * Call-log list entry that reports the tag type code and carries no phone number.
 */
package com.quarenia.list.callloglist;

public class CallLog_Tag_Item implements CalllogItem{


	@Override
	public int getType() {
		return CALLLOG_TAG_ITEM;
	}

	@Override
	public String getNumber() {
		return null;
	}

}
