/*
 * Hosts a web page in an AgentWeb view and bridges it to native phone, camera and picture
 * features. initView reads the Intent extras, asks the subclass for the URL through getLoadUrl,
 * then calls the initAgentWebComplete hook; mAgentWeb stays null until onStartLoadingAgentWeb runs
 * with a non-empty mUrl, and every JS helper passes that field along. Page script calls
 * ComBaseAndroidInterface to close the page, dial a number, take a photo or pick pictures. Each of
 * these passes through permission checks and CommonWatchDialog prompts before it starts. Camera,
 * picker and crop results come back in onActivityResult and go through crop and compress steps to
 * onDeliverTakePhotoPath, which Base64-encodes the image and calls the page's JS method with
 * mType. The class also offers a route-plan dialog, click statistics, and saving a Base64 image
 * into the gallery.
 */
package com.calsaren.combase.base.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.R;
import com.calsaren.combase.config.AppBaseFileConfig;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.dialog.RoutePlanDialog;
import com.calsaren.combase.utils.app_statistics.RxHttpWrapperAppStatisticsUtils;
import com.calsaren.combase.utils.common.Base64Utils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.RoutePlanConfigUtils;
import com.calsaren.combase.utils.common.SnackBarCustomUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.calsaren.combase.utils.picture_compressor.CompressorImageUtils;
import com.calsaren.combase.utils.picture_selector.PictureSelectUtils;
import com.calsaren.combase.utils.view.AgentWebUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * <pre>
 *     desc   : 【base】【基类】
 * </pre>
 */
public abstract class BaseCommonWebViewActivity extends BaseCommonActivity {

    /**
     * 是否需要隐藏状态栏
     */
    protected boolean isFullScreen = true;

    /**
     * 是否显示返回按钮
     */
    protected boolean isShowBack = true;

    /**
     * 是否显示分享按钮
     */
    protected boolean isShowShare = false;

    /**
     * 页面标题
     */
    protected String mTitle = "";

    /**
     * 页面地址
     */
    protected String mUrl = "";

    /**
     * 页面 Type
     */
    protected String mType = "";

    /**
     * 页面 Tag
     */
    protected String mTag = "";

    /**
     * 页面经纬度
     */
    protected String mLatlng = "";

    /**
     * 当前拨打的号码
     */
    private String mPhone = "";

    /**
     * 从相机选择返回的图片地址
     */
    private String mSelectImageUrl = "";

    /**
     * 路线规划dialog弹框
     */
    private RoutePlanDialog building;

    /**
     * 申请权限dialog弹框
     */
    protected CommonWatchDialog.Builder permissionBuilder;
    /**
     * Built only once, on the first showPermissionDialog call, and then reused; later calls change
     * only its type and message through permissionBuilder.
     */
    protected CommonWatchDialog permissionDialog;

    /**
     * 是否裁剪图片(默认需要裁剪图片)
     */
    protected boolean mIsCropPicture = true;

    /**
     * Picture count for the album picker, written by onTakePictureMethod. onActivityResult hands a
     * result back to the page only when this is 1; any other value gets a toast instead.
     */
    protected int mMaxCount = 1;

    /**
     * 加载网页的View
     */
    protected AgentWeb mAgentWeb;
    //-----------------------------加载网页相关参数声明 end------------------------------

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Title bar; shown only when the page is not full screen.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line_view)
    View lineView;
    /**
     * llContent and llNoContent are toggled against each other by onStartLoadingAgentWeb,
     * depending on whether mUrl is empty.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;

    /**
     * Used by showConfirmDialog for the phone-permission prompts; the builder is created lazily
     * and kept, so its listener and type are replaced on each call.
     */
    protected CommonWatchDialog watchDialog;
    protected CommonWatchDialog.Builder builder;
    /**
     * Kept apart from builder, so the call-confirm dialog never shares a listener or type with the
     * permission prompts.
     */
    private CommonWatchDialog.Builder callPhoneBuilder;
    private CommonWatchDialog callPhoneDialog;

    /**
     * The layout must provide every id bound above, plus ivBack and
     * tv_base_common_web_view_no_data for onClickedView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_load_common_web_view;
    }

    @Override
    protected void initView() {
        // super runs before any extras are read or views are touched here.
        super.initView();

        // Full screen defaults to true. The title bar is then hidden and fitsSystemWindows is
        // false, so the content pads for system bars only while the title bar is visible.
        isFullScreen = getIntent().getBooleanExtra("base_param", true);
        isShowBack = getIntent().getBooleanExtra("paramBaseBack", true);
        isShowShare = getIntent().getBooleanExtra("paramBaseShare", false);
        // The title may be null; it is applied below only when it is not empty.
        mTitle = getIntent().getStringExtra("paramBaseTitle");
        mType = getIntent().getStringExtra("paramBaseType");
        mTag = getIntent().getStringExtra("paramBaseTag");
        mLatlng = getIntent().getStringExtra("paramBaseLatlng");

        // Type and tag are normalized from null to "" because mType is passed as the first JS
        // argument in onDeliverTakePhotoPath. mTitle and mLatlng can still be null.
        mType = ObjectUtils.isEmpty(mType) ? "" : mType;
        mTag = ObjectUtils.isEmpty(mTag) ? "" : mTag;

        // getLoadUrl is called only after all extras are read, so a subclass can build its URL
        // from mType, mTag or mLatlng.
        mUrl = getLoadUrl();

        llLayout.setFitsSystemWindows(!isFullScreen);
        if (isFullScreen) {
            llTitle.setVisibility(View.GONE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            if (!ObjectUtils.isEmpty(mTitle)) {
                tvTitle.setText(mTitle);
            }
        }

        // The subclass hook runs last, when the views and mUrl are ready; loading starts there
        // only if it calls onStartLoadingAgentWeb.
        initAgentWebComplete();
    }

    protected abstract void initAgentWebComplete();

    protected abstract String getLoadUrl();

    /**
     * The default clients do nothing beyond their super calls. They are the fallback whenever a
     * caller passes null clients.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * 开始加载App默认的AgentWeb
     */
    protected void onStartLoadingAgentWeb(boolean clearCache) {
        // This overload always shows the progress bar and uses the default clients.
        onStartLoadingAgentWeb(true, clearCache, mWebViewClient, mWebChromeClient);
    }

    protected void onStartLoadingAgentWeb(boolean showProgressBar, boolean clearCache) {
        onStartLoadingAgentWeb(showProgressBar, clearCache, mWebViewClient, mWebChromeClient);
    }

    /**
     * The client parameters shadow the fields of the same name; a null argument is replaced by the
     * field's default client.
     */
    protected void onStartLoadingAgentWeb(boolean showProgressBar, boolean clearCache, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient) {
        if (mWebViewClient == null) {
            mWebViewClient = this.mWebViewClient;
        }
        if (mWebChromeClient == null) {
            mWebChromeClient = this.mWebChromeClient;
        }
        LogUtils.d("load web url is " + mUrl);
        // A null or empty mUrl shows the no-content view and does not create an AgentWeb, so
        // mAgentWeb keeps its earlier value (null on the first call).
        if (!ObjectUtils.isEmpty(mUrl)) {
            llContent.setVisibility(View.VISIBLE);
            llNoContent.setVisibility(View.GONE);
            // With the progress bar on, both indicator arguments are null, which leaves the choice
            // to AgentWebUtils. With it off, a transparent color and a value of 0 are passed.
            mAgentWeb = AgentWebUtils.initBaseAgentWeb(this, mUrl, showProgressBar ? null : Color.TRANSPARENT,
                    showProgressBar ? null : 0, llContent, null, mWebViewClient, mWebChromeClient);
            // Registers ComBaseAndroidInterface so page script can call its @JavascriptInterface
            // methods.
            AgentWebUtils.quickJsCallAndroidMethod(mAgentWeb, new ComBaseAndroidInterface());
        } else {
            llNoContent.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }

        // The cache clearing runs after either branch has finished, and it always clears the disk
        // cache for this activity.
        if (clearCache) {
            AgentWebUtils.clearCache(mAgentWeb);
            AgentWebUtils.clearDiskCache(this);
        }
    }

    /**
     * The back icon first tries to go back in the web history; the activity finishes only when
     * there is no AgentWeb or back() returns false. The no-data text reloads mUrl.
     */
    @OnClick({R.id.ivBack, R.id.tv_base_common_web_view_no_data})
    public void onClickedView(View v) {
        if (v.getId() == R.id.ivBack) {
            if (mAgentWeb == null || !mAgentWeb.back()) {
                finish();
            }
        } else if (v.getId() == R.id.tv_base_common_web_view_no_data) {
            //无网络 refresh 刷新时调用
            onRefreshAgentWeb(mUrl);
        }
    }

    /**
     * 刷新当前 AgentWeb 页面
     *
     * @param url
     */
    public void onRefreshAgentWeb(final String url) {
        // The url may differ from mUrl; AgentWebUtils performs the reload on the current
        // mAgentWeb.
        AgentWebUtils.onRefreshAgentWeb(mAgentWeb, url);
    }

    @Override
    protected void onResume() {
        // The web view is resumed before super.onResume, and in onPause it is paused before
        // super.onPause; both are skipped while no page has been created.
        if (mAgentWeb != null) {
            AgentWebUtils.onResumeAgentWeb(mAgentWeb);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            AgentWebUtils.onPauseAgentWeb(mAgentWeb);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disk and web caches are cleared before the AgentWeb is destroyed, and super.onDestroy
        // runs last.
        AgentWebUtils.clearDiskCache(mContext);
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
        }
        if (mAgentWeb != null) {
            AgentWebUtils.onDestroyAgentWeb(mAgentWeb);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the AgentWeb first, so the back key can walk the web history; only
        // events it does not handle reach the activity.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JS 与 JAVA 互调 定义一个方法，以供JS主动调用
     */
    public class ComBaseAndroidInterface {


        /**
         * 供JS调用：关闭当前页面
         */
        @JavascriptInterface
        public void goToFinishPage() {
            // Closes the hosting activity at the page's request.
            finish();
        }

        /**
         * 供JS调用：拨打电话
         */
        @JavascriptInterface
        public void goToCallPhone(final String phoneNumber) {
            // WebView calls @JavascriptInterface methods on a thread other than the UI thread, so
            // the dialog and permission work is posted through HandlerUtil.runOnUiThread. An empty
            // number shows a snackbar instead.
            if (!ObjectUtils.isEmpty(phoneNumber)) {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestCheckPhonePermission(phoneNumber);
                    }
                });
            } else {
                SnackBarCustomUtils.with(getWindow().getDecorView()).setToastMessage("手机号不能为空~").showAsToast();
            }
        }

        /**
         * 供JS调用：调用系统相机
         */
        @JavascriptInterface
        public void onCallSystemCamera() {
            // When requestCameraPermission returns false, a dialog or permission request has been
            // started instead of the camera, and the page gets no result for this call.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!requestCameraPermission()) {
                        return;
                    }
                    onTakePhotoMethod();
                }
            });
        }

        /**
         * 供JS调用：从相册选择单张图片
         */
        @JavascriptInterface
        public void onCallSystemPictureSingle() {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!requestCameraPermission()) {
                        return;
                    }
                    // The single-picture entry always passes a count of 1, which is the only count
                    // onActivityResult delivers.
                    onTakePictureMethod(1);
                }
            });
        }

        /**
         * 供JS调用：从相册选择多张图片
         */
        @JavascriptInterface
        public void onCallSystemPictureMultiple(int maxCount) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!requestCameraPermission()) {
                        return;
                    }
                    //多张图片上传选择 mMaxCount
                    mMaxCount = maxCount;
                    // onTakePictureMethod writes mMaxCount again. A maxCount of 1 opens the single
                    // picker; any other value opens the multi picker, and its result is answered
                    // with a toast.
                    onTakePictureMethod(mMaxCount);
                }
            });
        }
    }

    /**
     * 刷新该网页（类型1）
     */
    public void onRefreshCurrentWebViewPage() {
        // Calls the page's goToReload function with no arguments.
        quickCallJsMethod("goToReload");
    }

    /**
     * 刷新该网页（类型2）
     */
    public void onRefreshCurrentPartWebViewPage() {
        onRefreshCurrentPartWebViewPage(null);
    }

    /**
     * 刷新该网页（类型2）
     */
    public void onRefreshCurrentPartWebViewPage(String str) {
        // A null or empty str calls goToReloadPart with no arguments; otherwise str is passed as
        // its only argument.
        if (ObjectUtils.isEmpty(str))
            quickCallJsMethod("goToReloadPart");
        else
            quickCallJsMethod("goToReloadPart", str);
    }

    /**
     * 快速调用 Js 方法 【无参数】
     *
     * @param method
     */
    public void quickCallJsMethod(String method) {
        // Both overloads pass the current mAgentWeb to AgentWebUtils, so they depend on a page
        // having been loaded.
        AgentWebUtils.quickCallJsMethod(mAgentWeb, method);
    }

    /**
     * 快速调用 Js 方法 【有参数】
     */
    public void quickCallJsMethod(String method, String... datas) {
        AgentWebUtils.quickCallJsMethod(mAgentWeb, method, datas);
    }

    /**
     * 权限检查 检测拨号权限 CALL_PHONE
     */
    private void requestCheckPhonePermission(final String requestPhone) {
        // The first check uses AndPermissionUtils for CALL_PHONE. If it is missing, a TYPE_2
        // dialog is shown, carrying the number as tempParam, and its confirm button calls
        // requestPhonePermission with that number.
        final boolean hasPermission = AndPermissionUtils.getInstance().hasPermissions(mActivity, "android.permission.CALL_PHONE");
        if (!hasPermission) {
            showConfirmDialog(CommonWatchDialog.DialogType.TYPE_2, "拨打电话功能需要用户开启电话权限,是否去授权?", requestPhone);
        } else {
            requestPhonePermission(requestPhone);
        }
    }

    /**
     * 申请电话权限，已授权则展示拨号弹框
     */
    public void requestPhonePermission(final String requestPhone) {
        // The number is kept in mPhone because the call dialog's title and confirm callback both
        // read this field; each new request overwrites it.
        mPhone = requestPhone;
        // The second check uses PermissionUtils with "PHONE". If granted, the call dialog is
        // shown. If denied, a TYPE_1 dialog appears whose confirm opens the app settings. The
        // rationale handler always asks again.
        if (PermissionUtils.isGranted("PHONE")) {
            showCallPhoneDialog();
        } else {
            PermissionUtils.permission("PHONE").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    showCallPhoneDialog();
                }

                @Override
                public void onDenied() {
                    showConfirmDialog(CommonWatchDialog.DialogType.TYPE_1, "拨打电话需要用户开放电话权限,是否去设置?", requestPhone);
                }
            }).rationale((activity, shouldRequest) -> shouldRequest.again(true)).request();
        }
    }

    /**
     * 显示Dialog
     */
    private void showConfirmDialog(final CommonWatchDialog.DialogType enumType, final String msg, String tempParam) {
        // One builder is reused, but each call builds a new dialog with builder(290) and a new
        // listener, so the listener sees this call's msg.
        if (builder == null) {
            builder = new CommonWatchDialog.Builder(mActivity);
        }
        watchDialog = builder.setIsAutoDismiss(true)
                .setNegativeText("否", getResources().getColor(R.color.text_base_002D36_80))
                .setPositiveText("去设置", getResources().getColor(R.color.text_base_002D36))
                .setOnClickCallBackListener(new CommonWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onConfirm(CommonWatchDialog.DialogType mEnumType, String param) {
                        // The branch follows the type stored with setEnumType, and param is the
                        // tempParam given to this method. For example, TYPE_2 with param "10086"
                        // calls requestPhonePermission("10086").
                        if (mEnumType == CommonWatchDialog.DialogType.TYPE_1) {
                            //展示权限 CALL_PHONE 未开通时方法
                            PermissionUtils.launchAppDetailsSettings();
                        } else if (mEnumType == CommonWatchDialog.DialogType.TYPE_2) {
                            //未开通电话权限，点击【确定】时
                            requestPhonePermission(param);
                        } else if (mEnumType == CommonWatchDialog.DialogType.TYPE_3) {
                            //拨打电话
                            AndPermissionUtils.callPhone(mActivity, msg);
                        }
                    }

                    @Override
                    public void onCancel(CommonWatchDialog.DialogType mEnumType) {
                    }
                })
                .builder(290);

        if (!ObjectUtils.isEmpty(msg)) {
            builder.setMessage(msg, null);
        }
        builder.setEnumType(enumType)
                .setTempParam(tempParam);
        // is Show
        if (watchDialog != null && !watchDialog.isShowing()) {
            watchDialog.show();
        }
    }

    /**
     * 展示拨打电话确认框
     */
    private void showCallPhoneDialog() {
        // The call dialog cannot be cancelled by back or an outside touch and has one button. Its
        // confirm dials mPhone as read at click time.
        if (callPhoneBuilder == null) {
            callPhoneBuilder = new CommonWatchDialog.Builder(mActivity);
        }

        callPhoneDialog = callPhoneBuilder.setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIsAutoDismiss(true)
                .setOneButtonText("确定", getResources().getColor(R.color.color_01B7DE))
                .setOnClickCallBackListener(new CommonWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onConfirm(CommonWatchDialog.DialogType enumType, String param) {
                        //拨打电话
                        AndPermissionUtils.callPhone(mActivity, mPhone);
                    }

                    @Override
                    public void onCancel(CommonWatchDialog.DialogType enumType) {
                    }
                }).builder(289);

        // The dialog title shows the number that will be dialed.
        callPhoneBuilder.setTitle(mPhone, getResources().getColor(R.color.color_002D36));

        if (!callPhoneDialog.isShowing()) {
            callPhoneDialog.show();
        }
    }

    /**
     * 打开路线规划dialog
     */
    public void openRoutePlanDialog(final LatLng latLng, final String dName, final String address) {
        // The route dialog is created once, but the listener is replaced on each call so it
        // captures this call's latLng, dName and address.
        if (building == null) {
            building = new RoutePlanDialog(this);
        }
        building.setRoutePlanCallBackListener(new RoutePlanDialog.RoutePlanCallBackListener() {
            @Override
            public void onRoutePlanCallBack(int type) {
                // Options 1 and 2 dismiss the dialog only when the map-opening call returns true,
                // so the dialog stays open for another choice if that call returns false. Options
                // 3 and 4 always dismiss it.
                switch (type) {
                    case 1:
                        boolean isOpen = RoutePlanConfigUtils.openBaiDuMapToGuide(getApplicationContext(), latLng, dName);
                        if (isOpen && building != null && building.isShowing()) {
                            building.dismiss();
                        }
                        break;
                    case 2:
                        boolean isOpenGd = RoutePlanConfigUtils.openGaoDeMapToGuide(getApplicationContext(), latLng, dName);
                        if (isOpenGd && building != null && building.isShowing()) {
                            building.dismiss();
                        }
                        break;
                    case 3:
                        RoutePlanConfigUtils.openWebBaiDuMapUri(getApplicationContext(), latLng, dName, address);
                        if (building != null && building.isShowing()) {
                            building.dismiss();
                        }
                        break;
                    case 4:
                        RoutePlanConfigUtils.openBrowserToGuide(getApplicationContext(), latLng, dName);
                        if (building != null && building.isShowing()) {
                            building.dismiss();
                        }
                        break;
                }
            }
        });
        if (building != null && !building.isShowing()) {
            building.show();
        }
    }

    //----------------------相机调用 相机权限 相册权限----------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled: the camera capture (4115), the album picker (188) and
        // the UCrop crop. Each path ends in onDeliverTakePhotoPath.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera wrote its photo to mSelectImageUrl, set by onTakePhotoMethod. That file's
            // Uri is cropped when mIsCropPicture is true, otherwise it is compressed directly;
            // cropping returns later under UCrop.REQUEST_CROP.
            case 4115:
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri car_picture_uri = PictureSelectUtils.getUriFromUrl(mActivity, new File(mSelectImageUrl));
                if (mIsCropPicture) {
                    cropPicture(car_picture_uri);
                } else {
                    funCompressorPicture(CompressorImageUtils.getUriToPath(car_picture_uri));
                }
                break;
            case 188:
                //图片选择回调
                if (data == null) return;

                if (resultCode == RESULT_OK) {
                    // Only a single selection is delivered; with mMaxCount not 1 the user gets a
                    // toast and the page gets nothing.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (mMaxCount == 1) {
                        LocalMedia media = selectList.get(0);
                        if (media == null || ObjectUtils.isEmpty(media.getPath())) {
                            return;
                        }
                        // The choice follows the cut and compressed flags. Cut but not compressed
                        // gives getCutPath. Compressed, with or without cut, gives
                        // getCompressPath. Neither gives getPath. For example, cut=true and
                        // compressed=true takes the compressed path.
                        String selectImageUrl;
                        // 1.media.isCut();为true  更新过的图片，可能是裁剪，可能是压缩，也可能裁剪且压缩过,以最终压缩过图路径为准
                        // 2.media.isCompressed();为true 则裁剪且压缩过,以最终压缩过图路径为准
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            selectImageUrl = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            selectImageUrl = media.getCompressPath();
                        } else {
                            // 原图
                            selectImageUrl = media.getPath();
                        }
                        LogUtils.d("selectImageUrl =2=> " + selectImageUrl);
                        // If the chosen path is empty, the user sees a failure toast and the page
                        // is not called.
                        if (ObjectUtils.isEmpty(selectImageUrl)) {
                            ToastUtils.showShort("图片选择失败~");
                        } else {
                            onDeliverTakePhotoPath(selectImageUrl);
                        }
                    } else {
                        ToastUtils.showShort("多张图片选择暂未开通~");
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                //图片裁剪回调
                if (data == null) return;

                // The cropped image is always compressed before it is delivered, even when the
                // photo came from the camera path.
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    //对裁剪后的图片进行压缩
                    funCompressorPicture(CompressorImageUtils.getUriToPath(resultUri));
                }

                break;
        }
    }

    /**
     * 拍照选择返回，调用Js方法
     */
    protected void onDeliverTakePhotoPath(String path) {
        // The default target is the page's setPictureResult function.
        onDeliverTakePhotoPath("setPictureResult", path);
    }

    /**
     * 拍照选择返回，调用Js方法
     */
    protected void onDeliverTakePhotoPath(String JS_METHOD, String path) {
        // Empty paths are ignored. Otherwise the image is encoded to Base64, given a data prefix,
        // and passed to JS_METHOD as (mType, encoded image).
        if (ObjectUtils.isEmpty(path)) return;
        //Android系统将图片转成Base64字符串
        String base64ImageUrl = Base64Utils.imageToBase64(path, true);
        //Android-添加Base64格式前缀
        base64ImageUrl = Base64Utils.getFormatString(base64ImageUrl);
        //返回给Js
        AgentWebUtils.quickCallJsMethod(mAgentWeb, JS_METHOD, mType, base64ImageUrl);
    }

    /**
     * 检查相机权限 获得相机权限和存储权限
     */
    private boolean requestCameraPermission() {
        //检测是否已开通相机和存储权限
        if (!AndPermissionUtils.getInstance().hasPermissions(this, AndPermissionUtils.PICTURE_PERMISSIONS)) {
            //拒绝权限
            if (AppBaseInfoConfig.getIsRejectCameraPermission()) {
                //拒绝，且不在询问
                showPermissionDialog(CommonWatchDialog.DialogType.TYPE_4);
            } else {
                //拒绝，不勾选不在询问，自行进行请求
                showPermissionDialog(CommonWatchDialog.DialogType.TYPE_5);
            }
            // Returns false after showing a dialog. It is TYPE_4, whose confirm opens app settings
            // with request code 512, when the stored reject flag is set; otherwise it is TYPE_5,
            // whose confirm asks for the permission again.
            return false;
        } else {
            //已开通相机和存储权限
            return requestBaseCameraPermission();
        }
    }

    /**
     * 判断调用相机是否要弹窗 <基类调用相机方法>
     */
    protected boolean requestBaseCameraPermission() {
        // When the permission is not granted, the request is started and false is returned at
        // once. The result arrives later, and a grant does not resume the capture, so the page
        // must call again. On denial, the TYPE_4 dialog is shown only when the reject flag is
        // first set; after that, requestCameraPermission shows TYPE_4 directly.
        if (PermissionUtils.isGranted(AndPermissionUtils.PICTURE_PERMISSIONS)) {
            return true;
        } else {
            PermissionUtils.permission(AndPermissionUtils.PICTURE_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    AppBaseInfoConfig.setIsRejectCameraPermission(false);
                }

                @Override
                public void onDenied() {
                    if (!AppBaseInfoConfig.getIsRejectCameraPermission())
                        showPermissionDialog(CommonWatchDialog.DialogType.TYPE_4);
                    AppBaseInfoConfig.setIsRejectCameraPermission(true);
                }
            }).rationale((activity, shouldRequest) -> shouldRequest.again(true)).request();
            return false;
        }
    }

    /**
     * The listener is attached only when the dialog is first built. Its confirm branches on the
     * type set most recently, so one dialog serves both TYPE_4 and TYPE_5.
     */
    protected void showPermissionDialog(final CommonWatchDialog.DialogType enumType) {
        if (permissionBuilder == null) {
            permissionBuilder = new CommonWatchDialog.Builder(mActivity);
        }
        if (permissionDialog == null) {
            permissionDialog = permissionBuilder.setIsAutoDismiss(true)
                    .setNegativeText("取消", getResources().getColor(R.color.text_base_002D36_80))
                    .setPositiveText("去设置", getResources().getColor(R.color.color_002D36))
                    .setOnClickCallBackListener(new CommonWatchDialog.OnClickCallBackListener() {
                        @Override
                        public void onConfirm(CommonWatchDialog.DialogType mEnumType, String param) {
                            //打开应用设置页面
                            if (mEnumType == CommonWatchDialog.DialogType.TYPE_4)
                                AndPermissionUtils.getInstance().startAppSettingPage(BaseCommonWebViewActivity.this, 512);
                                //重新申请相机权限
                            else if (mEnumType == CommonWatchDialog.DialogType.TYPE_5)
                                requestBaseCameraPermission();
                        }

                        @Override
                        public void onCancel(CommonWatchDialog.DialogType mEnumType) {
                        }
                    })
                    .builder(290);
        }

        // The type and message are updated on every call, so the reused dialog matches this
        // request; types other than TYPE_4 and TYPE_5 keep the previous message.
        permissionBuilder.setEnumType(enumType);
        //相机权限和相机权限弹框信息 统一处理
        if (enumType == CommonWatchDialog.DialogType.TYPE_5)
            permissionBuilder.setMessage("上传图片或文件功能需要获取相机权限和存储权限，否则无法正常使用该功能。", null);
        else if (enumType == CommonWatchDialog.DialogType.TYPE_4)
            permissionBuilder.setMessage("请打开手机相机权限和存储权限，否则无法使用上传图片或文件功能。", null);

        // is Show
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 从相机选择图片
     */
    protected void onTakePhotoMethod() {
        // The target path is kept in mSelectImageUrl because the 4115 branch of onActivityResult
        // reads it after the camera returns.
        mSelectImageUrl = AppBaseFileConfig.IMAGE_SAVE_BASE_URL + PictureSelectUtils.getCurrentImageFileUrl();
        //调用系统相机
        PictureSelectUtils.onTakePhoto(this, mSelectImageUrl, 4115);
    }

    /**
     * 从相册选择图片
     */
    protected void onTakePictureMethod(int mMaxCount) {
        // The count is saved in the field because onActivityResult checks it when the picker
        // returns; 1 opens the single picker, any other value opens the multi picker with that
        // cap.
        this.mMaxCount = mMaxCount;
        if (this.mMaxCount == 1) {
            //单张图片选择
            PictureSelectUtils.onPickFromCaptureSingle(this, true, true, true);
        } else {
            //多张图片选择 参数maxCount
            PictureSelectUtils.onPickFromCaptureMultiple(this, mMaxCount, true, true, true);
        }
    }

    /**
     * 裁剪图片
     */
    protected void cropPicture(Uri uri) {
        // Makes sure the crop output directory exists. mkdir creates only the last path level, and
        // its result is not checked.
        File fileTemp = new File(AppBaseFileConfig.IMAGE_COMP_SAVE_BASE_URL);
        if (!fileTemp.exists()) {
            fileTemp.mkdir();
        }
        PictureSelectUtils.onCropPictureActivity(this, uri, fileTemp, PictureSelectUtils.getCurrentCropImageFileUrl(), UCrop.REQUEST_CROP);
    }

    /**
     * 压缩图片
     */
    protected void funCompressorPicture(final String selectImageUrl) {
        // If the compressor returns no file or an empty path, the uncompressed selectImageUrl is
        // delivered instead, so the page receives an image either way.
        CompressorImageUtils.funCompressorPicture(this, selectImageUrl, new CompressorImageUtils.OnCompressorPictureListener() {
            @Override
            public void onCompressorListener(boolean isSimplifyCompressor, File compressorPictureFile) {
                String selectImagePath;
                if (compressorPictureFile != null && !ObjectUtils.isEmpty(compressorPictureFile.getAbsolutePath())) {
                    selectImagePath = compressorPictureFile.getAbsolutePath();
                } else {
                    selectImagePath = selectImageUrl;
                }
                onDeliverTakePhotoPath(selectImagePath);
            }
        });
    }

    //----------------------相机调用 相机权限 相册权限----------------------------------------

    //----------------------触发事件统计----------------------------------------

    /**
     * 触发事件统计
     */
    protected void postAppClickedStatistics(String eventID, String eventName) {
        // Forwards the event id and name to the statistics wrapper with this activity as context.
        RxHttpWrapperAppStatisticsUtils.getInstance().postAppClickedStatistics(this, eventID, eventName);
    }

    //----------------------触发事件统计----------------------------------------

    //----------------------Base64格式下载到本地图片并显示----------------------------------------

    /**
     * 开始加载Base64图片格式下载到本地
     *
     * @param urlString  压缩后的图片地址
     * @param localPhoto 本地SD卡上图片地址
     * @param imageName  图片地址名称
     */
    protected void onLoadBase64ImageUrlToLocalPicture(final String urlString, final String localPhoto, final String imageName) {
        // A loading dialog is shown, then decoding and writing happen on the io thread. Only the
        // text after the first comma is decoded, for example the data part of
        // "data:image/png;base64,xxxx". An exception thrown before the try reaches onError.
        showDialog(false, "");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                //解析base64编码的字符串，将base64字符串转换为二进制数组
                byte[] buffer = Base64.decode(urlString.split(",")[1], Base64.DEFAULT);
                // A failed file write emits "" instead of an error, so onNext reports failure and
                // onComplete still dismisses the loading dialog.
                try {
                    //将二进制数组转化为图片，并且存储到本地磁盘中
                    FileOutputStream out = new FileOutputStream(localPhoto);
                    try {
                        out.write(buffer);
                    } finally {
                        out.close();
                    }
                    // Emits the saved path, which onNext reads as success.
                    e.onNext(localPhoto);
                } catch (Exception exception) {
                    e.onNext("");
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.d("onSubscribe");
                    }

                    @Override
                    public void onNext(String isFlag) {
                        LogUtils.d("onNext : " + isFlag);
                        // A non-empty value means the file was written: the user sees a toast, and
                        // the file is synced to the gallery. An empty value only shows the failure
                        // toast.
                        if (ObjectUtils.isNotEmpty(isFlag)) {
                            showBaseToast("报告图片下载成功~");
                            syncToGallery(localPhoto, imageName);
                        } else {
                            showBaseToast("报告图片下载失败，请稍后再试~");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError : " + e.getMessage());
                        dismissDialog();
                        showBaseToast("报告图片下载失败，请稍后再试~");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("onComplete ");
                        dismissDialog();
                    }
                });
    }

    /**
     * 同步到相册
     */
    protected void syncToGallery(String photo, String name) {
        // Inserts the file into MediaStore and logs a FileNotFoundException instead of throwing,
        // sends a media-scan broadcast for the same path, and then deletes the local file, so the
        // file at photo is gone once this returns.
        try {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), photo, name, null);
        } catch (FileNotFoundException e) {
            LogUtils.d("FileNotFoundException==>" + e.toString());
        }

        //通知媒体库扫描该文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(photo));
        intent.setData(uri);
        sendBroadcast(intent);

        //to delete photo saved locally
        FileUtils.delete(photo);
    }

    //----------------------Base64格式下载到本地图片并显示----------------------------------------
}
