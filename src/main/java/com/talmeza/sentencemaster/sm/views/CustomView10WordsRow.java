/*
 * A row of word chips: initUI inflates the row layout and hides every chip, and initData then
 * fills the first chips from an array, one word each, styles them and wires each chip's click to
 * pass its current text to a CustomListener4. getTvs looks the chips up again on each call rather
 * than keeping them. getVisibleWordPiece reads back which chips the last initData call left
 * visible.
 */
package com.talmeza.sentencemaster.sm.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;

import java.util.ArrayList;

public class CustomView10WordsRow extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private View view;

    public CustomView10WordsRow(Context context) {
        super(context);
        this.initUI(context);
    }

    public CustomView10WordsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initUI(context);
    }

    public CustomView10WordsRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initUI(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomView10WordsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initUI(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true adds the layout as a child of
     * this view, which the findViewById calls here and in initData need.
     */
    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_row_of_10_words, this, true);
        this.context = context;


        this.view = findViewById(R.id.layout);

        // Starts with no words, so every chip is hidden until a caller supplies data.
        initData(new String[]{}, Gravity.LEFT, null, Color.WHITE, 0,
                false, null);


    }


    public void initData(String[] array, int horizontal_gravity, Drawable tvBackground, int textColor,
                         final int action, final boolean alert2, final CustomListener4 listener4) {

        LinearLayout row = (LinearLayout) findViewById(R.id.layout_1_rows);
        row.setGravity(horizontal_gravity);

        final TextView[] tvs = getTvs();
        // Hiding all chips first clears the words of any earlier call, since only the first
        // array.length chips are made visible again.
        for (TextView tv : tvs) {
            tv.setVisibility(GONE);
        }


        // Words past the number of chips are dropped: with eight chips and ten words, the last two
        // are never shown.
        for (int i = 0, l = Math.min(tvs.length, array.length); i < l; i++) {

            tvs[i].setText(array[i]);
            // Copied into a final local so the anonymous listener can capture the loop position;
            // the listener reads the chip's text at click time.
            final int index = i;

            tvs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener, as initUI passes, leaves the chips clickable but without
                    // effect.
                    if (listener4 != null) listener4.takeAction(tvs[index].getText().toString());
                }
            });

            // -1 (Color.WHITE) keeps the text color from the layout
            if (textColor != -1) {
                tvs[i].setTextColor(textColor);
            }


            if (tvBackground != null) {
                tvs[i].setBackground(tvBackground);
            } else {
                tvs[i].setBackground(ThemeUtils.getSnippetTextDrawableNoDependOnTheme(context));

            }


            tvs[i].setVisibility(VISIBLE);
        }


    }


    private TextView[] getTvs() {
        return new TextView[]{findViewById(R.id.tvW1), findViewById(R.id.tvW2), findViewById(R.id.tvW3),
                findViewById(R.id.tvW4), findViewById(R.id.tvW5), findViewById(R.id.tvW6), findViewById(R.id.tvW7),
                findViewById(R.id.tvW8)};
    }


    @Override
    public void onClick(View v) {
    }

    public void reset() {

    }


    /**
     * Returns the visible chips in word order, tvW1 first, which lets callers stagger per-word
     * animations in reading order.
     */
    public ArrayList<View> getVisibleWordPiece() {
        ArrayList<View> visibleWordPiece = new ArrayList<>();

        TextView[] tvs = getTvs();
        for (TextView tv : tvs) {
            if (tv.getVisibility() == VISIBLE) visibleWordPiece.add(tv);
        }

        return visibleWordPiece;
    }

}
