package com.calsaren.combase.utils.picture_compressor;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.calsaren.combase.config.AppBaseFileConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes a smaller JPEG of a photo before it is uploaded or handed on.
 */
public class CompressorImageUtils {

    /** The longer side of the compressed picture is at most this many pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface OnCompressorPictureListener {
        /**
         * @param isSuccess  whether a compressed file was written
         * @param imageFile  the compressed file, or null on failure
         */
        void onCompressorListener(boolean isSuccess, File imageFile);
    }

    /**
     * Compresses the picture at the path into AppBaseFileConfig.IMAGE_COMP_SAVE_BASE_URL (the
     * app's cache if that is not set) on a worker thread; the listener is called on the main thread.
     */
    public static void funCompressorPicture(Context context, String path, OnCompressorPictureListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String dir = AppBaseFileConfig.IMAGE_COMP_SAVE_BASE_URL.isEmpty()
                ? context.getCacheDir() + "/comp_image/" : AppBaseFileConfig.IMAGE_COMP_SAVE_BASE_URL;
        new Thread(() -> {
            File result = compress(path, dir);
            main.post(() -> {
                if (listener != null) {
                    listener.onCompressorListener(result != null, result);
                }
            });
        }).start();
    }

    private static File compress(String path, String dir) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (side <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * MAX_SIDE / longer),
                    Math.max(1, bitmap.getHeight() * MAX_SIDE / longer), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(dir, "comp_" + System.currentTimeMillis() + ".jpg");
        if (!FileUtils.createOrExistsFile(out)) {
            return null;
        }
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os) ? out : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * A file path for the picture behind the uri: the path itself for file uris, otherwise (e.g. a
     * FileProvider uri) a copy in the app's cache.
     */
    public static String getUriToPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Context context = Utils.getApp();
        File copy = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
