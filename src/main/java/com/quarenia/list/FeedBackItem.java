/*
 * Holds one recognized text string for the results list and always reports FEED_BACK_ITEM as its
 * type.
 */
package com.quarenia.list;

/**
 *@Descrip 语音识别返回的文本
 */
public class FeedBackItem implements BaseItem {
		
		public FeedBackItem(String string)
		{
			str = string;
		};
	
		private String str;

		public int getType() {
			return BaseItem.FEED_BACK_ITEM;
		}

		public String getStr() {
			return str;
		}

		public void setStr(String str) {
			this.str = str;
		}

}
