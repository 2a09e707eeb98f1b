/*
 * Runs one word-snippet question screen inside a given RelativeLayout. It lays out shuffled choice
 * snippets, moves each tapped choice onto the answer area, checks the assembled words against the
 * correct sentence, and then shows a result panel with stars, sound and progress. A host calls
 * showQuestionBuildSentence or showQuestionFillSentence; each first animates away and removes the
 * previous snippets, then builds new ones, and the end of the last appear animation starts the
 * optional countdown. Taps flow through the click handlers to actionMove and then actionCheck,
 * which reports back through the QuestionBuildSentenceClient callbacks. The answer snippets
 * (tv1s), choice snippets (tv2s), their per-choice sounds, the error count and the test tallies
 * are shared across these steps, and the tag given at construction selects the practice, test or
 * practice-test flow.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appolica.flubber.Flubber;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomPracticeStreakPercentageChartView;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;
import com.ramijemli.percentagechartview.PercentageChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Timer;

import params.com.stepprogressview.StepProgressView;

public class HelperQuestionBuildSentence implements View.OnClickListener{
    /**
     * One Sound per choice snippet, filled in the same order as tv2s, so a choice's index in tv2s
     * also picks its tap sound. Both lists are rebuilt together for each question.
     */
    private final ArrayList<Sound> soundButtons = new ArrayList<>();
    /**
     * Answer snippets in reading order. In build styles one is appended per tapped choice; in fill
     * styles they hold the whole sentence with its blanks. The list is emptied only by
     * removeViews.
     */
    private ArrayList<TextView> tv1s = new ArrayList<>();
    /**
     * Choice snippets the player taps, in shuffled order. Index i is the layout neighbour of index
     * i + 1 and matches soundButtons index i.
     */
    private ArrayList<TextView> tv2s = new ArrayList<>();
    private Timer timer;
    /**
     * True while an appended answer snippet still belongs to the first row and so takes the
     * first-row top margin. It is reset for each build question and cleared once a row ends.
     */
    private boolean firstRowOfTv1 = true;
    /**
     * Set in series 4 once the group's question count reaches 5. In the practice-test flow, Next
     * then removes the snippets and returns to the test list instead of asking for another
     * question.
     */
    private boolean finish;
    /**
     * Style of the current question. It picks the per-row word count, the re-show and help paths
     * and the hint layout. Fill questions always store FILL_PREPOSITION here.
     */
    private EnumUtils.STYLE style = EnumUtils.STYLE.FILL_PREPOSITION;
    /**
     * Set after an answer snippet ends a row, so the next one is aligned to the parent's left edge
     * instead of placed right of its predecessor; cleared when that happens.
     */
    private boolean startFromLeftForAddTv1;
    /**
     * Row anchors for answer snippets. Each snippet that ends a row is appended, and while the
     * list is non-empty its newest entry is the view the next answer snippet is placed below.
     */
    private ArrayList<View> viewsVariableForAddTv1 = new ArrayList<>();
    /**
     * Answer snippets of the row being filled in fill questions; cleared when a row ends.
     */
    private ArrayList<View> tvInCurrentRow = new ArrayList<>();
    /**
     * Saved arguments of the last question shown, kept so actionReShowQuestion can rebuild it and
     * actionHelp can find the right choices.
     */
    private String[] currentStringArray;
    private String[] currentStringArray1;
    private String[] currentStringArray2;
    private String[] currentBlankArray;
    private String currentCorrectSentence;
    private SpannableStringBuilder currentQuestionHint;
    private int currentLessonID;
    private int currentSentenceID;
    private Sentence currentSentence;
    private boolean currentShowIconReadSentence;
    /**
     * Blanks not yet filled in the current fill question. The fill that brings it to zero runs
     * actionCheck.
     */
    private int blankCount;
    /**
     * Position in the playback speed cycle of the pronunciation button: 0 reads at 1.0, 1 at 0.75,
     * 2 at 0.5, and then the cycle returns to 0.
     */
    private int speedIndex = 0;
    /**
     * Inner question layout that the snippets are added to and removed from. The field layout
     * below is the outer container passed in.
     */
    private final RelativeLayout view;
    private final Context context;
    /**
     * Elapsed question time, formatted on each countdown tick and shown in the series 4 result
     * panel.
     */
    private String timePassed;
    /**
     * Wrong taps on the current question. Only the series 4 pre-check raises it. Three of them end
     * the question as incorrect, and for a correct answer the count sets how many stars are shown.
     */
    private int errors;
    private final Sound soundTheme;
    private final Sound soundTheme2;
    private final Sound soundComment;
    private final Sound sound;
    private final Sound sound2;
    private Sound soundResult;
    /**
     * Test tallies. Their sum is the number of answered test questions, and the test ends when it
     * reaches 10.
     */
    private int testScore = 0;
    private int testWrong = 0;
    /**
     * Countdown of the current question. It is null when the question time setting hides the
     * countdown, and it is replaced for each question.
     */
    private CountDownTimer countDownTimer;
    /**
     * Strip view R.id.v; the first row of choice snippets is placed below it.
     */
    private View line;
    private final View layout;
    private String tag;
    private static final String TAG = "HelperQuestionBuildSentence";
    private QuestionBuildSentenceClient client;
    /**
     * Shared animator for snippet appear, disappear and bounce animations. Other one-off
     * animations create their own AnimationUtils.
     */
    private AnimationUtils animationUtils;

    /**
     * Looks up the inner question layout inside viewContainer, creates the theme, comment, effect
     * and result players, and then wires every button. Each view that iniViewAndListener looks up
     * must exist in the container.
     */
    public HelperQuestionBuildSentence(Context context,
                                       String tag,
                                       RelativeLayout viewContainer,
                                       QuestionBuildSentenceClient client) {
        this.layout = viewContainer;
        this.tag = tag;

        this.view = (RelativeLayout) viewContainer.findViewById(R.id.layout_question_build_sentence);
        view.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
        this.context = context;
        this.client = client;
        animationUtils = new AnimationUtils(context);
        // Two looping theme players; soundTheme(int) decides which one callers see.
        soundTheme = new Sound(context, 1, true);
        soundTheme2 = new Sound(context, 6, true);
        soundComment = new Sound(context, 1, false);
        sound = new Sound(context, 1, false);
        sound2 = new Sound(context, 1, false);
        soundResult = new Sound(context, 1, false);
        iniViewAndListener();
    }

    /**
     * Sets the label of the question-kind selector. Tapping that label asks the client to change
     * the kind.
     */
    public void setTextQuestionKind(String text) {
        ((TextView) layout.findViewById(R.id.tvQuestion)).setText(text);
    }

    /**
     * Clears the test tallies and the finish flag, and resets the streak view and the total chart
     * to zero with animation, so counts from an earlier run do not add to the next one.
     */
    public void resetTestScore() {
        testScore = 0;
        testWrong = 0;
        this.finish = false;
        CustomPracticeStreakPercentageChartView practiceStreakView = layout.findViewById(R.id.practiceStreakView);
        practiceStreakView.initData(0, 200, true, null);
        PercentageChartView percentageChartView = layout.findViewById(R.id.chartViewTotal);
        percentageChartView.setPercentage(0.0f, true);

        layout.findViewById(R.id.imvFinishedPractice).setVisibility(View.INVISIBLE);

    }

    /**
     * Refreshes the free learning time chart. TimeLimitHelper is given two callbacks that forward
     * its end and reset events to the client. When it reports no time available, the client is
     * asked to update the lock time and the chart is left unchanged.
     */
    public void updateTimeClock() {
        if (TimeLimitHelper.checkFreeLearningTimeAvailable(context, new CustomActionListener() {
            @Override
            public void action() {
                client.actionFreeLearningTimeIsEnd();
            }
        }, new CustomActionListener() {
            @Override
            public void action() {
                client.actionFreeLearningTimeIsReset();
            }
        })) {
            float p = TimeLimitHelper.getPercentage(context);
            PercentageChartView percentageChartView = layout.findViewById(R.id.questionChartView);
            percentageChartView.setPercentage(p, true);
        } else {
            client.actionUpdateLockTime();
        }
    }

    /**
     * Only the question chart view is registered with this listener, at the end of
     * iniViewAndListener, and a tap on it opens the premium screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.questionChartView: {
                context.startActivity(new Intent(context, ActivityPremium.class));
            }
        }
    }

    /**
     * Pauses theme music through soundTheme(1), so the shared player is paused only while music is
     * enabled, and cancels a running countdown.
     */
    public void onPause() {
        soundTheme(1).pause();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Returns the looping theme player for type 1 or 2 only while the theme music preference is
     * on. Otherwise, and for any other type, a new Sound() is returned, so callers always get an
     * object to call play, pause or stop on, and the shared players are left alone.
     */
    private Sound soundTheme(int type) {
        switch (type) {
            case 1: {
                if (SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false))
                    return soundTheme;
                else
                    return new Sound();
            }
            case 2: {
                if (SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false))
                    return soundTheme2;
                else
                    return new Sound();
            }
            default:
                return new Sound();
        }
    }

    /**
     * Resumes music and the countdown only while the result panel is hidden, so returning to a
     * shown result stays quiet. CountDownTimer.start() runs the full duration again, so the
     * question's timer restarts from its beginning rather than from where onPause cancelled it.
     */
    public void onResume() {
        if (layout.findViewById(R.id.view_result).getVisibility() != View.VISIBLE) {
            soundTheme(1).play(context);
            if (countDownTimer != null)
                countDownTimer.start();
        }
    }

    /**
     * Stops the theme player through soundTheme(1), so it acts only while music is enabled.
     */
    public void onStop() {
        soundTheme(1).stop();
    }

    /**
     * Sets series-specific visibility and padding and shows the loading dots until the first
     * question is built, then attaches every click handler. It runs once, from the constructor.
     */
    private void iniViewAndListener() {
        // The group selector is shown only in the practice flow.
        layout.findViewById(R.id.tvGroup).setVisibility(tag.equals(FragmentPractice.TAG_PRACTICE) ? View.VISIBLE : View.INVISIBLE);
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
            layout.findViewById(R.id.v).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.iconMusic).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.tvQuestion2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.iconHelpAnswer2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.iconMusic2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_bottom).setBackgroundColor(context.getResources().getColor(R.color.transparent_dark1));
            // Top padding uses the app bar height, or the status bar height when the app bar
            // height is 0.
            view.setPadding(0, ViewUtil.getAppBarHeight(context) != 0 ? ViewUtil.getAppBarHeight(context) : ViewUtil.getStatusBarHeight(context), 0, 0);
            layout.findViewById(R.id.btnTagView).setVisibility(View.GONE);
            layout.findViewById(R.id.btnInfoView).setVisibility(View.GONE);
            layout.findViewById(R.id.vBtnTranslate).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.vBtnTranslate).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tvQuestion2).setVisibility(View.GONE);
            layout.findViewById(R.id.iconHelpAnswer2).setVisibility(View.GONE);
            layout.findViewById(R.id.iconMusic2).setVisibility(View.GONE);
            layout.findViewById(R.id.view_bottom).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            view.setPadding(0, 0, 0, 0);
        }
        // The loading dots stay until the first question's old snippets have been removed, where
        // ProgressBarUtil.hide runs.
        ProgressBarUtil.show(context, view.findViewById(R.id.pb_loading_dot));
        view.findViewById(R.id.viewHint).setVisibility(View.INVISIBLE);

        line = layout.findViewById(R.id.v);
        layout.findViewById(R.id.view_result).setVisibility(View.INVISIBLE);

        //-------------------------------------------------------------
        layout.findViewById(R.id.iconNewQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounces the icon and asks the client for another question.
                new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.iconNewQuestion));
                client.actionShowQuestion();
            }
        });
        layout.findViewById(R.id.iconHelpAnswer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelp();
            }
        });
        layout.findViewById(R.id.iconHelpAnswer2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelp();
            }
        });
        layout.findViewById(R.id.iconClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the same question from its saved arguments, which clears the placed
                // words and reshuffles the choices.
                actionReShowQuestion();
                new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.iconClear));
            }
        });

        //-------------------------------------------------------------
        layout.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new question starts with no wrong taps. In all three flows the result panel
                // slides out first, and the client call follows 50 ms after that animation ends.
                errors = 0;
                switch (tag) {
                    case FragmentPractice.TAG_PRACTICE: {
                        sound.play(context, 2, false);
                        new AnimationUtils(context).animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        client.actionShowQuestion();
                                    }
                                }, 50);
                            }
                        });
                        break;
                    }
                    case FragmentPractice.TAG_TEST: {
                        sound.play(context, 2, false);
                        new AnimationUtils(context).animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        client.actionBackToTestList(testScore, testWrong);
                                    }
                                }, 50);
                            }
                        });
                        break;
                    }
                    case FragmentPractice.TAG_PRACTICE_TEST: {
                        sound.play(context, 2, false);
                        new AnimationUtils(context).animation(false, layout.findViewById(R.id.view_result), R.anim.slide_out_to_top_crazy, 0, 200, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // finish is set in series 4 after the group's fifth
                                        // question. In that case the snippets are animated away
                                        // before the flow returns to the test list with the
                                        // tallies.
                                        if (finish) {
                                            removeViews(new CustomAnimationListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    client.actionBackToTestList(testScore, testWrong);
                                                }
                                            });
                                        } else {
                                            client.actionShowQuestion();
                                        }
                                    }
                                }, 50);
                            }
                        });
                        break;
                    }
                }
            }
        });
        layout.findViewById(R.id.btnPronunView).setVisibility(MultiAppManager.getButtonPlayVisibility());
        layout.findViewById(R.id.btnPronunView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.btnPronunView));
                String speed = "";
                // Each tap reads the sentence one step slower, cycling through 1.0, 0.75 and 0.5.
                // For example, with speedIndex 1 the reading uses 0.75 and speedIndex becomes 2.
                if (speedIndex == 0) {
                    speed = "1.0";
                    speedIndex++;
                } else if (speedIndex == 1) {
                    speed = "0.75";
                    speedIndex++;
                } else {
                    speed = "0.5";
                    speedIndex = 0;
                }
                ReadSentenceHelper.readSentence(context, currentSentence, speed, null, true);
            }
        });
        layout.findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleTranslateUtils.actionSendLessonText(context, currentSentence.getSentenceForTranslate());
            }
        });
        layout.findViewById(R.id.btnBookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAdded = false;
                // The bookmark store depends on the series. Series 1 and 4 share one helper,
                // series 2 uses the word-series store with its own key, and any other series
                // leaves the icon unchanged. The icon turns red when the switch reports that the
                // sentence is now bookmarked.
                switch (MultiAppManager.defineSeriesCode(context)) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_4_DP:
                        isAdded = BookmarkHelper.switchBookmarkASentence(context, currentSentence.sentenceContent, currentSentence.tempSentenceIDForUse + "");
                        layout.findViewById(R.id.imvBookmark).setBackgroundResource(isAdded ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                        break;
                    case MultiAppManager.SERIES_2_WIP:
                        isAdded = BookmarkWordsHelper.switchBookmarkASentence(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), context, currentSentence.sentenceContent, currentSentence.tempSentenceIDForUse + "");
                        layout.findViewById(R.id.imvBookmark).setBackgroundResource(isAdded ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                        break;
                }
            }
        });
        layout.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the instant practice screen for the current sentence's id.
                Intent intent = new Intent(context, ActivityInstantPractice.class);
                intent.putExtra("intent extra instant case", 1);
                intent.putExtra("intent extra open from app", true);
                intent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, currentSentence.tempSentenceIDForUse);
                context.startActivity(intent);
            }
        });
        //-------------------------------------------------------------
        switch (MultiAppManager.defineSeriesCode(context)) {
            // The tag button is shown in series 1 and hidden in series 2. Series 4 leaves btnTag
            // as the layout set it.
            case MultiAppManager.SERIES_1_SM:
                layout.findViewById(R.id.btnTag).setVisibility(View.VISIBLE);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.btnTag).setVisibility(View.GONE);
                break;
            case MultiAppManager.SERIES_4_DP:
                break;
        }
        layout.findViewById(R.id.btnTag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag dialog is given the context cast to Activity, so the constructor's
                // context must be one. The tag icon is recoloured once a tag is chosen.
                TagHelper.showSelectTagDialog((Activity) context, currentSentence, new CustomActionListener() {
                    @Override
                    public void action() {
                        layout.findViewById(R.id.imvTag).setBackground(TagHelper.getTagColorDrawableIcon(context, currentSentence));
                    }
                });
            }
        });
        //-------------------------------------------------------------
        ((TextView) layout.findViewById(R.id.tvChinese)).setText(LanguageHelper.getSwitchButtonText(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_USE_SPELLING_TEXT, true)));
        layout.findViewById(R.id.tvChinese).setVisibility(LanguageHelper.getVisibilityButtonSwitchTextStyle());
        // Flips the spelling-text preference (default true), relabels the switch and asks the
        // client for a question, so the new text style is used.
        layout.findViewById(R.id.tvChinese).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setBoolean(context, ConstantUtils.PREF_KEY_USE_SPELLING_TEXT, !SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_USE_SPELLING_TEXT, true));
                ((TextView) layout.findViewById(R.id.tvChinese)).setText(LanguageHelper.getSwitchButtonText(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_USE_SPELLING_TEXT, true)));
                client.actionShowQuestion();
            }
        });
        //-------------------------------------------------------------
        View.OnClickListener tvQuestionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both question-kind labels hand the change to the client.
                client.actionChangeQuestionKind();
            }
        };
        layout.findViewById(R.id.tvQuestion).setOnClickListener(tvQuestionClick);
        layout.findViewById(R.id.tvQuestion2).setOnClickListener(tvQuestionClick);
        //-------------------------------------------------------------
        layout.findViewById(R.id.iconReadSentence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the sentence at the speed PlaySpeedUtils picks for it.
                ReadSentenceHelper.readSentence(context, currentSentence, PlaySpeedUtils.getPlaySpeedDecreasing(currentSentence), null, true);
            }
        });
        layout.findViewById(R.id.tvHint2b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the hint 2 preference (default false) and shows or hides the translation
                // line to match. The label then offers the opposite action.
                SharedPreferencesUtils.setBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_2, !SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_2, false));
                view.findViewById(R.id.tvHint2a).setVisibility(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_2, false) ? View.VISIBLE : View.GONE);
                ((TextView) view.findViewById(R.id.tvHint2b)).setText(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_2, false) ? "(hide)" : "(show hint 2)");
            }
        });
        layout.findViewById(R.id.tvHint1b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the hint 1 preference (default false) and shows or hides the spoken-hint
                // view to match, with the label offering the opposite action.
                SharedPreferencesUtils.setBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_1, !SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_1, false));
                view.findViewById(R.id.viewHint1a).setVisibility(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_1, false) ? View.VISIBLE : View.GONE);
                ((TextView) view.findViewById(R.id.tvHint1b)).setText(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_1, false) ? "(hide)" : "(show hint 1)");
            }
        });
        layout.findViewById(R.id.viewHint1a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown hint 1 bounces the speaker icon and reads the sentence.
                new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.iconSpeaker), null);
                ReadSentenceHelper.readSentence(context, currentSentence, PlaySpeedUtils.getPlaySpeedDecreasing(currentSentence), null, true);
            }
        });
        layout.findViewById(R.id.tvHint3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.tvHint3), null);
                ReadSentenceHelper.readSentence(context, currentSentence, PlaySpeedUtils.getPlaySpeedDecreasing(currentSentence), null, true);
            }
        });

        //-------------------------------------------------------------
        ((TextView) layout.findViewById(R.id.tvGroup)).setText(SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL));
        layout.findViewById(R.id.tvGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the saved group among the group names, so the dialog can preselect it.
                int idSelect = ArrayUtil.arrayAsList(GroupHelper.getGroupNames()).indexOf(SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL));
                DialogUtils.showCustomListDialog((Activity) context, true, "Select group", GroupHelper.getGroupNames(), idSelect, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String selectValue, int which) {
                        // Index 0 is free. Any other group goes through the premium check and is
                        // applied only when the user turns out to be premium; a rejection or a
                        // non-premium result leaves the old group.
                        if (which != 0) {
                            PremiumHelper.askForUpgrade(false, context, true, new PremiumHelper.PremiumHelperListener() {
                                @Override
                                public void takeAction(boolean isPrem) {
                                    if (isPrem) {
                                        ((TextView) layout.findViewById(R.id.tvGroup)).setText(selectValue);
                                        client.actionUpdateGroup(selectValue);
                                    }
                                }

                                @Override
                                public void actionReject() {

                                }
                            });
                        } else {
                            ((TextView) layout.findViewById(R.id.tvGroup)).setText(selectValue);
                            client.actionUpdateGroup(selectValue);
                        }
                    }
                });
            }
        });
        //-------------------------------------------------------------
        layout.findViewById(R.id.iconMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Context menu with four entries: refresh the same question, auto-answer, ask for
                // another question, or open the text-size dialog, after which the question is
                // rebuilt at the new size.
                String mes1 = "Refresh";
                String mes2 = "Help me to answer";
                String mes3 = "Change question";
                String mes4 = "Change text's size";
                CustomContextMenuListener l1 = new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        actionReShowQuestion();
                    }
                };
                CustomContextMenuListener l2 = new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        actionHelp();
                    }
                };
                CustomContextMenuListener l3 = new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        client.actionShowQuestion();
                    }
                };
                CustomContextMenuListener l4 = new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        FontSizeUtil.actionChangeTextSize((Activity) context, 0, new CustomActionListener() {
                            @Override
                            public void action() {
                                actionReShowQuestion();
                            }
                        });
                    }
                };
                DialogUtils.showCustomContextMenu(context, true, mes1, mes2, mes3, mes4, null, -1, -1, -1, -1, -1, l1, l2, l3, l4, null);
            }
        });
        //-------------------------------------------------------------
        ((ImageView) layout.findViewById(R.id.iconMusic_imv)).setImageResource(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
        ((ImageView) layout.findViewById(R.id.iconMusic_imv2)).setImageResource(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
        // Flips the theme music preference, updates both music icons, and plays or pauses the
        // shared theme player directly. It cannot go through soundTheme(1) here, because once the
        // preference has just turned off that call hands back a new Sound() and would leave the
        // playing theme untouched.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, !SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false));
                ((ImageView) layout.findViewById(R.id.iconMusic_imv)).setImageResource(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
                ((ImageView) layout.findViewById(R.id.iconMusic_imv2)).setImageResource(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false) ? R.drawable.ic_music : R.drawable.ic_no_music_50);
                if (SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_THEME_MUSIC, false)) {
                    soundTheme.play(context);
                } else {
                    soundTheme.pause();
                }
            }
        };
        layout.findViewById(R.id.iconMusic).setOnClickListener(onClick);
        layout.findViewById(R.id.iconMusic2).setOnClickListener(onClick);
        // Font size steps up by 1 or down by -1. Snippet text size is set only when a snippet is
        // created, so the question is rebuilt to apply the new size.
        layout.findViewById(R.id.iconIncreaseFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSizeUtil.actionChangeTextSize((Activity) context, 1, new CustomActionListener() {
                    @Override
                    public void action() {
                        actionReShowQuestion();
                    }
                });
            }
        });
        layout.findViewById(R.id.iconDecreaseFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSizeUtil.actionChangeTextSize((Activity) context, -1, new CustomActionListener() {
                    @Override
                    public void action() {
                        actionReShowQuestion();
                    }
                });
            }
        });
        //-------------------------------------------------------------
        layout.findViewById(R.id.questionChartView).setOnClickListener(this);
    }

    /**
     * Shows the current question again with its saved arguments while keeping the wrong-tap count,
     * because both show methods reset errors to 0 synchronously before their asynchronous rebuild.
     * Example: after two wrong taps and a refresh, errors goes 2, then 0, then back to 2.
     */
    private void actionReShowQuestion() {
        // The same question is shown again, so its errors stay.
        int errorsSoFar = errors;
        // Build-type styles rebuild from the choice array; fill styles rebuild from the sentence
        // words, blanks and choices.
        switch (style) {
            case BUILD:
            case SELECT:
            case SELECT_MEANING:
            case HEAR_AND_ARRANGE:
                showQuestionBuildSentence(context, style, currentStringArray, currentCorrectSentence, currentSentence, currentLessonID, currentSentenceID, currentQuestionHint, currentShowIconReadSentence);
                break;
            case FILL_PREPOSITION:
            case FILL_ADJ:
            case FILL_ARTICLES:
            case FILL_MODAL:
            case FILL_TOBE:
                showQuestionFillSentence(context, currentStringArray1, currentBlankArray, currentStringArray2, currentCorrectSentence, currentSentence, currentLessonID, currentSentenceID, currentQuestionHint);
                break;
        }
        errors = errorsSoFar;
    }

    /**
     * Starts a build-type question. The arguments are stored at once, so help and re-show use them
     * even while the old snippets are still animating out; the new snippets are built only after
     * removeViews finishes. Every word in stringsForShowTvs2 becomes one shuffled choice snippet,
     * laid out getNumberOfWordsEachRow() per row under the strip view.
     */
    public void showQuestionBuildSentence(Context context, EnumUtils.STYLE style, String[] stringsForShowTvs2, String currentCorrectSentence, Sentence sentence, int currentLessonID, int currentSentenceID, SpannableStringBuilder questionHint, boolean readSentence) {
        // style must be set before layout, because getNumberOfWordsEachRow reads it.
        this.style = style;
        currentStringArray = stringsForShowTvs2;
        this.currentCorrectSentence = currentCorrectSentence;
        this.currentQuestionHint = questionHint;
        this.currentLessonID = currentLessonID;
        this.currentSentenceID = currentSentenceID;
        this.currentSentence = sentence;
        this.currentShowIconReadSentence = readSentence;
        // A new question starts with no errors.
        errors = 0;

        ((TextView) layout.findViewById(R.id.tvCount)).setText("00:00");
        // All old snippets are removed before new ones are created, so tv1s and tv2s are empty
        // when the loops below index them.
        removeViews(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The answer area starts over, so the next appended answer takes the first-row top
                // margin.
                firstRowOfTv1 = true;
                // Sounds of the previous question's choices are stopped and dropped. A new set is
                // created below, one per new choice.
                for (int i = 0; i < soundButtons.size(); i++) {
                    soundButtons.get(i).stop();
                }
                soundButtons.clear();

                soundTheme(1).play(context);

                ProgressBarUtil.hide(view.findViewById(R.id.pb_loading_dot));
                // The hint area fades out, its content is switched inside the callback, and it
                // fades back in. BUILD always shows hint 1, shows hint 2 only when LanguageHelper
                // allows it, and each hint's visible part and label follow its saved preference.
                // HEAR_AND_ARRANGE shows only hint 3, SELECT_MEANING shows hint 3 only when the
                // sentence has audio, and other styles hide all three.
                new AnimationUtils(context).toggleAnimationOrAppear(layout.findViewById(R.id.viewHint), new CustomActionListener() {
                    @Override
                    public void action() {
                        ((TextView) view.findViewById(R.id.tvHint)).setText(questionHint);
                        if (style == EnumUtils.STYLE.BUILD) {
                            view.findViewById(R.id.hint1View).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.hint2View).setVisibility(LanguageHelper.checkIfShouldShowTvHint1() ? View.VISIBLE : View.GONE);
                            view.findViewById(R.id.hint3View).setVisibility(View.GONE);

                            view.findViewById(R.id.tvHint2a).setVisibility(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_2, false) ? View.VISIBLE : View.GONE);
                            view.findViewById(R.id.viewHint1a).setVisibility(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_1, false) ? View.VISIBLE : View.GONE);
                            ((TextView) view.findViewById(R.id.tvHint2b)).setText(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_2, false) ? "(hide)" : "(show hint 2)");
                            ((TextView) view.findViewById(R.id.tvHint1b)).setText(SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_SHOW_HINT_1, false) ? "(hide)" : "(show hint 1)");
                            ((TextView) view.findViewById(R.id.tvHint2a)).setText("Translation: " + sentence.getSentenceWhichIsEnglish());
                        } else if (style == EnumUtils.STYLE.HEAR_AND_ARRANGE) {
                            view.findViewById(R.id.hint1View).setVisibility(View.GONE);
                            view.findViewById(R.id.hint2View).setVisibility(View.GONE);
                            view.findViewById(R.id.hint3View).setVisibility(View.VISIBLE);
                        } else if (style == EnumUtils.STYLE.SELECT_MEANING) {
                            view.findViewById(R.id.hint1View).setVisibility(View.GONE);
                            view.findViewById(R.id.hint2View).setVisibility(View.GONE);
                            view.findViewById(R.id.hint3View).setVisibility(ReadSentenceHelper.checkAudio(context, sentence) ? View.VISIBLE : View.GONE);
                        } else {
                            view.findViewById(R.id.hint1View).setVisibility(View.GONE);
                            view.findViewById(R.id.hint2View).setVisibility(View.GONE);
                            view.findViewById(R.id.hint3View).setVisibility(View.GONE);
                        }
                    }
                }, R.anim.fade_out_normal, R.anim.fade_in_normal, 0, 0, 500, 500, null);
                // Reads the sentence automatically, with an empty speed string, when the caller
                // asked for it.
                if (readSentence)
                    ReadSentenceHelper.readSentence(context, HelperQuestionBuildSentence.this.currentSentence, "", null, true);

                // The array itself keeps its order, which actionHelp relies on; only this copy is
                // shuffled.
                ArrayList<String> list = new ArrayList<>();
                Collections.addAll(list, stringsForShowTvs2);
                Collections.shuffle(list);

                String str = "";
                for (String word : list) {
                    if (str.isEmpty()) str = word;
                    else str += " " + word;
                }
                client.actionShowShuffledWords(str);

                int i = 0;

                // the first view of each row, used as the anchor for the next row
                ArrayList<View> viewsVariableForAddTvs1 = new ArrayList<>();
                // Row anchors start with the strip view. The word that ends each row is appended,
                // so the words of the next row are placed below it, while the current row's words
                // sit below the previous anchor.
                viewsVariableForAddTvs1.add(line);
                ArrayList<View> tvInCurrentRow = new ArrayList<>();
                Log.d("newLine", "--------------");
                // Becomes 1 after a row ends, so the next word is aligned to the left edge instead
                // of to the right of its predecessor.
                int startFromLeft = 0;
                // First-row words use the first top margin. The word that ends the first row still
                // gets it; later words get the second.
                boolean firstRow = true;
                for (; i < list.size(); i++) {

                    TextView tv = new TextView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    setTextView2(tv);

                    tv.setText(list.get(i));

                    // True when this word ends a row. With 4 words per row, i = 3 and i = 7 end
                    // rows. Word 3 is placed right of word 2 and becomes the anchor, word 4 starts
                    // at the left below it, and words 4 to 7 fill the second row. With 1 word per
                    // row, every word ends a row and sits on its own line.
                    boolean addNewLine = (i + 1 >= getNumberOfWordsEachRow()) && ((i + 1) % getNumberOfWordsEachRow()) == 0;
                    Log.d("newLine", "checkIfShouldAddNewLine2: " + checkIfWeShouldAddNewLine((Activity) context, addNewLine, tvInCurrentRow, i + 1) + "\n\n");
                    if (addNewLine) Log.d("newLine", "addNewLine!");

                    if (addNewLine) {
                        layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTvs1.get(viewsVariableForAddTvs1.size() - 1).getId());
                        viewsVariableForAddTvs1.add(tv);

                        tvInCurrentRow.clear();
                    } else {
                        layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTvs1.get(viewsVariableForAddTvs1.size() - 1).getId());
                    }

                    // Every word except the first, and except the one just after a row end, goes
                    // right of the previous choice. tv2s.get(i - 1) is that previous word because
                    // tv2s was empty before this loop.
                    if (i != 0 && startFromLeft == 0) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, tv2s.get(i - 1).getId());
                        layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);
                        startFromLeft = 0;
                    }

                    if (addNewLine)
                        startFromLeft = 1;

                    // With more than one word per row the first right margin is used; otherwise
                    // the second is used.
                    layoutParams.rightMargin = (getNumberOfWordsEachRow() > 1) ? MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginRightOfWordSnippet2InPX(context);
                    layoutParams.topMargin = firstRow ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
                    layoutParams.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
                    if (addNewLine)
                        firstRow = false;

                    tv.setLayoutParams(layoutParams);
                    // Elevation is set only from Lollipop on, where the call exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        tv.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
                    view.addView(tv);
                    tv2s.add(tv);
                    tvInCurrentRow.add(tv);

                    // The RIGHT_OF and BELOW rules of later words read this id, so every word gets
                    // one before the next iteration needs it. generateViewId is available from API
                    // 17; older versions fall back to i + 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        tv.setId(View.generateViewId());
                    else
                        tv.setId(i + 1);

                    // Each word is added hidden and brought in by the staggered appear animation
                    // below.
                    tv.setVisibility(View.INVISIBLE);
                }

                int timeline = 0;
                // Second pass over the new choices. Each one gets its tap sound, its click handler
                // and an appear animation 30 ms after the previous one (30, 60, 90 ms and so on).
                // Only the last choice's animation has an end listener, which starts the countdown
                // once all choices are in.
                for (i = 0; i < tv2s.size(); i++) {
                    final TextView tvFrom = tv2s.get(i);
                    soundButtons.add(new Sound(context, 3));
                    // finalI is the choice's index in both tv2s and soundButtons.
                    final int finalI = i;
                    tvFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionClickTextView2(false, tvFrom, finalI);
                        }
                    });

                    timeline += 30;
                    animationUtils.animation(true, tvFrom, R.anim.appear_expand, timeline, 0, i == tv2s.size() - 1 ? new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            actionAfterQuestionIsShowed();
                        }
                    } : null);
                }
            }
        });
    }

    /**
     * Replaces any running countdown with a new one when the question time setting asks for it.
     * The timer ticks every 10 ms and takes its length from getCountDownTime.
     */
    private void actionAfterQuestionIsShowed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (QuestionTimeHelper.showCountDown(context))
            countDownTimer = new CountDownTimer(getCountDownTime(), 10) {

                public void onTick(long millisUntilFinished) {
                    // Elapsed time is the total minus the remaining time. With 30000 ms total and
                    // 12000 ms left, timePassed is the formatting of 18000 ms.
                    timePassed = DateTimeFormatUtils.formatDurationFromMilli_MS(getCountDownTime() - millisUntilFinished);
                    // Series 4 hides the on-screen count, while other series show the remaining
                    // time. The client gets every tick either way.
                    if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
                        if (layout.findViewById(R.id.tvCount).getVisibility() != View.VISIBLE)
                            layout.findViewById(R.id.tvCount).setVisibility(View.VISIBLE);
                        ((TextView) layout.findViewById(R.id.tvCount)).setText(DateTimeFormatUtils.formatDurationFromMilli_MS(millisUntilFinished));
                    } else {
                        layout.findViewById(R.id.tvCount).setVisibility(View.GONE);
                    }
                    client.actionCountDownTick(millisUntilFinished, DateTimeFormatUtils.formatDurationFromMilli_MS(millisUntilFinished), getCountDownTime());
                }

                // Running out of time counts as an incorrect answer. In a test it is a miss, as a
                // wrong answer is, and the test goes on.
                public void onFinish() {
                    // In a test the timeout is counted as a miss, and the step bar advances by 10
                    // per answered question; for example, 6 right and 3 wrong gives 90. The tenth
                    // answer shows the test result instead of the next question.
                    if (tag.equals(FragmentPractice.TAG_TEST)) {
                        testWrong++;
                        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.VISIBLE);
                        ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setCurrentProgress((testScore + testWrong) * 10);
                        if (testScore + testWrong == 10) {
                            actionShowResultViewTest();
                        } else {
                            client.actionShowQuestion();
                        }
                        return;
                    }
                    // Outside a test the timeout is reported and shown like a wrong answer.
                    actionWhenIncorrect();
                    actionShowResultView(false);
                }
            };
        if (countDownTimer != null) countDownTimer.start();
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
                break;
            case MultiAppManager.SERIES_2_WIP:
                break;
            case MultiAppManager.SERIES_4_DP:
                break;
        }
    }

    /**
     * Measures each snippet unconstrained and sums the widths plus 50 px before the first snippet
     * and 20 px before each other one, then reports whether the row is wider than 60% of the
     * screen. Example: widths 200 and 150 give 200 + 50 + 150 + 20 = 420, which is over 360 on a
     * 600 px screen, so the result is true.
     */
    private boolean checkIfWeShouldAddNewLine(Activity activity, boolean endRow, ArrayList<View> tvInCurrentRow, int size) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int rowWidth = 0;
        for (int i = 0; i < tvInCurrentRow.size(); i++) {
            int distanceWidgetPx = i == 0 ? 50 : 20;
            View tv = tvInCurrentRow.get(i);
            tv.measure(0, 0);
            rowWidth += tv.getMeasuredWidth() + distanceWidgetPx;
        }
        Log.d("newLine", "checkIfShouldAddNewLine1: " + endRow + ", lastViewInARow: " + tvInCurrentRow.size() + ", l: " + rowWidth + ", L*:" + displayMetrics.widthPixels * (1 - 0.4));
        return rowWidth > (displayMetrics.widthPixels * 0.6);
    }

    /**
     * Starts a fill question. stringsForShowTvs1 is the sentence word by word,
     * listStringsToClickTvs2 holds the words to blank out, and stringsForShowTvs2 holds the
     * choices. The arguments are stored at once, and the snippets are rebuilt after removeViews
     * finishes: first the sentence with its blanks as answer snippets, then the shuffled choices
     * below the strip view.
     */
    public void showQuestionFillSentence(Context context, final String[] stringsForShowTvs1, String[] listStringsToClickTvs2, final String[] stringsForShowTvs2, String currentCorrectSentence, Sentence currentSentence, int currentLessonID, int currentSentenceID, SpannableStringBuilder questionHint) {
        // Every fill question is stored as FILL_PREPOSITION, so re-show and help take the fill
        // path whatever fill style the caller had.
        this.style = EnumUtils.STYLE.FILL_PREPOSITION;
        currentStringArray1 = stringsForShowTvs1;
        currentStringArray2 = stringsForShowTvs2;
        currentBlankArray = listStringsToClickTvs2;
        this.currentCorrectSentence = currentCorrectSentence;
        this.currentQuestionHint = questionHint;
        this.currentLessonID = currentLessonID;
        this.currentSentenceID = currentSentenceID;
        this.currentSentence = currentSentence;
        errors = 0;

        ((TextView) layout.findViewById(R.id.tvCount)).setText("00:00");
        // Counted up below as the blanks are made.
        blankCount = 0;

        removeViews(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                for (int i = 0; i < soundButtons.size(); i++) {
                    soundButtons.get(i).stop();
                }
                soundButtons.clear();

                soundTheme(1).play(context);
                layout.findViewById(R.id.hint2View).setVisibility(View.GONE);
                layout.findViewById(R.id.hint1View).setVisibility(View.GONE);
                layout.findViewById(R.id.hint3View).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.tvHint)).setText("");

                ProgressBarUtil.hide(view.findViewById(R.id.pb_loading_dot));

                ArrayList<String> list2 = new ArrayList<>();
                Collections.addAll(list2, stringsForShowTvs2);
                Collections.shuffle(list2);

                int i = 0;

                ArrayList<Integer> blankIndexInTvs1s = new ArrayList<>();//Chứa các index của tv1 (tệp tin được show lên phía trên ý) có text ...

                // Every position whose word equals any blank word is marked, and a word repeated
                // in the sentence is marked at each position. For example, words [He, is, in, the,
                // room] with blanks [in, the] mark indices 2 and 3. The contains check below
                // tolerates an index added twice.
                for (int j = 0; j < stringsForShowTvs1.length; j++) {
                    for (String s : listStringsToClickTvs2) {
                        if (s.equals(stringsForShowTvs1[j])) {
                            blankIndexInTvs1s.add(j);
                        }
                    }
                }
                boolean firstRow = true;
                // Sentence snippets follow the same row rule as the choices but use shared fields.
                // tv1s.size() is this word's index because removeViews cleared tv1s, and the
                // anchors and the left-start flag live in fields, so actionAddViewTvs1 works from
                // the same state.
                for (i = 0; i < stringsForShowTvs1.length; i++) {

                    TextView tv = new TextView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    setTextView1(tv);

                    tv.setText(stringsForShowTvs1[i]);

                    boolean addNewLine = (tv1s.size() + 1 >= getNumberOfWordsEachRow()) && ((tv1s.size() + 1) % getNumberOfWordsEachRow()) == 0;

                    if (addNewLine) {
                        // While no anchor exists yet, no BELOW rule is set, so the row sits at the
                        // layout's top.
                        if (!viewsVariableForAddTv1.isEmpty())
                            layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
                        viewsVariableForAddTv1.add(tv);

                        tvInCurrentRow.clear();
                    } else {
                        if (!viewsVariableForAddTv1.isEmpty())
                            layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
                    }

                    if ((tv1s.size() + 1) != 1 && startFromLeftForAddTv1 == false) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, tv1s.get(tv1s.size() - 1).getId());
                        layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);
                        startFromLeftForAddTv1 = false;
                    }

                    if (addNewLine)
                        startFromLeftForAddTv1 = true;


                    layoutParams.topMargin = firstRow ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
                    layoutParams.rightMargin = MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context);
                    layoutParams.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
                    if (addNewLine)
                        firstRow = false;

                    tv.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        tv.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));

                    if (blankIndexInTvs1s.contains(i)) {//Nếu là index có text ...
                        tv.setText(".....");//thì chuyển text thành .....
                        // Each blank adds one to the fills needed before actionCheck runs.
                        blankCount++;
                    }

                    view.addView(tv);
                    tv1s.add(tv);
                    tvInCurrentRow.add(tv);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        tv.setId(View.generateViewId());
                    else
                        tv.setId(i + 1);

                    tv.setVisibility(View.INVISIBLE);
                }
                int timeline = 0;
                // Sentence snippets appear 30 ms apart. Tapping any of them rebuilds the question,
                // which clears the filled blanks.
                for (View v : tv1s) {
                    timeline += 30;
                    animationUtils.animation(true, v, R.anim.appear_expand, timeline, 0, null);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionClickTextView1();
                        }
                    });
                }

                // the first view of each row, used as the anchor for the next row
                ArrayList<View> viewsVariableForAddTvs2 = new ArrayList<>();
                // The choices get their own local anchor list, starting at the strip view,
                // separate from the sentence snippets' field.
                viewsVariableForAddTvs2.add(line);
                int startFromLeft = 0;
                firstRow = true;
                for (i = 0; i < list2.size(); i++) {

                    TextView tv = new TextView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    setTextView2(tv);

                    tv.setText(list2.get(i));

                    boolean addNewLine = (i + 1 >= getNumberOfWordsEachRow()) && ((i + 1) % getNumberOfWordsEachRow()) == 0;

                    if (addNewLine) {
                        layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTvs2.get(viewsVariableForAddTvs2.size() - 1).getId());
                        viewsVariableForAddTvs2.add(tv);
                    } else {
                        layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTvs2.get(viewsVariableForAddTvs2.size() - 1).getId());
                    }

                    // tv2s.get(i - 1) is the previous choice because tv2s was emptied before this
                    // loop.
                    if (i != 0 && startFromLeft == 0) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, tv2s.get(i - 1).getId());
                        layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);
                        startFromLeft = 0;
                    }

                    if (addNewLine)
                        startFromLeft = 1;

                    layoutParams.rightMargin = MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context);
                    layoutParams.topMargin = firstRow ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
                    layoutParams.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
                    if (addNewLine)
                        firstRow = false;

                    tv.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        tv.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
                    view.addView(tv);
                    tv2s.add(tv);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        tv.setId(View.generateViewId());
                    else
                        tv.setId(i + 1);

                    tv.setVisibility(View.INVISIBLE);
                }

                timeline = 0;
                // As in build questions, only the last choice's appear animation has an end
                // listener, and it starts the countdown.
                for (i = 0; i < tv2s.size(); i++) {
                    final TextView tvFrom = tv2s.get(i);
                    soundButtons.add(new Sound(context, 3));
                    final int finalI = i;
                    tvFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionClickTextView2QuestionFillIn(tvFrom, finalI);
                        }
                    });
                    timeline += 30;
                    animationUtils.animation(true, tvFrom, R.anim.appear_expand, timeline, 0, i == tv2s.size() - 1 ? new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            actionAfterQuestionIsShowed();
                        }
                    } : null);

                }

            }
        });
    }

    //Fill game
    private void actionClickTextView1() {
        // Any tap on an answer snippet starts the same question over.
        actionReShowQuestion();
    }

    /**
     * Fills the first blank still showing "....." in reading order, and not taken by a word on its
     * way, with the tapped word. If no blank is left, the tap does nothing beyond the sound.
     */
    private void actionClickTextView2QuestionFillIn(final TextView tvFrom, final int i) {
        // Stops and removes a view animation still running on the choice, such as its appear
        // animation, before the property animation moves the choice.
        if (tvFrom.getAnimation() != null) {
            tvFrom.getAnimation().cancel();
            tvFrom.getAnimation().setAnimationListener(null);
            tvFrom.clearAnimation();
        }
        // The tap sound plays only when the button sound setting is on (default on).
        if (SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_BUTTON_SOUND, true))
            soundButtons.get(i).play(context);

        TextView tvDes = null;
        // Reading order matters here. The first blank that still shows "....." and has no tag is
        // chosen; a tag marks a blank already claimed by a word in flight.
        for (int j = 0; j < tv1s.size(); j++) {
            if (tv1s.get(j).getText().toString().equals(".....") && tv1s.get(j).getTag() == null) {
                tvDes = tv1s.get(j);
                break;
            }
        }
        if (tvDes == null) {
            return;
        }
        // The blank is taken at once, so a word tapped while this one moves goes to the next one.
        tvDes.setTag(tvFrom);

        final TextView finalTvDes = tvDes;
        actionMove(tvFrom, tvDes, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The choice is hidden and the blank shows its word. Because blankCount drops only
                // here, actionCheck runs when the last fill lands, not when it is tapped.
                tvFrom.setVisibility(View.INVISIBLE);

                finalTvDes.setVisibility(View.VISIBLE);
                finalTvDes.setText(tvFrom.getText().toString());

                blankCount--;
                if (blankCount == 0) {
                    actionCheck();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Places a tapped choice at the end of the answer. In series 4, for BUILD and
     * HEAR_AND_ARRANGE, a word that is not the next correct one is refused with a shake and
     * counted as an error. Otherwise an answer snippet is appended hidden, the choice moves onto
     * it, and actionCheck runs when the move ends. selectButtonIsClickedByHelp skips the refusal,
     * so auto-answer clicks always place their word.
     */
    private void actionClickTextView2(boolean selectButtonIsClickedByHelp, final TextView tvFrom, final int i) {
        if (tvFrom.getAnimation() != null) {
            tvFrom.getAnimation().cancel();
            tvFrom.getAnimation().setAnimationListener(null);
            tvFrom.clearAnimation();
        }

        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP && !selectButtonIsClickedByHelp && (style == EnumUtils.STYLE.BUILD || style == EnumUtils.STYLE.HEAR_AND_ARRANGE) && !actionPreCheck(tvFrom.getText().toString())) {
            Flubber
                    .with()
                    .animation(Flubber.AnimationPreset.SHAKE)
                    .repeatCount(1)                              // Repeat once
                    .duration(150)
                    .createFor(tvFrom)                             // Apply it to the view
                    .start();
            sound.play(context, 5, false);
            // Each refused tap is an error on this question and in the group's error count. The
            // third refusal ends the question as incorrect.
            errors++;
            GroupProgressSeries4Helper.updateErrorCount(context, currentLessonID);
            if (errors >= 3) {
                actionWhenIncorrect();
                actionShowResultView(false);
            }
            return;
        }

        if (SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_BUTTON_SOUND, true))
            soundButtons.get(i).play(context);

        // The answer snippet is added to tv1s before the move, so the pre-check of a quick next
        // tap already counts this word.
        actionAddViewTvs1(context, tvFrom.getText().toString());
        final TextView tvDes = tv1s.get(tv1s.size() - 1);
        // Kept hidden until the choice lands, so actionCheck, which joins only visible answer
        // snippets, ignores words still in flight.
        tvDes.setVisibility(View.INVISIBLE);
        // Posting the move, even with no delay, lets it run after the current call returns. This
        // gives the new answer view a chance to be laid out before its screen position is read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                actionMove(tvFrom, tvDes, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvDes.setVisibility(View.VISIBLE);

                        // The choice is hidden before actionCheck runs, because actionCheck's
                        // wait-for-more test looks for visible choices.
                        tvFrom.setVisibility(View.INVISIBLE);
                        actionCheck();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }, 0);
    }

    /**
     * Appends one answer snippet after the existing ones, using the shared row state:
     * getNumberOfWordsEachRow() snippets per row, with the snippet that ends a row becoming the
     * anchor for the next row. Tapping the new snippet restarts the question.
     */
    private void actionAddViewTvs1(Context context, String text) {
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        setTextView1(tv);


        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickTextView1();
            }
        });

        tv.setText(text);

        // With tv1s.size() = 3 before the add and 4 words per row, this snippet is the fourth and
        // ends the row.
        boolean addNewLine = (tv1s.size() + 1 >= getNumberOfWordsEachRow()) && ((tv1s.size() + 1) % getNumberOfWordsEachRow()) == 0;

        if (addNewLine) {
            if (!viewsVariableForAddTv1.isEmpty())
                layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
            viewsVariableForAddTv1.add(tv);
        } else {
            if (!viewsVariableForAddTv1.isEmpty())
                layoutParams.addRule(RelativeLayout.BELOW, viewsVariableForAddTv1.get(viewsVariableForAddTv1.size() - 1).getId());
        }

        // The first snippet, and one that follows a row end, starts at the left edge; any other
        // goes right of the last answer snippet.
        if ((tv1s.size() + 1) != 1 && startFromLeftForAddTv1 == false) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, tv1s.get(tv1s.size() - 1).getId());
            layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet2InPX(context);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            // Here ALIGN_PARENT_START is added only from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.leftMargin = MultiDevicesHelper.getMarginLeftOfWordSnippet1InPX(context);
            startFromLeftForAddTv1 = false;
        }

        if (addNewLine)
            startFromLeftForAddTv1 = true;


        layoutParams.rightMargin = MultiDevicesHelper.getMarginRightOfWordSnippet1InPX(context);
        layoutParams.topMargin = firstRowOfTv1 ? MultiDevicesHelper.getMarginTopOfWordSnippet1InPX(context) : MultiDevicesHelper.getMarginTopOfWordSnippet2InPX(context);
        layoutParams.bottomMargin = MultiDevicesHelper.getMarginBottomOfWordSnippetInPX(context);
        if (addNewLine)
            firstRowOfTv1 = false;

        tv.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tv.setElevation(MultiDevicesHelper.getElevationOfWordSnippet(context));
        view.addView(tv);
        tv1s.add(tv);


        // The id is set after the add, so the fallback is tv1s.size() + 1 using the new size.
        // Later snippets read this id in their RIGHT_OF rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            tv.setId(View.generateViewId());
        else
            tv.setId(tv1s.size() + 1);

        // Series 4 gives each placed answer a bounce.
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
            animationUtils.animationUpDown(context, tv, 0);
        }

        // tv1s is never empty after the add, so this hides the hint area once a word is placed.
        layout.findViewById(R.id.viewHint).setVisibility(tv1s.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Compares the chosen word, ignoring case, with the correct word at the next position. That
     * position is the number of placed words, counting a word still in flight. A tap past the
     * last word is wrong.
     */
    private boolean actionPreCheck(String currentWordChoose) {
        // Example: with correct words [I, am, here] and one answer snippet placed, the next word
        // must be "am"; with three placed, any tap is wrong.
        int sizeUpTo = tv1s.size();
        // The comparison string and the splitter come from LanguageHelper for the current style.
        // Empty entries left by the split are dropped before indexing.
        String[] stringsCorrectSplit = LanguageHelper.getCorrectStringToCompare(context, currentCorrectSentence, style).split(LanguageHelper.getWordSplitter(context));
        stringsCorrectSplit = ArrayUtil.removeEmptyChar(stringsCorrectSplit);
        return sizeUpTo < stringsCorrectSplit.length && stringsCorrectSplit[sizeUpTo].equalsIgnoreCase(currentWordChoose);
    }

    /**
     * Joins the visible answer snippets with the language's splitter and compares the result,
     * ignoring case, with the correct string. The flow tag then decides how a correct or wrong
     * result is handled.
     */
    private void actionCheck() {
        String currentWordsChoose = "";
        for (int i = 0; i < tv1s.size(); i++) {
            // Hidden answer snippets are words still moving and are left out.
            if (tv1s.get(i).getVisibility() == View.VISIBLE) {
                if (currentWordsChoose.isEmpty())
                    currentWordsChoose = tv1s.get(i).getText().toString();
                else
                    currentWordsChoose += LanguageHelper.getWordSplitter(context) + tv1s.get(i).getText().toString();
            }
        }
        if (LanguageHelper.getCorrectStringToCompare(context, currentCorrectSentence, style).equalsIgnoreCase(currentWordsChoose.trim())) {
            switch (tag) {
                case FragmentPractice.TAG_PRACTICE: {
                    actionWhenCorrect();
                    actionShowResultView(true);
                    break;
                }
                case FragmentPractice.TAG_TEST: {
                    // A test answer is counted, and the client moves on without the result panel.
                    // The tenth answer, when testScore + testWrong reaches 10, shows the test
                    // summary instead.
                    testScore++;
                    if (layout.findViewById(R.id.view_stepProgressView).getVisibility() != View.VISIBLE)
                        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.VISIBLE);
                    ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setCurrentProgress((testScore + testWrong) * 10);
                    if (testScore + testWrong == 10)
                    {
                        actionShowResultViewTest();
                    } else {
                        client.actionShowQuestion();
                    }
                    break;
                }
                case FragmentPractice.TAG_PRACTICE_TEST: {
                    actionWhenCorrect();
                    actionShowResultView(true);
                    break;
                }
            }
        } else {
            // In BUILD and HEAR_AND_ARRANGE a wrong partial answer is not final: while any choice
            // is still visible, the player can keep placing words. Other styles, such as SELECT
            // with its single tap, are judged at once.
            if (style == EnumUtils.STYLE.BUILD || style == EnumUtils.STYLE.HEAR_AND_ARRANGE) {
                for (TextView tv : tv2s) {
                    if (tv.getVisibility() == View.VISIBLE) {
                        return;
                    }
                }
            }
            switch (tag) {
                case FragmentPractice.TAG_PRACTICE: {
                    actionWhenIncorrect();
                    actionShowResultView(false);
                    break;
                }
                case FragmentPractice.TAG_TEST: {
                    testWrong++;
                    if (layout.findViewById(R.id.view_stepProgressView).getVisibility() != View.VISIBLE)
                        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.VISIBLE);
                    ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setCurrentProgress((testScore + testWrong) * 10);
                    if (testScore + testWrong == 10)
                    {
                        actionShowResultViewTest();
                    } else {
                        client.actionShowQuestion();
                    }
                    break;
                }
                case FragmentPractice.TAG_PRACTICE_TEST: {
                    actionWhenIncorrect();
                    actionShowResultView(false);
                    break;
                }
            }
        }
    }

    /**
     * Records a correct answer in the day's totals and in the sentence's tracking count, then
     * tells the client.
     */
    private void actionWhenCorrect() {
        //đúng thì report đúng
        ProgressHelper.addTotal(context, true, Calendar.getInstance(), 2);
        ProgressHelper.updateSentenceTrackingCount(context, currentSentence, 2);
        client.actionCorrect();
    }

    /**
     * Records a wrong answer in the day's totals, then tells the client; the sentence tracking
     * count is left unchanged.
     */
    private void actionWhenIncorrect() {
        //Sai thì report sai
        ProgressHelper.addTotal(context, false, Calendar.getInstance(), 2);
        client.actionInCorrect();
    }

    /**
     * Plays the correct answer by clicking choices automatically. Fill and build click one word
     * per 100 ms, in the order of the correct words, with choices not used yet; build goes on
     * after the words already placed. alreadySelect stops a repeated word from being matched to
     * the same choice twice. SELECT clicks the single choice that equals the whole correct
     * sentence.
     */
    private void actionHelp() {
        switch (style) {
            case FILL_PREPOSITION:
                // Fill help uses one delay slot per sentence word, 100 ms apart, whether or not
                // that word matches a choice. For example, the third sentence word, if it is
                // blanked, is filled at 300 ms.
                int delay = 0;
                ArrayList<Integer> alreadySelect = new ArrayList<>();
                for (String s : currentStringArray1) {
                    delay += 100;
                    for (int i = 0; i < tv2s.size(); i++) {
                        TextView tv = tv2s.get(i);
                        // Choices already matched, or already moved and so hidden, are skipped.
                        if (alreadySelect.contains(i) || tv.getVisibility() != View.VISIBLE) continue;
                        if (tv.getText().toString().trim().equalsIgnoreCase(s.trim())) {//đúng
                            Log.d("actionHelp", "i :" + i);
                            alreadySelect.add(i);
                            final int finalI = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    actionClickTextView2QuestionFillIn(tv2s.get(finalI), finalI);
                                }
                            }, delay);
                            break;
                        }
                    }
                }
                break;
            case SELECT:
            case SELECT_MEANING:
                // Select styles: the one choice whose text equals the whole correct sentence is
                // clicked after 10 ms. The help flag lets that click past the series 4 refusal.
                for (int i = 0; i < tv2s.size(); i++) {
                    TextView tv = tv2s.get(i);
                    if (tv.getText().toString().trim().equalsIgnoreCase(currentCorrectSentence.trim())) {//đúng
                        int finalI = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionClickTextView2(true, tv2s.get(finalI), finalI);
                            }
                        }, 10);
                        break;
                    }
                }
                return;
            default:
                delay = 0;
                alreadySelect = new ArrayList<>();
                // Words already placed are skipped by count. With 2 answer snippets placed,
                // matching starts at the third correct word, which is clicked at 100 ms.
                int placed = tv1s.size();
                for (String s : currentStringArray) {
                    if (placed-- > 0) continue;
                    delay += 100;
                    for (int i = 0; i < tv2s.size(); i++) {
                        TextView tv = tv2s.get(i);
                        if (alreadySelect.contains(i) || tv.getVisibility() != View.VISIBLE) continue;
                        if (tv.getText().toString().trim().equalsIgnoreCase(s.trim())) {//đúng
                            Log.d("actionHelp", "i :" + i);
                            alreadySelect.add(i);
                            final int finalI = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    actionClickTextView2(true, tv2s.get(finalI), finalI);
                                }
                            }, delay);
                            break;
                        }
                    }
                }
                return;
        }
    }

    /**
     * Hides the result panel at once, without the slide animation that Next uses.
     */
    public void actionHideResultView() {
        layout.findViewById(R.id.view_result).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the result panel and stops the countdown. In series 4, a correct answer shows 3 stars
     * with 0 errors, 2 stars with 1 error and 1 star with 2 errors. The last star shown runs
     * actionAfterResultShown.
     */
    private void actionShowResultView(final boolean isCorrect) {
        // Only a correct answer plays the result sound here. The comment sound follows after the
        // panel has slid in.
        if (isCorrect)
            soundResult.playResult(context, true);
        // The countdown stops so it cannot fire onFinish over the shown result.
        if (countDownTimer != null)
            countDownTimer.cancel();
        View vInFrame = layout.findViewById(R.id.view_result);
        // A missing or empty English text adds nothing; otherwise it goes on its own line after
        // the sentence and its pronunciation.
        String translate = currentSentence.getSentenceWhichIsEnglish();
        if (translate == null || translate.isEmpty()) translate = "";
        else translate = "\n" + translate;
        ((TextView) vInFrame.findViewById(R.id.tvResult)).setText(currentSentence.getSentenceForTranslate() + currentSentence.getSentenceWhichIsPronunciation() + translate);
        ((TextView) vInFrame.findViewById(R.id.tvComment)).setText(currentSentence.getResultRecommend(isCorrect));

        // Stars are hidden first and shown again only by animation, so an earlier result does not
        // show through.
        layout.findViewById(R.id.star1).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star2).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star3).setVisibility(View.INVISIBLE);
        // The star image comes from the theme and is read once for all three stars.
        int starDrawable = ThemeUtils.getStarDrawable(context);
        ((ImageView) layout.findViewById(R.id.star1)).setImageResource(starDrawable);
        ((ImageView) layout.findViewById(R.id.star2)).setImageResource(starDrawable);
        ((ImageView) layout.findViewById(R.id.star3)).setImageResource(starDrawable);

        // The bookmark icon shows whether this sentence is already saved in the series' store.
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.imvBookmark).setBackgroundResource(BookmarkHelper.containedSentence(context, currentSentence.tempSentenceIDForUse + "") ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.imvBookmark).setBackgroundResource(BookmarkWordsHelper.containedSentence(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), context, currentSentence.tempSentenceIDForUse + "") ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                break;
        }

        ((TextView) layout.findViewById(R.id.btnNext)).setText("Next");

        layout.findViewById(R.id.imvTag).setBackground(TagHelper.getTagColorDrawableIcon(context, currentSentence));

        new AnimationUtils(context).animation(true, vInFrame, R.anim.slide_in_from_top, 0, 200, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Music pauses while the result shows, and onResume keeps it paused while the
                // panel is visible.
                soundTheme(1).pause();
                if (isCorrect) {
                    // In series 4 the comment score is 1, 2 or 3 for 0, 1 or 2 errors. Other
                    // series, and other error counts, pass 0.
                    int score = 0;
                    if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
                        switch (errors) {
                            case 0:
                                score = 1;
                                break;
                            case 1:
                                score = 2;
                                break;
                            case 2:
                                score = 3;
                                break;
                        }
                    }
                    soundComment.playComment(context, true, score);
                    // Series 4 shows one star fewer per error. With 0 errors all three stars
                    // appear and star3 runs actionAfterResultShown. With 1 error, star1 and star2
                    // appear at 100 and 200 ms and star2's end runs it. With 2 or more errors only
                    // star1 appears and runs it.
                    if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
                        ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star1), 100);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star1), R.anim.appear_from_rotate, 100, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (errors > 1)
                                    actionAfterResultShown(true);
                            }
                        });
                        if (errors > 1)
                            return;
                        ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star2), 200);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star2), R.anim.appear_from_rotate, 200, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (errors > 0)
                                    actionAfterResultShown(true);
                            }
                        });
                        if (errors > 0)
                            return;
                        ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star3), 300);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star3), R.anim.appear_from_rotate, 300, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                actionAfterResultShown(true);
                            }
                        });
                    } else {
                        // Other series always show all three stars, and star3's end runs the
                        // follow-up.
                        ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star1), 100);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star1), R.anim.appear_from_rotate, 100, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                            }
                        });
                        ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star2), 200);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star2), R.anim.appear_from_rotate, 200, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                            }
                        });
                        ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star3), 300);
                        new AnimationUtils(context).animation(true, layout.findViewById(R.id.star3), R.anim.appear_from_rotate, 300, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                actionAfterResultShown(true);
                            }
                        });
                    }
                } else {
                    // A wrong answer shows no stars and goes straight to the follow-up.
                    soundComment.playComment(context, false, 0);
                    actionAfterResultShown(false);
                }
            }
        });
    }

    /**
     * Bounces the pronunciation button and reads the sentence. In series 4 it also fills in the
     * error count and the elapsed time and, for a correct answer, refreshes the group's streak and
     * total chart from GroupProgressSeries4Helper.
     */
    private void actionAfterResultShown(boolean isCorrect) {
        new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.btnPronunView));
        ReadSentenceHelper.readSentence(context, currentSentence, "", null, true);
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP) {
            // Shows the extra info and chart rows. The error label reads "1 error" for 1 and "2
            // errors" for 2, next to the elapsed time from the countdown.
            layout.findViewById(R.id.view_subInfo).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_streak_and_chart).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.tvResultInfo1)).setText(errors + (errors > 1 ? " errors" : " error"));
            ((TextView) layout.findViewById(R.id.tvResultInfo2)).setText(timePassed);
            if (isCorrect) {
                CustomPracticeStreakPercentageChartView practiceStreakView = layout.findViewById(R.id.practiceStreakView);
                practiceStreakView.initData(GroupProgressSeries4Helper.getGroupQuestionCount(context, currentLessonID), 200, true, new CustomActionListener() {
                    @Override
                    public void action() {
                        sound.playShortCorrectSound(context);
                    }
                });
                float percentage = GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(context, currentLessonID);
                PercentageChartView percentageChartView = layout.findViewById(R.id.chartViewTotal);
                percentageChartView.setPercentage(percentage, true);
                // A rising sound plays whenever the group has any progress.
                if (percentage > 0) {
                    sound2.playRaising(context);
                }
                // A group at 100% gets, after 500 ms, confetti, a reset of the total chart to 0
                // and the finished badge, whose entrance ends with a bounce of the chart area.
                if (percentage == 100) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConfettiUtil.play(layout);
                            percentageChartView.setPercentage(0.0f, false);
                            animationUtils.animation(true, layout.findViewById(R.id.imvFinishedPractice), R.anim.drop_style_abc_popup_enter, 300, 0, new CustomAnimationListener() {
                                @Override
                                public void onAnimationEnd() {
                                    animationUtils.animation3(layout.findViewById(R.id.view_chart_and_check), R.anim.vibrate4, 0, 0, null);
                                }
                            });
                            sound.playAchieve(context);
                        }
                    }, 500);
                }
                // After the group's fifth question, the next button reads Finish and finish is set
                // for the practice-test flow.
                if (GroupProgressSeries4Helper.getGroupQuestionCount(context, currentLessonID) == 5) {
                    finish = true;
                    ((TextView) layout.findViewById(R.id.btnNext)).setText("Finish");
                }
            }
        }
    }

    /**
     * Ends a test. It stops the countdown, hides the step bar and the translate buttons, and shows
     * the correct and wrong counts, completeness from TestHelper.calculatePercent times 100, and
     * up to three stars from TestHelper.calculateScore.
     */
    private void actionShowResultViewTest() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        layout.findViewById(R.id.view_stepProgressView).setVisibility(View.GONE);
        View vInFrame = layout.findViewById(R.id.view_result);
        layout.findViewById(R.id.vBtnTranslate).setVisibility(View.INVISIBLE);
        ((TextView) vInFrame.findViewById(R.id.tvResult)).setText("Correct: " + testScore + "\nIncorrect: " + testWrong + "\nCompleteness: " + TestHelper.calculatePercent(testScore, testWrong) * 100.0 + "%");
        ((TextView) vInFrame.findViewById(R.id.tvComment)).setText(currentSentence.getResultRecommend(testScore > testWrong));
        // score sets how many stars are shown. The comment text above treats testScore > testWrong
        // as success, so a 5 to 5 result counts as not.
        final int score = TestHelper.calculateScore(testScore, testWrong);

        layout.findViewById(R.id.star1).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star2).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.star3).setVisibility(View.INVISIBLE);
        ((ImageView) layout.findViewById(R.id.star1)).setImageResource(ThemeUtils.getStarDrawable(context));
        ((ImageView) layout.findViewById(R.id.star2)).setImageResource(ThemeUtils.getStarDrawable(context));
        ((ImageView) layout.findViewById(R.id.star3)).setImageResource(ThemeUtils.getStarDrawable(context));

        new AnimationUtils(context).animation(true, vInFrame, R.anim.slide_in_from_top, 0, 200, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                soundTheme(1).pause();
                // A score of 2 or more plays the positive comment. Stars then appear one per score
                // point, 100 ms apart, stopping early at scores 0, 1 and 2. With a score of 3, the
                // last star's end bounces the pronunciation button.
                if (score >= 2)
                    soundComment.playComment(context, true, 0);
                else
                    soundComment.playComment(context, false, 0);
                if (score < 1)
                    return;
                ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star1), 100);
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.star1), R.anim.appear_from_rotate, 100, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                    }
                });
                if (score < 2)
                    return;
                ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star2), 200);
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.star2), R.anim.appear_from_rotate, 200, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                    }
                });
                if (score < 3)
                    return;
                ExplosionAnimUtil.playExplosion(((Activity) context), layout.findViewById(R.id.star3), 300);
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.star3), R.anim.appear_from_rotate, 300, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        new AnimationUtils(context).animateView_vibrate4(layout.findViewById(R.id.btnPronunView));
                    }
                });
            }
        });
    }

    /**
     * Slides tvFrom onto tvDes's screen position in 100 ms with an accelerating curve. Translation
     * is set to the screen-position difference, so the view lands on target when its translation
     * starts at 0. For example, moving from (100, 900) to (40, 300) sets translationX to -60 and
     * translationY to -600. The given view-animation listener is called with a null Animation.
     */
    private void actionMove(TextView tvFrom, TextView tvDes, Animation.AnimationListener l) {
        int[] location1 = new int[2];
        tvFrom.getLocationOnScreen(location1);
        float fromX = location1[0];
        float fromY = location1[1];
        int[] location2 = new int[2];
        tvDes.getLocationOnScreen(location2);
        float toX = location2[0];
        float toY = location2[1];

        ObjectAnimator translationX =
                ObjectAnimator.ofFloat(tvFrom, "translationX", toX - fromX);
        ObjectAnimator translationY =
                ObjectAnimator.ofFloat(tvFrom, "translationY", toY - fromY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY);
        translationX.setDuration(100);
        translationY.setDuration(100);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (l != null)
                    l.onAnimationStart(null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (l != null)
                    l.onAnimationEnd(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Bounces every choice in random order, each one 100 ms later than the previous.
     */
    private void actionAnimateTextView2ForFun() {
        ArrayList<View> forAnimateStrings = new ArrayList<>(tv2s);
        Collections.shuffle(forAnimateStrings);
        int timeline = 0;
        for (View v : forAnimateStrings) {
            timeline = timeline + 100;
            animationUtils.animationUpDown(context, v, timeline);
        }
    }

    /**
     * Styles an answer snippet: text size in sp from the font setting, theme background and text
     * colour, left and right padding from MultiDevicesHelper, 5 px at top and bottom, and the
     * snippet typeface.
     */
    private void setTextView1(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeUtil.getFontSizeFromSettingInSP(context));
        Drawable drawable = ThemeUtils.getSnippetTextDrawable(context);
        // setBackground is available from Jelly Bean; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            tv.setBackground(drawable);
        else
            tv.setBackgroundDrawable(drawable);
        tv.setTextColor(ThemeUtils.getSnippetTextColor(context));
        tv.setPadding(MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5, MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5);

        tv.setTypeface(FontUtil.getFontForSnippetText(context));
    }

    /**
     * Styles a choice snippet the same way setTextView1 styles an answer snippet.
     */
    private void setTextView2(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeUtil.getFontSizeFromSettingInSP(context));
        Drawable drawable = ThemeUtils.getSnippetTextDrawable(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            tv.setBackground(drawable);
        else
            tv.setBackgroundDrawable(drawable);
        tv.setTextColor(ThemeUtils.getSnippetTextColor(context));
        tv.setPadding(MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5, MultiDevicesHelper.getPaddingLROfWordSnippet(context), 5);
        tv.setTypeface(FontUtil.getFontForSnippetText(context));
    }

    //begin Animation
    private void removeViews(CustomAnimationListener l) {
        // Clears the visible answer snippets first, then the choices and all remaining views. l
        // runs once both steps are done.
        removeViews1(new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                removeView2s(l);
            }
        });
    }


    /**
     * Animates the visible answer snippets out, 30 ms apart, and calls l when the last one's
     * animation ends; these views stay in tv1s and are removed by removeView2s. When none is
     * visible, all of them are removed at once and l is called directly.
     */
    private void removeViews1(CustomAnimationListener l) {
        int timeline = 0;
        if (tv1s.isEmpty()) {
            if (l != null)
                l.onAnimationEnd();
            return;
        }
        ArrayList<View> vs = new ArrayList<>();
        for (View v1 : tv1s) {
            if (v1.getVisibility() == View.VISIBLE) {
                vs.add(v1);
            }
        }
        if (vs.isEmpty()) {
            for (View v : tv1s) {
                view.removeView(v);
            }
            tv1s.clear();
            if (l != null)
                l.onAnimationEnd();
        }
        for (int i = 0; i < vs.size(); i++) {
            View v = vs.get(i);
            timeline += 30;
            final int finalI = i;
            animationUtils.animation(false, v, R.anim.disappear_to_hell_dot, timeline, 0, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    // The last snippet starts last, so the end of its animation marks the end of
                    // the group.
                    if (finalI == vs.size() - 1)
                        if (l != null)
                            l.onAnimationEnd();
                }
            });
        }
    }

    /**
     * Animates the visible choices out, 30 ms apart. 100 ms after the last one ends, every choice
     * and answer view leaves the layout, both lists are cleared, and l runs. With no visible
     * choice this happens at once; with no choice at all, l runs and the answer views stay.
     */
    private void removeView2s(CustomAnimationListener l) {
        int timeline = 0;
        if (tv2s.isEmpty()) {
            if (l != null)
                l.onAnimationEnd();
            return;
        }
        ArrayList<View> vs = new ArrayList<>();
        for (View v1 : tv2s) {
            if (v1.getVisibility() == View.VISIBLE) {
                vs.add(v1);
            }
        }
        if (vs.isEmpty()) {
            for (View v2 : tv2s) {
                view.removeView(v2);
            }
            tv2s.clear();
            for (View v1 : tv1s) {
                view.removeView(v1);
            }
            tv1s.clear();
            if (l != null)
                l.onAnimationEnd();
            return;
        }
        for (int i = 0; i < vs.size(); i++) {
            timeline += 30;
            View v = vs.get(i);
            final int finalI = i;
            animationUtils.animation(false, v, R.anim.disappear_to_hell_dot, timeline, 0, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    if (finalI == vs.size() - 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < tv2s.size(); i++) {
                                    view.removeView(tv2s.get(i));
                                }
                                tv2s.clear();
                                for (int i = 0; i < tv1s.size(); i++) {
                                    view.removeView(tv1s.get(i));
                                }
                                tv1s.clear();
                                if (l != null)
                                    l.onAnimationEnd();
                            }
                        }, 100);
                    }
                }
            });
        }
    }


    //end Animation
    //region theme, length, sound
    public void applyTheme(CustomActionListener l) {
        // Applies theme drawables and colours to the strips, buttons, result and hint texts and
        // the step bar, then calls l if one is given.
        layout.findViewById(R.id.v).setBackground(ThemeUtils.getCenterStripDrawable(context));

        layout.findViewById(R.id.view_upper).setBackground(ThemeUtils.getUpperLowerDrawable(context));
        layout.findViewById(R.id.view_lower).setBackground(ThemeUtils.getUpperLowerDrawable(context));

        ThemeUtils.setThemeStripBackground(context, layout);

        Drawable drawable = ThemeUtils.getButtonPronunciation(context);
        layout.findViewById(R.id.btnPronun).setBackground(drawable);
        layout.findViewById(R.id.btnTranslate).setBackground(drawable);
        layout.findViewById(R.id.btnBookmark).setBackground(drawable);
        layout.findViewById(R.id.btnInfo).setBackground(drawable);
        layout.findViewById(R.id.btnTag).setBackground(ThemeUtils.getButtonPronunciationStroke(context));

        layout.findViewById(R.id.btnPronunView).setBackground(drawable);
        layout.findViewById(R.id.btnTranslateView).setBackground(drawable);
        layout.findViewById(R.id.btnBookmarkView).setBackground(drawable);
        layout.findViewById(R.id.btnInfoView).setBackground(drawable);
        layout.findViewById(R.id.btnTagView).setBackground(ThemeUtils.getButtonPronunciationStroke(context));

        ((TextView) layout.findViewById(R.id.tvResult)).setTextColor(ThemeUtils.getTextResultColor(context));
        ((TextView) layout.findViewById(R.id.tvComment)).setTextColor(ThemeUtils.getTextResultColor(context));
        ((TextView) layout.findViewById(R.id.tvHint)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint1a)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint1b)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint2a)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint2b)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHint3)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));


        ((StepProgressView) layout.findViewById(R.id.stepProgressView)).setProgressColor(context.getResources().getColor(ThemeUtils.getColorForChart(context)));


        if (l != null)
            l.action();
    }

    /**
     * Countdown length in ms, read from the preference with a default of "30 seconds": "1 minute"
     * gives 60000, "30 seconds" gives 30000, "10 seconds" gives 10000, and any other text gives 0.
     */
    private long getCountDownTime() {
        String timePref = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_COUNTDOWN_TIME, "30 seconds");
        if (timePref.equals("1 minute")) {
            return 1 * 60 * 1000;
        } else if (timePref.equals("30 seconds")) {
            return 30 * 1000;
        } else if (timePref.equals("10 seconds")) {
            return 10 * 1000;
        }
        return 0;
    }

    /**
     * Words per row for the current style, so style must be set before snippets are laid out.
     */
    private int getNumberOfWordsEachRow() {
        return LanguageHelper.getNumberOfWordEachRow(context, style);
    }

    /**
     * Measures the row unconstrained and reports whether it is narrower than 70% of the screen
     * width. For example, on a 1080 px screen a row under 756 px has room.
     */
    private boolean rowHasRoom(Activity activity, ViewGroup row) {
        row.measure(0, 0);
        int width = row.getMeasuredWidth();
        int height = row.getMeasuredHeight();

        Log.d(TAG, "row width: " + width);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Log.d(TAG, "screen width: " + screenWidth);
        return width < screenWidth - (0.3 * screenWidth);

    }

    /**
     * Sums each view's unconstrained width plus 20 px and reports whether the total is under 60%
     * of the screen width. On a 1080 px screen the limit is 648.
     */
    private boolean rowHasRoom2(Activity activity, ArrayList<View> views) {
        int width = 0;

        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            v.measure(0, 0);
            width += v.getMeasuredWidth() + 20;
        }

        Log.d(TAG, "row width: " + width);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Log.d(TAG, "screen width: " + screenWidth);
        return width < screenWidth - (0.4 * screenWidth);

    }
    //endregion


    public interface QuestionBuildSentenceClient {
        /**
         * Called when TimeLimitHelper reports that the free learning time has run out.
         */
        void actionFreeLearningTimeIsEnd();

        /**
         * Called when TimeLimitHelper reports that the free learning time has been reset.
         */
        void actionFreeLearningTimeIsReset();

        /**
         * Called from updateTimeClock when no free learning time is available; the chart is not
         * updated in that case.
         */
        void actionUpdateLockTime();

        /**
         * Called on each countdown tick, every 10 ms, with the remaining ms, its formatted text
         * and the total length.
         */
        void actionCountDownTick(long millisUntilFinished, String timeLeft, long total);

        /**
         * Asked for another question by Next in practice, the new-question icon, the menu, the
         * text-style switch, and each test answer before the tenth.
         */
        void actionShowQuestion();

        void actionChangeQuestionKind();

        /**
         * Returns to the test list with the correct and wrong counts.
         */
        void actionBackToTestList(int testScore, int testWrong);

        void actionInCorrect();

        void actionCorrect();

        /**
         * Receives the shuffled choice words of a build question, joined by spaces.
         */
        public void actionShowShuffledWords(String str);

        /**
         * Receives the chosen group name once any premium check has passed.
         */
        void actionUpdateGroup(String group);
    }
}
