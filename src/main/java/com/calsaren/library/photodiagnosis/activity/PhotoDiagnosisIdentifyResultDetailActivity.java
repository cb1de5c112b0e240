/*
 * Shows the detail page for one identified diagnosis result. It reads a kind id and a
 * similar-result bean from the intent, sends both to the view model, and on each response builds
 * two tab pagers. One holds up to two image tabs and the other three fixed content tabs. Selected
 * tab titles are tracked by hand through page listeners. The image tabs start and stop each image
 * fragment's banner so that only the shown one runs, while an AppBarLayout offset listener shows
 * the toolbar once the header is mostly collapsed.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.ui.photo_view.CommonPhotoViewActivity;
import com.calsaren.combase.utils.AppSizeUtils;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.TabViewPagerAdapter;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultDetailBean;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifySimilarResultBean;
import com.calsaren.library.photodiagnosis.fragment.PhotoDiagnosisIdentifyResultDetailChildFragment;
import com.calsaren.library.photodiagnosis.fragment.PhotoDiagnosisIdentifyResultDetailImageFragment;
import com.calsaren.library.photodiagnosis.fragment.RelatedQuestionAndAnswersFragment;
import com.calsaren.library.photodiagnosis.viewmodel.PhotoDiagnosisIdentifyViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoDiagnosisIdentifyResultDetailActivity
    extends BaseViewModelActivity<PhotoDiagnosisIdentifyViewModel>
    implements ViewPager.OnPageChangeListener {

  @BindView(R2.id.tvTitle)
  TextView tvTitle;

  @BindView(R2.id.tv_toolbar_title)
  TextView tvToolbarTitle;

  @BindView(R2.id.abl_photo_diagnosis_identify_result_detail)
  AppBarLayout appBarLayout;

  @BindView(R2.id.tb_photo_diagnosis_identify_result_detail)
  Toolbar toolbar;

  @BindView(R2.id.vp_photo_diagnosis_identify_result_detail_child)
  ViewPager viewPager;

  @BindView(R2.id.stl_photo_diagnosis_identify_result_detail_child)
  SlidingTabLayout slidingTabLayout;

  @BindView(R2.id.iv_photo_diagnosis_identify_result_detail_default_image)
  ImageView ivDefaultImage;

  @BindView(R2.id.vp_photo_diagnosis_identify_result_detail_image)
  ViewPager vpImage;

  @BindView(R2.id.stl_photo_diagnosis_identify_result_detail_image)
  SlidingTabLayout stlImage;

  @BindView(R2.id.tv_photo_diagnosis_identify_result_name)
  TextView tvIdentifyResultName;

  private TabViewPagerAdapter mPagerAdapter;
  private List<String> mTitles;
  private List<BaseFragment> mFragments;

  private TabViewPagerAdapter mImagePagerAdapter;
  private List<String> mImageTitles;
  private List<BaseFragment> mImageFragments;
  /**
   * Comes from the "base_param" extra; it is sent as "kindId" and also handed to the related Q&A
   * fragment.
   */
  private String mKindId = "";
  /**
   * Request body, built once in initView and reused by every call to requestIdentifyResultDetail;
   * it is set to null in onDestroy.
   */
  private HashMap<String, Object> mParams = new HashMap<>();
  private DiagnosisIdentifySimilarResultBean mResultBean;

  /**
   * Index of the content tab whose title is marked selected; onPageSelected uses it to unmark the
   * old title, so it must always match the pager.
   */
  private int mCurrentSelected = 0;
  private int mCurrentSelectedImage = 0;
  /**
   * Image URL opened full screen when the default image is tapped; it is filled from each detail
   * response.
   */
  private String mTypicalImg = "";

  @Override
  protected void setBaseWindowManager() {
    super.setBaseWindowManager();
    // Android accepts requestWindowFeature only before the content view is set, so this call
    // depends on this hook running first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    BarUtils.transparentStatusBar(this);
    BarUtils.setNavBarLightMode(this, true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_photo_diagnosis_identify_result_detail_layout;
  }

  @Override
  protected void initView() {
    super.initView();
    mKindId = getIntent().getStringExtra("base_param");
    // The bean must be present, because its pdId and name are read right below without a null
    // check.
    mResultBean = (DiagnosisIdentifySimilarResultBean) getIntent().getSerializableExtra("base_param0");

    // The request carries a list holding only this result's pdId.
    final List<String> pdIds = new ArrayList<>();
    pdIds.add(mResultBean.getPdId());

    mParams.put("kindId", mKindId);
    mParams.put("pdIds", pdIds);

    tvTitle.setText("详情");
    tvToolbarTitle.setText("详情");
    tvIdentifyResultName.setText(mResultBean.getPdName());

    mTitles = new ArrayList<>();
    mFragments = new ArrayList<>();

    mImageTitles = new ArrayList<>();
    mImageFragments = new ArrayList<>();
    // The offset listener is attached before the data request, so the toolbar reacts from the
    // first layout pass.
    setAvatarChange();

    // The response does not come back here; it arrives later through the observer set in
    // initOtherObserve.
    requestIdentifyResultDetail(true);
  }

  @OnClick({R2.id.ivBack, R2.id.iv_toolbar_Back, R2.id.iv_photo_diagnosis_identify_result_detail_default_image})
  public void onClickedView(View view) {
    int viewId = view.getId();
    // Returns early when ButtonUtils reports a fast double click for this view id, with 200L
    // passed as the interval.
    if (ButtonUtils.isFastDoubleClick(viewId, 200L)) {
      return;
    }
    if (viewId == R.id.ivBack || viewId == R.id.iv_toolbar_Back) {
      finish();
    } else if (viewId == R.id.iv_photo_diagnosis_identify_result_detail_default_image) {
      Bundle bundle = new Bundle();
      bundle.putString(AppBaseConstant.Title_Key, "");
      bundle.putString(AppBaseConstant.PIC_PV_URL_KEY, mTypicalImg);
      ActivityUtils.startActivity(bundle, CommonPhotoViewActivity.class);
    }
  }

  /**
   * Passes isShowLoading through unchanged; the same parameter map is reused on every call.
   */
  public void requestIdentifyResultDetail(boolean isShowLoading) {
    getViewModel().getPhotoDiagnosisIdentifyResultDetail(mParams, isShowLoading);
  }

  @Override
  public void initOtherObserve() {
    getViewModel().getIdentifyResultDetailCallBack().observe(this, new Observer<Response>() {
      @Override
      public void onChanged(Response response) {
        // Only result code 200 counts as success. Any other code, or a null response, calls
        // setDetailData(null): this leaves the image section untouched but still builds the
        // content tabs with a null bean.
        if (response != null && response.getResult() == 200) {
          DiagnosisIdentifyResultDetailBean identifyResultBean =
              (DiagnosisIdentifyResultDetailBean) response.getData();
          setDetailData(identifyResultBean);
        } else {
          setDetailData(null);
        }
      }
    });
  }

  private void setDetailData(DiagnosisIdentifyResultDetailBean identifyResultBean) {
    // Image tabs are built first, then the content tabs, from the same bean.
    initImageTabLayout(identifyResultBean);
    initTabLayout(identifyResultBean);
  }

  /**
   * Moves the image pager according to a type code. Given 16777218 it shows index 1 and stops
   * index 0; any other value shows index 0 and stops index 1. The size check means this runs only
   * when both image tabs exist, and only then is the harm tab at index 1.
   */
  public void noNotifyChangeNextImageTab(int nextTab) {
    if (CollectionUtils.isNotEmpty(mImageTitles) && mImageTitles.size() > 1) {
      // 16777218: harm-state image type
      if (nextTab == 16777218) {
        onStartOrStopImageChildFragmentBanner(1, 0);
      } else {
        onStartOrStopImageChildFragmentBanner(0, 1);
      }
    }
  }

  private void initImageTabLayout(DiagnosisIdentifyResultDetailBean identifyResultBean) {
    if (identifyResultBean == null) {
      return;
    }
    // The typical image is stored even when image tabs are shown, so a later tap on the default
    // image has a URL.
    mTypicalImg = identifyResultBean.getTypicalImg();
    // When neither image list has items, the tab strip is hidden and a single typical image is
    // shown instead; the image pager is left as it was.
    if (CollectionUtils.isEmpty(identifyResultBean.getInsectStateImgs()) &&
        CollectionUtils.isEmpty(identifyResultBean.getHarmStateImgs())) {
      GlideUtils.loadImage(getContext(), identifyResultBean.getTypicalImg(), ivDefaultImage);
      ivDefaultImage.setVisibility(View.VISIBLE);
      stlImage.setVisibility(View.GONE);
      return;
    }
    ivDefaultImage.setVisibility(View.GONE);
    stlImage.setVisibility(View.VISIBLE);
    // The lists are rebuilt on every response, so the adapter created below replaces any earlier
    // one.
    mImageTitles = new ArrayList<>();
    mImageFragments = new ArrayList<>();

    // The order of the adds fixes the indexes. With both lists present the insect tab is 0 and the
    // harm tab is 1; with only harm images the harm tab is 0.
    if (CollectionUtils.isNotEmpty(identifyResultBean.getInsectStateImgs())) {
      mImageTitles.add("虫态");
      mImageFragments.
          add(PhotoDiagnosisIdentifyResultDetailImageFragment.getInstance(
                  16777217,
                  identifyResultBean.getInsectStateImgs()));
    }
    if (CollectionUtils.isNotEmpty(identifyResultBean.getHarmStateImgs())) {
      mImageTitles.add("危害");
      mImageFragments.
          add(PhotoDiagnosisIdentifyResultDetailImageFragment.getInstance(
                  16777218,
                  identifyResultBean.getHarmStateImgs()));
    }

    stlImage.setVisibility(View.VISIBLE);
    mImagePagerAdapter =
        new TabViewPagerAdapter(getSupportFragmentManager(), mImageTitles, mImageFragments);
    vpImage.setAdapter(mImagePagerAdapter);
    // The offscreen limit equals the number of pages, so every image fragment stays alive and its
    // banner can be started or stopped by index.
    vpImage.setOffscreenPageLimit(mImageFragments.size());
    stlImage.setViewPager(vpImage);
    modifyImageTabUI();

    vpImage.setCurrentItem(0);
    vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Unmarks the previously selected title before marking the new one, then records the new
        // index.
        stlImage.getTitleView(mCurrentSelectedImage).setSelected(false);
        stlImage.getTitleView(position).setSelected(true);
        mCurrentSelectedImage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    stlImage.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // With two tabs, the other tab's banner is stopped and the tapped one's is started. For
        // example, tapping 1 stops 0 and starts 1, and tapping 0 stops 1 and starts 0.
        mCurrentSelectedImage = position;
        if (CollectionUtils.isNotEmpty(mImageTitles) && mImageTitles.size() > 1) {
          onStartOrStopImageChildFragmentBanner(position == 0 ? 1 : 0,
              position);
        }
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  /**
   * Moves both the tab strip and the pager to the start index, then stops and starts the two
   * banners. Any index outside the fragment list is skipped, so a negative value disables that
   * half.
   */
  private void onStartOrStopImageChildFragmentBanner(int stopImageFragmentIndex,
                                                     int startImageFragmentIndex) {
    if (CollectionUtils.isEmpty(mImageFragments)) {
      return;
    }
    stlImage.setCurrentTab(startImageFragmentIndex);
    vpImage.setCurrentItem(startImageFragmentIndex, true);
    if (stopImageFragmentIndex >= 0 && stopImageFragmentIndex < mImageFragments.size()) {
      ((PhotoDiagnosisIdentifyResultDetailImageFragment) mImageFragments.get(stopImageFragmentIndex)).onStopBanner();
    }
    if (startImageFragmentIndex >= 0 && startImageFragmentIndex < mImageFragments.size()) {
      ((PhotoDiagnosisIdentifyResultDetailImageFragment) mImageFragments.get(startImageFragmentIndex)).onStartBanner();
    }
  }


  /**
   * Always builds three tabs, even when the bean is null after a failed response; the null bean is
   * passed on to both child fragments.
   */
  private void initTabLayout(DiagnosisIdentifyResultDetailBean identifyResultBean) {
    mTitles = new ArrayList<>();
    mFragments = new ArrayList<>();

    mTitles.add("病害介绍");
    mTitles.add("防治方案");
    mTitles.add("相关问答");

    // Both detail child fragments receive the same bean and differ only in the type code passed
    // with it.
    mFragments.add(PhotoDiagnosisIdentifyResultDetailChildFragment
        .getInstance(16777217,
            identifyResultBean));
    mFragments.add(PhotoDiagnosisIdentifyResultDetailChildFragment
        .getInstance(16777218,
            identifyResultBean));
    // The Q&A tab uses the kind id and the pdId from the intent bean, not from the response.
    mFragments.add(RelatedQuestionAndAnswersFragment
        .getInstance(16777218, mKindId,
            mResultBean.getPdId()));

    mPagerAdapter =
        new TabViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
    viewPager.setAdapter(mPagerAdapter);
    // All three content pages are kept alive, so switching tabs does not recreate them.
    viewPager.setOffscreenPageLimit(mFragments.size());
    slidingTabLayout.setViewPager(viewPager);
    modifyTabUI();
    viewPager.setCurrentItem(0);
    // The activity itself is the page listener; its onPageSelected below keeps the title selection
    // in step with the pager.
    viewPager.addOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Uses the same hand-kept selection swap as the image tabs, driven by mCurrentSelected.
    slidingTabLayout.getTitleView(mCurrentSelected).setSelected(false);
    slidingTabLayout.getTitleView(position).setSelected(true);
    mCurrentSelected = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Styles each content tab title with a 29 dp minimum height, a 104 dp minimum width, one
   * ellipsized line and a 12 dp right margin. The cast assumes the tab layout gives its title
   * views RelativeLayout params. Afterwards only the title at mCurrentSelected is marked selected
   * and drawn in fake bold.
   */
  private void modifyTabUI() {
    for (int i = 0; i < mFragments.size(); i++) {
      TextView textView = slidingTabLayout.getTitleView(i);
      textView.setBackgroundResource(R.drawable.p_selector_bg_tab_solution);
      textView.setMinHeight(ConvertUtils.dp2px(29));
      textView.setMinWidth(ConvertUtils.dp2px(104));
      textView.setMaxLines(1);
      textView.setEllipsize(TextUtils.TruncateAt.END);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
      params.rightMargin = AppSizeUtils.dipToPx(mContext, 12);
      textView.setLayoutParams(params);
    }

    TextView titleView = slidingTabLayout.getTitleView(mCurrentSelected);
    titleView.setSelected(true);
    TextPaint paint2 = titleView.getPaint();
    paint2.setFakeBoldText(true);
  }

  /**
   * Styles the image tabs the same way, but at 24 by 72 dp with no right margin and a different
   * background selector.
   */
  private void modifyImageTabUI() {
    for (int i = 0; i < mImageFragments.size(); i++) {
      TextView textView = stlImage.getTitleView(i);
      textView.setBackgroundResource(R.drawable.p_selector_bg_tab_tran_40);
      textView.setMinHeight(ConvertUtils.dp2px(24));
      textView.setMinWidth(ConvertUtils.dp2px(72));
      textView.setMaxLines(1);
      textView.setEllipsize(TextUtils.TruncateAt.END);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
      params.rightMargin = AppSizeUtils.dipToPx(mContext, 0);
      textView.setLayoutParams(params);
    }

    TextView titleView = stlImage.getTitleView(mCurrentSelectedImage);
    titleView.setSelected(true);
    TextPaint paint2 = titleView.getPaint();
    paint2.setFakeBoldText(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Empties and drops the lists and parameter map when the activity is destroyed.
    if (mParams != null) {
      mParams.clear();
      mParams = null;
    }
    if (mTitles != null) {
      mTitles.clear();
      mTitles = null;
    }
    if (mFragments != null) {
      mFragments.clear();
      mFragments = null;
    }
    if (mImageTitles != null) {
      mImageTitles.clear();
      mImageTitles = null;
    }
    if (mImageFragments != null) {
      mImageFragments.clear();
      mImageFragments = null;
    }
  }


  /**
   * 根据AppBarLayout滑动偏移显示或隐藏toolbar
   */
  private void setAvatarChange() {

    //滑动显示toolbar过程改变
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        //AppBarLayout滑动的监听
        float tempAlpha = Math.abs(i * 1.0f) / (appBarLayout.getTotalScrollRange());
        // The scroll ratio is the absolute offset over the total scroll range: 0 when fully
        // expanded and 1 when fully collapsed. tempAlpha holds the same ratio as a float for
        // setAlpha.
        double temp = Math.abs(i * 1.0f) / (appBarLayout.getTotalScrollRange());
        // Example with a range of 300: offset -150 gives 0.5 and hides the toolbar; -180 gives
        // 0.6, so the toolbar is visible but fully transparent; -240 gives 0.8 and an alpha of
        // 0.8.
        if (temp < 0.58) {
          if (toolbar.getVisibility() != View.GONE) {
            toolbar.setVisibility(View.GONE);
          }
        } else {
          if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
          }
        }

        // Between 0.58 and 0.68 the toolbar is visible but kept at zero alpha, so it fades in only
        // from 0.68 onward.
        if (temp >= 0.68) {
          toolbar.setAlpha(tempAlpha);
        } else {
          toolbar.setAlpha(0.0f);
        }
      }
    });
  }

}
