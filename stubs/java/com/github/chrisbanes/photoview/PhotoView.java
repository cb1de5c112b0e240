// Stand-in for chrisbanes' PhotoView (com.github.chrisbanes.photoview.PhotoView; no registry serves it here): an
// ImageView the user can pinch to zoom, between the minimum scale and 3x; a double tap goes back to 1x.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAXIMUM_SCALE = 3f;
    private float minimumScale = 1f;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Always back to 1x; the real PhotoView steps through its medium and maximum
                // scales first.
                applyScale(1f);
                return true;
            }
        });
    }

    /**
     * Unchecked here; the real PhotoView throws when the minimum is not below its medium scale.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
        applyScale(scale);
    }

    private void applyScale(float wanted) {
        scale = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, wanted));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
