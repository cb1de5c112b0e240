/*
 * A TextView whose text is painted with a two-colour linear gradient, either horizontal or
 * vertical. setTextGradientColor stores the colours and direction, flags a refresh and requests
 * layout. onLayout then reads the current size, and drawTextView puts a LinearGradient shader on
 * the text Paint. Until colours are set, both are 0, which is transparent.
 */
package com.calsaren.combase.utils.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @Note 渐变色 的TextView
 */
public class GradientColorTextView extends AppCompatTextView {
    private int startColor = 0;// 渐变色开始颜色值
    private int endColor = 0;// 渐变色结束颜色值
    private boolean refreshLayout = false;// 是否需要重新布局
    private float width = 0;// 控件宽度
    private float height = 0;// 控件高度
    private Paint paint;
    private boolean isHorizontal;//是否水平渐变，否，则垂直渐变

    public GradientColorTextView(Context context) {
        super(context);
        // The shader is set on the view's own text paint, so it changes how the text itself is
        // drawn.
        paint = getPaint();
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 每次重新更新布局了，则需要重新更新高度和宽度
        if (changed || refreshLayout) {
            width = getWidth();
            height = getHeight();
            drawTextView();
        }
    }

    private void drawTextView() {
        if (isHorizontal) {//水平渐变
            // The gradient spans 0 to width across, or 0 to height down; REPEAT only affects
            // pixels beyond those bounds.
            paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.REPEAT));
        } else {//垂直渐变
            paint.setShader(new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.REPEAT));
        }
        refreshLayout = false;
    }

    /**
     * @param startColor   开始渐变色
     * @param endColor     结束渐变色
     * @param isHorizontal 是否水平渐变，否，则垂直渐变;
     * @Note 通过代码改变渐变色
     */
    public void setTextGradientColor(int startColor, int endColor, boolean isHorizontal) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.isHorizontal = isHorizontal;
        refreshLayout = true;
        // requestLayout rather than invalidate, so that onLayout runs and sees the flag.
        requestLayout();
    }

}
