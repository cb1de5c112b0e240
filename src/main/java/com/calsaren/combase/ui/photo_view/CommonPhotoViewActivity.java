/*
 * Shows one image full-screen in a zoomable PhotoView. The title, the image address and a
 * local-image flag come from the launching intent. initView reads these extras and starts the
 * load, and the back button finishes the activity.
 */
package com.calsaren.combase.ui.photo_view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.R;
import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class CommonPhotoViewActivity extends BaseCommonActivity {
    private static boolean isLoadLocalImage = false;
    private String picUrl;
    @BindView(R.id.tvBaseTitle)
    TextView tvTitle;
    @BindView(R.id.iv_common_photo_view)
    PhotoView pvImage;

    /**
     * 设置状态栏
     */
    @Override
    protected void setBaseStatusBar() {
        super.setBaseStatusBar();
        // Tints the status bar with transparent20 and turns light mode off, so the bar uses light
        // icons.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent20));
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_photo_view;
    }

    @Override
    protected void initView() {
        super.initView();
        String titleValue = getIntent().getStringExtra(AppBaseConstant.Title_Key);
        // The flag is static, so it stays set for later instances until the next initView
        // overwrites it.
        isLoadLocalImage = getIntent().getBooleanExtra(AppBaseConstant.PIC_PV_URL_LOCAL_KEY, false);
        picUrl = getIntent().getStringExtra(AppBaseConstant.PIC_PV_URL_KEY);

        if (!ObjectUtils.isEmpty(titleValue)) {
            tvTitle.setText(titleValue);
        }
        // Loads only a non-empty address that starts with http (so https also passes) or is marked
        // local. For example, a file path with the flag false is skipped and only logged.
        if (!ObjectUtils.isEmpty(picUrl) && (isLoadLocalImage || picUrl.startsWith("http"))) {
            // Lets the user zoom out to half of the fitted size.
            pvImage.setMinimumScale(.5f);
            GlideUtils.loadImage(mContext, picUrl, pvImage);
        }else{
            LogUtils.d("image load failed , current pic url is " + picUrl);
        }

    }

    @OnClick(R.id.ivBaseBack)
    public void onClickedBackView(View view) {
        finish();
    }
}
