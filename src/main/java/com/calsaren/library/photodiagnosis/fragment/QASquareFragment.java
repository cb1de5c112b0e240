/*
 * Builds a tabbed question square: two fixed tabs for all questions and the user's own, then one
 * tab per followed crop kind, each tab a QAListFragment in a ViewPager. The follow list comes from
 * the view model's crop-select request. Its observer appends kinds to mFollowList, mTitles and
 * mFragments, which stay parallel, with titles and fragments offset by the two fixed tabs, and
 * then rebuilds the pager. Bus events add or remove a single followed tab, or mark the tabs for a
 * full reload that runs once the fragment is visible.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calsaren.combase.base.BaseFragment;
import com.calsaren.combase.base.mvvm.BaseViewModelLazyFragment;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.AppSizeUtils;
import com.calsaren.combase.utils.ListUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.TabViewPagerAdapter;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.viewmodel.QASquareViewModel;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class QASquareFragment extends BaseViewModelLazyFragment<QASquareViewModel>
        implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.tab_qa_square)
    SlidingTabLayout tabQaSquare;
    @BindView(R2.id.vp_qa_square)
    ViewPager vpQaSquare;

    /**
     * Followed kinds in tab order; entry i here matches tab i + 2, because the two fixed tabs come
     * first.
     */
    private ArrayList<CropKindsBean.KindsBean> mFollowList = new ArrayList<>();

    /**
     * Parallel to mFragments and handed with it to the pager adapter, so every change must touch
     * both and then update the adapter.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    private TabViewPagerAdapter mPagerAdapter;
    /**
     * Index of the tab whose title is styled as selected; both onPageSelected and modifyTabUI read
     * it.
     */
    private int mCurrentSelected = 0;
    /**
     * Default entry type when the arguments are missing or lack the key.
     */
    private int mEnterType = 16777217;
    private boolean mIsFromHomeTabPage = false;
    /**
     * Set by a base refresh event and cleared when a crop-select request starts, so a fragment
     * that was hidden reloads its tabs when next shown.
     */
    private boolean mIsRefreshTabData = false;

    public static QASquareFragment getInstance() {
        return getInstance(16777217);
    }

    public static QASquareFragment getInstance(int type) {
        QASquareFragment fragment = new QASquareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa_square;
    }

    @Override
    protected void initView() {
        super.initView();

        if (getArguments() != null) {
            mEnterType = getArguments().getInt("enter_base_type", 16777217);
        }
        // Entry type 16777218 marks the home-tab case; the flag is passed down to the child list
        // fragments built with it.
        if (mEnterType == 16777218) {
            mIsFromHomeTabPage = true;
        } else {
            mIsFromHomeTabPage = false;
        }

        // The fixed tabs are added before any request, so follow results land after them.
        initTabDefault();

        BusUtils.register(this);
    }

    private void initTabDefault() { //初始化 Tab 数据
        mTitles.add("全部");
        mTitles.add("我的");

        // The two fixed tabs use entry types 16777217 and 16777218 with no kind id.
        mFragments.add(QAListFragment.getInstance(16777217, "", mIsFromHomeTabPage));
        mFragments.add(QAListFragment.getInstance(16777218, "", mIsFromHomeTabPage));
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        startRefreshData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && mIsRefreshTabData) {
            // Type 4115 makes the observer clear every tab and rebuild from scratch.
            startRefreshData(4115);
        }
    }

    private void startRefreshData() {
        // The first load uses type 4113, which the observer does not clear; follow results are
        // added after the fixed tabs.
        startRefreshData(4113);
    }

    private void startRefreshData(int eventType) {
        mIsRefreshTabData = false;
        HashMap<String, Object> params = new HashMap<>();
        // The type comes back in the response so the observer knows whether to rebuild; the
        // parameter map is empty.
        getViewModel().getCropSelect(eventType, params, true);
    }

    @BusUtils.Bus(tag = BusUtilsConfig.TAG_QA_SQUARE)
    public void onEventMethod(BusEventBean event) {
        if (Objects.equals("refresh", event.getEventName())) {
            CropKindsBean.KindsBean obj = (CropKindsBean.KindsBean) event.getObject();
            // A follow value of 1 means the kind was just followed; any other value is handled as
            // an unfollow.
            int followStatus = obj.getFollow();
            String followId = obj.getId();
            if (followStatus == 1) { //关注之后，需要添加到列表
                // Tabs are not built until the first response arrives, which loads the follow list.
                if (mPagerAdapter == null)
                    return;
                addTabFragment(obj);
            } else { //取消关注，直接移除
                // Returns early when the id is not among the followed kinds, so the titles are
                // restyled only after a real removal.
                if (removeTabFragment(followId))
                    return;
            }
            LogUtils.e("===>" + obj.getKindName() + "=id=>" + followId);
            modifyTabUI();
        } else if (Objects.equals("base_refresh", event.getEventName())) {
            mIsRefreshTabData = true;
            // The flag stays set while the fragment is hidden, and onFragmentVisibleChange acts on
            // it later.
            if (isFragmentVisible()) {
                startRefreshData(4115);
            }
        }
    }

    /**
     * 取消关注时使用，未找到时返回 true
     */
    private boolean removeTabFragment(String followId) {
        int needRemovePos = -1;
        for (int i = 0; i < mFollowList.size(); i++) { //在已关注列表中找到需要处理的item
            CropKindsBean.KindsBean kindsBean = mFollowList.get(i);
            String kindId;
            // Each followed kind is matched on its id, falling back to kindId when the id is
            // empty.
            if (ObjectUtils.isEmpty(kindsBean.getId())) {
                kindId = kindsBean.getKindId();
            } else {
                kindId = kindsBean.getId();
            }
            if (Objects.equals(followId, kindId)) {
                needRemovePos = i;
                break;
            }
        }
        if (needRemovePos == -1)
            return true;
        mFollowList.remove(needRemovePos);
        // Adds 2 for the fixed tabs; for example, removing followed kind 0 removes the title and
        // fragment at index 2.
        mTitles.remove(needRemovePos + 1 + 1);
        mFragments.remove(needRemovePos + 1 + 1);
        mPagerAdapter.updateFragmentList(mTitles, mFragments);
        tabQaSquare.notifyDataSetChanged();
        // The offscreen limit covers every page, so every tab's fragment stays alive.
        vpQaSquare.setOffscreenPageLimit(mTitles.size());
        return false;
    }

    /**
     * 关注时使用
     */
    private void addTabFragment(CropKindsBean.KindsBean kindsBean) {
        mFollowList.add(kindsBean);
        mTitles.add(kindsBean.getKindName());
        // Tabs added by a follow event use getId as the kind id, while tabs from the crop-select
        // response use getKindId.
        mFragments.add(QAListFragment.getInstance(16777219, kindsBean.getId(), mIsFromHomeTabPage));
        mPagerAdapter.updateFragmentList(mTitles, mFragments);
        vpQaSquare.setOffscreenPageLimit(mTitles.size());
        // The new title is added to the tab strip directly, without a full notify.
        tabQaSquare.addNewTab(kindsBean.getKindName());
    }

    @Override
    public void initOtherObserve() {
        //=====================作物关注tab数据=======================
        getViewModel().getCropSelectCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                if (null == response) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }
                int type = response.getType();
                // A 4115 response clears all three lists and the pager, resets to the first tab
                // and re-adds the fixed tabs before appending follow results.
                if (type == 4115) { //重新刷新Tab
                    if (mTitles != null) {
                        mTitles.clear();
                    }
                    if (mFragments != null) {
                        mFragments.clear();
                    }
                    mFollowList.clear();
                    if (mPagerAdapter != null) {
                        // Only runs when an earlier response has already built a pager.
                        tabQaSquare.setCurrentTab(0);
                        mPagerAdapter.clear(vpQaSquare);
                    }
                    initTabDefault();
                }
                if (response.getResult() == 200) {
                    List<CropKindsBean.KindsBean> kindsBeans =
                            ListUtils.castList(response.getData(), CropKindsBean.KindsBean.class);

                    if (CollectionUtils.isNotEmpty(kindsBeans)) {
                        mFollowList.addAll(kindsBeans);
                        for (CropKindsBean.KindsBean item : kindsBeans) {
                            mTitles.add(item.getKindName());
                            mFragments.add(QAListFragment.getInstance(16777219, item.getKindId()));
                        }
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }

                // The pager is rebuilt even on a non-200 result, so the fixed tabs still show.
                initTabLayout();
            }
        });
    }

    private void initTabLayout() {
        // Each response creates a new adapter, which replaces the one set on the ViewPager.
        mPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        vpQaSquare.setAdapter(mPagerAdapter);
        vpQaSquare.setOffscreenPageLimit(mFragments.size());
        tabQaSquare.setViewPager(vpQaSquare);
        modifyTabUI();
        vpQaSquare.setCurrentItem(0);
        vpQaSquare.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The previous title is deselected using the old mCurrentSelected before that value is
        // updated.
        tabQaSquare.getTitleView(mCurrentSelected).setSelected(false);
        tabQaSquare.getTitleView(i).setSelected(true);
        mCurrentSelected = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Gives every title view its background, minimum size, single-line ellipsis and right margin,
     * then marks the tab at mCurrentSelected selected and bold. It runs after the pager is built
     * and after a tab is added or removed, so new titles get the same style.
     */
    private void modifyTabUI() {
        for (int i = 0; i < mFragments.size(); i++) { //修改提问广场tab
            TextView titleView = tabQaSquare.getTitleView(i);
            titleView.setBackgroundResource(R.drawable.p_selector_bg_tab_solution);
            titleView.setMinHeight(ConvertUtils.dp2px(28f));
            titleView.setMinWidth(ConvertUtils.dp2px(70f));
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // The title's layout params are cast to RelativeLayout params to set a 12 dp right
            // margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.rightMargin = AppSizeUtils.dipToPx(getContext(), 12);
            titleView.setLayoutParams(layoutParams);
        }
        TextView titleView = tabQaSquare.getTitleView(mCurrentSelected);
        titleView.setSelected(true);
        titleView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
