/*
 * Shows a live camera preview with capture, album pick, help and tap-to-focus controls, and turns
 * each chosen image into a file path for the next step. Intent extras read in initView decide the
 * title, the class to jump to, whether the library crop page is used, whether to auto-finish and
 * whether to return a result. Captured bytes are written to the image folder on a worker thread,
 * while album picks and uCrop results arrive in onActivityResult; all three end in onNextStep. A
 * BusUtils subscription on tag TagBaseCamera lets other pages close this one or hand it a
 * CropCameraResultBean to return.
 */
package com.renvovo.jingchu.camera.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.config.AppBaseFileConfig;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.picture_compressor.CompressorImageUtils;
import com.calsaren.combase.utils.picture_selector.PictureSelectUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.R2;
import com.renvovo.jingchu.camera.bean.CropCameraResultBean;
import com.renvovo.jingchu.camera.utils.PhotoBitmapUtils;
import com.renvovo.jingchu.camera.view.camera.CommonCameraPreview;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 描述:BaseCamera-时描述
 */
public class CommonBaseCameraActivity extends BaseCommonActivity {

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.iv_right_common_default)
    ImageView ivRightDefault;

    @BindView(R2.id.iv_common_base_camera_preview_frame)
    ImageView ivCropImageView;
    @BindView(R2.id.ccp_common_base_camera_preview)
    CommonCameraPreview commonCameraPreview;
    private CommonBaseCameraHelpDialog mHelpDialog;

    /**
     * Read only in initView to choose the frame overlay; false selects the plain take-photo frame.
     */
    private boolean mIsAutoScan = false;//当恩是否是扫描图片
    private boolean mIsUseLibraryCropActivityPage = false;//是否使用library的裁剪页面
    private boolean mIsAutoFinishSelfActivityPage = false;//是否自动关闭本页面
    private boolean mIsActivityResult;//当前是否需要返回值
    public static final int REQUEST_CODE = 19;//跳转拍摄使用
    public static final int RESULT_CODE = 20;//跳转拍摄使用

    /**
     * Path of the latest captured or picked image; the capture worker thread writes it, and so
     * does onActivityResult.
     */
    private String mCameraImageUrl = "";//拍照图片地址
    private String mJumpToPageClassPath = "";
    private int mRequestCode = 1;

    @Override
    protected void setBaseWindowManager() {
        // Android accepts requestWindowFeature only before content is added, so this hook has to
        // keep running before the layout is set.
        super.setBaseWindowManager();
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarLightMode(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_base_camera_activity;
    }

    @Override
    protected void initView() {
        super.initView();

        //得到设置的页面标题内容
        String stringExtra = getIntent().getStringExtra("base_param");
        // A missing or empty title extra falls back to a fixed default title.
        if (ObjectUtils.isNotEmpty(stringExtra)) {
            tvTitle.setText(stringExtra);
        } else {
            tvTitle.setText("病虫识别");
        }

        //得到跳转到主页面的类路径
        mJumpToPageClassPath = getIntent().getStringExtra("base_param0");

        //得到是否使用library的裁剪==false：直接跳转到设置的page;==true：跳转到library的裁剪page
        mIsUseLibraryCropActivityPage = getIntent().getBooleanExtra("base_param1", true);

        //是否自动关闭本页面-true时为关闭此页面；false时为不关闭此页面
        mIsAutoFinishSelfActivityPage = getIntent().getBooleanExtra("base_param2", false);

        //当前是否需要返回值
        mIsActivityResult = getIntent().getBooleanExtra("base_param3", false);
        // Defaults to 1 when absent; CameraHelper always supplies it, using -1 when no result is
        // wanted.
        mRequestCode = getIntent().getIntExtra("base_param4", 1);

        ivCropImageView.setBackgroundResource(!mIsAutoScan ? R.drawable.ic_frame_take_photo : R.drawable.ic_frame_take_photo_scan);

        //清除本地文件 (the photos left in the image folder by earlier runs)
        String currentDiagnosisImageFileUrl = AppBaseFileConfig.IMAGE_SAVE_BASE_URL;
        // Each open of this page empties the shared image folder, so paths under it that earlier
        // runs handed out stop existing. The capture below writes its new file into that same
        // folder.
        if (FileUtils.isFileExists(currentDiagnosisImageFileUrl)) {
            boolean deleteAllInDir = FileUtils.deleteAllInDir(currentDiagnosisImageFileUrl);
            LogUtils.d("deleteAllInDir result is --->" + deleteAllInDir);
        }

        //事件注册
        BusUtils.register(this);
    }

    /*-----------------------------------------BaseBus---------------------------------------------*/
    @BusUtils.Bus(tag = "TagBaseCamera")
    public void onEventMethod(CommonBaseEventBean baseEventBean) {
        //获取事件名称
        String eventName = baseEventBean.getEventName();
        // Runs for events posted on tag TagBaseCamera while registered, between initView and
        // onDestroy. base_close_page only finishes the page; base_synchronous returns the event's
        // bean.
        if (ObjectUtils.equals(eventName, "base_close_page")) {
            finish();
        } else if (ObjectUtils.equals(eventName, "base_synchronous")) {//返回事件
            //得到返回的对象details
            CropCameraResultBean cropCameraResultBean = (CropCameraResultBean) baseEventBean.getObject();
            // The bean goes out as a Serializable under base_param, the same key onNextStep uses
            // for a plain String path, so a caller must know which branch produced the result.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("base_param", cropCameraResultBean);
            intent.putExtras(bundle);
            //返回到主页面
            setResult(RESULT_OK, intent);
            finish();//关闭此页面
        }
    }
    /*-----------------------------------------------------------------------------------*/

    @OnClick({R2.id.iv_right_common_default, R2.id.ivBack,
            R2.id.tv_common_base_camera_preview_help, R2.id.iv_common_base_camera_preview_take_photo,
            R2.id.tv_common_base_camera_preview_album, R2.id.iv_common_base_camera_preview_album,
            R2.id.iv_common_base_camera_preview_help, R2.id.ccp_common_base_camera_preview})
    public void onClickedView(View view) {
        int viewId = view.getId();
        // Drops the click when ButtonUtils.isFastDoubleClick(viewId, 200L) returns true; this is
        // on top of the debouncing the bound listeners already apply.
        if (ButtonUtils.isFastDoubleClick(viewId, 200L)) {
            return;
        }
        if (viewId == R.id.ivBack) {
            this.finish();
        } else if (viewId == R.id.iv_right_common_default) {
            //无操作
        } else if (viewId == R.id.iv_common_base_camera_preview_take_photo) {//拍摄
            onTakePhoto();
        } else if (viewId == R.id.iv_common_base_camera_preview_album || viewId == R.id.tv_common_base_camera_preview_album) {//选择照片
            onSelectPictureFromAlbum();
        } else if (viewId == R.id.iv_common_base_camera_preview_help || viewId == R.id.tv_common_base_camera_preview_help) {//帮助
            onDisplayTakePhotoHelpDialog();
        } else if (viewId == R.id.ccp_common_base_camera_preview) {//实现点击聚焦拍照
            // A tap on the preview itself asks the camera to focus.
            if (commonCameraPreview != null) {
                commonCameraPreview.focus();
            }
        }
    }

    private void onDisplayTakePhotoHelpDialog() {
        // A new dialog instance is made on each tap and kept in mHelpDialog.
        mHelpDialog = CommonBaseCameraHelpDialog.getInstance(null);
        mHelpDialog.showDialogFragment(getSupportFragmentManager(), CommonBaseCameraHelpDialog.class.getSimpleName());
    }

    private void onNextStep(String originalImageUrl) {
        // A null or empty path ends the flow silently and leaves the page as it is.
        if (ObjectUtils.isEmpty(originalImageUrl)) {
            return;
        }
        // Every later step uses the path returned by PhotoBitmapUtils.amendRotatePhoto, not the
        // path passed in.
        String amendedImageUrl = PhotoBitmapUtils.amendRotatePhoto(originalImageUrl, this);

        // These keys mean something different from this page's own intent: base_param is the image
        // path, base_param0 the jump class and base_param1 the result flag.
        Bundle bundle = new Bundle();
        bundle.putString("base_param", amendedImageUrl);
        bundle.putString("base_param0", mJumpToPageClassPath);
        bundle.putBoolean("base_param1", mIsActivityResult);
        // The library crop page is opened with a plain start, not for a result, and auto-finish is
        // not applied on this branch.
        if (mIsUseLibraryCropActivityPage) {
            //跳转library裁剪页面
            ActivityUtils.startActivity(bundle, CommonBaseCameraCropActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // When a result is wanted, the path is set with RESULT_OK, but the page only closes if
            // auto-finish is on. Otherwise the intent is forwarded to the jump class.
            if (mIsActivityResult) {//返回值
                setResult(RESULT_OK, intent);
            } else {//跳转
                onGoToIntelligentDiagnosisPage(intent);
            }
            if (mIsAutoFinishSelfActivityPage) {
                finish();
            }
        }
    }

    /**
     * 跳转到主页面
     */
    private void onGoToIntelligentDiagnosisPage(Intent intent) {
        // The extra is added before the empty check, and an empty jump path launches nothing. The
        // ComponentName uses this app's package name, so the class path must name an activity of
        // this application.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("enter_base_type", 16777217);
        if (ObjectUtils.isEmpty(mJumpToPageClassPath)) {
            return;
        }
        ComponentName cn = new ComponentName(Utils.getApp().getPackageName(), mJumpToPageClassPath);
        intent.setComponent(cn);
        ActivityUtils.startActivity(intent);
    }

    private void onSelectPictureFromAlbum() {
        // onActivityResult treats request code 188 as this picker's result.
        boolean isComposeCropPicture = false;
        PictureSelectUtils.onPickFromCaptureSingle(this, false, isComposeCropPicture, true);
    }

    private void onTakePhoto() {
        // Disables the preview view during a capture; both outcomes below enable it again on the
        // UI thread.
        if (commonCameraPreview != null) {
            commonCameraPreview.setEnabled(false);
        }
        commonCameraPreview.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Freezes the preview on the captured frame before the bytes are saved.
                camera.stopPreview();
                //在子线程中写入图片文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Builds a new file name inside the folder that initView empties. The
                            // file is created if missing, then overwritten with the raw capture
                            // bytes.
                            mCameraImageUrl = AppBaseFileConfig.IMAGE_SAVE_BASE_URL
                                    + PictureSelectUtils.getCurrentDiagnosisImageFileUrl();
                            boolean fileExists = FileUtils.isFileExists(mCameraImageUrl);
                            if (!fileExists) {
                                FileUtils.createOrExistsFile(mCameraImageUrl);
                            }
                            FileOutputStream outputStream = new FileOutputStream(mCameraImageUrl);
                            // finally closes the stream even when the write fails; the exception
                            // still reaches the catch below.
                            try {
                                outputStream.write(data);
                            } finally {
                                outputStream.close();
                            }
                            // onNextStep touches views and starts activities, so it is posted back
                            // to the UI thread once the write is complete.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (commonCameraPreview != null) {
                                        commonCameraPreview.setEnabled(true);
                                    }
                                    onNextStep(mCameraImageUrl);
                                }
                            });
                        } catch (Exception e) {
                            // On failure the image is dropped and only the preview is enabled
                            // again.
                            LogUtils.e("save photo ==> " + e);
                            HandlerUtil.runOnUiThread(() -> commonCameraPreview.setEnabled(true));
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {//图库选择返回值
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used.
                final LocalMedia localMediaImage = selectList.get(0);
                if (localMediaImage == null || ObjectUtils.isEmpty(localMediaImage.getPath())) {
                    return;
                }
                // The path is chosen in this order. Cut but not compressed uses the cut path. Any
                // compressed image uses the compressed path; for example, cut and compressed gives
                // getCompressPath(). Neither uses the original path.
                if (localMediaImage.isCut() && !localMediaImage.isCompressed()) {
                    mCameraImageUrl = localMediaImage.getCutPath();
                } else if (localMediaImage.isCompressed()
                        || (localMediaImage.isCut() && localMediaImage.isCompressed())) {
                    mCameraImageUrl = localMediaImage.getCompressPath();
                } else {
                    // 原图
                    mCameraImageUrl = localMediaImage.getPath();
                }
                LogUtils.d("selectImageUrl =2=> " + mCameraImageUrl);
                onNextStep(mCameraImageUrl);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A uCrop result is compressed before it goes on to onNextStep.
            final Uri resultUri = UCrop.getOutput(data);
            String selectImageUrl = resultUri.getPath();
            LogUtils.d("selectImageUrl =12=> " + selectImageUrl);
            funCompressorPicture(selectImageUrl);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Crop errors are only logged; the page stays open.
            final Throwable cropError = UCrop.getError(data);
            LogUtils.d("cropError ==>" + cropError.toString());
        }
    }

    /**
     * 对裁剪后的图片进行压缩
     *
     * @param originalImageUrl 原图地址
     */
    private void funCompressorPicture(final String originalImageUrl) {
        CompressorImageUtils.funCompressorPicture(this, originalImageUrl, new CompressorImageUtils.OnCompressorPictureListener() {
            @Override
            public void onCompressorListener(boolean isSuccess, File imageFile) {
                // Falls back to the uncompressed path whenever no file or an empty path comes
                // back, regardless of isSuccess.
                if ((imageFile != null) && !ObjectUtils.isEmpty(imageFile.getAbsolutePath())) {
                    onNextStep(imageFile.getAbsolutePath());
                } else {
                    onNextStep(originalImageUrl);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the preview surface directly, then ends the bus subscription opened in
        // initView so no events reach a destroyed page.
        if (commonCameraPreview != null) {
            commonCameraPreview.surfaceDestroyed(null);
        }
        BusUtils.unregister(this);
    }
}
