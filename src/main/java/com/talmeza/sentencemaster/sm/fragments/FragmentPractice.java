/*
 * Shows the list of practice or test groups and the sentence-building question screen inside one
 * fragment, and swaps between them with chained view animations. The tag given to newInstance
 * picks the mode. The list is shown first for the test modes, and questions are shown straight
 * away for plain practice. QuestionHelper loads a group's sentences into `sentences`, and
 * actionShowQuestion asks it to present one through HelperQuestionBuildSentence. That helper's
 * client callbacks then drive the next question, ad pauses, score saving and the return to the
 * list. The MultiAppManager series code switches layouts, headers, progress tracking and the two
 * Timers that onResume starts and onPause cancels.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.FragmentSetting;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.helper.AdUtils;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.CustomDrawableUtils;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.HelperQuestionBuildSentence;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.QuestionHelper;
import com.talmeza.sentencemaster.sm.helper.RandUtils;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.Sound;
import com.talmeza.sentencemaster.sm.helper.TestHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.TimeLimitHelper;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.AdInterface;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomPracticeProgressView;
import com.ramijemli.percentagechartview.PercentageChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The sounds and animation helper are made in onCreate, so they exist before onCreateView and the
 * adapter use them. The question helper is made in onCreateView, which is why onResume, onPause
 * and onDestroy check it for null first.
 */
public class FragmentPractice extends Fragment {
    private static final String TAG = "FragmentPractice";

    /**
     * These tag values are passed to newInstance. onCreateView and onViewCreated switch on them,
     * and the question helper's client uses them to decide whether shown questions count toward an
     * ad.
     */
    public static final String TAG_PRACTICE = "practice";
    public static final String TAG_TEST = "test";

    public static final String TAG_PRACTICE_TEST = "practice_test";


    /**
     * This is the argument-bundle key that newInstance writes the tag under. onCreateView and
     * onViewCreated read the tag back from it.
     */
    private static final String INTENT_EXTRA_TAG = "intent extra tag";
    private View layout;
    /**
     * Question style reported by QuestionHelper's listener on each sentence load.
     * actionShowQuestion passes it as the fallback style whenever no explicit style is given.
     */
    private EnumUtils.STYLE style = EnumUtils.STYLE.SELECT;
    private Sound sound, soundScore, soundRaising;
    /**
     * Group name last written into the recent-practice header. It starts null, so the first bind
     * of the header always runs the text animation.
     */
    private String currentGroupName;
    /**
     * Replaced with a fresh copy on every load callback. It stays null until the first load, which
     * is why actionShowQuestion checks for null as well as for empty.
     */
    private ArrayList<Sentence> sentences;
    /**
     * Counts questions shown since the last ad. Because it starts at 2, the first ad comes early:
     * with an ad step of 3, the first question raises it to 3 and the second call shows the ad.
     */
    private int questionCount = 2;
    /**
     * Finish count last shown as "Practice #n" in the header. The value -1 never equals a real
     * count, so the first bind animates the text.
     */
    private int currentPractice = -1;
    /**
     * Total score last shown in the series 4 score view. updateTopScoreViewSeries4 refreshes that
     * view only when the stored total differs from this value.
     */
    private int currentPoint = 0;

    public HelperQuestionBuildSentence questionBuildSentenceHelper;

    /**
     * timer drives the background colour animation and timer2 drives the free-learning clock. Each
     * is set back to null when cancelled, so the start and destroy methods can be called
     * repeatedly.
     */
    private Timer timer, timer2;

    private RecyclerView recyclerView;
    /**
     * Group names handed to the adapter. The list is rebuilt from GroupHelper on every list setup
     * and refresh.
     */
    private ArrayList<String> groups;

    /**
     * Group whose sentences are loaded. It starts from the saved preference and changes when a row
     * is started or through actionUpdateGroup. actionBackToTestList also saves the score under it.
     */
    private String group;
    /**
     * Row callbacks created in iniPracticeGroupListView. updatePractiseGroupListView reuses them,
     * so that method needs the list to have been set up first.
     */
    private Client client;
    private AnimationUtils animationHelper;
    /**
     * Group index passed to QuestionHelper.showQuestion and to the series 4 progress updates. It
     * is committed together with group, after the entry animations finish.
     */
    private int currentGroupPosition;
    /**
     * Colours and orientation where the last background animation ended, fed into the next tick so
     * each gradient continues from the previous one. Both are null before the first tick.
     */
    private int[] currentColors;
    private GradientDrawable.Orientation currentOrient;

    /**
     * Stores the mode tag in the arguments bundle rather than in a field, so the fragment's
     * arguments carry it and onCreateView and onViewCreated read it from there.
     */
    public static FragmentPractice newInstance(String tag) {
        FragmentPractice fragmentPractice = new FragmentPractice();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_TAG, tag);
        fragmentPractice.setArguments(bundle);
        return fragmentPractice;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three sounds are built with the same arguments. sound plays the achievement effect
        // in the list header, and soundScore is handed to the series 4 score view update.
        sound = new Sound(getActivity(), 1, false);
        soundScore = new Sound(getActivity(), 1, false);
        soundRaising = new Sound(getActivity(), 1, false);

        animationHelper = new AnimationUtils(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_practice, container, false);
        // The lock overlay starts hidden. The free-learning callbacks in iniQuestionHelper show it
        // and hide it again.
        layout.findViewById(R.id.view_custom_dialog).setVisibility(View.GONE);
        // In series 4 the root layout first gets a random two-colour gradient.
        // animateBackgroundColors later animates it from tick to tick.
        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {

            int[] colors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
            layout.findViewById(R.id.layout).setBackground(CustomDrawableUtils.createGradientDrawable(
                    new int[]{colors[0], colors[1]},
                    null
            ));
        }
        layout.findViewById(R.id.view_goPremium).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
        layout.findViewById(R.id.view_goPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityPremium.class));
            }
        });

        // Series code 4 never shows the premium button. Every other series hides it only for users
        // whose billing state is premium.
        if (MultiAppManager.defineSeriesCode(getActivity()) == 4) {
            layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.view_goPremium).setVisibility(BillingManagerHelper.isPremium(getActivity()) ? View.GONE : View.VISIBLE);
        }
        // When no group has been saved yet, GroupHelper.ITEM_ALL is used as the default group.
        group = SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
        layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        String tag = getArguments().getString(INTENT_EXTRA_TAG);
        // The test modes start on the group list, with the question container hidden by
        // actionShowPracticeListView(false). Plain practice hides the list and shows the question
        // container, and its sentences are loaded in onViewCreated.
        switch (tag) {
            case TAG_PRACTICE_TEST:
                iniPracticeGroupListView();
                iniQuestionHelper(TAG_PRACTICE_TEST);
                actionShowPracticeListView(false);
                // Refreshes the score header after a 2.3 s delay. The header row is only made
                // visible for series 4 in iniPracticeGroupListView.
                updateTopScoreViewSeries4();
                break;
            case TAG_PRACTICE:
                layout.findViewById(R.id.view_tests).setVisibility(View.GONE);
                layout.findViewById(R.id.layout_question_build_sentence_container).setVisibility(View.VISIBLE);
                iniQuestionHelper(TAG_PRACTICE);
                break;
            case TAG_TEST:
                iniPracticeGroupListView();
                iniQuestionHelper(TAG_TEST);
                actionShowPracticeListView(false);
                break;
        }


        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tag = getArguments().getString(INTENT_EXTRA_TAG);
        // Only plain practice loads sentences here. The test modes load them when a group row is
        // started in actionStartPracticeShowQuestion.
        switch (tag) {
            case TAG_PRACTICE:
                // QuestionHelper reports through three callbacks: the question style, a first
                // sentence list, and a later list. The later callback shows a question only if the
                // first list was empty, so a list that arrives later replaces the data without
                // interrupting the question already on screen.
                QuestionHelper.iniSentencesListForQuestion(getActivity(), group, new QuestionHelper.QuestionHelperListener() {
                    @Override
                    public void takeAction(EnumUtils.STYLE style) {
                        FragmentPractice.this.style = style;
                    }
                }, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> l) {
                        sentences = new ArrayList<>(l);
                        if (!sentences.isEmpty()) {
                            actionShowQuestion(null);
                        }
                    }
                }, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> l) {
                        if (sentences.isEmpty()) {
                            sentences = new ArrayList<>(l);
                            actionShowQuestion(null);
                        } else {
                            sentences = new ArrayList<>(l);
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs setup for each series code. Series 1 and 2 start the free-time clock for
        // non-premium users and theme the list background. Series 3 only themes it. Series 4
        // starts the background animation and makes the list background transparent so the
        // animated gradient shows through.
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case 1:
            case 2:
                if (!BillingManagerHelper.isPremium(getActivity())) {
                    startTimerFreeLearningTime();
                }
                layout.findViewById(R.id.view_tests).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
                break;
            case 3:
                layout.findViewById(R.id.view_tests).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
                break;
            case 4:
                startTimerAnimateBackground();
                // onResume only turns the star animation on. Turning it off when the setting is
                // cleared is left to onHiddenChanged.
                if (SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_STAR_BK, false)) {
                    layout.findViewById(R.id.view_starAnimation).setVisibility(View.VISIBLE);
                }
                layout.findViewById(R.id.view_tests).setBackgroundColor(getResources().getColor(R.color.transparent));

                // The question helper is resumed here only in series 4, although onPause pauses it
                // in every series.
                if (questionBuildSentenceHelper != null) {
                    questionBuildSentenceHelper.onResume();
                }
                break;
        }
    }

    /**
     * The main screen's tabs show this fragment again without resuming it, so the star background
     * follows the setting here too.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume, this sets the star view in both directions, so clearing the setting
        // hides it once the tab is shown again.
        if (!hidden && MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
            layout.findViewById(R.id.view_starAnimation).setVisibility(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_STAR_BK, false) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the helper and cancelling both timers stops any ticks while the fragment is not
        // visible. onResume creates fresh timers through the start methods.
        if (questionBuildSentenceHelper != null) {
            questionBuildSentenceHelper.onPause();
        }
        destroyTimerAnimateBackground();
        destroyTimerFreeLearningTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (questionBuildSentenceHelper != null) {
            // The question helper is stopped here, when the fragment is destroyed, rather than in
            // onPause.
            questionBuildSentenceHelper.onStop();
        }
    }

    /**
     * With display true, the change back to the list is animated in sequence. The back icon slides
     * left and the time header slides right. When the header's slide ends, the header is made
     * invisible, then the question container fades out, and only after that does the list fade in.
     * With display false, the same end state is set at once with no animation.
     */
    private void actionShowPracticeListView(boolean display) {
        if (display) {
            animationHelper.animation(false, layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack), R.anim.slide_out_to_left, 0, 0, null);
            animationHelper.animation(false, layout.findViewById(R.id.view_time_tracking_of_test_or_practice_session), R.anim.slide_out_to_right, 0, 0, new CustomAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.INVISIBLE);
                    animationHelper.animation(false, layout.findViewById(R.id.layout_question_build_sentence_container), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            animationHelper.animation(true, layout.findViewById(R.id.view_tests), R.anim.drop_style_abc_fade_in, 0, 0, new CustomAnimationListener() {
                                @Override
                                public void onAnimationEnd() {
                                }
                            });
                        }
                    });
                }
            });
        } else {
            layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.view_time_tracking_of_test_or_practice_session).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.view_tests).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.layout_question_build_sentence_container).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs when a group row or the header's button is chosen. The list fades out and the question
     * container fades in, and in series 4 the top header and back icon slide in. Only after that
     * are the new group's sentences loaded.
     */
    private void actionStartPracticeShowQuestion(final int position, final String nextGroup) {

        ((PercentageChartView) layout.findViewById(R.id.questionChartView)).setPercentage(100, false);
        // Setting the countdown chart to 100 without animation makes it start full before the
        // first tick of the new session.
        animationHelper.animation(false, layout.findViewById(R.id.view_tests), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                animationHelper.animation(true, layout.findViewById(R.id.layout_question_build_sentence_container), R.anim.drop_style_abc_fade_in, 0, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.VISIBLE);
                            animationHelper.animation(true, layout.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack), R.anim.slide_in_from_left, 0, 0, null);
                        }
                        // Other series keep this header hidden, so its animation ends at once.
                        animationHelper.animation(true, layout.findViewById(R.id.view_time_tracking_of_test_or_practice_session), R.anim.slide_in_from_right, 0, 0, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                // Group and position are committed only after the entry
                                // animations finish.
                                group = nextGroup;
                                currentGroupPosition = position;

                                QuestionHelper.iniSentencesListForQuestion(getActivity(), group, new QuestionHelper.QuestionHelperListener() {
                                    @Override
                                    public void takeAction(EnumUtils.STYLE style) {
                                        FragmentPractice.this.style = style;
                                    }
                                }, new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> l) {
                                        sentences = new ArrayList<>(l);
                                        if (!sentences.isEmpty()) {
                                            // The test score is reset just before the first
                                            // question of the newly loaded group. The later-list
                                            // callback below does the same when the first list was
                                            // empty.
                                            questionBuildSentenceHelper.resetTestScore();
                                            actionShowQuestion(null);
                                        }
                                    }
                                }, new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> l) {
                                        if (sentences.isEmpty()) {
                                            sentences = new ArrayList<>(l);
                                            questionBuildSentenceHelper.resetTestScore();
                                            actionShowQuestion(null);
                                        } else {
                                            sentences = new ArrayList<>(l);
                                        }
                                    }
                                });
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * A null mStyle lets QuestionHelper fall back to the style field. The callback passed here
     * repeats the call with a kind picked at random from LanguageHelper.getQuestionKindArr(),
     * using an index drawn with randInt from 0 to the array length minus 1. Empty or null
     * sentences make this return with nothing shown.
     */
    public void actionShowQuestion(EnumUtils.STYLE mStyle) {
        if (sentences == null || sentences.isEmpty()) {
            return;
        }


        QuestionHelper.showQuestion(mStyle, style, getActivity(), currentGroupPosition, sentences, questionBuildSentenceHelper, new CustomActionListener() {
            @Override
            public void action() {
                int randomIndex = RandUtils.randInt(0, LanguageHelper.getQuestionKindArr().length - 1);
                EnumUtils.STYLE kind = LanguageHelper.getQuestionKindArr()[randomIndex];
                actionShowQuestion(kind);
            }
        });
    }

    /**
     * Returns true and goes back to the list when the list is not visible, meaning a question
     * screen is showing. It returns false when the list is already visible, so the caller can
     * handle the back press itself. actionBackToTestList also uses it to return to the list after
     * a score is saved.
     */
    public boolean actionBackPressed() {
        if (layout.findViewById(R.id.view_tests).getVisibility() != View.VISIBLE) {
            questionBuildSentenceHelper.actionHideResultView();
            actionShowPracticeListView(true);
            // Rebuilds the adapter so rows pick up progress changed during the session. This
            // relies on recyclerView and client, which iniPracticeGroupListView sets.
            updatePractiseGroupListView();
            if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                updateTopScoreViewSeries4();
            }

            return true;
        }
        return false;
    }

    /**
     * Builds the question helper over the question container and passes the mode tag to it. Its
     * client callbacks connect answers, question-kind changes, group changes, timers and the
     * next-question request back to this fragment's state. After construction, the helper's
     * question-kind label and theme are set.
     */
    private void iniQuestionHelper(final String tag) {
        questionBuildSentenceHelper = new HelperQuestionBuildSentence(
                getActivity(),
                tag,
                (RelativeLayout) layout.findViewById(R.id.layout_question_build_sentence_container),
                new HelperQuestionBuildSentence.QuestionBuildSentenceClient() {
                    @Override
                    public void actionCorrect() {
                        // Only series 4 records right and wrong answers per group, using the index
                        // committed when the group was started.
                        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                            GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(getActivity(), true, currentGroupPosition, null);
                        }
                    }

                    @Override
                    public void actionInCorrect() {
                        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                            GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(getActivity(), false, currentGroupPosition, null);
                        }
                    }

                    @Override
                    public void actionChangeQuestionKind() {
                        // QuestionHelper shows the choice of question kind. The choice takes
                        // effect only after the upgrade prompt below confirms it.
                        QuestionHelper.actionChangeQuestionKind(getActivity(), new QuestionHelper.QuestionHelperListener() {
                            @Override
                            public void takeAction(EnumUtils.STYLE style) {
                                FragmentPractice.this.style = style;
                            }
                        },
                                new ListSelectListener2() {

                                    @Override
                                    public void action(DialogInterface dialog, final String[] selectionValue, int which) {
                                        // The selection dialog is closed before the upgrade prompt
                                        // opens, so the two dialogs do not stack.
                                        dialog.cancel();

                                        PremiumHelper.askForUpgrade(false, getActivity(), true, new PremiumHelper.PremiumHelperListener() {
                                            @Override
                                            public void takeAction(boolean isChecked) {
                                                // Nothing changes unless the upgrade prompt reports
                                                // true. In that case the chosen kind is saved, the
                                                // group's sentences are reloaded, and the label is
                                                // updated once questions are available.
                                                if (isChecked) {
                                                    // Only the first selected value is stored as the new
                                                    // question kind.
                                                    SharedPreferencesUtils.setString(getActivity(), ConstantUtils.PREF_KEY_QUESTION_KIND, selectionValue[0]);
                                                    QuestionHelper.iniSentencesListForQuestion(getActivity(), group, new QuestionHelper.QuestionHelperListener() {
                                                        @Override
                                                        public void takeAction(EnumUtils.STYLE style) {
                                                            FragmentPractice.this.style = style;
                                                        }
                                                    }, new CustomListener() {
                                                        @Override
                                                        public void takeAction(List<Sentence> l) {
                                                            sentences = new ArrayList<>(l);
                                                            if (!sentences.isEmpty()) {
                                                                FragmentPractice.this.actionShowQuestion(null);
                                                                questionBuildSentenceHelper.setTextQuestionKind(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind()));
                                                            }
                                                        }
                                                    }, new CustomListener() {
                                                        @Override
                                                        public void takeAction(List<Sentence> l) {
                                                            if (sentences.isEmpty()) {
                                                                sentences = new ArrayList<>(l);
                                                                FragmentPractice.this.actionShowQuestion(null);
                                                                questionBuildSentenceHelper.setTextQuestionKind(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind()));
                                                            } else {
                                                                sentences = new ArrayList<>(l);
                                                            }
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void actionReject() {

                                            }
                                        });


                                    }
                                });
                    }

                    @Override
                    public void actionShowShuffledWords(String s) {

                    }


                    @Override
                    public void actionUpdateGroup(String nextGroup) {
                        // The new group is saved to preferences, so the next onCreateView starts
                        // from it.
                        group = nextGroup;
                        SharedPreferencesUtils.setString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, group);
                        // Inside this client, the no-argument actionShowQuestion is the client's
                        // own method further down. The reloaded group's questions therefore go
                        // through the same ad counting as any other question.
                        QuestionHelper.iniSentencesListForQuestion(getActivity(), group, new QuestionHelper.QuestionHelperListener() {
                            @Override
                            public void takeAction(EnumUtils.STYLE style) {
                                FragmentPractice.this.style = style;
                            }
                        }, new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> l) {
                                sentences = new ArrayList<>(l);
                                if (!sentences.isEmpty()) {
                                    actionShowQuestion();
                                }
                            }
                        }, new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> l) {
                                if (sentences.isEmpty()) {
                                    sentences = new ArrayList<>(l);
                                    actionShowQuestion();
                                } else {
                                    sentences = new ArrayList<>(l);
                                }
                            }
                        });
                    }

                    @Override
                    public void actionBackToTestList(int correct, int wrong) {
                        // The correct and wrong counts are saved under the current group, and then
                        // the screen returns to the list.
                        TestHelper.setScore(getActivity(), group, correct, wrong);
                        actionBackPressed();
                    }

                    @Override
                    public void actionCountDownTick(long millisUntilFinished, String timeLeft, long totalTime) {
                        // Only series 4 shows the countdown. The percentage uses whole seconds on
                        // both sides: 45,500 ms left of 60,000 ms gives 45 / 60, so the chart
                        // shows 75.
                        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                            ((TextView) layout.findViewById(R.id.tvTime)).setText(DateTimeFormatUtils.formatDurationFromMilli_MS(millisUntilFinished));
                            ((PercentageChartView) layout.findViewById(R.id.questionChartView)).setPercentage(
                                    100f * ((float) (millisUntilFinished / 1000)) / ((float) (totalTime / 1000)),
                                    false);
                        }

                    }

                    @Override
                    public void actionFreeLearningTimeIsEnd() {
                        // Shows the lock overlay with the remaining lock time, and its button
                        // opens the premium screen. actionFreeLearningTimeIsReset hides the
                        // overlay again.
                        DialogUtils.showSpecialCustomViewDialog(
                                getActivity(),
                                layout.findViewById(R.id.view_custom_dialog),
                                TimeLimitHelper.getLockRemainingTime(getActivity()),
                                "Come back later to continue practising or upgrade to Pro version to practice without time limit!",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(), ActivityPremium.class));
                                    }
                                });

                    }


                    @Override
                    public void actionFreeLearningTimeIsReset() {
                        layout.findViewById(R.id.view_custom_dialog).setVisibility(View.GONE);

                    }

                    @Override
                    public void actionUpdateLockTime() {
                        ((TextView) layout.findViewById(R.id.view_custom_dialog).findViewById(R.id.custom_dialog_tv1)).setText(TimeLimitHelper.getLockRemainingTime(getActivity()));
                        DialogUtils.showSpecialCustomViewDialog(
                                getActivity(),
                                layout.findViewById(R.id.view_custom_dialog),
                                TimeLimitHelper.getLockRemainingTime(getActivity()),
                                "Come back later to continue practising or upgrade to Pro version to practice without time limit!",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(), ActivityPremium.class));
                                    }
                                });


                    }

                    @Override
                    public void actionShowQuestion() {
                        Log.d("abcds", "actionShowQuestion");
                        // In test mode the next question is shown at once. The practice modes
                        // count shown questions and insert an ad once the count reaches
                        // AdUtils.getAdStep.
                        switch (tag){
                            case TAG_TEST:
                                FragmentPractice.this.actionShowQuestion(null);
                                break;
                                case TAG_PRACTICE:
                                case TAG_PRACTICE_TEST:
                                    // When the count reaches the step, it resets to 0 and an ad is
                                    // shown first. Otherwise the count goes up by one. With a step
                                    // of 3, three questions are shown after each reset, and the
                                    // call after them shows the ad.
                                    if(questionCount >= AdUtils.getAdStep(getActivity())){
                                        questionCount = 0;
                                        // The hosting activity must implement AdInterface for this
                                        // cast. The next question is shown from the ad's callback
                                        // rather than right away.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            ((AdInterface) getActivity()).actionShowAds(true, new CustomActionListener() {
                                                @Override
                                                public void action() {
                                                    FragmentPractice.this.actionShowQuestion(null);
                                                }
                                            });
                                        }
                                    }else{
                                        questionCount++;
                                        FragmentPractice.this.actionShowQuestion(null);
                                    }
                                    break;
                        }
                    }

                });
        // The label shows the saved question kind, or MultiAppManager.getDefaultQuestionKind()
        // when none has been saved.
        questionBuildSentenceHelper.setTextQuestionKind(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind()));
        questionBuildSentenceHelper.applyTheme(null);
    }


    /**
     * Sets up the list screen: the headers for each series, the score and menu taps, the
     * RecyclerView, and the row callbacks. The long-click reset calls it again, so running it
     * twice recreates the listeners and the adapter.
     */
    public void iniPracticeGroupListView() {


        // Only series 4 shows the score header and the time header above the list.
        if (MultiAppManager.defineSeriesCode(getActivity()) != MultiAppManager.SERIES_4_DP) {
            layout.findViewById(R.id.viewScoreInfoAtTop).setVisibility(View.GONE);
            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.viewScoreInfoAtTop).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.viewTimeProgressAndBackIconAtTop).setVisibility(View.VISIBLE);
        }


        // Tapping the score header opens the archive fragment inside ActivityFragmentContainer,
        // with a slide-in from the bottom.
        layout.findViewById(R.id.viewScoreInfoAtTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityFragmentContainer.class);
                intent.putExtra("intent extra fragment name", FragmentArchive.class.getSimpleName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.drop_style_abc_slide_in_bottom, R.anim.drop_style_abc_fade_out);
            }
        });
        // The menu icon is hidden, but its popup is still wired up. Item id 1 opens settings and
        // item id 2 opens the sentence list, each through ActivityFragmentContainer.
        layout.findViewById(R.id.icon_menu).setVisibility(View.GONE);
        layout.findViewById(R.id.icon_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ViewUtil.MenuItemHelperModal> menuItems = new ArrayList<>();
                menuItems.add(new ViewUtil.MenuItemHelperModal("Setting", 1, 1, 1));
                menuItems.add(new ViewUtil.MenuItemHelperModal("Sentences", 1, 2, 2));
                ViewUtil.showMenu(
                        v,
                        getActivity(),
                        menuItems,
                        R.menu.menu_empty,
                        new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case 1:
                                        Intent intent = new Intent(getActivity(), ActivityFragmentContainer.class);
                                        intent.putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName());
                                        intent.putExtra("intent extra app tittle", "SETTING");
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        Intent sentencesIntent = new Intent(getActivity(), ActivityFragmentContainer.class);
                                        sentencesIntent.putExtra("intent extra fragment name", FragmentSentences.class.getSimpleName());
                                        startActivity(sentencesIntent);
                                        getActivity().overridePendingTransition(R.anim.drop_style_abc_fade_in, R.anim.drop_style_abc_fade_out);

                                        break;

                                }
                                // Returning false reports the click as not consumed. The chosen
                                // screen has already been started by then.
                                return false;
                            }
                        }
                );
            }
        });
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list leaves out the all-groups item, so row indices match the group indices that the
        // series 4 progress helpers use.
        groups = ArrayUtil.arrayAsList(GroupHelper.getGroupNamesWithOutAll("##group "));
        client = new Client() {
            @Override
            public void actionClickListItem(int position, final String nextGroup) {
                actionStartPracticeShowQuestion(position, nextGroup);
            }

            @Override
            public void actionLongClickListItem(int position, final String group) {
                // A long click offers a single Reset entry. Confirming it clears that group's
                // stored test results and rebuilds the whole list.
                DialogUtils.showCustomContextMenu(getActivity(), true, "Reset", null, null, null, null,
                        -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                TestHelper.reset(getActivity(), ArrayUtil.arrayAsList(new String[]{group}));
                                iniPracticeGroupListView();
                            }
                        }, null, null, null, null
                );
            }
        };
        CustomTestsAdapter myAdapter = new CustomTestsAdapter(getActivity(), groups, client);
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Hides the loading text and rebuilds the adapter from a fresh group list with the existing
     * client. It needs iniPracticeGroupListView to have run first, because recyclerView and client
     * are set there.
     */
    public void updatePractiseGroupListView() {
        layout.findViewById(R.id.tvP3).setVisibility(View.GONE);
        groups = ArrayUtil.arrayAsList(GroupHelper.getGroupNamesWithOutAll("##group "));
        CustomTestsAdapter myAdapter = new CustomTestsAdapter(getActivity(), groups, client);
        recyclerView.setAdapter(myAdapter);
    }

    private void updateTopScoreViewSeries4() {
        // The 2.3 s delay lets the list and header animations settle first. Any exception in the
        // delayed run is caught and ignored, so the score refresh may simply not happen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int topScore = (int) GroupProgressSeries4Helper.getTotalScoreDropSeries(getActivity());

                    // The total score is read a second time here instead of reusing topScore.
                    if (topScore != currentPoint) {
                        currentPoint = (int) GroupProgressSeries4Helper.getTotalScoreDropSeries(getActivity());
                        GroupProgressSeries4Helper.updateTotalScoreView(getActivity(), layout, soundScore);
                    }
                    // The total star view is refreshed every time, even when the score did not
                    // change.
                    GroupProgressSeries4Helper.updateTotalStarView(getActivity(), layout.findViewById(R.id.view_total_star), false, 0);
                } catch (Exception e) {
                }
            }
        }, 2300);

    }


    /**
     * Shows progress text in tvP3. updatePractiseGroupListView hides it again.
     */
    public void updateLoadingDataProgress(String log) {
        layout.findViewById(R.id.tvP3).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.tvP3)).setText(log);
    }

    /**
     * Cancels any running timer first, so at most one background animation timer exists. The first
     * tick comes after 100 ms, and later ticks follow every
     * ConstantUtils.TIMER_STEP_ANIMATE_BACKGROUND.
     */
    void startTimerAnimateBackground() {
        destroyTimerAnimateBackground();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the view work is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        animateBackgroundColors();

                    }
                });
            }
        }, 100, ConstantUtils.TIMER_STEP_ANIMATE_BACKGROUND);
    }

    void destroyTimerAnimateBackground() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Ticks once a second after a 100 ms start delay, moving the question helper's free-time clock
     * forward on the UI thread. Calling it again replaces the running timer instead of adding a
     * second one.
     */
    void startTimerFreeLearningTime() {
        destroyTimerFreeLearningTime();
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        questionBuildSentenceHelper.updateTimeClock();
                    }
                });
            }
        }, 100, 1000);
    }

    void destroyTimerFreeLearningTime() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    /**
     * Picks the target colours for one tick. Series 4 uses a new random pair on every tick, seeded
     * with a random starting pair on the first tick. Other series use the current theme's two
     * gradient colours, seeded with those same colours. The result is then animated over 2000 ms
     * from where the last tick ended.
     */
    private void animateBackgroundColors() {
        int[] newColors;
        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
            if (currentColors == null) {
                currentColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
            }
            newColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
        } else {
            newColors = new int[]{
                    getActivity().getResources().getColor(ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[0]),
                    getActivity().getResources().getColor(ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[1])
            };
            {
                if (currentColors == null) {
                    currentColors = newColors;
                }
            }
        }
        DrawableUtils.CustomInfo1 customInfo1 = DrawableUtils.animateBackgroundGradient(
                layout.findViewById(R.id.layout),
                currentColors,
                newColors,
                2000,
                currentOrient
        );
        // The colours and orientation returned by the animation become the start point of the next
        // tick.
        currentColors = customInfo1.getColor();
        currentOrient = customInfo1.getOrient();
    }

    /**
     * Binds the group names to rows. In series 4, position 0 is an extra header for the recent
     * group, and row n shows group n - 1. Other series map each row straight to its group.
     */
    private class CustomTestsAdapter extends RecyclerView.Adapter<OwnerViewHolder> {
        private final Context context;
        private final ArrayList<String> data;
        private Client client;


        CustomTestsAdapter(Context context, ArrayList<String> data, Client client) {
            this.context = context;
            this.data = data;
            this.client = client;
        }

        @NonNull
        @Override
        public OwnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
                itemView = LayoutInflater.from(context).inflate(R.layout.custom_list_item_8
                        , parent, false);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.custom_list_item_9
                        , parent, false);
            }

            return new OwnerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final OwnerViewHolder viewHolder, int position) {
            if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
                onBindViewHolderSeries12(viewHolder);
            } else {
                onBindViewHolderSeries4(viewHolder);
            }
        }

        private void onBindViewHolderSeries4(final OwnerViewHolder viewHolder) {
            // The bind works from the holder's adapter position, not from the position argument,
            // and the click handlers below read it again when they fire.
            final int position = viewHolder.getAdapterPosition();
            if (position == 0) {
                viewHolder.view.findViewById(R.id.view_1).setVisibility(View.GONE);
                viewHolder.view.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
                viewHolder.view.findViewById(R.id.recentPracticeGroupImvCheck).setVisibility(View.INVISIBLE);
                // The recent group's index comes from stored progress. An index past the end falls
                // back to group 0, so with 10 groups a stored index of 10 shows the first group.
                final int recentIndex = GroupProgressSeries4Helper.getRecentPracticeGroupPosition(context);

                final String testGroupName = this.data.get((recentIndex < data.size() ? recentIndex : 0));
                final double recentPercentage = GroupProgressSeries4Helper.getPracticeGroupCorrectPercentage(context, recentIndex);
                int finishCount = GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(), recentIndex);
                // The "Practice #" text is animated only when the finish count changes. A count of
                // 2 shows "Practice #3".
                if (currentPractice != finishCount) {
                    currentPractice = finishCount;
                    animationHelper.toggleTextAnimation(1, (TextView) viewHolder.view.findViewById(R.id.tv6), "Practice #" + (finishCount + 1));
                } else {
                    ((TextView) viewHolder.view.findViewById(R.id.tv6)).setText("Practice #" + (finishCount + 1));
                }
                ((TextView) viewHolder.view.findViewById(R.id.btnContinueRecentTv)).setText(recentPercentage == 0 ? " START " : "CONTINUE");
                try {
                    final float latestPercentage = GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(context, recentIndex);
                    viewHolder.recentGroupChartView.setPercentage(latestPercentage, true);
                    // When the recent group reaches 100 percent, the sound plays and the check
                    // icon pops up after 1 s. 2 s after that pop-up ends, the finish count goes up
                    // by one and the question count resets. On the fifth finish the recent
                    // position moves to the next group, and notifyDataSetChanged rebinds the list
                    // with the new state.
                    if (latestPercentage >= 100) {
                        //ANIMATE DONE ICON
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sound.playAchieve(context);
                                new AnimationUtils(context).animation(true,
                                        viewHolder.view.findViewById(R.id.recentPracticeGroupImvCheck),
                                        R.anim.drop_style_abc_popup_enter,
                                        0,
                                        0,
                                        new CustomAnimationListener() {
                                            @Override
                                            public void onAnimationEnd() {

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        int currentIndex = GroupProgressSeries4Helper.getRecentPracticeGroupPosition(getActivity());
                                                        int currentTestProgress = GroupProgressSeries4Helper.getFinishCountOfAGroupTest(context, currentIndex);
                                                        GroupProgressSeries4Helper.setFinishCountOfAGroupTest(context, currentIndex, currentTestProgress + 1);
                                                        GroupProgressSeries4Helper.resetQuestionCount(context, recentIndex);
                                                        int finishCount = currentTestProgress + 1;
                                                        // Only a finish count of exactly 5 moves the recent
                                                        // position forward, so a count that passes 5 in any
                                                        // other way leaves the position where it is.
                                                        if (finishCount == 5) {
                                                            GroupProgressSeries4Helper.setRecentPracticeGroupPosition(getActivity(), currentIndex + 1);
                                                        }

                                                        notifyDataSetChanged();
                                                    }
                                                }, 2000);


                                            }
                                        });
                            }
                        }, 1000);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // This button is the only way series 4 starts a session from the list. The group
                // name passed on is the one computed at bind time.
                viewHolder.view.findViewById(R.id.btnContinueRecent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentIndex = GroupProgressSeries4Helper.getRecentPracticeGroupPosition(getActivity());
                        int currentFinishCount = GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(), currentIndex);
                        // A finish count of exactly 5 moves the recent position forward before the
                        // click is passed on. The click still uses getRecentPracticeGroupPosition, whose
                        // result this move may change.
                        if (currentFinishCount == 5) {
                            GroupProgressSeries4Helper.setRecentPracticeGroupPosition(getActivity(), currentIndex + 1);
                        }
                        client.actionClickListItem(GroupProgressSeries4Helper.getRecentPracticeGroupPosition(context), testGroupName);

                    }
                });
                // The header's group name is animated only when it differs from the last one
                // shown, comparing without regard to case.
                if (!testGroupName.equalsIgnoreCase(currentGroupName)) {
                    currentGroupName = testGroupName;
                    animationHelper.toggleTextAnimation(1, (TextView) viewHolder.view.findViewById(R.id.tv4), testGroupName);
                } else {
                    ((TextView) viewHolder.view.findViewById(R.id.tv4)).setText(currentGroupName);
                }
            } else {
                viewHolder.view.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                viewHolder.view.findViewById(R.id.view_2).setVisibility(View.GONE);

                // first item is header recent

                final String testGroupName = this.data.get(position - 1);
                ((TextView) viewHolder.view.findViewById(R.id.tv)).setText(testGroupName);


                // Group rows shift by one because of the header, so every progress helper call
                // here uses position - 1.
                GroupProgressSeries4Helper.setUpStarViews(context, viewHolder.view, position - 1);

                GroupProgressSeries4Helper.setUpTestResultSubInfoText(context, position - 1, viewHolder.view);
                try {
                    ((FrameLayout) viewHolder.view.findViewById(R.id.customPracticePVContainer)).removeAllViews();
                    CustomPracticeProgressView customPracticeProgressView = new CustomPracticeProgressView(context);
                    customPracticeProgressView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    ((FrameLayout) viewHolder.view.findViewById(R.id.customPracticePVContainer)).addView(customPracticeProgressView);
                    // The progress view gets the group's finish count and latest percentage. A
                    // failure while building it is logged, and the rest of the bind goes on.
                    customPracticeProgressView.initData(
                            GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(), position - 1),
                            GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(getActivity(), position - 1),
                            0, false
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Groups after the recent position show a grey diploma, and the rest show the
                // coloured one. With recent position 2, row 4 (group 3) is grey.
                if (position - 1 > GroupProgressSeries4Helper.getRecentPracticeGroupPosition(context)) {
                    ((ImageView) viewHolder.view.findViewById(R.id.imv4)).setImageResource(R.drawable.ic_diploma_gray);
                } else {
                    ((ImageView) viewHolder.view.findViewById(R.id.imv4)).setImageResource(R.drawable.ic_diploma);
                }

                // In series 4, tapping or long-pressing a group row does nothing, because the
                // header's button is the only start point.
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }

        }

        /**
         * Binds one group row for the other series. A tap saves the row as the recent group
         * position and then starts that group. A long press hands the row to the client's reset
         * menu and consumes the event.
         */
        private void onBindViewHolderSeries12(final OwnerViewHolder viewHolder) {
            final int position = viewHolder.getAdapterPosition();
            final String testGroupName = this.data.get(position);

            viewHolder.view.findViewById(R.id.ll).setBackground(ThemeUtils.getButtonPronunciation(context));
            ((TextView) viewHolder.view.findViewById(R.id.tv)).setText(testGroupName);
            TestHelper.setUpStarViews(context, testGroupName, viewHolder.view);
            TestHelper.setUpTestResultSubInfoText(context, testGroupName, viewHolder.view);

            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recent position is stored from the bind-time position, while the client
                    // receives the adapter position current at click time.
                    GroupProgressSeries4Helper.setRecentPracticeGroupPosition(context, position);
                    client.actionClickListItem(viewHolder.getAdapterPosition(), testGroupName);
                }
            });
            viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    client.actionLongClickListItem(viewHolder.getAdapterPosition(), testGroupName);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Series 4 reports one extra item for the recent-group header. Ten groups give 11 rows
            // in series 4 and 10 in the other series.
            return MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP ? this.data.size() + 1 : this.data.size();
        }


    }

    /**
     * Keeps the row view and the header's progress chart, looked up once when the holder is
     * created, so binds do not search for the chart again.
     */
    private class OwnerViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        public PercentageChartView recentGroupChartView;

        OwnerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.recentGroupChartView = ((PercentageChartView) this.view.findViewById(R.id.recentPracticeGroupProgressChartView));
        }
    }

    /**
     * Callbacks from adapter rows to the fragment. A click passes the row's index and group name,
     * and a long click passes the same pair for the reset menu.
     */
    interface Client {

        void actionClickListItem(int position, String group);

        void actionLongClickListItem(int position, String group);
    }
}
