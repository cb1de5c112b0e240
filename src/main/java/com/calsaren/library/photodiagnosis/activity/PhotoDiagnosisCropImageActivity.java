/*
 * Crops a photo and asks for a crop type before handing the result to the identification screen.
 * initView passes the image path from the "base_param" intent extra to the CropImageLayout and
 * registers this activity as both its crop-button listener and its crop-result listener. A
 * crop-button tap shows a loading dialog and starts the crop, and the result callback hides that
 * dialog. On success the three returned paths are kept for the crop-type dialog, whose choice or
 * cancel posts a close event for the camera page and finishes this one. On failure a toast is
 * shown and finishSelfDelay is called.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.dialog.PhotoDiagnosisCropSelectDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.renvovo.jingchu.camera.listener.CropImageListener;
import com.renvovo.jingchu.camera.view.crop.CropImageLayout;

public class PhotoDiagnosisCropImageActivity extends BaseCommonActivity
        implements CropImageListener, CropImageLayout.OnViewClickListener {

    @BindView(R2.id.iv_right_common_default)
    ImageView ivRightDefault;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.cil_camera_crop_image_layout)
    CropImageLayout cropImageLayout;

    private String mImageFilePath = "";
    /**
     * The three paths are set only by a successful crop result and read when the crop-type choice
     * builds the bundle for the next screen; they stay null before that.
     */
    private String mOriginalImageUrl;       //原图 路径
    private String mScaleImageUrl;          //缩略图 路径
    private String mCropImageUrl;       //裁剪的图片 路径

    /**
     * Kept so onKeyDown can check whether the crop-type dialog is showing.
     */
    private PhotoDiagnosisCropSelectDialog mCropSelectDialog = null;

    @Override
    protected void setBaseWindowManager() {
        super.setBaseWindowManager();
        // Android accepts requestWindowFeature only before the content view is added, so this call
        // belongs in the window setup step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarLightMode(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_base_camera_crop_image_layout_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("裁剪");
        ivRightDefault.setVisibility(View.GONE);
        // getStringExtra returns null when the extra is missing, and the value is passed to the
        // crop layout unchecked.
        mImageFilePath = getIntent().getStringExtra("base_param");
        cropImageLayout.setOriginalImageViewUrl(mImageFilePath);
        // These registrations route the crop result to onCropImageListener and the crop-button tap
        // to onViewClickListener.
        cropImageLayout.setCropImageListener(this);
        cropImageLayout.setOnViewClickListener(this);
        cropImageLayout.setFinishCropAndSelectCropButton(true);
    }

    /**
     * The annotation uses R2 ids while the checks below use the camera library's R ids, so the
     * branches only match when both name the same views.
     */
    @OnClick({R2.id.ivBack, R2.id.iv_right_common_default})
    public void onClickedView(View view) {
        int viewId = view.getId();
        // When ButtonUtils.isFastDoubleClick returns true for this id with the 200 ms interval,
        // the click is ignored.
        if (ButtonUtils.isFastDoubleClick(viewId, 200L)) {
            return;
        }
        if (viewId == com.renvovo.jingchu.camera.R.id.ivBack) {
            finish();
        } else if (viewId == com.renvovo.jingchu.camera.R.id.iv_right_common_default) {
        }
    }

    /**
     * 点击裁剪按钮
     *
     * @param view view
     */
    @Override
    public void onViewClickListener(View view) {
        // Passing true shows the loading dialog, which onCropImageListener dismisses whichever way
        // the crop ends.
        onCropImageView(true);
    }

    //裁剪图片
    private void onCropImageView(boolean isShowLoadingDialog) {
        if (isShowLoadingDialog) {
            showDialog(false, "");
        }
        // cropImageLayout is set to null once the bindings are cleared, so the crop is skipped if
        // this runs after unbind.
        if (cropImageLayout != null) {
            cropImageLayout.onCropImageView();
        }
    }

    /**
     * 裁剪结果回调 获取裁剪图片路径
     *
     * @param result            是否裁剪成功
     * @param originalImageUrl  原图的路径
     * @param scaleImageUrl     缩略图的路径
     * @param cropImageFilePath 裁剪图片的路径
     */
    @Override
    public void onCropImageListener(boolean result, String originalImageUrl, String scaleImageUrl, String cropImageFilePath) {
        LogUtils.d("onCropImageListener result " + result + " | originalImageUrl " + originalImageUrl + " | cropImageUrl " + cropImageFilePath);
        // Dismissed before branching, so the loading dialog goes away on both success and failure.
        onDismissLoadingDialog();
        if (result) {
            // Stored because the crop-type dialog callback runs later and needs all three paths
            // for the next screen.
            mOriginalImageUrl = originalImageUrl;
            mScaleImageUrl = scaleImageUrl;
            mCropImageUrl = cropImageFilePath;
            onDisplaySelectCropTypeDialog();
        } else {
            showBaseToast("裁剪操作失败,请重试~");
            finishSelfDelay(1000L);
        }
    }

    /**
     * *****************************************************************************************************************************************************************************
     * *************************************************************************  About Display Select Crop Type Methods  ************************************************************
     * *****************************************************************************************************************************************************************************
     */

    //弹出选择作物类型弹窗
    private void onDisplaySelectCropTypeDialog() {
        // A new dialog is created for each successful crop and replaces the previous reference.
        mCropSelectDialog = PhotoDiagnosisCropSelectDialog.getInstance(null);
        mCropSelectDialog.setOnSelectedCropTypeListener(new PhotoDiagnosisCropSelectDialog.OnSelectedCropTypeListener() {
            @Override
            public void onSelectedCropTypeListener(String cropId, String cropName, String cropLogoUrl) {
                // The keys are positional, so PhotoDiagnosisIdentifyActivity must read the crop id
                // from "param", the name from "param1", the three paths from "param2" to "param4",
                // and the logo from "param5".
                Bundle bundle = new Bundle();
                bundle.putString("param", cropId);      //作物类型ID
                bundle.putString("param5", cropLogoUrl); //作物类型LOGO
                bundle.putString("param1", cropName);   //作物类型名称
                bundle.putString("param2", mOriginalImageUrl);  //原图文件路径
                bundle.putString("param3", mScaleImageUrl);     //缩略图文件路径
                bundle.putString("param4", mCropImageUrl);      //裁剪图片路径
                ActivityUtils.startActivity(bundle, PhotoDiagnosisIdentifyActivity.class);
                // Both the choice path and the cancel path post the close event to the camera page
                // and then finish this activity.
                onNotifyCloseCommonBaseCameraActivityPage();
                finish();
            }

            @Override
            public void onCancel() {
                onNotifyCloseCommonBaseCameraActivityPage();
                finish();
            }
        });
        mCropSelectDialog.showDialogFragment(getSupportFragmentManager(), PhotoDiagnosisCropSelectDialog.class.getSimpleName());
    }

    //关闭拍照和裁剪页面
    private void onNotifyCloseCommonBaseCameraActivityPage() {
        //通知拍照页面 退出
        BusUtils.post("TagBaseCamera", new CommonBaseEventBean("base_close_page"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //关闭加载弹窗
    private void onDismissLoadingDialog() {
        // Posted to the UI thread, so dismissDialog runs there whichever thread delivers the crop
        // result.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the crop-type dialog is visible, so the user has to pick a type
        // or cancel; every other case gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCropSelectDialog != null && mCropSelectDialog.isVisible()) {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
