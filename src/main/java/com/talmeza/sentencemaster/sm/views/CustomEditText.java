/*
 * EditText that loads its font from the first attribute of the CustomFontTextView styleable and
 * gives up focus when Back is pressed while an input method is showing.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.FontUtil;

public class CustomEditText extends AppCompatEditText {


    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    /**
     * With null attrs the TypedArray holds no value, so customFont is null and FontUtil decides
     * what that means; recycle returns the array for reuse and must follow the read.
     */
    public void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String customFont = ta.getString(0);
        FontUtil.setFont(context, customFont, this);

        ta.recycle();
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // onKeyPreIme sees Back before the input method consumes it; the event still goes to
        // super, so normal handling is unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
