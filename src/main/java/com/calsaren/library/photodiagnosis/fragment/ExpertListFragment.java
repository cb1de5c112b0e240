/*
 * Shows a paged, pull-to-refresh list of experts whose behaviour depends on an integer enter type
 * read from the fragment arguments. initView reads the arguments, sets up the refresh layout and
 * adapter, and registers for bus events. Becoming visible for the first time, and later filter or
 * search events, call startRefreshData, which writes pageNum into the shared mParams map and asks
 * the view model for that page. The observer in initOtherObserve receives the reply, replaces or
 * appends the adapter data based on pageNum, and sets the load-more state. Depending on the enter
 * type, tapping a row either opens a detail screen or marks that expert selected and returns it to
 * the host activity as a result.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.calsaren.library.photodiagnosis.activity.ExpertDetailActivity;
import com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity;
import com.calsaren.library.photodiagnosis.adapter.ExpertListAdapter;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.ExpertListBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.viewmodel.ExpertListViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 专家列表Fragment
 */
public class ExpertListFragment extends BaseViewModelLazyFragment<ExpertListViewModel> implements OnItemChildClickListener, OnItemClickListener {
    /**
     * Assigned by ExpertListFragment_ViewBinding from the inflated layout; both fields are set to
     * null again when that binding is unbound.
     */
    @BindView(R2.id.rv_expert_list)
    RecyclerView rvExpertList;
    @BindView(R2.id.srl_expert_list)
    SmartRefreshLayout srlExpertList;

    /**
     * Page of the request in flight or last loaded. The observer reads it when the reply arrives
     * to choose between replacing the list (page 1) and appending to it (later pages).
     */
    private int pageNum;
    /**
     * Request parameters kept across calls. The kindId and entryName filters stay in the map until
     * an event removes them, while pageNum is overwritten on each request.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Placeholder set as the adapter's empty view when page 1 is empty or the server returns a
     * result other than 200.
     */
    private View mNoDataView;
    private ExpertListAdapter mAdapter;
    /**
     * Chooses which bus events are accepted, whether the extra no-data description shows, the
     * adapter's type and what a row tap does. It is 16777217 when the argument is absent.
     */
    private int mEnterType;

    /**
     * 是否需要重新刷新数据标识
     */
    private boolean mRefreshData = false;

    /**
     * Expert id passed as base_param1. It is used to pre-mark the matching expert in each loaded
     * page and to clear that mark when another row is tapped.
     */
    private String mSelectedExpertId;

    /**
     * Passes empty strings for both string parameters.
     */
    public static ExpertListFragment getInstance(int enterType) {
        return getInstance(enterType, "");
    }

    public static ExpertListFragment getInstance(int enterType, String param) {
        return getInstance(enterType, param, "");
    }

    /**
     * Stores the enter type and two strings under the keys that initView reads back. base_param is
     * used only as the initial entryName filter for type 16777219, and base_param1 becomes the
     * preselected expert id.
     */
    public static ExpertListFragment getInstance(int enterType, String param, String param1) {
        ExpertListFragment fragment = new ExpertListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", enterType);
        bundle.putString("base_param", param);
        bundle.putString("base_param1", param1);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expert_list;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loads page 1 with the loading indicator the first time the fragment becomes visible.
        startRefreshData(true, true);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Runs a search reload that was deferred while the fragment was hidden;
            // startRefreshData then clears the flag.
            if (mRefreshData) {
                startRefreshData(true, true);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Without arguments the method returns before the refresh listeners, adapter and bus
        // registration are set up.
        if (getArguments() == null) {
            return;
        }

        mEnterType = getArguments().getInt("enter_base_type", 16777217);
        // For type 16777219 the entryName filter is preset from base_param, so the first load is
        // already filtered.
        if (mEnterType == 16777219) {
            String kindId = getArguments().getString("base_param");
            mParams.put("entryName", kindId);
        }

        mSelectedExpertId = getArguments().getString("base_param1");

        // Both calls come after mEnterType is read, because initAdapter uses it for the empty-view
        // text and for the adapter.
        initSmartRefreshLayout();
        initAdapter();

        // Registered last, so events arrive only after mParams and the adapter are set up;
        // onDestroy unregisters.
        BusUtils.register(this);
    }

    /**
     * Handles three event names. "param" and "param1" set or clear kindId, each accepted only by
     * its own enter type (16777217 and 16777218), and reload page 1 at once. "base_refresh_search"
     * sets or clears entryName and reloads only if the fragment is visible.
     */
    @BusUtils.Bus(tag = BusUtilsConfig.TAG_EXPERT_LIST)
    public void onEventMethod(BusEventBean eventBean) {
        if (Objects.equals("param", eventBean.getEventName())) {
            //按分类筛选专家列表
            if (mEnterType != 16777217) {
                return;
            }

            // A null or empty kind id drops kindId from the map, so the next request carries no
            // kind filter.
            String kindId = (String) eventBean.getObject();
            if (ObjectUtils.isEmpty(kindId)) {
                mParams.remove("kindId");
            } else {
                mParams.put("kindId", kindId);
            }

            startRefreshData(true, true);
        } else if (Objects.equals("param1", eventBean.getEventName())) {
            //按分类筛选专家列表
            if (mEnterType != 16777218) {
                return;
            }

            String kindId = (String) eventBean.getObject();
            if (ObjectUtils.isEmpty(kindId)) {
                mParams.remove("kindId");
            } else {
                mParams.put("kindId", kindId);
            }

            startRefreshData(true, true);
        } else if (Objects.equals("base_refresh_search", eventBean.getEventName())) {
            //通知刷新搜索条件
            String searchText = eventBean.getParam();
            if (ObjectUtils.isNotEmpty(searchText)) {
                mParams.put("entryName", searchText);
            } else {
                if (mParams.containsKey("entryName")) {
                    mParams.remove("entryName");
                }
            }

            // While hidden, the fragment only raises the flag; onFragmentVisibleChange reloads
            // with the latest mParams when it is shown again.
            if (isFragmentVisible()) {
                startRefreshData(true, true);
            } else {
                mRefreshData = true;
            }
        }
    }

    /**
     * Pull-down reloads page 1 and pull-up requests the next page. Both pass false for
     * isShowLoading, since the refresh header or footer is already animating.
     */
    private void initSmartRefreshLayout() {
        SmartRefreshLayoutUtils.setHeaderAndFooter(srlExpertList, getContext());

        srlExpertList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startRefreshData(true, false);
            }
        });

        srlExpertList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                startRefreshData(false, false);
            }
        });
    }

    /**
     * Clears the deferred-refresh flag, then resets to page 1 or advances one page, e.g. 3 becomes
     * 4 on load more. The counter moves before the request is sent and is rolled back if a later
     * page gets a null response.
     */
    private void startRefreshData(boolean refresh, boolean isShowLoading) {
        // Cleared on every load, so a pending deferred refresh is not repeated afterwards.
        mRefreshData = false;

        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Written into the shared map, so it is sent together with whatever filters are currently
        // present.
        mParams.put("pageNum", pageNum);
        getViewModel().getExpertList(mParams, isShowLoading);
    }

    private void initAdapter() {
        // Inflated with the RecyclerView's parent for layout params but not attached (false); the
        // adapter attaches it later as its empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) rvExpertList.getParent(), false);
        ((ImageView) mNoDataView.findViewById(R.id.iv_com_no_data)).setBackgroundResource(R.drawable.icon_expert_list_none);
        ((TextView) mNoDataView.findViewById(R.id.tv_com_no_data)).setText("\u6682\u65e0\u4e13\u5bb6");
        // Only type 16777217 shows the extra description line under the no-data title.
        if (mEnterType == 16777217) {
            TextView tvComNoDataDesc = mNoDataView.findViewById(R.id.tv_com_no_data_desc);
            tvComNoDataDesc.setText("\u53ef\u70b9\u51fb\u4e0a\u65b9\u3010\u75c5\u866b\u8bc6\u522b\u3011\u52a9\u60a8\u8bc6\u522b\u707e\u5bb3");
            tvComNoDataDesc.setVisibility(View.VISIBLE);
        }

        // The adapter receives mEnterType as well.
        mAdapter = new ExpertListAdapter(mEnterType);

        rvExpertList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExpertList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Types 16777217 and 16777219 open ExpertDetailActivity with the expert's id and name. Any
        // other type acts as a picker: it unmarks the preselected expert if that expert is in the
        // loaded data, marks the tapped row and returns it.
        List<ExpertBean> data = mAdapter.getData();
        ExpertBean item = data.get(position);

        if (mEnterType == 16777217 || mEnterType == 16777219) {
            //点击跳转查看专家详情
            Bundle bundle = new Bundle();
            bundle.putString("param", item.getExpertId());
            bundle.putString("param1", item.getName());
            ActivityUtils.startActivity(bundle, ExpertDetailActivity.class);
        } else {
            // Only the first row matching mSelectedExpertId is unmarked, and notifyItemChanged
            // redraws just that row.
            if (ObjectUtils.isNotEmpty(mSelectedExpertId)) {
                for (int i = 0; i < data.size(); i++) {
                    ExpertBean expertBean = data.get(i);
                    if (Objects.equals(mSelectedExpertId, expertBean.getExpertId())) {
                        expertBean.setSelected(false);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            // If the tapped row is the preselected one, it was unmarked just above and is marked
            // again here.
            item.setSelected(true);
            mAdapter.notifyItemChanged(position);

            postResult(item);
        }
    }

    private void postResult(ExpertBean item) {
        // Waits 200 ms on the main thread before setting RESULT_OK and finishing, which gives the
        // changed row time to redraw. The id travels as "param" and the name as "param1".
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("param", item.getExpertId());
                intent.putExtra("param1", item.getName());

                // The fragment may be detached within those 200 ms, in which case no result is
                // set.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }, 200);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        //跳转创建问诊
        ExpertBean expertBean = mAdapter.getData().get(position);
        // Any child click in a row opens QuestionCreateActivity with enter type 16777221 and that
        // expert's id and name; which child view was clicked is not checked.
        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", 16777221);
        bundle.putString("param", expertBean.getExpertId());
        bundle.putString("param1", expertBean.getName());
        ActivityUtils.startActivity(bundle, QuestionCreateActivity.class);
    }

    @Override
    public void initOtherObserve() {
        // Observed with the fragment as lifecycle owner. Each reply first stops both the refresh
        // and the load-more animation, whichever of them started the request.
        getViewModel().getExpertListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                srlExpertList.finishRefresh();
                srlExpertList.finishLoadMore();
                // A null response shows a toast and steps a later page back. The list stays as it is.
                if (response == null) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtils.showShort("\u83b7\u53d6\u6570\u636e\u5931\u8d25!");
                    return;
                }

                // 200 counts as success. Any other result shows the server message and replaces
                // the list with the empty view, whatever page was requested.
                if (response.getResult() == 200) {
                    ExpertListBean expertListBean = (ExpertListBean) response.getData();
                    // A success without a data body returns and leaves the list and the load-more
                    // state unchanged.
                    if (expertListBean == null) {
                        return;
                    }

                    List<ExpertBean> expertList = expertListBean.getContent();

                    // Marks the preselected expert in each incoming page before the page reaches
                    // the adapter, stopping at the first match, so the mark survives a refresh or
                    // a new page.
                    if (ObjectUtils.isNotEmpty(mSelectedExpertId) && expertList != null) {
                        for (ExpertBean expertBean : expertList) {
                            String expertId = expertBean.getExpertId();
                            if (Objects.equals(mSelectedExpertId, expertId)) {
                                expertBean.setSelected(true);
                                break;
                            }
                        }
                    }

                    if (expertList != null && expertList.size() > 0) {
                        // Page 1 replaces the adapter data and later pages append to it.
                        if (pageNum == 1) {
                            mAdapter.setNewInstance(expertList);
                        } else {
                            mAdapter.addData(expertList);
                        }

                        // Uses the server's page number, page size and total together with this
                        // page's count. When PagingUtils reports no further page, load-more is
                        // disabled and the footer shows its no-more-data state.
                        boolean hasNext = PagingUtils.isCanLoadMoreData(expertListBean.getPageNum(), expertListBean.getPageSize(), expertListBean.getTotalSize(), expertList.size());
                        if (hasNext) {
                            srlExpertList.setEnableLoadMore(true);
                            srlExpertList.setNoMoreData(false);
                        } else {
                            srlExpertList.setEnableLoadMore(false);
                            srlExpertList.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty later page changes nothing in the list or the load-more state,
                        // while an empty page 1 switches to the no-data view.
                        if (pageNum == 1) {
                            mAdapter.setNewInstance(null);
                            mAdapter.setEmptyView(mNoDataView);
                            srlExpertList.setEnableLoadMore(false);
                            srlExpertList.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());

                    mAdapter.setNewInstance(null);
                    mAdapter.setEmptyView(mNoDataView);
                    srlExpertList.setEnableLoadMore(false);
                    srlExpertList.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call at the end of initView.
        BusUtils.unregister(this);
    }
}
