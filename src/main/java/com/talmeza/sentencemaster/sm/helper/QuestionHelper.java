/*
 * Picks a random sentence from a list and shows it as one kind of question through a
 * HelperQuestionBuildSentence, using the style passed in, or else the style from the user's
 * setting. It also turns the saved question-kind preference into a style and a sentence filter,
 * then loads sentences twice, one load after the other. A dialog lets the user pick a new kind;
 * the current kind is preselected. The MIXED style builds no question here and hands control back
 * through the caller's action. SELECT and SELECT_MEANING get their answer options through a
 * listener, and they start over with a new random sentence when no options come back.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnValueListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class QuestionHelper {
    /**
     * The sentences list must not be empty. With size 0, randInt(0, -1) becomes nextInt(0), and
     * Random throws IllegalArgumentException for that. The parameters are used inside the
     * anonymous listeners, so they must stay effectively final.
     */
    public static void showQuestion(EnumUtils.STYLE type, EnumUtils.STYLE questionKeyByUserSetting, Context context,int groupPos, ArrayList<Sentence> sentences, HelperQuestionBuildSentence helperQuestionBuildSentence, CustomActionListener actionNewQuestion) {
        // Picks an index from 0 to size - 1, both ends included. For example, 5 sentences give
        // randInt(0, 4), which is nextInt(5) + 0, so the index is 0 through 4.
        final Sentence sentence = sentences.get(RandUtils.randInt(0, sentences.size() - 1));
        final String sentenceString = sentence.getSentence(context);

        // groupPos is kept as the answer position only when the series code is SERIES_4_DP. Any
        // other series uses the picked sentence's own lessonID.
        int answerGroupPos = groupPos;
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
            answerGroupPos = sentence.lessonID;
        }
        // This is a final copy so that the SELECT and SELECT_MEANING listeners can capture it.
        final int finalAnswerGroupPos = answerGroupPos;

        EnumUtils.STYLE questionTypeByState;
        // A non-null type overrides the user setting. If both are null, the switch below throws
        // NullPointerException, because Java cannot switch on a null enum.
        if (type != null) {
            questionTypeByState = type;
        } else {
            questionTypeByState = questionKeyByUserSetting;
        }

        switch (questionTypeByState) {
            // Nothing is shown for MIXED. The caller's action decides what question comes next.
            case MIXED:
                actionNewQuestion.action();
                break;
            case BUILD:

                // The sentence is split into word tiles to be put back in order. The last argument
                // is false here and true for HEAR_AND_ARRANGE, which passes the same words.
                helperQuestionBuildSentence.showQuestionBuildSentence(context,
                        EnumUtils.STYLE.BUILD,
                        LanguageHelper.splitStringToArray(context, sentenceString),
                        sentenceString,
                        sentence, finalAnswerGroupPos, sentence.sentenceID,

                        FontUtil.makeSpannableString("Arrange words into a correct sentence"),
                        false);
                break;
            case SELECT:
                // The options are built from the target sentence and the rest of the list. The
                // prompt quotes the trimmed English sentence, and the expected answer is
                // sentenceString.
                LanguageHelper.createArrayOfOption(context, sentenceString, sentences, new CustomReturnValueListener() {
                    @Override
                    public void returnValue(String[] values) {
                        // A null array means no option set came back. The toast shows, and a new
                        // random pick is tried. This repeats as long as the options keep coming
                        // back null.
                        if (values != null) {
                            helperQuestionBuildSentence.showQuestionBuildSentence(context,
                                    EnumUtils.STYLE.SELECT,
                                    values,
                                    sentenceString,
                                    sentence,
                                    finalAnswerGroupPos, sentence.sentenceID,
                                    FontUtil.makeSectionOfTextLarger2("", "\"" + sentence.getSentenceWhichIsEnglish().trim() + "\"", 2,
                                            MultiAppManager.getSelectQuestionText()),
                                    false);
                        } else {
                            ToastUtil.toast("New question", false, context);
                            // The retry passes the original groupPos, not finalAnswerGroupPos,
                            // so the series-code check runs again for the new sentence.
                            showQuestion(type, questionKeyByUserSetting, context, groupPos, sentences, helperQuestionBuildSentence, actionNewQuestion);
                        }
                    }
                });

                break;
            case SELECT_MEANING:

                // This reverses SELECT. The options and the expected answer are English, and the
                // prompt quotes the trimmed native sentence. It is the only choice question that
                // passes true as the last argument.
                LanguageHelper.createArrayOfOptionEnglish(sentence.getSentenceWhichIsEnglish(), sentences, new CustomReturnValueListener() {
                    @Override
                    public void returnValue(String[] values) {
                        if (values != null) {
                            helperQuestionBuildSentence.showQuestionBuildSentence(context,
                                    EnumUtils.STYLE.SELECT_MEANING,
                                    values,
                                    sentence.getSentenceWhichIsEnglish(),
                                    sentence,
                                    finalAnswerGroupPos, sentence.sentenceID,
                                    FontUtil.makeSectionOfTextLarger2("", "\"" + sentence.getSentence(context).trim() + "\"", 2,
                                            MultiAppManager.getSelectMeaningQuestionText()),
                                    true);
                        } else {
                            ToastUtil.toast("New question", false, context);
                            // The retry passes the original groupPos, the same as in SELECT, so
                            // the new sentence gets its own answer position.
                            showQuestion(type, questionKeyByUserSetting, context, groupPos, sentences, helperQuestionBuildSentence, actionNewQuestion);
                        }
                    }
                });
                break;
            case HEAR_AND_ARRANGE:
                // This is the same word split as BUILD, but with a listening prompt and the last
                // flag set to true.
                helperQuestionBuildSentence.showQuestionBuildSentence(context,
                        EnumUtils.STYLE.HEAR_AND_ARRANGE,
                        LanguageHelper.splitStringToArray(context, sentenceString),
                        sentenceString,
                        sentence,
                        finalAnswerGroupPos, sentence.sentenceID,
                        FontUtil.makeSpannableString("Listen the audio and arrange words \ninto a correct sentence"),
                        true);
                break;
            case FILL_PREPOSITION:

                helperQuestionBuildSentence.showQuestionFillSentence(context,
                        sentenceString.split(" "),

                        ContentHelper.getPrepositionArrayInSentence(sentenceString),
                        ContentHelper.getPrepositionArrayInSentencePlusSomeOther(sentenceString),
                        sentenceString,
                        sentence,
                        finalAnswerGroupPos, sentence.sentenceID,
                        FontUtil.makeSpannableString("Select correct preposition"));
                break;
            case FILL_ADJ:

                helperQuestionBuildSentence.showQuestionFillSentence(context,
                        sentenceString.split(" "),

                        ContentHelper.getAdjArrayInSentence(sentenceString),
                        ContentHelper.getAdjArrayInSentencePlusSomeOther(sentenceString),
                        sentenceString,
                        sentence,
                        finalAnswerGroupPos, sentence.sentenceID,
                        FontUtil.makeSpannableString("Select correct adjective"));
                break;
            case FILL_MODAL:

                helperQuestionBuildSentence.showQuestionFillSentence(context,
                        sentenceString.split(" "),

                        ContentHelper.getModalVerbArrayInSentence(sentenceString),
                        ContentHelper.getModalVerbArrayInSentencePlusSomeOther(sentenceString),
                        sentenceString,
                        sentence,
                        finalAnswerGroupPos, sentence.sentenceID,
                        FontUtil.makeSpannableString("Select correct modal verb"));
                break;
            case FILL_TOBE:

                helperQuestionBuildSentence.showQuestionFillSentence(context,
                        sentenceString.split(" "),

                        ContentHelper.getToBeVerbArrayInSentence(sentenceString),
                        ContentHelper.getToBeVerbArrayInSentencePlusSomeOther(sentenceString),
                        sentenceString,
                        sentence,
                        finalAnswerGroupPos, sentence.sentenceID,
                        FontUtil.makeSpannableString("Select correct 'be' verb"));
                break;
            case FILL_ARTICLES:

                helperQuestionBuildSentence.showQuestionFillSentence(context,
                        sentenceString.split(" "),

                        ContentHelper.getArticleArrayInSentence(sentenceString),
                        ContentHelper.getArticleArrayInSentencePlusSomeOther(sentenceString),
                        sentenceString,
                        sentence,
                        finalAnswerGroupPos, sentence.sentenceID,
                        FontUtil.makeSpannableString("Select correct articles"));
                break;
        }
        // This runs after the switch for every style, including MIXED. It can run before a SELECT
        // listener has fired. A style with no case here shows nothing.
        Log.d("abcds", "actionShowQuestion 2");
    }

    /**
     * The steps run in this order. The resolved style goes to callback. The first background load
     * goes to callback1, with a size limit of LanguageHelper.sentenceLimit(). Only after that, a
     * second load with the same filter and kind goes to callback2, with null as the last argument.
     * Any callback may be null.
     */
    public static void iniSentencesListForQuestion(final Context context, final String kind, QuestionHelperListener callback, final CustomListener callback1, final CustomListener callback2) {
        String questionType = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_QUESTION_KIND,
                MultiAppManager.getDefaultQuestionKind());

        // BUILD is the fallback when the saved string matches none of the kind constants.
        EnumUtils.STYLE questionKeyMainState = EnumUtils.STYLE.BUILD;
        switch (questionType) {
            case ConstantUtils.QUESTION_KIND_MIXED_QUESTION:
                questionKeyMainState = EnumUtils.STYLE.MIXED;
                break;
            case ConstantUtils.QUESTION_KIND_BUILD_SENTENCE:
                questionKeyMainState = EnumUtils.STYLE.BUILD;
                break;
            case ConstantUtils.QUESTION_KIND_SELECT:
                questionKeyMainState = EnumUtils.STYLE.SELECT;
                break;
            case ConstantUtils.QUESTION_KIND_SELECT_CORRECT_ENGLISH_SENTENCE:
                questionKeyMainState = EnumUtils.STYLE.SELECT_MEANING;
                break;
            case ConstantUtils.QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE:
                questionKeyMainState = EnumUtils.STYLE.HEAR_AND_ARRANGE;
                break;
            case ConstantUtils.QUESTION_KIND_FILL_IN_PREP:
                questionKeyMainState = EnumUtils.STYLE.FILL_PREPOSITION;
                break;
            case ConstantUtils.QUESTION_KIND_FILL_IN_ADJ:
                questionKeyMainState = EnumUtils.STYLE.FILL_ADJ;
                break;
            case ConstantUtils.QUESTION_KIND_FILL_IN_MODAL_VERBS:
                questionKeyMainState = EnumUtils.STYLE.FILL_MODAL;
                break;
            case ConstantUtils.QUESTION_KIND_FILL_IN_TOBE_VERBS:
                questionKeyMainState = EnumUtils.STYLE.FILL_TOBE;
                break;
            case ConstantUtils.QUESTION_KIND_FILL_IN_ARTICLES:
                questionKeyMainState = EnumUtils.STYLE.FILL_ARTICLES;
                break;
        }
        // The caller learns the style before any sentences are loaded.
        if (callback != null) {
            callback.takeAction(questionKeyMainState);
        }

        EnumUtils.FILTER filterMode;
        // Each fill-in style narrows the load to its word class, such as prepositions or articles.
        // Every other style, MIXED included, loads with FILTER.ALL.
        switch (questionKeyMainState) {
            case FILL_PREPOSITION:
                filterMode = EnumUtils.FILTER.PREPOSITION;
                break;
            case FILL_ADJ:
                filterMode = EnumUtils.FILTER.ADJ;
                break;
            case FILL_MODAL:
                filterMode = EnumUtils.FILTER.MODAL_VERB;
                break;
            case FILL_TOBE:
                filterMode = EnumUtils.FILTER.TOBE_VERB;
                break;
            case FILL_ARTICLES:
                filterMode = EnumUtils.FILTER.ARTICLES;
                break;
            default:
                filterMode = EnumUtils.FILTER.ALL;
        }
        final EnumUtils.FILTER finalFilterMode = filterMode;
        ContentHelper.getSentencesInBackground(filterMode, kind, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> value) {
                if (callback1 != null) {
                    callback1.takeAction(value);
                }
                // This is nested inside the first result, so the second load starts only once the
                // first has delivered.
                ContentHelper.getSentencesInBackground(finalFilterMode, kind, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> values) {
                        if (callback2 != null) {
                            callback2.takeAction(values);
                        }
                    }
                }, null);
            }
        }, LanguageHelper.sentenceLimit());
    }

    /**
     * This reads the saved kind only to preselect it. The dialog has a title, the kind names, an
     * empty subtitle for each kind and the icons. Nothing is written to preferences here; that is
     * left to listener2.
     */
    public static void actionChangeQuestionKind(Activity context, final QuestionHelperListener listener, final ListSelectListener2 listener2) {
        String[] kinds = LanguageHelper.getQuestionKinds();
        String[] subtitles = new String[kinds.length];
        for(int i = 0; i< subtitles.length; i++){
            subtitles[i] = "";
        }

        int[] iconsArray = LanguageHelper.getQuestionKindsIcons(context);
        String questionType = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_QUESTION_KIND,
                MultiAppManager.getDefaultQuestionKind());
        int defaultSelectValue = 0;
        // The loop does not stop early, so the last matching index wins. If the saved kind matches
        // no entry, the first entry (index 0) stays preselected.
        for (int i = 0; i < kinds.length; i++) {
            if (questionType.equals(kinds[i])) {
                defaultSelectValue = i;
            }
        }
        final int finalDefaultSelectValue = defaultSelectValue;
        DialogUtils.showCustomListDialog(context, "Select question kind",
                kinds,
                subtitles,
                iconsArray,
                null,
                defaultSelectValue, new ListSelectListener2() {
                    @Override
                    public void action(DialogInterface dialog, String[] values, int index) {
                        // Choosing the kind that is already selected does nothing. Only a
                        // different index reaches listener2.
                        if (index != finalDefaultSelectValue) {
                            listener2.action(dialog, values, index);
                        }
                    }
                }, null, null);
    }

    /**
     * Receives the style that iniSentencesListForQuestion resolves from the saved question kind.
     */
    public interface QuestionHelperListener {
        void takeAction(EnumUtils.STYLE questionKeyMainState);
    }
}
