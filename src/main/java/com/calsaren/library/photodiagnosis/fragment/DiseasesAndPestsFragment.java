/*
 * Shows a two-column, paged grid of disease and pest entries filtered by a keyword, and loads its
 * first page the first time the fragment becomes visible. Every request goes through
 * startRefreshData, which writes the page number into the shared parameter map and asks the view
 * model for the list. The observer then passes each response to setRecyclerViewDateToUi, which
 * uses the response type to decide between replacing the list and appending to it. Search events
 * from the bus update the keyword and reload the list, or mark a reload as pending if the fragment
 * is hidden. Tapping an item opens its detail screen.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calsaren.combase.base.mvvm.BaseViewModelLazyFragment;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.PagingUtils;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.smart.SmartRefreshLayoutUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.activity.DiseasesAndPestsDetailActivity;
import com.calsaren.library.photodiagnosis.adapter.DiseasesAndPestsAdapter;
import com.calsaren.library.photodiagnosis.bean.DiseasesAndPestsBean;
import com.calsaren.library.photodiagnosis.viewmodel.DiseasesAndPestsViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Objects;

public class DiseasesAndPestsFragment extends BaseViewModelLazyFragment<DiseasesAndPestsViewModel> implements
    OnItemChildClickListener, OnItemClickListener {
  @BindView(R2.id.rv_diseases_and_pests_list)
  RecyclerView recyclerView;
  @BindView(R2.id.srl_diseases_and_pests_layout)
  SmartRefreshLayout smartRefreshLayout;

  private DiseasesAndPestsAdapter mAdapter;

  private View mNoDataView;

  /**
   * 请求列表数据时，当前分页页码.
   */
  private int mCurrentPageNum = 1;

  /**
   * The request parameters (keywords and pageNum) are changed in place and sent with every
   * request. The map is set to null in onDestroy.
   */
  private HashMap<String, Object> mParams = new HashMap<>();

  /**
   * Set when a search event arrives while the fragment is hidden. Any later call to
   * startRefreshData clears it.
   */
  private boolean mRefreshData = false;

  public static DiseasesAndPestsFragment getInstance(String keywords) {
    DiseasesAndPestsFragment mFragment = new DiseasesAndPestsFragment();
    Bundle mBundle = new Bundle();
    // The keyword may be null. initView then stores a null value under the keywords key.
    mBundle.putString("base_param", keywords);
    mFragment.setArguments(mBundle);
    return mFragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_diseases_and_pests;
  }

  @Override
  protected void initView() {
    super.initView();
    // Everything after this depends on the arguments. Without them, the refresh layout, adapter
    // and bus registration are all skipped.
    if (getArguments() == null) {
      return;
    }
    String keywords = getArguments().getString("base_param");
    mParams.put("keywords", keywords);
    initSmartRefreshLayout();
    initAdapter();
    BusUtils.register(this);
  }

  @Override
  protected void onFragmentFirstVisible() {
    super.onFragmentFirstVisible();
    // The first load and search reloads pass true for the dialog flag. Pull-to-refresh and
    // load-more pass false.
    startRefreshData(4113, true);
  }

  @Override
  protected void onFragmentVisibleChange(boolean isVisible) {
    super.onFragmentVisibleChange(isVisible);
    // A reload happens here only if a search arrived while the fragment was hidden.
    if (isVisible && mRefreshData) {
      startRefreshData(4113, true);
    }
  }

  @BusUtils.Bus(tag = "tag_diseases_and_pests_page")
  public void onEventMethod(CommonBaseEventBean mEventBean) {
    // Events with any other name are ignored. An empty or null keyword removes the key, so the
    // next request is sent with no keywords entry.
    if (Objects.equals("base_refresh_search", mEventBean.getEventName())) {
      String keywords = mEventBean.getParam();
      if (ObjectUtils.isNotEmpty(keywords)) {
        mParams.put("keywords", keywords);
      } else {
        if (mParams.containsKey("keywords")) mParams.remove("keywords");
      }
      if (isFragmentVisible()) {
        startRefreshData(4113, true);
      } else {
        mRefreshData = true;
      }
    }
  }

  // type 4113 refreshes from the first page, any other type loads the next page.
  private void startRefreshData(int type, boolean isDialog) {
    // The pending flag is cleared before every request, whatever its type.
    mRefreshData = false;
    if (type == 4113) {
      //如果是下拉刷新则将页面置为1.
      mCurrentPageNum = 1;
      SmartRefreshLayoutUtils.setHeaderAndFooter(smartRefreshLayout, getContext());
    } else {
      //如果加载更多，页面自增.
      mCurrentPageNum++;
    }
    // Example: after two load-mores the counter is 3. A refresh resets it to 1, and this put
    // overwrites the old pageNum.
    mParams.put("pageNum", mCurrentPageNum);
    getViewModel().getDiseasesAndPestsList(type, mParams, isDialog);
  }

  @Override
  public void initOtherObserve() {
    getViewModel().getListCallBack().observe(this, new Observer<Response>() {
      @Override
      public void onChanged(Response response) {
        // A null response is handled as a failed first-page load whatever type was requested. A
        // non-200 result keeps its own type but has no data, so that branch treats it as a
        // failure.
        if (response == null) {
          setRecyclerViewDateToUi(4113, null);
          return;
        }
        if (response.getResult() != 200) {
          setRecyclerViewDateToUi(response.getType(), null);
        } else {
          //验证成功.
          setRecyclerViewDateToUi(response.getType(), (DiseasesAndPestsBean) response.getData());
        }
      }
    });
  }

  /**
   * Type 4113 replaces the list and every other type appends to it. In both branches the matching
   * refresh or load-more indicator is finished first.
   */
  private void setRecyclerViewDateToUi(int type, DiseasesAndPestsBean responseBean) {
    if (type == 4113) {
      //设置刷新完成.
      smartRefreshLayout.finishRefresh();
      // A failed refresh clears the list, shows the no-data view and turns off load-more.
      if (responseBean == null) {
        mAdapter.setNewInstance(null);
        mAdapter.setEmptyView(mNoDataView);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        return;
      }
      if (CollectionUtils.isNotEmpty(responseBean.getContent())) {
        mAdapter.setNewInstance(responseBean.getContent());
        // Load-more is turned on only when the paging fields show that there is more than one
        // page.
        if (PagingUtils.isOnePage(responseBean.getPageNum(), responseBean.getPageSize(), responseBean.getTotalSize())) {
          smartRefreshLayout.setEnableLoadMore(false);
          smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
          smartRefreshLayout.setEnableLoadMore(true);
          smartRefreshLayout.setNoMoreData(false);
        }
      } else {
        mAdapter.setNewInstance(null);
        mAdapter.setEmptyView(mNoDataView);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    } else {
      // A failed page keeps the existing rows and steps the counter back, so the next load-more
      // requests that same page again.
      smartRefreshLayout.finishLoadMore();
      // A failed next page keeps the existing rows and steps the page counter back, so the next
      // load-more requests the same page again.
      if (responseBean == null) {
        mCurrentPageNum--;
        return;
      }
      //如果数据存在则填充数据.
      if (CollectionUtils.isNotEmpty(responseBean.getContent())) {
        mAdapter.addData(responseBean.getContent());
        // Whether more pages remain is decided from the page number, page size, total size and the
        // number of rows on this page.
        if (PagingUtils.isCanLoadMoreData(responseBean.getPageNum(), responseBean.getPageSize(), responseBean.getTotalSize(), responseBean.getContent().size())) {
          smartRefreshLayout.setEnableLoadMore(true);
          smartRefreshLayout.setNoMoreData(false);
        } else {
          smartRefreshLayout.setEnableLoadMore(false);
          smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
      } else {
        // An empty page ends loading without stepping the counter back.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // A tap that comes within 200 ms of the previous one is ignored.
    if (ButtonUtils.isFastDoubleClick(200L)) {
      return;
    }
    // The position indexes the adapter's data directly. The detail screen receives the warning
    // code under base_param and the name under base_param1.
    DiseasesAndPestsBean.ContentBean mItem = (DiseasesAndPestsBean.ContentBean) mAdapter.getData().get(position);
    Bundle mBundle = new Bundle();
    mBundle.putString("base_param", mItem.getWarningCode());
    mBundle.putString("base_param1", mItem.getName());
    ActivityUtils.startActivity(mBundle, DiseasesAndPestsDetailActivity.class);
  }

  private void initSmartRefreshLayout() {
    SmartRefreshLayoutUtils.setHeaderAndFooter(smartRefreshLayout, getContext());
    // Pull-to-refresh always goes back to page 1. Load-more uses type 4114, which steps the page
    // forward. Neither shows the dialog.
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        startRefreshData(4113, false);
      }
    });

    smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        startRefreshData(4114, false);
      }
    });
  }

  private void initAdapter() {
    // The no-data view is inflated against the list's parent so it gets layout params, but it is
    // not attached, so the adapter can show it as its empty view.
    mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) recyclerView.getParent(), false);
    mAdapter = new DiseasesAndPestsAdapter();
    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    recyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemChildClickListener(this);
    mAdapter.setOnItemClickListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This unregister matches the registration in initView. After this the parameter map is null,
    // so no further requests can use it.
    BusUtils.unregister(this);
    if (mParams != null) {
      mParams.clear();
      mParams = null;
    }
  }
}
