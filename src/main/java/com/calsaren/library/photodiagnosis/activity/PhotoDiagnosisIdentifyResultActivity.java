/*
 * Shows the identification result passed in by the identify screen: the cropped photo on top, then
 * the similar pest or disease entries in a vertical list, or an empty view when there are none.
 * The kind id and the first entry's pdId fill the param map. The bean's diagnostic results id is
 * forwarded when the user asks an expert. Tapping an entry opens the detail screen, except for
 * entries named 非作物病虫害, and the retake buttons reopen the camera and close this screen. An
 * AppBarLayout offset listener shows and fades in the toolbar as the header collapses, and an
 * event bus subscription relays refresh events.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisIdentifyResultAdapter;
import com.calsaren.library.photodiagnosis.adapter.TabViewPagerAdapter;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultBean;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifySimilarResultBean;
import com.calsaren.library.photodiagnosis.config.CameraHelperConfig;
import com.calsaren.library.photodiagnosis.fragment.RelatedQuestionAndAnswersFragment;
import com.calsaren.library.photodiagnosis.viewmodel.PhotoDiagnosisIdentifyViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The page listener serves the ViewPager set up in initTabLayout; the item-click listener serves
 * the vertical list adapter from initAdapter.
 */
public class PhotoDiagnosisIdentifyResultActivity extends BaseViewModelActivity<PhotoDiagnosisIdentifyViewModel> implements ViewPager.OnPageChangeListener, OnItemClickListener {

    @BindView(2131428080)
    TextView tvTitle;

    /**
     * Filled in initView with kindId and the first similar entry's pdId.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    private String mKindId = "";
    /**
     * Stays empty when the bean is null or has no similar entries, so pdId is then put as an empty
     * string.
     */
    private String mDiagnosisIdentifyId = "";
    private String mKindName = "";
    /**
     * Stays null when no bean was passed; the expert-question bundle then carries a null
     * base_param3.
     */
    private String mDiagnosticResultsId;

    @BindView(R.id.tv_photo_diagnosis_identify_result_questions_and_answers_title)
    TextView tvQuestionsAndAnswersTitle;

    @BindView(R.id.tv_photo_diagnosis_identify_result_title)
    TextView tvResultTitle;

    @BindView(R.id.vp_photo_diagnosis_identify_result_content)
    ViewPager2 vpResultContent;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_photo_diagnosis_identify_result_image)
    ImageView ivIdentifyImage;
    private String mCropImageUrl;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Inflated with the list's parent only for its layout params, not attached; it becomes the
     * adapter's empty view when there are no results.
     */
    private View mNoDataView;

    private DiagnosisIdentifyResultBean mIdentifyResultBean;
    /**
     * Created in initAdapter for the vertical list; onDisplayIdentifyResult would replace it with
     * a new adapter bound to the ViewPager2.
     */
    private PhotoDiagnosisIdentifyResultAdapter mIdentifyResultAdapter;

    private List<String> mTitles;
    private List<BaseFragment> mFragments;
    private int mCurrentSelected = 0;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(2131428340)
    TextView tvToolbarTitle;
    private TabViewPagerAdapter mPagerAdapter;

    //activity 初始化系统参数
    @Override
    protected void setBaseWindowManager() {
        super.setBaseWindowManager();
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //一定要在setContentView前调用,隐藏view的标题栏
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarLightMode(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_diagnosis_identify_result_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        // Null when the identify screen sent no base_param, as on its simulation path; every later
        // use of the bean checks for this.
        mIdentifyResultBean = (DiagnosisIdentifyResultBean) getIntent().getSerializableExtra("base_param");
        mCropImageUrl = getIntent().getStringExtra("base_param0");
        // getStringExtra returns null for a missing extra, which replaces the "" defaults of
        // mKindId and mKindName.
        mKindId = getIntent().getStringExtra("base_param1");
        mKindName = getIntent().getStringExtra("base_param2");
        //传递这个id，用于获取病虫害详情信息
        if (mIdentifyResultBean != null && !CollectionUtils.isEmpty(mIdentifyResultBean.getSimilarPDs())) {
            mDiagnosisIdentifyId = mIdentifyResultBean.getSimilarPDs().get(0).getPdId();
        }

        mParams.put("kindId", mKindId);  //和获取识别结果接口 的 kindId是一样的
        mParams.put("pdId", mDiagnosisIdentifyId);

        if (mIdentifyResultBean != null) {
            mDiagnosticResultsId = mIdentifyResultBean.getDiagnosticResultsId();
        }

        GlideUtils.loadImage(this, mCropImageUrl, ivIdentifyImage);

        tvTitle.setText("拍照诊断");
        tvToolbarTitle.setText("拍照诊断");
        tvQuestionsAndAnswersTitle.setVisibility(View.GONE);

        // initAdapter must run before onDisplayIdentifyResultToRecyclerView, which uses the
        // adapter and the no-data view it creates.
        initAdapter();

        setAvatarChange();

        onDisplayIdentifyResultToRecyclerView();

        // Subscribes the method tagged TagIdentifyResultPage; onDestroy unregisters it.
        BusUtils.register(this);

    }

    //点击事件
    @OnClick({R.id.tv_bottom_photo_diagnosis_identify_result_ask_question, R.id.tv_bottom_photo_diagnosis_identify_result_retake_camera, R.id.iv_photo_diagnosis_identify_result_retake_camera, R.id.tv_photo_diagnosis_identify_result_retake, R.id.tv_photo_diagnosis_identify_result_retake_camera, R.id.iv_toolbar_Back, R.id.ivBack})
    public void onClickedView(View view) {
        int viewId = view.getId();
        // A second tap on the same view within 200 ms of the last one is ignored.
        if (ButtonUtils.isFastDoubleClick(viewId, 200L)) {
            return;
        }
        if (viewId == R.id.ivBack || viewId == R.id.iv_toolbar_Back) {
            finish();

        } else if (viewId == R.id.tv_bottom_photo_diagnosis_identify_result_ask_question) {  //底部的 向专家提问
            Bundle bundle = new Bundle();
            // The expert-question entry passes type 16777218 plus the diagnostic results id in
            // base_param3; this screen stays open behind it.
            bundle.putInt("enter_base_type", 16777218);
            bundle.putString("base_param1", mKindId);
            bundle.putString("base_param2", mKindName);
            bundle.putString("base_param3", mDiagnosticResultsId);
            bundle.putString("base_param4", mCropImageUrl);
            ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);

        } else if (viewId == R.id.tv_photo_diagnosis_identify_result_retake  //拍照问题识别界面的 拍照问题识别id
                || viewId == R.id.iv_photo_diagnosis_identify_result_retake_camera   //空数据布局的     再拍一张
                || viewId == R.id.tv_photo_diagnosis_identify_result_retake_camera   //拍照识别结果界面的     再拍一张
                || viewId == R.id.tv_bottom_photo_diagnosis_identify_result_retake_camera) { //底部的 重新拍摄
            //重新拍照
            CameraHelperConfig.openCameraFromActivity(this);
            // Every retake button reopens the camera and closes this screen, so the user goes back
            // through take, crop and identify.
            finish();
        }

    }

    @BusUtils.Bus(tag = "TagIdentifyResultPage")
    public void onEventMethod(CommonBaseEventBean event) {
        if (event.getEventName().equals("base_refresh")) {
            //收到刷新事件后，转发给识别结果页面的相关问答，刷新其数据
            BusUtils.post("TagIdentifyResultPageQA", new CommonBaseEventBean("base_refresh"));

        } else if (event.getEventName().equals("base_refresh_part")) {
            // For base_refresh_part the event object must be a Boolean; a null or non-Boolean
            // object makes this unboxing cast throw.
            boolean isNoData = (boolean) event.getObject();
            if (isNoData) {
                //相关问答没有数据时，暂不处理

            }
        }
    }

    @Override
    public void initOtherObserve() {

        getViewModel().getIdentifyCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {

                if (response != null && response.getResult() == 200) {
                    //识别结果在此页面暂不处理
                }

            }
        });

        getViewModel().getIdentifyResultDetailCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (response != null && response.getResult() == 200) {
                    //识别结果详情在此页面暂不处理
                }
            }
        });

    }

    //显示 拍照诊断 识别结果
    private void onDisplayIdentifyResultToRecyclerView() {
        // A non-null bean with at least one entry shows the title and the list; otherwise the
        // adapter is cleared and mNoDataView becomes its empty view.
        if (mIdentifyResultBean != null && !CollectionUtils.isEmpty(mIdentifyResultBean.getSimilarPDs())) {
            tvResultTitle.setVisibility(View.VISIBLE);

            mIdentifyResultAdapter.setNewInstance(mIdentifyResultBean.getSimilarPDs());
        } else {
            tvResultTitle.setVisibility(View.GONE);

            mIdentifyResultAdapter.setNewInstance(null);
            mIdentifyResultAdapter.setEmptyView(mNoDataView);

        }
    }

    //显示 拍照诊断 识别结果
    private void onDisplayIdentifyResult() {
        if (mIdentifyResultBean != null && !CollectionUtils.isEmpty(mIdentifyResultBean.getSimilarPDs())) {
            tvResultTitle.setVisibility(View.VISIBLE);
            vpResultContent.setVisibility(View.VISIBLE);

            //1简单 设置ViewPager2采用和 RecyclerView一样的方式来展示，水平居左展示；
            mIdentifyResultAdapter = new PhotoDiagnosisIdentifyResultAdapter();

            //2 然后，设置预加载
            vpResultContent.setOffscreenPageLimit(1);

            // For example, 3 entries give 36 dp of end padding, converted to px below, which shows
            // part of the next card; 1 entry gives 0, so the single card fills the width.
            int padding = mIdentifyResultBean.getSimilarPDs().size() > 1 ? 36 : 0;
            // padding拉大，会导致 卡片过小，为了使第一个卡片能够看到后面的卡片，调整其他配置；

            //3遍历内部的这个 RecyclerView，通过  设置paddingEnd 和clipToPadding特性实现切换卡片过程中下一个卡片的预览
            View child = vpResultContent.getChildAt(0);
            if (child != null && child instanceof RecyclerView) {
                child.setPadding(0, 0, ConvertUtils.dp2px(padding), 0);
                //禁用嵌套的滚动
                child.setNestedScrollingEnabled(false);
                ((RecyclerView) child).setClipToPadding(false);

            }

            //4 设置完配置后，然后再 关联一下这个 ViewPager
            vpResultContent.setAdapter(mIdentifyResultAdapter);

            //添加点击事件 //跳转到 病虫害详情列表的对应item
            mIdentifyResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ButtonUtils.isFastDoubleClick(200L)) {
                        return;
                    }
                    // The same lookup and detail navigation as onItemClick, but for this pager
                    // adapter.
                    DiagnosisIdentifySimilarResultBean identifySimilarResultBean = (DiagnosisIdentifySimilarResultBean) adapter.getData().get(position);

                    onOpenPhotoDiagnosisIdentifyResultDetailActivity(identifySimilarResultBean);

                }
            });

            mIdentifyResultAdapter.setNewInstance(mIdentifyResultBean.getSimilarPDs());
        } else {
            tvResultTitle.setVisibility(View.GONE);
            vpResultContent.setVisibility(View.GONE);
        }
    }

    private void onOpenPhotoDiagnosisIdentifyResultDetailActivity(DiagnosisIdentifySimilarResultBean item) {
        // Taps on entries named 非作物病虫害 open nothing.
        if (Objects.equals("非作物病虫害", item.getPdName())) {
            return;
        }

        Bundle bundle = new Bundle();
        // The detail screen gets the kind id as base_param and the whole entry as base_param0.
        bundle.putString("base_param", mKindId);
        bundle.putSerializable("base_param0", item);
        ActivityUtils.startActivity(bundle, PhotoDiagnosisIdentifyResultDetailActivity.class);

    }

    //点击recyclerview的item事件
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Unlike onClickedView, this check takes no view id, only the 200 ms interval.
        if (ButtonUtils.isFastDoubleClick(200L)) {
            return;
        }
        DiagnosisIdentifySimilarResultBean item = (DiagnosisIdentifySimilarResultBean) adapter.getData().get(position);

        onOpenPhotoDiagnosisIdentifyResultDetailActivity(item);
    }

    private void initAdapter() {

        // Passing the parent with attach set to false gives the view the right layout params
        // without adding it to the hierarchy.
        mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) recyclerView.getParent(), false);

        mIdentifyResultAdapter = new PhotoDiagnosisIdentifyResultAdapter(R.layout.item_photo_diagnosis_identify_result_layout2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mIdentifyResultAdapter);

        // Taps are handled by this activity's onItemClick.
        mIdentifyResultAdapter.setOnItemClickListener(this);

    }

    //初始化 相关问答 分页tab，当前未被调用
    private void initTabLayout() {
        //初始化 分页tab
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();

        mTitles.add("相关问答");
        // The fragment gets type 16777217, the kind id and the first entry's pdId, so
        // mDiagnosisIdentifyId must be set before this runs.
        mFragments.add(RelatedQuestionAndAnswersFragment.getInstance(16777217, mKindId, mDiagnosisIdentifyId));

        mPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        viewPager.setAdapter(mPagerAdapter);

        // Setting the limit to the fragment count keeps every tab's fragment alive while switching
        // pages.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(this);

    }

    //########################        ViewPager 切换 监听             ################################
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected tab index.
        mCurrentSelected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //根据 AppBarLayout 的滚动比例，显示/隐藏 toolbar 并调整透明度
    private void setAvatarChange() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticallOffset) {

                // The collapse fraction is |offset| / total range, for example 300 of 500 px gives
                // 0.6. A total range of 0 gives NaN, which fails both tests, so the toolbar stays
                // hidden.
                double percent = (float) Math.abs(verticallOffset * 1.0f) / (float) appBarLayout.getTotalScrollRange();
                // At 0.58 or more the toolbar becomes visible; the checks avoid setting the same
                // visibility again.
                if (percent >= 0.58) {
                    if (!(toolbar.getVisibility() == View.VISIBLE)) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!(toolbar.getVisibility() == View.GONE)) {
                        toolbar.setVisibility(View.GONE);
                    }
                }

                // Between 0.58 and 0.68 the toolbar is visible but fully transparent; from 0.68 up
                // its alpha equals the fraction, for example 400 of 500 px gives alpha 0.8.
                if (percent >= 0.68) {
                    toolbar.setAlpha((float) percent);
                } else {
                    toolbar.setAlpha(0);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //    要确保你的HashMap无法被引用的时候，将其设置为 null
        if (mParams != null) {
            //     使用HashMap.clear（）方法，然后将 HashMap的引用设置为null
            mParams.clear();
            mParams = null;
        }

        // mTitles and mFragments exist only if initTabLayout ran, hence the null checks.
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }

        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }

        // Pairs with BusUtils.register in initView.
        BusUtils.unregister(this);
    }

}
