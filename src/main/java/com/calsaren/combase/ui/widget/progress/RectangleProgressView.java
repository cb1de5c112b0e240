/*
 * Draws a rectangular progress bar in three layers: an outer frame over the whole measured area,
 * an inner background inset by 2px, and a fill inset by 3px whose width scales with
 * currentCount/maxCount. Up to half progress the fill is the start color, or transparent at zero;
 * above half it is a linear gradient from the start color to the end color. onMeasure stores the
 * size in mWidth/mHeight, and onDraw uses those fields, so drawing depends on measurement having
 * run first. The colors and maxCount are read from XML only when attrs are present.
 */
package com.calsaren.combase.ui.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.calsaren.combase.R;

/**
 * @description: 直角、方条有进度颜色显示的进度控件
 */
public class RectangleProgressView extends View {
    private Context mContext;
    private int mWidth, mHeight;
    private Paint mPaint;

    private int innerBgColor = 0xFFF2F2F2;//框内背景色
    private int outFrameColor = 0xFFFFFFFF;//外边框的颜色

    private float maxCount;//最大进度值
    private float currentCount;//当前进度

    public RectangleProgressView(Context context) {
        this(context, null);
    }

    public RectangleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;

        // Without attrs, the colors keep their field defaults and maxCount stays 0, so the bar
        // draws empty until setMaxCount is called.
        if (attrs == null) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RectangleProgress);
        if (attributes != null) {
            maxCount = attributes.getFloat(R.styleable.RectangleProgress_maxCount, 100);
            final int startColor = attributes.getColor(R.styleable.RectangleProgress_startColor, 0xFF00B8DE);
            final int endColor = attributes.getColor(R.styleable.RectangleProgress_endColor, 0xFF80FFE0);
            innerBgColor = attributes.getColor(R.styleable.RectangleProgress_innerBgColor, innerBgColor);
            outFrameColor = attributes.getColor(R.styleable.RectangleProgress_outFrameColor, outFrameColor);

            // SECTION_COLORS is per instance, so each view draws with its own inflated
            // colors.
            SECTION_COLORS[0] = startColor;
            SECTION_COLORS[1] = endColor;

            attributes.recycle();
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this array already exists
     * when initView writes the XML colors into it.
     */
    private final int[] SECTION_COLORS = {0xFF00B8DE, 0xFF80FFE0};

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is created on each draw, so a shader set during the previous draw does not
        // carry over to the frame and background layers.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        //画外边框
        mPaint.setColor(outFrameColor);
        RectF outFrameRectF = new RectF(0, 0, mWidth, mHeight);// 设置个新的长方形，扫描测量
        canvas.drawRect(outFrameRectF, mPaint);

        //画填充内层
        mPaint.setColor(innerBgColor);
        // The 2px inset leaves a 2px band of the frame color showing around the inner background.
        RectF innerBgRectF = new RectF(2, 2, mWidth - 2, mHeight - 2);//设置个新的长方形
        canvas.drawRect(innerBgRectF, mPaint);

        // setCurrentCount caps currentCount at maxCount, so section normally ends at 1; a max of 0
        // (none set) draws an empty bar.
        float section = maxCount > 0 ? Math.min((float) currentCount / (float) maxCount, 1f) : 0;
        // The fill starts at x = 3 and ends at (mWidth − 3) × section; for example, width 200 at
        // section 0.5 ends at 98.5.
        RectF stepRectF = new RectF(3, 3, (mWidth - 3) * section, mHeight - 3);//设置个新的长方形
        if (section <= 0.5f) {
            if (section != 0) {
                mPaint.setColor(SECTION_COLORS[0]);
            } else {
                mPaint.setColor(Color.TRANSPARENT);
            }
        } else {
            // Because section is capped at 1 above, sectionSize is 2 here, so both colors are
            // copied; the fractions array is never passed on, and the null positions spread the
            // two colors evenly.
            int sectionSize = section <= 1 ? 2 : 3;
            int[] colors = new int[sectionSize];
            System.arraycopy(SECTION_COLORS, 0, colors, 0, sectionSize);
            final float fractions[] = new float[colors.length];
            if (sectionSize == 2) {
                fractions[0] = 0f;
                fractions[1] = 1 - fractions[0];
            }
            fractions[fractions.length - 1] = 1f;

            // The gradient spans only the filled part, so the end color always falls at the
            // current end of the fill.
            LinearGradient mLinearGradient = new LinearGradient(3, 3, (mWidth - 3) * section, mHeight - 3, colors, null, Shader.TileMode.MIRROR);//镜像平铺
            mPaint.setShader(mLinearGradient);
        }
        canvas.drawRect(stepRectF, mPaint);
    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds away from zero; for example, 15dp at density 1.5 gives 22.5 + 0.5, which becomes
        // 23.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    public void setMaxCount(float maxCount) {
        // This setter does not invalidate, so the new max is shown at the next redraw, for example
        // after setCurrentCount.
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // The cap uses the maxCount in effect at the time of the call, so the max should be set
        // before the progress.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width takes the spec size for EXACTLY and AT_MOST and is 0 for UNSPECIFIED; height is
        // 15dp unless the spec is EXACTLY.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
