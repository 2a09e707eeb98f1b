/*
 * Shows a filterable list of sentences in a RecyclerView, with play, bookmark and tag indicators
 * on each row, and hands a tap on a row to a Client callback. The displayed list is the caller's
 * own list. A snapshot copy, taken at construction and refreshed by
 * actionNotifyDataSetChanged(true), is the source that filter rebuilds the displayed list from.
 * The layout and several row details depend on whether MultiAppManager reports series code
 * SERIES_4_DP. The text passed to filter is also kept, so matches are bolded when rows are next
 * bound.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.FontSizeUtil;
import com.talmeza.sentencemaster.sm.helper.GoogleTranslateUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomViewSpecialEffectWordsRow;

import java.util.ArrayList;

public class CustomSentenceAdapter extends RecyclerView.Adapter<CustomSentenceAdapter.OwnerViewHolder>
{
    private Context context;
    /**
     * After the constructor this is the same object the caller passed in, so filter's clear and
     * refill change the caller's list too.
     */
    private ArrayList<Sentence> sentences = new ArrayList<>();
    /**
     * Snapshot of all sentences that filter searches in; it changes only in the constructor and in
     * actionNotifyDataSetChanged(true).
     */
    private ArrayList<Sentence> sentencesCopy = new ArrayList<Sentence>();
    /**
     * Adapter position of the row drawn with a light gray background; -1 matches no row.
     */
    private int highlightPos = -1;

    private boolean shuffle;
    /**
     * Last text given to filter, used to bold matches; it stays null until filter is first called.
     */
    private String textToHighLight;
    private void setTextToHighLight(String textToHighLight)
    {
        this.textToHighLight = textToHighLight;
    }

    private final Client client;

    public CustomSentenceAdapter(Context context, ArrayList<Sentence> sentences, boolean shuffle, Client client)
    {
        this.context = context;
        this.sentences = sentences;
        // Shallow copy holding the same Sentence objects, so filter can clear the shown list and
        // still restore every sentence.
        sentencesCopy = new ArrayList<Sentence>(sentences);
        this.shuffle = shuffle;

        this.client = client;
    }

    @NonNull
    @Override
    public OwnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // SERIES_4_DP uses the drop layout; every other series code uses the standard list item.
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP)
        {
            view = inflater.inflate(R.layout.custom_list_item_1, parent, false);
        }
        else
        {
            view = inflater.inflate(R.layout.custom_list_item_1_drop, parent, false);
        }
        return new OwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OwnerViewHolder holder, int position)
    {
        // The listeners below capture this sentence, so their taps act on the sentence bound here.
        final Sentence sentence = sentences.get(holder.getAdapterPosition());

        // The font size is reapplied on every bind, so recycled rows pick up the current setting.
        float size = FontSizeUtil.getTextSizeSentenceListItemInSP(context);
        ((TextView) holder.view.findViewById(R.id.tv)).setTextSize(size);
        ((TextView) holder.view.findViewById(R.id.tv2)).setTextSize(size);
        ((TextView) holder.view.findViewById(R.id.tv3)).setTextSize(size);
        ((TextView) holder.view.findViewById(R.id.tv4)).setTextSize(size);

        // Only layouts that contain the words row get it. Tapping a word opens a context menu
        // whose two actions send either the whole sentence or the tapped word to
        // GoogleTranslateUtils.actionSendLessonText.
        if (holder.view.findViewById(R.id.customWordsRow) != null)
        {
            ((CustomViewSpecialEffectWordsRow) holder.view.findViewById(R.id.customWordsRow)).initData(LanguageHelper.splitStringToArrayForSpecialUse(context, sentence.sentenceContent), 3, true,0, false, new CustomListener4()
            {
                @Override
                public void takeAction(String selectedText)
                {
                    DialogUtils.showCustomContextMenu(context, true, sentence.sentenceContent, selectedText, null, null, null, R.drawable.icon_star, R.drawable.icon_star, -1, -1, -1, new CustomContextMenuListener()
                    {
                        @Override
                        public void onClick()
                        {
                            GoogleTranslateUtils.actionSendLessonText(context,sentence.sentenceContent);
                        }
                    }, new CustomContextMenuListener()
                    {
                        @Override
                        public void onClick()
                        {
                            GoogleTranslateUtils.actionSendLessonText(context,selectedText);
                        }
                    }, null, null, null );
                }
            });
        }

        if (holder.view.findViewById(R.id.btnPlay) != null)
        {
            // After starting playback at the speed from PlaySpeedUtils.getPlaySpeedDecreasing,
            // this click also animates the words row of the same layout.
            holder.view.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Animation an = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                    holder.view.findViewById(R.id.btnPlay).startAnimation(an);

                    ReadSentenceHelper.readSentence(context, sentence,PlaySpeedUtils.getPlaySpeedDecreasing(sentence),null,true);
                    ((CustomViewSpecialEffectWordsRow) holder.view.findViewById(R.id.customWordsRow)).animateWords();
                }
            });
        }

        // series code 4 hides the first text and keeps the item background unchanged
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP)
        {
            // The highlighted row gets light gray and every other row gets White. The explicit
            // White matters because holders are recycled and would otherwise keep gray from an
            // earlier row.
            if (holder.getAdapterPosition() == highlightPos)
            {
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
            }
            else
            {
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }
            holder.view.findViewById(R.id.tv).setVisibility(View.VISIBLE);
        }
        else
        {
            holder.view.findViewById(R.id.tv).setVisibility(View.GONE);
        }

        // Rows with no second or third text collapse those views; the text is still set to "" for
        // them below.
        holder.view.findViewById(R.id.tv2).setVisibility(sentence.sentenceContent2 == null ? View.GONE : View.VISIBLE);
        holder.view.findViewById(R.id.tv3).setVisibility(sentence.sentenceContent3 == null ? View.GONE : View.VISIBLE);
        // The definition view shows only when DefinitionHelper returns a non-empty definition for
        // the sentence's id.
        holder.view.findViewById(R.id.tv4).setVisibility(DefinitionHelper.getCreatedDef(context, sentence.tempSentenceIDForUse + "").isEmpty() ? View.GONE : View.VISIBLE);

        // "Add tag" is treated as no tag. The icon is then INVISIBLE rather than GONE, so it keeps
        // its space and the row does not shift.
        if (!TagHelper.getTag(context, sentence).equals("Add tag"))
        {
            holder.view.findViewById(R.id.imvTag).setVisibility(View.VISIBLE);
            holder.view.findViewById(R.id.imvTag).setBackground(TagHelper.getTagColorDrawableIcon(context, sentence));
        }
        else
        {
            holder.view.findViewById(R.id.imvTag).setVisibility(View.INVISIBLE);
        }

        ((TextView) holder.view.findViewById(R.id.tv)).setText(TextUtil.makeSectionOfTextBold(sentence.sentenceContent, textToHighLight));
        ((TextView) holder.view.findViewById(R.id.tv2)).setText(sentence.sentenceContent2 == null ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent2, textToHighLight));
        ((TextView) holder.view.findViewById(R.id.tv3)).setText(sentence.sentenceContent3 == null ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent3, textToHighLight));
        ((TextView) holder.view.findViewById(R.id.tv4)).setText(DefinitionHelper.getCreatedDef(context, sentence.tempSentenceIDForUse + ""));


        // In series code 4 the group line also carries a "  #bookmarked" suffix when
        // BookmarkHelper holds the sentence's id; the bookmark click below keeps it in step.
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP)
        {
            ((TextView) holder.view.findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence));
        }
        else
        {
            ((TextView) holder.view.findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence) + (BookmarkHelper.containedSentence(context, sentence.tempSentenceIDForUse + "") ? "  #bookmarked" : ""));
        }
        // The icon is red when the sentence is bookmarked and gray otherwise. It is set on every
        // bind because a recycled holder keeps the previous row's icon.
        holder.llBookmark.findViewById(R.id.imvIconBookmarkItem).setBackgroundResource(BookmarkHelper.containedSentence(context,sentence.tempSentenceIDForUse+"") ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);

        // update click listener
        holder.llPlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Animation an = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                holder.llPlay.startAnimation(an);
                ReadSentenceHelper.readSentence(context, sentence,PlaySpeedUtils.getPlaySpeedDecreasing(sentence),null,true);
            }
        });
        holder.llBookmark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Animation an = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                holder.llBookmark.startAnimation(an);
                // The switch returns the new state, which drives the icon, and in series code 4
                // the group text, directly without rebinding the row.
                boolean status = BookmarkHelper.switchBookmarkASentence(context,sentence.sentenceContent,sentence.tempSentenceIDForUse + "");
                holder.llBookmark.findViewById(R.id.imvIconBookmarkItem).setBackgroundResource(status ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP)
                {
                    ((TextView) holder.view.findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence) + (status ? "  #bookmarked" : ""));
                }
            }
        });
        // A tap on the item view goes to the Client with the bound sentence.
        holder.view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                client.actionClickListItem(context, sentence);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return sentences.size();
    }

    class OwnerViewHolder extends RecyclerView.ViewHolder
    {
        private final View view;
        private View llPlay;
        private View llBookmark;

        OwnerViewHolder(View view)
        {
            super(view);
            // holder.view is the child with id itemView, not the root passed to super, so
            // backgrounds, visibility and clicks set above apply to that child.
            this.view = view.findViewById(R.id.itemView);

            llPlay = view.findViewById(R.id.iconPlayItem);
            llBookmark = view.findViewById(R.id.iconBookmarkItem);

            // Both icon containers get their ThemeUtils drawable once per holder, not on every
            // bind.
            llPlay.setBackgroundDrawable(ThemeUtils.getButtonPronunciation(context));
            llBookmark.setBackgroundDrawable(ThemeUtils.getButtonPronunciation(context));
        }
    }

    /**
     * Pass true after changing the shown list from outside, so later filters search the new
     * content; false only redraws and keeps the old snapshot.
     */
    public void actionNotifyDataSetChanged(boolean willUpdateSentencesCopy)
    {
        if (willUpdateSentencesCopy)
        {
            sentencesCopy.clear();
            sentencesCopy.addAll(this.sentences);
        }

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the shown list from sentencesCopy in one of three modes, then redraws. Empty text
     * restores everything and calls the listener. Text starting with "#" keeps sentences that
     * GroupHelper.contain matches, and calls the listener only if any remain. Any other text keeps
     * sentences whose content or LanguageHelper.getSentenceToFilter text contains it, ignoring
     * case, without calling the listener; for "Cat", "The cat sat" matches.
     */
    public void filter(final String text, final CustomActionListener customActionListener)
    {
        setTextToHighLight(text);

        // Clearing first means a search with no matches leaves an empty list, not the previous
        // results.
        sentences.clear();

        if (text.isEmpty())
        {
            sentences.addAll(sentencesCopy);
            if (customActionListener != null)
            {
                customActionListener.action();
            }
        }
        else
        {
            if (text.startsWith("#"))
            {
                for (Sentence sen : sentencesCopy)
                {
                    if (GroupHelper.contain(sen, text))
                    {
                        sentences.add(sen);
                    }
                }

                if (!sentences.isEmpty() && customActionListener != null)
                {
                    customActionListener.action();
                }
            }
            else
            {
                // Lowercased once here, so the loop lowercases only each sentence's own texts.
                String lowerCaseText = text.toLowerCase();

                for (Sentence sen : sentencesCopy)
                {
                    if (
                            sen.sentenceContent.toLowerCase().contains(lowerCaseText) ||
                            LanguageHelper.getSentenceToFilter(sen).toLowerCase().contains(lowerCaseText)
                    )
                    {
                        sentences.add(sen);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface Client
    {
        void actionClickListItem(Context context, Sentence sentenceModal);
    }

    /**
     * Only stores the position. Rows pick it up when next bound, so the caller must notify the
     * adapter to see the change.
     */
    public void setHighlightPosition(int highlightPos)
    {
        this.highlightPos = highlightPos;
    }
}
