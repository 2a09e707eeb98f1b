/*
 * Splits sentences into consecutive groups of ten by position and names them "##group N", with
 * "#all" meaning every sentence. Names and ID lists both come from
 * ContentHelper.getAllSentencesNumber and NUMBER_IN_GROUP.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;

public class GroupHelper {

	private static final int NUMBER_IN_GROUP = 10;
	public static final String ITEM_ALL = "#all";
	public static final String ITEM_LEARNED = "#learned";

	public static boolean contain(Sentence sentence, String group) {
		String groupOfWord = getGroupName(sentence);
		return (groupOfWord.equalsIgnoreCase(group));
	}

	public static String getGroupName(Sentence sentence) {
		// Positions 0 to 9 give "##group 1"; 25 gives "##group 3".
		return "##group " + (sentence.tempSentenceIDForUse / NUMBER_IN_GROUP + 1);
	}

	public static String[] getGroupNames() {
		ArrayList<String> groupList = new ArrayList<>();

		groupList.add(ITEM_ALL);
		// Integer division drops a partial last group: with 25 sentences only two groups are
		// listed, and positions 20 to 24 are reachable only through "#all".
		for (int i = 0; i < ContentHelper.getAllSentencesNumber() / NUMBER_IN_GROUP; i++) {
			groupList.add("##group " + (i + 1));
		}

		return ArrayUtil.listAsArray(groupList);
	}

	public static String[] getGroupNamesWithOutAll(String group) {
		ArrayList<String> groupList = new ArrayList<>();
		for (int i = 0; i < ContentHelper.getAllSentencesNumber() / NUMBER_IN_GROUP; i++) {
			// The prefix is joined to the number with no space, unlike getGroupName.
			groupList.add(group + (i + 1));
		}
		return ArrayUtil.listAsArray(groupList);
	}

	public static ArrayList<Integer> getGroupSentenceID(Context context, String group) {
		if (group.equals(ITEM_ALL)) {
			ArrayList<Integer> results = new ArrayList<>();
			for (int i = 0; i < ContentHelper.getAllSentencesNumber(); i++) {
				results.add(i);
			}
			return results;
		}
		// Any group other than "#all" must be "##group" followed by a number, or parseInt throws
		// NumberFormatException. "##group 3" gives IDs 20 to 29, not capped at the sentence count.
		String groupNumber = group.replaceAll("##group", "").trim();
		int from = 0;
		int groupIndex = Integer.parseInt(groupNumber) - 1;
		from += groupIndex * NUMBER_IN_GROUP;

		int toNotIncluded = from + NUMBER_IN_GROUP;
		ArrayList<Integer> results = new ArrayList<>();
		for (int j = from; j < toNotIncluded; j++) {
			results.add(j);
		}

		return results;
	}
}
