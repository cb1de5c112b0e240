/*
 * Lets the user crop an image file shown in a zoomable view to the square marked by an overlay
 * frame. initView reads the image path, a target activity class name and a mode flag from the
 * intent extras, shows the decoded image, and registers on BusUtils. Tapping the right toolbar
 * icon starts a worker thread that clips the view, saves that bitmap, cuts the framed square,
 * saves it as JPEG, then hands both paths to onNextStep on the UI thread. onNextStep either posts
 * the result on the "TagBaseCamera" bus or launches the target page, then finishes. The bus
 * registration in initView is undone in onDestroy.
 */
package com.renvovo.jingchu.camera.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.calsaren.combase.utils.common.AppBitmapUtils;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.picture_selector.PictureSelectUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.R2;
import com.renvovo.jingchu.camera.bean.CropCameraResultBean;
import com.renvovo.jingchu.camera.view.largeimage.LargeImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CommonBaseCameraCropActivity extends BaseCommonActivity {
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.iv_right_common_default)
    ImageView ivRightDefault;

    @BindView(R2.id.iv_common_base_camera_crop_view)
    LargeImageView ivCropOriginalImageView;
    @BindView(R2.id.iv_common_base_camera_crop_frame)
    ImageView ivCropImageView;

    /**
     * Source image path from the "base_param" extra; reported back unchanged as the result's
     * original image URL.
     */
    private String mImageFilePath = "";
    /**
     * Class name of the activity to open after cropping in launch mode; when empty, no activity is
     * started.
     */
    private String mJumpToPageClassPath = "";
    /**
     * True sends the result as a "base_synchronous" bus event instead of launching another page.
     */
    private boolean mIsActivityResult = false;

    @Override
    protected void setBaseWindowManager() {
        super.setBaseWindowManager();
        // Android accepts a window feature request only before content is added, so this has to
        // run before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarLightMode(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_base_camera_crop_activity;
    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle.setText("裁剪");
        ivRightDefault.setVisibility(View.VISIBLE);

        mImageFilePath = getIntent().getStringExtra("base_param");
        mJumpToPageClassPath = getIntent().getStringExtra("base_param0");
        mIsActivityResult = getIntent().getBooleanExtra("base_param1", false);
        // decodeFile returns null when the path is missing or cannot be decoded, and that null is
        // passed to the view.
        Bitmap bitmap = BitmapFactory.decodeFile(mImageFilePath);
        ivCropOriginalImageView.setImage(bitmap);

        // Subscribes onEventMethod, so this page can be closed by a bus event from elsewhere.
        BusUtils.register(this);
    }

    @BusUtils.Bus(tag = "TagBaseCamera")
    public void onEventMethod(CommonBaseEventBean eventBean) {
        if (ObjectUtils.equals(eventBean.getEventName(), "base_close_page")) {
            finish();
        }
    }

    @OnClick({R2.id.ivBack, R2.id.iv_right_common_default})
    public void onClickedView(View view) {
        int id = view.getId();
        // A repeat tap on the same view within 200 ms is ignored, so a double tap cannot start two
        // crop threads.
        if (ButtonUtils.isFastDoubleClick(id, 200)) {
            return;
        }

        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.iv_right_common_default) {
            // 裁剪图片
            onCropImageView();
        }
    }

    private void onCropImageView() {
        // Clipping, slicing and file writes run off the UI thread; the toast and navigation are
        // posted back to it below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取截屏
                    Bitmap originalBitmap = ivCropOriginalImageView.clip();

                    // The full clipped bitmap is saved first as the "scale" image; its path
                    // becomes the result's scale URL.
                    String scaleFileUrl = (AppBaseFileConfig.IMAGE_SAVE_BASE_URL + PictureSelectUtils.getCurrentDiagnosisScaleImageFileUrl());
                    AppBitmapUtils.saveBmpToSdcard(originalBitmap, scaleFileUrl);

                    float cropImageViewLeft = ivCropImageView.getLeft();
                    float cropImageViewTop = ivCropImageView.getTop();
                    // The crop is a square whose side is the screen width minus the frame's left
                    // offset on both sides, taken at the frame's layout position: width 1080 with
                    // left 60 gives 960×960 at (60, top). If that rectangle runs past the clipped
                    // bitmap, createBitmap throws and only the log below runs.
                    int cropImageViewSize = (int) (ScreenUtils.getAppScreenWidth() - ivCropImageView.getLeft() * 2);
                    Bitmap cropBitmap = Bitmap.createBitmap(originalBitmap, (int) cropImageViewLeft, (int) cropImageViewTop, cropImageViewSize, cropImageViewSize);

                    String cropFileUrl = (AppBaseFileConfig.IMAGE_SAVE_BASE_URL + PictureSelectUtils.getCurrentDiagnosisCropImageFileUrl());
                    File cropFile = new File(cropFileUrl);

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cropFile));
                    try {
                        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        //刷新缓冲
                        bos.flush();
                    } finally {
                        // Closing in finally releases the file even if compress or flush throws.
                        bos.close();
                    }

                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBaseToast("裁剪成功~");
                            onNextStep(cropFileUrl, scaleFileUrl);
                        }
                    });
                } catch (Exception e) {
                    // On any failure nothing is delivered: no toast, no result, and the page stays
                    // open.
                    LogUtils.e("Exception ==> " + e.toString());
                }
            }
        }).start();
    }

    /**
     * Packs the original, scale and crop paths into a successful result bean and routes it by
     * mIsActivityResult; an empty crop path does nothing.
     */
    private void onNextStep(String imageFilePath, String originalImageFilePath) {
        if (ObjectUtils.isEmpty(imageFilePath)){
            return;
        }
        CropCameraResultBean resultBean = new CropCameraResultBean();
        resultBean.setSuccess(true);
        resultBean.setOriginalImageUrl(mImageFilePath);
        resultBean.setScaleImageUrl(originalImageFilePath);
        resultBean.setCropImageUrl(imageFilePath);
        if (mIsActivityResult) {
            CommonBaseEventBean eventBean = new CommonBaseEventBean("base_synchronous");
            eventBean.setObject(resultBean);
            BusUtils.post("TagBaseCamera", eventBean);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("base_param", resultBean);
            intent.putExtras(bundle);
            onGoToIntelligentDiagnosisPage(intent);
            // After launching, every subscriber to "base_close_page" on the tag closes, including
            // this page through onEventMethod.
            BusUtils.post("TagBaseCamera", new CommonBaseEventBean("base_close_page"));
        }
        finish();
    }

    private void onGoToIntelligentDiagnosisPage(Intent intent) {
        if (null == intent) {
            intent = new Intent();
        }
        // The extra is set before the class-path check, so with an empty path the intent is
        // dropped and no page opens.
        intent.putExtra("enter_base_type", 16777217);
        if (ObjectUtils.isEmpty(mJumpToPageClassPath)){
            return;
        }
        // The component uses this app's own package name, so the class must belong to this
        // application.
        intent.setComponent(new ComponentName(Utils.getApp().getPackageName(), mJumpToPageClassPath));
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters here because the bus would otherwise keep delivering events to a destroyed
        // activity.
        BusUtils.unregister(this);
    }
}
