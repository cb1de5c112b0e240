package com.calsaren.combase.utils.common;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class AppBitmapUtils {

    /**
     * Saves the bitmap as a JPEG (PNG when the path ends in .png) at the given path, creating the
     * folders it needs. Returns whether the file was written.
     */
    public static boolean saveBmpToSdcard(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (!FileUtils.createOrExistsFile(file)) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
