/*
 * Supplies the picture selector with Glide-backed loaders for full images, previews, folder
 * covers, GIFs and grid thumbnails, shared through one lazily created instance. Both preview
 * loaders decode a bitmap, ask MediaUtils.isLongImg whether its proportions make it a long image,
 * and then show exactly one of two views: a SubsamplingScaleImageView set up for zoom and pan, or
 * the plain ImageView. Only the callback variant reports when loading starts and ends. Thumbnails
 * are decoded at fixed override sizes with a placeholder, and folder covers also get rounded
 * corners.
 */
package com.calsaren.combase.utils.picture_selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.calsaren.combase.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器的GLIDE加载引擎
 */
public class PictureSelectGlideEngine implements ImageEngine {
    /**
     * Set once by createGlideEngine and reused afterwards.
     */
    private static PictureSelectGlideEngine instance;

    /**
     * Glide加载图片
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Cross-fade is enabled so the new drawable fades in over whatever the view showed before.
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                .into(imageView);
    }

    /**
     * Glide加载图片
     *
     * @param context       上下文
     * @param url           图片地址
     * @param imageView
     * @param longImageView
     * @param callback
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // GlideCacheEngine 可以自实现缓存，这里用Glide自带缓存功能
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    // Loading start shows the caller's spinner; failure and success both hide it,
                    // so a finished load never leaves it showing. A null callback is allowed
                    // throughout.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            // Width and height decide the view: a long image goes to the
                            // subsampling view and the normal view is hidden, otherwise the
                            // reverse.
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (eqLongImage) {
                                // 使用SubsamplingScaleImageView加载超大图
                                longImageView.setQuickScaleEnabled(true);  // 快速放大/缩小
                                longImageView.setZoomEnabled(true);        // 拖动和缩放
                                longImageView.setPanEnabled(true);         // 平移
                                longImageView.setDoubleTapZoomDuration(100);   // 双击放大/缩小的间隔
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);   // 最小缩放类型
                                longImageView.setDoubleTapZoomDpi(2);   // 调整双击缩放的分辨率
                                // Initial view state: scale 0, centre point (0,0), no rotation.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通大图
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });

    }


    /**
     * 加载长图
     *
     * @param context
     * @param url
     * @param imageView
     * @param longImageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {

        // GlideCacheEngine 可以自实现缓存，这里用Glide自带缓存功能
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Same long-image routing as the callback variant, but with no loading
                        // feedback.
                        if (resource != null) {
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (eqLongImage) {
                                // 使用SubsamplingScaleImageView加载超大图
                                longImageView.setQuickScaleEnabled(true);  // 快速放大/缩小
                                longImageView.setZoomEnabled(true);        // 拖动和缩放
                                longImageView.setPanEnabled(true);         // 平移
                                longImageView.setDoubleTapZoomDuration(100);   // 双击放大/缩小的间隔
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);   // 最小缩放类型
                                longImageView.setDoubleTapZoomDpi(2);   // 调整双击缩放的分辨率
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通大图
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * Glide加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers use a 180x180 override, center crop and a placeholder while loading.
        RequestOptions override = new RequestOptions()
                .override(180, 180);/* 设置重写尺寸，可以根据需要进行调整*/
                override.centerCrop();
                // sizeMultiplier scales the requested size, so with the 180x180 override the
                // bitmap is decoded at about 90x90.
                override.sizeMultiplier(0.5f); /* 设置缩略图倍数，可以根据需要进行调整*/
                override.placeholder(R.drawable.picture_image_placeholder);/* 设置占位符资源，可以根据需要进行调整*/
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(override)
                .into(new BitmapImageViewTarget(imageView) {
            // The decoded bitmap is wrapped in a RoundedBitmapDrawable so corners are rounded
            // without a Glide transformation.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius is in pixels, so the rounding looks smaller on denser screens.
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Glide加载gif动图
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode an animated GifDrawable instead of a still bitmap.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails use a 200x200 override with center crop and a placeholder, and
        // cross-fade in like loadImage; unlike loadFolderImage there is no size multiplier or
        // rounding.
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        RequestOptions override = new RequestOptions()
                .override(200, 200);/* 设置重写尺寸，可以根据需要进行调整*/
        override.centerCrop();
        override.placeholder(R.drawable.picture_image_placeholder);/* 设置占位符资源，可以根据需要进行调整*/
        Glide.with(context)
                .load(url)
                .apply(override)
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                .into(imageView);
    }

    /**
     * 私有构造函数
     */
    private PictureSelectGlideEngine() {
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the inner
     * check stops two threads that both saw null from each building an engine.
     */
    public static PictureSelectGlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (PictureSelectGlideEngine.class) {
                if (instance == null) {
                    instance = new PictureSelectGlideEngine();
                }
            }
        }
        return instance;
    }

}
