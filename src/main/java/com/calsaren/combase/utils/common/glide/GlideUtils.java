package com.calsaren.combase.utils.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsaren.combase.R;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 封装加载图片的方法
 */
public class GlideUtils {

    /**
     * glide 获取视频第4*1000ms的帧
     *
     * @param context   上下文
     * @param videoPath 视频路径
     * @param imageView ImageView
     */
    public static void loadCoverImage(Context context, String videoPath, ImageView imageView) {
        // The scale type is set before loading so the placeholder and error image fill the view
        // the same way as the cropped frame.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // setDefaultRequestOptions replaces the defaults of the manager for this context. Later
        // loads through it also get this frame and crop unless they set their own. frame is in
        // microseconds: 4 * 1000 * 1000 = 4,000,000, the frame at 4 s.
        Glide.with(context).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(4 * 1000 * 1000)
                        .centerCrop()
                        .error(R.mipmap.default_pic)
                        .placeholder(R.mipmap.default_pic))
                .load(videoPath)
                .into(imageView);
    }

    /**
     * glide 加载视频首帧
     *
     * @param context   上下文
     * @param videoPath 视频路径
     * @param imageView ImageView
     */
    public static void loadFirstCoverImage(Context context, String videoPath, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame(1L) is 1 microsecond, the frame nearest the start. Like loadCoverImage, it also
        // replaces the manager's defaults.
        Glide.with(context).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(1L)
                        .centerCrop()
                        .error(R.mipmap.default_pic)
                        .placeholder(R.mipmap.default_pic))
                .load(videoPath)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context      上下文
     * @param url          图片url
     * @param defaultImage 默认图片
     * @param errorImage   加载失败时的图片
     */
    public static void loadImage(Context context, String url, ImageView imageView, Integer defaultImage, Integer errorImage) {
        // 创建新的RequestOptions
        RequestOptions requestOptions = new RequestOptions();
        // A new RequestOptions changes in place, so the returned value need not be kept. A null
        // image leaves the option unset, so no placeholder or error image is shown.
        if (defaultImage != null) {
            // 设置占位的图片
            requestOptions.placeholder(defaultImage);
        }
        if (errorImage != null) {
            // 设置加载失败的图片
            requestOptions.error(errorImage);
        }
        loadBaseComImage(context, url, imageView, null, requestOptions);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片url
     * @param thumbnail 放入大图加载之前的缓存图片的比例大小，0~1，数值越大，图片越大
     */
    public static void loadImage(Context context, String url, ImageView imageView, Float thumbnail) {
        // 创建新的RequestOptions
        RequestOptions requestOptions = new RequestOptions();
        // 设置占位的图片
        requestOptions.placeholder(R.mipmap.default_pic);
        // 设置加载失败的图片
        requestOptions.error(R.mipmap.default_pic);
        loadBaseComImage(context, url, imageView, thumbnail, requestOptions);
    }

    /**
     * 加载图片
     *
     * @param context         上下文
     * @param url             图片url
     * @param requestListener glide异步加载图片监听
     */
    public static void loadImage(Context context, String url, ImageView imageView, RequestListener requestListener) {
        // 创建新的RequestOptions
        RequestOptions requestOptions = new RequestOptions();
        // 设置占位的图片
        requestOptions.placeholder(R.mipmap.default_pic);
        // 设置加载失败的图片
        requestOptions.error(R.mipmap.default_pic);
        loadBaseComImage(context, url, imageView, null, requestOptions, requestListener);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url     图片url
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // 创建新的RequestOptions
        RequestOptions requestOptions = new RequestOptions();
        // 设置占位的图片
        requestOptions.placeholder(R.mipmap.default_pic);
        // 设置加载失败的图片
        requestOptions.error(R.mipmap.default_pic);
        loadBaseComImage(context, url, imageView, null, requestOptions);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url     图片url
     */
    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        loadBaseComImage(context, url, imageView, null, requestOptions);
    }

    /**
     * 硬盘缓存加载图片
     *
     * @param context    上下文
     * @param url        图片url
     * @param imageView ImageView
     */
    private static void loadCacheImage(Context context, String url, ImageView imageView) {
        // Caches both the source and the resized image on disk and skips memory.
        loadBaseCacheImage(context, url, imageView, true, true);
    }

    /**
     * 硬盘缓存加载图片
     *
     * @param context            上下文
     * @param url                图片url
     * @param imageView         ImageView
     * @param isSkipMemoryCache 是否跳过内存缓存
     */
    private static void loadCacheImage(Context context, String url, ImageView imageView, boolean isSkipMemoryCache) {
        // The disk cache is off because isCacheAll is false, so only the memory cache is used,
        // unless it is skipped.
        loadBaseCacheImage(context, url, imageView, isSkipMemoryCache, false);
    }

    /**
     * by定义占位图/错误图
     *
     * @param context            上下文
     * @param url                图片url
     * @param imageView         ImageView
     * @param isSkipMemoryCache 是否跳过内存缓存
     */
    private static void loadBaseCacheImage(Context context, String url, ImageView imageView,
                                           boolean isSkipMemoryCache, boolean isCacheAll) {
        // 创建新的RequestOptions
        RequestOptions requestOptions = new RequestOptions();
        // 设置占位的图片
        requestOptions.placeholder(R.mipmap.default_pic);
        // 设置加载失败的图片
        requestOptions.error(R.mipmap.default_pic);
        // 是否跳过内存缓存
        requestOptions.skipMemoryCache(isSkipMemoryCache);
        // 只缓存全尺寸/只缓存降低后的尺寸/都不缓存/既缓存全尺寸又缓存降低后的尺寸
        if (!isCacheAll) {
            // NONE writes nothing to disk; ALL stores both the source data and the transformed
            // result.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        loadBaseComImage(context, url, imageView, null, requestOptions);
    }

    /**
     * by定义占位图/错误图
     *
     * @param context        上下文
     * @param url            图片url
     * @param imageView      ImageView
     * @param thumbnail      放入大图加载之前的缓存图片的比例大小，0~1，数值越大，图片越大
     * @param requestOptions RequestOptions
     */
    private static void loadBaseComImage(Context context, String url, ImageView imageView, Float thumbnail,
                                         RequestOptions requestOptions) {
        // The application context binds the request to the app's lifecycle, so it is not paused or
        // cleared when an activity stops. A null thumbnail becomes 1f, a thumbnail at full size.
        // Any exception is only logged, and no load starts.
        try {
            Glide.with(context.getApplicationContext())
                    // 确定图源
                    .load(url)
                    // 设置加载图片属性
                    .apply(requestOptions)
                    // 放入大图加载之前的缓存图片的比例大小，0~1，数值越大，图片越大
                    .thumbnail(thumbnail == null ? 1f : thumbnail)
                    // 确定主目标控件
                    .into(imageView);
        } catch (Exception e) {
            LogUtils.e("loadBaseComImage exception is " + e.toString());
        }
    }

    /**
     * glide在线图片加载
     *
     * @param context         上下文
     * @param url             图片地址
     * @param imageView      ImageView
     * @param thumbnail      放入大图加载之前的缓存图片的比例大小，0~1，数值越大，图片越大
     * @param requestOptions RequestOptions
     * @param requestListener glide异步加载图片监听
     */
    private static void loadBaseComImage(Context context, String url, ImageView imageView, Float thumbnail,
                                         RequestOptions requestOptions, RequestListener requestListener) {
        // Same as the overload above, plus the listener; addListener appends, so a null listener
        // adds nothing.
        try {
            Glide.with(context.getApplicationContext())
                    // 确定图源
                    .load(url)
                    // 加载的监听器
                    .addListener(requestListener)
                    // 设置加载图片属性
                    .apply(requestOptions)
                    // 放入大图加载之前的缓存图片的比例大小，0~1，数值越大，图片越大
                    .thumbnail(thumbnail == null ? 1f : thumbnail)
                    // 确定主目标控件
                    .into(imageView);
        } catch (Exception e) {
            LogUtils.e("loadBaseComImage exception is " + e.toString());
        }
    }

    /**
     * by定义占位图/错误图
     *
     * @param context       上下文
     * @param url           图片url
     * @param imageView     ImageView
     * @param corner    圆角大小（角的大小(单位是像素)）；如果值为null则转成圆形图片
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, Float corner) {
        // 创建新的RequestOptions
        RequestOptions requestOptions = new RequestOptions();
        // 设置占位的图片
        requestOptions.placeholder(R.mipmap.default_pic);
        // 设置加载失败的图片
        requestOptions.error(R.mipmap.default_pic);
        // 设置图片加载分辨率 宽/高
        requestOptions.override(150, 150);
        // 设置圆图片
        if (corner == null) {
            requestOptions.circleCrop();
        }
        // circleCrop runs on the 150x150 load only when corner is null; the target then rounds the
        // result using corner.
        loadCommonCornerImage(context, url, imageView, corner, requestOptions);
    }

    /**
     * glide加载圆角/圆形图片
     *
     * @param context         上下文
     * @param imgUrl          图片地址
     * @param imageView      ImageView
     * @param corner         圆角大小；如果值为null则转成圆形图片
     * @param requestOptions RequestOptions
     */
    public static void loadCommonCornerImage(Context context, String imgUrl, ImageView imageView,
                                             final Float corner,
                                             RequestOptions requestOptions) {
        try {
            // Uses Glide.with(context), so the load follows that context's lifecycle. The target
            // is bound to the view, so a new load on the view cancels the previous one.
            Glide.with(context).asBitmap().load(imgUrl).apply(requestOptions).into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A null corner gives a round bitmap; otherwise corners are rounded by that
                    // many pixels.
                    if (corner == null) {
                        imageView.setImageBitmap(ImageUtils.toRound(resource));
                    } else {
                        imageView.setImageBitmap(ImageUtils.toRoundCorner(resource, corner));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e("loadCommonCornerImage exception is " + e.toString());
        }
    }

    /**
     * glide加载高斯模糊图片
     *
     * @param context    上下文
     * @param url        图片地址
     * @param imageView ImageView
     * @param isBlur     是否为模糊图
     */
    public static void loadCommonImageBlur(Context context, String url, ImageView imageView, boolean isBlur) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            // 设置占位的图片
            requestOptions.placeholder(R.mipmap.default_pic);
            // 设置加载失败的图片
            requestOptions.error(R.mipmap.default_pic);
            // 设置图片加载分辨率 宽/高
            requestOptions.override(200, 200);
            // 设置圆图片
            requestOptions.circleCrop();
            // Loads a 200x200 circle-cropped bitmap, so the blur works on that size.
            Glide.with(context).asBitmap().load(url).apply(requestOptions).into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // When isBlur is false, the loaded bitmap is set on the view as is.
                    if (isBlur) {
                        imageView.setImageBitmap(ImageUtils.toRound(ImageUtils.fastBlur(resource, 0.3f, 4f)));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e("loadCommonImageBlur exception is " + e.toString());
        }
    }

    /**
     * 清除内存缓存
     *
     * @param context 上下文
     */
    public static void clearMemoryCache(Context context) {
        // Glide requires clearMemory to run on the main thread.
        GlideApp.get(context).clearMemory();
    }

    /**
     * 清除文件缓存
     *
     * @param context 上下文
     */
    public static void clearFileCache(final Context context) {
        // clearDiskCache must run off the main thread, so each call starts a new thread. The
        // method returns before the cache is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        }).start();
    }
}
