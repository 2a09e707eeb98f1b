/*
 * Stores and reads three separate text-size preferences and turns them into sizes. Two string
 * preferences hold one of the "Size N" labels. The action methods move a label one step along a
 * nine-entry list, or let the user pick one from a dialog, then save it and fire the listener so
 * the caller can redraw. The getters map a saved label to an integer resource in sp. A third,
 * integer preference holds a level from 1 to 7, which changeTextSize steps and which shifts the
 * sizes chosen by getTextSizeGridItemSeriesGK.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FontSizeUtil {

	/**
	 * The label strings are what gets saved and compared by equality in the switches, so changing
	 * any text would send previously saved values to the fallback sizes.
	 */
	public static final String T1 = "Size 1";
	public static final String T2 = "Size 2";
	public static final String T3 = "Size 3";
	public static final String S1 = "Size 4";
	public static final String S2 = "Size 5";
	public static final String S3 = "Size 6";
	public static final String M1 = "Size 7";
	public static final String M2 = "Size 8";
	public static final String M3 = "Size 9";
	public static final String L1 = "Size 10";
	public static final String L2 = "Size 11";
	public static final String L3 = "Size 12";

	/**
	 * Key of the integer level (1 to 7, default 4) written by changeTextSize and read by
	 * getTextSizeGridItemSeriesGK; it is separate from the two string preferences.
	 */
	private static final String PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE = "pref key text size card series gk";

	/**
	 * Handles the main size preference. actionCode 0 opens a single-choice dialog with the saved
	 * label preselected; 1 and -1 step one position up or down the nine-entry list, stopping at
	 * the ends; any other code does nothing. For example, with the default "Size 9" at index 5,
	 * actionCode 1 stores "Size 10".
	 */
	static void actionChangeTextSize(final Activity activity, int actionCode, final CustomActionListener customActionListener) {
		String[] options = getTextSizeArr();
		final ArrayList<String> list = new ArrayList<>(Arrays.asList(options));
		final String savedTextSize = SharedPreferencesUtils.getString(activity, ConstantUtils.PREF_KEY_FONT_SIZE, M3);
		// A saved label outside the nine options, such as "Size 1", gives pos -1; actionCode 1
		// then moves to index 0 and stores "Size 4".
		int pos = list.indexOf(savedTextSize);
		switch (actionCode) {
			case 0:
				DialogUtils.showCustomListDialog(activity, true, "Select font size", options, pos, new ListSelectListener() {
					@Override
					public void action(DialogInterface dialog, String selected, int position) {
						// Stores the picked label text, not its position, because the getters
						// switch on the label.
						SharedPreferencesUtils.setString(activity, ConstantUtils.PREF_KEY_FONT_SIZE, selected);
						if (customActionListener != null) {
							customActionListener.action();
						}
					}
				});
				break;
			case 1:
				// At the last entry the same label is written again and the listener still fires.
				if (pos < list.size() - 1) {
					pos++;
				}
				SharedPreferencesUtils.setString(activity, ConstantUtils.PREF_KEY_FONT_SIZE, list.get(pos));
				if (customActionListener != null) {
					customActionListener.action();
				}
				break;
			case -1:
				if (pos > 0) {
					pos--;
				}
				SharedPreferencesUtils.setString(activity, ConstantUtils.PREF_KEY_FONT_SIZE, list.get(pos));
				if (customActionListener != null) {
					customActionListener.action();
				}
				break;
		}
	}

	/**
	 * Same dialog and stepping flow as actionChangeTextSize, but on the second string preference,
	 * whose default is "Size 6"; getTextSizeSentenceListItemInSP reads this one.
	 */
	public static void actionChangeTextSizeSentenceList(final Activity activity, int actionCode,
	                                                    final CustomActionListener customActionListener) {
		String[] options = getTextSizeArr2();
		final ArrayList<String> list = new ArrayList<>(Arrays.asList(options));
		// It is -1 when the stored string is not one of the nine options.
		int pos = list.indexOf(SharedPreferencesUtils.getString(activity, ConstantUtils.PREF_KEY_FONT_SIZE_2, S3));
		switch (actionCode) {
			case 0:
				DialogUtils.showCustomListDialog(activity, true, "Select font size",
						options, pos,
						new ListSelectListener() {
					@Override
					public void action(DialogInterface dialog, String selected, int position) {
						SharedPreferencesUtils.setString(activity, ConstantUtils.PREF_KEY_FONT_SIZE_2, selected);
						if (customActionListener != null) {
							customActionListener.action();
						}
					}
				});
				break;
			case 1:
				if (pos < list.size() - 1) {
					pos++;
				}
				SharedPreferencesUtils.setString(activity, ConstantUtils.PREF_KEY_FONT_SIZE_2, list.get(pos));
				if (customActionListener != null) {
					customActionListener.action();
				}
				break;
			case -1:
				if (pos > 0) {
					pos--;
				}
				SharedPreferencesUtils.setString(activity, ConstantUtils.PREF_KEY_FONT_SIZE_2, list.get(pos));
				if (customActionListener != null) {
					customActionListener.action();
				}
				break;
		}
	}

	/**
	 * Offers only the nine labels from "Size 4" to "Size 12"; the three smallest labels are never
	 * offered but still map to sizes in the getters.
	 */
	private static String[] getTextSizeArr() {
		return new String[]{
				S1, S2, S3,
				M1, M2, M3,
				L1, L2, L3
		};
	}

	/**
	 * Same nine labels as getTextSizeArr, kept as a separate list for the sentence-list
	 * preference.
	 */
	private static String[] getTextSizeArr2() {
		return new String[]{
				S1, S2, S3,
				M1, M2, M3,
				L1, L2, L3
		};
	}

	/**
	 * Maps the main preference label to its integer resource and widens it to float; a missing
	 * preference counts as "Size 9", and a stored string matching no label returns 22.
	 */
	static float getFontSizeFromSettingInSP(Context context) {
		String sizeConfig = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_FONT_SIZE, M3);
		switch (sizeConfig) {
			case T1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t1_in_sp);
			case T2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t2_in_sp);
			case T3:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t3_in_sp);
			case S1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s1_in_sp);
			case S2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s2_in_sp);
			case S3:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s3_in_sp);
			case M1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m1_in_sp);
			case M2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m2_in_sp);
			case M3:

				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m3_in_sp);
			case L1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l1_in_sp);
			case L2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l2_in_sp);
			case L3:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l3_in_sp);
		}

		return 22;
	}

	/**
	 * Picks a size for value from the element count returned by LanguageHelper.splitStringToArray:
	 * more elements give a smaller size, from 28 at six or fewer down to 12 above twenty, before
	 * the level shift. Levels 1 to 7 add -5, -4, -2, 0, 2, 4 or 5; any other level adds 0. For
	 * example, level 5 and 15 elements pass the "> 14" test and return 18 + 2 = 20.
	 */
	public static float getTextSizeGridItemSeriesGK(Context context, String value) {
		int textSize = SharedPreferencesUtils.getInt(context,
				PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE, 4);

		int deltaTextSize = 0;
		switch (textSize) {
			case 1:
				deltaTextSize = -5;
				break;
			case 2:
				deltaTextSize = -4;
				break;
			case 3:
				deltaTextSize = -2;
				break;
			case 4:
				deltaTextSize = 0;
				break;
			case 5:
				deltaTextSize = 2;
				break;
			case 6:
				deltaTextSize = 4;
				break;
			case 7:
				deltaTextSize = 5;
				break;
		}

		// The array is built fresh on each call, so the shift is applied once and does not build
		// up across calls.
		int[] text_size_array = {28, 26, 24, 22, 20, 18, 16, 14, 12, 10, 8, 6};
		for (int i = 0; i < text_size_array.length; i++) {
			text_size_array[i] += deltaTextSize;
		}

		// Tests run from the largest threshold down and the first one passed wins; a count of
		// exactly 20 fails "> 20" and returns index 7.
		if (LanguageHelper.splitStringToArray(context, value).length > 20) {
			return text_size_array[8];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 18) {
			return text_size_array[7];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 16) {
			return text_size_array[6];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 14) {
			return text_size_array[5];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 12) {
			return text_size_array[4];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 10) {
			return text_size_array[3];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 8) {
			return text_size_array[2];
		}
		if (LanguageHelper.splitStringToArray(context, value).length > 6) {
			return text_size_array[1];
		}

		return text_size_array[0];
	}

	/**
	 * Returns a corner radius in dp chosen by the main preference: 2 for the six smallest labels,
	 * 4 for "Size 7" to "Size 9", the integer resource for the three largest, and 2 for an unknown
	 * string.
	 */
	public static int getRadiusFontSizeFromSettingInDP(Context context) {
		String sizeConfig = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_FONT_SIZE, M3);
		switch (sizeConfig) {
			case T1:
			case T2:
			case T3:
				return 2;
			case S1:
			case S2:
			case S3:
				return 2;
			case M1:
			case M2:
			case M3:
				return 4;
			case L1:
			case L2:
			case L3:
				return context.getResources().getInteger(R.integer.frPractice_button_radius_in_dp);
		}

		return 2;
	}

	/**
	 * Moves the integer level by one for id 1 or -1, clamped to 1..7; for any other id the current
	 * level is written back unchanged. The listener fires in every case after the write. For
	 * example, level 7 with id 1 stays 7.
	 */
	public static void changeTextSize(Context context, int id, CustomActionListener customActionListener) {

		int textSize = SharedPreferencesUtils.getInt(context,
				PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE, 4);

		switch (id) {
			// Increase
			case 1:
				textSize += 1;
				if (textSize > 7) {
					textSize = 7;
				}
				break;
			case -1:
				textSize -= 1;
				if (textSize < 1) {
					textSize = 1;
				}
				break;
		}

		// Because the write happens even when nothing changed, a first call with an unknown id
		// stores the default 4 explicitly.
		SharedPreferencesUtils.setInt(context, PREF_KEY_TEXT_SIZE_CARD_SERIES_GK_VARIABLE, textSize);
		if (customActionListener != null) {
			customActionListener.action();
		}
	}

	/**
	 * Same label-to-resource mapping as getFontSizeFromSettingInSP, but for the sentence-list
	 * preference, whose default is "Size 6"; unknown strings also return 22.
	 */
	public static float getTextSizeSentenceListItemInSP(Context context) {
		String sizeConfig = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_FONT_SIZE_2, S3);
		switch (sizeConfig) {
			case T1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t1_in_sp);
			case T2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t2_in_sp);
			case T3:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_t3_in_sp);
			case S1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s1_in_sp);
			case S2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s2_in_sp);
			case S3:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_s3_in_sp);
			case M1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m1_in_sp);
			case M2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m2_in_sp);
			case M3:

				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_m3_in_sp);
			case L1:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l1_in_sp);
			case L2:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l2_in_sp);
			case L3:
				return context.getResources().getInteger(R.integer.fmPractice_text_snippet_l3_in_sp);
		}
		return 22;
	}
}
