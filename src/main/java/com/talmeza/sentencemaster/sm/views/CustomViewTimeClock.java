/*
 * Inflates view_custom_time_clock into itself from every constructor through initUI and keeps the
 * context and the view with id layout; it adds no behaviour of its own and its click handler does
 * nothing.
 */
package com.talmeza.sentencemaster.sm.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;

public class CustomViewTimeClock extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private View view;

    public CustomViewTimeClock(Context context) {
        super(context);
        this.initUI(context);
    }

    public CustomViewTimeClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initUI(context);
    }

    public CustomViewTimeClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initUI(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomViewTimeClock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initUI(context);
    }

    /**
     * attachToRoot true makes the inflated layout a child of this RelativeLayout, so the
     * findViewById that follows can reach its views.
     */
    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_time_clock, this, true);
        this.context = context;


        this.view = findViewById(R.id.layout);

    }



    @Override
    public void onClick(View v) {
    }

}
