/*
 * Shows one expert's profile. initView reads the expert id and name from the launching intent,
 * hooks the collapsing-header fade and asks the view model for the details. initOtherObserve
 * receives the reply, fills the header views, and builds two pages (profile and answers) in a
 * ViewPager tied to a sliding tab bar. The activity is its own page listener and moves the
 * selected state between tab titles, remembering the current index in mCurrentTabPosition. The ask
 * button passes the same id and name on to the question screen.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.AppSizeUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.CommonViewPagerAdapter;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.calsaren.library.photodiagnosis.fragment.ExpertInfoFragment;
import com.calsaren.library.photodiagnosis.fragment.QAListExpertFragment;
import com.calsaren.library.photodiagnosis.viewmodel.ExpertListViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 专家详情页
 */
public class ExpertDetailActivity extends BaseViewModelActivity<ExpertListViewModel>
        implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.iv_expert_detail_header_big)
    ImageView ivExpertDetailHeaderBig;
    @BindView(R2.id.riv_expert_detail_user_img)
    RoundedImageView rivExpertDetailUserImg;
    @BindView(R2.id.tv_expert_detail_user_name)
    TextView tvExpertDetailUserName;
    @BindView(R2.id.tv_expert_detail_region)
    TextView tvExpertDetailRegion;
    @BindView(R2.id.tv_expert_detail_company)
    TextView tvExpertDetailCompany;
    @BindView(R2.id.tv_expert_detail_user_title)
    TextView tvExpertDetailUserTitle;
    @BindView(R2.id.tv_expert_detail_year)
    TextView tvExpertDetailYear;
    @BindView(R2.id.tv_expert_detail_user_crop)
    TextView tvExpertDetailUserCrop;
    @BindView(R2.id.tv_expert_detail_user_count)
    TextView tvExpertDetailUserCount;
    @BindView(R2.id.iv_expert_detail_back)
    ImageView ivExpertDetailBack;
    @BindView(R2.id.tv_expert_detail_title)
    TextView tvExpertDetailTitle;
    @BindView(R2.id.iv_expert_detail_more)
    ImageView ivExpertDetailMore;
    @BindView(R2.id.iv_toolbar_qa_back)
    ImageView ivToolbarQaBack;
    @BindView(R2.id.tv_toolbar_qa_title)
    TextView tvToolbarQaTitle;
    @BindView(R2.id.iv_toolbar_qa_more)
    ImageView ivToolbarQaMore;
    @BindView(R2.id.toolbar_expert_detail_title)
    Toolbar toolbarExpertDetailTitle;
    @BindView(R2.id.tab_photo_diagnosis)
    SlidingTabLayout tabPhotoDiagnosis;
    @BindView(R2.id.abl_expert_detail)
    AppBarLayout ablExpertDetail;
    @BindView(R2.id.vp_photo_diagnosis)
    ViewPager vpPhotoDiagnosis;
    @BindView(R2.id.cl_expert_detail_bottom)
    ConstraintLayout clExpertDetailBottom;

    // 当前的 tab 的索引
    private int mCurrentTabPosition;
    // 专家id
    private String mExpertId;
    // 专家名称
    private String mExpertName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    /**
     * Makes the status bar transparent so the header can draw behind it, and switches it to light
     * mode for a light background.
     */
    @Override
    protected void setStatusBar() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Both back icons close the screen. The ask button opens the question-create screen with a
     * bundle holding an entry-type value, the expert id under "param" and the name under "param1",
     * the same keys this activity reads from its own intent.
     */
    @OnClick({R2.id.iv_expert_detail_back, R2.id.iv_toolbar_qa_back, R2.id.tv_expert_detail_ask})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_expert_detail_back || i == R.id.iv_toolbar_qa_back) {
            finish();

        } else if (i == R.id.tv_expert_detail_ask) {
            //提问
            Bundle bundle = new Bundle();
            // The entry-type value is passed through unchanged; the receiving screen decides what
            // it means.
            bundle.putInt("enter_base_type", 16777221);
            bundle.putString("param", mExpertId);
            bundle.putString("param1", mExpertName);

            ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // If the launcher left these extras out, they come back null, and that null goes unchanged
        // into the request map and the ask bundle.
        mExpertId = getIntent().getStringExtra("param");
        mExpertName = getIntent().getStringExtra("param1");

        tvToolbarQaTitle.setText("专家详情");
        ivToolbarQaMore.setVisibility(View.GONE);

        // Registered before any data arrives, so the toolbar fade works while loading too.
        setAvatarChange();

        HashMap<String, Object> map = new HashMap<>();
        map.put("expertId", mExpertId);
        // The reply comes back through getExpertDetailCallBack and is handled in initOtherObserve.
        getViewModel().getExpertDetail(map, true);
    }

    @Override
    public void initOtherObserve() {
        // Observing with this activity as lifecycle owner stops updates once the activity is
        // destroyed.
        getViewModel().getExpertDetailCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A null response is shown as a load failure and leaves the views untouched.
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }
                // Only result code 200 fills the screen; any other code shows the server's message
                // as a toast. An empty bean returns silently, with no message.
                if (response.getResult() == 200) {
                    ExpertBean expertBean = (ExpertBean) response.getData();
                    if (ObjectUtils.isEmpty(expertBean)) {
                        return;
                    }

                    String imgUrl = expertBean.getImgUrl();

                    // The same image URL feeds both the small round avatar and the large header
                    // background.
                    GlideUtils.loadImage(mActivity, imgUrl, rivExpertDetailUserImg);
                    GlideUtils.loadImage(mActivity, imgUrl, ivExpertDetailHeaderBig);

                    tvExpertDetailUserName.setText(expertBean.getName());
                    tvExpertDetailRegion.setText(expertBean.getWorkPlace());

                    // Company and title are hidden with GONE when empty, so they take no space in
                    // the layout.
                    String workUnit = expertBean.getWorkUnit();
                    if (ObjectUtils.isNotEmpty(workUnit)) {
                        tvExpertDetailCompany.setText(workUnit);
                        tvExpertDetailCompany.setVisibility(View.VISIBLE);
                    } else {
                        tvExpertDetailCompany.setVisibility(View.GONE);
                    }

                    String title = expertBean.getTitle();
                    if (ObjectUtils.isNotEmpty(title)) {
                        tvExpertDetailUserTitle.setText(title);
                        tvExpertDetailUserTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvExpertDetailUserTitle.setVisibility(View.GONE);
                    }

                    // For example, workingYears 5 gives the text "5年经验".
                    tvExpertDetailYear.setText(expertBean.getWorkingYears() + "年经验");
                    tvExpertDetailUserCrop.setText("擅长：" + expertBean.getSpecialtyCropName());

                    // Empty or null counts fall back to "0". With 12 answers and no asks the line
                    // reads "已回答12次｜向TA提问0次", and setBold applies only to the number appended just
                    // before it.
                    String answerCount = expertBean.getAnswerCount();
                    answerCount = ObjectUtils.isEmpty(answerCount) ? "0" : answerCount;
                    String askHimCount = expertBean.getAskHimCount();
                    askHimCount = ObjectUtils.isEmpty(askHimCount) ? "0" : askHimCount;
                    SpanUtils.with(tvExpertDetailUserCount)
                            .append("已回答")
                            .append(answerCount + "").setBold()
                            .append("次｜向TA提问").append(askHimCount).setBold()
                            .append("次")
                            .create();

                    // 传给专家信息 fragment
                    Bundle bundle = new Bundle();
                    // Keys param to param3 carry the work unit, title, years and introduction to
                    // the profile fragment. The unit and title are passed even when empty.
                    bundle.putString("param", workUnit);
                    bundle.putString("param1", title);
                    bundle.putInt("param2", expertBean.getWorkingYears());
                    bundle.putString("param3", expertBean.getPersonalIntroduction());

                    // Tabs are built only after the data arrives, because the profile page needs
                    // this bundle and the answers page needs the question list.
                    initTabLayout(bundle, expertBean.getQuestionsWrappers());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * Titles and fragments are added in the same order, so index 0 is the profile tab and index 1
     * the answers tab.
     */
    private void initTabLayout(Bundle expertInfoBundle, QuestionsAndAnswersBean qaList) {
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("专家简介");
        mTitles.add("TA的回答");

        ArrayList<BaseFragment> mFragments = new ArrayList<>();
        mFragments.add(ExpertInfoFragment.getInstance(expertInfoBundle));
        // The question list is turned into a JSON string here and handed to the answers fragment
        // together with the expert id.
        mFragments.add(QAListExpertFragment.getInstance(mExpertId, GsonUtils.toJson(qaList)));

        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);

        vpPhotoDiagnosis.setAdapter(mAdapter);
        // An offscreen limit equal to the tab count (2) keeps both pages alive when switching
        // between them.
        vpPhotoDiagnosis.setOffscreenPageLimit(mTitles.size());
        // Called after setAdapter so the tab bar can read its titles from the pager's adapter.
        tabPhotoDiagnosis.setViewPager(vpPhotoDiagnosis);

        // Each title gets no padding, the gradient selector background, a 76dp minimum width and a
        // 32dp right margin. The cast assumes the title's parent is a RelativeLayout.
        for (int i = 0; i < mFragments.size(); i++) {
            TextView titleView = tabPhotoDiagnosis.getTitleView(i);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setBackgroundResource(R.drawable.p_selector_bg_tab_gradient);
            titleView.setMinWidth(ConvertUtils.dp2px(76));
            RelativeLayout.LayoutParams rLayoutParam = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            rLayoutParam.rightMargin = AppSizeUtils.dipToPx(this, 32);
            titleView.setLayoutParams(rLayoutParam);
        }

        // mCurrentTabPosition is 0 on the first build, so the first tab starts out selected and
        // bold.
        TextView titleView = tabPhotoDiagnosis.getTitleView(mCurrentTabPosition);
        titleView.setSelected(true);
        titleView.getPaint().setFakeBoldText(true);

        // Added last, so page callbacks only ever see title views that are already styled.
        vpPhotoDiagnosis.addOnPageChangeListener(this);
    }

    /**
     * 设置头像动画
     */
    private void setAvatarChange() {
        ablExpertDetail.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The alpha is |offset| / total scroll range. With a range of 600 and an offset of
                // -450 it is 0.75, so the toolbar shows at alpha 0.75. Below 0.68 (an offset above
                // -408 for that range) the toolbar is hidden with alpha 0.
                float alphaAbsolute = Math.abs(verticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange());

                if (alphaAbsolute >= 0.68) {
                    toolbarExpertDetailTitle.setAlpha(alphaAbsolute);
                    toolbarExpertDetailTitle.setVisibility(View.VISIBLE);
                } else {
                    toolbarExpertDetailTitle.setAlpha(0);
                    toolbarExpertDetailTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Required by OnPageChangeListener; scrolling progress needs no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the old title before selecting the new one, so only one title holds the selected
        // state; the index is saved for the next change.
        tabPhotoDiagnosis.getTitleView(mCurrentTabPosition).setSelected(false);
        tabPhotoDiagnosis.getTitleView(position).setSelected(true);
        mCurrentTabPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
