package com.quarenia.common;

import android.content.Context;

import com.quarenia.R;

/**
 * 解释接收到的指令，主要针对语音识别返回的拨打电话指令
 */
public class ParseUtil {

	/**
	 * 从拨打电话的语音指令中取出联系人名称；取不到时返回提示语
	 */
	public static String parseCall(String text, Context context) {
		// trim runs before the try, so a null text throws NullPointerException to the caller
		// instead of giving a prompt. Only leading and trailing whitespace goes; spaces inside the
		// name stay in the result.
		String callStr = text.trim();
		// The substring offsets below are fixed keyword lengths. The six compound keywords ending
		// in DianHua (strBoDaDianHua, strBoChuDianHua, strDaChuDianHua, strHuJiaoDianHua,
		// strHuChuDianHua, strZhiDianDianHua) are skipped with +4. strDaDianHua, strBoDianHua,
		// strHuDianHua and strDeDianHua are skipped with +3. strDianHua, strBoDa, strBoChu,
		// strDaChu, strHuJiao, strHuChu and strZhidian are skipped with +2. A lone strBo or strDa
		// is skipped with +1. strTo, and strMe as used below, count as one character and strUs as
		// two. Changing any of these resources to another length moves every cut. All of them are
		// looked up again on each recursive call.
		String strTo = context.getString(R.string.action_to);
		String strDianHua = context.getString(R.string.action_dianhua);
		String strDaDianHua = context.getString(R.string.voice_call_phone);
		String strBoDaDianHua = context.getString(R.string.action_bodadianhua);
		String strBoDianHua = context.getString(R.string.action_bodianhua);
		String strDeDianHua = context.getString(R.string.action_dedianhua);
		String strDaChuDianHua = context.getString(R.string.action_dachudianhua);
		String strBoChuDianHua = context.getString(R.string.action_bochudianhua);
		String strBo = context.getString(R.string.action_bo);
		String strDa = context.getString(R.string.action_da);
		String strHuJiao = context.getString(R.string.action_hujiao);
		String strZhidian = context.getString(R.string.action_zhidian);
		String strBoChu = context.getString(R.string.action_bochu);
		String strDeHaoMa = context.getString(R.string.action_dehaoma);
		String strDaChu = context.getString(R.string.action_dachu);
		String strHu = context.getString(R.string.action_hu);
		String strHuDianHua = context.getString(R.string.action_hudianhua);
		String strZhiDianDianHua = context.getString(R.string.action_zhidiandianhua);
		String strHuJiaoDianHua = context.getString(R.string.action_hujiaodianhua);
		String strBoDa = context.getString(R.string.action_boda);
		String strHuChu = context.getString(R.string.action_huchu);
		String strHuChuDianHua = context.getString(R.string.action_huchudianhua);
		String strMe = context.getString(R.string.action_me);
		String strUs = context.getString(R.string.action_us);

		// Each index is taken once on the trimmed text and is -1 when the keyword is absent. The
		// branches compare and add to these values directly, so an absent keyword still takes part
		// in sums such as indexDH+2.
		int indexMe = callStr.indexOf(strMe);
		int indexUs = callStr.indexOf(strUs);
		int index_to = callStr.indexOf(strTo);
		int indexDH = callStr.indexOf(strDianHua);
		int indexDaDH = callStr.indexOf(strDaDianHua);
		int indexBoDaDH = callStr.indexOf(strBoDaDianHua);
		int indexBoDH = callStr.indexOf(strBoDianHua);
		int indexDeDH = callStr.indexOf(strDeDianHua);
		int indexDaChuDH = callStr.indexOf(strDaChuDianHua);
		int indexBoChuDH = callStr.indexOf(strBoChuDianHua);
		int indexBo = callStr.indexOf(strBo);
		int indexDa = callStr.indexOf(strDa);
		int indexHuJiao = callStr.indexOf(strHuJiao);
		int indexZhidian = callStr.indexOf(strZhidian);
		int indexBoChu = callStr.indexOf(strBoChu);
		int indexDaChu = callStr.indexOf(strDaChu);
		int indexHu = callStr.indexOf(strHu);
		int indexHuDH = callStr.indexOf(strHuDianHua);
		int indexZhiDH = callStr.indexOf(strZhiDianDianHua);
		int indexHuJiaoDH = callStr.indexOf(strHuJiaoDianHua);
		int indexBoDa = callStr.indexOf(strBoDa);
		int indexHuChu = callStr.indexOf(strHuChu);
		int indexHuChuDH = callStr.indexOf(strHuChuDianHua);
		int indexDeHM = callStr.indexOf(strDeHaoMa);

		int lastIndexDH = callStr.lastIndexOf(strDianHua);
		int lastIndexDeDH = callStr.lastIndexOf(strDeDianHua);
		int lastIndexDaChu = callStr.lastIndexOf(strDaChu);
		int lastIndexBoDaDH = callStr.lastIndexOf(strBoDaDianHua);
		int lastIndexBo = callStr.lastIndexOf(strBo);
		int lastIndexDa = callStr.lastIndexOf(strDa);
		int lastIndexHu = callStr.lastIndexOf(strHu);
		int lastIndexZhidian = callStr.lastIndexOf(strZhidian);
		int lastIndexBoChuDH = callStr.lastIndexOf(strBoChuDianHua);
		int lastIndexBoDH = callStr.lastIndexOf(strBoDianHua);
		int lastIndexDaChuDH = callStr.lastIndexOf(strDaChuDianHua);
		int lastIndexHuChuDH = callStr.lastIndexOf(strHuChuDianHua);
		int lastIndexZhiDH = callStr.lastIndexOf(strZhiDianDianHua);
		int lastIndexHuJiaoDH = callStr.lastIndexOf(strHuJiaoDianHua);
		int lastIndexDaDH = callStr.lastIndexOf(strDaDianHua);
		int lastIndexHuDH = callStr.lastIndexOf(strHuDianHua);
		int lastIndexBoDa = callStr.lastIndexOf(strBoDa);
		int lastIndexBoChu = callStr.lastIndexOf(strBoChu);
		int lastIndexHuChu = callStr.lastIndexOf(strHuChu);
		int lastIndexHuJiao = callStr.lastIndexOf(strHuJiao);
		int lastIndexDeHM = callStr.lastIndexOf(strDeHaoMa);

		int length = callStr.length();
		String str = "";

		try {
			// Text ending in one of these marks goes to the else branch. That branch drops only
			// the last character and parses again, so several trailing marks are removed one per
			// call.
			if(!callStr.endsWith("。") && !callStr.endsWith("!") && !callStr.endsWith(",") && !callStr.endsWith("，") && !callStr.endsWith(".") && !callStr.endsWith("!"))
			{
				if(index_to != -1)
				{
					if(callStr.startsWith(strTo))
					{
						if(indexDH != -1)
						{
							if(indexDH == lastIndexDH)
							{
								// 只出现一次“电话”
								if(indexBoDaDH != -1)
								{
									// strMe or strUs at index 1 means the text opens with strTo
									// followed by one of them. The next test then decides whether
									// the keyword comes right after them.
									if(indexMe != 1 && indexUs != 1)
									{
										// The keyword sits right after strTo, so the name follows
										// it. Worked example: strTo + keyword + "ABC" has length 8
										// with indexBoDaDH 1, and substring(5, 8) gives "ABC". If
										// strDeHaoMa follows the name, the name stops there.
										if(indexBoDaDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexBoDaDH+4,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexBoDaDH+4,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexBoDaDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											// The name lies between strTo and the keyword. Worked
											// example: strTo + "ABC" + keyword has length 8 with
											// indexBoDaDH 4, and substring(1, 4) gives "ABC".
											str = callStr.substring(1,indexBoDaDH);
										}
									}
									else if(indexBoDaDH != indexMe+1 && indexBoDaDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexBoDaDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexBoDaDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexBoDaDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDaDH+4,length);
									}
								}
								else if(indexBoChuDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexBoChuDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexBoChuDH+4,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexBoChuDH+4,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexBoChuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexBoChuDH);
										}
									}
									else if(indexBoChuDH != indexMe+1 && indexBoChuDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexBoChuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexBoChuDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexBoChuDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoChuDH+4,length);
									}
								}
								else if(indexDaChuDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexDaChuDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexDaChuDH+4,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexDaChuDH+4,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexDaChuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexDaChuDH);
										}
									}
									else if(indexDaChuDH != indexMe+1 && indexDaChuDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexDaChuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexDaChuDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexDaChuDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexDaChuDH+4,length);
									}
								}
								else if(indexHuJiaoDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexHuJiaoDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexHuJiaoDH+4,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexHuJiaoDH+4,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexHuJiaoDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexHuJiaoDH);
										}
									}
									else if(indexHuJiaoDH != indexMe+1 && indexHuJiaoDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexHuJiaoDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexHuJiaoDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexHuJiaoDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuJiaoDH+4,length);
									}
								}
								else if(indexHuChuDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexHuChuDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexHuChuDH+4,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexHuChuDH+4,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexHuChuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexHuChuDH);
										}
									}
									else if(indexHuChuDH != indexMe+1 && indexHuChuDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexHuChuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexHuChuDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexHuChuDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuChuDH+4,length);
									}
								}
								else if(indexZhiDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexZhiDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexZhiDH+4,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexZhiDH+4,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexZhiDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexZhiDH);
										}
									}
									else if(indexZhiDH != indexMe+1 && indexZhiDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexZhiDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexZhiDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexZhiDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexZhiDH+4,length);
									}
								}
								else if(indexDaDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexDaDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexDaDH+3,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexDaDH+3,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexDaDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexDaDH);
										}
									}
									else if(indexDaDH != indexMe+1 && indexDaDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexDaDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexDaDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexDaDH+3,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexDaDH+3,length);
									}
								}
								else if(indexBoDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexBoDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexBoDH+3,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexBoDH+3,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexBoDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexBoDH);
										}
									}
									else if(indexBoDH != indexMe+1 && indexBoDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexBoDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexBoDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexBoDH+3,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDH+3,length);
									}
								}
								else if(indexHuDH != -1)
								{
									if(indexMe != 1 && indexUs != 1)
									{
										if(indexHuDH == 1)
										{
											if(indexDeHM != -1)
											{
												str = callStr.substring(indexHuDH+3,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexHuDH+3,length);
											}
										}
										else if(indexDeHM != -1 && indexDeHM < indexHuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexHuDH);
										}
									}
									else if(indexHuDH != indexMe+1 && indexHuDH != indexUs+2)
									{
										if(indexDeHM != -1 && indexDeHM < indexHuDH)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexHuDH);
										}
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexHuDH+3,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuDH+3,length);
									}
								}
								else if(indexBo == -1 && indexBoDa == -1 && indexBoChu == -1 || indexBoDaDH != -1 || indexBoChuDH != -1)
								{
									// For the same reason this reduces to strDa and strDaChu both
									// being absent.
									if(indexDa == -1 && indexDaChu == -1 || indexBoDaDH != -1 || indexDaChuDH != -1)
									{
										// For the same reason this reduces to strHuJiao and
										// strHuChu both being absent.
										if(indexHuJiao == -1 && indexHuChu == -1 || indexHuJiaoDH != -1 || indexHuChuDH != -1 || indexHuChuDH != -1)
										{
											// strZhidian occurs on its own, not as part of
											// strZhiDianDianHua.
											if(indexZhidian != -1 && indexZhiDH == -1)
											{
												if(Util.strCount(strZhidian, callStr) == 1)
												{
													// strZhidian comes before strDianHua, so the name
													// starts 2 characters after it. The end is taken as
													// the first of strDeDianHua, strDeHaoMa or
													// strDianHua that is present, in that order. The
													// same priority holds in the branches that follow.
													if(indexZhidian < indexDH)
													{
														if(indexDeDH != -1)
														{
															str = callStr.substring(indexZhidian+2,indexDeDH);
														}
														else if(indexDeHM != -1)
														{
															str = callStr.substring(indexZhidian+2,indexDeHM);
														}
														else
														{
															str = callStr.substring(indexZhidian+2,indexDH);
														}
													}
													else if(indexDeDH != -1)
													{
														str = callStr.substring(1,indexDeDH);
													}
													else if(indexDeHM != -1)
													{
														str = callStr.substring(1,indexDeHM);
													}
													else
													{
														str = callStr.substring(1,indexDH);
													}
												}
												else if(indexZhidian > indexDH)
												{
													if(indexDeDH != -1)
													{
														str = callStr.substring(1,indexDeDH);
													}
													else if(indexDeHM != -1)
													{
														str = callStr.substring(1,indexDeHM);
													}
													else
													{
														str = callStr.substring(1,indexDH);
													}
												}
												else if(lastIndexZhidian < indexDH)
												{
													if(indexDeDH != -1)
													{
														str = callStr.substring(lastIndexZhidian+2,indexDeDH);
													}
													else if(indexDeHM != -1)
													{
														str = callStr.substring(lastIndexZhidian+2,indexDeHM);
													}
													else
													{
														str = callStr.substring(lastIndexZhidian+2,indexDH);
													}
												}
												else
												{
													// Occurrences lie on both sides of strDianHua. The
													// text up to the last strZhidian is parsed again.
													str = parseCall(callStr.substring(0,lastIndexZhidian),context);
												}
											}
											else if(indexDeDH != -1)
											{
												str = callStr.substring(1,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(1,indexDeHM);
											}
											else if(indexDH != index_to+1)
											{
												str = callStr.substring(1,indexDH);
											}
											else if(indexDH != length-2)
											{
												str = callStr.substring(indexDH+2);
											}
											else
											{
												// The text is just strTo followed by strDianHua, and
												// it is returned unchanged.
												str = callStr;
											}
										}
										else if(Util.strCount(strHu, callStr) == 1)
										{
											if(indexHu < indexDH)
											{
												if(indexHuJiao == -1 && indexHuChu == -1)
												{
													if(indexDeDH != -1)
													{
														str = callStr.substring(1,indexDeDH);
													}
													else if(indexDeHM != -1)
													{
														str = callStr.substring(1,indexDeHM);
													}
													else
													{
														str = callStr.substring(1,indexDH);
													}
												}
												else if(indexDeDH != -1)
												{
													str = callStr.substring(indexHu+2,indexDeDH);
												}
												else if(indexDeHM != -1)
												{
													str = callStr.substring(indexHu+2,indexDeHM);
												}
												else
												{
													str = callStr.substring(indexHu+2,indexDH);
												}
											}
											else if(indexDeDH != -1)
											{
												str = callStr.substring(1,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(1,indexDeHM);
											}
											else
											{
												str = callStr.substring(1,indexDH);
											}
										}
										else if(indexHu > indexDH)
										{
											if(indexDeDH != -1)
											{
												str = callStr.substring(1,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(1,indexDeHM);
											}
											else
											{
												str = callStr.substring(1,indexDH);
											}
										}
										else if(lastIndexHu < indexDH)
										{
											if(indexHuChu == -1 && indexHuJiao == -1)
											{
												if(indexDeDH != -1)
												{
													str = callStr.substring(1,indexDeDH);
												}
												else if(indexDeHM != -1)
												{
													str = callStr.substring(1,indexDeHM);
												}
												else
												{
													str = callStr.substring(1,indexDH);
												}
											}
											else if(indexDeDH != -1)
											{
												str = callStr.substring(lastIndexHu+2,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(lastIndexHu+2,indexDeHM);
											}
											else
											{
												str = callStr.substring(lastIndexHu+2,indexDH);
											}
										}
										else
										{
											// strHu occurs several times on both sides of
											// strDianHua. The text before the last strHu is parsed
											// again.
											str = parseCall(callStr.substring(0,lastIndexHu),context);
										}
									}
									else if(Util.strCount(strDa, callStr) == 1)
									{
										if(indexDa < indexDH)
										{
											if(indexDaChu != -1)
											{
												if(indexDeDH != -1)
												{
													str = callStr.substring(indexDa+2,indexDeDH);
												}
												else if(indexDeHM != -1)
												{
													str = callStr.substring(indexDa+2,indexDeHM);
												}
												else
												{
													str = callStr.substring(indexDa+2,indexDH);
												}
											}
											else if(indexDeDH != -1)
											{
												str = callStr.substring(indexDa+1,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(indexDa+1,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexDa+1,indexDH);
											}
										}
										else if(indexDeDH != -1)
										{
											str = callStr.substring(1,indexDeDH);
										}
										else if(indexDeHM != -1)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexDH);
										}
									}
									else if(indexDa > indexDH)
									{
										if(indexDeDH != -1)
										{
											str = callStr.substring(1,indexDeDH);
										}
										else if(indexDeHM != -1)
										{
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											str = callStr.substring(1,indexDH);
										}
									}
									else if(lastIndexDa < indexDH)
									{
										if(indexDaChu != -1)
										{
											if(indexDeDH != -1)
											{
												str = callStr.substring(lastIndexDa+2,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(lastIndexDa+2,indexDeHM);
											}
											else
											{
												str = callStr.substring(lastIndexDa+2,indexDH);
											}
										}
										else if(indexDeDH != -1)
										{
											str = callStr.substring(lastIndexDa+1,indexDeDH);
										}
										else if(indexDeHM != -1)
										{
											str = callStr.substring(lastIndexDa+1,indexDeHM);
										}
										else
										{
											str = callStr.substring(lastIndexDa+1,indexDH);
										}
									}
									else
									{
										// The text before the last strDa is parsed again.
										str = parseCall(callStr.substring(0,lastIndexDa),context);
									}
								}
								else if(Util.strCount(strBo, callStr) == 1)
								{
									if(indexBo < indexDH)
									{
										if(indexBoDa == -1 && indexBoChu == -1)
										{
											if(indexDeDH != -1)
											{
												str = callStr.substring(indexBo+1,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(indexBo+1,indexDeHM);
											}
											else
											{
												str = callStr.substring(indexBo+1,indexDH);
											}
										}
										else if(indexDeDH != -1)
										{
											str = callStr.substring(indexBo+2,indexDeDH);
										}
										else if(indexDeHM != -1)
										{
											str = callStr.substring(indexBo+2,indexDeHM);
										}
										else
										{
											str = callStr.substring(indexBo+2,indexDH);
										}
									}
									else if(indexDeDH != -1)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else
									{
										str = callStr.substring(1,indexDH);
									}
								}
								else if(indexBo > indexDH)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else
									{
										str = callStr.substring(1,indexDH);
									}
								}
								else if(lastIndexBo < indexDH)
								{
									if(indexBoDa == -1 && indexBoChu == -1)
									{
										if(indexDeDH != -1)
										{
											str = callStr.substring(lastIndexBo+1,indexDeDH);
										}
										else if(indexDeHM != -1)
										{
											str = callStr.substring(lastIndexBo+1,indexDeHM);
										}
										else
										{
											str = callStr.substring(lastIndexBo+1,indexDH);
										}
									}
									else if(indexDeDH != -1)
									{
										str = callStr.substring(lastIndexBo+2,indexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(lastIndexBo+2,indexDeHM);
									}
									else
									{
										str = callStr.substring(lastIndexBo+2,indexDH);
									}
								}
								else
								{
									// The text before the last strBo is parsed again.
									str = parseCall(callStr.substring(0,lastIndexBo),context);
								}
							}
							// “电话”出现多次
							else if(indexBoDaDH != -1)
							{
								// The last strDianHua is the tail of the last strBoDaDianHua, so
								// the final command is cut off and the rest parsed again. Worked
								// example: strTo + "AB" + keyword + "CD" + keyword has length 13,
								// with the keywords at 3 and 9 and lastIndexDH 11 = 9+2. The
								// recursion gets the first 9 characters, where the keyword is at 3
								// and not at 1, so it returns "AB".
								if(lastIndexBoDaDH+2 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexBoDaDH),context);
								}
								else if(indexDH == indexBoDaDH+2)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexBoDaDH + 4,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexBoDaDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDaDH + 4,lastIndexDH);
									}
								}
								else if(lastIndexBoDaDH == indexBoDaDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexBoDaDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexBoDaDH + 4,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexBoDaDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexBoDaDH + 4,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexBoDaDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexBoDaDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexBoDaDH)
									{
										str = callStr.substring(lastIndexBoDaDH + 4,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexBoDaDH + 4,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexBoDaDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexBoDaDH)
									{
										str = callStr.substring(lastIndexBoDaDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDaDH + 4,lastIndexDeHM);
									}
								}
								else
								{
									// With no end marker, the span from the first to the last
									// keyword is returned, and it starts with the keyword text
									// itself.
									str = callStr.substring(indexBoDaDH,lastIndexBoDaDH);
								}
							}
							else if(indexBoChuDH != -1)
							{
								if(lastIndexBoChuDH+2 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexBoChuDH),context);
								}
								else if(indexDH == indexBoChuDH+2)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexBoChuDH + 4,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexBoChuDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoChuDH + 4,lastIndexDH);
									}
								}
								else if(lastIndexBoChuDH == indexBoChuDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexBoChuDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexBoChuDH + 4,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexBoChuDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexBoChuDH + 4,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexBoChuDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexBoChuDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexBoChuDH)
									{
										str = callStr.substring(lastIndexBoChuDH + 4,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexBoChuDH + 4,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexBoChuDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexBoChuDH)
									{
										str = callStr.substring(lastIndexBoChuDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoChuDH + 4,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexBoChuDH,lastIndexBoChuDH);
								}
							}
							else if(indexBoDH != -1)
							{
								// strDianHua begins 1 character into strBoDianHua, hence +1 here
								// and +3 to skip the whole keyword.
								if(lastIndexBoDH+1 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexBoDH),context);
								}
								else if(indexDH == indexBoDH+1)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexBoDH + 3,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexBoDH + 3,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDH + 3,lastIndexDH);
									}
								}
								else if(lastIndexBoDH == indexBoDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexBoDH)
										{
											callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											callStr.substring(indexBoDH + 3,lastIndexDeDH);
										}
									}
									if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexBoDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexBoDH + 3,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexBoDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexBoDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexBoDH)
									{
										str = callStr.substring(lastIndexBoDH + 3,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexBoDH + 3,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexBoDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexBoDH)
									{
										str = callStr.substring(lastIndexBoDH + 3,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDH + 3,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexBoDH,lastIndexBoDH);
								}
							}
							else if(indexDaChuDH != -1)
							{
								if(lastIndexDaChuDH+2 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexDaChuDH),context);
								}
								else if(indexDH == indexDaChuDH+2)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexDaChuDH + 4,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexDaChuDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexDaChuDH + 4,lastIndexDH);
									}
								}
								else if(lastIndexDaChuDH == indexDaChuDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexDaChuDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexDaChuDH + 4,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexDaChuDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexDaChuDH + 4,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexDaChuDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexDaChuDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexDaChuDH)
									{
										str = callStr.substring(lastIndexDaChuDH + 4,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexDaChuDH + 4,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexDaChuDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexDaChuDH)
									{
										str = callStr.substring(lastIndexDaChuDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexDaChuDH + 4,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexDaChuDH,lastIndexDaChuDH);
								}
							}
							else if(indexHuChuDH != -1)
							{
								if(lastIndexHuChuDH+2 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexHuChuDH),context);
								}
								else if(indexDH == indexHuChuDH+2)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexHuChuDH + 4,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexHuChuDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuChuDH + 4,lastIndexDH);
									}
								}
								else if(lastIndexHuChuDH == indexHuChuDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexHuChuDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexHuChuDH + 4,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexHuChuDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexHuChuDH + 4,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexHuChuDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexHuChuDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexHuChuDH)
									{
										str = callStr.substring(lastIndexHuChuDH + 4,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexHuChuDH + 4,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexHuChuDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexHuChuDH)
									{
										str = callStr.substring(lastIndexHuChuDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuChuDH + 4,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexHuChuDH,lastIndexHuChuDH);
								}
							}
							else if(indexZhiDH != -1)
							{
								if(lastIndexZhiDH+2 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexZhiDH),context);
								}
								else if(indexDH == indexZhiDH+2)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexZhiDH + 4,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexZhiDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexZhiDH + 4,lastIndexDH);
									}
								}
								else if(lastIndexZhiDH == indexZhiDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexZhiDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexZhiDH + 4,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexZhiDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexZhiDH + 4,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexZhiDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexZhiDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexZhiDH)
									{
										str = callStr.substring(lastIndexZhiDH + 4,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexZhiDH + 4,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexZhiDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexZhiDH)
									{
										str = callStr.substring(lastIndexZhiDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexZhiDH + 4,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexZhiDH,lastIndexZhiDH);
								}
							}
							else if(indexHuJiaoDH != -1)
							{
								if(lastIndexHuJiaoDH+2 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexHuJiaoDH),context);
								}
								else if(indexDH == indexHuJiaoDH+2)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexHuJiaoDH + 4,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexHuJiaoDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuJiaoDH + 4,lastIndexDH);
									}
								}
								else if(lastIndexHuJiaoDH == indexHuJiaoDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexHuJiaoDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexHuJiaoDH + 4,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexHuJiaoDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexHuJiaoDH + 4,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexHuJiaoDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexHuJiaoDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexHuJiaoDH)
									{
										str = callStr.substring(lastIndexHuJiaoDH + 4,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexHuJiaoDH + 4,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeDH < indexHuJiaoDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeDH > lastIndexHuJiaoDH)
									{
										str = callStr.substring(lastIndexHuJiaoDH + 4,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuJiaoDH + 4,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexHuJiaoDH,lastIndexHuJiaoDH);
								}
							}
							else if(indexHuDH != -1)
							{
								// strDianHua begins 1 character into strHuDianHua, with the same
								// +1 and +3 rules as strBoDianHua.
								if(lastIndexHuDH+1 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexHuDH),context);
								}
								else if(indexDH == indexHuDH+1)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexHuDH + 3,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexHuDH + 3,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuDH + 3,lastIndexDH);
									}
								}
								else if(lastIndexHuDH == indexHuDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexHuDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexHuDH + 3,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexHuDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexHuDH + 3,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexHuDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexHuDH)
									{
										str = callStr.substring(1,indexDeDH);
									}
									else if(lastIndexDeDH > lastIndexHuDH)
									{
										str = callStr.substring(lastIndexHuDH + 3,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexHuDH + 3,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexHuDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexHuDH)
									{
										str = callStr.substring(lastIndexHuDH + 3,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexHuDH + 3,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexHuDH,lastIndexHuDH);
								}
							}
							else if(indexDaDH != -1 && indexBoDaDH == -1)
							{
								// strDianHua begins 1 character into strDaDianHua, with the same
								// +1 and +3 rules.
								if(lastIndexDaDH+1 == lastIndexDH)
								{
									str = parseCall(callStr.substring(0, lastIndexDaDH),context);
								}
								else if(indexDH == indexDaDH+1)
								{
									if(indexDeDH != -1)
									{
										str = callStr.substring(indexDaDH + 3,lastIndexDeDH);
									}
									else if(indexDeHM != -1)
									{
										str = callStr.substring(indexDaDH + 3,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexDaDH + 3,lastIndexDH);
									}
								}
								else if(lastIndexDaDH == indexDaDH)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexDaDH)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexDaDH + 3,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexDaDH)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexDaDH + 3,lastIndexDeHM);
										}
									}
									else
									{
										str = callStr.substring(1,indexDaDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexDaDH)
									{
										str = callStr.substring(1,lastIndexDeDH);
									}
									else if(lastIndexDeDH > lastIndexDaDH)
									{
										str = callStr.substring(lastIndexDaDH + 3,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexDaDH + 3,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexDaDH)
									{
										str = callStr.substring(1,lastIndexDeHM);
									}
									else if(lastIndexDeHM > lastIndexDaDH)
									{
										str = callStr.substring(lastIndexDaDH + 3,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexDaDH + 3,lastIndexDeHM);
									}
								}
								else
								{
									str = callStr.substring(indexDaDH,lastIndexDaDH);
								}
							}
							else if(indexBo == -1 && indexBoDa == -1 && indexBoChu == -1 || indexBoDaDH != -1 || indexBoDH != -1 || indexBoChuDH != -1)
							{
								// On this path this reduces to strDa and strDaChu both being
								// absent.
								if(indexDa == -1 && indexDaChu == -1 || indexBoDaDH != -1 || indexDaDH != -1 || indexDaChuDH != -1)
								{
									if(indexHu == -1 && indexHuChu == -1 && indexHuJiao == -1 || indexHuChuDH != -1 || indexHuDH != -1 || indexHuJiaoDH == -1)
									{
										if(indexZhidian != -1 && indexZhiDH == -1)
										{
											// strZhidian comes after every strDianHua. The text
											// before it is parsed again.
											if(indexZhidian > lastIndexDH)
											{
												str = parseCall(callStr.substring(0, indexZhidian),context);
											}
											else if(lastIndexZhidian < indexDH)
											{
												if(indexDeDH != -1)
												{
													str = callStr.substring(lastIndexZhidian+2,lastIndexDeDH);
												}
												else if(indexDeHM != -1)
												{
													str = callStr.substring(lastIndexZhidian+2,lastIndexDeHM);
												}
												else
												{
													str = callStr.substring(lastIndexZhidian+2,lastIndexDH);
												}
											}
											else if(indexZhidian == lastIndexZhidian)
											{
												if(indexDeDH != -1)
												{
													if(lastIndexDeDH < indexZhidian)
													{
														str = callStr.substring(1,lastIndexDeDH);
													}
													else
													{
														str = callStr.substring(indexZhidian+2,lastIndexDeDH);
													}
												}
												else if(indexDeHM != -1)
												{
													if(lastIndexDeDH < indexZhidian)
													{
														str = callStr.substring(1,lastIndexDeHM);
													}
													else
													{
														str = callStr.substring(indexZhidian+2,lastIndexDeHM);
													}
												}
												else
												{
													str = callStr.substring(indexZhidian+2,lastIndexDH);
												}
											}
											else if(indexDeDH != -1)
											{
												if(lastIndexDeDH < lastIndexZhidian)
												{
													if(indexZhidian < lastIndexDeDH)
													{
														str = callStr.substring(indexZhidian+2,lastIndexDeDH);
													}
													else
													{
														str = callStr.substring(1,indexDeDH);
													}
												}
												else
												{
													str = callStr.substring(lastIndexZhidian+2,lastIndexDeDH);
												}
											}
											else if(indexDeHM != -1)
											{
												if(lastIndexDeDH < lastIndexZhidian)
												{
													if(indexZhidian < lastIndexDeHM)
													{
														str = callStr.substring(indexZhidian+2,lastIndexDeHM);
													}
													else
													{
														str = callStr.substring(1,indexDeHM);
													}
												}
												else
												{
													str = callStr.substring(lastIndexZhidian+2,lastIndexDeHM);
												}
											}
											else
											{
												str = callStr.substring(lastIndexZhidian+2,lastIndexDH);
											}
										}
										else if(indexDeDH != -1)
										{
											// strDianHua sits right after strTo, so the name is
											// read after it unless strDeDianHua follows at once.
											if(indexDH == 1 && indexDeDH != indexDH+2)
											{
												str = callStr.substring(indexDH+2,indexDeDH);
											}
											else
											{
												str = callStr.substring(1,indexDeDH);
											}
										}
										else if(indexDeHM != -1)
										{
											if(indexDH == 1 && indexDeHM != indexDH+2)
											{
												str = callStr.substring(indexDH+2,indexDeHM);
											}
											else
											{
												str = callStr.substring(1,indexDeHM);
											}
										}
										else if(indexDH != 1)
										{
											str = callStr.substring(1,indexDH);
										}
										else
										{
											// strDianHua sits right after strTo with no end
											// marker. Everything after strTo is kept, strDianHua
											// included.
											str = callStr.substring(1,length);
										}
									}
									else if(indexHu > lastIndexDH)
									{
										str = parseCall(callStr.substring(0, indexHu),context);
									}
									else if(lastIndexHu < indexDH)
									{
										if(indexDeDH != -1)
										{
											if(indexHuChu == -1 && indexHuJiao == -1)
											{
												str = callStr.substring(1,lastIndexDeDH);
											}
											else
											{
												str = callStr.substring(lastIndexHu+2,lastIndexDeDH);
											}
										}
										else if(indexDeHM != -1)
										{
											if(indexHuChu == -1 && indexHuJiao == -1)
											{
												str = callStr.substring(1,lastIndexDeHM);
											}
											else
											{
												str = callStr.substring(lastIndexHu+2,lastIndexDeHM);
											}
										}
										else if(indexHuChu == -1 && indexHuJiao == -1)
										{
											str = callStr.substring(1,lastIndexDH);
										}
										else
										{
											str = callStr.substring(lastIndexHu+2,lastIndexDH);
										}
									}
									else if(indexHu == lastIndexHu)
									{
										if(indexDeDH != -1)
										{
											if(lastIndexDeDH < indexHu)
											{
												str = callStr.substring(1,lastIndexDeDH);
											}
											else if(indexHuChu == -1 && indexHuJiao == -1)
											{
												str = callStr.substring(indexDH+2,lastIndexDeDH);
											}
											else
											{
												str = callStr.substring(indexHu+2,lastIndexDeDH);
											}
										}
										else if(indexDeHM != -1)
										{
											if(lastIndexDeHM < indexHu)
											{
												str = callStr.substring(1,lastIndexDeHM);
											}
											else if(indexHuChu == -1 && indexHuJiao == -1)
											{
												str = callStr.substring(indexDH+2,lastIndexDeHM);
											}
											else
											{
												str = callStr.substring(indexHu+2,lastIndexDeHM);
											}
										}
										else if(indexHuChu == -1 && indexHuJiao == -1)
										{
											str = callStr.substring(indexDH,lastIndexDH);
										}
										else
										{
											str = callStr.substring(indexHu+2,lastIndexDH);
										}
									}
									else if(indexDeDH != -1)
									{
										if(lastIndexDeDH < lastIndexHu)
										{
											if(indexHu < lastIndexDeDH)
											{
												// Everything up to the end of the last strDeDianHua
												// (+3) is kept and parsed again, which drops
												// whatever follows it.
												str = parseCall(callStr.substring(0, lastIndexDeDH+3),context);
											}
											else
											{
												str = callStr.substring(1,indexDeDH);
											}
										}
										else if(indexHuChu != -1)
										{
											str = callStr.substring(lastIndexHuChu+2,lastIndexDeDH);
										}
										else if(indexHuJiao != -1)
										{
											str = callStr.substring(lastIndexHuJiao+2,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexDH+2,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < lastIndexHu)
										{
											if(indexHu < lastIndexDeHM)
											{
												str = parseCall(callStr.substring(0, lastIndexDeHM+3),context);
											}
											else
											{
												str = callStr.substring(1,indexDeHM);
											}
										}
										else if(indexHuChu != -1)
										{
											str = callStr.substring(lastIndexHuChu+2,lastIndexDeHM);
										}
										else if(indexHuJiao != -1)
										{
											str = callStr.substring(lastIndexHuJiao+2,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexDH+2,lastIndexDeHM);
										}
									}
									else if(lastIndexHu < lastIndexDH)
									{
										if(lastIndexHu != lastIndexHuChu && lastIndexBo != lastIndexHuChu)
										{
											str = callStr.substring(indexDH,lastIndexDH);
										}
										else
										{
											str = callStr.substring(lastIndexHu+2,lastIndexDH);
										}
									}
									else
									{
										// The text is cut after the last strDianHua (+2) and
										// parsed again, which drops whatever follows it.
										str = parseCall(callStr.substring(0, lastIndexDH+2),context);
									}
								}
								else if(indexDa > lastIndexDH)
								{
									// strDa comes after every strDianHua. The text before it is
									// parsed again.
									str = parseCall(callStr.substring(0, indexDa),context);
								}
								else if(lastIndexDa < indexDH)
								{
									if(indexDeDH != -1)
									{
										if(indexDaChu != -1)
										{
											str = callStr.substring(lastIndexDa+2,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(lastIndexDa+1,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(indexDaChu != -1)
										{
											str = callStr.substring(lastIndexDa+2,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(lastIndexDa+1,lastIndexDeHM);
										}
									}
									else if(indexDaChu != -1)
									{
										str = callStr.substring(lastIndexDa+2,lastIndexDH);
									}
									else
									{
										str = callStr.substring(lastIndexDa+1,lastIndexDH);
									}
								}
								else if(indexDa == lastIndexDa)
								{
									if(indexDeDH != -1)
									{
										if(lastIndexDeDH < indexDa)
										{
											str = callStr.substring(1,lastIndexDeDH);
										}
										else if(indexDaChu != -1)
										{
											str = callStr.substring(indexDa+2,lastIndexDeDH);
										}
										else
										{
											str = callStr.substring(indexDa+1,lastIndexDeDH);
										}
									}
									else if(indexDeHM != -1)
									{
										if(lastIndexDeHM < indexDa)
										{
											str = callStr.substring(1,lastIndexDeHM);
										}
										else if(indexDaChu != -1)
										{
											str = callStr.substring(indexDa+2,lastIndexDeHM);
										}
										else
										{
											str = callStr.substring(indexDa+1,lastIndexDeHM);
										}
									}
									else if(indexDaChu != -1)
									{
										str = callStr.substring(indexDa+2,lastIndexDH);
									}
									else
									{
										str = callStr.substring(indexDa+1,lastIndexDH);
									}
								}
								else if(indexDeDH != -1)
								{
									if(lastIndexDeDH < lastIndexDa)
									{
										if(indexDa < lastIndexDeDH)
										{
											str = parseCall(callStr.substring(0, lastIndexDeDH+3),context);
										}
										else
										{
											str = callStr.substring(1,indexDeDH);
										}
									}
									else if(indexDaChu != -1)
									{
										str = callStr.substring(lastIndexDaChu+2,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(lastIndexDa+1,lastIndexDeDH);
									}
								}
								else if(lastIndexDa < lastIndexDH)
								{
									if(lastIndexDa == lastIndexDaChu)
									{
										str = callStr.substring(lastIndexDa+2,lastIndexDH);
									}
									else
									{
										str = callStr.substring(lastIndexDa+1,lastIndexDH);
									}
								}
								else
								{
									// The text is cut after the last strDianHua and parsed again.
									str = parseCall(callStr.substring(0, lastIndexDH+2),context);
								}
							}
							else if(indexBo > lastIndexDH)
							{
								// strBo comes after every strDianHua. The text before it is parsed
								// again.
								str = parseCall(callStr.substring(0, indexBo),context);
							}
							else if(lastIndexBo < indexDH)
							{
								if(indexDeDH != -1)
								{
									if(indexBoDa == -1 && indexBoChu == -1)
									{
										str = callStr.substring(lastIndexBo+1,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(lastIndexBo+2,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(indexBoDa == -1 && indexBoChu == -1)
									{
										str = callStr.substring(lastIndexBo+1,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(lastIndexBo+2,lastIndexDeHM);
									}
								}
								else if(indexBoDa == -1 && indexBoChu == -1)
								{
									str = callStr.substring(lastIndexBo+1,lastIndexDH);
								}
								else
								{
									str = callStr.substring(lastIndexBo+2,lastIndexDH);
								}
							}
							else if(indexBo == lastIndexBo)
							{
								if(indexDeDH != -1)
								{
									if(lastIndexDeDH < indexBo)
									{
										str = callStr.substring(1,lastIndexDeDH);
									}
									else if(indexBoDa == -1 && indexBoChu == -1)
									{
										str = callStr.substring(indexBo+1,lastIndexDeDH);
									}
									else
									{
										str = callStr.substring(indexBo+2,lastIndexDeDH);
									}
								}
								else if(indexDeHM != -1)
								{
									if(lastIndexDeHM < indexBo)
									{
										str = callStr.substring(1,lastIndexDeHM);
									}
									else if(indexBoDa == -1 && indexBoChu == -1)
									{
										str = callStr.substring(indexBo+1,lastIndexDeHM);
									}
									else
									{
										str = callStr.substring(indexBo+2,lastIndexDeHM);
									}
								}
								else if(indexBoDa == -1 && indexBoChu == -1)
								{
									str = callStr.substring(indexBo+1,lastIndexDH);
								}
								else
								{
									str = callStr.substring(indexBo+2,lastIndexDH);
								}
							}
							else if(indexDeDH != -1)
							{
								if(lastIndexDeDH < lastIndexBo)
								{
									if(indexBo < lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0, lastIndexDeDH+3),context);
									}
									else
									{
										str = callStr.substring(1,lastIndexDeDH);
									}
								}
								else if(indexBoDa != -1)
								{
									str = callStr.substring(lastIndexBoDa+2,lastIndexDeDH);
								}
								else if(indexBoChu != -1)
								{
									str = callStr.substring(lastIndexBoChu+2,lastIndexDeDH);
								}
								else
								{
									str = callStr.substring(lastIndexBo+1,lastIndexDeDH);
								}
							}
							else if(indexDeHM != -1)
							{
								if(lastIndexDeHM < lastIndexBo)
								{
									if(indexBo < lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0, lastIndexDeHM+3),context);
									}
									else
									{
										str = callStr.substring(1,lastIndexDeHM);
									}
								}
								else if(indexBoDa != -1)
								{
									str = callStr.substring(lastIndexBoDa+2,lastIndexDeHM);
								}
								else if(indexBoChu != -1)
								{
									str = callStr.substring(lastIndexBoChu+2,lastIndexDeHM);
								}
								else
								{
									str = callStr.substring(lastIndexBo+1,lastIndexDeHM);
								}
							}
							else if(lastIndexBo < lastIndexDH)
							{
								if(lastIndexBo != lastIndexBoDa && lastIndexBo != lastIndexBoChu)
								{
									str = callStr.substring(lastIndexBo+1,lastIndexDH);
								}
								else
								{
									str = callStr.substring(lastIndexBo+2,lastIndexDH);
								}
							}
							else
							{
								// The text is cut after the last strDianHua and parsed again.
								str = parseCall(callStr.substring(0, lastIndexDH+2),context);
							}
						}
						// 没有“电话”
						else if(indexBo != -1)
						{
							// strBo sits right after strTo, so the name is the rest after it. The
							// skip is 2 when strBoDa or strBoChu is present, else 1.
							if(indexBo == 1)
							{
								if(indexBoDa == -1 && indexBoChu == -1)
								{
									str = callStr.substring(indexBo+1,length);
								}
								else
								{
									str = callStr.substring(indexBo+2,length);
								}
							}
							else if(indexBoDa == -1 && indexBoChu == -1)
							{
								// strBo is elsewhere and stands alone. Everything after strTo is
								// kept, strBo included.
								str = callStr.substring(1,length);
							}
							else
							{
								str = callStr.substring(1,indexBo);
							}
						}
						else if(indexDa != -1 && indexBoDa == -1)
						{
							// strDa sits right after strTo. The name follows it, with a skip of 2
							// when strDaChu is present, else 1.
							if(indexDa == 1)
							{
								if(indexDaChu != -1)
								{
									str = callStr.substring(indexDa+2,length);
								}
								else
								{
									str = callStr.substring(indexDa+1,length);
								}
							}
							else if(indexDaChu != -1)
							{
								str = callStr.substring(1,indexDaChu);
							}
							else
							{
								str = callStr.substring(1,length);
							}
						}
						else if(indexHu != -1)
						{
							if(indexHu == 1)
							{
								if(indexHuJiao == -1 && indexHuChu == -1)
								{
									str = callStr.substring(indexHu,length);
								}
								else
								{
									str = callStr.substring(indexHu+2,length);
								}
							}
							else if(indexHuJiao == -1 && indexHuChu == -1)
							{
								str = callStr.substring(1,length);
							}
							else
							{
								str = callStr.substring(1,indexHu);
							}
						}
						else if(indexZhidian != -1)
						{
							// strZhidian sits right after strTo, so the name follows it. Otherwise
							// the name is the text between strTo and strZhidian.
							if(indexZhidian == 1)
							{
								str = callStr.substring(indexZhidian+2,length);
							}
							else
							{
								str = callStr.substring(1,indexZhidian);
							}
						}
						else if(length != 1)
						{
							if(indexDeDH != -1)
							{
								str = callStr.substring(index_to+1,indexDeDH);
							}
							else if(indexDeHM != -1)
							{
								str = callStr.substring(index_to+1,indexDeHM);
							}
							else
							{
								str = callStr.substring(index_to+1);
							}
						}
						else
						{
							// The text is strTo alone and is returned unchanged.
							str = callStr;
						}
					}
					// 含有“给”但不在开头
					else if(indexDH+2 != index_to && indexBo+1 != index_to && indexBoChu+2 != index_to
							&& indexBoDa != index_to && indexDa+1 != index_to && indexDaChu+2 != index_to && indexHuJiao+2 != index_to
							&& indexHuChu+2 != index_to && indexZhidian+2 != index_to && indexHu+1 != index_to)
					{
						// This branch runs only when strTo does not sit right after a keyword,
						// that is, at a keyword's index plus its length. An absent keyword makes
						// that sum -1 plus the length, so strTo at index 1 fails every +2 test
						// here while one of those keywords is missing. The inner test asks that
						// strTo come at or after the first strDianHua, strBo, strDa, strHu and
						// strZhidian. An absent one is -1 and always passes.
						if(index_to >= indexDH && index_to >= indexBo && index_to >= indexDa && index_to >= indexHu
								&& index_to >= indexZhidian)
						{
							// The name ends at the first strDeDianHua. The first keyword found in
							// this chain sets the start. A keyword after the last strDeDianHua
							// makes the text before it be parsed again. A keyword between them
							// makes the text from the keyword on be parsed again.
							if(indexDeDH != -1)
							{
								if(indexBoDaDH != -1)
								{
									if(indexBoDaDH < indexDeDH)
									{
										str = callStr.substring(indexBoDaDH+4,indexDeDH);
									}
									else if(indexBoDaDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBoDaDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoDaDH),context);
									}
								}
								else if(indexBoChuDH != -1)
								{
									if(indexBoChuDH < indexDeDH)
									{
										str = callStr.substring(indexBoChuDH+4,indexDeDH);
									}
									else if(indexBoChuDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBoChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChuDH),context);
									}
								}
								else if(indexDaChuDH != -1)
								{
									if(indexDaChuDH < indexDeDH)
									{
										str = callStr.substring(indexDaChuDH+4,indexDeDH);
									}
									else if(indexDaChuDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexDaChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexDaChuDH),context);
									}
								}
								else if(indexBoDH != -1)
								{
									if(indexBoDH < indexDeDH)
									{
										str = callStr.substring(indexBoDH+3,indexDeDH);
									}
									else if(indexBoDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBoDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoDH),context);
									}
								}
								else if(indexHuDH != -1)
								{
									if(indexHuDH < indexDeDH)
									{
										str = callStr.substring(indexHuDH+3,indexDeDH);
									}
									else if(indexHuDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexHuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuDH),context);
									}
								}
								else if(indexDaDH != -1)
								{
									if(indexDaDH < indexDeDH)
									{
										str = callStr.substring(indexDaDH+3,indexDeDH);
									}
									else if(indexDaDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexDaDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChuDH),context);
									}
								}
								else if(indexHuChuDH != -1)
								{
									if(indexHuChuDH < indexDeDH)
									{
										str = callStr.substring(indexHuChuDH+4,indexDeDH);
									}
									else if(indexHuChuDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexHuChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuChuDH),context);
									}
								}
								else if(indexHuJiaoDH != -1)
								{
									if(indexHuJiaoDH < indexDeDH)
									{
										str = callStr.substring(indexHuJiaoDH+4,indexDeDH);
									}
									else if(indexHuJiaoDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexHuJiaoDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuJiaoDH),context);
									}
								}
								else if(indexZhiDH != -1)
								{
									if(indexZhiDH < indexDeDH)
									{
										str = callStr.substring(indexZhiDH+4,indexDeDH);
									}
									else if(indexZhiDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexZhiDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexZhiDH),context);
									}
								}
								else if(indexBoChuDH != -1)
								{
									if(indexBoChuDH < indexDeDH)
									{
										str = callStr.substring(indexBoChuDH+4,indexDeDH);
									}
									else if(indexBoChuDH > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBoChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChuDH),context);
									}
								}
								else if(indexBoDa != -1)
								{
									if(indexBoDa < indexDeDH)
									{
										str = callStr.substring(indexBoDa+2,indexDeDH);
									}
									else if(indexBoDa > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBoDa),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoDa),context);
									}
								}
								else if(indexBoChu != -1)
								{
									if(indexBoChu < indexDeDH)
									{
										str = callStr.substring(indexBoChu+2,indexDeDH);
									}
									else if(indexBoChu > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBoChu),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChu),context);
									}
								}
								else if(indexDaChu != -1)
								{
									if(indexDaChu < indexDeDH)
									{
										str = callStr.substring(indexDaChu+2,indexDeDH);
									}
									else if(indexDaChu > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexDaChu),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexDaChu),context);
									}
								}
								else if(indexHuChu != -1)
								{
									if(indexHuChu < indexDeDH)
									{
										str = callStr.substring(indexHuChu+2,indexDeDH);
									}
									else if(indexHuChu > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexHuChu),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuChu),context);
									}
								}
								else if(indexHuJiao != -1)
								{
									if(indexHuJiao < indexDeDH)
									{
										str = callStr.substring(indexHuJiao+2,indexDeDH);
									}
									else if(indexHuJiao > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexHuJiao),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuJiao),context);
									}
								}
								else if(indexZhidian != -1)
								{
									if(indexZhidian < indexDeDH)
									{
										str = callStr.substring(indexZhidian+2,indexDeDH);
									}
									else if(indexZhidian > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexZhidian),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexZhidian),context);
									}
								}
								else if(indexDa != -1)
								{
									if(indexDa < indexDeDH)
									{
										str = callStr.substring(indexDa+1,indexDeDH);
									}
									else if(indexDa > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexDa),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexDa),context);
									}
								}
								else if(indexBo != -1)
								{
									if(indexBo < indexDeDH)
									{
										str = callStr.substring(indexBo+1,indexDeDH);
									}
									else if(indexBo > lastIndexDeDH)
									{
										str = parseCall(callStr.substring(0,indexBo),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBo),context);
									}
								}
								else
								{
									// No keyword is present. Since strTo is not at the start, the
									// name is everything before strDeDianHua.
									str = callStr.substring(0,indexDeDH);
								}
							}
							else if(indexDeHM != -1)
							{
								// These are the same rules as above, with strDeHaoMa as the end
								// marker.
								if(indexBoDaDH != -1)
								{
									if(indexBoDaDH < indexDeHM)
									{
										str = callStr.substring(indexBoDaDH+4,indexDeHM);
									}
									else if(indexBoDaDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBoDaDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoDaDH),context);
									}
								}
								else if(indexBoChuDH != -1)
								{
									if(indexBoChuDH < indexDeHM)
									{
										str = callStr.substring(indexBoChuDH+4,indexDeHM);
									}
									else if(indexBoChuDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBoChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChuDH),context);
									}
								}
								else if(indexDaChuDH != -1)
								{
									if(indexDaChuDH < indexDeHM)
									{
										str = callStr.substring(indexDaChuDH+4,indexDeHM);
									}
									else if(indexDaChuDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexDaChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexDaChuDH),context);
									}
								}
								else if(indexBoDH != -1)
								{
									if(indexBoDH < indexDeHM)
									{
										str = callStr.substring(indexBoDH+3,indexDeHM);
									}
									else if(indexBoDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBoDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoDH),context);
									}
								}
								else if(indexHuDH != -1)
								{
									if(indexHuDH < indexDeHM)
									{
										str = callStr.substring(indexHuDH+3,indexDeHM);
									}
									else if(indexHuDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexHuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuDH),context);
									}
								}
								else if(indexDaDH != -1)
								{
									if(indexDaDH < indexDeHM)
									{
										str = callStr.substring(indexDaDH+3,indexDeHM);
									}
									else if(indexDaDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexDaDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChuDH),context);
									}
								}
								else if(indexHuChuDH != -1)
								{
									if(indexHuChuDH < indexDeHM)
									{
										str = callStr.substring(indexHuChuDH+4,indexDeHM);
									}
									else if(indexHuChuDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexHuChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuChuDH),context);
									}
								}
								else if(indexHuJiaoDH != -1)
								{
									if(indexHuJiaoDH < indexDeHM)
									{
										str = callStr.substring(indexHuJiaoDH+4,indexDeHM);
									}
									else if(indexHuJiaoDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexHuJiaoDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuJiaoDH),context);
									}
								}
								else if(indexZhiDH != -1)
								{
									if(indexZhiDH < indexDeHM)
									{
										str = callStr.substring(indexZhiDH+4,indexDeHM);
									}
									else if(indexZhiDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexZhiDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexZhiDH),context);
									}
								}
								else if(indexBoChuDH != -1)
								{
									if(indexBoChuDH < indexDeHM)
									{
										str = callStr.substring(indexBoChuDH+4,indexDeHM);
									}
									else if(indexBoChuDH > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBoChuDH),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChuDH),context);
									}
								}
								else if(indexBoDa != -1)
								{
									if(indexBoDa < indexDeHM)
									{
										str = callStr.substring(indexBoDa+2,indexDeHM);
									}
									else if(indexBoDa > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBoDa),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoDa),context);
									}
								}
								else if(indexBoChu != -1)
								{
									if(indexBoChu < indexDeHM)
									{
										str = callStr.substring(indexBoChu+2,indexDeHM);
									}
									else if(indexBoChu > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBoChu),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBoChu),context);
									}
								}
								else if(indexDaChu != -1)
								{
									if(indexDaChu < indexDeHM)
									{
										str = callStr.substring(indexDaChu+2,indexDeHM);
									}
									else if(indexDaChu > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexDaChu),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexDaChu),context);
									}
								}
								else if(indexHuChu != -1)
								{
									if(indexHuChu < indexDeHM)
									{
										str = callStr.substring(indexHuChu+2,indexDeHM);
									}
									else if(indexHuChu > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexHuChu),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuChu),context);
									}
								}
								else if(indexHuJiao != -1)
								{
									if(indexHuJiao < indexDeHM)
									{
										str = callStr.substring(indexHuJiao+2,indexDeHM);
									}
									else if(indexHuJiao > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexHuJiao),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexHuJiao),context);
									}
								}
								else if(indexZhidian != -1)
								{
									if(indexZhidian < indexDeHM)
									{
										str = callStr.substring(indexZhidian+2,indexDeHM);
									}
									else if(indexZhidian > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexZhidian),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexZhidian),context);
									}
								}
								else if(indexDa != -1)
								{
									if(indexDa < indexDeHM)
									{
										str = callStr.substring(indexDa+1,indexDeHM);
									}
									else if(indexDa > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexDa),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexDa),context);
									}
								}
								else if(indexBo != -1)
								{
									if(indexBo < indexDeHM)
									{
										str = callStr.substring(indexBo+1,indexDeHM);
									}
									else if(indexBo > lastIndexDeHM)
									{
										str = parseCall(callStr.substring(0,indexBo),context);
									}
									else
									{
										str = parseCall(callStr.substring(indexBo),context);
									}
								}
								else
								{
									str = callStr.substring(0,indexDeHM);
								}
							}
							else if(indexBoDaDH != -1)
							{
								str = callStr.substring(indexBoDaDH+4);
							}
							else if(indexBoChuDH != -1)
							{
								str = callStr.substring(indexBoChuDH+4);
							}
							else if(indexDaChuDH != -1)
							{
								str = callStr.substring(indexDaChuDH+4);
							}
							else if(indexHuChuDH != -1)
							{
								str = callStr.substring(indexHuChuDH+4);
							}
							else if(indexHuJiaoDH != -1)
							{
								str = callStr.substring(indexHuJiaoDH+4);
							}
							else if(indexZhiDH != -1)
							{
								str = callStr.substring(indexZhiDH+4);
							}
							else if(indexBoDH != -1)
							{
								str = callStr.substring(indexBoDH+3);
							}
							else if(indexDaDH != -1)
							{
								str = callStr.substring(indexDaDH+3);
							}
							else if(indexHuDH != -1)
							{
								str = callStr.substring(indexHuDH+3);
							}
							else if(indexBoDa != -1)
							{
								str = callStr.substring(indexBoDa+2);
							}
							else if(indexBoChu != -1)
							{
								str = callStr.substring(indexBoChu+2);
							}
							else if(indexDaChu != -1)
							{
								str = callStr.substring(indexDaChu+2);
							}
							else if(indexHuJiao != -1)
							{
								str = callStr.substring(indexHuJiao+2);
							}
							else if(indexHuChu != -1)
							{
								str = callStr.substring(indexHuChu+2);
							}
							else if(indexZhidian != -1)
							{
								str = callStr.substring(indexZhidian+2);
							}
							else
							{
								// No keyword is present, so the whole text is returned.
								str = callStr;
							}
						}
						else
						{
							// strTo comes before some keyword. Parsing again from strTo drops the
							// text in front of it, and the new call takes the branch for text that
							// starts with strTo.
							str = parseCall(callStr.substring(index_to),context);
						}
					}
					else if(index_to != length-1)
					{
						// strTo sits right after a keyword and is not last. The text is parsed
						// again from strTo onward.
						str = parseCall(callStr.substring(index_to),context);
					}
					else
					{
						// strTo is the last character, so the text before it is parsed again.
						str = parseCall(callStr.substring(0,index_to),context);
					}
				}
				// 没有“给”
				else if(indexBoDaDH == -1 && indexBoDa == -1 && indexBoChu == -1 && indexBo == -1 && indexDa == -1
						&& indexDaChu == -1 && indexHu == -1 && indexHuChu == -1 && indexHuJiao == -1 && indexZhidian == -1
						&& indexBoChuDH == -1 && indexDaChuDH == -1 && indexHuJiaoDH == -1
						&& indexHuChuDH == -1 && indexZhiDH == -1 && indexDaDH == -1
						&& indexBoDaDH == -1 && indexHuDH == -1)
				{
					// There is no strTo and no keyword in any form, so the whole trimmed text is
					// taken as the name.
					str = callStr;
				}
				else
				{
					// Keywords are present but strTo is not. Prepending strTo sends the recursive
					// call into the branch for text that starts with strTo. Worked example: "ABC"
					// + strBoDaDianHua becomes strTo + "ABC" + keyword, which gives "ABC".
					String strTemp = strTo + callStr;
					str = parseCall(strTemp, context);
				}
			}
			else
			{
				// 去掉结尾的标点后重新解析
				str = parseCall(callStr.substring(0, length-1),context);
			}
		}
		catch (Exception e) {
			// Any exception thrown in the branches ends up here. The usual one is
			// StringIndexOutOfBoundsException from substring, when a keyword index is -1 or a
			// start index lies past its end index. The result becomes empty and is turned into a
			// prompt below, so the caller never sees the exception.
			str = "";
		}
		// This runs after every path, the catch included. A nested parseCall has already swapped
		// its own empty result for a prompt, so the prompts are picked here only when this call's
		// own branch left str empty. The choice then rests on the keywords found in the text this
		// call received, which for a nested call is a shortened or prefixed copy.
		if("".equals(str))
		{
			if((indexBoDaDH == -1)&&(indexBoChuDH == -1)&&(indexDaChuDH == -1) && (indexHuChuDH == -1) && (indexHuJiaoDH == -1) && (indexZhidian == -1) && (indexBoDH == -1) && (indexDaDH == -1) && (indexHuDH == -1) &&
					(indexBoDa == -1)&&(indexBoChu == -1) && (indexBo == -1) &&(indexDaChu == -1) && (indexDa == -1) && (indexHuJiao == -1) && (indexHuChu == -1) && (indexZhidian == -1))
			{
				// No call keyword of any kind was found, so the text is reported as an unknown
				// command.
				str = context.getString(R.string.voice_unkown_command);
			}
			else
			{
				// A call keyword was found but no name came out, so the user is asked whom to
				// call.
				str = context.getString(R.string.voice_who_want_to);
			}
		}
		// The result is either the extracted text or one of the two prompt strings; nothing else
		// marks which it is.
		return str;
	}
}
