/*
 * TextView whose three constructors all apply, through FontUtil, a font named by the first
 * attribute of the CustomFontTextView styleable.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.FontUtil;

public class CustomFontTextView extends AppCompatTextView {


    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    /**
     * Index 0 is the styleable's first attribute; with null attrs it reads null, and the
     * TypedArray is recycled after reading.
     */
    public void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String customFont = ta.getString(0);
        FontUtil.setFont(context, customFont, this);

        ta.recycle();
    }

}
