/*
 * Starts CommonBaseCameraActivity from an Activity or a Fragment. Every overload ends in
 * openCommonBaseCamera and fills in defaults on the way: the static default class path when none
 * is given, a null bundle, and -1 as the request code meaning no result is wanted.
 * openCommonBaseCamera writes the launch flags into the bundle. It then either starts the camera
 * page plainly with the jump path, or starts it for a result from the given Activity or Fragment.
 */
package com.renvovo.jingchu.camera.config;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity;

/**
 * 描述:跳转拍摄的一些写法-只需要引入library时设置通路path即可调用
 * 或者使用调用api：CameraHelper.openCommonBaseCameraFromActivity(this)即可
 */
public class CameraHelper {
    /**
     * 拍摄完成之后默认跳转的页面路径
     */
    private static String mJumpToPageClassPath = "com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisCropImageActivity";

    /*--------------------------------openCommonBaseCamera----------------------------------------*/
    public static void openCommonBaseCameraFromActivity(Activity activity) {
        // Falls back to the static default class path.
        openCommonBaseCameraFromActivity(activity, mJumpToPageClassPath);
    }

    public static void openCommonBaseCameraForResultFromActivity(Activity activity, int requestCode) {
        // An empty class path is fine here: with a real request code the path is never put into
        // the bundle, and the image comes back to the caller instead.
        openCommonBaseCameraFromActivity(activity, "", requestCode);
    }

    public static void openCommonBaseCameraFromActivity(Activity activity, String jumpToPageClassPath) {
        openCommonBaseCameraFromActivity(activity, jumpToPageClassPath, -1);
    }

    public static void openCommonBaseCameraFromActivity(Activity activity, Bundle bundle, String jumpToPageClassPath) {
        openCommonBaseCameraFromActivity(activity, bundle, jumpToPageClassPath, -1);
    }

    public static void openCommonBaseCameraFromActivity(Activity activity, String jumpToPageClassPath, int requestCode) {
        openCommonBaseCameraFromActivity(activity, null, jumpToPageClassPath, requestCode);
    }

    public static void openCommonBaseCameraFromActivity(Activity activity, Bundle bundle, String jumpToPageClassPath, int requestCode) {
        // Passing a null Fragment makes openCommonBaseCamera call startActivityForResult on the
        // Activity.
        openCommonBaseCamera(activity, null, bundle, jumpToPageClassPath, requestCode);
    }

    public static void openCommonBaseCameraFromFragment(Fragment fragment) {
        openCommonBaseCameraFromFragment(fragment, mJumpToPageClassPath);
    }

    public static void openCommonBaseCameraForResultFromFragment(Fragment fragment, int requestCode) {
        // As with the Activity variant, the empty path goes unused because a result is requested.
        openCommonBaseCameraFromFragment(fragment, "", requestCode);
    }

    public static void openCommonBaseCameraFromFragment(Fragment fragment, String jumpToPageClassPath) {
        openCommonBaseCameraFromFragment(fragment, jumpToPageClassPath, -1);
    }

    public static void openCommonBaseCameraFromFragment(Fragment fragment, String jumpToPageClassPath, int requestCode) {
        openCommonBaseCameraFromFragment(fragment, null, jumpToPageClassPath, requestCode);
    }

    public static void openCommonBaseCameraFromFragment(Fragment fragment, Bundle bundle, String jumpToPageClassPath, int requestCode) {
        openCommonBaseCamera(null, fragment, bundle, jumpToPageClassPath, requestCode);
    }

    /**
     * @param activity            Activity
     * @param fragment            Fragment  -->> 此值可为空,即：活动为Activity活动页面，则此为空；如果活动为fragment活动页面，则此处为必传参数。
     * @param bundle              bundle
     * @param jumpToPageClassPath 此页面路径：exp: com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisCropImageActivity
     * @param requestCode         requestCode  -->> 要求返回值为startActivityForResult时，此值必传。
     */
    public static void openCommonBaseCamera(Activity activity, Fragment fragment, Bundle bundle, String jumpToPageClassPath, int requestCode) {
        // A null bundle is replaced, so callers may pass none. A caller's bundle is written into,
        // so its own extras travel along, but base_param, base_param3 and base_param4 (and
        // base_param0 when no result is wanted) are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Example: requestCode 5 stores true and 5, while -1 stores false and -1. base_param1 and
        // base_param2 are not set here, so the camera page uses its defaults (library crop page
        // on, auto-finish off) unless the caller's bundle holds them.
        bundle.putBoolean("base_param3", requestCode != -1);
        bundle.putInt("base_param4", requestCode);
        bundle.putString("base_param", "拍照诊断");//标题修改
        // With -1 the activity and fragment arguments go unused: the page is started with no
        // caller reference, so no result is delivered.
        if (requestCode == -1) {//不需要返回值的情况
            bundle.putString("base_param0", jumpToPageClassPath);//设置拍摄完成之后要跳转的路径
            ActivityUtils.startActivity(bundle, CommonBaseCameraActivity.class);
        } else {//需要返回值
            // A non-null fragment wins, so the result arrives in that fragment's onActivityResult;
            // otherwise activity must be non-null.
            if (fragment == null) {
                ActivityUtils.startActivityForResult(bundle, activity, CommonBaseCameraActivity.class, requestCode);
            } else {
                ActivityUtils.startActivityForResult(bundle, fragment, CommonBaseCameraActivity.class, requestCode);
            }
        }
    }
}
