package com.quarenia.common;

import android.content.Context;

import com.quarenia.R;

import java.util.HashMap;

/**
 * Parses recognised speech text for an SMS request into a recipient and a message body. It often
 * rewrites its input and calls itself again, so one request can pass through several of the
 * branches below.
 */
public class ParseUtil {

	/**
	 * 解析语音文字（只能解析短信内容）
	 * @param context 上下文
	 * @param content 识别出的文字
	 * @return 解析结果：isError、contactName、smsContent、isFound
	 */
	public static HashMap<String, Object> parseSms(Context context, String content) {
        // content must not be null. trim() runs before the try, so a null input throws
        // NullPointerException to the caller instead of returning isError.
        content = content.trim();
		String contactName = "";
		String smsContent = "";
        // This is fetched again on every recursive call. The same string is passed to every
        // Util.isStartWithContact lookup below.
        String allContact = Util.getContactName(context);
		boolean isFound = false;
		boolean IsError = false;
        String actionTo = context.getString(R.string.action_to);
        String actionDuanXin = context.getString(R.string.action_duanxin);
        String actionFaDuanXin = context.getString(R.string.action_faduanxin);
        String actionFaSong = context.getString(R.string.action_fasong);
        String actionFa = context.getString(R.string.action_fa);
        String actionXieDuanXin = context.getString(R.string.action_xieduanxin);
        String actionFaSongDuanXin = context.getString(R.string.action_fasongduanxin);
        String actionShuo = context.getString(R.string.action_shuo);
        String actionDeDianHua = context.getString(R.string.action_dedianhua);
        String actionDeHaoMa = context.getString(R.string.action_dehaoma);
        String actionWoYao = context.getString(R.string.action_woyao);
        String actionBa = context.getString(R.string.action_ba);

		HashMap<String, Object> smsMap = new HashMap<String, Object>();
		// Later offsets hard-code the keyword lengths. actionTo, actionBa, actionShuo and actionFa
		// are stepped over as one character; actionDuanXin, actionWoYao and actionFaSong as two;
		// actionDeDianHua and actionDeHaoMa as three. A resource of another length shifts every
		// slice below. Each index is the first occurrence found by indexOf, so a repeated keyword
		// is only located at its first position.
		int posTo = content.indexOf(actionTo);
		int posDuanXin = content.indexOf(actionDuanXin);
		int posFaDuanXin = content.indexOf(actionFaDuanXin);
		int posXieDuanXin = content.indexOf(actionXieDuanXin);
		int posFaSongDuanXin = content.indexOf(actionFaSongDuanXin);
		int posShuo = content.indexOf(actionShuo);
		int posFaSong = content.indexOf(actionFaSong);
		
		int posWoYao = content.indexOf(actionWoYao);
		int posBa = content.indexOf(actionBa);
		int posFa = content.indexOf(actionFa);
		int posDeDianHua = content.indexOf(actionDeDianHua);
		int posDeHaoMa = content.indexOf(actionDeHaoMa);
        // posWo and posWoMen only change the route when one of them is 1, right after a leading
        // actionTo, in the DuanXin branch.
        String actionGeiWo = context.getString(R.string.action_geiwo);
        String actionGeiWomen = context.getString(R.string.action_geiwomen);
        int posWo = content.indexOf(actionGeiWo);
        int posWoMen = content.indexOf(actionGeiWomen);
		
		try{
			//去除标点符号
			if(content.endsWith("。") || content.endsWith("!") 
					|| content.endsWith(",") || content.endsWith("，")
					|| content.endsWith(".") || content.endsWith("!")) {
				
				// One trailing mark is stripped per call and the text is reparsed, so a run of
				// marks is removed one recursion at a time. The positions computed above are
				// discarded by this return.
				return parseSms(context, content.substring(0, content.length() - 1));
			}

			if (posTo == -1) {
				// actionTo is prepended so every branch below may assume posTo is not -1. The
				// reparsed text always contains actionTo, so this step never repeats in the next
				// call.
				return parseSms(context, actionTo + content);
			}
			
			String temp;
			String tempName;
			
			// From here on actionTo sits at index 0. That is why substring(1, ...) drops it and
			// why posTo + 1 is the first character after it.
			if (content.startsWith(actionTo)) {
				if (posDuanXin != -1) {
                    // The recipient is taken from between actionTo and the DuanXin keyword only in
                    // one case: no DuanXin-family keyword may sit right after actionTo, and the
                    // actionGeiWo / actionGeiWomen patterns at index 1 must not apply. Otherwise
                    // the recipient follows the keyword and the later branches handle it.
                    if(((posWo != 1 && posWoMen != 1) || (posFaDuanXin != posWo + 1 && posFaDuanXin != posWoMen + 1
                            && posXieDuanXin != posWo + 1 && posXieDuanXin != posWoMen + 2
                            && posFaSongDuanXin != posWo + 1 && posFaSongDuanXin != posWoMen + 2
                            && posDuanXin != posWo + 1 && posDuanXin != posWoMen + 2)) && posFaDuanXin != posTo + 1
                            && posFaSongDuanXin != posTo + 1 && posXieDuanXin != posTo + 1 && posDuanXin != posTo + 1) {
                        // The cut point is the first listed keyword that starts before posDuanXin,
                        // taken in this priority order, or else posDuanXin itself.
                        if(posFaDuanXin != -1 && posFaDuanXin < posDuanXin){
                            temp = content.substring(1, posFaDuanXin);
                        } else if(posXieDuanXin != -1 && posXieDuanXin < posDuanXin){
                            temp = content.substring(1, posXieDuanXin);
                        } else if(posFaSongDuanXin != -1 && posFaSongDuanXin < posDuanXin){
                            temp = content.substring(1, posFaSongDuanXin);
                        } else {
                            temp = content.substring(1, posDuanXin);
                        }

                        // Nothing lies between actionTo and the keyword, so the result is not
                        // found and the name and body stay empty.
                        if(temp.equals("")){
                            isFound = false;
                        } else if(Util.isStartWithContact(allContact, temp) == null){
                            int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
                            int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);

                            if(tempPosDeDianHua != -1){
                                contactName = temp.substring(0, tempPosDeDianHua);
                            } else if(tempPosDeHaoMa != -1){
                                contactName = temp.substring(0, tempPosDeHaoMa);
                            } else {
                                contactName = temp;
                            }

                            if (Util.isNumeric(contactName)) {
                                isFound = true;
                                // No suffix was removed, so the body starts after the
                                // two-character DuanXin keyword, or one past actionShuo when that
                                // follows the keyword directly. With posDuanXin 5 the body starts
                                // at 7, or at 8 when actionShuo is at 7.
                                if(contactName.equals(temp)){
                                    if(posShuo == posDuanXin + 2){
                                        smsContent = content.substring(posShuo + 1);
                                    } else {
                                        smsContent = content.substring(posDuanXin + 2);
                                    }
                                } else {
                                    // tempPos is the index in content just past the first
                                    // occurrence of the name. When a three-character suffix starts
                                    // there, the body begins after it.
                                    int tempPos = content.indexOf(contactName) + contactName.length();
                                    if(posDeDianHua == tempPos){
                                        smsContent = content.substring(posDeDianHua + 3);
                                    } else if(posDeHaoMa == tempPos){
                                        smsContent = content.substring(posDeHaoMa + 3);
                                    } else {
                                        smsContent = content.substring(tempPos);
                                    }
                                }
                            } else {
                                isFound = false;
                            }
                        } else {
                            isFound = true;
                            contactName = Util.isStartWithContact(allContact, temp);
                            if(contactName.equals(temp)){
                                if(posShuo == posDuanXin + 2){
                                    smsContent = content.substring(posShuo + 1);
                                } else {
                                    smsContent = content.substring(posDuanXin + 2);
                                }
                            } else {
                                int tempPos = content.indexOf(contactName) + contactName.length();
                                if(posDeDianHua == tempPos){
                                    smsContent = content.substring(posDeDianHua + 3);
                                } else if(posDeHaoMa == tempPos){
                                    smsContent = content.substring(posDeHaoMa + 3);
                                } else {
                                    smsContent = content.substring(tempPos);
                                }
                            }
                        }
                    } else if (posShuo != -1 && posShuo > posDuanXin) {
                        if (posShuo == posDuanXin + 2) {
                            // Nothing lies between the keyword and actionShuo. isFound stays
                            // false, but smsContent is still filled with the text after
                            // actionShuo, so callers must check isFound rather than test for an
                            // empty body.
                            isFound = false;
                            smsContent = content.substring(posShuo+1);
                        } else {
                            temp = content.substring(posDuanXin + 2, posShuo);

                            if(Util.isStartWithContact(allContact, temp) == null){
                                int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
                                int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);

                                if(tempPosDeDianHua != -1){
                                    contactName = temp.substring(0, tempPosDeDianHua);
                                } else if(tempPosDeHaoMa != -1){
                                    contactName = temp.substring(0, tempPosDeHaoMa);
                                } else {
                                    contactName = temp;
                                }

                                if (Util.isNumeric(contactName)) {
                                    isFound = true;

                                    int tempPos = content.indexOf(contactName) + contactName.length();

                                    if(posDeDianHua == tempPos){
                                        // An actionShuo right after the three-character suffix is
                                        // skipped too, so it never leads the body.
                                        if(posShuo == posDeDianHua + 3){
                                            smsContent = content.substring(posShuo + 1);
                                        } else {
                                            smsContent = content.substring(posDeDianHua + 3);
                                        }
                                    } else if(posDeHaoMa == tempPos){
                                        if(posShuo == posDeHaoMa + 3){
                                            smsContent = content.substring(posShuo + 1);
                                        } else {
                                            smsContent = content.substring(posDeHaoMa + 3);
                                        }
                                    } else {
                                        smsContent = content.substring(tempPos);
                                    }
                                } else {
                                    isFound = false;
                                }
                            } else {
                                contactName = Util.isStartWithContact(allContact, temp);
                                if(contactName.equals(temp)){
                                    // temp is exactly a contact name, so the body is everything
                                    // after actionShuo.
                                    smsContent = content.substring(posShuo + 1);
                                } else {
                                    int tempPos = content.indexOf(contactName) + contactName.length();

                                    if(posDeDianHua == tempPos){
                                        if(posShuo == posDeDianHua + 3){
                                            smsContent = content.substring(posShuo + 1);
                                        } else {
                                            smsContent = content.substring(posDeDianHua + 3);
                                        }
                                    } else if(posDeHaoMa == tempPos){
                                        if(posShuo == posDeHaoMa + 3){
                                            smsContent = content.substring(posShuo + 1);
                                        } else {
                                            smsContent = content.substring(posDeHaoMa + 3);
                                        }
                                    } else {
                                        smsContent = content.substring(tempPos);
                                    }
                                }
                                isFound = true;
                            }
                        }
                    } else {
                        //无"说"，其后全作为联系人和短信内容
                        temp = content.substring(posDuanXin+2);
                        // The remainder after the keyword is empty, so the result is not found.
                        if(temp.equals("")){
                            isFound = false;
                        } else if(Util.isStartWithContact(allContact, temp) == null){
                            int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
                            int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);

                            if(tempPosDeDianHua != -1){
                                contactName = temp.substring(0, tempPosDeDianHua);
                            } else if(tempPosDeHaoMa != -1){
                                contactName = temp.substring(0, tempPosDeHaoMa);
                            } else {
                                contactName = temp;
                            }

                            if (Util.isNumeric(contactName)) {
                                isFound = true;
                                int tempPos = content.indexOf(contactName) + contactName.length();
                                if(posDeDianHua == tempPos){
                                    smsContent = content.substring(posDeDianHua + 3);
                                } else if(posDeHaoMa == tempPos){
                                    smsContent = content.substring(posDeHaoMa + 3);
                                } else {
                                    smsContent = content.substring(tempPos);
                                }
                            } else {
                                isFound = false;
                            }
                        } else {
                            // The contact returned for the remainder becomes the recipient. The
                            // body starts right after that name, or after a suffix that directly
                            // follows it.
                            contactName = Util.isStartWithContact(allContact, temp);
                            int tempPos = content.indexOf(contactName) + contactName.length();

                            if(posDeDianHua == tempPos){
                                smsContent = content.substring(posDeDianHua + 3);
                            } else if(posDeHaoMa == tempPos){
                                smsContent = content.substring(posDeHaoMa + 3);
                            } else {
                                smsContent = content.substring(tempPos);
                            }
                            isFound = true;
                        }
                    }
				} else if(posBa != -1) {
					// actionBa directly follows actionTo, so actionTo is dropped and the rest
					// reparsed.
					if (posBa == posTo + 1) {
						return parseSms(context, content.substring(1));
					}
					
					// A posFaSong of -1 is below any found posBa, so this branch needs
					// actionFaSong present and placed after actionBa.
					if (posFaSong > posBa) {
						// Text exists between actionBa and actionFaSong, and the recipient is the
						// text between actionTo and actionBa.
						if (posBa + 1 != posFaSong) {
							temp = content.substring(posTo + 1, posBa);
							int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
							int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
							
							if(Util.isStartWithContact(allContact, temp) == null){
								// A suffix at index 0 is not stripped, so the cut never leaves
								// contactName empty.
								if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
									contactName = temp.substring(0, tempPosDeDianHua);
								} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
									contactName = temp.substring(0, tempPosDeHaoMa);
								} else {
									contactName = temp;
								}
								
								if(Util.isNumeric(contactName)){
									isFound = true;
									
									// When temp is only the name, optionally with one suffix, the
									// body is the text between actionBa and actionFaSong.
									// Otherwise the body is whatever follows the name, and its
									// suffix if present, in content.
									if(!temp.equals(contactName) && !temp.equals(contactName + actionDeDianHua)
											&& !temp.equals(contactName + actionDeHaoMa)){
										if(tempPosDeDianHua != -1){
											tempName = contactName + actionDeDianHua;
											smsContent = content.substring(content.indexOf(tempName) 
													+ tempName.length());
										} else if(tempPosDeHaoMa != -1){
											tempName = contactName + actionDeHaoMa;
											smsContent = content.substring(content.indexOf(tempName) 
													+ tempName.length());
										} else {
											smsContent = content.substring(
													content.indexOf(contactName) + contactName.length());
										}
									} else {
										smsContent = content.substring(posBa + 1, posFaSong);
									}
								} else {
									isFound = false;
								}
							} else {
								contactName = Util.isStartWithContact(allContact, temp);
								if(!temp.equals(contactName) && !temp.equals(contactName + actionDeDianHua)
										&& !temp.equals(contactName + actionDeHaoMa)){
									if(tempPosDeDianHua != -1){
										tempName = contactName + actionDeDianHua;
										smsContent = content.substring(content.indexOf(tempName) 
												+ tempName.length());
									} else if(tempPosDeHaoMa != -1){
										tempName = contactName + actionDeHaoMa;
										smsContent = content.substring(content.indexOf(tempName) 
												+ tempName.length());
									} else {
										smsContent = content.substring(
												content.indexOf(contactName) + contactName.length());
									}
								} else {
									smsContent = content.substring(posBa + 1, posFaSong);
								}
								isFound = true;
							}
						} else {
							// actionFaSong directly follows actionBa. The text from after actionTo
							// up to actionFaSong, actionBa included, is scanned for the name.
							temp = content.substring(1, posFaSong);
							
							int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
							int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
							
							if(Util.isStartWithContact(allContact, temp) == null){
								if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
									contactName = temp.substring(0, tempPosDeDianHua);
								} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
									contactName = temp.substring(0, tempPosDeHaoMa);
								} else {
									contactName = temp;
								}
								
								if(Util.isNumeric(contactName)){
									isFound = true;
									
									if(tempPosDeDianHua != -1){
										tempName = contactName + actionDeDianHua;
										smsContent = content.substring(content.indexOf(tempName) 
												+ tempName.length());
									} else if(tempPosDeHaoMa != -1){
										tempName = contactName + actionDeHaoMa;
										smsContent = content.substring(content.indexOf(tempName) 
												+ tempName.length());
									} else {
										smsContent = content.substring(
												content.indexOf(contactName) + contactName.length());
									}
								} else {
									isFound = false;
								}
							} else {
								contactName = Util.isStartWithContact(allContact, temp);
								
								if(tempPosDeDianHua != -1){
									tempName = contactName + actionDeDianHua;
									smsContent = content.substring(content.indexOf(tempName) 
											+ tempName.length());
								} else if(tempPosDeHaoMa != -1){
									tempName = contactName + actionDeHaoMa;
									smsContent = content.substring(content.indexOf(tempName) 
											+ tempName.length());
								} else {
									smsContent = content.substring(
											content.indexOf(contactName) + contactName.length());
								}
							}
						}
					} else if (posFaSong != -1 && posFaSong < posBa) {
						temp = content.substring(1, posFaSong);
						int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
						int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
						int tempPos;
						int tempPosShuo;
						int tempPosFaSong;
						// An empty span before actionFaSong gives not found without slicing.
						if(temp.equals("")){
							isFound = false;
						} else {
							if(Util.isStartWithContact(allContact, temp) == null){
								if(tempPosDeDianHua != -1){
									contactName = temp.substring(0, tempPosDeDianHua);
								} else if(tempPosDeHaoMa != -1){
									contactName = temp.substring(0, tempPosDeHaoMa);
								} else {
									contactName = temp;
								}
								
								if (Util.isNumeric(contactName)) {
									isFound = true;
									
									tempPos = temp.indexOf(contactName) + contactName.length();
									tempPosShuo = temp.indexOf(actionShuo);
									tempPosFaSong = temp.indexOf(actionFaSong);
									
									// The longest pattern is checked first: name, suffix and
									// actionShuo; then name and actionShuo; the same pair with
									// actionFaSong; then name and suffix; then the bare name. This
									// keeps a trailing keyword from being left at the start of the
									// body. Example: a 5-character name at index 0 gives tempPos
									// 5; a suffix at 5 and actionShuo at 8 send the body past all
									// three.
									if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
										tempName = contactName + actionDeDianHua + actionShuo;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
										tempName = contactName + actionDeHaoMa + actionShuo;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosShuo == tempPos){
										tempName = contactName + actionShuo;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
										tempName = contactName + actionDeDianHua + actionFaSong;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
										tempName = contactName + actionDeHaoMa + actionFaSong;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosFaSong == tempPos){
										tempName = contactName + actionFaSong;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeDianHua == tempPos){
										tempName = contactName + actionDeDianHua;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos){
										tempName = contactName + actionDeHaoMa;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else {
										tempName = contactName;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									}
								} else {
									isFound = false;
								} 
							} else {
								contactName = Util.isStartWithContact(allContact, temp);
								
								tempPos = temp.indexOf(contactName) + contactName.length();
								tempPosShuo = temp.indexOf(actionShuo);
								tempPosFaSong = temp.indexOf(actionFaSong);
								
								if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
									tempName = contactName + actionDeDianHua + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
									tempName = contactName + actionDeHaoMa + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosShuo == tempPos){
									tempName = contactName + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
									tempName = contactName + actionDeDianHua + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
									tempName = contactName + actionDeHaoMa + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosFaSong == tempPos){
									tempName = contactName + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeDianHua == tempPos){
									tempName = contactName + actionDeDianHua;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos){
									tempName = contactName + actionDeHaoMa;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else {
									tempName = contactName;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								}
								isFound = true;
							}
						}
					} else {
						// There is neither a DuanXin keyword nor an actionFaSong, so everything
						// after actionTo is scanned for the recipient and body.
						temp = content.substring(1);
						int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
						int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
						
						int tempPos;
						int tempPosShuo;
						int tempPosFaSong;
						
						if(temp.equals("")){
							isFound = false;
						} else {
							if(Util.isStartWithContact(allContact, temp) == null){
								if(tempPosDeDianHua != -1){
									contactName = temp.substring(0, tempPosDeDianHua);
								} else if(tempPosDeHaoMa != -1){
									contactName = temp.substring(0, tempPosDeHaoMa);
								} else {
									contactName = temp;
								}
								
								if (Util.isNumeric(contactName)) {
									isFound = true;
									
									tempPos = temp.indexOf(contactName) + contactName.length();
									tempPosShuo = temp.indexOf(actionShuo);
									tempPosFaSong = temp.indexOf(actionFaSong);
									
									if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
										tempName = contactName + actionDeDianHua + actionShuo;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
										tempName = contactName + actionDeHaoMa + actionShuo;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosShuo == tempPos){
										tempName = contactName + actionShuo;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
										tempName = contactName + actionDeDianHua + actionFaSong;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
										tempName = contactName + actionDeHaoMa + actionFaSong;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosFaSong == tempPos){
										tempName = contactName + actionFaSong;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeDianHua == tempPos){
										tempName = contactName + actionDeDianHua;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos){
										tempName = contactName + actionDeHaoMa;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									} else {
										tempName = contactName;
										content.substring(content
												.indexOf(tempName) + tempName.length());
									}
									
									tempPos = temp.indexOf(contactName) + contactName.length();
									tempPosShuo = temp.indexOf(actionShuo);
									tempPosFaSong = temp.indexOf(actionFaSong);
									
									// This is the same longest-first chain as above, applied to
									// the numeric recipient.
									if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
										tempName = contactName + actionDeDianHua + actionShuo;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
										tempName = contactName + actionDeHaoMa + actionShuo;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosShuo == tempPos){
										tempName = contactName + actionShuo;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
										tempName = contactName + actionDeDianHua + actionFaSong;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
										tempName = contactName + actionDeHaoMa + actionFaSong;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosFaSong == tempPos){
										tempName = contactName + actionFaSong;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeDianHua == tempPos){
										tempName = contactName + actionDeDianHua;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else if(tempPosDeHaoMa == tempPos){
										tempName = contactName + actionDeHaoMa;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									} else {
										tempName = contactName;
										smsContent = content.substring(content
												.indexOf(tempName) + tempName.length());
									}
								} else {
									isFound = false;
								} 
							} else {
								contactName = Util.isStartWithContact(allContact, temp);

								tempPos = temp.indexOf(contactName) + contactName.length();
								tempPosShuo = temp.indexOf(actionShuo);
								tempPosFaSong = temp.indexOf(actionFaSong);
								if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
									tempName = contactName + actionDeDianHua + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
									tempName = contactName + actionDeHaoMa + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosShuo == tempPos){
									tempName = contactName + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
									tempName = contactName + actionDeDianHua + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
									tempName = contactName + actionDeHaoMa + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosFaSong == tempPos){
									tempName = contactName + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeDianHua == tempPos){
									tempName = contactName + actionDeDianHua;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos){
									tempName = contactName + actionDeHaoMa;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else {
									tempName = contactName;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								}
								isFound = true;
							}
						}
					}
				} else {
					// Only actionTo is known. The recipient and body both come from the text after
					// it, using the same longest-first chain.
					temp = content.substring(1);
					int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
					int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
					
					int tempPos;
					int tempPosShuo;
					int tempPosFaSong;
					
					if(temp.equals("")){
						isFound = false;
					} else {
						if(Util.isStartWithContact(allContact, temp) == null){
							if(tempPosDeDianHua != -1){
								contactName = temp.substring(0, tempPosDeDianHua);
							} else if(tempPosDeHaoMa != -1){
								contactName = temp.substring(0, tempPosDeHaoMa);
							} else {
								contactName = temp;
							}
							
							if (Util.isNumeric(contactName)) {
								isFound = true;
								
								tempPos = temp.indexOf(contactName) + contactName.length();
								tempPosShuo = temp.indexOf(actionShuo);
								tempPosFaSong = temp.indexOf(actionFaSong);
								
								if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
									tempName = contactName + actionDeDianHua + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
									tempName = contactName + actionDeHaoMa + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosShuo == tempPos){
									tempName = contactName + actionShuo;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
									tempName = contactName + actionDeDianHua + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
									tempName = contactName + actionDeHaoMa + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosFaSong == tempPos){
									tempName = contactName + actionFaSong;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeDianHua == tempPos){
									tempName = contactName + actionDeDianHua;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else if(tempPosDeHaoMa == tempPos){
									tempName = contactName + actionDeHaoMa;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								} else {
									tempName = contactName;
									smsContent = content.substring(content
											.indexOf(tempName) + tempName.length());
								}
							} else {
								isFound = false;
							} 
						} else {
							contactName = Util.isStartWithContact(allContact, temp);
							
							tempPos = temp.indexOf(contactName) + contactName.length();
							tempPosShuo = temp.indexOf(actionShuo);
							tempPosFaSong = temp.indexOf(actionFaSong);
							
							if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
								tempName = contactName + actionDeDianHua + actionShuo;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
								tempName = contactName + actionDeHaoMa + actionShuo;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosShuo == tempPos){
								tempName = contactName + actionShuo;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosDeDianHua == tempPos && tempPosFaSong == tempPosDeDianHua + 3){
								tempName = contactName + actionDeDianHua + actionFaSong;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosDeHaoMa == tempPos && tempPosFaSong == tempPosDeHaoMa + 3){
								tempName = contactName + actionDeHaoMa + actionFaSong;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosFaSong == tempPos){
								tempName = contactName + actionFaSong;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosDeDianHua == tempPos){
								tempName = contactName + actionDeDianHua;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else if(tempPosDeHaoMa == tempPos){
								tempName = contactName + actionDeHaoMa;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							} else {
								tempName = contactName;
								smsContent = content.substring(content.indexOf(tempName) + tempName.length());
							}
							isFound = true;
						}
					}
				}
			} else if (posTo > posDuanXin && posDuanXin != -1) {
				// Every DuanXin-family keyword starts after index 0, so some text precedes the
				// keyword.
				if (posDuanXin != 0 && posFaDuanXin != 0 && posXieDuanXin != 0 && posFaSongDuanXin != 0) {
					// A leading actionWoYao directly before a DuanXin-family keyword is dropped
					// and the rest reparsed.
					if (posWoYao == 0 && (posDuanXin == posWoYao + 2 || posFaDuanXin == posWoYao + 2
							|| posXieDuanXin == posWoYao + 2 || posFaSongDuanXin == posWoYao + 2)) {
						return parseSms(context, content.substring(posWoYao + 2));
					}
					// A leading actionBa directly before a keyword is dropped the same way.
					if (posBa == 0 && (posDuanXin == posBa + 1 || posFaDuanXin == posBa + 1
							|| posXieDuanXin == posBa + 1 || posFaSongDuanXin == posBa + 1)) {
						return parseSms(context, content.substring(posBa + 1));
					}
					// The shape handled here is actionBa, body, keyword, actionTo, recipient.
					if (posBa != -1 && posBa < posDuanXin) {
						// actionTo is not right after the two-character keyword. The text before
						// the keyword is discarded and the parse restarts at the keyword.
						if (posTo != posDuanXin + 2) {
							return parseSms(context, content.substring(posDuanXin));
						}
						temp = content.substring(posTo + 1);
						if(Util.isStartWithContact(allContact, temp) == null){
							int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
							int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
							
							if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
								contactName = temp.substring(0, tempPosDeDianHua);
							} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
								contactName = temp.substring(0, tempPosDeHaoMa);
							} else {
								contactName = temp;
							}
							
							if (Util.isNumeric(contactName)) {
								isFound = true;
								// The body ends at the first keyword found in this priority order,
								// not at the earliest keyword in content.
								if(posFaDuanXin != -1){
									smsContent = content.substring(posBa + 1, posFaDuanXin);
								} else if(posXieDuanXin != -1){
									smsContent = content.substring(posBa + 1, posXieDuanXin);
								} else if(posFaSongDuanXin != -1){
									smsContent = content.substring(posBa + 1, posFaSongDuanXin);
								} else {
									smsContent = content.substring(posBa + 1, posDuanXin);
								}
							} else {
								isFound = false;
							}
						} else {
							// A contact match is accepted without the numeric check, and the body
							// is sliced the same way as above.
							contactName = Util.isStartWithContact(allContact, temp);
							if(posFaDuanXin != -1){
								smsContent = content.substring(posBa + 1, posFaDuanXin);
							} else if(posXieDuanXin != -1){
								smsContent = content.substring(posBa + 1, posXieDuanXin);
							} else if(posFaSongDuanXin != -1){
								smsContent = content.substring(posBa + 1, posFaSongDuanXin);
							} else {
								smsContent = content.substring(posBa + 1, posDuanXin);
							}
							isFound = true;
						}
					} else {
						// No actionBa precedes the keyword, so the body is everything from index 0
						// up to the keyword.
						if (posTo != posDuanXin + 2) {
							return parseSms(context, content.substring(posDuanXin));
						}
						temp = content.substring(posTo + 1);
						if(Util.isStartWithContact(allContact, temp) == null){
							int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
							int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
							
							if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
								contactName = temp.substring(0, tempPosDeDianHua);
							} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
								contactName = temp.substring(0, tempPosDeHaoMa);
							} else {
								contactName = temp;
							}
							
							if (Util.isNumeric(contactName)) {
								isFound = true;
								if(posFaDuanXin != -1){
									smsContent = content.substring(0, posFaDuanXin);
								} else if(posXieDuanXin != -1){
									smsContent = content.substring(0, posXieDuanXin);
								} else if(posFaSongDuanXin != -1){
									smsContent = content.substring(0, posFaSongDuanXin);
								} else {
									smsContent = content.substring(0, posDuanXin);
								}
							} else {
								isFound = false;
							}
						} else {
							contactName = Util.isStartWithContact(allContact, temp);
							if(posFaDuanXin != -1){
								smsContent = content.substring(0, posFaDuanXin);
							} else if(posXieDuanXin != -1){
								smsContent = content.substring(0, posXieDuanXin);
							} else if(posFaSongDuanXin != -1){
								smsContent = content.substring(0, posFaSongDuanXin);
							} else {
								smsContent = content.substring(0, posDuanXin);
							}
							isFound = true;
						}
					}
				} else if (posTo == posDuanXin + 2) {
					temp = content.substring(posTo + 1);
					
					int tempPos;
					int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
					int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
					int tempPosShuo = temp.indexOf(actionShuo);
					
					if(Util.isStartWithContact(allContact, temp) == null){
						if(tempPosDeDianHua != -1){
							contactName = temp.substring(0, tempPosDeDianHua);
						} else if(tempPosDeHaoMa != -1){
							contactName = temp.substring(0, tempPosDeHaoMa);
						} else if(tempPosShuo != -1){
							// An actionShuo at the very start of temp is skipped, and everything
							// after it becomes the candidate name.
							if(tempPosShuo == 0){
								contactName = temp.substring(tempPosShuo + 1);
							} else {
								contactName = temp.substring(0, tempPosShuo);
							}
						} else {
							contactName = temp;
						}

						System.out.println("contactName" + contactName);
						
						if (Util.isNumeric(contactName)) {
							isFound = true;
							
							tempPos = temp.indexOf(contactName) + contactName.length();
							// This chain also checks the longest pattern first. The slices are
							// taken from temp rather than content, so the indices need no shift.
							if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
								smsContent = temp.substring(tempPosShuo + 1);
							} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
								smsContent = temp.substring(tempPosShuo + 1);
							} else if(tempPosShuo == tempPos){
								smsContent = temp.substring(tempPosShuo + 1);
							} else if(tempPosDeDianHua == tempPos) {
								smsContent = temp.substring(tempPosDeDianHua + 3);
							} else if(tempPosDeHaoMa == tempPos) {
								smsContent = temp.substring(tempPosDeHaoMa + 3);
							} else {
								smsContent = temp.substring(tempPos);
							}
						} else {
							isFound = false;
						}
					} else {
						contactName = Util.isStartWithContact(allContact, temp);
						
						tempPos = temp.indexOf(contactName) + contactName.length();
						if(tempPosDeDianHua == tempPos && tempPosShuo == tempPosDeDianHua + 3){
							smsContent = temp.substring(tempPosShuo + 1);
						} else if(tempPosDeHaoMa == tempPos && tempPosShuo == tempPosDeHaoMa + 3){
							smsContent = temp.substring(tempPosShuo + 1);
						} else if(tempPosShuo == tempPos){
							smsContent = temp.substring(tempPosShuo + 1);
						} else if(tempPosDeDianHua == tempPos) {
							smsContent = temp.substring(tempPosDeDianHua + 3);
						} else if(tempPosDeHaoMa == tempPos) {
							smsContent = temp.substring(tempPosDeHaoMa + 3);
						} else {
							smsContent = temp.substring(tempPos);
						}
						
						isFound = true;
					}
				} else {
					// A keyword is at index 0 and other text lies before actionTo. temp is the
					// part between the keyword and actionTo; temp1 is the part after actionTo.
					// Either part may hold the recipient, and the other becomes the body.
					String temp1 = content.substring(posTo + 1);
					temp = content.substring(posDuanXin + 2, posTo);
					
					// Only the part after actionTo matches a contact. That part gives the
					// recipient and the part before it is the body.
					if(Util.isStartWithContact(allContact, temp) == null
							&& Util.isStartWithContact(allContact, temp1) != null){
						contactName = Util.isStartWithContact(allContact, temp1);
						smsContent = temp;
						isFound = true;
					} else if(Util.isStartWithContact(allContact, temp) != null
							&& Util.isStartWithContact(allContact, temp1) == null){
						contactName = Util.isStartWithContact(allContact, temp);
						
						int tempPos = content.indexOf(contactName) + contactName.length();
						int tempPosDeDianHua = content.indexOf(actionDeDianHua);
						int tempPosDeHaoMa = content.indexOf(actionDeHaoMa);
						
						if(tempPosDeDianHua != -1 && tempPosDeDianHua == tempPos){
							smsContent = content.substring(tempPos);
						} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa == tempPos){
							smsContent = content.substring(tempPos);
						} else {
							smsContent = content.substring(tempPos);
						}
						
						isFound = true;
					} else if(Util.isStartWithContact(allContact, temp) != null
							&& Util.isStartWithContact(allContact, temp1) != null){
						String contactName1 = Util.isStartWithContact(allContact, temp);
						String contactName2 = Util.isStartWithContact(allContact, temp1);
						
						int temp1PosDeDianHua = temp1.indexOf(actionDeDianHua);
						int temp1PosDeHaoMa = temp1.indexOf(actionDeHaoMa);
						
						int tempPos1 = temp1.indexOf(contactName2) + contactName2.length();
						
						if(temp.equals(contactName1) && !temp1.equals(contactName2)){
							if(temp1PosDeDianHua != -1 && temp1PosDeDianHua == tempPos1){
								contactName = contactName2;
								smsContent = temp1;
							} else if(temp1PosDeHaoMa != -1 && temp1PosDeHaoMa == tempPos1){
								contactName = contactName2;
								smsContent = temp1;
							} else {
								contactName = temp;
								
								int tempPos = content.indexOf(contactName) + contactName.length();
								smsContent = content.substring(tempPos);
							}
						} else if (!temp.equals(contactName1) && temp1.equals(contactName2)){
							contactName = temp1;
							smsContent = temp;
						} else if(temp.equals(contactName1) && temp1.equals(contactName2)) {
							contactName = temp1;
							smsContent = temp;
						} else if(temp1PosDeDianHua != -1 && temp1PosDeDianHua == tempPos1){
							contactName = contactName2;
							smsContent = temp;
						} else if(temp1PosDeHaoMa != -1 && temp1PosDeHaoMa == tempPos1){
							contactName = contactName2;
							smsContent = temp;
						} else {
							int tempPos = temp.indexOf(contactName1) + contactName1.length();
							
							int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
							int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
							
							if(tempPosDeDianHua != -1 && tempPosDeDianHua == tempPos){
								contactName = contactName1;
								tempName = contactName + actionDeDianHua;
								smsContent = content.substring(content
										.indexOf(tempName) + tempName.length());
							} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa == tempPos){
								contactName = contactName1;
								tempName = contactName + actionDeHaoMa;
								smsContent = content.substring(content
										.indexOf(tempName) + tempName.length());
							} else {
								contactName = contactName1;
								tempPos = content.indexOf(contactName) + contactName.length();
								smsContent = content.substring(tempPos);
							}
						}
						
						isFound = true;
					} else {
						int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
						int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
						
						int temp1PosDeDianHua = temp1.indexOf(actionDeDianHua);
						int temp1PosDeHaoMa = temp1.indexOf(actionDeHaoMa);
						
						if(temp1PosDeDianHua != -1 && temp1PosDeDianHua != 0){
							contactName = temp1.substring(0, temp1PosDeDianHua);
						} else if(temp1PosDeHaoMa != -1 && temp1PosDeHaoMa != 0){
							contactName = temp1.substring(0, temp1PosDeHaoMa);
						} else if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
							contactName = temp.substring(0, tempPosDeDianHua);
						} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
							contactName = temp.substring(0, tempPosDeHaoMa);
						} else {
							contactName = temp;
						}
						
						if (Util.isNumeric(contactName)) {
							isFound = true;
							
							int tempPos = content.indexOf(contactName) + contactName.length();
							smsContent = content.substring(tempPos);
						} else {
							isFound = false;
						}
					}
				}
			} else {
				// At this point posTo is above 0 and no DuanXin keyword comes before it. When one
				// follows actionTo, everything from actionTo on is dropped and the prefix
				// reparsed. A posDuanXin of -1 makes this test false.
				if (posTo < posDuanXin) {
					return parseSms(context, content.substring(0, posTo));
				}
				if (posBa != -1) {
					// actionBa comes after actionTo. If it is not adjacent, only the text before
					// actionTo is reparsed; if it is adjacent, the parse restarts at actionBa.
					if (posBa >= posTo) {
						if (posTo + 1 != posBa) {
							return parseSms(context, content.substring(0, posTo));
						}
						return parseSms(context, content.substring(posBa));
					}
					// actionTo directly follows actionBa, so the parse restarts at actionTo and
					// drops the text in front.
					if (posTo == posBa + 1) {
						return parseSms(context, content.substring(posTo));
					}
					// The shape handled here is actionBa, body, an optional actionFaSong, actionFa
					// or actionShuo, then actionTo and the recipient.
					temp = content.substring(posTo + 1);
					if(Util.isStartWithContact(allContact, temp) == null){
						int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
						int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
						
						if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
							contactName = temp.substring(0, tempPosDeDianHua);
						} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
							contactName = temp.substring(0, tempPosDeHaoMa);
						} else {
							contactName = temp;
						}
						
						if (Util.isNumeric(contactName)) {
							isFound = true;
							
							// actionFaSong directly before actionTo ends the body there. An
							// earlier actionFaSong makes the body the text between it and
							// actionTo. Example: posBa 2, posFaSong 8, posTo 10 gives substring(3,
							// 8).
							if (posFaSong != -1) {
								if (posFaSong + 2 == posTo){
									smsContent = content.substring(posBa + 1, posFaSong);
								} else if (posFaSong + 2 != posTo && posFaSong < posTo) {
									smsContent = content.substring(posFaSong + 2, posTo);
								} else {
									smsContent = content.substring(posBa + 1, posTo);
								}
							} else if (posFa != -1 && posFaSong == -1){
								if (posFa + 1 == posTo) {
									smsContent = content.substring(posBa + 1, posFa);
								} else if (posFa + 1 != posTo && posFa < posTo) {
									smsContent = content.substring(posFa + 1, posTo);
								} else {
									smsContent = content.substring(posBa + 1, posTo);
								}
							} else if (posShuo + 1 == posTo && (posFa == -1 || posShuo < posFa)){
								smsContent = content.substring(posBa + 1, posShuo);
							} else {
								smsContent = content.substring(posBa + 1, posTo);
							}
						} else {
							isFound = false;
						}
					} else {
						contactName = Util.isStartWithContact(allContact, temp);
						if (posFaSong != -1) {
							if (posFaSong + 2 == posTo){
								smsContent = content.substring(posBa + 1, posFaSong);
							} else if (posFaSong + 2 != posTo && posFaSong < posTo) {
								smsContent = content.substring(posFaSong + 2, posTo);
							} else {
								smsContent = content.substring(posBa + 1, posTo);
							}
						} else if (posFa != -1 && posFaSong == -1){
							if (posFa + 1 == posTo) {
								smsContent = content.substring(posBa + 1, posFa);
							} else if (posFa + 1 != posTo && posFa < posTo) {
								smsContent = content.substring(posFa + 1, posTo);
							} else {
								smsContent = content.substring(posBa + 1, posTo);
							}
						} else if (posShuo + 1 == posTo && (posFa == -1 || posShuo < posFa)){
							smsContent = content.substring(posBa + 1, posShuo);
						} else {
							smsContent = content.substring(posBa + 1, posTo);
						}
						isFound = true;
					}
				} else {
					// There is no actionBa and no DuanXin keyword. The parse restarts at
					// actionFaSong when it precedes actionTo, or at actionTo when actionFaSong
					// follows it.
					if (posFaSong != -1 && posFaSong < posTo) {
						return parseSms(context, content.substring(posFaSong));
					}
					if (posFaSong > posTo){
						return parseSms(context, content.substring(posTo));
					}
					// No rule matched, so this is reported as an error rather than merely as not
					// found.
					IsError = true;
					contactName = "";
					smsContent = "";
					isFound = false;
				}
			}
		} catch (Exception e) {
			// Any Exception thrown while slicing ends here, most often a
			// StringIndexOutOfBoundsException when the hard-coded offsets run past the text. It
			// yields isError true with an empty name and body, and isFound is reset even if a
			// branch had already set it.
			IsError = true;
			contactName = "";
			smsContent = "";
			isFound = false;
		}
		
		// The map always holds all four keys. isError is true only in the unmatched case above or
		// after a thrown exception. isFound false with isError false means the text parsed but no
		// recipient was accepted, and smsContent may still be filled.
		smsMap.put("isError", IsError);
		smsMap.put("contactName", contactName);
		smsMap.put("smsContent", smsContent);
		smsMap.put("isFound", isFound);
		
		return smsMap;
	}
	
}
