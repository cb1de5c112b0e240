/*
 * Another crop screen that leaves all image handling to CropImageLayout. initView passes it the
 * path from the "base_param" extra and registers this activity as its CropImageListener. The right
 * toolbar icon asks the layout to crop, and the layout reports back through onCropImageListener,
 * which here only logs the outcome. Unlike CommonBaseCameraCropActivity, this page neither saves
 * files itself nor navigates or finishes after a crop.
 */
package com.renvovo.jingchu.camera.ui;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.base.map.utils.ButtonUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.R2;
import com.renvovo.jingchu.camera.listener.CropImageListener;
import com.renvovo.jingchu.camera.view.crop.CropImageLayout;

public class CommonBaseCameraCropImageLayoutActivity extends BaseCommonActivity implements CropImageListener {
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.iv_right_common_default)
    ImageView ivRightDefault;

    @BindView(R2.id.cil_camera_crop_image_layout)
    CropImageLayout cropImageLayout;

    /**
     * Source image path; used only to feed the crop layout.
     */
    private String mImageFilePath = "";

    @Override
    protected void setBaseWindowManager() {
        super.setBaseWindowManager();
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
        ivRightDefault.setVisibility(View.VISIBLE);

        mImageFilePath = getIntent().getStringExtra("base_param");
        // The path goes to the layout as given; a missing extra passes null.
        cropImageLayout.setOriginalImageViewUrl(mImageFilePath);
        cropImageLayout.setCropImageListener(this);
    }

    @OnClick({R2.id.ivBack, R2.id.iv_right_common_default})
    public void onClickedView(View view) {
        int id = view.getId();
        // Same 200 ms repeat-tap guard as the other crop page.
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
        // The null check skips the request once unbind has cleared the field.
        if (null != cropImageLayout){
            cropImageLayout.onCropImageView();
        }
    }

    @Override
    public void onCropImageListener(boolean result, String originalImageViewUrl, String scaleImageViewUrl, String cropImageViewUrl) {
        LogUtils.d("onCropImageListener result " + result + " | originalImageUrl " + originalImageViewUrl + " | cropImageUrl " + cropImageViewUrl);
    }
}
