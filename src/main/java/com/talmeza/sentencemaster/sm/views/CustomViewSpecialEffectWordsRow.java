/*
 * Splits a word list across three CustomView10WordsRow children, row1, row2 and row3, and can make
 * their visible words vibrate one after another. initData picks a per-row capacity from the
 * current app language and whether the row is wide. It fills rows one and two up to that capacity,
 * gives the rest to row three, and hands each part to its child row with the caller's gravity and
 * listener. animateWords only animates the chips those children left visible, so it reflects the
 * last initData call.
 */
package com.talmeza.sentencemaster.sm.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;

import java.util.ArrayList;

public class CustomViewSpecialEffectWordsRow extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private View view;

    public CustomViewSpecialEffectWordsRow(Context context) {
        super(context);
        this.initUI(context);
    }

    public CustomViewSpecialEffectWordsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initUI(context);
    }

    public CustomViewSpecialEffectWordsRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initUI(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomViewSpecialEffectWordsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_product_price, this, true);
        this.context = context;


        this.view = findViewById(R.id.layout);
        // Placeholder words, so the view shows content before a caller supplies real data.
        initData(new String[]{"Lorem", "ipsum"}, Gravity.LEFT, true,
                0, false, null);
    }


    /**
     * The children always get the default theme background and their layout text color, because
     * null and Color.WHITE are passed for every row; only the gravity and listener come from the
     * caller.
     */
    public void initData(String[] array, int horizontal_gravity, boolean isWide, int action, boolean alert2,
                         CustomListener4 listener4) {


        ArrayList<String> row1Words = new ArrayList<>();
        ArrayList<String> row2Words = new ArrayList<>();
        ArrayList<String> row3Words = new ArrayList<>();

        // Number of words per row depends on the language
        int rowSize1 = 10;
        // Wide rows hold 8 words for the listed languages and 4 otherwise; narrow rows hold 8, all
        // the chips a row has, and 6.
        if (isWide) {

            switch (MultiAppManager.getLanguage()) {
                case LanguageHelper.CHINESE2:
                case LanguageHelper.KOREAN:
                case LanguageHelper.JAPANESE:
                case LanguageHelper.GREEK:
                    rowSize1 = 8;
                    break;
                default:
                    rowSize1 = 4;
                    break;
            }

        } else {
            switch (MultiAppManager.getLanguage()) {
                case LanguageHelper.CHINESE2:
                case LanguageHelper.KOREAN:
                case LanguageHelper.JAPANESE:
                case LanguageHelper.GREEK:
                    rowSize1 = 8;
                    break;
                default:
                    rowSize1 = 6;
                    break;
            }
        }

        // Example with isWide false and a language outside the four listed: capacity is 6, so ten
        // words go six to row one and four to row two, leaving row three empty. Row three takes
        // every word past twice the capacity but shows at most as many as it has chips.
        for (int i = 0; i < array.length; i++) {
            if (i < rowSize1)
                row1Words.add(array[i]);
            else if (i < rowSize1 * 2)
                row2Words.add(array[i]);
            else row3Words.add(array[i]);
        }


        ((CustomView10WordsRow) findViewById(R.id.row1)).
                initData(ArrayUtil.listAsArray(row1Words), horizontal_gravity, null, Color.WHITE,
                        0, false, listener4);
        ((CustomView10WordsRow) findViewById(R.id.row2)).
                initData(ArrayUtil.listAsArray(row2Words), horizontal_gravity, null, Color.WHITE, 0,
                        false, listener4);
        ((CustomView10WordsRow) findViewById(R.id.row3)).
                initData(ArrayUtil.listAsArray(row3Words), horizontal_gravity, null, Color.WHITE, 0,
                        false, listener4);


    }

    public void animateWords() {
        AnimationUtils animationUtils = new AnimationUtils(context);

        int offsetDelay = 0;

        ArrayList<View> wordViews = new ArrayList<>();

        // Rows are collected top to bottom, so the stagger runs through row one before row two.
        wordViews.addAll(((CustomView10WordsRow) findViewById(R.id.row1)).getVisibleWordPiece());
        wordViews.addAll(((CustomView10WordsRow) findViewById(R.id.row2)).getVisibleWordPiece());
        wordViews.addAll(((CustomView10WordsRow) findViewById(R.id.row3)).getVisibleWordPiece());

        for (View view : wordViews) {
            // The delay grows before its first use: the first chip starts after 20 ms, the second
            // after 40 ms, and with 14 visible words the last starts after 280 ms.
            offsetDelay += 20;
            animationUtils.animation3(view, R.anim.vibrate4,
                    offsetDelay, 0, null);
        }

    }

    @Override
    public void onClick(View v) {
    }

    public void reset() {

    }

}
