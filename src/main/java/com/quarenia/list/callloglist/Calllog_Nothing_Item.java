/*
 * Call-log list entry of the nothing type; it holds no data and returns a null number.
 */
package com.quarenia.list.callloglist;

public class Calllog_Nothing_Item implements CalllogItem {

	
	
	@Override
	public int getType() {
		return CALLLOG_NOTHING_ITEM;
	}
	@Override
	public String getNumber() {
		return null;
	}
	

}
