/*
 * Animates a scan bar across the view, 6 px per frame, either top to bottom or left to right, and
 * jumps back to the start when it reaches the far edge. onMeasure fixes the frame rectangle; until
 * that has run, onDraw draws nothing. start() resets the offset and triggers a draw. While isStop
 * is false, each draw posts another invalidate 2 ms later, so stop() ends the animation after the
 * current frame.
 */
package com.calsaren.library.photodiagnosis.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.calsaren.combase.utils.common.AppDisplayUtil;
import com.calsaren.library.photodiagnosis.R;

/**
 * Class for自动拍照识别界面扫描动画
 */
public class AutoPhotoDiagnosisScannerView extends View {
    private int mMeasureHeight;
    private int mMeasureWidth;
    private int mDefaultWidth;
    private int mDefaultHeight;
    private Paint maskPaint;
    private Paint linePaint;
    private final int maskColor = Color.parseColor("#60000000");//遮罩颜色
    private final int lineColor = Color.parseColor("#FF0000");//线的颜色
    private Rect frame;
    private Context mContext;
    /**
     * Distance in pixels of the bar from the frame's top or left edge.
     */
    private int lineOffsetCount = 0;
    private boolean isDrawLine = false;
    private boolean isVertical = false;
    private boolean isStop = true;
    /**
     * Thickness of the bar along the scan direction; dp2px converts it on every draw.
     */
    private int scanImageHeight = 10;//动画高度，单位dp

    public void setScanOrientation(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void setScanImageHeightDp(int scanImageHeight) {
        this.scanImageHeight = scanImageHeight;
    }


    public AutoPhotoDiagnosisScannerView(Context context) {
        this(context, null);
    }


    public AutoPhotoDiagnosisScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AutoPhotoDiagnosisScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        this.mContext = context;
        // Defaults are the screen width and 230 dp; they are used unless the parent gives an
        // EXACTLY spec.
        mDefaultWidth = AppDisplayUtil.getMobileWidth(mContext);
        mDefaultHeight = dp2px(230);
    }


    private void initPaint() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY takes the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
        // uses the default. For example, at density 3 the default height is 690 px, so AT_MOST 500
        // gives 500.
        if (widthMode == MeasureSpec.EXACTLY) {
            mMeasureWidth = widthSize;
        } else {
            mMeasureWidth = mDefaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                mMeasureWidth = Math.min(mMeasureWidth, widthSize);
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mMeasureHeight = heightSize;
        } else {
            mMeasureHeight = mDefaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                mMeasureHeight = Math.min(mMeasureHeight, heightSize);
            }
        }

        // Padding is taken off the measured size itself, so the frame starts at 0,0. For example,
        // a height of 690 with 20 px top and bottom padding measures 650.
        mMeasureHeight = mMeasureHeight - getPaddingBottom() - getPaddingTop();
        mMeasureWidth = mMeasureWidth - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(mMeasureWidth, mMeasureHeight);
        frame = new Rect(0, 0, mMeasureWidth + 0, mMeasureHeight);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }

        if (isVertical) {//竖扫描:
            // The bar wraps once the offset passes the frame height minus the bar thickness, and
            // the frame that resets it draws nothing. For example, height 690 with a 10 dp bar at
            // density 3 (30 px) wraps once the offset exceeds 660.
            if (lineOffsetCount > frame.bottom - frame.top - dp2px(scanImageHeight)) {
                lineOffsetCount = 0;
            } else {
                // The offset is advanced before drawing, so the first drawn position is 6, not 0.
                lineOffsetCount += 6;
                if (isDrawLine) {
                    canvas.drawLine(frame.left, frame.top + lineOffsetCount, frame.right, frame.top + lineOffsetCount, linePaint);
                } else {
                    Rect rect = new Rect();
                    rect.left = frame.left;
                    rect.top = frame.top + lineOffsetCount;
                    rect.right = frame.right;
                    rect.bottom = frame.top + dp2px(scanImageHeight) + lineOffsetCount;
                    // A null source rectangle stretches the whole bitmap into the rectangle; the
                    // drawable is fetched from resources on every frame.
                    canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_frame_scan)).getBitmap(), null, rect, linePaint);
                }
            }
        } else {//横扫描:
            // The horizontal scan uses the same wrap rule, measured against the frame width.
            if (lineOffsetCount > frame.right - frame.left - dp2px(scanImageHeight)) {
                lineOffsetCount = 0;
            } else {
                lineOffsetCount += 6;
                if (isDrawLine) {
                    canvas.drawLine(frame.left + lineOffsetCount, frame.top, frame.left + lineOffsetCount, frame.bottom, linePaint);
                } else {
                    Rect rect = new Rect();
                    rect.left = frame.left + lineOffsetCount;
                    rect.top = frame.top;
                    rect.right = frame.left + lineOffsetCount + dp2px(scanImageHeight);
                    rect.bottom = frame.bottom;
                    canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_frame_scan)).getBitmap(), null, rect, linePaint);
                }
            }
        }

        if (!isStop) {
            // Only the frame area is invalidated, 2 ms later, which keeps the animation running
            // until stop() is called.
            postInvalidateDelayed(2L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28.
        return (int) (dp * scale + 0.5f);
    }

    public void stop() {
        isStop = true;
    }

    public void start() {
        isStop = false;
        // Restarting always begins the bar at the frame's top or left edge.
        lineOffsetCount = 0;
        invalidate();
    }
}
