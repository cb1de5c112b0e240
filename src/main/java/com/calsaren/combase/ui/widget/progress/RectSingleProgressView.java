/*
 * Draws a horizontal progress bar that is centered vertically: a track across the padded width in
 * the unreached color, a reached segment over it whose right edge scales with progress divided by
 * max, and, if enabled, a prefix+percent+suffix label placed inside the right end of the reached
 * segment. Max, progress, colors, bar height and the label settings come from XML attributes, with
 * defaults of 100 and 0 for max and progress. Every onDraw recomputes both rectangles from the
 * current size, padding and progress. Each setter stores its field and then calls invalidate.
 */
package com.calsaren.combase.ui.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.calsaren.combase.R;

import java.text.DecimalFormat;

/**
 * @description: 一个圆角且内部有显示具体数字的progressbar, 进度
 */

public class RectSingleProgressView extends View {
    private int mReachedBarColor;
    private int mTextColor;
    private float mBarHeight;
    private float mMax;
    private float mProgress;
    private boolean mIsCorners;//是否倒圆角
    private boolean mTextVisibility;//是否显示文字


    /**
     * These fields are initialized after super() returns but before the constructor body runs, so
     * they are already set when initAttrs uses them as fallbacks; the text color falls back to the
     * same resource as the unreached color.
     */
    private final int DEFAULT_FINISHED_COLOR = getResources().getColor(R.color.bg_f6);
    private final int DEFAULT_UNFINISHED_COLOR = getResources().getColor(R.color.white);
    private String mSuffix = "%";
    private String mPrefix = "";
    private Paint mPaint;
    private RectF mUnreachedRectF = new RectF(0, 0, 0, 0);
    private RectF mReachedRectF = new RectF(0, 0, 0, 0);
    private int mUnreachedBarColor;

    public RectSingleProgressView(Context context) {
        this(context, null);
    }

    public RectSingleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectSingleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These defaults must be set before initAttrs, which reads them back as the fallbacks for
        // missing attributes.
        mMax = 100;
        mProgress = 0;

        initAttrs(context, attrs);
        initPainters();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RectSinglePro);
        if (attributes != null) {
            // The float fields are cast to int for the fallback, so values read from XML are
            // always whole numbers.
            mMax = attributes.getInteger(R.styleable.RectSinglePro_proMax, (int) mMax);
            mProgress = attributes.getInteger(R.styleable.RectSinglePro_proProgress, (int) mProgress);
            mReachedBarColor = attributes.getColor(R.styleable.RectSinglePro_colorReachedBarBg, DEFAULT_FINISHED_COLOR);
            mUnreachedBarColor = attributes.getColor(R.styleable.RectSinglePro_colorUnReachedBarBg, DEFAULT_UNFINISHED_COLOR);
            mTextColor = attributes.getColor(R.styleable.RectSinglePro_colorProText, DEFAULT_UNFINISHED_COLOR);
            // A missing or empty attribute keeps the current default ("%" for the suffix, "" for
            // the prefix), because the string is read once for the test and once for the value.
            mSuffix = TextUtils.isEmpty(attributes.getString(R.styleable.RectSinglePro_proSuffix)) ? mSuffix : attributes.getString(R.styleable.RectSinglePro_proSuffix);
            mPrefix = TextUtils.isEmpty(attributes.getString(R.styleable.RectSinglePro_proPrefix)) ? mPrefix : attributes.getString(R.styleable.RectSinglePro_proPrefix);
            // The default height is 2dp converted to pixels by dp2px.
            mBarHeight = attributes.getDimension(R.styleable.RectSinglePro_proBarHeight, dp2px(2));
            mTextVisibility = attributes.getBoolean(R.styleable.RectSinglePro_textVisibility, true);
            mIsCorners = attributes.getBoolean(R.styleable.RectSinglePro_proCorners, true);
            attributes.recycle();
        }
    }

    private void initPainters() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both rectangles are rebuilt on every draw, so changes to size, padding or progress take
        // effect without any extra bookkeeping.
        calculateDrawRectFWithoutProgressText();
        mPaint.setColor(mUnreachedBarColor);
        if (mIsCorners) {
            // A corner radius of half the bar height makes both ends fully rounded.
            canvas.drawRoundRect(mUnreachedRectF, mBarHeight / 2, mBarHeight / 2, mPaint);
        } else {
            canvas.drawRect(mUnreachedRectF, mPaint);
        }

        // The reached segment is drawn after the track so that it covers it.
        mPaint.setColor(mReachedBarColor);
        if (mIsCorners) {
            canvas.drawRoundRect(mReachedRectF, mBarHeight / 2, mBarHeight / 2, mPaint);
        } else {
            canvas.drawRect(mReachedRectF, mPaint);
        }

        mPaint.setColor(mTextColor);
        // The text size is 60% of the bar height so that the label fits inside the bar.
        mPaint.setTextSize(mBarHeight * 0.6f);
        // DecimalFormat("#") rounds to a whole number; for example, progress 33.3 of max 100 gives
        // "33", which becomes "33%" with the default prefix and suffix.
        String text = new DecimalFormat("#").format(getProgress() * 100 / getMax());
        text = mPrefix + text + mSuffix;
        float textWidth = mPaint.measureText(text);
        // The label is right-aligned inside the reached segment with a gap of 0.4 × bar height,
        // and its baseline is shifted by half of (descent + ascent) to center it vertically; for
        // example, with right = 100, textWidth = 30 and a 20px bar, x = 100 − 30 − 8 = 62.
        if (mTextVisibility && getProgress() > 0 && mReachedRectF.right > textWidth) {
            canvas.drawText(text, mReachedRectF.right - textWidth - mBarHeight * 0.4f, (int) (getHeight() / 2.0f - ((mPaint.descent() + mPaint.ascent()) / 2.0f)), mPaint);
        }

    }


    /**
     * 无文字部分绘制范围
     */
    private void calculateDrawRectFWithoutProgressText() {

        mReachedRectF.left = getPaddingLeft();
        mReachedRectF.top = getHeight() / 2.0f - mBarHeight / 2.0f;
        // The padded width is scaled by progress/max and then offset by the left padding; for
        // example, width 300, padding 10 on each side, max 100 and progress 25 give 280 / 100 × 25
        // + 10 = 80.
        mReachedRectF.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        mReachedRectF.bottom = (getHeight() / 2.0f + mBarHeight / 2.0f);

        mUnreachedRectF.left = getPaddingLeft();
        mUnreachedRectF.top = getHeight() / 2.0f + -mBarHeight / 2.0f;
        // The track always spans the full padded width and has the same vertical band as the
        // reached segment.
        mUnreachedRectF.right = getWidth() - getPaddingRight();
        mUnreachedRectF.bottom = (getHeight() / 2.0f + mBarHeight / 2.0f);
    }

    /**
     * 设置完成颜色
     *
     * @param color
     */
    public void setReachedBgColor(@ColorInt int color) {
        mReachedBarColor = color;
        invalidate();
    }

    /**
     * 设置是否倒圆角
     *
     * @param isCorners
     */
    public void setCorners(boolean isCorners) {
        this.mIsCorners = isCorners;
        invalidate();
    }

    /**
     * 是否显示文字
     *
     * @param textVisibility
     */
    public void setTextVisibility(boolean textVisibility) {
        this.mTextVisibility = textVisibility;
        invalidate();
    }

    public float getMax() {
        return mMax;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setMax(int max) {

        // Any stored progress is kept as is; only later setProgress calls are clamped against the
        // new max.
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = checkProgress(progress);
        invalidate();
    }

    /**
     * Clamps the value to the range 0..mMax; with max 100, −5 becomes 0, 150 becomes 100 and 40
     * stays 40.
     */
    private float checkProgress(float progress) {

        if (progress < 0) {
            return 0;
        }

        if (progress > mMax) {
            return mMax;
        }

        return progress;
    }

    private int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 2dp at density
        // 2.75 gives 5.5 + 0.5, which becomes 6.
        return (int) (dp * scale + 0.5f);
    }
}
