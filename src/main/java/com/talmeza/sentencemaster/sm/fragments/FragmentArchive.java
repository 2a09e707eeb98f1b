/*
 * Inflates the achievements layout and fills it from the stored drill progress: the total score
 * view, the total star view and a text with one finish-count line per group. Everything is read
 * once, when the view is created, so the counts refresh only when the view is rebuilt.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.Sound;

/**
 * The drill's achievements: the total score, the stars and how often each group was finished.
 */
public class FragmentArchive extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_archive, container, false);
        GroupProgressSeries4Helper.updateTotalScoreView(getActivity(), layout, new Sound(getActivity(), 1, false));
        GroupProgressSeries4Helper.updateTotalStarView(getActivity(), layout.findViewById(R.id.view_total_star), false, 0);

        StringBuilder finishes = new StringBuilder();
        // The array position i is passed as the group index below, so this array's order decides
        // which stored count each name gets.
        String[] groups = GroupHelper.getGroupNamesWithOutAll("##group ");
        for (int i = 0; i < groups.length; i++) {
            // Each line reads like "name: finished 3 times" and ends in a newline, so the text
            // keeps a trailing newline after the last group.
            finishes.append(groups[i]).append(": finished ")
                    .append(GroupProgressSeries4Helper.getFinishCountOfAGroupTest(getActivity(), i)).append(" times\n");
        }
        ((TextView) layout.findViewById(R.id.tvFinishes)).setText(finishes.toString());
        return layout;
    }
}
