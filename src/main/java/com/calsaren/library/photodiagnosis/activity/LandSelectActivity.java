/*
 * Shows a paged, pull-to-refresh list of lands and returns the one the user picks to the calling
 * screen. Each request goes through startRefreshData, which sets pageNum in the shared mParams and
 * asks the view model. The observer appends or replaces rows, marks the row whose id equals the
 * incoming "param" extra, and switches load-more on or off. Tapping a row returns its id and land
 * name as result extras "param" and "param1". The reset button returns empty strings for both.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.PagingUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.smart.SmartRefreshLayoutUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.LandSelectAdapter;
import com.calsaren.library.photodiagnosis.bean.LandDPBean;
import com.calsaren.library.photodiagnosis.bean.LandSelectBean;
import com.calsaren.library.photodiagnosis.viewmodel.CommonViewModel;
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

public class LandSelectActivity extends BaseViewModelActivity<CommonViewModel> implements OnItemClickListener {

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.rv_land_select)
    RecyclerView rvLandSelect;
    @BindView(R2.id.srl_land_select)
    SmartRefreshLayout srlLandSelect;
    @BindView(R2.id.cl_land_select_bottom)
    ConstraintLayout clLandSelectBottom;
    /**
     * Reused for every request: the filter keys are set once in initView and only "pageNum"
     * changes per call.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private LandSelectAdapter mAdapter;
    private View mNoDataView;
    /**
     * The page most recently requested; load-more raises it before the request, and a failed
     * response lowers it again.
     */
    private int pageNum = 1;
    /**
     * Compared with each loaded row's getId() to preselect that row; null or empty means nothing
     * is preselected.
     */
    private String mKindId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_land_select;
    }

    @OnClick({R2.id.ivBack, R2.id.tv_land_select_reset})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tv_land_select_reset) {
            postResult(null);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("地块选择");
        mKindId = getIntent().getStringExtra("param");
        initSmartRefreshLayout();
        initAdapter();

        // These fixed filter values are sent with every page request.
        mParams.put("filterKindId", "");
        mParams.put("keywords", "");
        mParams.put("requireExample", false);

        // The first load shows the loading indicator; pull-to-refresh later calls with false.
        startRefreshData(true, true);
    }

    @Override
    public void initOtherObserve() {
        /*地块列表返回*/
        getViewModel().getLandListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                //刷新头部消失
                srlLandSelect.finishRefresh();
                //上拉加载完成
                srlLandSelect.finishLoadMore();

                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    // Rolls back a failed load-more so a retry asks for the same page: a failure
                    // on page 3 leaves pageNum at 2, and the next load-more asks for 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }
                switch (response.getResult()) {
                    case 200://成功
                        LandDPBean landDPBean = (LandDPBean) response.getData();
                        if (landDPBean == null) {
                            // A missing body or page wrapper returns without touching the list or
                            // the load-more state.
                            return;
                        }
                        LandDPBean.LandDataBean landData = landDPBean.getData();
                        if (ObjectUtils.isEmpty(landData)) {
                            return;
                        }
                        List<LandSelectBean> list = landData.getContent();
                        if (list == null || list.size() <= 0) {
                            // An empty first page clears the list and shows the no-data view; an
                            // empty later page leaves the rows and load-more state as they were.
                            if (pageNum == 1) {
                                mAdapter.setNewInstance(null);
                                //清空列表，显示无数据界面
                                mAdapter.setEmptyView(mNoDataView);
                                clLandSelectBottom.setVisibility(View.GONE);
                                srlLandSelect.setEnableLoadMore(false);
                                srlLandSelect.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Only the first row with a matching id is checked, because of the
                            // break.
                            if (ObjectUtils.isNotEmpty(mKindId)) {
                                for (LandSelectBean bean : list) {
                                    if (Objects.equals(mKindId, bean.getId())) {
                                        bean.setChecked(true);
                                        break;
                                    }
                                }
                            }
                            if (pageNum == 1) {
                                mAdapter.setNewInstance(list);
                                // Removes any old footer before adding one, so repeated refreshes
                                // keep a single placeholder footer.
                                if (mAdapter.hasFooterLayout()) {
                                    mAdapter.removeAllFooterView();
                                }
                                mAdapter.addFooterView(getFooterView());
                            } else {
                                // Later pages are appended after the existing rows, below the
                                // footer placeholder area.
                                mAdapter.addData(list);
                            }
                            // PagingUtils decides from the server's page number, page size, total
                            // and this page's row count whether another page can be requested.
                            if (PagingUtils.isCanLoadMoreData(landData.getPageNum(), landData.getPageSize(),
                                    landData.getTotalSize(), list.size())) {
                                srlLandSelect.setEnableLoadMore(true);
                                srlLandSelect.setNoMoreData(false);
                            } else {
                                srlLandSelect.setEnableLoadMore(false);
                                srlLandSelect.finishLoadMoreWithNoMoreData();
                            }
                            clLandSelectBottom.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        // Any non-200 result clears the whole list, even when it answers a
                        // load-more request.
                        ToastUtils.showShort(response.getMsg());
                        //清空列表，显示无数据界面
                        mAdapter.setNewInstance(null);
                        mAdapter.setEmptyView(mNoDataView);
                        clLandSelectBottom.setVisibility(View.GONE);
                        srlLandSelect.setEnableLoadMore(false);
                        srlLandSelect.finishLoadMoreWithNoMoreData();

                }
            }
        });
    }

    private View getFooterView() {
        // Inflated without a parent, so a new footer view is made on each first-page load.
        return LayoutInflater.from(this).inflate(R.layout.layout_footer_placeholder_24, null);
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for layout params, but not attached; the
        // adapter shows it only when set as the empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) rvLandSelect.getParent(), false);
        mAdapter = new LandSelectAdapter();
        rvLandSelect.setLayoutManager(new LinearLayoutManager(this));
        rvLandSelect.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
        List<LandSelectBean> list = mAdapter.getData();
        for (LandSelectBean bean : list) {
            bean.setChecked(false);
        }
        //选中效果
        final LandSelectBean bean = list.get(position);
        bean.setChecked(true);
        mAdapter.notifyDataSetChanged();
        postResult(bean);
    }

    private void postResult(final LandSelectBean bean) {
        // A null bean, as sent by the reset button, returns empty strings for both extras and
        // finishes at once.
        if (ObjectUtils.isEmpty(bean)) {
            Intent intent = new Intent();
            intent.putExtra("param", "");
            intent.putExtra("param1", "");
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // A picked land finishes after 200 ms on the main looper, after notifyDataSetChanged has
        // been posted, so the checked state can be drawn before the screen closes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("param", bean.getId());
                intent.putExtra("param1", bean.getLandName());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 200);
    }

    /**
     * 初始化刷新控制事件
     */
    private void initSmartRefreshLayout() {
        // SmartRefreshLayoutUtils applies the header and footer before the refresh and load-more
        // listeners are attached.
        SmartRefreshLayoutUtils.setHeaderAndFooter(srlLandSelect, this);
        srlLandSelect.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                startRefreshData(true, false);
            }
        });

        srlLandSelect.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                startRefreshData(false, false);
            }
        });
    }

    private void startRefreshData(boolean isRefresh, boolean isShowLoading) {
        // A refresh resets to page 1; a load-more goes to the next page, for example from 2 to 3.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        mParams.put("pageNum", pageNum);
        getViewModel().getLandList(mParams, isShowLoading);
    }
}
