/*
 * Shows one paged list of questions inside a pull-to-refresh layout, and opens the question detail
 * or question creation screen from it. The factory methods pack the entry type, kind id, keywords
 * and home-tab flag into arguments. initView turns these into the shared mParams request map, and
 * startRefreshData adds pageNum and asks the view model for a page. A single observer on the view
 * model's LiveData either replaces or appends adapter data and turns load-more on or off. Bus
 * events can change the keyword filter, and a reload is put off until the fragment is visible.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calsaren.combase.base.mvvm.BaseViewModelLazyFragment;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.PagingUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.smart.SmartRefreshLayoutUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;
import com.calsaren.library.photodiagnosis.adapter.QAListAdapter;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.viewmodel.QAListViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 问题列表
 **/
public class QAListFragment extends BaseViewModelLazyFragment<QAListViewModel> implements OnItemClickListener {

    /**
     * Filled by the generated view binding after the layout is inflated; it is null again after
     * unbind.
     */
    @BindView(R2.id.rv_qa_child)
    RecyclerView rvQaChild;
    @BindView(R2.id.srl_qa_list)
    SmartRefreshLayout srlQaList;

    private QAListAdapter mAdapter;
    /**
     * Page index of the latest request, starting at 1; it is raised before a load-more request and
     * lowered by one when the response is null.
     */
    private int pageNum = 1;
    /**
     * Reused by every request: self, kindId and keywords come from setup and pageNum is
     * overwritten per call, so a keyword set by a bus event stays until a later event clears it.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private int mEnterType = 0;
    private View mNoDataView;
    /**
     * Set when a search event arrives while the fragment is hidden, so the next time it becomes
     * visible it reloads page 1 once.
     */
    private boolean mRefreshData = false;
    /**
     * Only chooses which entry type the no-data button passes to the create screen.
     */
    private boolean mIsFromHomeTabPage = false;

    public static QAListFragment getInstance(int type, String kindId) {
        return getInstance(type, kindId, "");
    }

    public static QAListFragment getInstance(int type, String kindId, String keywords) {
        return getInstance(type, kindId, keywords, false);
    }

    public static QAListFragment getInstance(int type, String kindId, boolean isFromHomeTabPage) {
        return getInstance(type, kindId, "", isFromHomeTabPage);
    }

    /**
     * Every other overload ends here; the kind id is stored even when the entry type later ignores
     * it.
     */
    public static QAListFragment getInstance(int type, String kindId, String keywords, boolean isFromHomeTabPage) {
        QAListFragment fragment = new QAListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", type);
        bundle.putString("param", kindId);
        bundle.putString("param1", keywords);
        bundle.putBoolean("param2", isFromHomeTabPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa_list;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first time the fragment is visible it loads page 1 with a loading indicator; later
        // visibility changes reload only when mRefreshData is set.
        startRefreshData(true, true);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && mRefreshData) {
            // Cleared before reloading, so one deferred search leads to exactly one reload.
            mRefreshData = false;
            startRefreshData(true, true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments the method returns before the refresh layout, adapter and bus
        // registration are set up.
        if (getArguments() == null)
            return;
        mIsFromHomeTabPage = getArguments().getBoolean("param2");

        mEnterType = getArguments().getInt("enter_base_type");
        // The entry type picks the self flag: 16777218 sends self 1, 16777217 sends self 0, and
        // any other type sends self 0 plus the kindId argument.
        if (mEnterType == 16777217) { //二级及作物列表
            mParams.put("self", 0);
        } else if (mEnterType == 16777218) { //我的提问
            mParams.put("self", 1);
        } else { //指定作物
            mParams.put("self", 0);
            String param = getArguments().getString("param");
            mParams.put("kindId", param);
        }
        String param1 = getArguments().getString("param1");
        // An empty or null keyword string adds no keywords filter.
        if (ObjectUtils.isNotEmpty(param1)) {
            mParams.put("keywords", param1);
        }
        initSmartRefreshLayout();
        initAdapter();
        // Paired with the unregister in onDestroy.
        BusUtils.register(this);
    }

    @BusUtils.Bus(tag = BusUtilsConfig.TAG_QA_SQUARE_CHILD)
    public void onEventMethod(BusEventBean event) {
        // A search event replaces the keyword filter, or removes it when the param is empty. It
        // then reloads page 1 now if the fragment is visible, or marks the reload for later.
        if (Objects.equals("base_refresh_search", event.getEventName())) {
            String eventParam = event.getParam();
            if (ObjectUtils.isNotEmpty(eventParam)) {
                mParams.put("keywords", eventParam);
            } else {
                if (mParams.containsKey("keywords")) {
                    mParams.remove("keywords");
                }
            }
            if (isFragmentVisible()) {
                startRefreshData(true, true);
            } else {
                mRefreshData = true;
            }
        } else if (Objects.equals("base_refresh", event.getEventName())) {
            // A plain refresh reloads page 1 without a loading indicator, whether or not the
            // fragment is visible.
            startRefreshData(true, false);
        }
    }

    @Override
    public void initOtherObserve() {
        //=====================问题列表=======================
        getViewModel().getQAListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // Both indicators are finished first because this one observer serves
                // pull-to-refresh and load-more alike.
                srlQaList.finishRefresh();
                srlQaList.finishLoadMore();
                if (null == response) {
                    // A null response undoes the page increment, so the next load-more asks for
                    // the same page again; for example, a failed page 3 drops pageNum to 2 and the
                    // next load-more requests 3 again.
                    if (pageNum > 1)
                        pageNum--;
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }
                if (response.getResult() == 200) {
                    QuestionsAndAnswersBean bean = (QuestionsAndAnswersBean) response.getData();
                    if (null == bean)
                        return;
                    List<QuestionsAndAnswersBean.ContentBean> content = bean.getContent();
                    if (content != null && content.size() > 0) {
                        // Page 1 replaces the list; later pages are appended.
                        if (pageNum == 1) {
                            mAdapter.setNewInstance(content);
                        } else {
                            mAdapter.addData(content);
                        }
                        // PagingUtils decides from the server's page number, page size and total,
                        // plus this page's count, whether another page exists; if not, load-more
                        // is disabled and the footer shows no more data.
                        boolean canLoadMoreData = PagingUtils.isCanLoadMoreData(bean.getPageNum(), bean.getPageSize(), bean.getTotalSize(), content.size());
                        if (canLoadMoreData) {
                            srlQaList.setEnableLoadMore(true);
                            srlQaList.setNoMoreData(false);
                        } else {
                            srlQaList.setEnableLoadMore(false);
                            srlQaList.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty later page leaves the list and load-more state as they were;
                        // only an empty first page clears the list and shows the no-data view.
                        if (pageNum != 1) return;
                        mAdapter.setNewInstance(null);
                        mAdapter.setEmptyView(mNoDataView);
                        srlQaList.setEnableLoadMore(false);
                        srlQaList.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Any result other than 200 shows the server message and clears the list,
                    // whatever page was requested.
                    ToastUtils.showShort(response.getMsg());
                    mAdapter.setNewInstance(null);
                    mAdapter.setEmptyView(mNoDataView);
                    srlQaList.setEnableLoadMore(false);
                    srlQaList.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 刷新和加载更多
     */
    private void initSmartRefreshLayout() {
        SmartRefreshLayoutUtils.setHeaderAndFooter(srlQaList, getContext());
        srlQaList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 without the loading dialog, since the header
                // already shows progress.
                startRefreshData(true, false);
            }
        });
        srlQaList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for pageNum + 1.
                startRefreshData(false, false);
            }
        });
    }

    /**
     * Resets the page to 1 for a refresh or increments it for load-more, writes it into mParams
     * and requests; the answer arrives through the observer in initOtherObserve.
     */
    private void startRefreshData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh)
            pageNum = 1;
        else pageNum++;
        mParams.put("pageNum", pageNum);
        getViewModel().getQAList(mParams, isShowLoading);
    }

    private void initAdapter() {
        // Inflated once against the list's parent, so its layout params resolve, and reused as the
        // adapter's empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.layout_qa_list_no_data, (ViewGroup) rvQaChild.getParent(), false);
        mNoDataView.findViewById(R.id.tv_qa_no_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 问题发布
                Bundle bundle = new Bundle();
                // The home-tab case opens the create screen with type 16777222; otherwise it uses
                // 16777217.
                if (mIsFromHomeTabPage) {
                    bundle.putInt("enter_base_type", 16777222);
                } else {
                    bundle.putInt("enter_base_type", 16777217);
                }
                ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);
            }
        });
        mAdapter = new QAListAdapter();
        rvQaChild.setLayoutManager(new LinearLayoutManager(getContext()));
        rvQaChild.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The clicked row is looked up by position in the adapter data, and its question id is
        // passed as "param".
        QuestionsAndAnswersBean.ContentBean contentBean = mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("param", contentBean.getQuestionsId());
        ActivityUtils.startActivity(bundle, QuestionDetailActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
