/*
 * Serializable holder for one crop outcome: a success flag and three image paths (original,
 * scaled, cropped). Being Serializable lets it travel in a Bundle, as CommonBaseCameraActivity
 * does when it puts one under key base_param.
 */
package com.renvovo.jingchu.camera.bean;

import java.io.Serializable;

public class CropCameraResultBean implements Serializable {
    private boolean isSuccess;
    private String originalImageUrl;
    private String scaleImageUrl;
    private String cropImageUrl;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public String getScaleImageUrl() {
        return scaleImageUrl;
    }

    public void setScaleImageUrl(String scaleImageUrl) {
        this.scaleImageUrl = scaleImageUrl;
    }

    public String getCropImageUrl() {
        return cropImageUrl;
    }

    public void setCropImageUrl(String cropImageUrl) {
        this.cropImageUrl = cropImageUrl;
    }

    @Override
    public String toString() {
        // Prints all four fields with the paths in single quotes; a null path prints as 'null'.
        return "CropCameraResultBean{" +
                "isSuccess=" + isSuccess +
                ", originalImageUrl='" + originalImageUrl + '\'' +
                ", scaleImageUrl='" + scaleImageUrl + '\'' +
                ", cropImageUrl='" + cropImageUrl + '\'' +
                '}';
    }
}
