/*
 * Turns JSON text from the speech service into plain strings, returning an empty string whenever
 * the text does not have the expected shape.
 */
package com.quarenia.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析语音云返回的Json结果
 */
public class JsonParser {

	/**
	 * 语音理解结果：取出识别的文字（"text"字段），不是这样的Json时返回""
	 */
	public static String parseUnderstandResult(String json) {
		try {
			// optString gives an empty string when "text" is absent, so only text that is not a
			// JSON object reaches the catch.
			return new JSONObject(json).optString("text");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 听写结果：把每个"ws"项中第一个候选词（"cw"的第一项的"w"）连起来，不是这样的Json时返回""
	 */
	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			// A missing "ws" or "cw", or an empty "cw", throws and drops the words already
			// gathered, so the result is "" rather than a partial sentence.
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			return "";
		}
		return ret.toString();
	}
}
