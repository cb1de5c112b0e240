/*
 * Draws outlined text by layering two text views: mBorderText, a separate TextView whose paint is
 * in stroke style with the border color, is drawn first, and this view's normal fill is drawn over
 * it. Layout params, measure and layout are forwarded to mBorderText so that both render the same
 * text at the same size and position, and onMeasure copies this view's text into it whenever they
 * differ.
 */
package com.calsaren.combase.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.calsaren.combase.R;

/**
 * @description: 有边框的textview
 */

public class StrokeTextView extends AppCompatTextView {

    private int mBorderColor;
    private int mStrokeWidth;
    public TextView mBorderText;

    public StrokeTextView(Context context) {
        // Without attrs, mBorderText is created with default attributes. The setters check for
        // null; measure, layout and draw do not.
        super(context);
        initAttributeSet(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context, attrs);
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        // Built from the same attrs, so the outline copy gets the same text size, typeface and
        // other XML styling as this view.
        mBorderText = new TextView(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        mBorderColor = a.getColor(R.styleable.StrokeTextView_stroke_color, 0xFFFFFF);
        // The default stroke width is 4px.
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_width, 4);

        a.recycle();

        TextPaint tp = mBorderText.getPaint();
        tp.setStrokeWidth(mStrokeWidth);
        // Stroke style outlines each glyph; half the stroke falls inside the glyph edge and is
        // covered by the fill drawn on top, so the visible outline is about half the stroke width.
        tp.setStyle(Paint.Style.STROKE);

        mBorderText.setTextColor(mBorderColor);
        // Gravity is copied only once here, so later setGravity calls on this view do not reach
        // mBorderText.
        mBorderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mBorderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = mBorderText.getText();
        // The text is synced before both measure calls so that the two views are measured with the
        // same content.
        if (text == null || !text.equals(getText())) {
            mBorderText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBorderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 用描边的TextView绘制描边的内容
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mBorderText.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the normal fill on top of it; reversing the order would
        // hide the fill under the stroke.
        mBorderText.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * 设置描边颜色和粗细
     * @param color       描边颜色
     * @param strokeWidth 描边粗细
     */
    public void setBorderConfig(@ColorInt int color, int strokeWidth){
        mBorderColor = color;
        mStrokeWidth = strokeWidth;
        if (mBorderText != null) {
            mBorderText.getPaint().setStrokeWidth(mStrokeWidth);
            // setTextColor sets the stroke color, because mBorderText's paint is in stroke style.
            mBorderText.setTextColor(mBorderColor);
        }
        invalidate();
    }

    /**
     * 设置描边颜色
     * @param color 描边颜色
     */
    public void setBorderColor(@ColorInt int color){
        mBorderColor = color;
        if (mBorderText != null) {
            mBorderText.setTextColor(mBorderColor);
        }
        invalidate();
    }
}
