/*
 * Binds a list of progress entries into RecyclerView rows, each showing the entry's time text and
 * its progress text in two text views. Row backgrounds alternate between two colors by position,
 * so adjacent rows differ.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;

import java.util.ArrayList;

public class CustomProgressAdapter extends RecyclerView.Adapter<CustomProgressAdapter.OwnerViewHolder>
{
    private Context context;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up once the
     * adapter is notified.
     */
    private final ArrayList<ProgressHelper.ProgressModal> progressModals;

    public CustomProgressAdapter(Context context, ArrayList<ProgressHelper.ProgressModal> progressModals)
    {
        this.context = context;
        this.progressModals = progressModals;
    }
    @NonNull
    @Override
    public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_list_item_2, parent, false);
        return new OwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomProgressAdapter.OwnerViewHolder holder, final int position)
    {
        // Picks the entry by the holder's current adapter position rather than the position
        // parameter.
        ProgressHelper.ProgressModal progress = progressModals.get(holder.getAdapterPosition());

        // set text
        String text = progress.getTimeText();
        ((TextView) holder.layout.findViewById(R.id.tv)).setText(text);
        text = progress.getProgressText(context);
        ((TextView) holder.layout.findViewById(R.id.tv2)).setText(text);
        // Even positions get White and odd positions White50, so rows 0, 1 and 2 come out White,
        // White50, White.
        holder.layout.findViewById(R.id.view).setBackgroundColor(context.getResources().getColor(holder.getAdapterPosition() % 2 == 0 ? R.color.White : R.color.White50));
    }

    @Override
    public int getItemCount()
    {
        return progressModals.size();
    }

    class OwnerViewHolder extends RecyclerView.ViewHolder
    {
        private final View layout;
        private ImageView imv;
        private View ll;

        OwnerViewHolder(View layout)
        {
            super(layout);
            this.layout = layout;
        }
    }
}
