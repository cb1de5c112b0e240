/*
 * Holds BusUtils tag names; TAG_BASE_CAMERA equals the tag CommonBaseCameraActivity subscribes on.
 */
package com.renvovo.jingchu.camera.config;

/**
 * 描述:BusUtil
 */
public class AppBaseCameraBusUtilConfig {
    public static final String TAG_BASE_CAMERA = "TagBaseCamera";
    public static final String TAG_BASE_CAMERA_CROP = "TagBaseCameraCrop";
}
