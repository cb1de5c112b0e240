/*
 * Gives a TextView a GradientDrawable background built from XML attributes: fill color, corner
 * radius and an optional border. The setters cast the current background to GradientDrawable and
 * change it in place, which keeps the corners and stroke; they rely on the background set in the
 * constructor still being in place.
 */
package com.calsaren.combase.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calsaren.combase.R;

/**
 * @description: 可设置背景、边框（颜色宽度） 的TextView
 */
public class RoundBaseTextView extends AppCompatTextView {

    public RoundBaseTextView(Context context) {
        this(context, null);
    }

    public RoundBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    public RoundBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        //初始化并获取自定义属性
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundBaseTextView, defStyleAttr, 0);
        if (ta != null) {
            int mBorderWidth = ta.getDimensionPixelSize(R.styleable.RoundBaseTextView_rtvBorderWidth, 0);
            int mBorderColor = ta.getColor(R.styleable.RoundBaseTextView_rtvBorderColor, Color.RED);
            float mRadius = ta.getDimension(R.styleable.RoundBaseTextView_rtvRadius, 15.0f);
            int mBgColor = ta.getColor(R.styleable.RoundBaseTextView_rtvBgColor, Color.RED);
            ta.recycle();

            GradientDrawable gBackground = new GradientDrawable();
            gBackground.setColor(mBgColor);
            gBackground.setCornerRadius(mRadius);
            // A border is added only for a positive width, so the default of 0 gives a plain
            // rounded fill.
            if (mBorderWidth > 0) {
                gBackground.setStroke(mBorderWidth, mBorderColor);
            }
            setBackground(gBackground);
        }

    }


    /**
     * Recoloring the existing drawable, instead of replacing it as the base class would, keeps the
     * radius and the stroke.
     */
    @Override
    public void setBackgroundColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }

    public void setStrokeColor(int color) {
        // The dp_1 dimension is read in pixels and truncated to an int for the stroke width.
        int size = (int) getResources().getDimension(R.dimen.dp_1);
        ((GradientDrawable) getBackground()).setStroke(size, color);
    }

    public void setStrokeColor(int size, int color) {
        ((GradientDrawable) getBackground()).setStroke(size, color);
    }
}
