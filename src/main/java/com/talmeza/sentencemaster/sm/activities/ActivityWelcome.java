package com.talmeza.sentencemaster.sm.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.NavTabHelper;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.AdInterface;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;

/**
 * The launcher and main screen. It loads the sentences, then hosts the three tabs of the bottom
 * bar, one fragment instance each: the drill, the collection and the settings.
 */
public class ActivityWelcome extends AppCompatActivity implements NavTabHelper.NavTabHelperListener, AdInterface {

    private FragmentPractice fragmentPractice;
    private FragmentSentences fragmentSentences;
    private Fragment fragmentSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The fragments ask for sentences as soon as they are created.
        LoadDataHelper.loadMainData(this);

        // After a recreation the fragment manager restores the tabs under these tags, the same
        // ones showTab adds them with. Reusing them keeps one instance per tab.
        fragmentPractice = (FragmentPractice) getSupportFragmentManager().findFragmentByTag("1");
        fragmentSentences = (FragmentSentences) getSupportFragmentManager().findFragmentByTag("2");
        fragmentSetting = getSupportFragmentManager().findFragmentByTag("3");

        // The screen always opens on the drill tab, also after a recreation, and currentTab is set
        // to match.
        NavTabHelper.iniView(this, findViewById(R.id.bottomBar), this);
        NavTabHelper.updateUITab(this, findViewById(R.id.bottomBar), 1);
        NavTabHelper.currentTab = 1;
        selectTab1();
        loadExtraData();

        // The repeat options dialog opens over the drill tab only when the intent asks for it.
        if (getIntent().getBooleanExtra(ConstantUtils.INTENT_EXTRA_OPEN_REPEAT_OPTIONS_DIALOG, false)) {
            new PlayControlHelper().actionClickRepeatIcon(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme may have changed in another screen.
        ((TextView) findViewById(R.id.tvAppBar)).setText(MultiAppManager.getMainActivityAppTittle(this));
        ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), null, 0);
    }

    /**
     * Loads the sentences kept after the main ones, reporting progress on the drill tab, then tells
     * the tabs that all the data is there.
     */
    private void loadExtraData() {
        // Appending the extra sentences twice would list them twice.
        if (LoadDataHelper.areAllDataLoaded) {
            return;
        }
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The extra sentences are parsed only when continueParsingData allows it.
                // onPostExecute runs either way.
                if (MultiAppManager.continueParsingData(ActivityWelcome.this)) {
                    new ContentHelper().prepareData(ActivityWelcome.this, false, new CustomProgressListener() {
                        @Override
                        public void updateProgress(int percent) {
                            // Reported as text on the main thread; 42 becomes "Loading data...
                            // 42%".
                            publishProgress("Loading data... " + percent + "%");
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(String... log) {
                // The drill tab may not exist yet or may have no view, and the message is then
                // dropped.
                if (fragmentPractice != null && fragmentPractice.getView() != null) {
                    fragmentPractice.updateLoadingDataProgress(log[0]);
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                // The flag is set only in the callback, after the extra sentences are added.
                ContentHelper.addExtraData(new CustomActionListener() {
                    @Override
                    public void action() {
                        LoadDataHelper.areAllDataLoaded = true;
                        if (fragmentPractice != null && fragmentPractice.getView() != null) {
                            fragmentPractice.updatePractiseGroupListView();
                        }
                        // Only the tabs that already have a view are refreshed here.
                        if (fragmentSentences != null && fragmentSentences.getView() != null) {
                            fragmentSentences.updateListWhenAllDataAreParsed();
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    public void selectTab1() {
        // Made on the first visit; later visits show the same instance.
        if (fragmentPractice == null) {
            fragmentPractice = FragmentPractice.newInstance(FragmentPractice.TAG_PRACTICE_TEST);
        }
        showTab(fragmentPractice, "1", NavTabHelper.getTab1Anim(this, true), NavTabHelper.getTab2Anim(this, false));
    }

    @Override
    public void selectTab2(boolean comeFromRight) {
        if (fragmentSentences == null) {
            fragmentSentences = FragmentSentences.newInstance(true, true, 1);
        }
        // The animation pair depends on the side from which the collection tab comes in.
        if (comeFromRight) {
            showTab(fragmentSentences, "2", NavTabHelper.getTab1Anim(this, true), NavTabHelper.getTab2Anim(this, false));
        } else {
            showTab(fragmentSentences, "2", NavTabHelper.getTab2Anim(this, true), NavTabHelper.getTab1Anim(this, false));
        }
    }

    @Override
    public void selectTab3() {
        // Made on the first visit and kept, like the other tabs.
        if (fragmentSetting == null) {
            fragmentSetting = FragmentSetting.newInstance();
        }
        showTab(fragmentSetting, "3", NavTabHelper.getTab2Anim(this, true), NavTabHelper.getTab1Anim(this, false));
    }

    /**
     * Shows the tab's fragment and hides the others, so each tab keeps its one instance.
     */
    private void showTab(Fragment fragment, String tag, int enterAnim, int exitAnim) {
        // Custom animations apply only to the operations added after them, so they are set first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim);
        // Every other added fragment is hidden, not removed, so it keeps its view and state.
        for (Fragment added : getSupportFragmentManager().getFragments()) {
            if (added != fragment) {
                transaction.hide(added);
            }
        }
        // A fragment that is already added is only shown, as adding it a second time would throw.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        transaction.commit();
    }

    /**
     * No ad unit is set up in this build, so no ad shows and the practice goes on at once.
     */
    @Override
    public void actionShowAds(boolean show, CustomActionListener onDone) {
        // onDone runs at once, whatever show is.
        onDone.action();
    }

    @Override
    public void onBackPressed() {
        // A question on the drill tab goes back to its group list first.
        if (fragmentPractice != null && fragmentPractice.isVisible() && fragmentPractice.actionBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
