/*
 * Contract for call-log list entries: an int type code and a phone number, which the data-less
 * entries return as null.
 */
package com.quarenia.list.callloglist;

/**
 * 连接列表里面有多种项, 为了在listview中能够区别不同的项
 * 所以弄了这么个接口
 *
 */
public interface CalllogItem {
	/**
	 * Codes are chained from 0 to 5, each one greater than the last, so inserting a code shifts
	 * every later value.
	 */
	public static final int CALLLOG_TAG_ITEM = 0;
	public static final int CALLLOG_NOTHING_ITEM = CALLLOG_TAG_ITEM+1;
	public static final int CALLLOG_CALL_ITEM = CALLLOG_NOTHING_ITEM+1;
	public static final int CALLLOG_HANDLE_ITEM = CALLLOG_CALL_ITEM+1;
	
	public static final int CALLLOG_SMS_ITEM = CALLLOG_HANDLE_ITEM+1;
	public static final int CALLLOG_SMS_HANDLE_ITEM = CALLLOG_SMS_ITEM+1;
	int getType();
	
	String getNumber();
}
