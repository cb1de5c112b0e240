/*
 * Wraps AndPermission runtime requests for fixed permission groups, together with checks, a
 * rationale dialog, settings-page launchers and a direct phone call helper. Each request shortcut
 * returns true at once when everything is already granted; otherwise it returns false and hands
 * off to the full requestPermission overload, and the result arrives later through
 * PermissionQuestListener. On API 23 and later, that overload can attach this object as the
 * rationale dialog and routes denials either straight to onDenied or through a second dialog for
 * permanently denied permissions. Below API 23, it reports onGranted at once.
 */
package com.calsaren.combase.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.mumu.dialog.MMAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

/**
 * 6.0及以上的权限管理
 *
 * @name：AndPermissionUtils
 */
public class AndPermissionUtils implements Rationale {

    /**
     * Prefix for every log line written by this class.
     */
    private static final String Tag = AndPermissionUtils.class.getSimpleName();

    /**
     * Shared instance built by getInstance; apart from isShowLog it holds no per-request state.
     */
    private static AndPermissionUtils andPermissionUtil = null;

    /**
     * Gates every LogUtils.d call in this class; nothing here ever changes it.
     */
    private boolean isShowLog = true;

    /**
     * Request code used by startAppSettingPage when the caller passes null.
     */
    public static final int RequestCode = 512;

    /**
     * Requested by requestSplashPermission with no rationale dialog and no always-denied dialog.
     */
    public static final String[] SPLASH_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * A single string is enough because every check and request takes varargs.
     */
    public static final String PHONE_PERMISSIONS = Manifest.permission.CALL_PHONE;

    public static final String[] WRITE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String CAMERA_PERMISSIONS = Manifest.permission.CAMERA;

    /**
     * Storage and camera together, so a single request asks for all three.
     */
    public static final String[] PICTURE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * hasLocationPermission and the location requests need both entries granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Double-checked creation under the class lock.
     */
    public static AndPermissionUtils getInstance() {
        if (null == andPermissionUtil) {
            synchronized (AndPermissionUtils.class) {
                if (null == andPermissionUtil) {
                    andPermissionUtil = new AndPermissionUtils();
                }
            }
        }
        return andPermissionUtil;
    }

    /**
     * 是否有定位权限
     */
    public boolean hasLocationPermission(Activity context) {
        // True only when both coarse and fine location are granted.
        if (hasPermissions(context, LOCATION_PERMISSIONS)) {
            return true;
        }
        return false;
    }

    /**
     * 是否有权限
     */
    public boolean hasPermissions(Activity context, String... permissions) {
        // First asks AndPermission; if that says no, falls back to a direct ContextCompat check of
        // each permission.
        if (AndPermission.hasPermissions(context, permissions)) {
            if (isShowLog) {
                LogUtils.d(Tag + "====> has location permission");
            }
            return true;
        }
        // The fallback only succeeds when every permission is granted.
        if (checkPermissions(context, permissions)) {
            if (isShowLog) {
                LogUtils.d(Tag + "====> has permission");
            }
            return true;
        } else {
            if (isShowLog) {
                LogUtils.d(Tag + "====> no permission");
            }
            return false;
        }
    }

    /**
     * 判断是否有权限
     *
     * @param context     context
     * @param permissions 权限
     * @return true ====> 有权限；false ====>没有权限
     */
    private boolean checkPermissions(Context context, String[] permissions) {
        // Starts true and flips to false on any denial, so an empty array returns true. For
        // example, [coarse granted, fine denied] gives false.
        boolean isCheck = true;
        for (String permission : permissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                isCheck = false;
            }
        }
        return isCheck;
    }

    /**
     * 用户曾经拒绝过这个权限并点击了“不再询问”
     */
    public boolean hasAlwaysDeniedPermission(Activity context, String... permissions) {
        // Checks against the application context rather than the activity passed in.
        if (AndPermission.hasAlwaysDeniedPermission(context.getApplicationContext(), permissions)) {
            if (isShowLog) {
                LogUtils.d(Tag + "====> has always denied permission");
            }
            return true;
        }
        if (isShowLog) {
            LogUtils.d(Tag + "====> has no always denied permission");
        }
        return false;
    }

    /**
     * 申请电话权限
     */
    public boolean requestPhonePermission(Activity context, final PermissionQuestListener listener) {
        // Returns true without calling the listener when the permission is already granted.
        // Otherwise it returns false and the outcome arrives later through the listener. All the
        // request shortcuts below follow this pattern.
        if (AndPermission.hasPermissions(context, PHONE_PERMISSIONS)) {
            return true;
        }
        requestPermission(context, listener, PHONE_PERMISSIONS);
        return false;
    }

    /**
     * 申请开屏的权限权限
     */
    public boolean requestSplashPermission(Activity context, final PermissionQuestListener listener) {
        if (AndPermission.hasPermissions(context, SPLASH_PERMISSIONS)) {
            return true;
        }
        // Both flags are false: no rationale dialog, and denials go straight to onDenied.
        requestPermission(context, false, false, listener, SPLASH_PERMISSIONS);
        return false;
    }

    /**
     * 申请存储权限
     */
    public boolean requestRedAndWritePermission(Activity context, final PermissionQuestListener listener) {
        if (AndPermission.hasPermissions(context, WRITE_PERMISSIONS)) {
            return true;
        }
        requestPermission(context, listener, WRITE_PERMISSIONS);
        return false;
    }

    /**
     * 申请读写相机的权限
     */
    public boolean requestPicturePermission(Activity context, final PermissionQuestListener listener) {
        if (AndPermission.hasPermissions(context, PICTURE_PERMISSIONS)) {
            return true;
        }
        // Goes through the default overload: rationale dialog on, always-denied dialog off.
        requestPermission(context, listener, PICTURE_PERMISSIONS);
        return false;
    }

    /**
     * 申请相机权限
     */
    public boolean requestCameraPermission(Activity context, final PermissionQuestListener listener) {
        if (AndPermission.hasPermissions(context, CAMERA_PERMISSIONS)) {
            return true;
        }
        requestPermission(context, listener, CAMERA_PERMISSIONS);
        return false;
    }

    /**
     * 申请定位权限
     */
    public boolean requestLocationPermission(Activity context, final PermissionQuestListener listener) {
        if (AndPermission.hasPermissions(context, LOCATION_PERMISSIONS)) {
            return true;
        }
        requestPermission(context, listener, LOCATION_PERMISSIONS);
        return false;
    }

    /**
     * 申请定位权限
     *
     * @param context              context
     * @param isShowRationalDialog 是否显示请求弹框
     * @param listener             监听器
     * @return true ==> 有权限，false===>没有权限
     */
    public boolean requestLocationPermission(Activity context, boolean isShowRationalDialog, final PermissionQuestListener listener) {
        if (AndPermission.hasPermissions(context, LOCATION_PERMISSIONS)) {
            return true;
        }
        // The caller chooses whether to show the rationale dialog; denials always go straight to
        // onDenied.
        requestPermission(context, isShowRationalDialog, false, listener, LOCATION_PERMISSIONS);
        return false;
    }


    /**
     * 权限申请
     *
     * @param context  context
     * @param listener 回调
     */
    public void requestPermission(final Activity context, final PermissionQuestListener listener, final String... permissions) {
        // Rationale dialog on, always-denied dialog off.
        requestPermission(context, true, false, listener, permissions);
    }

    /**
     * 权限申请
     *
     * @param context        context
     * @param isJumpSettings 权限被总是拒绝时是否弹框提示
     * @param listener       回调
     * @param permissions    请求的权限
     */
    public void requestPermission(final Activity context, boolean isJumpSettings, final PermissionQuestListener listener, final String... permissions) {
        // Always shows the rationale dialog; the caller only chooses the always-denied handling.
        requestPermission(context, true, isJumpSettings, listener, permissions);
    }

    /**
     * 权限申请
     *
     * @param context              context
     * @param isShowRationalDialog 是否显示请求弹框
     * @param isJumpSettings       权限被总是拒绝时是否弹框提示
     * @param listener             回调
     * @param permissions          请求的权限
     */
    public void requestPermission(final Activity context, boolean isShowRationalDialog, boolean isJumpSettings, final PermissionQuestListener listener, final String... permissions) {
        //在android6.0之前会默认返回true 6.0以后以permission的状态为准
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checked again here, so callers that use this overload directly also get onGranted
            // when nothing needs asking.
            if (AndPermission.hasPermissions(context, permissions)) {
                if (listener != null) {
                    listener.onGranted();
                }
                return;
            }
            // Builds a request for exactly the permissions passed in.
            PermissionRequest runtime = AndPermission.with(context).runtime().permission(permissions);
            if (isShowRationalDialog) {
                // With the rationale set, AndPermission calls showRationale before asking again.
                runtime.rationale(this);
            }
            runtime.onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    if (null != listener) {
                        listener.onGranted();
                    }
                }
            }).onDenied(new Action<List<String>>() {

                @Override
                public void onAction(List<String> data) {
                    // With isJumpSettings false, the denied list goes to onDenied and no dialog
                    // appears.
                    if (!isJumpSettings) {// 不弹框，直接回调拒绝
                        if (null != listener) {
                            listener.onDenied(data);
                        }
                        return;
                    }
                    // Chooses between the dialog for permanently denied permissions and an
                    // immediate onRepeatGranted.
                    if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                        // 这些权限被用户总是拒绝
                        if (isShowLog) {
                            LogUtils.d(Tag + "onAction====> has always denied permission");
                        }
                        // The message text comes from the listener; with no listener it is empty.
                        String denied = "" + (listener != null ? listener.onAlwaysDeniedData() : "");
                        // Cancel reports onDenied with the denied list. 授权 only calls
                        // onRepeatGranted, and what to do next is left to the listener.
                        MMAlertDialog.showDialog(context, "权限申请提示", denied,
                                "取消", "授权", false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (null != listener) {
                                            listener.onDenied(data);
                                        }
                                        dialog.dismiss();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (null != listener) {
                                            listener.onRepeatGranted();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        // The permissions are denied but can still be asked for, so the listener
                        // is told through onRepeatGranted without a dialog.
                        if (isShowLog) {
                            LogUtils.d(Tag + "onAction====> repeat request after rejection");
                        }
                        if (null != listener) {
                            listener.onRepeatGranted();
                        }
                    }
                }
            }).start();
        } else {
            // Below API 23, onGranted is reported without asking.
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    /**
     * With no executor, no dialog is shown.
     */
    @Override
    public void showRationale(final Context context, Object data, final RequestExecutor executor) {
        if (executor == null) {
            return;
        }
        // data is cast to a list of permission names, and transformText turns them into readable
        // text for the message.
        final String permission = "请授权下面的权限\n" + Permission.transformText(context, (List<String>) data);
        if (isShowLog) {
            LogUtils.d(Tag + "showRationale===>" + permission);
        }
        // Cancel stops the pending request and 授权 lets it continue; either button also dismisses
        // the dialog.
        MMAlertDialog.showDialog(context, "权限申请提示", permission,
                "取消", "授权", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * onGranted, onDenied and onRepeatGranted report results, while onAlwaysDeniedData supplies
     * the message for the always-denied dialog.
     */
    public interface PermissionQuestListener {
        /**
         * 允许授权
         */
        void onGranted();

        /**
         * 拒绝授权
         */
        void onDenied(List<String> data);

        /**
         * 再次询问
         */
        void onRepeatGranted();

        /**
         * 不再询问的回调
         */
        String onAlwaysDeniedData();

    }

    /**
     * 启动设置权限页
     */
    public static void startAppSettingPage(Activity context) {
        // Passes null so the default RequestCode is used.
        startAppSettingPage(context, null);
    }

    /**
     * 启动设置权限页
     */
    public static void startAppSettingPage(Fragment fragment) {
        // Fragment variant of the overload above; it also uses the default RequestCode.
        startAppSettingPage(fragment, null);
    }

    /**
     * 启动设置权限页
     *
     * @param requestCode 请求码，为空时使用默认值
     */
    public static void startAppSettingPage(Activity context, Integer requestCode) {
        // A null request code becomes RequestCode (512).
        if (null == requestCode) {
            requestCode = RequestCode;
        }
        AndPermission.with(context).runtime().setting().start(requestCode);
    }

    /**
     * 启动设置权限页
     *
     * @param requestCode 请求码，为空时使用默认值
     */
    public static void startAppSettingPage(Fragment fragment, Integer requestCode) {
        // Same defaulting as the Activity overload.
        if (requestCode == null) {
            requestCode = RequestCode;
        }
        // 用fragment进行处理
        AndPermission.with(fragment).runtime().setting().start(requestCode);
    }

    /**
     * 拨打电话（有拨号权限时直接拨打）
     */
    public static void callPhone(Activity activity, String phoneNum) {
        // ACTION_CALL dials at once rather than opening the dialer. Without CALL_PHONE, the method
        // returns without doing anything.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // phoneNum is appended to the tel: scheme as given, without encoding.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // A failure to start the call is printed and not passed on to the caller.
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到系统设置里面
     */
    public static void startAppSettingActivity(Activity mContext) {
        // Opens the system app-details page for this package by intent action. The fixed request
        // code 200 differs from RequestCode (512), so the two settings launches can be told apart.
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack once
        // left and out of the recent-apps list.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivityForResult(localIntent, 200);
    }


}
