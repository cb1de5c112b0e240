/*
 * One Matrix maps bitmap pixels to view pixels: fitting, pinching and dragging all post changes
 * onto it, and both onDraw and clip() draw through it, so a capture equals what is on screen.
 * mScale tracks zoom relative to the fitted size so a pinch can be clamped, while mFitScale holds
 * the bitmap-to-view factor. Fitting waits, through mNeedFit, until the view has a size and a
 * bitmap, and is redone after each new image or size change, which also drops any pan or zoom.
 */
package com.renvovo.jingchu.camera.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A large picture that one finger pans and two fingers zoom (1x to 5x the fitted size). It starts
 * fitted to the view and centred. clip() returns what the view shows, so a frame laid over the
 * view marks the part to cut out of that bitmap.
 */
public class LargeImageView extends View {

    /**
     * Cap on mScale, which is relative to the fitted size: 5 means five times the fitted scale,
     * not five times the bitmap's own pixels.
     */
    private static final float MAX_SCALE = 5f;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Factor that makes the whole bitmap fit, e.g. a 4000x3000 bitmap in a 1000x1000 view gets
     * min(0.25, 0.333) = 0.25.
     */
    private float mFitScale = 1f;
    private float mScale = 1f;
    private boolean mNeedFit = true;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is clamped to [1, MAX_SCALE]; e.g. at mScale 4.5 a pinch factor of
                // 1.2 asks for 5.4, is held to 5, and the matrix is scaled by 5/4.5 ≈ 1.11 around
                // the fingers' focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y is the previous position minus the current one, so it is negated to
                // make the picture follow the finger; panning has no bound, so the picture can be
                // dragged out of view.
                mMatrix.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the bitmap fitted and centred; null shows nothing.
     */
    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mNeedFit = true;
        invalidate();
    }

    private void fitIfNeeded() {
        // Without a bitmap, or before layout when the size is 0, nothing is fitted and mNeedFit
        // stays true, so a later draw tries again.
        if (!mNeedFit || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mNeedFit = false;
        mFitScale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        mScale = 1f;
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        // Centres the scaled bitmap: the 4000x3000 bitmap at 0.25 in a 1000x1000 view is 1000x750,
        // giving offsets 0 and (1000 - 750) / 2 = 125.
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mFitScale) / 2f,
                (getHeight() - mBitmap.getHeight() * mFitScale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes the old fit wrong; the next draw or clip() recomputes it.
        mNeedFit = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While two fingers pinch, the pan detector is skipped so the same motion does not also
        // scroll the picture.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always true, so the view keeps receiving every later event of a gesture that began on
        // it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitIfNeeded();
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }

    /**
     * The picture as the view shows it now, at the view's size, on black where no picture is.
     */
    public Bitmap clip() {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw.
        Bitmap clip = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clip);
        canvas.drawColor(Color.BLACK);
        // Fitting here as well means a clip taken before the first draw still matches what that
        // draw will show.
        fitIfNeeded();
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
        return clip;
    }
}
