package com.calsaren.combase.utils.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

/**
 *
 * 设置磁盘缓存
 */
@com.bumptech.glide.annotation.GlideModule
public class AppCustomGlideModule extends AppGlideModule {
    //设置最大容量
    public static final int GLIDE_CACHE_SIZE = 150 * 1000 * 1000;
    public static final String GLIDE_CACHE_DIR = "image_cache";

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The disk cache lives in an image_cache folder under the app's external cache directory,
        // or under the internal cache directory when external storage is unavailable.
        // It is capped at 150 * 1000 * 1000 = 150,000,000 bytes.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        String downloadDirectoryPath = cacheDir.getAbsolutePath() + File.separator + GLIDE_CACHE_DIR;
        //设置磁盘内存
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, GLIDE_CACHE_SIZE));
        super.applyOptions(context, builder);
    }

    /**
     * False means modules declared in the manifest are not loaded; only annotated ones apply.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        //不解析清单中声明的GlideModule
        return false;
    }
}
