/*
 * Turns one line of recognized speech into what a phone action needs: parseCall returns the name
 * or number to call, or a prompt string; parseSms returns a map with a recipient, a message body
 * and flags; parseApp returns a map with an app name and whether it matched a name from
 * Util.getAllAppNames. Each method trims the text, loads its keywords from string resources
 * through the Context, finds them with indexOf and lastIndexOf, and cuts substrings at fixed
 * character offsets from those positions. Text that fits no known shape is rewritten and parsed
 * again by a recursive call: a trailing punctuation mark is removed, a keyword is prepended, or
 * the text is cut at a keyword. The three methods are static, keep no fields and do not call each
 * other, and exceptions thrown while slicing become a prompt, an error result or a not-found
 * result.
 */
package com.quarenia.common;

import android.content.Context;

import com.quarenia.R;

import java.util.HashMap;

/**
 * 解释接收到的指令，主要针对语音识别返回的拨打电话指令
 */
public class ParseUtil {

	/**
	 * 从拨打电话的语音指令中取出联系人名称；取不到时返回提示语
	 */
	public static String parseCall(String text, Context context) {
		// callStr is the trimmed input, so the startsWith and endsWith tests below see the first
		// and last spoken characters rather than blanks. The trim and every resource lookup here
		// run before the try block, so a null text throws straight to the caller instead of
		// becoming a prompt.
		String callStr = text.trim();
		// Every keyword comes from string resources and is compared with exact indexOf matches.
		// The cuts below step past each match by a fixed count: 1 for strBo, strDa and strHu; 2
		// for strDianHua, strZhidian and the two-word verb forms; 3 for strDaDianHua,
		// strBoDianHua, strHuDianHua, strDeDianHua and strDeHaoMa; 4 for the other compound forms.
		// A resource must keep the width that its offset expects.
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
		// strMe and strUs matter only at index 1, right after a leading strTo. There they tell the
		// compound-keyword branches that the keyword may follow them rather than follow a name.
		String strMe = context.getString(R.string.action_me);
		String strUs = context.getString(R.string.action_us);

		// First positions of every keyword, or -1 when absent. They belong to this call only: each
		// recursive call works on a shorter or rewritten string and computes its own set, so none
		// of these values can be carried across calls.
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

		// Last positions. Comparing first and last tells one occurrence from several, and the last
		// position picks the verb or suffix closest to the end when a keyword repeats.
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

		// str stays empty until a branch assigns a slice or a recursive result. An empty value
		// after the try block is turned into one of two prompt strings at the end.
		int length = callStr.length();
		String str = "";

		// The catch below turns any exception raised while slicing into an empty result, which
		// later becomes a prompt. Most slices use keyword positions directly, so a missing keyword
		// (-1) or two edges in the wrong order end up there.
		try {
			// A trailing full stop, comma or exclamation mark, in ASCII or full-width form, sends
			// control to the final else. That else removes exactly one character and parses again,
			// so several trailing marks are removed one per call.
			if(!callStr.endsWith("。") && !callStr.endsWith("!") && !callStr.endsWith(",") && !callStr.endsWith("，") && !callStr.endsWith(".") && !callStr.endsWith("！"))
			{
				// Three shapes follow. In the first, strTo is present, split by whether it leads
				// the text. In the second, there is neither strTo nor any verb, and the whole text
				// is the target. In the third, a verb appears without strTo, and strTo is
				// prepended before parsing again.
				if(index_to != -1)
				{
					// With strTo leading, index_to is 0 and index 1 is the first character after
					// it. That is why so many slices below begin at 1: the code treats strTo as a
					// single character.
					if(callStr.startsWith(strTo))
					{
						// When strDianHua is present it is the anchor, and the name sits next to
						// it or next to the verb that goes with it. Without strDianHua, the verbs
						// alone decide, in the block after this one.
						if(indexDH != -1)
						{
							// Only one strDianHua: indexDH is the single right edge used by the
							// verb fallbacks further down.
							if(indexDH == lastIndexDH)
							{
								// 只出现一次“电话”
								if(indexBoDaDH != -1)
								{
									// Compound call keywords are tried in a fixed order:
									// strBoDaDianHua, strBoChuDianHua, strDaChuDianHua,
									// strHuJiaoDianHua, strHuChuDianHua, strZhiDianDianHua,
									// strDaDianHua, strBoDianHua, strHuDianHua. Only the first one
									// present is used, so reordering the branches changes which
									// keyword wins. This test asks whether index 1, right after
									// strTo, holds neither strMe nor strUs.
									if(indexMe != 1 && indexUs != 1)
									{
										// The keyword follows strTo directly, so the name comes
										// after it. The cut starts 4 past indexBoDaDH and ends at
										// strDeHaoMa or at the end of the text. Example: keyword
										// at 1, callStr length 9, no strDeHaoMa gives substring(5,
										// 9), a four-character name.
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
											// A strDeHaoMa that comes before the keyword ends the
											// name, so that suffix is not part of the result.
											// Example: strTo at 0, name at 1..3, strDeHaoMa at 4,
											// keyword at 7 gives substring(1, 4).
											str = callStr.substring(1,indexDeHM);
										}
										else
										{
											// Otherwise the name is everything between strTo and
											// the keyword; a strDeHaoMa after the keyword plays no
											// part.
											str = callStr.substring(1,indexBoDaDH);
										}
									}
									else if(indexBoDaDH != indexMe+1 && indexBoDaDH != indexUs+2)
									{
										// Reached when strMe or strUs sits at index 1. If the
										// keyword is not at indexMe+1 or indexUs+2 (directly
										// behind them under the widths the code expects), the text
										// after strTo is still cut as the name, ending at
										// strDeHaoMa or at the keyword.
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
										// The keyword stands directly behind strMe or strUs, so no
										// name lies before it. The target is read from 4 past the
										// keyword up to strDeHaoMa or the end of the text.
										str = callStr.substring(indexBoDaDH+4,indexDeHM);
									}
									else
									{
										str = callStr.substring(indexBoDaDH+4,length);
									}
								}
								else if(indexBoChuDH != -1)
								{
									// strBoChuDianHua runs the same three-way decision as the
									// strBoDaDianHua branch, with its own index and the same
									// four-character skip. Any change to the cut rules has to be
									// repeated in each of these nine sibling branches.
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
									// strDaChuDianHua uses the same layout. Example with strUs at
									// 1 and the keyword at 3 (indexUs + 2): the keyword directly
									// follows strUs, so both earlier tests fail and the name is
									// read from index 7.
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
									// strHuJiaoDianHua uses the same layout. Example with strMe at
									// 1 and the keyword at 2 (indexMe + 1): the first two tests
									// fail, so the name is read from index 6 to strDeHaoMa or the
									// end.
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
									// strHuChuDianHua uses the same layout, with a four-character
									// skip past the keyword.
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
									// strZhiDianDianHua is the last of the four-character compound
									// keywords. Because it is checked after the others, a sentence
									// that holds both it and strBoDaDianHua is cut at
									// strBoDaDianHua.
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
									// From strDaDianHua on, the compound keywords are skipped by 3
									// instead of 4. Example: strDaDianHua at 1, callStr length 8,
									// no strDeHaoMa gives substring(4, 8).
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
									// strBoDianHua uses the same layout with a three-character
									// skip.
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
									// strHuDianHua is the last compound branch. When none of the
									// nine compound keywords occurs, the single verbs below are
									// paired with the lone strDianHua.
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
									// No compound keyword is present at this point, so the
									// enclosing test reduces to "none of strBo, strBoDa, strBoChu
									// occurs". This test likewise reduces to "neither strDa nor
									// strDaChu occurs". Because the outer tests run first, the
									// strBo family wins over strDa, and strDa wins over strHu,
									// when several families are present.
									if(indexDa == -1 && indexDaChu == -1 || indexBoDaDH != -1 || indexDaChuDH != -1)
									{
										// Only strHuJiao and strHuChu are tested here, since the
										// compound indexes are already -1. A bare strHu does not
										// leave this branch, so it is handled by the strZhidian or
										// plain-strTo rules below.
										if(indexHuJiao == -1 && indexHuChu == -1 || indexHuJiaoDH != -1 || indexHuChuDH != -1 || indexHuChuDH != -1)
										{
											// strZhidian is present without strZhiDianDianHua. The
											// name then lies either between strZhidian and
											// strDianHua, or between strTo and the first of
											// strDeDianHua, strDeHaoMa and strDianHua.
											if(indexZhidian != -1 && indexZhiDH == -1)
											{
												// When Util.strCount returns 1 for strZhidian in
												// callStr, the simple split on its side of
												// strDianHua is used. Other counts fall to the first
												// and last position tests below.
												if(Util.strCount(strZhidian, callStr) == 1)
												{
													// strZhidian comes before strDianHua, so the name
													// starts 2 past it. It ends at strDeDianHua,
													// strDeHaoMa or strDianHua, checked in that order.
													// Example: strTo at 0, strZhidian at 1, name at
													// 3..5, strDianHua at 6 gives substring(3, 6).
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
														// strZhidian comes after strDianHua, so the name is
														// between strTo and the first edge found:
														// strDeDianHua before strDeHaoMa before strDianHua.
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
													// Several strZhidian, with the first already after
													// strDianHua: the same strTo-to-edge cut applies.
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
													// All strZhidian come before strDianHua. The last
													// one is nearest to the name, so the cut starts 2
													// past lastIndexZhidian.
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
													// strZhidian appears on both sides of strDianHua.
													// The text from the last strZhidian on is dropped
													// and the prefix parsed again, which leaves one of
													// the simpler shapes.
													str = parseCall(callStr.substring(0,lastIndexZhidian),context);
												}
											}
											else if(indexDeDH != -1)
											{
												// No strZhidian: a strDeDianHua, then a strDeHaoMa,
												// closes the name that starts after strTo.
												str = callStr.substring(1,indexDeDH);
											}
											else if(indexDeHM != -1)
											{
												str = callStr.substring(1,indexDeHM);
											}
											else if(indexDH != index_to+1)
											{
												// No suffix: when strDianHua is not directly after
												// strTo, the name is the text between them.
												str = callStr.substring(1,indexDH);
											}
											else if(indexDH != length-2)
											{
												// strDianHua directly follows strTo, so the name is
												// looked for after it, 2 past indexDH, unless
												// strDianHua ends the text.
												str = callStr.substring(indexDH+2);
											}
											else
											{
												// Only reached when callStr is strTo followed
												// directly by strDianHua and nothing else (indexDH
												// 1, length 3); callStr itself is returned.
												str = callStr;
											}
										}
										else if(Util.strCount(strHu, callStr) == 1)
										{
											// Reached when strHuJiao or strHuChu occurs. With one
											// strHu counted and lying before strDianHua, the name
											// starts 2 past it. Example: strTo at 0, strHu at 1,
											// name at 3..4, strDianHua at 5 gives substring(3, 5).
											// With strHu after strDianHua, the name runs from
											// strTo.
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
											// Several strHu, with the first after strDianHua: the
											// name is between strTo and the first edge keyword.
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
											// All strHu come before strDianHua: the cut starts 2
											// past the last strHu and ends at the first edge.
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
											// strHu appears on both sides of strDianHua: parse
											// again on the text before the last strHu.
											str = parseCall(callStr.substring(0,lastIndexHu),context);
										}
									}
									else if(Util.strCount(strDa, callStr) == 1)
									{
										// One strDa. Before strDianHua, the name starts 2 past
										// strDa when strDaChu occurs, else 1 past it; after
										// strDianHua, the name runs from strTo to the first edge.
										// Example: strTo at 0, strDa at 1, no strDaChu, name at
										// 2..4, strDianHua at 5 gives substring(2, 5).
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
										// Several strDa, with the first after strDianHua:
										// strTo-to-edge cut.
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
										// All strDa come before strDianHua: the cut starts past
										// the last strDa, by 2 when strDaChu is present, else by
										// 1.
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
										// strDa appears on both sides of strDianHua: parse the
										// prefix before the last strDa again.
										str = parseCall(callStr.substring(0,lastIndexDa),context);
									}
								}
								else if(Util.strCount(strBo, callStr) == 1)
								{
									// One strBo. Before strDianHua, a bare strBo is skipped by 1
									// and a strBoDa or strBoChu form by 2. Example: strTo at 0,
									// strBo at 1 with strBoDa present, name at 3..5, strDianHua at
									// 6 gives substring(3, 6).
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
									// Several strBo, with the first after strDianHua:
									// strTo-to-edge cut.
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
									// All strBo come before strDianHua: the cut starts past the
									// last strBo, with the same 1-or-2 skip.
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
									// strBo appears on both sides of strDianHua, so the prefix
									// before the last strBo is parsed again. That prefix still
									// starts with strTo and holds the one strDianHua, so the
									// single-occurrence rules apply to it.
									str = parseCall(callStr.substring(0,lastIndexBo),context);
								}
							}
							// “电话”出现多次
							else if(indexBoDaDH != -1)
							{
								// strDianHua occurs more than once. For each compound keyword the
								// branches below ask, in order: does the last strDianHua belong to
								// the last keyword, does the first strDianHua belong to the first
								// keyword, is the keyword single, and where do the suffixes lie.
								// Here lastIndexBoDaDH + 2 == lastIndexDH means the last
								// strDianHua is the tail of the last keyword.
								if(lastIndexBoDaDH+2 == lastIndexDH)
								{
									// That trailing keyword is dropped and the prefix parsed
									// again. Example: strBoDaDianHua at 6, with its strDianHua at
									// 8 equal to lastIndexDH, means the retry sees substring(0,
									// 6).
									str = parseCall(callStr.substring(0, lastIndexBoDaDH),context);
								}
								else if(indexDH == indexBoDaDH+2)
								{
									// The first strDianHua is inside the first keyword, so the
									// name follows that keyword (4 on). It ends at the last
									// strDeDianHua, else the last strDeHaoMa, else the last
									// strDianHua.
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
									// A single keyword, with strDianHua repeated elsewhere. A
									// suffix before the keyword means the name is between strTo
									// and that suffix; a suffix after it means the name is between
									// the keyword and the suffix; without a suffix, the name runs
									// from strTo to the keyword.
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
									// The keyword repeats and strDeDianHua is present. If the last
									// suffix comes before the first keyword, the cut runs from
									// strTo to the first suffix. If it comes after the last
									// keyword, the name starts 4 past that keyword. Example:
									// keywords at 1 and 10 with lastIndexDeDH 15 give
									// substring(14, 15).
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
									// The keyword repeats and there is no suffix: the span from
									// the start of the first keyword to the start of the last one
									// is returned.
									str = callStr.substring(indexBoDaDH,lastIndexBoDaDH);
								}
							}
							else if(indexBoChuDH != -1)
							{
								// strBoChuDianHua with repeated strDianHua: same four questions as
								// the strBoDaDianHua branch, with offsets 2 and 4.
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
								// strBoDianHua: its strDianHua starts 1 past the keyword
								// (lastIndexBoDH + 1 == lastIndexDH) and the name 3 past it. The
								// decision order matches the four-character branches.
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
											str = callStr.substring(1,lastIndexDeDH);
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
								// strDaChuDianHua: four-character keyword with strDianHua at
								// offset 2, same decision order.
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
								// strHuChuDianHua: same decision order and offsets as
								// strDaChuDianHua.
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
								// strZhiDianDianHua: same decision order; lastIndexZhiDH + 2 ==
								// lastIndexDH marks a trailing keyword to drop.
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
								// strHuJiaoDianHua: same decision order, with offsets 2 and 4.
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
									if(lastIndexDeHM < indexHuJiaoDH)
									{
										str = callStr.substring(1,indexDeHM);
									}
									else if(lastIndexDeHM > lastIndexHuJiaoDH)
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
								// strHuDianHua: three-character keyword, with offsets 1 and 3.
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
								// strDaDianHua, taken only when strBoDaDianHua is absent, with
								// offsets 1 and 3. Example: strDaDianHua at 1 and at 9 with
								// lastIndexDH 10, which equals 9 + 1, so the retry sees
								// substring(0, 9).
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
								// No compound keyword, with repeated strDianHua. Since every
								// compound index is -1 by now, the enclosing test and this one
								// reduce to "no strBo family" and "no strDa family". As on the
								// single path, strBo wins over strDa, and strDa over strHu, when
								// several are present.
								if(indexDa == -1 && indexDaChu == -1 || indexBoDaDH != -1 || indexDaDH != -1 || indexDaChuDH != -1)
								{
									// Unlike the single-strDianHua path, this test includes the
									// bare strHu, so any strHu sends control to the strHu chain
									// below.
									if(indexHu == -1 && indexHuChu == -1 && indexHuJiao == -1 || indexHuChuDH != -1 || indexHuDH != -1 || indexHuJiaoDH != -1)
									{
										if(indexZhidian != -1 && indexZhiDH == -1)
										{
											// Every strDianHua lies before the first strZhidian.
											// The tail from strZhidian on is dropped, and the
											// prefix, which keeps all strDianHua, is parsed again.
											if(indexZhidian > lastIndexDH)
											{
												str = parseCall(callStr.substring(0, indexZhidian),context);
											}
											else if(lastIndexZhidian < indexDH)
											{
												// All strZhidian come before the first strDianHua.
												// The name starts 2 past the last one and ends at
												// the last strDeDianHua, the last strDeHaoMa, or the
												// last strDianHua.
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
												// One strZhidian lies between strDianHua
												// occurrences. A suffix before it bounds a name that
												// starts after strTo; otherwise the name starts 2
												// past strZhidian. Example: strZhidian at 4,
												// lastIndexDeDH 9 gives substring(6, 9).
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
													if(lastIndexDeHM < indexZhidian)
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
												// Several strZhidian lie among the strDianHua, with
												// strDeDianHua present. If the last suffix comes
												// before the last strZhidian, the first strZhidian
												// and that suffix bound the name when they are in
												// that order; otherwise strTo and the first suffix
												// bound it. A suffix after the last strZhidian
												// starts the cut 2 past it.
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
												// Same rule, with strDeHaoMa as the suffix.
												if(lastIndexDeHM < lastIndexZhidian)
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
												// No suffix: the name runs from 2 past the last
												// strZhidian to the last strDianHua.
												str = callStr.substring(lastIndexZhidian+2,lastIndexDH);
											}
										}
										else if(indexDeDH != -1)
										{
											// No strZhidian. If strDianHua is at index 1 and the
											// suffix does not follow it immediately, the name is
											// between strDianHua (2 on) and strDeDianHua;
											// otherwise it is between strTo and strDeDianHua.
											// Example: indexDH 1, indexDeDH 6 gives substring(3,
											// 6).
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
											// Same rule, with strDeHaoMa.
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
											// No suffix: the name ends at the first strDianHua
											// when that is not directly after strTo.
											str = callStr.substring(1,indexDH);
										}
										else
										{
											// strDianHua directly follows strTo: everything after
											// strTo is returned.
											str = callStr.substring(1,length);
										}
									}
									else if(indexHu > lastIndexDH)
									{
										// The strHu family is present. If the first strHu lies
										// after every strDianHua, the text from it on is dropped
										// and the prefix parsed again.
										str = parseCall(callStr.substring(0, indexHu),context);
									}
									else if(lastIndexHu < indexDH)
									{
										// All strHu come before the first strDianHua. The name
										// starts past the last strHu, by 1 for a bare strHu and by
										// 2 when strHuChu or strHuJiao occurs, and ends at the
										// last suffix or the last strDianHua.
										if(indexDeDH != -1)
										{
											if(indexHuChu == -1 && indexHuJiao == -1)
											{
												str = callStr.substring(lastIndexHu+1,lastIndexDeDH);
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
												str = callStr.substring(lastIndexHu+1,lastIndexDeHM);
											}
											else
											{
												str = callStr.substring(lastIndexHu+2,lastIndexDeHM);
											}
										}
										else if(indexHuChu == -1 && indexHuJiao == -1)
										{
											str = callStr.substring(lastIndexHu+1,lastIndexDH);
										}
										else
										{
											str = callStr.substring(lastIndexHu+2,lastIndexDH);
										}
									}
									else if(indexHu == lastIndexHu)
									{
										// One strHu lies among the strDianHua. A suffix before it
										// bounds a name after strTo; otherwise the same 1-or-2
										// skip past strHu applies.
										if(indexDeDH != -1)
										{
											if(lastIndexDeDH < indexHu)
											{
												str = callStr.substring(1,lastIndexDeDH);
											}
											else if(indexHuChu == -1 && indexHuJiao == -1)
											{
												str = callStr.substring(indexHu+1,lastIndexDeDH);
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
												str = callStr.substring(indexHu+1,lastIndexDeHM);
											}
											else
											{
												str = callStr.substring(indexHu+2,lastIndexDeHM);
											}
										}
										else if(indexHuChu == -1 && indexHuJiao == -1)
										{
											str = callStr.substring(indexHu+1,lastIndexDH);
										}
										else
										{
											str = callStr.substring(indexHu+2,lastIndexDH);
										}
									}
									else if(indexDeDH != -1)
									{
										// Several strHu, with strDeDianHua present. If the last
										// suffix lies between the first and last strHu, parsing
										// restarts on the text ending 3 past that suffix, which
										// keeps the suffix and drops the later strHu clause. If it
										// comes before every strHu, the name runs from strTo to
										// the first suffix.
										if(lastIndexDeDH < lastIndexHu)
										{
											if(indexHu < lastIndexDeDH)
											{
												str = parseCall(callStr.substring(0, lastIndexDeDH+3),context);
											}
											else
											{
												str = callStr.substring(1,indexDeDH);
											}
										}
										else if(indexHuChu != -1)
										{
											// The last suffix follows every strHu. The name starts
											// 2 past the last strHuChu, else 2 past the last
											// strHuJiao, else 2 past the first strDianHua.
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
										// Same rule, with strDeHaoMa and its three-character end.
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
										// No suffix, and the last strHu comes before the last
										// strDianHua. Unless lastIndexHuChu equals lastIndexHu or
										// lastIndexBo, the span from the first to the last
										// strDianHua is returned; otherwise the cut starts 2 past
										// the last strHu.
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
										// The last strHu follows the last strDianHua: keep the
										// text through that strDianHua (lastIndexDH + 2) and parse
										// again.
										str = parseCall(callStr.substring(0, lastIndexDH+2),context);
									}
								}
								else if(indexDa > lastIndexDH)
								{
									// The strDa family is present. If the first strDa lies after
									// every strDianHua it starts a trailing clause, so the prefix
									// before it is parsed again.
									str = parseCall(callStr.substring(0, indexDa),context);
								}
								else if(lastIndexDa < indexDH)
								{
									// All strDa come before the first strDianHua. The cut starts
									// past the last strDa, by 2 when strDaChu occurs anywhere,
									// else by 1.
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
									// One strDa lies among the strDianHua. A suffix before it
									// bounds a name after strTo; otherwise the 1-or-2 skip past
									// strDa applies.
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
									// Several strDa, with strDeDianHua present. A suffix between
									// the first and last strDa triggers a retry on the text
									// through that suffix. A suffix before every strDa gives a
									// strTo-to-first-suffix cut. A suffix after them starts the
									// name past the last strDaChu, by 2, or past the last strDa,
									// by 1.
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
									// No strDeDianHua. When the last strDa begins the last
									// strDaChu the skip is 2, else 1, and the name ends at the
									// last strDianHua.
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
									// strDa follows the last strDianHua: retry on the text ending
									// with that strDianHua.
									str = parseCall(callStr.substring(0, lastIndexDH+2),context);
								}
							}
							else if(indexBo > lastIndexDH)
							{
								// Only the strBo family is left. If the first strBo lies after
								// every strDianHua it marks a trailing clause, and the prefix
								// before it is parsed again.
								str = parseCall(callStr.substring(0, indexBo),context);
							}
							else if(lastIndexBo < indexDH)
							{
								// All strBo come before the first strDianHua: skip 2 past the last
								// strBo when strBoDa or strBoChu occurs, else 1.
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
								// One strBo lies among the strDianHua. A suffix before it bounds a
								// name after strTo; otherwise the skip past strBo applies.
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
								// Several strBo, with strDeDianHua present. A suffix between the
								// first and last strBo triggers a retry through lastIndexDeDH + 3.
								// A suffix before every strBo gives strTo to that suffix. A suffix
								// after them starts 2 past the last strBoDa or strBoChu, else 1
								// past the last strBo.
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
								// Same rule, with strDeHaoMa.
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
								// No suffix. The cut starts 1 past the last strBo, or 2 when the
								// last strBo begins the last strBoDa or strBoChu, and ends at the
								// last strDianHua.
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
								// The last strBo follows the last strDianHua: retry on the text
								// through that strDianHua.
								str = parseCall(callStr.substring(0, lastIndexDH+2),context);
							}
						}
						// 没有“电话”
						else if(indexBo != -1)
						{
							// No strDianHua: the first verb family found (strBo, then strDa,
							// strHu, strZhidian) sets the cut. A verb at index 1 means the name
							// follows it. Example: strBo at 1, no strBoDa or strBoChu, length 6
							// gives substring(2, 6).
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
								// strBo comes later in the text with no two-character form, so the
								// whole text after strTo is returned, verb included.
								str = callStr.substring(1,length);
							}
							else
							{
								// strBo comes later, with strBoDa or strBoChu present: the name is
								// between strTo and strBo.
								str = callStr.substring(1,indexBo);
							}
						}
						else if(indexDa != -1 && indexBoDa == -1)
						{
							// strDa is used only when strBoDa is absent. At index 1 it is skipped
							// by 2 when strDaChu is present, else by 1. Later in the text, the
							// name ends at strDaChu, or without strDaChu everything after strTo is
							// kept.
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
							// strHu at index 1 with a two-character form puts the start of the
							// name at index 3. Later in the text, the name ends at strHu when a
							// form occurs; otherwise everything after strTo is kept.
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
							// strZhidian directly after strTo is skipped by 2; anywhere else it
							// ends the name.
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
							// No verb: the name is what follows strTo, up to strDeDianHua, then
							// strDeHaoMa, else to the end.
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
							// callStr is the single character strTo, and it is returned as it is.
							str = callStr;
						}
					}
					// 含有“给”但不在开头
					else if(indexDH+2 != index_to && indexBo+1 != index_to && indexBoChu+2 != index_to
							&& indexBoDa != index_to && indexDa+1 != index_to && indexDaChu+2 != index_to && indexHuJiao+2 != index_to
							&& indexHuChu+2 != index_to && indexZhidian+2 != index_to && indexHu+1 != index_to)
					{
						// strTo is not first. Reaching here needs strTo not to stand directly
						// behind any verb at the tested offsets; an absent keyword counts as -1,
						// so -1 + 2 = 1 makes that test fail when strTo sits at index 1 and one of
						// those keywords is missing. This test then asks whether strTo lies at or
						// after the first strDianHua, strBo, strDa, strHu and strZhidian (absent
						// ones pass).
						if(index_to >= indexDH && index_to >= indexBo && index_to >= indexDa && index_to >= indexHu
								&& index_to >= indexZhidian)
						{
							// With strDeDianHua present, the first keyword found in the listed
							// order decides the cut. A keyword before the suffix gives the text
							// between them. A keyword after the last suffix retries on the prefix
							// before it. Otherwise the parse retries from the keyword on, which
							// leaves the earlier suffix behind.
							if(indexDeDH != -1)
							{
								if(indexBoDaDH != -1)
								{
									// Example: strBoDaDianHua at 0, name at 4..6, strDeDianHua at
									// 7 gives substring(4, 7).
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
									// Three-character compound keywords (strBoDianHua,
									// strHuDianHua, strDaDianHua) start the name 3 on; the
									// four-character ones above start it 4 on.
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
										str = parseCall(callStr.substring(indexDaDH),context);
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
										// Two-character verbs (strBoDa, strBoChu, strDaChu,
										// strHuChu, strHuJiao, strZhidian) start the name 2 on;
										// strDa and strBo further down start it 1 on.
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
									// No keyword at all: the name is everything before
									// strDeDianHua, starting at index 0.
									str = callStr.substring(0,indexDeDH);
								}
							}
							else if(indexDeHM != -1)
							{
								// Same chain, keyed on strDeHaoMa when there is no strDeDianHua.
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
										str = parseCall(callStr.substring(indexDaDH),context);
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
								// No suffix: the text after the first keyword found, in the order
								// listed, is returned up to the end.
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
								// Nothing to cut at: callStr is returned unchanged.
								str = callStr;
							}
						}
						else
						{
							// A keyword comes after strTo, so the parse starts again from strTo;
							// the text then begins with strTo and the leading rules apply.
							str = parseCall(callStr.substring(index_to),context);
						}
					}
					else if(index_to != length-1)
					{
						// strTo directly follows a verb. If strTo is not the last character,
						// parsing restarts at strTo; if it ends the text, the part before it is
						// parsed instead.
						str = parseCall(callStr.substring(index_to),context);
					}
					else
					{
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
					// Neither strTo nor any verb is present, so the whole trimmed text, such as a
					// bare name or number, is taken as the target.
					str = callStr;
				}
				else
				{
					// A verb appears without strTo. strTo is put in front so that the next call
					// takes the leading-strTo branch.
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
			// Exceptions from the slicing, such as StringIndexOutOfBoundsException when a start
			// passes its end, leave str empty.
			str = "";
		}
		// An empty result, whether from the catch or from a slice with nothing between its edges,
		// is replaced with a resource prompt. Which prompt depends on whether any verb keyword was
		// found in this call's text.
		if("".equals(str))
		{
			// Only the verb indexes of this call decide between the two prompts; the suffix and
			// strDianHua indexes play no part.
			if((indexBoDaDH == -1)&&(indexBoChuDH == -1)&&(indexDaChuDH == -1) && (indexHuChuDH == -1) && (indexHuJiaoDH == -1) && (indexZhidian == -1) && (indexBoDH == -1) && (indexDaDH == -1) && (indexHuDH == -1) &&
					(indexBoDa == -1)&&(indexBoChu == -1) && (indexBo == -1) &&(indexDaChu == -1) && (indexDa == -1) && (indexHuJiao == -1) && (indexHuChu == -1) && (indexZhidian == -1))
			{
				// No verb was found, so the text was not read as a call command.
				str = context.getString(R.string.voice_unkown_command);
			}
			else
			{
				// A verb was found but no target could be cut, so the voice_who_want_to prompt is
				// returned.
				str = context.getString(R.string.voice_who_want_to);
			}
		}
		// Callers receive a name, a number or one of the two prompt strings, and have to compare
		// with those resources to tell them apart.
		return str;
	}


	/**
	 * 解析语音文字（只能解析短信内容）
	 * @param context 上下文
	 * @param content 识别出的文字
	 * @return 解析结果：isError、contactName、smsContent、isFound
	 */
	public static HashMap<String, Object> parseSms(Context context, String content) {
        // content is trimmed in place, so every position below refers to the trimmed text. The
        // trim and the lookups up to the try block run outside the catch, so a null content throws
        // to the caller.
        content = content.trim();
		String contactName = "";
		String smsContent = "";
        // The contact names are fetched once per call as one String and passed to
        // Util.isStartWithContact. The code reads a null result as "no contact starts this text"
        // and any other result as the contact to use. Recursive calls fetch the names again.
        String allContact = Util.getContactName(context);
		boolean isFound = false;
		boolean IsError = false;
        // The cuts skip past each keyword by a fixed count: 1 for actionTo, actionShuo, actionBa
        // and actionFa; 2 for actionDuanXin, actionFaSong and actionWoYao; 3 for actionDeDianHua
        // and actionDeHaoMa. A resource of another width shifts every cut that uses it.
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

		// Every return either passes this map back with the four keys isError, contactName,
		// smsContent and isFound, or returns the map of a recursive call, which is built the same
		// way.
		HashMap<String, Object> smsMap = new HashMap<String, Object>();
		// Positions are taken before the punctuation and actionTo checks. Both of those checks
		// return through a recursive call, which recomputes the positions on its new text.
		int posTo = content.indexOf(actionTo);
		int posDuanXin = content.indexOf(actionDuanXin);
		int posFaDuanXin = content.indexOf(actionFaDuanXin);
		int posXieDuanXin = content.indexOf(actionXieDuanXin);
		int posFaSongDuanXin = content.indexOf(actionFaSongDuanXin);
		int posShuo = content.indexOf(actionShuo);
		int posFaSong = content.indexOf(actionFaSong);
		
		// actionWoYao is honoured only at index 0, in the branch where actionTo follows a DuanXin
		// keyword, where it is stripped before a retry. actionBa also splits contact from message
		// in several other branches.
		int posWoYao = content.indexOf(actionWoYao);
		int posBa = content.indexOf(actionBa);
		int posFa = content.indexOf(actionFa);
		int posDeDianHua = content.indexOf(actionDeDianHua);
		int posDeHaoMa = content.indexOf(actionDeHaoMa);
        String actionGeiWo = context.getString(R.string.action_geiwo);
        String actionGeiWomen = context.getString(R.string.action_geiwomen);
        // posWo and posWoMen locate actionGeiWo and actionGeiWomen. At index 1, they keep a
        // DuanXin form directly behind them from being read as "contact, then keyword".
        int posWo = content.indexOf(actionGeiWo);
        int posWoMen = content.indexOf(actionGeiWomen);
		
		// The catch at the end turns any exception into isError true with empty fields.
		try{
			//去除标点符号
			if(content.endsWith("。") || content.endsWith("!") 
					|| content.endsWith(",") || content.endsWith("，")
					|| content.endsWith(".") || content.endsWith("！")) {
				
				// One trailing ASCII or full-width stop, comma or exclamation mark is removed per
				// call.
				return parseSms(context, content.substring(0, content.length() - 1));
			}

			if (posTo == -1) {
				// Text without actionTo gets it in front, so the next call takes the
				// leading-actionTo branch. An empty content therefore becomes actionTo alone and
				// ends with nothing found.
				return parseSms(context, actionTo + content);
			}
			
			String temp;
			String tempName;
			
			// actionTo leads the text, so index 1 is the first character after it and starts most
			// slices in this branch.
			if (content.startsWith(actionTo)) {
				// A DuanXin keyword is present. The next test accepts the "contact before keyword"
				// reading unless a DuanXin form sits at posTo + 1, or directly behind actionGeiWo
				// or actionGeiWomen found at index 1.
				if (posDuanXin != -1) {
                    if(((posWo != 1 && posWoMen != 1) || (posFaDuanXin != posWo + 1 && posFaDuanXin != posWoMen + 1
                            && posXieDuanXin != posWo + 1 && posXieDuanXin != posWoMen + 2
                            && posFaSongDuanXin != posWo + 1 && posFaSongDuanXin != posWoMen + 2
                            && posDuanXin != posWo + 1 && posDuanXin != posWoMen + 2)) && posFaDuanXin != posTo + 1
                            && posFaSongDuanXin != posTo + 1 && posXieDuanXin != posTo + 1 && posDuanXin != posTo + 1) {
                        // The earliest longer DuanXin form that starts before posDuanXin ends the
                        // contact part; otherwise posDuanXin does. Example: actionTo at 0, a
                        // number at 1..5, the keyword at 6 gives temp = substring(1, 6).
                        if(posFaDuanXin != -1 && posFaDuanXin < posDuanXin){
                            temp = content.substring(1, posFaDuanXin);
                        } else if(posXieDuanXin != -1 && posXieDuanXin < posDuanXin){
                            temp = content.substring(1, posXieDuanXin);
                        } else if(posFaSongDuanXin != -1 && posFaSongDuanXin < posDuanXin){
                            temp = content.substring(1, posFaSongDuanXin);
                        } else {
                            temp = content.substring(1, posDuanXin);
                        }

                        // Nothing lies between actionTo and the keyword: no contact, and
                        // smsContent stays empty.
                        if(temp.equals("")){
                            isFound = false;
                        } else if(Util.isStartWithContact(allContact, temp) == null){
                            // No contact starts temp. A trailing actionDeDianHua or actionDeHaoMa
                            // is cut off, and the rest counts only if Util.isNumeric accepts it as
                            // a number.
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
                                // temp was only the number, so the message follows the keyword (2
                                // on), and an actionShuo directly after the keyword is skipped
                                // too. Example: posDuanXin 6, posShuo 8 gives
                                // content.substring(9).
                                if(contactName.equals(temp)){
                                    if(posShuo == posDuanXin + 2){
                                        smsContent = content.substring(posShuo + 1);
                                    } else {
                                        smsContent = content.substring(posDuanXin + 2);
                                    }
                                } else {
                                    // temp had a suffix after the number. The message starts where
                                    // the number ends in content, or 3 later when actionDeDianHua
                                    // or actionDeHaoMa begins exactly there. content.indexOf uses
                                    // the first copy of the number, so an earlier identical string
                                    // moves this cut.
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
                            // Util.isStartWithContact is called again to get the name; the message
                            // cut matches the number case above.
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
                        // The keyword sits at posTo + 1 or behind actionGeiWo or actionGeiWomen at
                        // index 1, so the contact is looked for after it. An actionShuo directly
                        // after the keyword leaves no room for a contact: isFound is false, yet
                        // the text after actionShuo is still returned as the message.
                        if (posShuo == posDuanXin + 2) {
                            isFound = false;
                            smsContent = content.substring(posShuo+1);
                        } else {
                            // temp is the text between the keyword (2 on) and actionShuo. Example:
                            // posDuanXin 1, posShuo 9 gives substring(3, 9).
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
                                        // The number is followed by actionDeDianHua. When
                                        // actionShuo comes right after that suffix (3 on), the
                                        // message starts after actionShuo; otherwise it starts
                                        // right after the suffix.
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
                                // Contact matched. When it is all of temp, the message is
                                // everything after actionShuo; otherwise the suffix rules apply to
                                // the text after the name.
                                if(contactName.equals(temp)){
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
                        // No actionShuo after the keyword, so the rest of the text holds contact
                        // and message together. An empty rest means nothing was said after the
                        // keyword.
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
                                // The message is everything after the number, skipping a suffix
                                // that starts right where the number ends.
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
                            contactName = Util.isStartWithContact(allContact, temp);
                            // The message follows the contact name in content, past an attached
                            // suffix; content.indexOf finds the first occurrence of the name.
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
					// No DuanXin keyword, but actionBa is present. When actionBa directly follows
					// actionTo, the leading actionTo is dropped and the text, now starting with
					// actionBa, is parsed again. actionTo is prepended anew only if no other one
					// remains.
					if (posBa == posTo + 1) {
						return parseSms(context, content.substring(1));
					}
					
					// actionFaSong after actionBa splits two ways below: actionBa and actionFaSong
					// apart, or adjacent. An actionFaSong before actionBa is handled by the next
					// else-if.
					if (posFaSong > posBa) {
						if (posBa + 1 != posFaSong) {
							// Apart: the contact is between actionTo and actionBa. Example:
							// actionTo 0, number 1..5, actionBa 6, message 7..10, actionFaSong 11
							// gives temp = substring(1, 6) and smsContent = substring(7, 11).
							temp = content.substring(posTo + 1, posBa);
							int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
							int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
							
							if(Util.isStartWithContact(allContact, temp) == null){
								// A suffix at index 0 of temp is not cut, so contactName stays
								// temp and the numeric test decides.
								if(tempPosDeDianHua != -1 && tempPosDeDianHua != 0){
									contactName = temp.substring(0, tempPosDeDianHua);
								} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa != 0){
									contactName = temp.substring(0, tempPosDeHaoMa);
								} else {
									contactName = temp;
								}
								
								if(Util.isNumeric(contactName)){
									isFound = true;
									
									// temp is longer than the number with an optional suffix,
									// which means the message came before actionBa. It is then
									// taken from after the number, or after number plus suffix, to
									// the end of content.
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
										// temp is just the number, with or without a suffix, so
										// the message is the span between actionBa and
										// actionFaSong.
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
							// actionBa directly precedes actionFaSong. Everything from after
							// actionTo to actionFaSong holds contact and message, and the message
							// is what follows the name and any suffix.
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
								isFound = true;
							}
						}
					} else if (posFaSong != -1 && posFaSong < posBa) {
						// actionFaSong comes before actionBa, so contact and message precede
						// actionFaSong. The tests below find which joiner directly follows the
						// contact inside temp.
						temp = content.substring(1, posFaSong);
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
									
									// tempPos is where the number ends inside temp. Joiners are
									// tested in order: suffix plus actionShuo, actionShuo, suffix
									// plus actionFaSong, actionFaSong, suffix alone, nothing. The
									// first fit is appended to the name, and the message starts
									// after that whole string in content. Example: number at temp
									// 0..4, actionDeDianHua at 5, actionShuo at 8 gives tempName =
									// number + suffix + actionShuo.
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
								// Contact matched: the same joiner tests, measured from the end of
								// the contact name inside temp.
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
						// No actionFaSong: everything after actionTo is searched for the contact
						// and the joiner.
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
									
									// tempPos, tempPosShuo and tempPosFaSong are positions in
									// temp, which is content without its first character, so each
									// is one less than the same position in content. The cut
									// itself searches content for the joined string.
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
								// Contact matched: same joiner order as the number case.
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
					// Neither a DuanXin keyword nor actionBa: the text after actionTo is split
					// into contact and message by the joiner tests.
					temp = content.substring(1);
					int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
					int tempPosDeHaoMa = temp.indexOf(actionDeHaoMa);
					
					int tempPos;
					int tempPosShuo;
					int tempPosFaSong;
					
					// An empty remainder, for example when actionTo was prepended to an empty
					// text, means nothing was found.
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
								
								// Example: temp holds an 11-digit number at 0..10 and actionShuo
								// at 11. The third test fits, tempName is the number plus
								// actionShuo, and the message starts right after it in content.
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
							// Contact matched at the start of temp: same joiner order.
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
				// actionTo comes after a DuanXin keyword. When no DuanXin form starts the text, a
				// leading actionWoYao or actionBa directly before a form is stripped and the call
				// restarts.
				if (posDuanXin != 0 && posFaDuanXin != 0 && posXieDuanXin != 0 && posFaSongDuanXin != 0) {
					// actionWoYao at 0 with a form at 2: drop the two characters and parse again.
					if (posWoYao == 0 && (posDuanXin == posWoYao + 2 || posFaDuanXin == posWoYao + 2
							|| posXieDuanXin == posWoYao + 2 || posFaSongDuanXin == posWoYao + 2)) {
						return parseSms(context, content.substring(posWoYao + 2));
					}
					// actionBa at 0 with a form at 1: drop it and parse again.
					if (posBa == 0 && (posDuanXin == posBa + 1 || posFaDuanXin == posBa + 1
							|| posXieDuanXin == posBa + 1 || posFaSongDuanXin == posBa + 1)) {
						return parseSms(context, content.substring(posBa + 1));
					}
					// actionBa comes before the keyword, so the message lies between actionBa and
					// the keyword, and the contact lies after actionTo. actionTo must come right
					// after actionDuanXin (posDuanXin + 2); otherwise parsing restarts at
					// actionDuanXin and the text before it is dropped.
					if (posBa != -1 && posBa < posDuanXin) {
						if (posTo != posDuanXin + 2) {
							return parseSms(context, content.substring(posDuanXin));
						}
						// Example: actionBa at 0, message at 1..4, actionDuanXin at 5, actionTo at
						// 7, number from 8 gives temp = substring(8) and smsContent = substring(1,
						// 5).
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
								// The first present DuanXin form, tested longest first, closes the
								// message span.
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
						// No actionBa: the message runs from index 0 to the DuanXin form, again
						// only when actionTo follows actionDuanXin directly.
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
					// A DuanXin form starts the text and actionTo follows it. The text after
					// actionTo holds the contact and then the message, joined by a suffix or by
					// actionShuo.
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
							// actionShuo at the start of temp: the contact is taken after it.
							if(tempPosShuo == 0){
								contactName = temp.substring(tempPosShuo + 1);
							} else {
								contactName = temp.substring(0, tempPosShuo);
							}
						} else {
							contactName = temp;
						}

						// Writes the candidate to standard output each time this path runs.
						System.out.println("contactName" + contactName);
						
						if (Util.isNumeric(contactName)) {
							isFound = true;
							
							// The message starts after actionShuo when it follows the number
							// directly or after a three-character suffix; else after the suffix;
							// else right after the number. All positions are within temp.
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
						} else {
							isFound = false;
						}
					} else {
						// Contact matched: same message rules, measured from the end of the name.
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
					// actionTo lies further on. temp (between the keyword and actionTo) and temp1
					// (after actionTo) are both candidates: whichever starts with a contact is the
					// recipient and the other is the message.
					String temp1 = content.substring(posTo + 1);
					temp = content.substring(posDuanXin + 2, posTo);
					
					// Only temp1 starts with a contact, so it is the recipient and temp becomes
					// the message unchanged.
					if(Util.isStartWithContact(allContact, temp) == null
							&& Util.isStartWithContact(allContact, temp1) != null){
						contactName = Util.isStartWithContact(allContact, temp1);
						smsContent = temp;
						isFound = true;
					} else if(Util.isStartWithContact(allContact, temp) != null
							&& Util.isStartWithContact(allContact, temp1) == null){
						// Only temp starts with a contact, so the message is the text after that
						// name in content, past an attached suffix.
						contactName = Util.isStartWithContact(allContact, temp);
						
						int tempPos = content.indexOf(contactName) + contactName.length();
						int tempPosDeDianHua = content.indexOf(actionDeDianHua);
						int tempPosDeHaoMa = content.indexOf(actionDeHaoMa);
						
						if(tempPosDeDianHua != -1 && tempPosDeDianHua == tempPos){
							smsContent = content.substring(tempPos + 3);
						} else if(tempPosDeHaoMa != -1 && tempPosDeHaoMa == tempPos){
							smsContent = content.substring(tempPos + 3);
						} else {
							smsContent = content.substring(tempPos);
						}
						
						isFound = true;
					} else if(Util.isStartWithContact(allContact, temp) != null
							&& Util.isStartWithContact(allContact, temp1) != null){
						// Both start with a contact. If temp1 is an exact name, temp1 is the
						// recipient and temp the message. Other cases look for a suffix right
						// after the name in temp1 before falling back to the contact found in
						// temp.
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
							// temp1 has neither an exact name nor a suffix after its name. The
							// contact from temp is used, and the message follows it in content,
							// past a suffix that starts where the name ends.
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
						// No contact on either side. A number is sought before a suffix in temp1,
						// then before a suffix in temp; failing both, temp itself is tested with
						// Util.isNumeric. The message follows the number in content.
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
				// Here actionTo is not first, and either no DuanXin keyword exists or it follows
				// actionTo. In the latter case only the text before actionTo is parsed again.
				if (posTo < posDuanXin) {
					return parseSms(context, content.substring(0, posTo));
				}
				if (posBa != -1) {
					// actionBa without a DuanXin keyword. When actionBa is at or after actionTo:
					// unless it directly follows actionTo, the text before actionTo is parsed;
					// when it does, parsing restarts at actionBa.
					if (posBa >= posTo) {
						if (posTo + 1 != posBa) {
							return parseSms(context, content.substring(0, posTo));
						}
						return parseSms(context, content.substring(posBa));
					}
					// actionTo directly follows actionBa: restart at actionTo so that it leads the
					// text.
					if (posTo == posBa + 1) {
						return parseSms(context, content.substring(posTo));
					}
					// actionBa comes before actionTo. The contact is after actionTo, and the
					// message between actionBa and actionTo, minus any verb directly before
					// actionTo.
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
							
							// An actionFaSong directly before actionTo (posFaSong + 2 == posTo)
							// ends the message; an earlier actionFaSong starts it instead.
							// Example: actionBa 0, message 1..3, actionFaSong 4, actionTo 6 gives
							// substring(1, 4).
							if (posFaSong != -1) {
								if (posFaSong + 2 == posTo){
									smsContent = content.substring(posBa + 1, posFaSong);
								} else if (posFaSong + 2 != posTo && posFaSong < posTo) {
									smsContent = content.substring(posFaSong + 2, posTo);
								} else {
									smsContent = content.substring(posBa + 1, posTo);
								}
							} else if (posFa != -1 && posFaSong == -1){
								// Same rules with the one-character actionFa when actionFaSong is
								// absent. After that, an actionShuo directly before actionTo ends
								// the message.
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
								// No verb next to actionTo: the message is everything between
								// actionBa and actionTo.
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
					// There is no actionBa and no DuanXin keyword. The parse restarts after
					// actionFaSong when it precedes actionTo, or at actionTo when actionFaSong
					// follows it.
					if (posFaSong != -1 && posFaSong < posTo) {
						return parseSms(context, content.substring(posFaSong + 2));
					}
					if (posFaSong > posTo){
						return parseSms(context, content.substring(posTo));
					}
					// Neither actionBa nor actionFaSong gives an anchor, so the result is an error
					// with empty fields.
					IsError = true;
					contactName = "";
					smsContent = "";
					isFound = false;
				}
			}
		} catch (Exception e) {
			// Any exception, for example a substring index out of range, sets isError to true and
			// clears the name and content assigned so far.
			IsError = true;
			contactName = "";
			smsContent = "";
			isFound = false;
		}
		
		// The keys are literal strings that callers must read with the same spelling; IsError is
		// stored under "isError".
		smsMap.put("isError", IsError);
		smsMap.put("contactName", contactName);
		smsMap.put("smsContent", smsContent);
		smsMap.put("isFound", isFound);
		
		return smsMap;
	}

	/**
	 * 解析打开xxx应用
	 */
	public static HashMap<String, Object> parseApp(Context context,String content1) {
		
		// The text is trimmed. The trim and the lookups up to the try block run outside the catch,
		// so a null content1 throws to the caller.
		String content =content1.trim(); // 获取输入的文字内容
		boolean noFound = false;
		String appName = "";
		boolean isMatch = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// All app names come back as one String and are passed to Util.isStartWithApp. The code
		// reads null as "no app name starts this text" and otherwise uses the returned name; the
		// call is repeated with the same arguments throughout the branches.
		String allAppName = Util.getAllAppNames(context);
		String dakai = context.getString(R.string.action_dakai); // 打开
		String yingyong = context.getString(R.string.action_yingyong); // 应用
		// The literal "open" is four characters, so each +4 below steps past it and length - 4
		// marks it ending the text. dakai is skipped by 2, yingyong is trimmed by 2 and deyingyong
		// by 3.
		String open = "open"; // open
		String deyingyong = context.getString(R.string.action_deyingyong); // 的应用
		String ba = context.getString(R.string.action_ba); //把
		// The first and last positions of both openers pick the main split: dakai present, only
		// "open" present, or neither. indexOf is case-sensitive, so "Open" counts as plain text.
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
					|| content.endsWith("！")) {
				String content_a = content.substring(0, content.length() - 1);
				return parseApp(context,content_a);
			} else {
				// startIndexOf is the first actionBa; several branches start the candidate one
				// character after it.
				int startIndexOf = content.indexOf(ba);
				if (indexDk != -1) {// 找到了打开
					// Single dakai. Each sub-branch builds a candidate temp, sometimes a second
					// candidate temp1, trims a leading yingyong or a trailing deyingyong or
					// yingyong, and then matches.
					if (indexDk == lastIndexDk) {
						if (indexDk == 0) {//打开在第一个
							// dakai comes first and there is no "open": the candidate is
							// everything after dakai.
							if (indexOpen == -1) {
								temp = content.substring(indexDk + 2);
								int temp2 = temp.indexOf(yingyong);
								int temp3 = temp.indexOf(deyingyong);
								// A leading yingyong is dropped; otherwise a deyingyong that ends
								// the candidate, or a yingyong that ends it, is cut off. Example:
								// a candidate of length 6 with yingyong at 4 and no deyingyong
								// becomes substring(0, 4).
								if (temp2 == 0) {
									temp = temp.substring(temp2 + 2);
								} else if (temp3 != -1 && temp3 == temp.length() - 3) {
									if (temp3 < temp2) {
										temp = temp.substring(0, temp3);
									} else {
										temp = temp.substring(0, temp2);
									}
								} else if (temp2 != -1 && temp2 == temp.length() - 2) {
									temp = temp.substring(0, temp2);
								}
								// An empty candidate returns at once with a map holding only
								// noFound. appName and isMatch are missing from such a map, so
								// callers must check noFound first.
								if (temp.equals("") || temp == null) {
									noFound = true; 
									map.put("noFound", noFound);
									return map;
								} else {
										// No app name starts the candidate. It is cut at
										// deyingyong when that comes before yingyong, else at
										// yingyong, and returned as a guess with isMatch false.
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
											// A match returns the name from Util.isStartWithApp
											// rather than the spoken slice, with isMatch true.
											appName = Util.isStartWithApp(allAppName, temp);
											isMatch = true; 
										}
									
								}
							} else {
								// dakai comes first and "open" is present too. If "open" directly
								// follows dakai, restart at "open", which leaves dakai out of the
								// retry.
								if (indexOpen == indexDk + 2) {
									return parseApp(context,content.substring(indexOpen));
								}else if(indexOpen == content.length() - 4){
									// "open" ends the text: drop it and parse the rest.
									return parseApp(context,  content.substring(0, indexOpen));
								}else if(lastIndexOpen == content.length() - 4){
									return parseApp(context, content.substring(0, lastIndexOpen));
								}
								else {
									// Otherwise there are two candidates: temp between dakai and
									// the last "open", and temp1 after it. Both are trimmed the
									// same way.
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
											&& temp4 == temp1.length() - 2) {
										temp1 = temp1.substring(0, temp4);
									}
									// Both candidates empty: the noFound-only map.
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
										// No match: temp is used when temp1 is empty, else temp1.
										// The chosen text is cut at deyingyong or yingyong, with
										// isMatch false.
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
							if (indexOpen == 0) {//open 在最开始
								// 前半段，把打开，open都剪掉了
								if (indexDk == indexOpen + 4) {
									// "open" directly followed by dakai: restart at dakai, so the
									// next call takes the dakai-first branch.
									return parseApp(context, content.substring(indexDk));
								} else if (indexDk == content.length() - 2) {
									// dakai ends the text: parse what comes before it.
									return parseApp(context, content.substring(0, indexDk));
								} else {
									// Otherwise temp lies between "open" and dakai, and temp1
									// after dakai. In this branch temp4 holds the deyingyong
									// position of temp1 and temp5 its yingyong position, the
									// reverse of the neighbouring branches.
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
										// No match: temp1 is preferred as the guess when
										// non-empty, else temp.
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
								// The two openers are adjacent and one of them ends the text. The
								// candidate is the text before the pair, starting after actionBa
								// when present.
								if (indexOpen == content.length() - 4
										|| indexDk == content.length() - 2) {
									int temp3 = 0;
									int temp2 = 0;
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
									// A candidate that is only yingyong or deyingyong names no
									// app: noFound-only map.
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
										// No match: a deyingyong or yingyong not at index 0 ends
										// the guessed name; one at index 0 leaves the candidate
										// whole.
										if (temp3 != -1) {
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
									// The adjacent pair sits in the middle. temp is before the
									// pair (starting after actionBa only if actionBa precedes it),
									// and temp1 is after the pair.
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
									// Only a trailing deyingyong or yingyong is trimmed here; a
									// leading yingyong stays.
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
								if (indexOpen == content.length() - 4) {//open 在最后
									// "open" ends the text and is apart from dakai. temp is the
									// text before dakai (after a preceding actionBa), and temp1 is
									// everything from 2 past dakai to the end.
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
									} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
										if (temp5 < temp4) {
											temp1 = temp1.substring(0, temp5);
										} else {
											temp1 = temp1.substring(0, temp4);
										}
									} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
										temp1 = temp1.substring(0, temp4);
									}
								} else {
									// "open" is elsewhere: temp is before dakai and temp1 after
									// "open".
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
									} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
										if (temp5 < temp4) {
											temp1 = temp1.substring(0, temp5);
										} else {
											temp1 = temp1.substring(0, temp4);
										}
									} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
										temp1 = temp1.substring(0, temp4);
									}
								}
								// Both empty: noFound-only map.
								if ((temp.equals("") || temp == null)
										&& (temp1.equals("") || temp1 == null)) {
									noFound = true; 
									map.put("noFound", noFound);
									return map;
								} else {
									// Same selection as above, with ties to temp1.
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
										// No match: temp1 is preferred as the guess.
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
							// dakai ends the text, so the name is what precedes it, starting after
							// actionBa when one exists.
							if (startIndexOf != -1) {
								temp = content.substring(startIndexOf + 1, indexDk);
							} else {
								temp = content.substring(0, indexDk);
							}
							int temp2 = temp.indexOf(deyingyong);
							int temp3 = temp.indexOf(yingyong);
							// Empty text, or a bare yingyong or deyingyong: noFound-only map.
							if (temp.equals("") || temp == null||temp.equals(yingyong)||temp.equals(deyingyong)) {
								noFound = true; // 请求不成功
								map.put("noFound", noFound);
								return map;
							}else {
								if (Util.isStartWithApp(allAppName, temp) == null) {
									// Here temp2 is the deyingyong position and temp3 the yingyong
									// one. A keyword not at index 0 ends the guessed name;
									// otherwise the candidate is kept whole.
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
							// actionBa comes before dakai, so the name is between them, with the
							// same checks as the dakai-last branch.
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
							// dakai is in the middle, with no "open" and no actionBa before it:
							// the text before dakai and the text after it are both candidates.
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
							} else if (temp5 == temp1.length() - 3 && temp5 != -1) {
								if (temp5 < temp4) {
									temp1 = temp1.substring(0, temp5);
								} else {
									temp1 = temp1.substring(0, temp4);
								}
							} else if (temp4 == temp1.length() - 2 && temp4 != -1) {
								temp1 = temp1.substring(0, temp4);
							}
							// Both empty: noFound-only map.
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
									// No match: temp1 is preferred as the guess, else temp.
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
							// Several dakai, with actionBa present. If actionBa is at or after the
							// first dakai, restart at actionBa and ignore what precedes it.
							if(startIndexOf >=indexDk){
								//把在后面（上文排除不是在相同位置的关键词事件后的可能性）
								return parseApp(context, content.substring(startIndexOf));
							}else{
								// actionBa comes before the first dakai: temp lies between them
								// and temp1 after the last dakai.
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
									temp1 = temp1.substring(temp4 + 2);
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
											// Both match: this branch keeps temp, the earlier
											// candidate, unlike the single-dakai branches, which
											// prefer temp1.
											appName =Util.isStartWithApp(allAppName, temp);
											isMatch = true; 
									}else{
										// No match: the guess comes from temp when it is
										// non-empty, else from temp1.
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
							// Several dakai and no actionBa. temp is after the first dakai and so
							// contains the later ones; temp1 is after the last.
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
								temp1 = temp1.substring(temp4 + 2);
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
								// Selection with ties to temp1, as in the single-dakai branches.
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
									// No match: temp1 is preferred as the guess.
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
					// "open" without dakai, appearing once.
					if(indexOpen == lastIndexOpen){
						if(content.startsWith(open)){//如果在首部的话，保存余下的数据
							temp = content.substring(indexOpen + 4);
							// 比如说open 百度 ===百度的那个关键字应该是开头
							int temp2 = temp.indexOf(deyingyong);
							int temp3 = temp.indexOf(yingyong);
							// The trimming order here is a leading yingyong, then a trailing
							// yingyong, then a trailing deyingyong.
							if (temp3 == 0) {
								temp = temp.substring(temp3 + 2);//如果是第一个，那么除去应用关键字
							} else if (temp3 != -1 && temp3 == temp.length() - 2) {
								temp = temp.substring(0, temp3);//如果是倒数两个，除去
							} else if (temp2 != -1 && temp2 == temp.length() - 3) {
								temp = temp.substring(0, temp2);
							}
							// Empty candidate: noFound-only map.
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
									// No match: appName becomes null when the candidate is exactly
									// deyingyong or yingyong, so the final map can carry a null
									// appName with isMatch false.
									temp2 = temp.indexOf(deyingyong);
									temp3 = temp.indexOf(yingyong);
									if (temp2 != -1) {
										if (temp.equals(deyingyong)) {
											appName = null;
										} else {
											appName = temp.substring(0, temp2);
										}

									} else {
										if (temp3 != -1) {
											if (temp.equals(yingyong)) {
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
							if(startIndexOf != -1&&startIndexOf<indexOpen){//检查有没有把
								temp = content.substring(startIndexOf+1,indexOpen);//取出把和open之间的部分
								int temp2 = temp.indexOf(deyingyong);
								int temp3 = temp.indexOf(yingyong);
								// An empty text, or a bare keyword, between actionBa and "open":
								// noFound-only map.
								if (temp.equals("") || temp == null||temp.equals(yingyong)||temp.equals(deyingyong)) {
									noFound = true; // 请求不成功
									map.put("noFound", noFound);
									return map;
								}else {
									// No match: cut at the first keyword not at index 0, as in the
									// dakai-last branch.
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
								// "open" is in the middle with no actionBa before it: temp is
								// after "open" and temp1 before it.
								temp = content.substring(indexOpen + 4);
								int temp2 = temp.indexOf(deyingyong);
								int temp3 = temp.indexOf(yingyong);
								temp1 = content.substring(0,indexOpen);
								int temp4 = temp1.indexOf(deyingyong);
								int temp5 = temp1.indexOf(yingyong);
								if(temp3 == 0){
									temp = temp.substring(temp3 + 2);
								}else if(temp3 == temp.length() - 2 && temp3 != -1){
									temp = temp.substring(0, temp3);
								}else if(temp2 == temp.length() - 3 && temp2 != -1){
									temp = temp.substring(0, temp2);
								}
								if(temp5==temp1.length() - 2 && temp5 != -1){
									temp1 = temp1.substring(0,temp5);
								}else if(temp4 == temp1.length() - 3 && temp4 != -1){
									temp1 = temp1.substring(0,temp4);
								}
								if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) == null){
									appName =Util.isStartWithApp(allAppName, temp);
									isMatch = true;
								}else if(Util.isStartWithApp(allAppName, temp) == null&&Util.isStartWithApp(allAppName, temp1) != null){
									appName =Util.isStartWithApp(allAppName, temp1);
									isMatch = true;
								}else if(Util.isStartWithApp(allAppName, temp) != null&&Util.isStartWithApp(allAppName, temp1) != null){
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
						if(startIndexOf != -1){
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
									temp1 = temp1.substring(temp4 + 2);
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
								temp1 = temp1.substring(temp4 + 2);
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
					temp = content;
					int temp3 = temp.indexOf(deyingyong);
					int temp2 = temp.indexOf(yingyong);
					if (temp.equals(yingyong)||temp.equals(deyingyong)) {
						noFound = true; // 请求不成功
						map.put("noFound", noFound);
						return map;
					}else {
						if (Util.isStartWithApp(allAppName, temp) == null) {
							isMatch = false; // 不匹配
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
			noFound = true;
		}
		// noFound is true here only when an exception was thrown above, for example an index out
		// of range on short input; the request is then reported as not found. Otherwise appName
		// and isMatch hold what the branches assigned.
		map.put("noFound", noFound);
		map.put("appName", appName);
		map.put("isMatch", isMatch);
		return map;
	}
}
