/*
 * Carries one voice command string in the results list; its type is always COMMAND_ITEM.
 */
package com.quarenia.list;

/**
 *@Descrip 语音命令返回类型
 */
public class OrderItem implements BaseItem {
	private String str;
	public OrderItem(String str)
	{
		this.str = str;
	}
	
	public int getType() {
		return BaseItem.COMMAND_ITEM;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
