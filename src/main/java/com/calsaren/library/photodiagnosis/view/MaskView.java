/*
 * Covers the whole view with translucent black and cuts out a centred, rounded square hole whose
 * side is 91% of the view width. onSizeChanged computes the hole, onDraw rebuilds the path and
 * erases it, and getFrameRect returns a copy of the hole's bounds.
 */
package com.calsaren.library.photodiagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

    private int maskColor = Color.argb(135, 0, 0, 0);
    private Rect frame = new Rect();
    private Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();


    public MaskView(Context context) {
        super(context);
        init();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The CLEAR erase is drawn on a software layer so that the hole shows what lies beneath
        // the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The border colour is fully transparent, so the stroke is not visible.
        border.setColor(0x00000000);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(5.0F);

        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For example, w 1080 gives a side of 982 and left 49. Top uses the same side, so when h
        // is less than the side, top is negative.
        int width = (int) (w * 0.91F);
        int left = (w - width) / 2;
        int top = (h - width) / 2;
        frame.left = left;
        frame.top = top;
        frame.right = left + width;
        frame.bottom = top + width;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The path is rebuilt from frame on every draw, with 30 px corner radii.
        fillRectRound(frame.left, frame.top, frame.right, frame.bottom, 30, 30);

        canvas.drawColor(maskColor);
        canvas.drawPath(path, border);
        canvas.drawPath(path, eraser);
    }


    private void fillRectRound(float left, float top, float right, float bottom, float rx, float ry) {
        path.reset();
        // mw and mh are the straight edge lengths between corners; each corner is a quadratic
        // curve spanning rx by ry.
        float mw = right - left - 2F * rx;
        float mh = bottom - top - 2F * ry;
        path.moveTo(left, top + ry);
        path.rQuadTo(0.0F, -ry, rx, -ry);
        path.rLineTo(mw, 0.0F);
        path.rQuadTo(rx, 0.0F, rx, ry);
        path.rLineTo(0.0F, mh);
        path.rQuadTo(0.0F, ry, -rx, ry);
        path.rLineTo(-mw, 0.0F);
        path.rQuadTo(-rx, 0.0F, -rx, -ry);
        path.rLineTo(0.0F, -mh);
        path.close();
    }


    public Rect getFrameRect() {
        // Returns a copy, so callers cannot change the hole.
        return new Rect(frame);
    }

}
