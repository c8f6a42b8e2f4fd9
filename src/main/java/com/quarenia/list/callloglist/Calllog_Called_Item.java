/*
 * Call-log list entry for a call record: it wraps a CallLogEntity and reads its number straight
 * from that entity.
 */
package com.quarenia.list.callloglist;

import com.quarenia.entity.CallLogEntity;

public class Calllog_Called_Item implements CalllogItem{

	
	private CallLogEntity log = null;
	
	public Calllog_Called_Item(CallLogEntity log){
		this.log = log;
	}
	
	
	@Override
	public int getType() {
		return CALLLOG_CALL_ITEM;
	}


	public CallLogEntity getLog() {
		return log;
	}


	public void setLog(CallLogEntity log) {
		this.log = log;
	}


	@Override
	public String getNumber() {
		// Reads through whichever entity setLog last stored; a null log here throws
		// NullPointerException.
		return this.log.getNumber();
	}

	
}
