/*
 * Loads typefaces from the app's assets, applies them to views, and builds spannable strings with
 * one styled section. getTypeFace keeps loaded typefaces in a static table keyed by asset path,
 * and setFont goes through it; the named loaders such as brandonReg create a new Typeface on every
 * call. The span helpers return an unstyled copy of the text on blank input or any exception, and
 * otherwise a builder with a single bold or relative-size span. getFontForSnippetText picks a
 * typeface from the language reported by MultiAppManager.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;

import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontUtil {

	/**
	 * Process-wide cache keyed by the asset path given to getTypeFace; entries are never removed,
	 * so each distinct path is loaded once for the life of the process.
	 */
	private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<>(10);

	/**
	 * Use this method to set font from assets for a widget element.
	 */
	public static void setFont(Context context, String fontName, View view) {
		// A null context or view makes the call do nothing instead of throwing; views of any type
		// not tested below are left unchanged.
		if (context == null || view == null) {
			return;
		}
		if (view instanceof TextView) {
			((TextView) view).setTypeface(getTypeFace(context, fontName));
		}

		else if (view instanceof Button) {
			((Button) view).setTypeface(getTypeFace(context, fontName));
		}

		else if (view instanceof EditText) {
			((EditText) view).setTypeface(getTypeFace(context, fontName));
		}

		else if (view instanceof CheckBox) {
			((CheckBox) view).setTypeface(getTypeFace(context, fontName));
		}
	}

	/**
	 * Use this method to get typeface from assets
	 */
	public static Typeface getTypeFace(Context context, String fontName) {
		// fontName is an asset path such as "fonts/Brandon_reg.otf"; on a cache miss the font is
		// loaded from assets and stored for later calls with the same path.
		Typeface typeFace = sTypeFaces.get(fontName);

		if (typeFace == null) {
			typeFace = Typeface.createFromAsset(context.getAssets(), fontName);
			sTypeFaces.put(fontName, typeFace);
		}

		return typeFace;
	}

	public static String uppercaseFirstLetter(String strGiven) {
		// Requires a non-null string with at least one character, since substring(0, 1) throws on
		// an empty string. Upper-casing uses the default locale; "apple" becomes "Apple".
		return strGiven.substring(0, 1).toUpperCase() + strGiven.substring(1);
	}

	static String lowerCase(String strGiven) {
		// Null passes through as null instead of throwing; other strings are lower-cased with the
		// default locale.
		if (strGiven == null) {
			return strGiven;
		}
		return strGiven.toLowerCase();
	}

	/**
	 * Each of these accessors goes to a loader that reads the asset again rather than to the
	 * cache.
	 */
	public static Typeface getGlobalFont(Context context) {
		return brandonReg(context);
	}

	public static Typeface getBrandingFontNormal(Context context) {
		return brandonReg(context);
	}

	public static Typeface getBrandingFontBold(Context context) {
		return brandonBold(context);
	}

	public static Typeface getBrandingFontNormalItalic(Context context) {
		return bookerRegIt(context);
	}

	/**
	 * Returns text with the first occurrence of textToBold in bold, ignoring case; "Hello World"
	 * with "world" bolds positions 6 to 11. An empty or whitespace-only textToBold, no match, or
	 * any exception, such as from a null textToBold, yields text with no spans.
	 */
	public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		try {
			if (textToBold.length() > 0 && !textToBold.trim().equals("")) {
				// Matching ignores case character by character, so the result does not depend on
				// the device locale and the indices are those of text itself. Only the first match
				// is styled.
				Matcher matcher = Pattern.compile(Pattern.quote(textToBold), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
				int startingIndex = matcher.find() ? matcher.start() : -1;
				int endingIndex = startingIndex < 0 ? -1 : matcher.end();
				if (startingIndex < 0 || endingIndex < 0) {
					return builder.append(text);
				}
				else if (startingIndex >= 0 && endingIndex >= 0) {
					builder.append(text);
					builder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
				}
			}
			else {
				return builder.append(text);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			SpannableStringBuilder plainBuilder = new SpannableStringBuilder();
			plainBuilder.append(text);
			return plainBuilder;
		}
		return builder;
	}

	/**
	 * Same search and fallbacks as makeSectionOfTextBold, but the matched section is drawn at
	 * scale times the surrounding size, e.g. 1.5f for one and a half times.
	 */
	public static SpannableStringBuilder makeSectionOfTextLarger(String text, String textToEnlarge, float scale) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		try {
			if (textToEnlarge.length() > 0 && !textToEnlarge.trim().equals("")) {
				Matcher matcher = Pattern.compile(Pattern.quote(textToEnlarge), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
				int startingIndex = matcher.find() ? matcher.start() : -1;
				int endingIndex = startingIndex < 0 ? -1 : matcher.end();
				if (startingIndex < 0 || endingIndex < 0) {
					return builder.append(text);
				}
				else if (startingIndex >= 0 && endingIndex >= 0) {
					builder.append(text);
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the
					// match outside the enlarged section.
					builder.setSpan(new RelativeSizeSpan(scale), startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			else {
				return builder.append(text);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			SpannableStringBuilder plainBuilder = new SpannableStringBuilder();
			plainBuilder.append(text);
			return plainBuilder;
		}
		return builder;
	}

	/**
	 * Unlike the other two helpers this does not search text; the enlarged section is
	 * textToEnlarge itself, appended after text. A blank textToEnlarge returns the original text
	 * untouched, without trailingText.
	 */
	public static SpannableStringBuilder makeSectionOfTextLarger2(String text, String textToEnlarge, float scale, String trailingText) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		try {
			if (textToEnlarge.length() > 0 && !textToEnlarge.trim().equals("")) {
				// Builds a result of trimmed text, then a newline, then textToEnlarge, then
				// trailingText, and scales only the textToEnlarge part. For example, with text "ab "
				// and textToEnlarge "xy", the span covers positions 3 to 5.
				text = text.trim().concat("\n");
				int startingIndex = text.length();
				int endingIndex = text.concat(textToEnlarge).length();
				// A null trailingText throws here; the catch then appends text as already trimmed
				// and ending in a newline, so the fallback is not the caller's original string.
				String total = text.concat(textToEnlarge).concat(trailingText);
				if (startingIndex < 0 || endingIndex < 0) {
					return builder.append(text);
				}
				else if (startingIndex >= 0 && endingIndex >= 0) {
					builder.append(total);
					builder.setSpan(new RelativeSizeSpan(scale), startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			else {
				return builder.append(text);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			SpannableStringBuilder plainBuilder = new SpannableStringBuilder();
			plainBuilder.append(text);
			return plainBuilder;
		}
		return builder;
	}

	/**
	 * Each loader below reads its font file from assets again on every call, without the cache.
	 */
	public static Typeface bookerBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Bookerly-Bold" + ".ttf");
	}

	public static Typeface bookerReg(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Bookerly-Regular" + ".ttf");
	}

	public static Typeface bookerBoldIt(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Bookerly-BoldItalic" + ".ttf");
	}

	private static Typeface bookerRegIt(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Bookerly-RegularItalic" + ".ttf");
	}

	public static Typeface getSignatureFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/artysignature.otf");
	}

	public static Typeface brandonReg(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Brandon_reg.otf");
	}

	public static Typeface brandonBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/Brandon_bld.otf");
	}

	public static Typeface robotoLight(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/roboto-light.ttf");
	}

	public static Typeface robotoRegular(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/roboto-regular.ttf");
	}

	public static Typeface robotoThin(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/roboto-thin.ttf");
	}

	public static Typeface robotoBold(Context context) {
		return Typeface.createFromAsset(context.getAssets(),
				"fonts/roboto-bold.ttf");
	}

	/**
	 * Zero-pads to two digits and adds a newline: 7 gives "07\n", 123 gives "123\n". The default
	 * locale decides which digit characters are used.
	 */
	public static String format(int i) {
		return String.format(Locale.getDefault(), "%02d\n", i);
	}

	static Typeface getFontForSnippetText(Context context) {
		// A switch on a null String throws, so this needs getLanguage to return a non-null value.
		String currentLanguage = MultiAppManager.getLanguage();
		// Only LanguageHelper.CHINESE2 gets the Bookerly regular face; every other language falls
		// through to Brandon regular.
		switch (currentLanguage) {
			case LanguageHelper.CHINESE2:
				return bookerReg(context);
		}
		return brandonReg(context);
	}

	/**
	 * A builder holding text with no spans, for callers that need the same return type as the span
	 * helpers.
	 */
	public static SpannableStringBuilder makeSpannableString(String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);
		return builder;
	}
}
