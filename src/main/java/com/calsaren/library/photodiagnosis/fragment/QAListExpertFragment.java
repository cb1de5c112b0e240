/*
 * Lists the questions one expert has answered, as a paged list with pull-to-refresh and load-more.
 * initView sets up the refresh layout and the adapter, stores the expert id in the shared request
 * params, and can render a first page passed in as JSON without making a request. Every refresh,
 * load-more or bus "base_refresh" event goes through startRefreshData, which sets pageNum and asks
 * the view model for the expert detail. The observer in initOtherObserve then replaces or appends
 * rows depending on pageNum and switches load-more on or off. Tapping an item opens
 * QuestionDetailActivity with that question's id.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;
import com.calsaren.library.photodiagnosis.adapter.QAListAdapter;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.viewmodel.ExpertListViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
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
 * 问答->专家页面
 */
public class QAListExpertFragment extends BaseViewModelLazyFragment<ExpertListViewModel> implements OnItemClickListener {
    @BindView(R2.id.rv_qa_child)
    RecyclerView rvQaChild;
    private View mNoDataView;

    @BindView(R2.id.srl_qa_list)
    SmartRefreshLayout srlQaList;

    /**
     * 1-based page of the latest request. startRefreshData sets it, and the observer reads it to
     * choose between replacing and appending rows, or steps it back after a failure.
     */
    private int pageNum = 1;
    private boolean mRefreshData = false;
    private QAListAdapter mAdapter;
    /**
     * Request params reused for every call. expertId is put in once in initView, and pageNum is
     * overwritten before each request.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    /**
     * "param" carries the expert id and "param1" an optional JSON QuestionsAndAnswersBean used as
     * the initial page.
     */
    public static QAListExpertFragment getInstance(String expertId,String recData) {
        QAListExpertFragment instance = new QAListExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", expertId);
        bundle.putString("param1", recData);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa_list;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() == null) {
            return;
        }
        // These run before the expert id check, so the list has an adapter and mNoDataView exists
        // even when no id was given. The empty-state branches below rely on mNoDataView.
        initSmartRefreshLayout();
        initAdapter();
        String expertId = getArguments().getString("param");
        if (ObjectUtils.isEmpty(expertId)) {
            // Returning here also skips the preloaded page and BusUtils registration, so without
            // an id the list never receives refresh events.
            return;
        }
        mParams.put("expertId", expertId);

        String recData = getArguments().getString("param1");
        // The preloaded page is shown without a network call. pageNum stays 1, so the first
        // load-more requests page 2.
        if (ObjectUtils.isNotEmpty(recData)) {
            QuestionsAndAnswersBean responseData =
                    GsonUtils.fromJson(recData, QuestionsAndAnswersBean.class);
            List<QuestionsAndAnswersBean.ContentBean> list = responseData.getContent();
            if (CollectionUtils.isEmpty(list)) {
                mAdapter.setNewInstance(null);
                mAdapter.setEmptyView(mNoDataView);
                srlQaList.setEnableLoadMore(false);
                srlQaList.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.setNewInstance(list);
                // Whether more pages exist is decided by PagingUtils from the page number, page
                // size, total size and the number of rows just received.
                boolean isCanLoadMore = PagingUtils.isCanLoadMoreData(responseData.getPageNum(), responseData.getPageSize(), responseData.getTotalSize(), list.size());
                if (isCanLoadMore) {
                    srlQaList.setEnableLoadMore(true);
                    srlQaList.setNoMoreData(false);
                } else {
                    srlQaList.setEnableLoadMore(false);
                    srlQaList.finishLoadMoreWithNoMoreData();
                }
            }
        }
        // Registration is needed for onEventMethod to receive events. onDestroy unregisters it.
        BusUtils.register(this);
    }

    @BusUtils.Bus(tag = BusUtilsConfig.TAG_QA_SQUARE_CHILD)
    public void onEventMethod(BusEventBean busEventBean) {
        // The reload starts from page 1 with no loading indicator.
        if (Objects.equals("base_refresh", busEventBean.getEventName())) {
            startRefreshData(true, false);
        }
    }

    @Override
    public void initOtherObserve() {
        getViewModel().getExpertDetailCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // Both animations are finished, because either a refresh or a load-more may have
                // sent the request.
                srlQaList.finishRefresh();
                srlQaList.finishLoadMore();
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    // Undoes the increment made by load-more. For example, pageNum goes from 2 to
                    // 3, the request fails, and it returns to 2, so the next load-more asks for
                    // page 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }
                // Only result 200 is treated as success. Any other code shows the server message
                // and empties the list.
                if(response.getResult()==200){
                    ExpertBean data = (ExpertBean)response.getData();
                    if (data == null) {
                        return;
                    }
                    QuestionsAndAnswersBean responseData = data.getQuestionsWrappers();
                    if (ObjectUtils.isEmpty(responseData)) {
                        return;
                    }
                    List<QuestionsAndAnswersBean.ContentBean> list = responseData.getContent();
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the adapter data and later pages append to it, which is
                        // why pageNum must match the request this response belongs to.
                        if (pageNum == 1) {
                            mAdapter.setNewInstance(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        boolean isCanLoadMore = PagingUtils.isCanLoadMoreData(responseData.getPageNum(), responseData.getPageSize(), responseData.getTotalSize(), list.size());
                        if (isCanLoadMore) {
                            srlQaList.setEnableLoadMore(true);
                            srlQaList.setNoMoreData(false);
                        } else {
                            srlQaList.setEnableLoadMore(false);
                            srlQaList.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty later page keeps the rows already loaded. Only an empty first
                        // page switches to the no-data view.
                        if (pageNum == 1) {
                            mAdapter.setNewInstance(null);
                            mAdapter.setEmptyView(mNoDataView);
                            srlQaList.setEnableLoadMore(false);
                            srlQaList.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else{
                    // Unlike the null-response case, the list is cleared whatever page was
                    // requested, and pageNum is not rolled back.
                    ToastUtils.showShort(response.getMsg());
                    mAdapter.setNewInstance(null);
                    mAdapter.setEmptyView(mNoDataView);
                    srlQaList.setEnableLoadMore(false);
                    srlQaList.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void initSmartRefreshLayout() {
        SmartRefreshLayoutUtils.setHeaderAndFooter(srlQaList, getContext());
        srlQaList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startRefreshData(true, false);
            }
        });
        srlQaList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                startRefreshData(false, false);
            }
        });
    }

    /**
     * isRefresh resets to page 1; otherwise the next page is requested. Every caller here passes
     * false for isShowLoading.
     */
    private void startRefreshData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        mParams.put("pageNum", pageNum);
        getViewModel().getExpertDetail(mParams, isShowLoading);
    }

    private void initAdapter() {
        // The parent is passed only so the view gets layout params; attachToRoot is false because
        // the adapter shows it as the empty view. The button and tag views are hidden, leaving
        // only the explanation text.
        mNoDataView = getLayoutInflater().inflate(R.layout.layout_qa_list_no_data, (ViewGroup) rvQaChild.getParent(), false);
        TextView tvTitle = mNoDataView.findViewById(R.id.tv_qa_no_data_explain);
        mNoDataView.findViewById(R.id.tv_qa_no_data_btn).setVisibility(View.GONE);
        mNoDataView.findViewById(R.id.tv_qa_no_data_tag).setVisibility(View.GONE);
        tvTitle.setText("暂未回答任何问题～");

        mAdapter = new QAListAdapter();
        rvQaChild.setLayoutManager(new LinearLayoutManager(getContext()));
        rvQaChild.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data, which holds ContentBean rows put in by
        // setNewInstance or addData.
        QuestionsAndAnswersBean.ContentBean contentBean = (QuestionsAndAnswersBean.ContentBean) mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("param", contentBean.getQuestionsId());
        ActivityUtils.startActivity(bundle, QuestionDetailActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs even when initView returned before registering.
        BusUtils.unregister(this);
    }

}
