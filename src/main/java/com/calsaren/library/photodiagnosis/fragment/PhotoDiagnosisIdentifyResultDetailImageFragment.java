/*
 * Shows a horizontally paged, auto-looping image banner for one tab of the identify-result detail
 * screen, with an "index/total" label when there is more than one image. getInstance packs an
 * enter type and a serializable list of image beans into the arguments. initView turns that list
 * into image URLs, and the banner is built only when the fragment first becomes visible. When the
 * last page is selected, the banner is stopped and, 1500 ms later, the hosting detail activity is
 * asked to move on, receiving the stored enter type. The start, stop and destroy methods let the
 * host drive the banner from outside.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.calsaren.combase.base.common.BaseCommonLazyFragment;
import com.calsaren.combase.ui.widget.text.RoundBaseTextView;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyResultDetailActivity;
import com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisIdentifyResultDetailImageBannerAdapter;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultDetailBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoDiagnosisIdentifyResultDetailImageFragment extends BaseCommonLazyFragment {

    @BindView(R2.id.banner_photo_diagnosis_identify_result_detail_image)
    Banner banner;

    @BindView(R2.id.tv_photo_diagnosis_identify_result_detail_image_index)
    RoundBaseTextView tvImageIndex;

    /**
     * Same value as the fallback in initView's getInt; change both together.
     */
    private int mEnterType = 16777217;
    /**
     * Image count, set when the banner is built and read by the page listener and onStartBanner.
     * It also decides when the last page has been reached.
     */
    private int mBannerSize = 1;
    /**
     * Image URLs in bean order, so banner position i shows bean i. It is null until initView runs,
     * and both setBannerData and onStartBanner need it filled.
     */
    private List<String> mImageList = null;
    private List<DiagnosisIdentifyResultDetailBean.HarmAndInsectStateImageBean> mImageBeanList;

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * Serializable or the cast throws ClassCastException. The keys used here must match those read
     * in initView.
     */
    public static PhotoDiagnosisIdentifyResultDetailImageFragment getInstance(int enterType, List<DiagnosisIdentifyResultDetailBean.HarmAndInsectStateImageBean> data) {
        PhotoDiagnosisIdentifyResultDetailImageFragment fragment = new PhotoDiagnosisIdentifyResultDetailImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", enterType);
        bundle.putSerializable("base_param", (Serializable) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_diagnosis_identify_result_detail_image_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() == null) {
            return;
        }
        this.mEnterType = getArguments().getInt("enter_base_type", 16777217);
        mImageBeanList = (List<DiagnosisIdentifyResultDetailBean.HarmAndInsectStateImageBean>) getArguments().getSerializable("base_param");

        // A fresh list is built on every initView call, so the URL list is rebuilt from the
        // arguments each time.
        mImageList = new ArrayList<>();
        for (DiagnosisIdentifyResultDetailBean.HarmAndInsectStateImageBean bean : mImageBeanList) {
            mImageList.add(bean.getImgUrl());
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The banner is set up lazily on first visibility, which relies on initView having already
        // filled mImageList.
        setBannerData(mImageList);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    private void setBannerData(List<String> bannerList) {
        mBannerSize = bannerList.size();
        // With a single image the label is left as it is, because "1/1" would carry no
        // information.
        if (mBannerSize > 1) {
            tvImageIndex.setText("1/" + mBannerSize);
        }
        banner.addBannerLifecycleObserver(this)
                .setOrientation(0)
                .isAutoLoop(true)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (mBannerSize > 1) {
                            tvImageIndex.setText((position + 1) + "/" + mBannerSize);
                        }
                        // For 3 images, selecting position 2 triggers the hand-off. With one
                        // image, mBannerSize - 1 is 0, so selecting position 0 triggers it.
                        if (position == (mBannerSize - 1)) {
                            onNotifyParentPageChangeNextImageTab();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setAdapter(new PhotoDiagnosisIdentifyResultDetailImageBannerAdapter(mActivity, bannerList));

    }

    /**
     * 当Banner 停留在最后一张地时候，就延时去切换到下一个TAB
     */
    private void onNotifyParentPageChangeNextImageTab() {
        // The banner is stopped first so auto-loop does not keep advancing pages during the delay.
        onStopBanner();
        if (getActivity() != null && getActivity() instanceof PhotoDiagnosisIdentifyResultDetailActivity) {
            // The delay is 1000 + 500 ms, so 1500 ms. The activity type is checked again inside
            // the Runnable because the fragment may lose its activity in the meantime.
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // the fragment may have been detached during the delay
                    if (!(getActivity() instanceof PhotoDiagnosisIdentifyResultDetailActivity)) {
                        return;
                    }
                    ((PhotoDiagnosisIdentifyResultDetailActivity) getActivity()).noNotifyChangeNextImageTab(mEnterType);
                }
            }, TimeUnit.SECONDS.toMillis(1) + TimeUnit.MILLISECONDS.toMillis(500));
        }
    }

    /**
     * Resets the label to the first page and feeds the same URL list back to the banner. It does
     * nothing if the view is not bound.
     */
    public void onStartBanner() {
        if (banner != null) {
            if (mBannerSize > 1) {
                tvImageIndex.setText("1/" + mBannerSize);
            }
            banner.setDatas(mImageList);
        }
    }

    public void onStopBanner() {
        if (banner != null) {
            banner.stop();
        }
    }

    public void onDestroyBanner() {
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the bean list is cleared here; mImageList keeps its URLs until the fragment itself
        // is gone.
        if (this.mImageBeanList != null) {
            this.mImageBeanList.clear();
            this.mImageBeanList = null;
        }
        onDestroyBanner();
    }

}
