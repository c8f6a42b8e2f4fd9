/*
 * getType identifies the kind of results-list entry; the codes below run from 0 to 9. The timers
 * compare it with CANCEL_ITEM to find a trailing cancel entry.
 */
package com.quarenia.list;

/**
 *@Descrip 语音识别结果返回类型，接口
 */
public interface BaseItem {
	public static final int TIP_ITEM = 0;
	public static final int FEED_BACK_ITEM = 1;
	public static final int COMMAND_ITEM = 2;
	public static final int LISTVIEW_ITEM = 3;
	public static final int HANDLE_ITEM = 4;
	public static final int CALLLOG_ITEM = 5;
	public static final int SMS_HANDLE_ITEM = 6;
	public static final int CANCEL_ITEM = 7;
	public static final int APP_HANDLE_ITEM = 8;
	public static final int APP_SIMILIAR_ITEM = 9;
	
	public int getType();
}
