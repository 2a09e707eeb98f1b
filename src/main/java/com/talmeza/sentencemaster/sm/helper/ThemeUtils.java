/*
 * Maps the stored theme number and the app series to a set of color resources, then builds the
 * drawables, colors and bitmaps that screens paint with. Most getters reread the theme preference
 * and call getThemeColorModel. For series 1 to 3 that method rebuilds the six-entry model list and
 * picks entry theme minus one; for series 4 it builds the single drop model. Nothing is cached, so
 * a change made through setTheme or switchTheme shows on the next call. Apart from names and the
 * circle drawable, models hold color resource ids, which callers resolve through the resources or
 * hand to DrawableUtils.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;

import java.util.ArrayList;

public class ThemeUtils
{
	/**
	 * Fallback theme number for reads of the theme preference; 2 is the Rose entry, index 1 of the
	 * list.
	 */
	public static final int DEFAULT_THEME = 2;

	/**
	 * Cycles the stored theme 1 to 2, 2 to 3, 3 to 4, 4 to 5 and 5 back to 2, so Classic is never
	 * reached again by cycling. Theme 6 and any other value are left as they are. The read uses 5
	 * as its fallback, so an unset value moves to 2.
	 */
	public static void switchTheme(Context context)
	{
		int theme = SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, 5);
		switch (theme)
		{
			case 1:
				SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_THEME, 2);
				break;
			case 2:
				SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_THEME, 3);
				break;
			case 3:
				SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_THEME, 4);
				break;
			case 4:
				SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_THEME, 5);
				break;
			case 5:
				SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_THEME, 2);
				break;
			default:
				break;
		}
	}

	/**
	 * The number is stored as given, so callers must pass 1 to 6 for series 1 to 3, where
	 * getThemeColorModel indexes the list with theme minus one.
	 */
	public static void setTheme(Context context, int theme)
	{
		SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_THEME, theme);
	}

	/**
	 * Snippet style 0 takes the theme's three snippet colors and passes the third as the seventh
	 * argument. Style 1 and any other style pass null colors and 0. For example, Classic in style
	 * 0 gives White, White and brandColor, with brandColor as that argument. The series 4 model
	 * has no snippet colors, so style 0 there also yields null and 0.
	 */
	public static Drawable getSnippetTextDrawable(Context context)
	{
		final int theme = SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME);
		final ThemeColorModel themeColorModel = getThemeColorModel(context, theme);
		int[] gradientColorsForTextSnippet = null;

		int snippetStyle = SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_SNIPPET_STYLE, 0);
		switch (snippetStyle)
		{
			case 0:
				gradientColorsForTextSnippet = themeColorModel.gradientColorsForTextSnippet;
				break;
			case 1:
				gradientColorsForTextSnippet = null;
				break;
		}

		// Every theme takes the same branch, so the theme only matters through the model read
		// above.
		switch (theme)
		{
			case 1:
			default:
				return DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE,
															-1, gradientColorsForTextSnippet, null,
															getRadius(context, "medium"),
															gradientColorsForTextSnippet == null ? 0 :
																	gradientColorsForTextSnippet[2],
															1);
		}
	}

	/**
	 * Same rectangle with no colors and zero for the last two arguments. The slot that
	 * getSnippetTextDrawable fills with getRadius gets one dp in pixels here, whatever the theme
	 * and snippet style.
	 */
	public static Drawable getSnippetTextDrawableNoDependOnTheme(Context context)
	{
		return DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE,
													-1, null, null,
													MultiDevicesHelper.dpToPx(context, 1), 0,
													0);
	}

	/**
	 * The key is ignored; every call returns the character-button radius in pixels from
	 * MultiDevicesHelper.
	 */
	public static int getRadius(Context context, String key)
	{
		return MultiDevicesHelper.getRadiusButtonCharInPX(context);
	}

	/**
	 * Resolves the model for the stored theme, falling back to DEFAULT_THEME.
	 */
	public static ThemeColorModel getCurrentThemeColorModel(Context context)
	{
		final int theme = SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME);

		return getThemeColorModel(context, theme);
	}

	/**
	 * Theme numbers are 1-based, so theme 1 is index 0 of the six-entry list and series 1, 2 and 3
	 * accept 1 to 6. Series 4 ignores the theme and always gets the single drop-series model. Any
	 * other series gets null, so the callers below rely on the series being 1 to 4.
	 */
	static ThemeColorModel getThemeColorModel(Context context, int theme)
	{
		switch (MultiAppManager.defineSeriesCode(context))
		{
			case MultiAppManager.SERIES_1_SM:
			case MultiAppManager.SERIES_2_WIP:
			case MultiAppManager.SERIES_3_GK: {
				// A theme of 0, or 7 and above, makes ArrayList.get throw
				// IndexOutOfBoundsException here.
				return getThemeColorModels(context).get(theme - 1);

			}
			case MultiAppManager.SERIES_4_DP: {
				return getThemeColorModelForSeries4Drop(context);
			}
			default: return null;
		}
	}

	/**
	 * Builds a new list on each call. Entry order is the theme numbering, so inserting or
	 * reordering entries changes which theme each stored number selects. Each model's circle
	 * button is an oval of its own two gradient colors.
	 */
	private static ArrayList<ThemeColorModel> getThemeColorModels(Context context)
	{
		ArrayList<ThemeColorModel> themeColorModels = new ArrayList<>();

		// Classic, theme 1, is the only list entry whose strips use stripColor1 and stripColor2
		// and whose result text is White. The other five use White and lightGray strips and dark
		// result text.
		themeColorModels.add(new ThemeColorModel(context, "Classic", "Free",
				new int[]{R.color.brandColorLighter, R.color.brandColor},
				R.color.brandColor,
				R.color.brandColor,
				new int[]{R.color.White, R.color.White, R.color.brandColor},
				new int[]{R.color.White, R.color.White},
				new int[]{R.color.stripColor1, R.color.stripColor2},
				R.color.White,
				R.color.brandColorLighter,
				R.color.textColorLightGray2,
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.brandColorLighter, R.color.brandColor}, null, 0,
						0, 0)));
		themeColorModels.add(new ThemeColorModel(context, "Rose", "Free",
				new int[]{R.color.redd, R.color.redDarker},
				R.color.redDarker,
				R.color.redDarker,
				new int[]{R.color.White, R.color.White, R.color.redDarker},
				new int[]{R.color.White, R.color.White},
				new int[]{R.color.White, R.color.lightGray},
				R.color.textColorDark,
				R.color.redDarker,
				R.color.textColorLightGray2,
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.redd, R.color.redDarker}, null, 0, 0,
						0)));
		themeColorModels.add(new ThemeColorModel(context, "In the sky", "Premium",
				new int[]{R.color.cyan, R.color.cyanDarker},
				R.color.cyanDarker,
				R.color.cyanDarker,
				new int[]{R.color.White, R.color.White, R.color.cyanDarker},
				new int[]{R.color.White, R.color.White},
				new int[]{R.color.White, R.color.lightGray},
				R.color.textColorDark,
				R.color.cyanDarker,
				R.color.textColorLightGray2,
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.cyan, R.color.cyanDarker}, null, 0, 0,
						0)));
		themeColorModels.add(new ThemeColorModel(context, "Lavender", "Premium",
				new int[]{R.color.purple, R.color.purpleDarker},
				R.color.purpleDarker,
				R.color.purpleDarker,
				new int[]{R.color.White, R.color.White, R.color.purpleDarker},
				new int[]{R.color.White, R.color.White},
				new int[]{R.color.White, R.color.lightGray},
				R.color.textColorDark,
				R.color.purpleDarker,
				R.color.textColorLightGray2,
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.purple, R.color.purpleDarker}, null, 0, 0,
						0)));
		themeColorModels.add(new ThemeColorModel(context, "Fresh orange", "Premium",
				new int[]{R.color.orange, R.color.orangeDarker},
				R.color.orangeDarker,
				R.color.orangeDarker,
				new int[]{R.color.White, R.color.White, R.color.orangeDarker},
				new int[]{R.color.White, R.color.White},
				new int[]{R.color.White, R.color.lightGray},
				R.color.textColorDark,
				R.color.orangeDarker,
				R.color.textColorLightGray2,
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.orange, R.color.orangeDarker}, null, 0, 0,
						0)));
		// Amazon, theme 6, is the only entry whose snippet text and status bar colors differ: 5a
		// for the snippet text, 5b for the status bar. Its chart color is 5b.
		themeColorModels.add(new ThemeColorModel(context, "Amazon", "Premium",
				new int[]{R.color.gradient_theme_color_5a, R.color.gradient_theme_color_5b},
				R.color.gradient_theme_color_5a,
				R.color.gradient_theme_color_5b,
				new int[]{R.color.White, R.color.White, R.color.gradient_theme_color_5a},
				new int[]{R.color.White, R.color.White},
				new int[]{R.color.White, R.color.lightGray},
				R.color.textColorDark,
				R.color.gradient_theme_color_5b,
				R.color.textColorLightGray2,
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.gradient_theme_color_5a, R.color.gradient_theme_color_5b}, null, 0, 0,
						0)));
		return themeColorModels;
	}

	/**
	 * Builds a new model for series 4 with transparent gradients and null snippet colors, which
	 * getSnippetTextDrawable handles by passing null and 0. Its circle button differs from the
	 * list's by passing R.color.white and 1 as the last two arguments.
	 */
	public static ThemeColorModel getThemeColorModelForSeries4Drop(Context context)
	{
		return new ThemeColorModel(context, "Majesty", "Free",
				new int[]{R.color.transparent, R.color.transparent},
				R.color.White, //snippet button text color
				R.color.White,//status bar color
				null,
				new int[]{R.color.transparent, R.color.transparent},//for upper bottom view
				new int[]{R.color.stripColorDropSeries1, R.color.stripColorDropSeries2},
				R.color.White,//text color for result view
				R.color.brandColorLighter,//chart color
				R.color.White,//text color for question text hint
				
				DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
						new int[]{R.color.transparent, R.color.transparent}, null, 0, R.color.white,
						1)
		);
	}

	/**
	 * Style 0 resolves the theme's snippet text color resource, for example redDarker under Rose;
	 * style 1 and any other value give white. The result is a resolved color int, not a resource
	 * id.
	 */
	public static int getSnippetTextColor(Context context)
	{
		final ThemeColorModel themeColorModel
				= getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME));
		int snippetTextColor = 0;

		int snippetStyle = SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_SNIPPET_STYLE, 0);
		switch (snippetStyle)
		{
			case 0:
				snippetTextColor = context.getResources().getColor(themeColorModel.snippetBtnTextColor);
				break;
			case 1:
			default:
				snippetTextColor = context.getResources().getColor(R.color.white);
				break;
		}

		return snippetTextColor;
	}

	/**
	 * Rectangle filled with the theme's main gradient colors, for example brandColorLighter to
	 * brandColor under Classic.
	 */
	static Drawable getCenterStripDrawable(Context context)
	{
		return DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE,
				-1,
				getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME))
						.gradientColors,
				null, 0, 0, 0);
	}

	/**
	 * Uses the upper/bottom view colors: two Whites for every list theme, two transparents for
	 * series 4.
	 */
	static Drawable getUpperLowerDrawable(Context context)
	{
		return DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE, -1,
				getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME)).gradientColorsForUpperBottomView,
				null, 0, 0, 0);
	}

	/**
	 * Same main-gradient rectangle as getCenterStripDrawable.
	 */
	public static Drawable getGradientDrawable(Context context)
	{
		return DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE, -1,
				getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME))
																.gradientColors,
				null, 0, 0, 0);
	}

	/**
	 * Only acts on Lollipop and later. A theme of 0 means the stored theme, with fallback 5 under
	 * series 3 and DEFAULT_THEME otherwise; any other value is used as the theme number directly.
	 * The status bar gets the model's resolved statusBarColor.
	 */
	public static void setStatusBarColor(Activity activity, View appBar, View lowerBar, int theme)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = activity.getWindow();

			// let the window draw the system bar backgrounds
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			int defaultTheme;
			switch (MultiAppManager.defineSeriesCode(activity)) {
				case MultiAppManager.SERIES_3_GK: defaultTheme = 5; break;
				default: defaultTheme = DEFAULT_THEME;
			}
			ThemeColorModel themeColorModel = getThemeColorModel(activity,
					theme == 0 ? SharedPreferencesUtils.getInt(activity,
							ConstantUtils.PREF_KEY_THEME, defaultTheme) : theme);
			window.setStatusBarColor(activity.getResources().getColor(
					themeColorModel.statusBarColor));

			// One bottom-to-top drawable of the main gradient colors is built and set on both
			// bars, so the two bars share this instance.
			final Drawable backgroundDrawable = DrawableUtils.createGradientDrawable(activity,
																					 GradientDrawable.RECTANGLE, -1,
																					 themeColorModel.gradientColors,

																					 GradientDrawable.Orientation.BOTTOM_TOP,
																					 0,
																					 0, 0);
			final int font_color_default = activity.getResources().getColor(R.color.White);
			if (appBar != null)
			{
				appBar.setBackground(backgroundDrawable);

				// A non-null appBar must contain a view with id tvAppBar; its text is set to White
				// for every theme.
				TextView tvAppBar = appBar.findViewById(R.id.tvAppBar);
				tvAppBar.setTextColor(font_color_default);
			}
			if (lowerBar != null)
			{
				lowerBar.setBackground(backgroundDrawable);
			}
		}
	}

	/**
	 * Takes an already resolved color, unlike the other overload, which looks up the model's
	 * resource. A value of 0 returns early and leaves the window's flags and status bar color as
	 * they are, so fully transparent black cannot be applied through this method.
	 */
	public static void setStatusBarColor(Activity activity, int statusBarColor)
	{
		if (statusBarColor == 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				activity.getWindow();
			}
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = activity.getWindow();

			// let the window draw the system bar backgrounds
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(statusBarColor);
		}
	}

	/**
	 * Resolves the stored theme's first strip color; setThemeStripBackground uses it for even
	 * positions.
	 */
	private static int getVerticalStripColor(Context context)
	{
		final ThemeColorModel themeColorModel
				= getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME));

		return context.getResources().getColor(themeColorModel.stripColors[0]);
	}

	/**
	 * Resolves the second strip color, used for odd positions.
	 */
	private static int getVerticalStripColorDarker(Context context)
	{
		final ThemeColorModel themeColorModel
				= getThemeColorModel(context, SharedPreferencesUtils
				.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME));

		return context.getResources().getColor(themeColorModel.stripColors[1]);
	}

	/**
	 * Returns the stored theme's circle button, an oval of its two gradient colors.
	 */
	public static Drawable getButtonPronunciation(Context context)
	{
		return getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME)).circleButton;
	}

	/**
	 * White oval with the chart color resource id as the seventh argument and 1 as the eighth, for
	 * example redDarker under Rose.
	 */
	static Drawable getButtonPronunciationStroke(Context context)
	{
		ThemeColorModel themeColorModel
				= getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME));

		return DrawableUtils.createGradientDrawable(context, GradientDrawable.OVAL, -1,
				new int[]{R.color.White, R.color.White}, null, 0,
				themeColorModel.chartColor, 1);
	}

	/**
	 * Returns the same icon for every theme.
	 */
	static int getStarDrawable(Context context)
	{
		SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME);
		return R.drawable.icon_star;
	}

	/**
	 * Resolves the result text color: White under Classic and series 4, textColorDark under the
	 * other five list themes.
	 */
	static int getTextResultColor(Context context)
	{
		ThemeColorModel themeColorModel
				= getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME));
		
		return context.getResources().getColor(themeColorModel.textColorResultView);
	}

	/**
	 * Resolves the hint color: textColorLightGray2 for all six list themes, White for series 4.
	 */
	public static int getQuestionHintTextColor(Context context)
	{
		ThemeColorModel themeColorModel
				= getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME));

		return context.getResources().getColor(themeColorModel.textColorQuestionHint);
	}

	/**
	 * Returns the same particle icon for every theme.
	 */
	static int getExplosionEffectParticleImage(Activity activity)
	{
		SharedPreferencesUtils.getInt(activity, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME);
		return R.drawable.icon_star_tiny;
	}

	public static void setThemeStripBackground(Context context, View rootView)
	{
		// All fourteen strip ids must exist under rootView.
		View[] vs = new View[]
		{
				rootView.findViewById(R.id.strip1),
				rootView.findViewById(R.id.strip2),
				rootView.findViewById(R.id.strip3),
				rootView.findViewById(R.id.strip4),
				rootView.findViewById(R.id.strip5),
				rootView.findViewById(R.id.strip6),
				rootView.findViewById(R.id.strip7),
				rootView.findViewById(R.id.strip8),
				rootView.findViewById(R.id.strip9),
				rootView.findViewById(R.id.strip10),
				rootView.findViewById(R.id.strip11),
				rootView.findViewById(R.id.strip12),
				rootView.findViewById(R.id.strip13),
				rootView.findViewById(R.id.strip14)
		};
		// Index 0 (strip1) gets the first strip color, index 1 (strip2) the second, and so on
		// through strip14, which gets the second. Both colors are re-resolved from preferences for
		// each view.
		for (int i = 0; i < vs.length; i++)
			vs[i].setBackgroundColor((i % 2 == 0) ?
					                         ThemeUtils.getVerticalStripColor(context) :
					                         ThemeUtils.getVerticalStripColorDarker(context));
	}

	/**
	 * Returns the chart color as an unresolved resource id, unlike getTextResultColor, so callers
	 * must resolve it before using it as a color.
	 */
	public static int getColorForChart(Context context)
	{
		return getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME))
				.chartColor;
	}

	/**
	 * Picks a fixed background by theme number alone, ignoring the series. Themes 2 to 5 each have
	 * their own drawable; 1, 6 and any other value fall to the brand gradient.
	 */
	public static int getCustomNotificationBackground(Context context)
	{
		final int theme = SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME);

		switch (theme)
		{
			case 1:
			default:
				return R.drawable.background_gradient_brand_color;
			case 2:
				return R.drawable.background_gradient_dirt;
			case 3:
				return R.drawable.background_gradient_dark;
			case 4:
				return R.drawable.background_gradient_green;
			case 5:
				return R.drawable.background_gradient_light_orange;
		}
	}

	/**
	 * Draws the stored theme's main gradient rectangle into a bitmap through
	 * DrawableUtils.drawableToBitmap.
	 */
	public static Bitmap getCustomNotificationBackgroundBitmap(Context context)
	{
		Drawable drawable = DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE,
				-1,
				getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, DEFAULT_THEME))
						.gradientColors, null, 0,
				0, 0);
		return DrawableUtils.drawableToBitmap(drawable);
	}


	public static CustomThemesInfo getThemes(Context context) {
		return new CustomThemesInfo(context);
	}

	/**
	 * Parallel arrays describing the six list themes for display, whatever the series. Index i
	 * describes theme number i plus one: its name, its Free or Premium label in sbNames, and an
	 * oval of its gradient colors.
	 */
	public static class CustomThemesInfo {
		public String[] names;
		public String[] sbNames;
		public Drawable[] drawables;
		
		CustomThemesInfo(Context context) {
			ArrayList<ThemeColorModel> themeColorModels = getThemeColorModels(context);
			names = new String[themeColorModels.size()];
			sbNames = new String[themeColorModels.size()];
			drawables = new Drawable[themeColorModels.size()];
			
			for (int i = 0; i < themeColorModels.size(); i++) {
				names[i] = themeColorModels.get(i).name;
				sbNames[i] = themeColorModels.get(i).des;
				drawables[i] = DrawableUtils.createGradientDrawable(context,
																	GradientDrawable.OVAL, -1,
																	themeColorModels.get(i).gradientColors,
																	null, 0, 0,
																	1);
			}
		}
	}

	/**
	 * Apart from name, des and circleButton, the fields hold R.color resource ids that are
	 * resolved later. Constructor parameters are not in field order: the snippet colors come
	 * before the upper/bottom view colors.
	 */
	public static class ThemeColorModel
	{
		private final String name;
		private final String des;
		final int[] gradientColorsForUpperBottomView;
		public final int[] gradientColors;
		/**
		 * Two entries, read at index 0 and 1 by the vertical strip getters.
		 */
		final int[] stripColors;
		/**
		 * Three entries: two gradient colors, then the color passed as the snippet drawable's
		 * seventh argument. Null for series 4.
		 */
		private final int[] gradientColorsForTextSnippet;
		final int snippetBtnTextColor;
		final int textColorResultView;
		final int chartColor;
		final int statusBarColor;
		public int textColorQuestionHint;
		Drawable circleButton;

		/**
		 * The context is not kept.
		 */
		ThemeColorModel(Context context, String name, String des, int[] gradientColors,
						int snippetBtnTextColor,
						int statusBarColor, int[] gradientColorsForTextSnippet,
						int[] gradientColorsForUpperBottomView,
						int[] stripColors,
						int textColorResultView,
						int chartColor,
						int textColorQuestionHint,
						Drawable circleButton)

		{
			this.name = name;
			this.des = des;
			this.gradientColors = gradientColors;
			this.snippetBtnTextColor = snippetBtnTextColor;
			this.gradientColorsForTextSnippet = gradientColorsForTextSnippet;
			this.gradientColorsForUpperBottomView = gradientColorsForUpperBottomView;
			this.stripColors = stripColors;
			this.textColorResultView = textColorResultView;
			this.chartColor = chartColor;
			this.statusBarColor = statusBarColor;
			this.textColorQuestionHint = textColorQuestionHint;
			this.circleButton = circleButton;
		}
	}
}
