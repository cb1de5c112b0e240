/*
 * Shows a diagnosis home screen with a consultation tab and an expert tab, a recommended-expert
 * card, and a crop-kind dropdown that filters the expert list. initView attaches an app bar offset
 * listener, builds the tabs, and asks the view model for crop kinds and the first page of experts.
 * The observers in initOtherObserve then fill the card, cache the kinds, or open the dropdown. The
 * fields mCurrentTabPosition and mPercent are written by the page listener and the offset
 * listener, and both listeners read them to decide whether the bottom bar shows. mClickIds lets a
 * crop-type click made before the kinds arrive open the dropdown once the response comes in. A
 * dropdown choice is posted on the bus under "tag_expert_list", and camera permission handling
 * routes denial to a dialog that can open app settings.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.bean.FilterSortBean;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.AppSizeUtils;
import com.calsaren.combase.utils.ListUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.calsaren.combase.utils.view.PopupWindowUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.CommonViewPagerAdapter;
import com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisAreaBannerAdapter;
import com.calsaren.library.photodiagnosis.adapter.PwSortAdapter;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.ExpertListBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.config.CameraHelperConfig;
import com.calsaren.library.photodiagnosis.fragment.ExpertListFragment;
import com.calsaren.library.photodiagnosis.fragment.QASquareFragment;
import com.calsaren.library.photodiagnosis.viewmodel.CommonViewModel;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the page listener and the dialog callback so that the activity itself is registered
 * in initTabLayout and showPermissionDialog.
 */
public class PhotoDiagnosisActivity extends BaseViewModelActivity<CommonViewModel> implements ViewPager.OnPageChangeListener, CommonWatchDialog.OnClickCallBackListener {

    @BindView(R2.id.tv_diagnosis_bar_title)
    TextView tvDiagnosisBarTitle;
    @BindView(R2.id.et_diagnosis_bar_search)
    TextView etDiagnosisBarSearch;
    @BindView(R2.id.ablPhotoDiagnosis)
    AppBarLayout ablPhotoDiagnosis;
    @BindView(R2.id.tab_photo_diagnosis)
    SlidingTabLayout tabPhotoDiagnosis;
    @BindView(R2.id.vp_photo_diagnosis)
    ViewPager vpPhotoDiagnosis;
    @BindView(R2.id.view_diagnosis_tab_bg)
    View viewDiagnosisTabBg;
    @BindView(R2.id.tv_photo_diagnosis_crop_select)
    TextView tvPhotoDiagnosisCropSelect;
    @BindView(R2.id.tv_photo_diagnosis_crop_type)
    TextView tvPhotoDiagnosisCropType;
    @BindView(R2.id.tv_photo_diagnosis_ask)
    TextView tvPhotoDiagnosisAsk;
    @BindView(R2.id.cl_photo_diagnosis_bottom)
    ConstraintLayout clPhotoDiagnosisBottom;
    @BindView(R2.id.cl_photo_diagnosis_expert_recommend)
    ConstraintLayout clPhotoDiagnosisExpertRecommend;
    @BindView(R2.id.riv_recommend_expert_img)
    RoundedImageView rivRecommendExpertImg;
    @BindView(R2.id.tv_recommend_expert_name)
    TextView tvRecommendExpertName;
    @BindView(R2.id.tv_recommend_expert_region)
    TextView tvRecommendExpertRegion;
    @BindView(R2.id.tv_recommend_expert_company)
    TextView tvRecommendExpertCompany;
    @BindView(R2.id.tv_recommend_expert_title)
    TextView tvRecommendExpertTitle;
    @BindView(R2.id.tv_recommend_expert_year)
    TextView tvRecommendExpertYear;
    @BindView(R2.id.tv_recommend_expert_crops)
    TextView tvRecommendExpertCrops;


    /**
     * Index of the selected tab, starting at 0. The offset listener and the "expert more" click
     * read it, and onPageSelected uses it to deselect the old title before storing the new index.
     */
    private int mCurrentTabPosition;
    /**
     * Fraction of the app bar that is collapsed, from 0 when expanded to 1 when fully collapsed.
     * It is kept so onPageSelected can apply the 0.68 threshold without waiting for the next
     * scroll.
     */
    private float mPercent;

    private PwSortAdapter sortAdapter;

    /**
     * Crop kinds from the last successful response. It is null until loaded, and a crop-type click
     * refetches while it is null or empty.
     */
    private List<CropKindsBean.KindsBean> mKinds;
    private PhotoDiagnosisAreaBannerAdapter mHornBannerAdapter;

    /**
     * 相机权限提示框
     */
    private CommonWatchDialog.Builder mPermissionBuilder;
    /**
     * Built lazily once; later calls reuse it and only change the builder's type and message.
     */
    private CommonWatchDialog mPermissionDialog;
    /**
     * 下拉框
     */
    private PopupWindow pwSort;
    /**
     * Created together with the popup and used on every show to compute the popup height.
     */
    private PopupWindowUtils popupWindowUtils;
    /**
     * Index of the selected dropdown row. It defaults to 0, which is the preselected "不限" row
     * added first in showKindsWindow.
     */
    private int sortPosition;


    /**
     * View id whose click is waiting for the kinds fetch, with -1 meaning none. The startup fetch
     * leaves it at -1, so that response only caches the list.
     */
    private int mClickIds = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_diagnosis;
    }

    @Override
    protected void setStatusBar() {
        // The status bar is made transparent, and light mode switches its icons to dark so they
        // stay readable over the light layout.
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void initView() {
        super.initView();
        // The offset listener and the tabs are set up before the requests go out, so the views the
        // responses touch are already bound and wired.
        setAvatarChange();
        initTabLayout();
        getAllKinds();
        getExpertList();
    }


    /**
     * 获取专家推荐列表
     */
    private void getExpertList() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the first page is requested, because the observer only uses the first expert of the
        // result.
        map.put("pageNum", 1);
        getViewModel().getExpertList(map, true);
    }

    /**
     * 获取所有作物种类
     */
    private void getAllKinds() {
        getViewModel().getAllKinds(new HashMap<String, Object>(), true);
    }

    /**
     * 消息横幅
     */
    private void getDiagnosisHornList() {
        getViewModel().getDiagnosisHornList(new HashMap<String, Object>(), false);
    }

    @Override
    public void initOtherObserve() {
        // Crop kinds response; it both caches the list and, when a click is pending, opens the
        // dropdown.
        getViewModel().getAllKindsCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A null response clears the pending click so the next crop-type click fetches
                // again.
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    mClickIds = -1;
                    return;
                }
                if (response.getResult() == 200) {
                    // castList turns the raw data into a typed list of KindsBean.
                    mKinds = (List<CropKindsBean.KindsBean>)ListUtils.castList(response.getData(),CropKindsBean.KindsBean.class);
                    // The dropdown opens only when this response answers a crop-type click made
                    // while mKinds was empty.
                    if (mClickIds == R.id.tv_photo_diagnosis_crop_type) {
                        if (CollectionUtils.isEmpty(mKinds)) {
                            ToastUtils.showShort("作物类型获取失败");
                            return;
                        }
                        showKindsWindow();
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                mClickIds = -1;
            }
        });
        // Banner texts: a null or non-200 response passes null so the fallback text is used.
        getViewModel().getDiagnosisHornListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response != null && response.getResult() == 200) {
                    List<String> list = (List<String>) response.getData();
                    setDiagnosisHornListData(list);
                } else {
                    setDiagnosisHornListData(null);
                }
            }
        });
        // Expert recommendation response: the card is shown only when at least one expert came
        // back.
        getViewModel().getExpertListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    clPhotoDiagnosisExpertRecommend.setVisibility(View.GONE);
                    return;
                }
                if (response.getResult() == 200) {
                    // The card is hidden first and made visible only after a non-null bean with a
                    // non-empty content list, so either early return leaves it hidden.
                    clPhotoDiagnosisExpertRecommend.setVisibility(View.GONE);
                    ExpertListBean expertBean = (ExpertListBean) response.getData();
                    if (expertBean == null) {
                        return;
                    }
                    List<ExpertBean> list = expertBean.getContent();
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    clPhotoDiagnosisExpertRecommend.setVisibility(View.VISIBLE);
                    // Only the first expert of the page fills the card.
                    ExpertBean bean = list.get(0);
                    parseExpertBean(bean);
                } else {
                    clPhotoDiagnosisExpertRecommend.setVisibility(View.GONE);
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * 设置专家推荐位的数据
     */
    private void parseExpertBean(ExpertBean bean) {
        GlideUtils.loadImage(getContext(), bean.getImgUrl(), rivRecommendExpertImg);
        tvRecommendExpertName.setText(bean.getName());
        tvRecommendExpertRegion.setText(bean.getWorkPlace());
        String comp = bean.getWorkUnit();
        String title = bean.getTitle();
        // ObjectUtils.isEmpty treats both null and "" as empty, so a blank company or title
        // collapses its row instead of leaving a gap.
        if (ObjectUtils.isEmpty(comp)) {
            tvRecommendExpertCompany.setVisibility(View.GONE);
        } else {
            tvRecommendExpertCompany.setVisibility(View.VISIBLE);
            tvRecommendExpertCompany.setText(comp);
        }
        if (ObjectUtils.isEmpty(title)) {
            tvRecommendExpertTitle.setVisibility(View.GONE);
        } else {
            tvRecommendExpertTitle.setVisibility(View.VISIBLE);
            tvRecommendExpertTitle.setText(title);
        }
        // The years are concatenated as text, for example 5 becomes "5年经验".
        tvRecommendExpertYear.setText(bean.getWorkingYears() + "年经验");
        tvRecommendExpertCrops.setText("擅长：" + bean.getSpecialtyCropName());
    }


    /**
     * 设置横幅数据
     */
    private void setDiagnosisHornListData(List<String> list) {
        // Builds the banner list: null or empty input gives one default slogan, and a single item
        // is copied as is. With two or more items, the first is kept unchanged and any later item
        // longer than 18 characters is prefixed with spaces, so ["a", a 20-character text] gives
        // ["a", spaces + that text].
        List<String> hornList = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            hornList.add("一拍即可，专家秒回，轻松解决您的田间灾害~");
        } else {
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        hornList.add(list.get(i));
                    } else if (list.get(i).length() > 18) {
                        hornList.add("                            " + list.get(i));
                    } else {
                        hornList.add(list.get(i));
                    }
                }
            } else {
                hornList.addAll(list);
            }
        }

    }

    private void initTabLayout() {
        // Title order must match fragment order. Index 0 is the consultation square and index 1
        // the expert list, which onPageSelected and the "expert more" click depend on.
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("咨询广场");
        mTitles.add("专家列表");

        ArrayList<BaseFragment> mFragments = new ArrayList<>();
        mFragments.add(QASquareFragment.getInstance());
        // Uses the same constant that the ask click sends as "enter_base_type".
        mFragments.add(ExpertListFragment.getInstance(16777217));

        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        vpPhotoDiagnosis.setAdapter(mAdapter);
        // The limit equals the page count, 2, so both fragments stay alive when switching tabs.
        vpPhotoDiagnosis.setOffscreenPageLimit(mTitles.size());

        // The tab layout creates its title views from the pager's adapter here, so getTitleView
        // below only works after this call.
        tabPhotoDiagnosis.setViewPager(vpPhotoDiagnosis);
        for (int i = 0; i < mFragments.size(); i++) {
            TextView textView = tabPhotoDiagnosis.getTitleView(i);
            textView.setBackgroundResource(R.drawable.p_selector_bg_tab_gradient);
            // The cast assumes the tab title sits in a RelativeLayout; each title gets a 32dp
            // right margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.rightMargin = AppSizeUtils.dipToPx(this, 32);
            textView.setLayoutParams(layoutParams);
        }
        // Only this initial title gets fake bold; onPageSelected later toggles only the selected
        // state.
        TextView textView = tabPhotoDiagnosis.getTitleView(mCurrentTabPosition);
        textView.setSelected(true);
        textView.getPaint().setFakeBoldText(true);

        vpPhotoDiagnosis.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old title is deselected before mCurrentTabPosition is overwritten, so exactly one
        // title stays selected.
        tabPhotoDiagnosis.getTitleView(mCurrentTabPosition).setSelected(false);
        tabPhotoDiagnosis.getTitleView(position).setSelected(true);
        mCurrentTabPosition = position;

        // Tab 0 shows the crop-select entry and tab 1 shows the crop-type filter in the same
        // place.
        if (position == 0) {
            tvPhotoDiagnosisCropSelect.setVisibility(View.VISIBLE);
            tvPhotoDiagnosisCropType.setVisibility(View.GONE);

            // Returning to tab 0 restores the bottom bar only if the app bar is already at least
            // 68% collapsed; tab 1 always hides it.
            if (mPercent >= 0.68) {
                if (clPhotoDiagnosisBottom.getVisibility() != View.VISIBLE) {
                    clPhotoDiagnosisBottom.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvPhotoDiagnosisCropSelect.setVisibility(View.GONE);
            tvPhotoDiagnosisCropType.setVisibility(View.VISIBLE);

            if (clPhotoDiagnosisBottom.getVisibility() == View.VISIBLE) {
                clPhotoDiagnosisBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setAvatarChange() {
        ablPhotoDiagnosis.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative, so it is taken as an absolute value. For
                // example, an offset of -340 with a scroll range of 500 gives 0.68, which shows
                // the bar on tab 0.
                mPercent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                // The bar needs both at least 68% collapse and tab 0; below the threshold it is
                // hidden on either tab.
                if (mPercent >= 0.68) {
                    if (mCurrentTabPosition == 0) {
                        if (clPhotoDiagnosisBottom.getVisibility() != View.VISIBLE) {
                            clPhotoDiagnosisBottom.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (clPhotoDiagnosisBottom.getVisibility() == View.VISIBLE) {
                        clPhotoDiagnosisBottom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R2.id.iv_photo_diagnosis_expert_ask,R2.id.iv_diagnosis_bar_back, R2.id.et_diagnosis_bar_search, R2.id.tv_photo_diagnosis_crop_select, R2.id.tv_photo_diagnosis_crop_type, R2.id.tv_photo_diagnosis_ask, R2.id.tv_photo_diagnosis_expert_more, R2.id.iv_photo_diagnosis_expert_more})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Both ask buttons open question creation with the same base type constant used for the
        // expert list fragment.
        if (i == R.id.iv_photo_diagnosis_expert_ask || i == R.id.tv_photo_diagnosis_ask) {
            Bundle bundle = new Bundle();
            bundle.putInt("enter_base_type",16777217);
            ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);
        } else if (i == R.id.iv_diagnosis_bar_back) {
            finish();
        } else if (i == R.id.et_diagnosis_bar_search) {// 跳转到搜索页面
            ActivityUtils.startActivity(PhotoDiagnosisSearchActivity.class);
        } else if (i == R.id.tv_photo_diagnosis_crop_select) {// 修改作物页面
            ActivityUtils.startActivity(DiagnosisCropSelectActivity.class);
        } else if (i == R.id.tv_photo_diagnosis_crop_type) {// 作物类型页面
            // With no kinds cached, the click is recorded and the list fetched; the kinds observer
            // then opens the dropdown.
            if (CollectionUtils.isEmpty(mKinds)) {
                mClickIds = R.id.tv_photo_diagnosis_crop_type;
                // 获取所有的作物种类
                getAllKinds();
                return;
            }
            showKindsWindow();
        } else if (i == R.id.tv_photo_diagnosis_expert_more || i == R.id.iv_photo_diagnosis_expert_more) {// 专家更多
            // Collapses the app bar with animation and, if needed, switches to the expert tab.
            // Changing the tab moves the pager, which runs onPageSelected.
            ablPhotoDiagnosis.setExpanded(false, true);
            if (mCurrentTabPosition != 1) {
                tabPhotoDiagnosis.setCurrentTab(1);
            }
        }
    }

    private void showKindsWindow() {
        // The popup and its rows are built once from mKinds as it is at first show; later kinds
        // responses do not rebuild the rows.
        if (pwSort == null) {
            List<FilterSortBean> sorts = new ArrayList<>();
            // The first row, "不限", has an empty code and starts selected, matching sortPosition 0.
            FilterSortBean sortBean0 = new FilterSortBean("不限", "", true);
            sorts.add(sortBean0);
            for (CropKindsBean.KindsBean kind : mKinds) {
                // Each kind becomes an unselected row carrying its name and its id as the code.
                FilterSortBean sortBean = new FilterSortBean(kind.getKindName(),kind.getId(),false);
                sorts.add(sortBean);
            }

            pwSort = new PopupWindow(mActivity);
            popupWindowUtils = new PopupWindowUtils(mActivity);
            popupWindowUtils.initPopupWindowRemoteSortFilter(pwSort, tvPhotoDiagnosisCropType, 0, R.layout.layout_pw_sort, true, true);

            LinearLayout ll_pw_sort = pwSort.getContentView().findViewById(R.id.ll_pw_sort);
            RecyclerView rvSort = pwSort.getContentView().findViewById(R.id.rv_pw_sort);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvSort.getLayoutParams();
            // Fixes the list at 336dp tall regardless of how many kinds there are.
            layoutParams.height = AppSizeUtils.dipToPx(this, 336);
            rvSort.setLayoutParams(layoutParams);
            rvSort.setBackgroundResource(R.drawable.p_bg_pw_sort_gradient);
            rvSort.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            sortAdapter = new PwSortAdapter(sorts);
            sortAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FilterSortBean bean = (FilterSortBean) sortAdapter.getData().get(position);
                    // Tapping the already selected row skips the update and only dismisses the
                    // popup.
                    if (sortPosition != position) {
                        List<FilterSortBean> list = sortAdapter.getData();
                        // Moves the selected flag, for example from row 0 to row 3: row 0 is
                        // cleared and row 3 is set.
                        FilterSortBean beanHis = list.get(sortPosition);
                        beanHis.setSelect(false);
                        FilterSortBean beanSwitch = list.get(position);
                        beanSwitch.setSelect(true);
                        sortPosition = position;
                        // Choosing row 0 resets the label to the default text, colour and weight;
                        // any other row shows its name in the accent colour and bold.
                        if (sortPosition == 0) {
                            tvPhotoDiagnosisCropType.setTextColor(ColorUtils.getColor(R.color.color_002D36_80));
                            tvPhotoDiagnosisCropType.getPaint().setFakeBoldText(false);
                            tvPhotoDiagnosisCropType.setText("作物类型");
                        }else {
                            tvPhotoDiagnosisCropType.setTextColor(ColorUtils.getColor(R.color.color_01B7DE));
                            tvPhotoDiagnosisCropType.getPaint().setFakeBoldText(true);
                            tvPhotoDiagnosisCropType.setText(bean.getName());
                        }
                        // The whole list is redrawn because two rows changed their selected state.
                        adapter.notifyDataSetChanged();
                        //刷新专家列表
                        BusEventBean busEventBean = new BusEventBean("param");
                        busEventBean.setObject(bean.getCode());
                        BusUtils.post("tag_expert_list", busEventBean);
                    }
                   
                    // Any row tap closes the popup, whether or not the selection changed.
                    if(pwSort!=null && pwSort.isShowing()){
                        pwSort.dismiss();
                    }
                }
            });
            rvSort.setAdapter(sortAdapter);
            // Tapping the outer container, outside the list, closes the popup.
            ll_pw_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pwSort!=null&&pwSort.isShowing()){
                        pwSort.dismiss();
                    }
                }
            });
            pwSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                   
                }
            });
        }

        // The height is recomputed against the anchor on every show, not only when the popup is
        // built.
        int maxHeight = popupWindowUtils.getViewHeight(tvPhotoDiagnosisCropType, 0);
        pwSort.setHeight(maxHeight);

        pwSort.showAsDropDown(tvPhotoDiagnosisCropType, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void openCameraFromActivity() {
        CameraHelperConfig.openCameraFromActivity(this);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // When the camera permission is already granted the camera opens at once. Otherwise it is
        // requested, and a denial shows the TYPE_4 dialog that leads to settings.
        if (PermissionUtils.isGranted(PermissionConstants.CAMERA)) {
            openCameraFromActivity();
        } else {
            PermissionUtils.permission(PermissionConstants.CAMERA)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            openCameraFromActivity();
                        }

                        @Override
                        public void onDenied() {
                            showPermissionDialog(CommonWatchDialog.DialogType.TYPE_4);
                        }

                    }).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(final UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                    // The rationale step always lets the request proceed again.
                    shouldRequest.again(true);
                }
            }).request();
        }
    }

    /**
     * 显示权限申请提示框Camera 摄像头 ， Photo 相册 ， Storage 存储卡
     */
    private void showPermissionDialog(CommonWatchDialog.DialogType type) {
        // The builder and the dialog are created once; later calls only switch the type and
        // message on the shared builder.
        if (mPermissionBuilder == null) {
            mPermissionBuilder = new CommonWatchDialog.Builder(mActivity);
        }
        if (mPermissionDialog == null) {
            mPermissionDialog = mPermissionBuilder
                    .setIsAutoDismiss(true)
                    .setNegativeText("取消", getResources().getColor(R.color.text_base_002D36_80))
                    .setPositiveText("去设置", getResources().getColor(R.color.text_base_002D36))
                    .setOnClickCallBackListener(this)
                    .builder(290);
        }
        mPermissionBuilder.setEnumType(type);
        // TYPE_1 explains the need before requesting, and TYPE_4 asks the user to enable the
        // permissions after a denial.
        if (type == CommonWatchDialog.DialogType.TYPE_1) {
            mPermissionBuilder.setMessage("病虫识别功能需要用到相机或者相册功能，需要您授权打开手机相机权限和存储权限，否则无法使用病虫识别功能。", null);
        } else if (type == CommonWatchDialog.DialogType.TYPE_4) {
            mPermissionBuilder.setMessage("请打开手机相机权限和存储权限，否则无法使用病虫识别功能。", null);
        }
        // Skips show() while the dialog is already on screen, so repeated denials do not stack
        // dialogs.
        if (mPermissionDialog != null && !mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
    }

    @Override
    public void onConfirm(CommonWatchDialog.DialogType type, String content) {
        // TYPE_4 confirm opens the app settings page with request code 512; TYPE_1 confirm starts
        // the permission request.
        if (type == CommonWatchDialog.DialogType.TYPE_4) {
            AndPermissionUtils.getInstance().startAppSettingPage(this, 512);
        } else if (type == CommonWatchDialog.DialogType.TYPE_1) {
            requestCameraPermission();
        }
    }

    @Override
    public void onCancel(CommonWatchDialog.DialogType type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including any from the settings page, are passed only to the superclass;
        // nothing here handles them.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
