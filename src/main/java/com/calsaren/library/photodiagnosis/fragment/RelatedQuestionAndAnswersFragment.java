/*
 * Shows a paged list of question-and-answer entries for one identification result, fetched through
 * PhotoDiagnosisIdentifyViewModel. initView copies the getInstance arguments into the shared
 * request map mParams. Three things request page 1 (type 4113): first visibility, pull-to-refresh
 * and a "base_refresh" bus event. Load-more increments mCurrentPage and requests type 4114.
 * Responses come back through the view model's identify callback, and setRecyclerViewData either
 * replaces or appends the list and turns load-more on or off from the paging fields. If the event
 * arrives while the fragment is hidden, mIsRefreshData holds the reload until it becomes visible
 * again.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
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
import com.calsaren.combase.event.CommonBaseEventBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.PagingUtils;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.smart.SmartRefreshLayoutUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity;
import com.calsaren.library.photodiagnosis.adapter.QAListAdapter;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultBean;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;
import com.calsaren.library.photodiagnosis.viewmodel.PhotoDiagnosisIdentifyViewModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * Lazy fragment bound to PhotoDiagnosisIdentifyViewModel that also serves as the click listener
 * for its own list items.
 */
public class RelatedQuestionAndAnswersFragment extends BaseViewModelLazyFragment<PhotoDiagnosisIdentifyViewModel> implements OnItemClickListener {
    @BindView(R2.id.srl_photo_diagnosis_identify_result_questions_and_answers)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.rv_photo_diagnosis_identify_result_questions_and_answers)
    RecyclerView recyclerView;
    private QAListAdapter mAdapter;
    /**
     * Request parameters reused by every request: kindId and pdId are set once in initView, and
     * pageNum is overwritten on each call. onDestroy sets the map to null, and the delayed bus
     * runnable checks for that.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private View mNoDataView;
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int mCurrentPage = 1;
    /**
     * The only value that changes behaviour is 16777218, for which initAdapter passes true to
     * QAListAdapter.
     */
    private int mEnterType = 16777217;
    /**
     * Set when a refresh event arrives while the fragment is hidden; requestIdentifyResult clears
     * it.
     */
    private boolean mIsRefreshData = false;
    private String mKindId = "";
    private String mDiagnosisIdentifyId = "";

    /**
     * 获取实例
     *
     * @param enterType   进入的类型
     * @param kindId      识别类别id
     * @param identifyId  识别id
     * @return this fragment
     */
    public static RelatedQuestionAndAnswersFragment getInstance(int enterType, String kindId, String identifyId) {
        RelatedQuestionAndAnswersFragment fragment = new RelatedQuestionAndAnswersFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initView reads back.
        bundle.putInt("enter_base_type", enterType);
        bundle.putString("base_param", kindId);
        bundle.putString("base_param1", identifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_related_question_and_answers;
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is absent.
        mEnterType = arguments.getInt("enter_base_type");

        mKindId = arguments.getString("base_param");
        mDiagnosisIdentifyId = arguments.getString("base_param1");
        // Both ids stay in the map for every later page request.
        mParams.put("kindId", mKindId);
        mParams.put("pdId", mDiagnosisIdentifyId);

        initAdapter();
        initSmartRefreshLayout();

        // Registers onEventMethod for tagged bus events; onDestroy unregisters it.
        BusUtils.register(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first time the fragment becomes visible, it loads page 1 with the loading dialog
        // shown.
        requestIdentifyResult(4113, true);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on becoming visible only when a refresh event was missed while hidden.
        if (isVisible && mIsRefreshData) {
            requestIdentifyResult(4113, true);
        }
    }

    @BusUtils.Bus(tag = "TagIdentifyResultPageQA")
    public void onEventMethod(CommonBaseEventBean commonBaseEventBean) {
        // Only the "base_refresh" event is handled; any other event name is ignored.
        if (commonBaseEventBean.getEventName().equals("base_refresh")) {
            if (isFragmentVisible()) {
                // When visible, the reload runs 300 ms later. The runnable checks mParams because
                // onDestroy may have nulled it by then.
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (mParams != null) {
                            requestIdentifyResult(4113, true);
                        }
                    }
                }, 300L);
            } else {
                // When hidden, it only records that a reload is owed.
                mIsRefreshData = true;
            }
        }
    }

    /**
     * A type of 4113 restarts at page 1; any other type sends the current mCurrentPage, which
     * load-more has already incremented. The result arrives later through the identify callback,
     * not as a return value.
     */
    public void requestIdentifyResult(int type, final boolean showLoadDialog) {
        if (mIsRefreshData) {
            mIsRefreshData = false;
        }
        if (type == 4113) {
            mCurrentPage = 1;
            SmartRefreshLayoutUtils.resetRefresh(smartRefreshLayout);
        }

        // pageNum is written every time because the map is shared across requests.
        mParams.put("pageNum", mCurrentPage);
        // Ends any running header or footer animation before the new request is posted.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        getViewModel().postPhotoDiagnosisIdentify(type, null, mParams, showLoadDialog);
    }

    @Override
    public void initOtherObserve() {
        getViewModel().getIdentifyCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // Only result 200 counts as success. Any other result goes down the null-data
                // branch of setRecyclerViewData; no response at all is a failed first page.
                int type = response == null ? 4113 : response.getType();
                if (response != null && response.getResult() == 200) {
                    setRecyclerViewData(type, (DiagnosisIdentifyResultBean) response.getData());
                } else {
                    setRecyclerViewData(type, null);
                }
            }
        });
    }

    /**
     * Type 4113 replaces the list; any other type appends to it. For example, page 1 with a null
     * wrapper shows the no-data view and disables load-more. A failed load-more of page 3 moves
     * mCurrentPage back to 2, so the next load-more asks for page 3 again.
     */
    private void setRecyclerViewData(int type, DiagnosisIdentifyResultBean diagnosisIdentifyResultBean) {
        if (type == 4113) {
            smartRefreshLayout.finishRefresh();
            if (diagnosisIdentifyResultBean == null || diagnosisIdentifyResultBean.getQuestionsWrappers() == null) {
                mAdapter.setNewInstance(null);
                mAdapter.setEmptyView(mNoDataView);
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            QuestionsAndAnswersBean questionAndAnswersBean = diagnosisIdentifyResultBean.getQuestionsWrappers();
            List<QuestionsAndAnswersBean.ContentBean> contentBeanList = questionAndAnswersBean.getContent();
            if (CollectionUtils.isNotEmpty(contentBeanList)) {
                mAdapter.setNewInstance(questionAndAnswersBean.getContent());
                // When PagingUtils reports that everything fits on one page, load-more is turned
                // off; otherwise the load-more state is left as it was.
                if (PagingUtils.isOnePage(questionAndAnswersBean.getPageNum(), questionAndAnswersBean.getPageSize(), questionAndAnswersBean.getTotalSize())) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                mAdapter.setNewInstance(null);
                mAdapter.setEmptyView(mNoDataView);
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            smartRefreshLayout.finishLoadMore();
            if (diagnosisIdentifyResultBean == null || diagnosisIdentifyResultBean.getQuestionsWrappers() == null) {
                // Undoes the increment made in onLoadMore, but never goes below page 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                return;
            }

            QuestionsAndAnswersBean questionAndAnswersBean = diagnosisIdentifyResultBean.getQuestionsWrappers();
            List<QuestionsAndAnswersBean.ContentBean> contentBeanList = questionAndAnswersBean.getContent();
            if (contentBeanList != null && contentBeanList.size() > 0) {
                mAdapter.addData(questionAndAnswersBean.getContent());
                // Decides from the paging fields and the count just received whether another page
                // may follow.
                if (PagingUtils.isCanLoadMoreData(questionAndAnswersBean.getPageNum(), questionAndAnswersBean.getPageSize(), questionAndAnswersBean.getTotalSize(), questionAndAnswersBean.getContent().size())) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Taps that ButtonUtils judges to come within 200 ms of the previous one are ignored.
        if (ButtonUtils.isFastDoubleClick(200L)) {
            return;
        }
        // The position indexes the adapter's data list, which holds ContentBean items.
        QuestionsAndAnswersBean.ContentBean contentBean = (QuestionsAndAnswersBean.ContentBean) mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        // QuestionDetailActivity receives the question id under the key "param".
        bundle.putString("param", contentBean.getQuestionsId());
        ActivityUtils.startActivity(bundle, QuestionDetailActivity.class);
    }

    private void initSmartRefreshLayout() {
        // The header and footer must be set up before the listeners can drive them.
        SmartRefreshLayoutUtils.setHeaderAndFooter(smartRefreshLayout, getContext());

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SmartRefreshLayoutUtils.resetRefresh(smartRefreshLayout);
                mCurrentPage = 1;
                // Pull-to-refresh reloads page 1 without the loading dialog.
                requestIdentifyResult(4113, false);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request; setRecyclerViewData decrements it
                // again if the page fails to load.
                mCurrentPage++;
                requestIdentifyResult(4114, false);
            }
        });
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter shows it through setEmptyView when the data is empty.
        mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) recyclerView.getParent(), false);
        ImageView mNoDataIv = mNoDataView.findViewById(R.id.iv_com_no_data);
        TextView mNoDataTv = mNoDataView.findViewById(R.id.tv_com_no_data);
        mNoDataIv.setBackgroundResource(R.drawable.icon_answer_no_data);
        mNoDataTv.setText("暂无相关回答哦～");
        mAdapter = new QAListAdapter(mEnterType == 16777218);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the map stops a pending delayed reload from sending a request.
        if (mParams != null) {
            mParams.clear();
            mParams = null;
        }
        BusUtils.unregister(this);
    }
}
