package com.quarenia.common;

import android.content.Context;

import com.quarenia.R;

import java.util.HashMap;

public class ParseUtil {
	/**
	 * 解析打开xxx应用
	 */
	public static HashMap<String, Object> parseApp(Context context,String content1) {
		
		String content =content1.trim(); // 获取输入的文字内容
		boolean noFound = false;
		String appName = "";
		boolean isMatch = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The installed app name list is fetched again on every recursive call.
		String allAppName = Util.getAllAppNames(context);
		// Every offset below assumes fixed lengths: 2 for 打开 and 应用, 3 for 的应用, 4 for "open" and 1
		// for 把. If these string resources change length, every substring in this method lands in
		// the wrong place.
		String dakai = context.getString(R.string.action_dakai); // 打开
		String yingyong = context.getString(R.string.action_yingyong); // 应用
		String open = "open"; // open
		String deyingyong = context.getString(R.string.action_deyingyong); // 的应用
		String ba = context.getString(R.string.action_ba); //把
		int indexDk = content.indexOf(dakai); // 打开
		int lastIndexDk = content.lastIndexOf(dakai);
		int indexOpen = content.indexOf(open); // open
		int lastIndexOpen = content.lastIndexOf(open);
		try {
			String temp = null;
			String temp1 = null;
			/***************** 可以知道当trim之后还有最后一个是。，那么剪掉它，在进行分析***********************************************/
			if (content.endsWith("。")
					|| content.endsWith("!")
					|| content.endsWith(",")
					|| content.endsWith("，")
					|| content.endsWith(".")
					|| content.endsWith("!")) {
				// Only one trailing mark is removed per call, so text ending in several marks
				// loses them one recursion at a time. The keyword indexes computed above are
				// discarded and recomputed on the shorter string.
				String content_a = content.substring(0, content.length() - 1);
				return parseApp(context,content_a);
			} else {
				int startIndexOf = content.indexOf(ba);
				// Branch order: a single 打开 at the start, then 打开 with open, then 打开 at the end,
				// then 把 before 打开, then 打开 in the middle, and finally repeated 打开.
				if (indexDk != -1) {// 找到了打开
					if (indexDk == lastIndexDk) {
						if (indexDk == 0) {//打开在第一个
							if (indexOpen == -1) {
								temp = content.substring(indexDk + 2);
								int temp2 = temp.indexOf(yingyong);
								int temp3 = temp.indexOf(deyingyong);
								if (temp2 == 0) {
									// 应用 directly after 打开, as in "打开应用XY": dropping the first two
									// characters leaves "XY".
									temp = temp.substring(temp2 + 2);
								} else if (temp3 != -1 && temp3 == temp.length() - 3) {
									// Because 的应用 contains 应用, the 的应用 index is the smaller of the
									// two whenever both refer to the same suffix. Example:
									// "打开XY的应用" gives temp "XY的应用" of length 5. 的应用 is at 2 (= 5 -
									// 3) and 应用 at 3, so the cut is at 2 and temp becomes "XY".
									if (temp3 < temp2) {
										temp = temp.substring(0, temp3);
									} else {
										temp = temp.substring(0, temp2);
									}
								} else if (temp2 != -1 && temp2 == temp.length() - 2) {
									// Example: "打开XY应用" gives temp "XY应用". 应用 is at 2 (= 4 - 2),
									// so temp becomes "XY".
									temp = temp.substring(0, temp2);
								}
								if (temp.equals("") || temp == null) {
									noFound = true; 
									map.put("noFound", noFound);
									return map;
								} else {
										// A non-null result means a known app name begins temp.
										// Without one, the name is whatever precedes the first 的应用
										// or 应用, or all of temp.
										if (Util.isStartWithApp(allAppName, temp) == null) {
											//没有以应用名开头的匹配，再判断
											temp2 = temp.indexOf(yingyong);
											temp3 = temp.indexOf(deyingyong);
											isMatch = false;
											if (temp3 != -1) {
												if (temp3 < temp2) {
													appName = temp.substring(0, temp3);
												} else {
													appName = temp.substring(0, temp2);
												}
											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}
										} else {
											appName = Util.isStartWithApp(allAppName, temp);
											isMatch = true; 
										}
									
								}
							} else {
								// 打开 immediately followed by open: parsing restarts at open, which
								// leaves one keyword fewer and a strictly shorter string.
								if (indexOpen == indexDk + 2) {
									return parseApp(context,content.substring(indexOpen));
								}else if(indexOpen == content.length() - 4){
									return parseApp(context,  content.substring(0, indexOpen));
								}else if(lastIndexOpen == content.length() - 4){
									return parseApp(context, content.substring(0, lastIndexOpen));
								}
								else {
									// temp is the text between 打开 and the last open, and temp1 the
									// text after that open. Both are trimmed the same way and then
									// compared.
									temp = content.substring(indexDk + 2,
											lastIndexOpen);
									int temp2 = temp.indexOf(yingyong);
									int temp3 = temp.indexOf(deyingyong);
									temp1 = content.substring(lastIndexOpen + 4);
									int temp4 = temp1.indexOf(yingyong);
									int temp5 = temp1.indexOf(deyingyong);
									if (temp2 == 0) {
										temp = temp.substring(temp2 + 2);
									} else if (temp3 != -1
											&& temp3 == temp.length() - 3) {
										if (temp3 < temp2) {
											temp = temp.substring(0, temp3);
										} else {
											temp = temp.substring(0, temp2);
										}
									} else if (temp2 != -1
											&& temp2 == temp.length() - 2) {
										temp = temp.substring(0, temp2);
									}
									if (temp4 == 0) {
										temp1 = temp1.substring(temp4 + 2);
									} else if (temp5 != -1
											&& temp5 == temp1.length() - 3) {
										if (temp5 < temp4) {
											temp1 = temp1.substring(0, temp5);
										} else {
											temp1 = temp1.substring(0, temp4);
										}
									} else if (temp4 != -1
											&& temp4 == temp.length() - 2) {
										temp1 = temp1.substring(0, temp4);
									}
									if ((temp.equals("") || temp == null)
											&& (temp1.equals("") || temp1 == null)) {
										noFound = true;
										map.put("noFound", noFound);
										return map;
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
										if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//前面的是全名匹配
											appName =temp;
											isMatch = true; 
										}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//后面的是全名匹配
											appName =temp1;
											isMatch = true; 
										}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//都是全部匹配，那么取后面的
											appName =temp1;
											isMatch = true; 
										}else {
											// 都不全名匹配，取后面的部分匹配的
											appName = Util.isStartWithApp(allAppName, temp1);
											isMatch = true; 
										}
									} else {
										// Neither segment starts with an app name: temp1 is used
										// when non-empty, otherwise temp. Either is cut before its
										// suffix word and reported with isMatch false.
										if (temp1.equals("") || temp1 == null) {
											temp3 = temp.indexOf(deyingyong);
											temp2 = temp.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp3 < temp2) {
													appName = temp.substring(0,
															temp3);
												} else {
													appName = temp.substring(0,
															temp2);
												}
											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}

										} else {
											temp5 = temp1.indexOf(deyingyong);
											temp4 = temp1.indexOf(yingyong);
											if (temp5 != -1) {
												if (temp3 < temp2) {
													appName = temp1.substring(0,
															temp5);
												} else {
													appName = temp1.substring(0,
															temp4);
												}
											} else {
												if (temp4 != -1) {
													appName = temp1.substring(0,
															temp4);
												} else {
													appName = temp1;
												}
											}
										}
										isMatch = false; 
										
									}

								}
							}
						} else if (indexOpen != -1) {
							// open at index 0 with a single 打开 somewhere after it.
							if (indexOpen == 0) {//open 在最开始
								// 前半段，把打开，open都剪掉了
								if (indexDk == indexOpen + 4) {
									return parseApp(context, content.substring(indexDk));
								} else if (indexDk == content.length() - 2) {
									return parseApp(context, content.substring(0, indexDk));
								} else {
									// temp lies between the last open and 打开, and temp1 is the
									// text after 打开.
									temp = content.substring(lastIndexOpen + 4,
											indexDk);
									int temp3 = temp.indexOf(deyingyong);
									int temp2 = temp.indexOf(yingyong);
									temp1 = content.substring(indexDk + 2);
									int temp4 = temp1.indexOf(deyingyong);
									int temp5 = temp1.indexOf(yingyong);
									if (temp2 == 0) {
										temp = temp.substring(temp2 + 2);
									} else if (temp3 == temp.length() - 3
											&& temp3 != -1) {
										if (temp3 < temp2) {
											temp = temp.substring(0, temp3);
										} else {
											temp = temp.substring(0, temp2);
										}
									} else if (temp2 == temp.length() - 2
											&& temp2 != -1) {
										temp = temp.substring(0, temp2);
									}

									if (temp5 == 0) {
										temp1 = temp1.substring(temp5 + 2);
									} else if (temp4 == temp1.length() - 3
											&& temp4 != -1) {
										if (temp4 < temp5) {
											temp1 = temp1.substring(0, temp4);
										} else {
											temp1 = temp1.substring(0, temp5);
										}
									} else if (temp5 == temp1.length() - 2
											&& temp5 != -1) {
										temp1 = temp1.substring(0, temp5);
									}
									if ((temp.equals("") || temp == null)
											&& (temp1.equals("") || temp1 == null)) {
										noFound = true; 
										map.put("noFound", noFound);
										return map;
									} else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
										if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//前面的是全名匹配
											appName =temp;
											isMatch = true; 
										}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//后面的是全名匹配
											appName =temp1;
											isMatch = true; 
										}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//都是全部匹配，那么取后面的
											appName =temp1;
											isMatch = true; 
										}else {
											// 都不全名匹配，取后面的部分匹配的
											appName = Util.isStartWithApp(allAppName, temp1);
											isMatch = true; 
										}
									} else {
										if (!temp1.equals("") && temp1 != null) {
											temp4 = temp1.indexOf(deyingyong);
											temp5 = temp1.indexOf(yingyong);
											if (temp4 != -1) {
												if (temp4 < temp5) {
													appName = temp1.substring(0,
															temp4);
												} else {
													appName = temp1.substring(0,
															temp5);
												}
											} else {
												if (temp5 != -1) {
													appName = temp1.substring(0,
															temp5);
												} else {
													appName = temp1;
												}
											}

										} else {
											temp3 = temp.indexOf(deyingyong);
											temp2 = temp.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp3 < temp2) {
													appName = temp.substring(0,
															temp3);
												} else {
													appName = temp.substring(0,
															temp2);
												}
											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}
										}
										isMatch = false; 
									}
								}
							} else if (indexOpen == indexDk + 2
									|| indexDk == indexOpen + 4) {//open 和打开相邻
								// The adjacent pair ends the text, so the name can only lie before
								// it.
								if (indexOpen == content.length() - 4
										|| indexDk == content.length() - 2) {
									int temp3 = 0;
									int temp2 = 0;
									// Text ending in open means the pair reads 打开open, so the name
									// ends before 打开. Otherwise it reads open打开 and the name ends
									// before open. In both cases it starts after 把 when one is
									// present.
									if (content.endsWith(open)) {
										if (startIndexOf != -1) {
											temp = content.substring(
													startIndexOf + 1, indexDk);
										} else {
											temp = content.substring(0, indexDk);
										}
									} else {
										if (startIndexOf != -1) {
											temp = content.substring(
													startIndexOf + 1, indexOpen);
										} else {
											temp = content.substring(0, indexOpen);
										}
									}
									// The name part is only the suffix word, so there is nothing
									// to open.
									if (temp.equals(deyingyong)
											|| temp.equals(yingyong)) {
										noFound = true; 
										map.put("noFound", noFound);
										return map;
									}
									temp3 = temp.indexOf(deyingyong);
									temp2 = temp.indexOf(yingyong);
									if (Util.isStartWithApp(allAppName, temp) == null) {
										isMatch = false; 
										if (temp3 != -1) {
											// With 的应用 at position 0, cutting there would leave an
											// empty name. The text is cut at 应用 only when that is
											// not also at 0; otherwise it is kept whole.
											if (temp3 != 0) {
												if (temp3 < temp2) {
													appName = temp.substring(0, temp3);
												} else {
													appName = temp.substring(0, temp2);
												}
											} else {
												if (temp2 != -1 && temp2 != 0) {
													appName = temp.substring(0, temp2);
												} else {
													appName = temp;
												}
											}
										} else {
											if (temp2 != -1 && temp2 != 0) {
												appName = temp.substring(0, temp2);
											} else {
												appName = temp;
											}
										}
									} else {
										appName = Util.isStartWithApp(allAppName,
												temp);
										isMatch = true;
									}
								} else {
									// The adjacent pair is in the middle. temp is the text before
									// the pair, starting after 把 only when 把 precedes it, and
									// temp1 is the text after the pair.
									if(indexOpen == indexDk + 2){
										if (startIndexOf != -1 && startIndexOf < indexDk) {
											// startIndexOf在前 indexdk在后 所以是到indexdk
											temp = content.substring(startIndexOf + 1, indexDk);
										} else {
											// indexdk在前 indexopen在后 所以是到indexdk
											temp = content.substring(0, indexDk);
										}
										temp1 = content.substring(indexOpen + 4);
									}else{
										if (startIndexOf != -1 && startIndexOf < indexOpen) {
											// startIndexOf在前 indexOpen在后 所以是到indexOpen
											temp = content.substring(startIndexOf + 1, indexOpen);
										} else {
											// indexOpen在前 indexdk在后 所以是到indexOpen
											temp = content.substring(0, indexOpen);
										}
										temp1 = content.substring(indexDk + 2);
									}
									
									
									int temp3 = temp.indexOf(deyingyong);
									int temp2 = temp.indexOf(yingyong);
									int temp4 = temp1.indexOf(deyingyong);
									int temp5 = temp1.indexOf(yingyong);
									if (temp3 == temp.length() - 3 && temp3 != -1) {
										if (temp3 < temp2) {
											temp = temp.substring(0, temp3);
										} else {
											temp = temp.substring(0, temp2);
										}
									} else if (temp2 == temp.length() - 2
											&& temp2 != -1) {
										temp = temp.substring(0, temp2);
									}
									if (temp4 == temp1.length() - 3 && temp4 != -1) {
										if (temp4 < temp5) {
											temp1 = temp1.substring(0, temp4);
										} else {
											temp1 = temp1.substring(0, temp5);
										}
									} else if (temp5 == temp1.length() - 2
											&& temp5 != -1) {
										temp1 = temp1.substring(0, temp5);
									}
									if ((temp.equals("") || temp == null)
											&& (temp1.equals("") || temp1 == null)) {
										noFound = true; 
										map.put("noFound", noFound);
										return map;
										
									} else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
										if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//前面的是全名匹配
											appName =temp;
											isMatch = true; 
										}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//后面的是全名匹配
											appName =temp1;
											isMatch = true; 
										}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//都是全部匹配，那么取后面的
											appName =temp1;
											isMatch = true; 
										}else {
											// 都不全名匹配，取后面的部分匹配的
											appName = Util.isStartWithApp(allAppName, temp1);
											isMatch = true; 
										}
									} else {
										if (!temp1.equals("") && temp1 != null) {
											temp4 = temp1.indexOf(deyingyong);
											temp5 = temp1.indexOf(yingyong);
											if (temp4 != -1) {
												if (temp4 < temp5) {
													appName = temp1.substring(0,
															temp4);
												} else {
													appName = temp1.substring(0,
															temp5);
												}
											} else {
												if (temp5 != -1) {
													appName = temp1.substring(0,
															temp5);
												} else {
													appName = temp1;
												}
											}
										} else {
											temp3 = temp.indexOf(deyingyong);
											temp2 = temp.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp3 < temp2) {
													appName = temp.substring(0,
															temp3);
												} else {
													appName = temp.substring(0,
															temp2);
												}
											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}
										}
										isMatch = false; // 不匹配
									}
								}

							} else {//open 和打开不相邻
								int temp3;
								int temp2;
								int temp4;
								int temp5;
								// open ends the text but is not next to 打开. temp is the text
								// before 打开, and temp1 is everything after 打开, including that
								// trailing open.
								if (indexOpen == content.length() - 4) {//open 在最后
									if (startIndexOf != -1 && startIndexOf < indexDk) {
										temp = content.substring(startIndexOf + 1, indexDk);
									} else {
										temp = content.substring(0, indexDk);
									}
									temp3 = temp.indexOf(deyingyong);
									temp2 = temp.indexOf(yingyong);
									temp1 = content.substring(indexDk + 2);
									temp4 = temp1.indexOf(yingyong);
									temp5 = temp1.indexOf(deyingyong);

									if (temp3 == temp.length() - 3 && temp3 != -1) {
										if (temp3 < temp2) {
											temp = temp.substring(0, temp3);
										} else {
											temp = temp.substring(0, temp2);
										}
									} else if (temp2 == temp.length() - 2 && temp2 != -1) {
										temp = temp.substring(0, temp2);
									}
									if (temp4 == 0) {
										temp1 = temp1.substring(temp4 + 2);
									} else if (temp5 == temp.length() - 3 && temp5 != -1) {
										if (temp5 < temp4) {
											temp1 = temp1.substring(0, temp5);
										} else {
											temp1 = temp1.substring(0, temp4);
										}
									} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
										temp1 = temp1.substring(0, temp4);
									}
								} else {
									// open is elsewhere: temp is the text before 打开 and temp1 the
									// text after open.
									if (startIndexOf != -1 && startIndexOf < indexDk) {
										temp = content.substring(startIndexOf + 1, indexDk);
									} else {
										temp = content.substring(0, indexDk);
									}
									temp3 = temp.indexOf(deyingyong);
									temp2 = temp.indexOf(yingyong);
									temp1 = content.substring(indexOpen + 4);
									temp4 = temp1.indexOf(yingyong);
									temp5 = temp1.indexOf(deyingyong);

									if (temp2 == 0) {
										temp = temp.substring(temp2 + 2);
									} else if (temp3 == temp.length() - 3 && temp3 != -1) {
										if (temp3 < temp2) {
											temp = temp.substring(0, temp3);
										} else {
											temp = temp.substring(0, temp2);
										}
									} else if (temp2 == temp.length() - 2 && temp2 != -1) {
										temp = temp.substring(0, temp2);
									}
									if (temp4 == 0) {
										temp1 = temp1.substring(temp4 + 2);
									} else if (temp5 == temp.length() - 3 && temp5 != -1) {
										if (temp5 < temp2) {
											temp1 = temp1.substring(0, temp5);
										} else {
											temp1 = temp1.substring(0, temp4);
										}
									} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
										temp1 = temp1.substring(0, temp4);
									}
								}
								// Only when both segments are empty is the request not found. A
								// single empty segment still goes through matching.
								if ((temp.equals("") || temp == null)
										&& (temp1.equals("") || temp1 == null)) {
									noFound = true; 
									map.put("noFound", noFound);
									return map;
								} else {
									if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
										if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//前面的是全名匹配
											appName =temp;
											isMatch = true; 
										}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//后面的是全名匹配
											appName =temp1;
											isMatch = true; 
										}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
											//都是全部匹配，那么取后面的
											appName =temp1;
											isMatch = true; 
										}else {
											// 都不全名匹配，取后面的部分匹配的
											appName = Util.isStartWithApp(allAppName, temp1);
											isMatch = true; 
										}
									}else {
										if (!temp1.equals("") && temp1 != null) {
											temp5 = temp1.indexOf(deyingyong);
											temp4 = temp1.indexOf(yingyong);
											if (temp5 != -1) {
												if (temp5 < temp4) {
													appName = temp1.substring(0,
															temp5);
												} else {
													appName = temp1.substring(0,
															temp4);
												}
											} else {
												if (temp4 != -1) {
													appName = temp1.substring(0,
															temp4);
												} else {
													appName = temp1;
												}
											}

										} else {
											temp3 = temp.indexOf(deyingyong);
											temp2 = temp.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp3 < temp2) {
													appName = temp.substring(0,
															temp3);
												} else {
													appName = temp.substring(0,
															temp2);
												}
											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}
										}

										isMatch = false; 
									}
								}
							}
						} else if (content.endsWith(dakai)) {//打开在最后
							if (startIndexOf != -1) {
								temp = content.substring(startIndexOf + 1, indexDk);
							} else {
								temp = content.substring(0, indexDk);
							}
							int temp2 = temp.indexOf(deyingyong);
							int temp3 = temp.indexOf(yingyong);
							// An empty name or a bare suffix word means nothing to open.
							if (temp.equals("") || temp == null||temp.equals(yingyong)||temp.equals(deyingyong)) {
								noFound = true; // 请求不成功
								map.put("noFound", noFound);
								return map;
							}else {
								if (Util.isStartWithApp(allAppName, temp) == null) {
									// 的应用 at position 0 is not used as a cut point, for the same
									// reason as the empty-name guard above.
									if (temp2 != 0 && temp2 != -1) {
										if (temp2 < temp3) {
											appName = temp.substring(0, temp2);
										} else {
											appName = temp.substring(0, temp3);
										}
									} else {
										if (temp3 != -1&&temp3 != 0) {
											appName = temp.substring(0, temp3);
										} else {
											appName = temp;
										}
									}
									isMatch = false; // 不匹配
								} else {
									isMatch = true; // 匹配
									appName = Util.isStartWithApp(allAppName, temp);
								}
							}
						} else if (startIndexOf != -1 && startIndexOf < indexDk) {//把在打开前面
							temp = content.substring(startIndexOf + 1, indexDk);
							int temp2 = temp.indexOf(deyingyong);
							int temp3 = temp.indexOf(yingyong);
							if (temp.equals("") || temp == null||temp.equals(yingyong)||temp.equals(deyingyong)) {
								noFound = true; // 请求不成功
								map.put("noFound", noFound);
								return map;
							}else {
								if (Util.isStartWithApp(allAppName, temp) == null) {
									if (temp2 != 0 && temp2 != -1) {
										if (temp2 < temp3) {
											appName = temp.substring(0, temp2);
										} else {
											appName = temp.substring(0, temp3);
										}
									} else {
										if (temp3 != -1&&temp3 != 0) {
											appName = temp.substring(0, temp3);
										} else {
											appName = temp;
										}
									}
									isMatch = false; // 不匹配
								} else {
									isMatch = true; // 匹配
									appName = Util.isStartWithApp(allAppName, temp);
								}
							}
						} else {//打开在中间，没有open
							temp = content.substring(0, indexDk);
							int temp3 = temp.indexOf(deyingyong);
							int temp2 = temp.indexOf(yingyong);
							temp1 = content.substring(indexDk + 2);
							int temp4 = temp1.indexOf(yingyong);
							int temp5 = temp1.indexOf(deyingyong);

							if (temp3 == temp.length() - 3 && temp3 != -1) {
								if (temp3 < temp2) {
									temp = temp.substring(0, temp3);
								} else {
									temp = temp.substring(0, temp2);
								}
							} else if (temp2 == temp.length() - 2 && temp2 != -1) {
								temp = temp.substring(0, temp2);
							}
							if (temp4 == 0) {
								temp1 = temp1.substring(temp4 + 2);
							} else if (temp5 == temp.length() - 3 && temp5 != -1) {
								if (temp5 < temp4) {
									temp1 = temp1.substring(0, temp5);
								} else {
									temp1 = temp1.substring(0, temp4);
								}
							} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
								temp1 = temp1.substring(0, temp4);
							}
							if ((temp.equals("") || temp == null)
									&& (temp1.equals("") || temp1 == null)) {
								noFound = true; 
								map.put("noFound", noFound);
								return map;
							} else {
								if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
									appName =Util.isStartWithApp(allAppName, temp);
									isMatch = true; 
								}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
									appName = Util.isStartWithApp(allAppName, temp1);
									isMatch = true; 
								}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
									if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//前面的是全名匹配
										appName =temp;
										isMatch = true; 
									}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//后面的是全名匹配
										appName =temp1;
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//都是全部匹配，那么取后面的
										appName =temp1;
										isMatch = true; 
									}else {
										// 都不全名匹配，取后面的部分匹配的
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}
								}else {
									if (!temp1.equals("") && temp1 != null) {
										temp5 = temp1.indexOf(deyingyong);
										temp4 = temp1.indexOf(yingyong);
										if (temp5 != -1) {
											if (temp5 < temp4) {
												appName = temp1.substring(0,
														temp5);
											} else {
												appName = temp1.substring(0,
														temp4);
											}
										} else {
											if (temp4 != -1) {
												appName = temp1.substring(0,
														temp4);
											} else {
												appName = temp1;
											}
										}

									} else {
										temp3 = temp.indexOf(deyingyong);
										temp2 = temp.indexOf(yingyong);
										if (temp3 != -1) {
											if (temp3 < temp2) {
												appName = temp.substring(0,
														temp3);
											} else {
												appName = temp.substring(0,
														temp2);
											}
										} else {
											if (temp2 != -1) {
												appName = temp.substring(0,
														temp2);
											} else {
												appName = temp;
											}
										}
									}

									isMatch = false; 
								}
							}
						}
					} else {// indexDk!=lastIndexDk//打开不在同一位置
						if(startIndexOf != -1){//如果有把这个关键字
							// 把 at or after the first 打开: parsing restarts from 把, dropping
							// everything before it. The shorter string has 把 at index 0.
							if(startIndexOf >=indexDk){
								//把在后面（上文排除不是在相同位置的关键词事件后的可能性）
								return parseApp(context, content.substring(startIndexOf));
							}else{
								// temp spans from after 把 to the first 打开, and temp1 is the text
								// after the last 打开. Text between repeated 打开 is not examined on
								// its own.
								temp = content.substring(startIndexOf + 1,indexDk);
								temp1 = content.substring(lastIndexDk+2);
								int temp3 = temp.indexOf(deyingyong);
								int temp2 = temp.indexOf(yingyong);
								int temp4 = temp1.indexOf(yingyong);
								int temp5 = temp1.indexOf(deyingyong);
								
								if (temp3 == temp.length() - 3 && temp3 != -1) {
									if (temp3 < temp2) {
										temp = temp.substring(0, temp3);
									} else {
										temp = temp.substring(0, temp2);
									}
								} else if (temp2 == temp.length() - 2 && temp2 != -1) {
									temp = temp.substring(0, temp2);
								}
								if (temp4 == 0) {
									temp1 = temp.substring(temp4 + 2);
								} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
									if (temp5 < temp4) {
										temp1 = temp1.substring(0, temp5);
									} else {
										temp1 = temp1.substring(0, temp4);
									}
								} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
									temp1 = temp1.substring(0, temp4);
								}
								if ((temp.equals("") || temp == null)
								&& (temp1.equals("") || temp1 == null)) {
									noFound = true; 
									map.put("noFound", noFound);
									return map;
									
								}else {
									if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
											// Unlike most branches, when both segments start with
											// an app name the earlier one, temp, wins without any
											// whole-name comparison.
											appName =Util.isStartWithApp(allAppName, temp);
											isMatch = true; 
									}else{
										if (!temp.equals("") && temp != null) {
											temp3 = temp.indexOf(deyingyong);
											temp2 = temp.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp5 < temp2) {
													appName = temp.substring(0,
															temp3);
												} else {
													appName = temp.substring(0,
															temp2);
												}

											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}
										} else {
											temp4 = temp1.indexOf(deyingyong);
											temp5 = temp1.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp4 < temp5) {
													appName = temp1.substring(0,
															temp4);
												} else {
													appName = temp1.substring(0,
															temp5);
												}
											} else {
												if (temp5 != -1) {
													appName = temp1.substring(0,
															temp5);
												} else {
													appName = temp1;
												}
											}
										}
										isMatch = false; // 不匹配
									}
								}
							}
						}else{
							// temp runs from just after the first 打开, so it still contains any
							// later 打开. temp1 is the text after the last 打开.
							temp = content.substring(indexDk + 2);
							temp1 = content.substring(lastIndexDk + 2);
							int temp3 = temp.indexOf(deyingyong);
							int temp2 = temp.indexOf(yingyong);
							int temp4 = temp1.indexOf(yingyong);
							int temp5 = temp1.indexOf(deyingyong);
							if (temp2 == 0) {
								temp = temp.substring(temp2 + 2);
							} else if (temp3 == temp.length() - 3 && temp3 != -1) {
								if (temp3 < temp2) {
									temp = temp.substring(0, temp3);
								} else {
									temp = temp.substring(0, temp2);
								}
							} else if (temp2 == temp.length() - 2 && temp2 != -1) {
								temp = temp.substring(0, temp2);
							}
							if (temp4 == 0) {
								temp1 = temp.substring(temp4 + 2);
							} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
								if (temp5 < temp4) {
									temp1 = temp1.substring(0, temp5);
								} else {
									temp1 = temp1.substring(0, temp4);
								}
							} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
								temp1 = temp1.substring(0, temp4);
							}
							if ((temp.equals("") || temp == null)
									&& (temp1.equals("") || temp1 == null)) {
								noFound = true;
								map.put("noFound", noFound);
								return map;
								
							} else {
								if (Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null) {
									appName = Util.isStartWithApp(allAppName,temp);
									isMatch = true;
								} else if (Util.isStartWithApp(allAppName, temp) == null
										&& Util.isStartWithApp(allAppName, temp1) != null) {
									appName = Util.isStartWithApp(allAppName,temp1);
									isMatch = true;
								} else if (Util.isStartWithApp(allAppName, temp) != null
										&& Util.isStartWithApp(allAppName, temp1) != null) {
									if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//前面的是全名匹配
										appName =temp;
										isMatch = true; 
									}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//后面的是全名匹配
										appName =temp1;
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//都是全部匹配，那么取后面的
										appName =temp1;
										isMatch = true; 
									}else {
										// 都不全名匹配，取后面的部分匹配的
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}
								} else {
									if (!temp1.equals("") && temp1 != null) {
										temp4 = temp1.indexOf(deyingyong);
										temp5 = temp1.indexOf(yingyong);
										if (temp4 != -1) {
											if (temp4 < temp5) {
												appName = temp1.substring(0, temp4);
											} else {
												appName = temp1.substring(0, temp5);
											}
										} else {
											if (temp5 != -1) {
												appName = temp1.substring(0, temp5);
											} else {
												appName = temp1;
											}
										}
									} else {
										temp3 = temp.indexOf(deyingyong);
										temp2 = temp.indexOf(yingyong);
										if (temp3 != -1) {
											if (temp3 < temp2) {
												appName = temp.substring(0, temp3);
											} else {
												appName = temp.substring(0, temp2);
											}

										} else {
											if (temp2 != -1) {
												appName = temp.substring(0, temp2);
											} else {
												appName = temp;
											}
										}
									}
									isMatch = false; // 不匹配
								}
							}
						}
					}
				}else if(indexOpen != -1){//打开 没找到，找open
					if(indexOpen == lastIndexOpen){
						// open at index 0: the name is taken from the text after it, with a
						// leading or trailing suffix word removed.
						if(content.startsWith(open)){//如果在首部的话，保存余下的数据
							temp = content.substring(indexOpen + 4);
							// 比如说open 百度 ===百度的那个关键字应该是开头
							int temp2 = temp.indexOf(deyingyong);
							int temp3 = temp.indexOf(yingyong);
							if (temp3 == 0) {
								temp = temp.substring(temp3 + 2);//如果是第一个，那么除去应用关键字
							} else if (temp3 != -1 && temp3 == temp.length() - 2) {
								temp = temp.substring(0, temp3);//如果是倒数两个，除去
							} else if (temp2 != -1 && temp2 == temp.length() - 3) {
								temp = temp.substring(0, temp2);
							}
							if (temp.equals("") || temp == null) {
								noFound = true; // 请求不成功
								map.put("noFound", noFound);
								return map;
							} else {
								//开头部分，是打开的应用
								if (Util.isStartWithApp(allAppName, temp) != null) {
									appName = Util.isStartWithApp(allAppName, temp);
									isMatch = true; // 匹配
								} else {
									temp2 = temp.indexOf(deyingyong);
									temp3 = temp.indexOf(yingyong);
									if (temp2 != -1) {
										// A segment that is exactly 的应用 yields a null appName,
										// which is stored in the map unchanged.
										if (temp.equals(deyingyong)) {
											appName = null;
										} else {
											appName = temp.substring(0, temp2);
										}

									} else {
										if (temp3 != -1) {
											if (temp.equals(yingyong)) {
												// Same as above for a segment that is exactly 应用.
												appName = null;
											} else {
												appName = temp.substring(0, temp3);
											}
										} else {
											appName = temp;
										}
									}
									isMatch = false; // 不匹配

								}
							}
						}else{//如果open是中间一个
							// 把 before a single mid-text open: only the text between them is used.
							if(startIndexOf != -1&&startIndexOf<indexOpen){//检查有没有把
								temp = content.substring(startIndexOf+1,indexOpen);//取出把和open之间的部分
								int temp2 = temp.indexOf(deyingyong);
								int temp3 = temp.indexOf(yingyong);
								if (temp.equals("") || temp == null||temp.equals(yingyong)||temp.equals(deyingyong)) {
									noFound = true; // 请求不成功
									map.put("noFound", noFound);
									return map;
								}else {
									if (Util.isStartWithApp(allAppName, temp) == null) {
										isMatch = false; // 不匹配
										if (temp2 != -1) {
											if(temp2 != 0){
												if (temp2 < temp3) {
													appName = temp.substring(0, temp2);
												} else {
													appName = temp.substring(0, temp3);
												}
											}else{
												if(temp3 != -1&&temp3 != 0){
													appName = temp.substring(0, temp3);
												}else{
													appName = temp;
												}
											}
											
										} else {
											if (temp3 != -1&&temp3 != 0) {
												appName = temp.substring(0, temp3);
											} else {
												appName = temp;
											}
										}
									} else {
										isMatch = true; // 匹配
										appName = Util.isStartWithApp(allAppName, temp);
									}
								}
							}else{
								// No 把 before open: temp is the text after open and temp1 the text
								// before it.
								temp = content.substring(indexOpen + 4);
								int temp2 = temp.indexOf(deyingyong);
								int temp3 = temp.indexOf(yingyong);
								temp1 = content.substring(0,indexOpen);
								int temp4 = temp1.indexOf(deyingyong);
								int temp5 = temp1.indexOf(yingyong);
								if(temp3 == 0){
									temp = temp.substring(temp3 + 2);
								}else if(temp3 == temp.length() - 2 ){
									temp = temp.substring(0, temp3);
								}else if(temp2 == temp.length() - 3){
									temp = temp.substring(0, temp2);
								}
								if(temp5==temp.length() - 2){
									temp1 = temp1.substring(0,temp5);
								}else if(temp4 == temp1.length() - 3){
									temp1 = temp1.substring(0,temp4);
								}
								if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
									appName =Util.isStartWithApp(allAppName, temp);
									isMatch = true;
								}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
									appName =Util.isStartWithApp(allAppName, temp1);
									isMatch = true;
								}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
									// In this branch temp is the text after open and temp1 the
									// text before it. Ties and the case where neither is a
									// whole-segment match therefore go to the later text, temp.
									if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//后面的是全名匹配
										appName =temp;
										isMatch = true; 
									}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//前面的是全名匹配
										appName =temp1;
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//都是全部匹配，那么取后面的
										appName =temp;
										isMatch = true; 
									}else {
										// 都不全名匹配，取后面的部分匹配的
										appName = Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}
								}else{
									//都没成功，直接去判断
									temp2 = temp.indexOf(deyingyong);
									temp3 = temp.indexOf(yingyong);
									if (temp2 != -1) {
										appName = temp.substring(0, temp2);
									} else {
										if (temp3 != -1) {
											appName = temp.substring(0, temp3);
										} else {
											appName = temp;
										}
									}
									isMatch = false; // 不匹配
								}
							}
						}
			
					}else{//open不出现在同一地方
						// open occurs more than once.
						if(startIndexOf != -1){
							// Same restart from 把 as for repeated 打开.
							if(startIndexOf >=indexOpen){
								return parseApp(context,content.substring(startIndexOf));
							}else{
								temp = content.substring(startIndexOf + 1,indexOpen);
								temp1 = content.substring(lastIndexOpen+4);
								int temp3 = temp.indexOf(deyingyong);
								int temp2 = temp.indexOf(yingyong);
								int temp4 = temp1.indexOf(yingyong);
								int temp5 = temp1.indexOf(deyingyong);
								
								if (temp3 == temp.length() - 3 && temp3 != -1) {
									if (temp3 < temp2) {
										temp = temp.substring(0, temp3);
									} else {
										temp = temp.substring(0, temp2);
									}
								} else if (temp2 == temp.length() - 2 && temp2 != -1) {
									temp = temp.substring(0, temp2);
								}
								if (temp4 == 0) {
									temp1 = temp.substring(temp4 + 2);
								} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
									if (temp5 < temp4) {
										temp1 = temp1.substring(0, temp5);
									} else {
										temp1 = temp1.substring(0, temp4);
									}
								} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
									temp1 = temp1.substring(0, temp4);
								}
								if ((temp.equals("") || temp == null)
								&& (temp1.equals("") || temp1 == null)) {
									noFound = true; 
									map.put("noFound", noFound);
									return map;
								}else {
									if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
										// Same rule as the repeated-打开 case: when both segments
										// match, the earlier one wins.
										appName =Util.isStartWithApp(allAppName, temp);
										isMatch = true; 
									}else{
										if (!temp.equals("") && temp != null) {
											temp3 = temp.indexOf(deyingyong);
											temp2 = temp.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp5 < temp2) {
													appName = temp.substring(0,
															temp3);
												} else {
													appName = temp.substring(0,
															temp2);
												}

											} else {
												if (temp2 != -1) {
													appName = temp.substring(0,
															temp2);
												} else {
													appName = temp;
												}
											}
										} else {
											temp4 = temp1.indexOf(deyingyong);
											temp5 = temp1.indexOf(yingyong);
											if (temp3 != -1) {
												if (temp4 < temp5) {
													appName = temp1.substring(0,
															temp4);
												} else {
													appName = temp1.substring(0,
															temp5);
												}
											} else {
												if (temp5 != -1) {
													appName = temp1.substring(0,
															temp5);
												} else {
													appName = temp1;
												}
											}
										}
										isMatch = false; // 不匹配
									}
								}
							}
						}else{
							// temp runs from just after the first open and still contains the
							// later ones. temp1 is the text after the last open.
							temp = content.substring(indexOpen + 4);
							temp1 = content.substring(lastIndexOpen + 4);
							int temp3 = temp.indexOf(deyingyong);
							int temp2 = temp.indexOf(yingyong);
							int temp4 = temp1.indexOf(yingyong);
							int temp5 = temp1.indexOf(deyingyong);
							if (temp2 == 0) {
								temp = temp.substring(temp2 + 2);
							} else if (temp3 == temp.length() - 3 && temp3 != -1) {
								if (temp3 < temp2) {
									temp = temp.substring(0, temp3);
								} else {
									temp = temp.substring(0, temp2);
								}
							} else if (temp2 == temp.length() - 2 && temp2 != -1) {
								temp = temp.substring(0, temp2);
							}
							if (temp4 == 0) {
								temp1 = temp.substring(temp4 + 2);
							} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
								if (temp5 < temp4) {
									temp1 = temp1.substring(0, temp5);
								} else {
									temp1 = temp1.substring(0, temp4);
								}
							} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
								temp1 = temp1.substring(0, temp4);
							}
							if ((temp.equals("") || temp == null)
									&& (temp1.equals("") || temp1 == null)) {
								noFound = true;
								map.put("noFound", noFound);
								return map;
							}else {
								if (Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null) {
									appName = Util.isStartWithApp(allAppName,temp);
									isMatch = true;
								} else if (Util.isStartWithApp(allAppName, temp) == null
										&& Util.isStartWithApp(allAppName, temp1) != null) {
									appName = Util.isStartWithApp(allAppName,temp1);
									isMatch = true;
								} else if (Util.isStartWithApp(allAppName, temp) != null
										&& Util.isStartWithApp(allAppName, temp1) != null) {
									if(Util.isStartWithApp(allAppName, temp).equals(temp)&&!Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//前面的是全名匹配
										appName =temp;
										isMatch = true; 
									}else if(!Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//后面的是全名匹配
										appName =temp1;
										isMatch = true; 
									}else if(Util.isStartWithApp(allAppName, temp).equals(temp)&&Util.isStartWithApp(allAppName, temp1).equals(temp1)){
										//都是全部匹配，那么取后面的
										appName =temp1;
										isMatch = true; 
									}else {
										// 都不全名匹配，取后面的部分匹配的
										appName = Util.isStartWithApp(allAppName, temp1);
										isMatch = true; 
									}
								} else {
									if (!temp1.equals("") && temp1 != null) {
										temp4 = temp1.indexOf(deyingyong);
										temp5 = temp1.indexOf(yingyong);
										if (temp4 != -1) {
											if (temp4 < temp5) {
												appName = temp1.substring(0, temp4);
											} else {
												appName = temp1.substring(0, temp5);
											}
										} else {
											if (temp5 != -1) {
												appName = temp1.substring(0, temp5);
											} else {
												appName = temp1;
											}
										}
									} else {
										temp3 = temp.indexOf(deyingyong);
										temp2 = temp.indexOf(yingyong);
										if (temp3 != -1) {
											if (temp3 < temp2) {
												appName = temp.substring(0, temp3);
											} else {
												appName = temp.substring(0, temp2);
											}

										} else {
											if (temp2 != -1) {
												appName = temp.substring(0, temp2);
											} else {
												appName = temp;
											}
										}
									}
									isMatch = false; // 不匹配
								}
							}
						}
					}
				}else{//没有打开open
					// Neither 打开 nor open was found, so the whole text is the candidate name.
					temp = content;
					int temp3 = temp.indexOf(deyingyong);
					int temp2 = temp.indexOf(yingyong);
					// Text that is nothing but 应用 or 的应用 is reported as not found.
					if (temp.equals(yingyong)||temp.equals(deyingyong)) {
						noFound = true; // 请求不成功
						map.put("noFound", noFound);
						return map;
					}else {
						if (Util.isStartWithApp(allAppName, temp) == null) {
							isMatch = false; // 不匹配
							// A suffix at position 0 is not cut, so the name is never reduced to
							// empty here.
							if (temp3 != -1&&temp3 !=0) {
								if (temp3 < temp2) {
									appName = temp.substring(0, temp3);
								} else {
									appName = temp.substring(0, temp2);
								}
							} else {
								if (temp2 != -1&&temp2 !=0) {
									appName = temp.substring(0, temp2);
								} else {
									appName = temp;
								}
							}
						} else {
							appName = Util.isStartWithApp(allAppName, temp);
							isMatch = true; // 匹配
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		// noFound is set to true only immediately before a return, so it is always false here. An
		// exception thrown above, for example an index out of range on short input, is caught and
		// ignored. Execution then reaches this point with whatever appName and isMatch held at
		// that moment: "" and false if nothing was assigned yet.
		map.put("noFound", noFound);
		map.put("appName", appName);
		map.put("isMatch", isMatch);
		return map;
	}
}
