/*
 * Maps one build-time series code and one language key onto per-app behaviour: quiz prompt text,
 * the main title, icon visibility, unit names, the default question kind and an expansion file
 * version number. The series code is read from the string resource series_code by
 * defineSeriesCode, and the language key comes from getLanguage. Every other method switches on
 * one or both of these values. Six word-list keys ("korean 3000 words", "english idioms", "english
 * phrasal verbs", and the French, German and Spanish word lists) get word-style wording and hidden
 * controls. Every other key falls through to the sentence defaults. No state is stored, so the
 * resource is read again and the language chain is walked again on each call.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;

/**
 * to handle:
 * different series: 1)Sentence Master, 2)Word in Practice, 3)Sentence with Great Knowledge, 4) Drill Sentence
 * different languages, chosen by the package name
 */
public class MultiAppManager {
    /*
     * SERIES CODES
     * */
    public static final int SERIES_1_SM = 1;//Sentence Master
    public static final int SERIES_2_WIP = 2;//Word in Practice
    public static final int SERIES_3_GK = 3;//Sentence with Great Knowledge
    public static final int SERIES_4_DP = 4;//Drill Sentence

    /**
     * Returns true for every series and every language key, because each branch of both inner
     * switches returns true. Each inner switch ends in a default that returns, so control never
     * falls from one outer case into the next. Removing such a default would let SERIES_1_SM run
     * on into the SERIES_2_WIP branch.
     */
    public static boolean continueParsingData(Context context) {

        // Resolves the series from resources on every call; a non-numeric series_code makes
        // defineSeriesCode throw before any branch is chosen.
        switch (defineSeriesCode(context)) {
            case SERIES_1_SM:
                switch (getLanguage()) {
                    case "korean 3000 words":
                        return true;
                    case "english idioms":
                        return true;

                    case "english phrasal verbs":
                        return true;

                    case "french 5000 words":
                        return true;
                    case "german 4000 words":
                        return true;
                    case "spanish 5000 words":
                        return true;
                    default:
                        return true;
                }
            case SERIES_2_WIP:
                // These word-list keys are stacked onto one return, unlike the separate returns
                // above, but both forms give the same true result.
                switch (getLanguage()) {
                    case "korean 3000 words":
                    case "english idioms":
                    case "english phrasal verbs":
                    case "french 5000 words":
                    case "german 4000 words":
                    case "spanish 5000 words":
                        return true;
                    default:
                        return true;

                }
            // SERIES_3_GK, SERIES_4_DP and any unknown code share the default, so a series code
            // such as 7 still yields true.
            case SERIES_3_GK:
            case SERIES_4_DP:
            default:
                return true;
        }
    }

    /**
     * Parses the series_code string resource as an int, so the value must be a plain decimal such
     * as "1" through "4". Text like "1a" makes Integer.parseInt throw NumberFormatException. Any
     * number outside 1 to 4 parses fine but lands in the default branch of every caller.
     */
    public static int defineSeriesCode(Context context) {
        return Integer.parseInt(context.getResources().getString(R.string.series_code));
    }

    /**
     * Chooses the prompt shown under a question whose answer is picked from options. Only the
     * word-list keys change the noun. For example, "english idioms" gives the idiom wording, while
     * a plain language key such as "japanese" falls to the sentence wording.
     */
    static String getSelectQuestionText() {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":

                // The leading newline is part of each returned prompt, so callers that append it
                // after the question get it on its own line.
                return "\nSelect correct word which have the above meaning.";
            case "english phrasal verbs":
                return "\nSelect correct phrasal verb which have the above meaning.";
            case "english idioms":
                return "\nSelect correct idiom which have the above meaning.";
            default: // for sentence master
                return "\nSelect correct sentence which have the above meaning.";
        }
    }

    /**
     * Same language grouping as getSelectQuestionText, but the prompt asks for the meaning of a
     * word, idiom or phrasal verb instead. The embedded newlines split the prompt over two lines.
     */
    static String getSelectMeaningQuestionText() {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":

                return "\nWhich is the correct meaning \nof the above word.";
            case "english phrasal verbs":
                return "\nWhich is the correct meaning \nof the above phrasal verb.";
            case "english idioms":
                return "\nWhich is the correct meaning \nof the above idiom.";
            default: // for sentence master
                // Plain language keys are treated as sentence content, so they ask for the English
                // translation of a sentence rather than a meaning.
                return "\nWhich is the correct English translation \nof the above sentence.";
        }
    }

    /**
     * Builds the title from the series code and, for SERIES_2_WIP only, the language key. Each
     * branch then calls isFreePremiumOrPaidPremium to append " PRO*" when that check is true. The
     * billing check runs only inside the chosen branch, so it is never reached for an unknown
     * series.
     */
    public static String getMainActivityAppTittle(Context context) {
        switch (defineSeriesCode(context)) {
            case SERIES_1_SM:
                return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                        "SENTENCE MASTER PRO*" :
                        "SENTENCE MASTER";
            // Each language case returns, so this nested switch never falls through into
            // SERIES_3_GK below.
            case SERIES_2_WIP:
                switch (getLanguage()) {
                    case "korean 3000 words":
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "KOREAN WORDS MASTER PRO*" :
                                "KOREAN WORDS MASTER";
                    case "english idioms":
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "ENGLISH IDIOM MASTER PRO*" :
                                "ENGLISH IDIOM MASTER";
                    case "english phrasal verbs":
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "PHRASAL VERB MASTER PRO*" :
                                "PHRASAL VERB MASTER";
                    case "french 5000 words":
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "FRENCH WORDS MASTER PRO*" :
                                "FRENCH WORDS MASTER";
                    case "german 4000 words":
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "GERMAN WORDS MASTER PRO*" :
                                "GERMAN WORDS MASTER";
                    case "spanish 5000 words":
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "SPANISH WORDS MASTER PRO*" :
                                "SPANISH WORDS MASTER";
                    // A SERIES_2_WIP build whose language is not a word-list key reuses the
                    // SERIES_1_SM title. For example, "japanese" gives the plain sentence title,
                    // or its " PRO*" form.
                    default:
                        return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                                "SENTENCE MASTER PRO*" :
                                "SENTENCE MASTER";
                }
            case SERIES_3_GK:
                return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                        "SENTENCE BOOK PRO*" :
                        "SENTENCE BOOK";
            case SERIES_4_DP:
                return BillingManagerHelper.isFreePremiumOrPaidPremium(context) ?
                        "PRACTICE PRO*" :
                        "PRACTICE";
            // An unknown series code yields an empty title without consulting billing.
            default:
                return "";
        }
    }

    /**
     * Depends only on the language key, not on the series. Word-list keys hide the play button
     * with GONE, which also removes its layout space. Every other key, including the "english"
     * fallback, shows it.
     */
    public static int getButtonPlayVisibility() {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "english idioms":
            case "english phrasal verbs":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":
                return View.GONE;
            default:
                return View.VISIBLE;
        }
    }

    /**
     * Checks the language first, and only looks up the series when the key is not a word-list key.
     * Word-list keys always give GONE, whatever the series.
     */
    public static int getWidgetSearchIconVisibility(Context context) {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "english idioms":
            case "english phrasal verbs":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":
                return View.GONE;
            default:
                switch (defineSeriesCode(context)) {
                    case SERIES_1_SM:
                        return View.VISIBLE;
                    case SERIES_3_GK:
                        return View.GONE;
                    default:
                        // INVISIBLE keeps the icon's layout space while hiding it, unlike GONE.
                        // For example, "english" with SERIES_2_WIP or SERIES_4_DP hides the search
                        // icon but keeps the row layout stable.
                        return View.INVISIBLE;
                }
        }
    }

    /**
     * Same structure as getWidgetSearchIconVisibility, but SERIES_3_GK shows this icon. So
     * "english" with SERIES_3_GK gives search GONE, setting VISIBLE and play GONE.
     */
    public static int getWidgetSettingIconVisibility(Context context) {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "english idioms":
            case "english phrasal verbs":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":
                return View.GONE;
            default:
                switch (defineSeriesCode(context)) {
                    case SERIES_1_SM:
                        return View.VISIBLE;
                    case SERIES_3_GK:
                        return View.VISIBLE;
                    default:
                        return View.INVISIBLE;
                }
        }
    }

    /**
     * Mirrors getWidgetSearchIconVisibility branch for branch. For a plain language key,
     * SERIES_1_SM gives VISIBLE, SERIES_3_GK gives GONE, and any other series code gives
     * INVISIBLE.
     */
    public static int getWidgetPlayIconVisibility(Context context) {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "english idioms":
            case "english phrasal verbs":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":
                return View.GONE;
            default:
                switch (defineSeriesCode(context)) {
                    case SERIES_1_SM:
                        return View.VISIBLE;
                    case SERIES_3_GK:
                        return View.GONE;
                    default:
                        return View.INVISIBLE;
                }
        }
    }

    /**
     * Returns the plural noun used when counting items for the current language key. The four
     * language word lists all give "words", and the two English collections give their own nouns.
     */
    public static String getUnitName() {
        switch (getLanguage()) {
            case "korean 3000 words":
                return "words";
            case "english idioms":
                return "idioms";
            case "english phrasal verbs":
                return "phrasal verbs";
            case "french 5000 words":
                return "words";
            case "german 4000 words":
                return "words";
            case "spanish 5000 words":
                return "words";
            // Every plain language key, and the "english" fallback of getLanguage, counts items as
            // sentences.
            default:
                return "sentences";
        }
    }

    /**
     * Word-list keys default to the select question kind and everything else to sentence building.
     * The returned values are the ConstantUtils constants, so callers should compare against those
     * constants, not literals.
     */
    public static String getDefaultQuestionKind() {
        switch (getLanguage()) {
            case "korean 3000 words":
            case "english idioms":
            case "english phrasal verbs":
            case "french 5000 words":
            case "german 4000 words":
            case "spanish 5000 words":
                return ConstantUtils.QUESTION_KIND_SELECT;
            default:
                return ConstantUtils.QUESTION_KIND_BUILD_SENTENCE;
        }
    }

    /**
     * Maps a package-name string to a language key through an equals chain. The chain covers three
     * groups: bare suffixes, "gk_" suffixes and "drst_" suffixes. Each group maps the same suffix
     * to the same key, for example "fr", "gk_fr" and "drst_fr" all give "french". The word-list
     * suffixes give the multi-word keys that the other methods switch on. A string that matches
     * nothing returns "english".
     */
    public static String getLanguage() {
        // The string compared below is this local literal, not a value read from the Context. So
        // as written, the chain always stops at the "drst_jp" test and returns "japanese". Every
        // caller therefore takes its non-word-list branch, for example getUnitName gives
        // "sentences" and getButtonPlayVisibility gives VISIBLE.
        String packageName = "com.example.sentencemaster.drst_jp";
        if (packageName.equals("com.example.sentencemaster.sample"))
            return "english";
        else if (packageName.equals("com.example.sentencemaster.en"))
            return "english";
        else if (packageName.equals("com.example.sentencemaster.cn"))
            return "chinese2";
        else if (packageName.equals("com.example.sentencemaster.jp"))
            return "japanese";
        else if (packageName.equals("com.example.sentencemaster.ko"))
            return "korean";
        else if (packageName.equals("com.example.sentencemaster.fr"))
            return "french";
        else if (packageName.equals("com.example.sentencemaster.sp"))
            return "spanish";
        else if (packageName.equals("com.example.sentencemaster.gm"))
            return "german";
        else if (packageName.equals("com.example.sentencemaster.rs"))
            return "russian";
        else if (packageName.equals("com.example.sentencemaster.po"))
            return "portuguese";
        else if (packageName.equals("com.example.sentencemaster.it"))
            return "italian";
        else if (packageName.equals("com.example.sentencemaster.du"))
            return "dutch";
        else if (packageName.equals("com.example.sentencemaster.da"))
            return "danish";
        else if (packageName.equals("com.example.sentencemaster.sw"))
            return "swedish";
        else if (packageName.equals("com.example.sentencemaster.ic"))
            return "icelandic";
        else if (packageName.equals("com.example.sentencemaster.ro"))
            return "romanian";
        else if (packageName.equals("com.example.sentencemaster.tu"))
            return "turkish";
        else if (packageName.equals("com.example.sentencemaster.hi"))
            return "hindi";
        else if (packageName.equals("com.example.sentencemaster.fi"))
            return "finnish";
        else if (packageName.equals("com.example.sentencemaster.hu"))
            return "hungarian";
        else if (packageName.equals("com.example.sentencemaster.pl"))
            return "polish";
        else if (packageName.equals("com.example.sentencemaster.gk"))
            return "greek";
        else if (packageName.equals("com.example.sentencemaster.cz"))
            return "czech";
        else if (packageName.equals("com.example.sentencemaster.in"))
            return "indonesian";
        else if (packageName.equals("com.example.sentencemaster.es"))
            return "esperanto";
        else if (packageName.equals("com.example.sentencemaster.th"))
            return "thai";
        else if (packageName.equals("com.example.sentencemaster.en_pv"))
            return "english phrasal verbs";
        else if (packageName.equals("com.example.sentencemaster.en_idm"))
            return "english idioms";
        else if (packageName.equals("com.example.sentencemaster.fr_5000w"))
            return "french 5000 words";
        else if (packageName.equals("com.example.sentencemaster.ge_4000w"))
            return "german 4000 words";
        else if (packageName.equals("com.example.sentencemaster.sp_5000w"))
            return "spanish 5000 words";
        else if (packageName.equals("com.example.sentencemaster.ko_3000w"))
            return "korean 3000 words";
        else if (packageName.equals("com.example.sentencemaster.gk_en"))
            return "english";
        else if (packageName.equals("com.example.sentencemaster.gk_cn"))
            return "chinese2";
        else if (packageName.equals("com.example.sentencemaster.gk_jp"))
            return "japanese";
        else if (packageName.equals("com.example.sentencemaster.gk_ko"))
            return "korean";
        else if (packageName.equals("com.example.sentencemaster.gk_fr"))
            return "french";
        else if (packageName.equals("com.example.sentencemaster.gk_sp"))
            return "spanish";
        else if (packageName.equals("com.example.sentencemaster.gk_gm"))
            return "german";
        else if (packageName.equals("com.example.sentencemaster.gk_rs"))
            return "russian";
        else if (packageName.equals("com.example.sentencemaster.gk_po"))
            return "portuguese";
        else if (packageName.equals("com.example.sentencemaster.gk_it"))
            return "italian";
        else if (packageName.equals("com.example.sentencemaster.gk_du"))
            return "dutch";
        else if (packageName.equals("com.example.sentencemaster.gk_da"))
            return "danish";
        else if (packageName.equals("com.example.sentencemaster.gk_sw"))
            return "swedish";
        else if (packageName.equals("com.example.sentencemaster.gk_ic"))
            return "icelandic";
        else if (packageName.equals("com.example.sentencemaster.gk_ro"))
            return "romanian";
        else if (packageName.equals("com.example.sentencemaster.gk_tu"))
            return "turkish";
        else if (packageName.equals("com.example.sentencemaster.gk_hi"))
            return "hindi";
        else if (packageName.equals("com.example.sentencemaster.gk_fi"))
            return "finnish";
        else if (packageName.equals("com.example.sentencemaster.gk_hu"))
            return "hungarian";
        else if (packageName.equals("com.example.sentencemaster.gk_pl"))
            return "polish";
        else if (packageName.equals("com.example.sentencemaster.gk_gk"))
            return "greek";
        else if (packageName.equals("com.example.sentencemaster.gk_cz"))
            return "czech";
        else if (packageName.equals("com.example.sentencemaster.gk_in"))
            return "indonesian";
        else if (packageName.equals("com.example.sentencemaster.gk_es"))
            return "esperanto";
        else if (packageName.equals("com.example.sentencemaster.gk_th"))
            return "thai";
        else if (packageName.equals("com.example.sentencemaster.gk_en_pv"))
            return "english phrasal verbs";
        else if (packageName.equals("com.example.sentencemaster.gk_en_idm"))
            return "english idioms";
        else if (packageName.equals("com.example.sentencemaster.gk_fr_5000w"))
            return "french 5000 words";
        else if (packageName.equals("com.example.sentencemaster.gk_ge_4000w"))
            return "german 4000 words";
        else if (packageName.equals("com.example.sentencemaster.gk_sp_5000w"))
            return "spanish 5000 words";
        else if (packageName.equals("com.example.sentencemaster.gk_ko_3000w"))
            return "korean 3000 words";
        else if (packageName.equals("com.example.sentencemaster.drst_en"))
            return "english";
        else if (packageName.equals("com.example.sentencemaster.drst_cn"))
            return "chinese2";
        else if (packageName.equals("com.example.sentencemaster.drst_jp"))
            return "japanese";
        else if (packageName.equals("com.example.sentencemaster.drst_ko"))
            return "korean";
        else if (packageName.equals("com.example.sentencemaster.drst_fr"))
            return "french";
        else if (packageName.equals("com.example.sentencemaster.drst_sp"))
            return "spanish";
        else if (packageName.equals("com.example.sentencemaster.drst_gm"))
            return "german";
        else if (packageName.equals("com.example.sentencemaster.drst_rs"))
            return "russian";
        else if (packageName.equals("com.example.sentencemaster.drst_po"))
            return "portuguese";
        else if (packageName.equals("com.example.sentencemaster.drst_it"))
            return "italian";
        else if (packageName.equals("com.example.sentencemaster.drst_du"))
            return "dutch";
        else if (packageName.equals("com.example.sentencemaster.drst_da"))
            return "danish";
        else if (packageName.equals("com.example.sentencemaster.drst_sw"))
            return "swedish";
        else if (packageName.equals("com.example.sentencemaster.drst_ic"))
            return "icelandic";
        else if (packageName.equals("com.example.sentencemaster.drst_ro"))
            return "romanian";
        else if (packageName.equals("com.example.sentencemaster.drst_tu"))
            return "turkish";
        else if (packageName.equals("com.example.sentencemaster.drst_hi"))
            return "hindi";
        else if (packageName.equals("com.example.sentencemaster.drst_fi"))
            return "finnish";
        else if (packageName.equals("com.example.sentencemaster.drst_hu"))
            return "hungarian";
        else if (packageName.equals("com.example.sentencemaster.drst_pl"))
            return "polish";
        else if (packageName.equals("com.example.sentencemaster.drst_gk"))
            return "greek";
        else if (packageName.equals("com.example.sentencemaster.drst_cz"))
            return "czech";
        else if (packageName.equals("com.example.sentencemaster.drst_in"))
            return "indonesian";
        else if (packageName.equals("com.example.sentencemaster.drst_es"))
            return "esperanto";
        else if (packageName.equals("com.example.sentencemaster.drst_th"))
            return "thai";
        else return "english";
    }

    /**
     * Returns a version number per series and language. It combines the series from resources with
     * the key from getLanguage, and any series or language not listed falls back to a default.
     */
    static int getMainVersionExpansionFileNumber(Context context) {
        /*
         * main expansion file version for each series and language
         * */
        switch (defineSeriesCode(context)) {
            // SERIES_1_SM and SERIES_2_WIP share one table keyed by language. For example, "thai"
            // gives 12, "indonesian" gives 9, "german" gives 3, and an unlisted key such as
            // "japanese" gives 2.
            case SERIES_1_SM:
            case SERIES_2_WIP:
                switch (getLanguage()) {
                    case "danish":
                        return 8;
                    case "esperanto":
                    case "spanish":
                        return 4;
                    case "finnish":
                    case "german":
                    case "russian":
                        return 3;
                    case "indonesian":
                        return 9;
                    case "thai":
                        return 12;
                    default:
                        return 2;
                }
            // SERIES_3_GK uses 1 for every language, so the language key is not consulted here.
            case SERIES_3_GK:
                return 1;
            case SERIES_4_DP:
                // SERIES_4_DP has one exception: "dutch" gives 2, and every other key, including
                // "japanese", gives 1.
                if (getLanguage().equals("dutch"))
                    return 2;
                else
                    return 1;
            // An unknown series code gives 1, matching the SERIES_3_GK value.
            default:
                return 1;
        }
    }
}
