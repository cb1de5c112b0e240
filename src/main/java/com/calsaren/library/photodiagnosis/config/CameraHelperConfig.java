/*
 * Opens the shared camera screen through CameraHelper with a bundle holding two boolean flags,
 * both false, and the class name of the activity that handles cropping. The one-argument overload
 * passes this library's own crop activity.
 */
package com.calsaren.library.photodiagnosis.config;

import android.app.Activity;
import android.os.Bundle;

import com.renvovo.jingchu.camera.config.CameraHelper;

/**
 * Describe: 拍照辅助类
 */
public class CameraHelperConfig extends CameraHelper {

    public static void openCameraFromActivity(Activity activity) {
        CameraHelperConfig.openCameraFromActivity(activity,"com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisCropImageActivity");
    }

    /**
     * Callers that need a different crop screen pass its fully qualified class name as a string.
     */
    public static void openCameraFromActivity(Activity activity,String cropActivityClass) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("base_param1", false);
        bundle.putBoolean("base_param2", false);
        /* 统一的跳转 */
        CameraHelper.openCommonBaseCameraFromActivity(activity, bundle, cropActivityClass);
    }
}
