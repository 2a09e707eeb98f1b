/*
 * Shows sentences as colored flash cards in a RecyclerView. Tapping a card that has more than one
 * language text flips it to the next available text, plays a flip sound if enabled, and reports
 * the sentence and the shown language to a Client. Like the list adapter, it filters the caller's
 * own list against a snapshot copy. It also supports drag reordering through onMove and removal
 * through swipe. Each holder keeps its own current language, which is reset from the saved
 * preference whenever the card is bound.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.FontSizeUtil;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.SeriesGKHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.Sound;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Collections;

public class CustomSentenceAdapterGridViewStyle extends RecyclerView.Adapter<CustomSentenceAdapterGridViewStyle.OwnerViewHolder>
{
    private Context context;
    /**
     * Same object as the list the caller passed; filter, onMove and swipe change it in place, and
     * getData returns it.
     */
    private ArrayList<Sentence> sentences;
    /**
     * Snapshot that filter rebuilds from. onMove and swipe leave it unchanged, so call
     * actionNotifyDataSetChanged(true) after them if the next filter should reflect the new order
     * or removals.
     */
    private ArrayList<Sentence> sentencesCopy;
    private Sound sound;
    private int highlightPos;
    private String textToHighLight;

    private void setTextToHighLight(String textToHighLight)
    {
        this.textToHighLight = textToHighLight;
    }

    private final Client client;
    /**
     * Chooses the tag returned by getTagToCompare: tabs 1, 2 and 3 map to TAG_EMPTY, TAG_EASY and
     * TAG_MEDIUM.
     */
    private int seriesGKTabNumber;

    public CustomSentenceAdapterGridViewStyle(int seriesGKTabNumber, ArrayList<Sentence> sentenceArrayList, Context context, Client client)
    {
        this.seriesGKTabNumber = seriesGKTabNumber;
        this.sentences = sentenceArrayList;
        this.sentencesCopy = new ArrayList<>(this.sentences);
        this.context = context;
        this.client = client;
        // One Sound instance serves every card and is played on each flip.
        this.sound = new Sound(context, 4, false);
    }

    @NonNull
    @Override
    public OwnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_grid_item, parent, false);
        return new OwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OwnerViewHolder holder, final int position)
    {
        // set data
        final Sentence sentence = sentences.get(holder.getAdapterPosition());

        // turn on/off ll
        holder.view.findViewById(R.id.ll).setVisibility(holder.isExpanded ? View.VISIBLE : View.GONE);

        // get text
        String text = SeriesGKHelper.getSentence(context, sentence);
        // The text is capitalized here and again after each flip, so the first letter looks the
        // same whichever language is shown.
        text = TextUtil.uppercaseFirstLetter(text);
        // A rebound card shows the set language again, so its flips start from that language.
        holder.language = SharedPreferencesUtils.getInt(context, SeriesGKHelper.PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);

        // apply text
        ((TextView) holder.view.findViewById(R.id.tv1)).setText(TextUtil.makeSectionOfTextBold(text, textToHighLight));
        ((TextView) holder.view.findViewById(R.id.tv1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeUtil.getTextSizeGridItemSeriesGK(context, sentence.sentenceContent));

        // create drawable background
        Drawable drawable = DrawableUtils.createGradientDrawable(context, 0, Color.WHITE,
                DrawableUtils.getRandomBackgroundFlatCoupleColor(), null,
                ThemeUtils.getRadius(context, "medium"), 0, 0);

        // apply background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            holder.view.findViewById(R.id.view_grid_item).setBackground(drawable);
        }
        else
        {
            holder.view.findViewById(R.id.view_grid_item).setBackgroundDrawable(drawable);
        }

        // listener
        holder.view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A card with only its first text cannot flip, so it just shakes and reports the
                // holder's current language.
                if (sentence.sentenceContent2 == null && sentence.sentenceContent3 == null)
                {
                    new AnimationUtils(context).animateView_vibrate4(view);
                    client.actionClickListItem(context, sentence, holder.language);
                }
                else
                {
                    // there are multiple language

                    // get language from holder
                    holder.language += 1;

                    if (holder.language > 3)
                    {
                        holder.language = 1;
                    }

                    // A card with no second text goes from language 1 on to 3.
                    if (holder.language == 2 && sentence.sentenceContent2 == null)
                    {
                        holder.language = 3;
                    }

                    if (holder.language == 3)
                    {
                        if (sentence.sentenceContent3 == null)
                        {
                            holder.language = 1;
                        }
                    }

                    // get text for the language
                    String s = null;
                    // Language 2 is reached only when the second text exists.
                    switch (holder.language)
                    {
                        case 1:
                            s = sentence.sentenceContent;
                            break;

                        case 2:
                            s = sentence.sentenceContent2;
                            break;

                        case 3:
                            s = sentence.sentenceContent3;
                            break;

                        default:
                            break;
                    }

                    // play sound flip if need
                    if (SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_FLIP_SOUND, true))
                    {
                        // Defaults to true when the preference has never been saved.
                        sound.play(context);
                    }

                    // flip card
                    final String finalS = s;
                    // The text is swapped inside the callback that animationFlipCard runs, not
                    // before the animation starts.
                    AnimationUtils.animationFlipCard(holder.view, new CustomActionListener()
                    {
                        @Override
                        public void action()
                        {
                            ((TextView) holder.view.findViewById(R.id.tv1)).setText(TextUtil.uppercaseFirstLetter(finalS));
                        }
                    });

                    // Reports the language just chosen, after the flip has been started.
                    client.actionClickListItem(context, sentence, holder.language);
                }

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
        private boolean isExpanded;
        public int language;

        OwnerViewHolder(@NonNull View itemView)
        {
            super(itemView);

            this.view = itemView;

            // init language from setting
            this.language = SharedPreferencesUtils.getInt(context, SeriesGKHelper.PREF_KEY_SHOWED_LANGUAGE, SeriesGKHelper.NATIVE);
        }

        /**
         * Stops any animation running on the card view.
         */
        void clearAnimation()
        {
            this.view.clearAnimation();
        }

        /**
         * Only flips the flag and requests a rebind; onBindViewHolder turns the flag into the
         * visibility of ll. The rebind also resets language to the saved setting.
         */
        public void expand(int position)
        {
            isExpanded = isExpanded ? false : true;
            notifyItemChanged(position);
        }
    }

    /**
     * Same three modes as the list adapter. Empty text restores the snapshot and calls the
     * listener. "#"-prefixed text keeps group matches and calls the listener only if any remain.
     * Other text keeps case-insensitive matches on the content or the
     * LanguageHelper.getSentenceToFilter text.
     */
    public void filter(final String text, final CustomActionListener customActionListener)
    {
        setTextToHighLight(text);

        // Cleared before refilling, so a search without matches shows no cards.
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

    public void setHighlightPosition(int highlightPos)
    {
        this.highlightPos = highlightPos;
    }

    public interface Client
    {
        void actionClickListItem(Context context, Sentence sentenceModal, int language);
    }

    /**
     * Indexes into the shown list, which may be filtered, so a position maps to the card currently
     * displayed.
     */
    public Sentence getItem(int position)
    {
        return this.sentences.get(position);
    }

    /**
     * Pass true to make the current shown list, including any reorder or removal, the new base for
     * filtering.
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
     * Moves one card by swapping neighbors step by step, so the cards in between shift by one
     * place. Moving from 1 to 3 on [A, B, C, D]: swapping 1 and 2 gives [A, C, B, D], then
     * swapping 2 and 3 gives [A, C, D, B].
     */
    public void onMove(int fromPosition, int toPosition)
    {
        if (fromPosition < toPosition)
        {
            for (int i = fromPosition; i < toPosition; i++)
            {
                Collections.swap(sentences, i, i + 1);
            }
        }
        else
        {
            for (int i = fromPosition; i > toPosition; i--)
            {
                Collections.swap(sentences, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removes the card from the shown list only; the snapshot still holds the sentence, so an
     * empty filter brings it back.
     */
    public void swipe(int position, int direction)
    {
        this.sentences.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Any tab number other than 1, 2 or 3 gives null.
     */
    private String getTagToCompare()
    {
        switch (seriesGKTabNumber)
        {
            case 1:
            {
                return TagHelper.TAG_EMPTY;
            }
            case 2:
            {
                return TagHelper.TAG_EASY;
            }
            case 3:
            {
                return TagHelper.TAG_MEDIUM;
            }
            default:
            {
                return null;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter what the adapter shows.
     */
    public ArrayList<Sentence> getData()
    {
        return sentences;
    }

    /**
     * The id is the current position, so it changes as cards are moved or removed.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
