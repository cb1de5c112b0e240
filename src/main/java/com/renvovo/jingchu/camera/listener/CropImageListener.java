/*
 * Callback carrying a crop outcome with its original, scaled and cropped paths.
 */
package com.renvovo.jingchu.camera.listener;

/**
 * 裁剪图片监听
 */
public interface CropImageListener {
    void onCropImageListener(boolean isSuccess, String originalImageUrl, String scaleImageUrl, String cropImageUrl);
}
