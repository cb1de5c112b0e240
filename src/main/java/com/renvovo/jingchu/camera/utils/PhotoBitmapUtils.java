package com.renvovo.jingchu.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.blankj.utilcode.util.LogUtils;
import com.calsaren.combase.config.AppBaseFileConfig;
import com.calsaren.combase.utils.picture_selector.PictureSelectUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos as the camera or the album hand them over: a JPEG whose EXIF orientation says how it must
 * be turned to stand upright.
 */
public class PhotoBitmapUtils {

    /**
     * Turns the photo upright. A photo that needs no turn, or that cannot be read or written, keeps
     * its own path; a turned one is written as a new JPEG in the image folder and that path is
     * returned.
     */
    public static String amendRotatePhoto(String originalPath, Context context) {
        int degree = readPictureDegree(originalPath);
        if (degree == 0) {
            return originalPath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
        if (bitmap == null) {
            return originalPath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String rotatedPath = AppBaseFileConfig.IMAGE_SAVE_BASE_URL + PictureSelectUtils.getCurrentDiagnosisImageFileUrl();
        try (FileOutputStream out = new FileOutputStream(rotatedPath)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e("amendRotatePhoto ==> " + e);
            return originalPath;
        }
        return rotatedPath;
    }

    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
