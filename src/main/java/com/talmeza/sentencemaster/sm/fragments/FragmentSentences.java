/*
 * Shows the app's sentences in one of two lists picked by the series code from MultiAppManager.
 * The GK series uses a staggered grid (recyclerView2, CustomSentenceAdapterGridViewStyle) whose
 * cards can be swiped to tag them. The SM, WIP and DP series use a linear list (recyclerView,
 * CustomSentenceAdapter) that highlights the lesson being played. onCreateView builds the views,
 * listeners and broadcast receiver, onViewCreated starts the background loads, and onStart/onStop
 * register and unregister the receiver. Both adapters share the adapterData list, which loaders,
 * the filter menu and the receiver clear, refill and read before notifying the adapter. The search
 * box text filters the adapter and records the chosen group in preferences and in
 * PlayControlHelper.playListCase.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.FragmentSetting;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapter;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapterGridViewStyle;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.CustomDrawableUtils;
import com.talmeza.sentencemaster.sm.helper.CustomItemTouchHelper;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.FontSizeUtil;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.KeyboardHelper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.MultiDevicesHelper;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressBarUtil;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.SeriesGKHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.ItemTouchListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.GridRecyclerView;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A Fragment whose behaviour depends on the series code and on the three arguments set by
 * newInstance. Every view lookup goes through the layout field, so no method here may run before
 * onCreateView has inflated it.
 */
public class FragmentSentences extends Fragment {
    private static final String TAG = FragmentSentences.class.getSimpleName();
    public static final String EXTRA_SHOW_PLAY_CONTROL_VIEW = "intent extra show play controller";
    private static final String EXTRA_SHOW_SEARCH_VIEW = "intent extra show search view";
    private static final String EXTRA_NUMBER_IN_TAB = "intent extra number in tab";
    /**
     * Root view inflated in onCreateView. Every findViewById call in this class uses it, so it is
     * null until onCreateView runs.
     */
    private View layout;
    /**
     * The one watcher currently attached to edtSearch2. It is kept so
     * updateTextOfAutoCompleteTextView can remove the old watcher before adding a new one, so one
     * text change never runs two filters.
     */
    private TextWatcher textWatcher;
    /**
     * Adapter for the linear list, created only for the SM, WIP and DP series. For GK it stays
     * null, which is why the text watcher checks it before filtering.
     */
    private CustomSentenceAdapter customAdapter;
    /**
     * Grid adapter, created only in iniRecyclerViewDataSeriesGK. The GK click handlers and the
     * swipe callback use it without a null check, and only the GK series can reach them.
     */
    private CustomSentenceAdapterGridViewStyle customAdapterGridStyle;
    /**
     * The list object given to whichever adapter is created. Later code changes it in place with
     * clear and addAll, then notifies the adapter, so the adapter keeps seeing the same instance.
     */
    private ArrayList<Sentence> adapterData;
    /**
     * Built in iniReceiver during onCreateView, then registered in onStart and unregistered in
     * onStop.
     */
    BroadcastReceiver receiver;
    /**
     * True only when the last choice in the filter menu was the "all" item. Every other choice
     * sets it false.
     */
    private boolean showAllSentence = true;
    /**
     * The two gradient colors the background last animated to. It is null until the first
     * animateBackgroundColors call fills it.
     */
    private int[] currentColors;
    /**
     * Orientation returned by the last gradient animation and passed into the next one. It is null
     * on the first call.
     */
    private GradientDrawable.Orientation currentOrient;
    /**
     * Non-null only between startTimerAnimateBackground and destroyTimerAnimateBackground.
     */
    private Timer timer;
    /**
     * Reused buffer for the grid's last fully visible positions. It is sized once to the layout
     * manager's span count, on the first scroll event.
     */
    private int[] lastPositions;

    /**
     * Builds the fragment with its arguments. showPlayControl decides whether the play controller
     * slides in after loading, showSearchView toggles the search bar, and numberInTab (1, 2 or 3)
     * picks which sentences and swipe rules the GK grid uses.
     */
    public static FragmentSentences newInstance(boolean showPlayControl, boolean showSearchView, int numberInTab) {
        FragmentSentences f = new FragmentSentences();
        Bundle arg = new Bundle();
        arg.putBoolean(EXTRA_SHOW_PLAY_CONTROL_VIEW, showPlayControl);
        arg.putBoolean(EXTRA_SHOW_SEARCH_VIEW, showSearchView);
        arg.putInt(EXTRA_NUMBER_IN_TAB, numberInTab);
        f.setArguments(arg);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        layout = inflater.inflate(R.layout.fragment_sentence, container, false);
        // iniView sets the layout managers and touch helper before any adapter exists. Adapters
        // are created later in onViewCreated, so the listeners wired here read customAdapter and
        // customAdapterGridStyle only when they fire.
        iniView();
        iniListener();
        iniReceiver();
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView, so the view hierarchy is complete
        // before the background callbacks start touching it.
        iniRecyclerViewsData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration uses the receiver built in iniReceiver, so onCreateView must run
        // before onStart. onStop unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(ConstantUtils.COPA_RESULT));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart. Broadcasts sent while the fragment is stopped
        // are not delivered to it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts again the background timer that onPause stops.
        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
            startTimerAnimateBackground();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refreshes the home-screen widget when leaving. The background timer is then stopped, so
        // no background-colour task is posted to the activity while the fragment is paused.
        WidgetHelper.updateWidget(getActivity());
        destroyTimerAnimateBackground();
    }

    /**
     * Sets up visibility, colours and series-specific controls, and calls iniRecyclerViews for the
     * list layouts. It reads getActivity() throughout, so it needs the fragment to be attached.
     */
    public void iniView() {


        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {

            // These colors are not kept in the currentColors field, so the first colors drawn here
            // are not the animation's starting colors.
            int[] colors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);

            layout.findViewById(R.id.layout_sentences).setBackground(
                    CustomDrawableUtils.createGradientDrawable(new int[]{colors[0],colors[1]}, null)
            );
        }


        // The premium banner starts hidden. The scroll listeners in iniRecyclerViews only ever
        // hide it again, never show it.
        layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
        layout.findViewById(R.id.view_playController).setBackground(ThemeUtils.getGradientDrawable(getActivity()));

        // Hides the dot loader. iniRecyclerViewsData shows a loading view again once data loading
        // starts.
        ProgressBarUtil.hide(layout.findViewById(R.id.pb_loading_dot));


        iniRecyclerViews();


        // Suggestions for the search box are the group names, so picking one puts a group name
        // into the text.
        ArrayAdapter<String> autoCompleteTextViewAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, GroupHelper.getGroupNames());
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setAdapter(autoCompleteTextViewAdapter);
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Picking a suggestion replaces the box text, which reaches the TextWatcher installed
            // by updateTextOfAutoCompleteTextView. The filtering therefore happens there, not in
            // this callback.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // Restores the last saved group into the search box and installs a fresh watcher. The text
        // is set before the watcher is added, and no adapter exists yet, so nothing is filtered at
        // this point.
        updateTextOfAutoCompleteTextView(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL), false);


        // The filter button is shown only when arguments were supplied. The search bar defaults to
        // visible when the flag is missing.
        if (getArguments() != null) {
            layout.findViewById(R.id.btnFilter).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.viewSearch).setVisibility(getArguments().getBoolean(EXTRA_SHOW_SEARCH_VIEW, true) ? View.VISIBLE : View.GONE);
        }


        // The font-size icons may be absent from the layout variant, hence the null checks. They
        // are visible only for the SM and WIP series and kept invisible, but still laid out, for
        // the others.
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                if (layout.findViewById(R.id.view_font_size_icons) != null) {
                    layout.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (layout.findViewById(R.id.view_font_size_icons) != null) {
                    layout.findViewById(R.id.view_font_size_icons).setVisibility(View.INVISIBLE);
                }
                break;
        }



        // SM, WIP and DP hide the language toggle, settings and extra icons, and keep the play
        // controller invisible until loading slides it in. GK shows those controls and removes the
        // controller entirely.
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                layout.findViewById(R.id.btnSetting).setVisibility(View.GONE);
                layout.findViewById(R.id.view_sub_icons_1).setVisibility(View.GONE);
                layout.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);

                // DP draws a gradient background, so the search text and hint are switched to
                // white.
                if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setTextColor(Color.WHITE);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHintTextColor(Color.WHITE);
                }

                break;
            case MultiAppManager.SERIES_3_GK:
                // Elevation exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    layout.findViewById(R.id.viewSearch).setElevation(3f);
                }

                layout.findViewById(R.id.view_goPremium).setBackground(getActivity().getResources().getDrawable(R.drawable.round_button_small_rad_orange));


                layout.findViewById(R.id.btnSetting).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iconChangeLanguage).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iconDecreaseFont).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iconIncreaseFont).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_sub_icons_1).setVisibility(View.VISIBLE);

                layout.findViewById(R.id.view_playController).setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.tvChangeLanguage)).setText(SeriesGKHelper.getShowedLanguageText(getActivity()));
                layout.findViewById(R.id.iconChangeLanguage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the shown language is switched, the label is refreshed and the
                        // grid is notified without animation. Then its layout animation is
                        // replayed, so the cards re-enter.
                        SeriesGKHelper.switchShowedLanguageText(getActivity(), new CustomActionListener() {
                            @Override
                            public void action() {
                                ((TextView) layout.findViewById(R.id.tvChangeLanguage)).setText(SeriesGKHelper.getShowedLanguageText(getActivity()));
                                customAdapterGridStyle.actionNotifyDataSetChanged(false);
                                ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).scheduleLayoutAnimation();
                            }
                        });
                    }
                });

                layout.findViewById(R.id.iconIncreaseFont).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps the card text size up by one. The callback rebinds the grid so the
                        // new size is applied.
                        FontSizeUtil.changeTextSize(getActivity(), 1, new CustomActionListener() {
                            @Override
                            public void action() {
                                customAdapterGridStyle.actionNotifyDataSetChanged(false);
                            }
                        });
                    }
                });

                layout.findViewById(R.id.iconDecreaseFont).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the increase handler, with a step of -1.
                        FontSizeUtil.changeTextSize(getActivity(), -1, new CustomActionListener() {
                            @Override
                            public void action() {
                                customAdapterGridStyle.actionNotifyDataSetChanged(false);
                            }
                        });
                    }
                });
                break;
        }

        // The timer also starts in onResume. startTimerAnimateBackground first cancels any running
        // timer, so these two starts leave one timer, not two.
        if (MultiAppManager.defineSeriesCode(getActivity()) == MultiAppManager.SERIES_4_DP) {
            startTimerAnimateBackground();
        }

    }

    /**
     * Sets up both lists, though only one is made visible later. The linear list and the grid each
     * get a scroll listener that hides the premium banner, and only the grid gets swipe and drag
     * handling and an entry animation.
     */
    private void iniRecyclerViews() {
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the banner whenever the last visible row is not the final item. For
                // example, with 50 sentences and row 30 last visible, 30 != 49, so the banner is
                // hidden.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The try block also catches an exception from adapterData.size() if adapterData
                // is still null when a scroll event arrives.
                try {
                    if (lastVisibleItemPosition != adapterData.size() - 1) {
                        layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).setLayoutManager(new StaggeredGridLayoutManager(MultiDevicesHelper.getColumn(getActivity()), StaggeredGridLayoutManager.VERTICAL));
        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int totalItems = layoutManager.getItemCount();
                // findLastCompletelyVisibleItemPositions fills one entry per span, so the buffer
                // is created once with the span count and then reused.
                if (lastPositions == null) {
                    lastPositions = new int[layoutManager.getSpanCount()];
                }
                lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                // Takes the furthest fully visible position across the first two columns.
                int max_pos = Math.max(lastPositions[0], lastPositions[1]);

                // Hides the banner unless the grid is long and scrolled to its end. With 40 items
                // and max_pos 25, 40 > 26, so it is hidden. With max_pos 39, 40 > 40 is false, so
                // it is left alone. With 10 items it is always hidden.
                if (totalItems < 20 || totalItems > max_pos + 1) {
                    layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
                }
            }
        });


        // Only the grid gets drag and swipe. Dragging reorders through the adapter. A swipe first
        // tags the card according to the tab: tab 1 sets easy, tab 2 clears the tag on a left
        // swipe and sets medium on a right swipe, and tab 3 sets easy.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new CustomItemTouchHelper(new ItemTouchListener() {
            @Override
            public void onMove(int fromPos, int toPos) {
                customAdapterGridStyle.onMove(fromPos, toPos);
            }

            @Override
            public void swipe(int pos, int direction) {
                switch (getArguments().getInt(EXTRA_NUMBER_IN_TAB)) {
                    case 1:
                        TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(pos), TagHelper.TAG_EASY);
                        break;
                    case 2:
                        switch (direction) {
                            case ItemTouchHelper.LEFT:
                                TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(pos), null);
                                break;
                            case ItemTouchHelper.RIGHT:
                                TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(pos), TagHelper.TAG_MEDIUM);
                                break;
                        }
                        break;
                    case 3:
                        TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(pos), TagHelper.TAG_EASY);
                        break;
                }
                // getItem(pos) has already been read for tagging before the adapter handles the
                // swipe itself.
                customAdapterGridStyle.swipe(pos, direction);
            }
        }, CustomItemTouchHelper.getSituation(((getArguments() != null) ? getArguments().getInt(EXTRA_NUMBER_IN_TAB) : 1))));
        touchHelper.attachToRecyclerView((GridRecyclerView) layout.findViewById(R.id.recyclerView2));

        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom));


    }

    /**
     * Shows the loader, makes one list visible with its adapter, and then loads sentences in two
     * rounds. The first round passes LanguageHelper.sentenceLimit() and fills the list with the
     * grid animation. The second round passes null instead, and its result replaces the first.
     */
    public void iniRecyclerViewsData() {
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        // Each series branch assigns a fresh adapterData and adapter. A series code not listed
        // here creates neither, so adapterData stays null.
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_3_GK:
                layout.findViewById(R.id.recyclerView).setVisibility(View.GONE);
                layout.findViewById(R.id.recyclerView2).setVisibility(View.VISIBLE);
                iniRecyclerViewDataSeriesGK();
                break;
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
                iniRecyclerViewDataSeriesDR();
                break;
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
                iniRecyclerViewDataSeriesSM();
                break;
            default:
                break;
        }

        ContentHelper.getSentencesInBackground(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, new CustomListener() {
            @Override
            public void takeAction(final List<Sentence> result) {
                // Only this first fill asks for the grid entry animation. The later refill passes
                // false, so the cards do not animate twice.
                actionUpdateList(result, true);
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                ContentHelper.getSentencesInBackground(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> result) {
                        ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                        // When all data is loaded and the play controller is wanted, the list
                        // refresh waits until the controller's slide-in animation ends. When all
                        // data is loaded but the fragment has no arguments, only the loader is
                        // hidden and the list keeps the first result.
                        if (LoadDataHelper.areAllDataLoaded) {

                            if (getArguments() != null) {
                                if (getArguments().getBoolean(EXTRA_SHOW_PLAY_CONTROL_VIEW, true)) {
                                    new com.talmeza.sentencemaster.sm.helper.AnimationUtils(getActivity()).animation(true, layout.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, new CustomAnimationListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            actionUpdateList(result, false);
                                        }
                                    });
                                } else {
                                    actionUpdateList(result, false);
                                }
                            }

                        } else {
                            actionUpdateList(result, false);
                        }
                    }
                }, null);
            }
        }, LanguageHelper.sentenceLimit());
    }

    /**
     * Linear-list adapter for the SM and WIP series. Tapping a row opens the instant-practice
     * screen for that sentence.
     */
    private void iniRecyclerViewDataSeriesSM() {
        adapterData = new ArrayList<>();
        customAdapter = new CustomSentenceAdapter(getActivity(), adapterData, true, new CustomSentenceAdapter.Client() {
            @Override
            public void actionClickListItem(Context context, Sentence sentence) {
                Intent intent = new Intent(context, ActivityInstantPractice.class);
                // These extras are read by ActivityInstantPractice. The sentence is identified by
                // tempSentenceIDForUse under the widget's list-item key.
                intent.putExtra("intent extra instant case", 1);
                intent.putExtra("intent extra open from app", true);
                intent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, sentence.tempSentenceIDForUse);
                context.startActivity(intent);
            }
        });
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).setAdapter(customAdapter);
    }

    /**
     * Grid adapter for GK. The tab number, defaulting to 1, is passed so the adapter knows which
     * tab it serves.
     */
    private void iniRecyclerViewDataSeriesGK() {
        adapterData = new ArrayList<>();
        customAdapterGridStyle = new CustomSentenceAdapterGridViewStyle(
                getArguments() != null ? getArguments().getInt(EXTRA_NUMBER_IN_TAB) : 1,
                adapterData, getActivity(), new CustomSentenceAdapterGridViewStyle.Client() {
            @Override
            public void actionClickListItem(Context context, Sentence sentence, int language) {
                // The sentence is read aloud for only one of the card's languages: PRONUN when
                // pronunciation sentences exist, NATIVE otherwise. Every other language returns
                // early.
                int readLanguage = LanguageHelper.checkIfHavePronunciationSentence() ? SeriesGKHelper.PRONUN : SeriesGKHelper.NATIVE;
                if (language != readLanguage) return;
                // Reading aloud on flip is on unless the user turned the preference off.
                boolean autoRead = SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_READ_WHEN_FLIP, true);
                if (autoRead) {
                    ReadSentenceHelper.readSentence(context, sentence, "", null, true);
                }
            }
        });
        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).setAdapter(customAdapterGridStyle);
    }

    /**
     * Linear-list adapter for the DP series, where tapping a row does nothing.
     */
    private void iniRecyclerViewDataSeriesDR() {
        adapterData = new ArrayList<>();
        customAdapter = new CustomSentenceAdapter(getActivity(), adapterData, true, new CustomSentenceAdapter.Client() {
            @Override
            public void actionClickListItem(Context context, Sentence sentence) {
            }
        });
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).setAdapter(customAdapter);
    }

    /**
     * Wires the play controller, settings menu, filter menu, premium banner and optional font
     * buttons. Handlers that touch customAdapter rely on the linear-list series, where that
     * adapter exists.
     */
    private void iniListener() {
        // PlayControlHelper takes over the controller view's own buttons. This fragment only
        // slides that view in and out.
        new PlayControlHelper().iniViewAndListener(layout.findViewById(R.id.view_playController), getActivity());


        layout.findViewById(R.id.btnRecord).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


        layout.findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The third argument of each entry is the item id matched in onMenuItemClick
                // below. Settings is 1, premium 2, store page 3 and contact 4.
                ArrayList<ViewUtil.MenuItemHelperModal> menuItemHelperModals = new ArrayList<>();
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Setting", 0, 1, 1));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Premium version", 0, 2, 2));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Check update", 0, 3, 3));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Contact", 0, 4, 4));

                if (DevModeHelper.isOnDevMode(getActivity())) {
                    menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Show ad", 0, 14, 6));
                }

                ViewUtil.showMenu(v, getActivity(), (menuItemHelperModals.isEmpty() ? null : menuItemHelperModals),
                        R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case 2:
                                        // Opens the premium screen with request code 2.
                                        startActivityForResult(new Intent(getActivity(), ActivityPremium.class), 2);
                                        break;
                                    case 1:
                                        // Settings opens in the generic fragment container. The
                                        // extra tells the container which fragment to host and
                                        // what title to show.
                                        Intent intent = new Intent(getActivity(), ActivityFragmentContainer.class);
                                        intent.putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName());
                                        intent.putExtra("intent extra app tittle", "SETTING");
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        PremiumHelper.actionOpenEmail(getActivity());
                                        break;
                                    case 3:
                                        // The market URI is tried first. If no installed app can
                                        // handle it, ActivityNotFoundException is caught and the
                                        // web page is opened instead.
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=YOUR_APP_ID")));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")));
                                        }
                                        break;

                                }

                                // Returns false for every item, including handled ones.
                                return false;
                            }
                        });

            }
        });


        ((ImageView) layout.findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(LanguageHelper.getImvBtnFilter(getActivity()));
        // Opens the filter popup. It reloads adapterData from a tag, bookmarks, everything, or,
        // for English only, a grammar category, then refreshes the linear list through
        // customAdapter.
        layout.findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) layout.findViewById(R.id.btnCheckedImv)).setImageResource(R.drawable.ic_approval_48_grey);

                // Each tag becomes an entry titled "tag_" plus its text, with ids counting up from
                // 100. For tags x and y this gives "tag_x" as id 100, order 0, and "tag_y" as id
                // 101, order 1. The default branch below recognises these entries by that prefix,
                // not by id.
                ArrayList<ViewUtil.MenuItemHelperModal> menuItemHelperModals = new ArrayList<>();
                // The DP series gets no tag entries, only the menu resource items.
                if (MultiAppManager.defineSeriesCode(getActivity()) != MultiAppManager.SERIES_4_DP) {
                    String tags[] = TagHelper.getTagsText(getActivity());
                    int itemId = 100;
                    int order = 0;
                    for (String tag : tags) {
                        menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("tag_" + tag, 0, itemId++, order++));
                    }
                }


                // Only English adds the grammar-category items. Every other language handles just
                // "all", bookmarks and tags.
                String selectedLanguage = MultiAppManager.getLanguage();
                switch (selectedLanguage) {
                    case LanguageHelper.ENGLISH:
                        ViewUtil.showMenu(v, getActivity(), menuItemHelperModals, LanguageHelper.getMenu2(), new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The list is emptied before every choice. Grammar items refill it
                                // synchronously and fall through to the notify at the end. "All"
                                // breaks out and is refilled later by actionUpdateList. Bookmark
                                // and tag choices return early, so their callbacks do the notify.
                                adapterData.clear();
                                switch (item.getItemId()) {

                                    case R.id.item_modal:
                                        // The grammar filters call ContentHelper.getSentences on
                                        // this thread. The hint shows which filter is active,
                                        // because the search text itself is not changed.
                                        adapterData.addAll(ContentHelper.getSentences(EnumUtils.FILTER.MODAL_VERB, null, null));
                                        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#modal verb");
                                        break;

                                    case R.id.item_tobe:
                                        adapterData.addAll(ContentHelper.getSentences(EnumUtils.FILTER.TOBE_VERB, null, null));
                                        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#be verb");
                                        break;

                                    case R.id.item_prep:
                                        adapterData.addAll(ContentHelper.getSentences(EnumUtils.FILTER.PREPOSITION, null, null));
                                        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#preposition");
                                        break;

                                    case R.id.item_articles:
                                        adapterData.addAll(ContentHelper.getSentences(EnumUtils.FILTER.ARTICLES, null, null));
                                        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#article");
                                        break;

                                    case R.id.item_adj:
                                        adapterData.addAll(ContentHelper.getSentences(EnumUtils.FILTER.ADJ, null, null));
                                        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#adjective");
                                        break;

                                    case R.id.item_all:
                                        // Puts the saved group back into the search box with a new
                                        // watcher before reloading all sentences in the
                                        // background.
                                        updateTextOfAutoCompleteTextView(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL), false);
                                        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        ContentHelper.getSentencesInBackground(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, new CustomListener() {
                                            @Override
                                            public void takeAction(final List<Sentence> result) {
                                                actionUpdateList(result, false);
                                            }
                                        }, null);
                                        break;
                                    case R.id.item_bookmark:

                                        // Clears the search text first. The callback then sets
                                        // playListCase to CASE_PLAY_BOOKMARKED, replacing the
                                        // value updateTextOfAutoCompleteTextView set.
                                        updateTextOfAutoCompleteTextView("", false);

                                        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        BookmarkHelper.getBookmarkedSentenceInBackground(getActivity(), new CustomListener() {
                                            @Override
                                            public void takeAction(List<Sentence> result) {
                                                ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                                // The list is cleared again inside the callback, so
                                                // the bookmarks alone fill the list whenever the
                                                // callback runs.
                                                adapterData.clear();
                                                adapterData.addAll(result);
                                                updateEmptyView(adapterData);
                                                customAdapter.actionNotifyDataSetChanged(true);
                                                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#Bookmarked (" + adapterData.size() + " sentences)");
                                                PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_BOOKMARKED;
                                            }
                                        });
                                        // Returning here skips the notify at the end, which would
                                        // otherwise run with the list still empty.
                                        return false;
                                    default:
                                        // The tag name is the part after the first underscore, so
                                        // "tag_x" gives "x". Menu resource items without the
                                        // prefix fall through to the notify at the end with an
                                        // empty list.
                                        String tag = item.getTitle().toString();
                                        if (tag.startsWith("tag_")) {

                                            updateTextOfAutoCompleteTextView("", false);

                                            ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                            TagHelper.getTagSentenceInBackground(getActivity(), tag.split("_")[1], new CustomListener() {
                                                @Override
                                                public void takeAction(List<Sentence> result) {
                                                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                                    adapterData.addAll(result);
                                                    updateEmptyView(adapterData);
                                                    customAdapter.actionNotifyDataSetChanged(true);
                                                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#" + tag.split("_")[1] + " (" + adapterData.size() + " sentences)");
                                                    // Saves the chosen tag and switches playback to it,
                                                    // so the play controller plays the tag's sentences.
                                                    SharedPreferencesUtils.setString(getActivity(), ConstantUtils.PREF_KEY_PLAY_TAG, tag.split("_")[1]);
                                                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_TAG;
                                                }
                                            });

                                            return false;
                                        }


                                }

                                // Any choice other than "all" marks the list as filtered.
                                if (item.getItemId() == R.id.item_all) {
                                    showAllSentence = true;
                                } else {
                                    showAllSentence = false;
                                }

                                // Runs only for choices handled synchronously, or for "all" before
                                // its background result arrives. In those cases the empty view may
                                // show briefly.
                                updateEmptyView(adapterData);
                                customAdapter.actionNotifyDataSetChanged(true);
                                return false;
                            }
                        });
                        break;

                    default:
                        // Same handling as the English menu, but without the grammar-category
                        // cases.
                        ViewUtil.showMenu(v, getActivity(), menuItemHelperModals, LanguageHelper.getMenu2(), new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // As in the English branch, the list is cleared before the choice
                                // is handled, and asynchronous choices fill it later.
                                adapterData.clear();
                                switch (item.getItemId()) {
                                    case R.id.item_all:
                                        updateTextOfAutoCompleteTextView(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL), false);
                                        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        ContentHelper.getSentencesInBackground(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, new CustomListener() {
                                            @Override
                                            public void takeAction(final List<Sentence> result) {
                                                actionUpdateList(result, false);
                                            }
                                        }, null);
                                        break;
                                    case R.id.item_bookmark:

                                        updateTextOfAutoCompleteTextView("", false);

                                        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        BookmarkHelper.getBookmarkedSentenceInBackground(getActivity(), new CustomListener() {
                                            @Override
                                            public void takeAction(List<Sentence> result) {
                                                ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                                adapterData.clear();
                                                adapterData.addAll(result);
                                                updateEmptyView(adapterData);
                                                customAdapter.actionNotifyDataSetChanged(true);
                                                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#Bookmarked (" + adapterData.size() + " sentences)");
                                                PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_BOOKMARKED;
                                            }
                                        });
                                        return false;
                                    default:
                                        // Tag entries are matched by their "tag_" title prefix,
                                        // and the name after the underscore is used for loading
                                        // and for the hint.
                                        String tag = item.getTitle().toString();
                                        if (tag.startsWith("tag_")) {

                                            updateTextOfAutoCompleteTextView("", false);

                                            ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                            TagHelper.getTagSentenceInBackground(getActivity(), tag.split("_")[1], new CustomListener() {
                                                @Override
                                                public void takeAction(List<Sentence> result) {
                                                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                                    adapterData.addAll(result);
                                                    updateEmptyView(adapterData);
                                                    customAdapter.actionNotifyDataSetChanged(true);
                                                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#" + tag.split("_")[1] + " (" + adapterData.size() + " sentences)");
                                                    SharedPreferencesUtils.setString(getActivity(), ConstantUtils.PREF_KEY_PLAY_TAG, tag.split("_")[1]);
                                                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_TAG;
                                                }
                                            });

                                            return false;
                                        }


                                }

                                if (item.getItemId() == R.id.item_all) {
                                    showAllSentence = true;
                                } else {
                                    showAllSentence = false;
                                }

                                updateEmptyView(adapterData);
                                customAdapter.actionNotifyDataSetChanged(true);
                                return false;
                            }
                        });
                        break;
                }
            }
        });

        // The banner opens the premium screen without a request code, unlike the settings menu
        // entry.
        layout.findViewById(R.id.view_goPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityPremium.class));
            }
        });

        // These font buttons exist only in some layout variants. Each press changes the list text
        // size by one step and rebinds the list without animation.
        if (layout.findViewById(R.id.iconDecreaseFont2) != null) {
            layout.findViewById(R.id.iconDecreaseFont2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FontSizeUtil.actionChangeTextSizeSentenceList(getActivity(), -1, new CustomActionListener() {
                        @Override
                        public void action() {
                            customAdapter.actionNotifyDataSetChanged(false);
                        }
                    });
                }
            });
        }

        if (layout.findViewById(R.id.iconIncreaseFont2) != null) {
            layout.findViewById(R.id.iconIncreaseFont2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FontSizeUtil.actionChangeTextSizeSentenceList(getActivity(), 1, new CustomActionListener() {
                        @Override
                        public void action() {
                            customAdapter.actionNotifyDataSetChanged(false);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reacts to play-state broadcasts. It swaps the play button icon, then finds the row whose
     * sentence id equals the broadcast lesson id, highlights it and scrolls it to the top of the
     * list.
     */
    private void iniReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive");
                boolean isPlaying = intent.getBooleanExtra(ConstantUtils.PLAY_STATE, false);
                ((ImageView) layout.findViewById(R.id.fab)).setImageResource(isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_ios_50);


                // A missing lesson id reads as 0.
                int lessonId = intent.getIntExtra(ConstantUtils.INTENT_EXTRA_CHANGE_LESSON_ID, 0);
                int position = -1;
                // The loop does not stop at the first match, so the last matching row wins. For
                // ids [5, 7, 7] and lessonId 7, position ends at 2. With no match, position stays
                // -1.
                for (int i = 0; i < adapterData.size(); i++) {
                    if (adapterData.get(i).tempSentenceIDForUse == lessonId) {
                        position = i;
                    }
                }

                customAdapter.setHighlightPosition(position);
                customAdapter.actionNotifyDataSetChanged(false);
                ((RecyclerView) layout.findViewById(R.id.recyclerView)).scrollToPosition(position);
                ((LinearLayoutManager) (((RecyclerView) layout.findViewById(R.id.recyclerView)).getLayoutManager())).scrollToPositionWithOffset(position, 0);
            }
        };
    }


    /**
     * Puts a loaded result into adapterData and then applies the series rules. GK further narrows
     * the result by tab in a background tag query. The linear list highlights the last played
     * lesson and reapplies the saved group filter.
     */
    private void actionUpdateList(List<Sentence> result, boolean doGridAnim) {
        // Callers arrive from background loads and animation callbacks. If the fragment has been
        // detached in the meantime, the result is dropped here.
        if (!isAdded()) return;
        ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        adapterData.clear();
        adapterData.addAll(result);
        updateEmptyView(adapterData);
        // The dev-mode hint shows the sentence count. The normal hint does not.
        if (DevModeHelper.isOnDevMode(getActivity())) {
            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Search in " + adapterData.size() + " sentences, or type ## for groups");
        } else {
            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Search or type ## for group");
        }


        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_3_GK:
                switch (getArguments().getInt(EXTRA_NUMBER_IN_TAB)) {
                    case 1:
                        // Tab 1 keeps only untagged sentences. A copy of adapterData is passed
                        // because the callback clears and refills the original.
                        TagHelper.getNoTagSentenceInBackground(getActivity(), new ArrayList<>(adapterData), new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> result) {
                                adapterData.clear();
                                adapterData.addAll(result);
                                updateEmptyView(adapterData);
                                customAdapterGridStyle.actionNotifyDataSetChanged(true);
                                // doGridAnim is captured here, so the animation choice made by the
                                // caller holds even after the background query returns.
                                if (doGridAnim) ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).scheduleLayoutAnimation();
                            }
                        });
                        break;
                    case 2:
                        // Tab 2 shows sentences tagged easy, loaded by tag rather than taken from
                        // the result just placed in the list.
                        TagHelper.getTagSentenceInBackground(getActivity(), TagHelper.TAG_EASY, new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> result) {
                                adapterData.clear();
                                adapterData.addAll(result);
                                updateEmptyView(adapterData);
                                customAdapterGridStyle.actionNotifyDataSetChanged(true);
                                if (doGridAnim) ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).scheduleLayoutAnimation();
                            }
                        });
                        break;
                    case 3:
                        // Tab 3 shows sentences tagged medium.
                        TagHelper.getTagSentenceInBackground(getActivity(), TagHelper.TAG_MEDIUM, new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> result) {
                                adapterData.clear();
                                adapterData.addAll(result);
                                updateEmptyView(adapterData);
                                customAdapterGridStyle.actionNotifyDataSetChanged(true);
                                if (doGridAnim) ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).scheduleLayoutAnimation();
                            }
                        });

                        break;
                }
                break;
            case MultiAppManager.SERIES_4_DP:
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                int position = -1;
                // The last lesson id is stored as a string and parsed for each row. For a saved
                // "12", the row whose tempSentenceIDForUse is 12 is highlighted. If no row
                // matches, the highlight is -1.
                String lastLessonId = SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_LAST_LESSON_ID, "0");
                for (int i = 0; i < adapterData.size(); i++) {
                    if (adapterData.get(i).tempSentenceIDForUse == Integer.parseInt(lastLessonId)) {
                        position = i;
                    }
                }

                customAdapter.setHighlightPosition(position);
                String text = SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
                customAdapter.actionNotifyDataSetChanged(true);
                // The list is notified first and then narrowed to the saved group. When the saved
                // group is the "all" item, no filter is applied.
                if (!text.equals(GroupHelper.ITEM_ALL)) {
                    customAdapter.filter(text, null);
                }
                break;
        }

    }

    /**
     * Shows the empty-state view exactly when the given list has no sentences.
     */
    private void updateEmptyView(ArrayList<Sentence> adapterData) {
        layout.findViewById(R.id.viewEmpty).setVisibility(adapterData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts text into the search box, mapping the "all" item to an empty box. With disableListener
     * false, it removes the old watcher, builds a new one, sets the text and playListCase, and
     * then adds the watcher, so setting the text does not trigger filtering. With disableListener
     * true, the current watcher stays attached and reacts to the new text.
     */
    private void updateTextOfAutoCompleteTextView(String text, boolean disableListener) {

        if (!disableListener) {
            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).removeTextChangedListener(textWatcher);
            textWatcher = null;
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // GK filters the grid and stops there. SM and DP go on to filter the list. WIP
                    // and any other series return, so typing does not filter at all.
                    switch (MultiAppManager.defineSeriesCode(getActivity())) {
                        case MultiAppManager.SERIES_3_GK:
                            if (customAdapterGridStyle != null) {
                                customAdapterGridStyle.filter(s.toString(), new CustomActionListener() {
                                    @Override
                                    public void action() {
                                    }
                                });
                            }
                            return;
                        case MultiAppManager.SERIES_1_SM:
                        case MultiAppManager.SERIES_4_DP:
                            break;
                        default:
                            return;
                    }
                    // Each text change filters the linear list. The filter callback then saves the
                    // text as the play group, or the "all" item when empty, so that
                    // actionUpdateList reapplies the group later.
                    if (customAdapter != null) {
                        customAdapter.filter(s.toString(), new CustomActionListener() {
                            @Override
                            public void action() {
                                // Typing "food" saves "food" and switches to CASE_PLAY_GROUP.
                                // Clearing the box saves the "all" item and switches to
                                // CASE_PLAY_ALL.
                                SharedPreferencesUtils.setString(getActivity(), ConstantUtils.PREF_KEY_PLAY_GROUP, s.toString().isEmpty() ? GroupHelper.ITEM_ALL : s.toString());
                                PlayControlHelper.playListCase = s.toString().isEmpty() ? PlayControlHelper.CASE_PLAY_ALL : PlayControlHelper.CASE_PLAY_GROUP;
                            }
                        });
                    }

                }
            };
            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setText(text.equals(GroupHelper.ITEM_ALL) ? "" : text);
            // The play case is set here rather than by the watcher, because the text above was set
            // while no watcher was attached.
            PlayControlHelper.playListCase = text.equals(GroupHelper.ITEM_ALL) ? PlayControlHelper.CASE_PLAY_ALL : PlayControlHelper.CASE_PLAY_GROUP;
            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).addTextChangedListener(textWatcher);
        } else {
            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setText(text.equals(GroupHelper.ITEM_ALL) ? "" : text);
        }


        // Keeps the soft keyboard hidden and drops focus from the search box on API 19 and above,
        // so restoring text does not pop up the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            layout.findViewById(R.id.edtSearch2).clearFocus();
        }
    }

    /**
     * Public entry point that reloads all sentences. When the play controller is wanted, it slides
     * the controller in and fills the list once that animation ends. It then registers a keyboard
     * listener: the first callback slides the controller out and the second slides it back in.
     * Without the controller flag, it just fills the list.
     */
    public void updateListWhenAllDataAreParsed() {
        // The loader shown here is hidden by actionUpdateList when the result is applied.
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getSentencesInBackground(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, new CustomListener() {
            @Override
            public void takeAction(final List<Sentence> result) {
                // The controller flag defaults to true, but a fragment without arguments takes the
                // plain update path.
                if (getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_PLAY_CONTROL_VIEW, true)) {
                    new com.talmeza.sentencemaster.sm.helper.AnimationUtils(getActivity()).animation(true, layout.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            actionUpdateList(result, false);
                            KeyboardHelper.setOpenCloseListener(layout, new CustomActionListener() {
                                @Override
                                public void action() {
                                    new com.talmeza.sentencemaster.sm.helper.AnimationUtils(getActivity()).animation(false, layout.findViewById(R.id.view_playController), R.anim.slide_out_to_bottom, 700, 0, null);

                                }
                            }, new CustomActionListener() {
                                @Override
                                public void action() {
                                    new com.talmeza.sentencemaster.sm.helper.AnimationUtils(getActivity()).animation(true, layout.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, null);
                                }
                            });
                        }
                    });
                } else {
                    actionUpdateList(result, false);
                }
            }
        }, null);
    }

    /**
     * Cancels any running timer and starts a new one. The first tick comes after 100 ms, then
     * ticks repeat at the ConstantUtils step. TimerTask runs on the timer's own thread, so each
     * tick posts the colour change to the UI thread.
     */
    void startTimerAnimateBackground(){
        destroyTimerAnimateBackground();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // View changes must run on the main thread, hence the post through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        animateBackgroundColors();
                    }
                });
            }
        }, 100, ConstantUtils.TIMER_STEP_ANIMATE_BACKGROUND);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and
     * startTimerAnimateBackground creates a new one.
     */
    void destroyTimerAnimateBackground(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Animates the background gradient from the stored colours to the next pair, then stores the
     * resulting colours and orientation. Each tick therefore starts where the last one ended.
     */
    private void animateBackgroundColors() {

        int[] nextColors;


        // Outside DP, the target is the theme's two gradient colours. On the first call the start
        // colours equal the target.
        if (MultiAppManager.defineSeriesCode(getActivity()) != MultiAppManager.SERIES_4_DP) {
            nextColors = new int[]{
                    getActivity().getResources().getColor(ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[0]),
                    getActivity().getResources().getColor(ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[1])
            };

            if(this.currentColors == null){
                this.currentColors = nextColors;
            }

        } else {
            // DP starts from a random colour pair and picks a new random target on each tick, so
            // the background keeps drifting.
            if(this.currentColors == null){
                this.currentColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
            }
            nextColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
        }

        DrawableUtils.CustomInfo1 result = DrawableUtils.animateBackgroundGradient(layout.findViewById(R.id.layout_sentences),
                this.currentColors, nextColors, 2000, currentOrient);
        // The colours and orientation returned by the animation become the start values for the
        // next tick.
        this.currentColors = result.getColor();
        currentOrient = result.getOrient();
    }
}
