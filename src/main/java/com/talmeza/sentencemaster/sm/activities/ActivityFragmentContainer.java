/*
 * Loads the main sentence data and applies the optional title before any fragment exists. It
 * builds a fragment only on a first creation, choosing from the intent's name and falling back to
 * the sentence list for a missing or unmatched name.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.fragments.FragmentArchive;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;

/**
 * Shows one fragment, named by its simple class name in "intent extra fragment name", with the
 * title in "intent extra app tittle" when one is given.
 */
public class ActivityFragmentContainer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Runs before the fragment transaction below, so the data is in place by the time the
        // chosen fragment is created.
        LoadDataHelper.loadMainData(this);
        String title = getIntent().getStringExtra("intent extra app tittle");
        if (title != null) {
            setTitle(title);
        }
        // After a recreation, the fragment manager restores the fragment already in the container,
        // and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("intent extra fragment name");
            Fragment fragment;
            if (FragmentArchive.class.getSimpleName().equals(name)) {
                fragment = new FragmentArchive();
            } else if (FragmentSetting.class.getSimpleName().equals(name)) {
                fragment = FragmentSetting.newInstance();
            } else {
                // A null or unknown name ends here, with the same arguments ActivityWelcome gives
                // its collection tab.
                fragment = FragmentSentences.newInstance(true, true, 1);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
