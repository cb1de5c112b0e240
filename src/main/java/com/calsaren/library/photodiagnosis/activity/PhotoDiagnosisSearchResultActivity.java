/*
 * Shows search results for a keyword across three tabs (Q&A, experts, pests and diseases) and lets
 * the user refine the search from the same screen. The incoming keyword seeds both the edit box
 * and each tab fragment. Each search, by button or keyboard action, goes through
 * onUpdateLocalSearchHistory. That method may add the keyword to a JSON history list of at most
 * ten entries, and it always rebroadcasts the keyword to the tab pages over BusUtils. The clear
 * button broadcasts an empty keyword the same way.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.utils.AppSizeUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.TabViewPagerAdapter;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.PhotoAppInfoConfig;
import com.calsaren.library.photodiagnosis.fragment.DiseasesAndPestsFragment;
import com.calsaren.library.photodiagnosis.fragment.ExpertListFragment;
import com.calsaren.library.photodiagnosis.fragment.QAListFragment;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PhotoDiagnosisSearchResultActivity extends BaseCommonActivity
        implements TextView.OnEditorActionListener, TextWatcher, ViewPager.OnPageChangeListener {
    @BindView(R2.id.et_search_result)
    EditText etSearch;
    @BindView(R2.id.iv_search_result_clear)
    ImageView ivSearchClear;
    @BindView(R2.id.tv_search_result)
    TextView tvSearch;

    @BindView(R2.id.stl_search_result)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.vp_search_result)
    ViewPager viewPager;

    /**
     * Tab fragments, index-aligned with mTitles; the pager adapter receives both lists.
     */
    private List<BaseFragment> mFragments;
    private TabViewPagerAdapter mPagerAdapter;
    private List<String> mTitles;
    /**
     * Index of the tab title currently marked selected, kept so onPageSelected can unmark the
     * previous title before marking the new one.
     */
    private int mCurrentSelected = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_diagnosis_search_result;
    }

    @Override
    protected void initView() {
        super.initView();
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);

        // The keyword may be null or empty; then the box stays empty. setText fires
        // afterTextChanged, which shows the search and clear buttons for a non-blank keyword.
        String keywordString = getIntent().getStringExtra("base_param");
        if (ObjectUtils.isNotEmpty(keywordString)) {
            etSearch.setText(keywordString);
        }

        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();

        // The raw keyword, even null, is handed to every fragment as its initial query.
        initTabLayout(keywordString);
    }

    @OnClick({R2.id.iv_search_result_back,
            R2.id.iv_search_result_clear,
            R2.id.tv_search_result
    })
    public void onClickedView(View view) {
        // Bindings use R2 ids, but comparisons use R ids, since view.getId() returns the runtime R
        // value.
        int id = view.getId();
        if (id == R.id.iv_search_result_back) {//返回
            finish();
        } else if (id == R.id.iv_search_result_clear) {//清空
            // Clearing the box hides the search and clear buttons through afterTextChanged, and
            // the empty broadcast resets all three tabs.
            etSearch.setText("");
            onNotifyRefreshChildTabPage("");
        } else if (id == R.id.tv_search_result) {//搜索
            onUpdateLocalSearchHistory();
        }
    }

    /**
     * Pushes a refresh event with the keyword to all three tab pages by bus tag. The pests tab
     * receives a CommonBaseEventBean, while the Q&A and expert tabs receive a BusEventBean with
     * the same tag and keyword.
     */
    private void onNotifyRefreshChildTabPage(String keyword) {
        CommonBaseEventBean eventBean = new CommonBaseEventBean(
                "base_refresh_search",
                keyword);

        BusEventBean mBusEventBean = new BusEventBean(
                "base_refresh_search",
                keyword);
        //推送--问答广场
        BusUtils.post("tag_qa_square_child", mBusEventBean);
        //推送--专家
        BusUtils.post("tag_expert_list", mBusEventBean);
        //推送--病虫害
        BusUtils.post("tag_diseases_and_pests_page", eventBean);
    }

    /**
     * Builds three parallel titles and fragments, wires them into the pager and the tab strip,
     * then styles the tabs.
     */
    private void initTabLayout(String keyword) {
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitles.add("问答");
        mTitles.add("专家");
        mTitles.add("病虫害");
        //Fragment
        mFragments.add(QAListFragment.getInstance(16777217,
                "",
                keyword));
        mFragments.add(ExpertListFragment.getInstance(16777219,
                keyword));
        mFragments.add(DiseasesAndPestsFragment.getInstance(keyword));
        //适配器
        mPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),
                mTitles, mFragments);
        //绑定适配器
        viewPager.setAdapter(mPagerAdapter);
        // With three pages, a limit of 3 keeps every fragment retained in the pager rather than
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(mFragments.size());
        //绑定Tab
        slidingTabLayout.setViewPager(viewPager);
        // Must follow setViewPager, because the title views that modifyTabUI reads exist only
        // after the tab layout has been bound.
        modifyTabUI();
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected state moves between titles; the fake-bold text set in modifyTabUI
        // stays on the initial tab.
        slidingTabLayout.getTitleView(mCurrentSelected).setSelected(false);
        slidingTabLayout.getTitleView(position).setSelected(true);
        mCurrentSelected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Styles every tab title with a background selector, a minimum of 28 by 104 dp, single-line
     * ellipsized text and a 12 dp right margin. It then marks the title at mCurrentSelected as
     * selected and bold.
     */
    private void modifyTabUI() {
        TextView textView;
        for (int i = 0; i < mFragments.size(); i++) {
            textView = slidingTabLayout.getTitleView(i);

            textView.setBackgroundResource(R.drawable.p_selector_bg_tab_solution);
            textView.setMinHeight(ConvertUtils.dp2px(28.0F));
            textView.setMinWidth(ConvertUtils.dp2px(104.0F));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Assumes each title view sits in a RelativeLayout; other parent params would make
            // this cast throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.rightMargin = AppSizeUtils.dipToPx(mContext, 12);
            textView.setLayoutParams(layoutParams);
        }

        textView = slidingTabLayout.getTitleView(mCurrentSelected);
        textView.setSelected(true);
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * Reads the stored history JSON, adds the trimmed text only if it is non-empty and not already
     * present, saves the list and tells the search page to refresh. Example: for a stored list
     * [a…j] of ten entries and a new "k", "j" is dropped and "k" inserted first, giving [k, a…i].
     */
    private void onUpdateLocalSearchHistory() {
        String editText = etSearch.getText().toString().trim();

        List<String> localSearchList =
                GsonUtils.fromJson(PhotoAppInfoConfig.getPhotoSearchHistoryKey(),
                        new TypeToken<List<String>>() {
                        }.getType());

        // The duplicate check is an exact, case-sensitive match, so an existing keyword keeps its
        // position instead of moving to the front.
        boolean isExit = onCheckExitsInSearchList(editText,localSearchList);
        if (ObjectUtils.isNotEmpty(editText) && !isExit) {
            if (CollectionUtils.isNotEmpty(localSearchList)) {
                //替换最后一个并将新添加的置顶
                if (localSearchList.size() >= 10) {
                    localSearchList.remove(localSearchList.size() - 1);
                }
                localSearchList.add(0, editText);
            } else {
                // Reached when the stored JSON yields a null or empty list, so a new list is
                // started with the single keyword.
                localSearchList = new ArrayList<>();
                localSearchList.add(editText);
            }
            //更新Local
            PhotoAppInfoConfig.setPhotoSearchHistoryKey(GsonUtils.toJson(localSearchList));
            //更新Page
            BusUtils.post("tag_search_page",
                    new BusEventBean(
                            "base_refresh_search"));
        }
        // Runs even for empty or already-stored text, so the tabs requery on every search action.
        onNotifyRefreshChildTabPage(editText);
    }

    /**
     * Linear scan of the history for an equal entry; a null or empty list counts as not found.
     */
    private boolean onCheckExitsInSearchList(String editText,
                                             List<String> localSearchList){
        if(CollectionUtils.isEmpty(localSearchList)){
            return false;
        }
        boolean isExit = false;
        for (String localKey : localSearchList) {
            if(ObjectUtils.equals(localKey,editText)){
                isExit = true;
                break;
            }
        }
        return isExit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only input hides the search and clear buttons, like empty
        // input.
        if (ObjectUtils.isNotEmpty(s.toString().trim())) {
            tvSearch.setVisibility(View.VISIBLE);
            ivSearchClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
            ivSearchClear.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action triggers a search, whatever its actionId. Returning false lets the
        // system still apply its default handling for the action.
        onUpdateLocalSearchHistory();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties and drops both lists after super.onDestroy; the null checks guard against
        // initView never having run.
        if (mTitles != null) {
            mTitles.clear();
            mTitles = null;
        }
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
    }
}
