// Stand-in for Sponge's DefaultDrawableGetter (not served by any registry here): loads each <img>
// with Glide, scaled to the text view's width, and redraws the text when it arrives.
package com.github.xiaogegechen.library.expansion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class DefaultDrawableGetter implements Html.ImageGetter {

    private Context mContext;
    private TextView mTarget;

    /** Called by Sponge before rendering: where the images go. */
    public void attach(Context context, TextView target) {
        this.mContext = context;
        this.mTarget = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        final HolderDrawable holder = new HolderDrawable();
        if (mContext == null || mTarget == null) {
            return holder;
        }
        Glide.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int maxWidth = mTarget.getWidth() - mTarget.getPaddingLeft() - mTarget.getPaddingRight();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                Drawable drawable = new BitmapDrawable(mTarget.getResources(), bitmap);
                drawable.setBounds(0, 0, width, height);
                holder.inner = drawable;
                holder.setBounds(0, 0, width, height);
                mTarget.setText(mTarget.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }

    /** Stands in the text for a picture until it has loaded. */
    private static class HolderDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
