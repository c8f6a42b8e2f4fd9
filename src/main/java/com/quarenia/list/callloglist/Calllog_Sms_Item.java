/*
 * Call-log list entry for an SMS record: it wraps a SmsLogEntity and reads its number from that
 * entity.
 */
package com.quarenia.list.callloglist;

import com.quarenia.entity.SmsLogEntity;

public class Calllog_Sms_Item implements CalllogItem{

	private SmsLogEntity log = null;
	public Calllog_Sms_Item(SmsLogEntity log){
		this.log = log;
	}
	@Override
	public int getType() {
		return CALLLOG_SMS_ITEM;
	}

	@Override
	public String getNumber() {
		// Follows the entity set most recently; a null log throws NullPointerException.
		return this.log.getNumber();
	}
	public SmsLogEntity getLog() {
		return log;
	}
	public void setLog(SmsLogEntity log) {
		this.log = log;
	}

	
}
