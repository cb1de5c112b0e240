/*
 * Shows one tab of an identification result detail as a non-scrolling list of text rows taken from
 * a result bean passed in the arguments. initView reads the enter type and the bean, builds the
 * adapter and its empty view, then loads one of two lists. Type 16777218 loads the prevention
 * advice and shows the bottom tips block when that list has items; other types load the outline
 * and hide the tips. Click listeners are registered, but both handlers are empty.
 */
package com.calsaren.library.photodiagnosis.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calsaren.combase.base.common.BaseCommonLazyFragment;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.DiagnosisIdentifyResultDetailTextAdapter;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultDetailBean;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class PhotoDiagnosisIdentifyResultDetailChildFragment extends BaseCommonLazyFragment implements OnItemClickListener, OnItemChildClickListener {
    @BindView(R2.id.rv_photo_diagnosis_identify_result_detail_prevention_suggestion)
    RecyclerView recyclerView;
    @BindView(R2.id.cl_photo_diagnosis_identify_result_detail_prevention_suggestion_tips)
    ConstraintLayout clBottomWatchTips;

    private DiagnosisIdentifyResultDetailTextAdapter mTextAdapter;

    private DiagnosisIdentifyResultDetailBean mResultDetailBean;

    /**
     * Replaced in initView by the argument value, with the same value as the fallback.
     */
    private int mEnterType = 16777217;

    private View mNoDataView;

    /**
     * The bean is stored as a Serializable under base_param and read back in initView; a null bean
     * is accepted.
     */
    public static PhotoDiagnosisIdentifyResultDetailChildFragment getInstance(int enterType, DiagnosisIdentifyResultDetailBean bean) {
        PhotoDiagnosisIdentifyResultDetailChildFragment fragment = new PhotoDiagnosisIdentifyResultDetailChildFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("enter_base_type", enterType);
        bundle.putSerializable("base_param", bean);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_diagnosis_identify_result_detail_child_tab_page;
    }

    @Override
    protected void initView() {
        super.initView();

        // The arguments are dereferenced without checks, so the fragment must be created through
        // getInstance. A null bean (failed detail request) shows the empty lists.
        mEnterType = getArguments().getInt("enter_base_type", 16777217);

        mResultDetailBean = (DiagnosisIdentifyResultDetailBean) getArguments().getSerializable("base_param");
        if (mResultDetailBean == null) mResultDetailBean = new DiagnosisIdentifyResultDetailBean();

        initAdapter();

        // Type 16777218 ties the tips block to the advice list, for example an empty advice list
        // shows the no-data view with the tips hidden.
        if (mEnterType == 16777218) {
            setRecyclerViewData(mResultDetailBean.getPreventionAdvice());
            clBottomWatchTips.setVisibility(CollectionUtils.isNotEmpty(mResultDetailBean.getPreventionAdvice()) ? View.VISIBLE : View.GONE);
        } else {
            setRecyclerViewData(mResultDetailBean.getOutline());
            clBottomWatchTips.setVisibility(View.GONE);
        }
    }

    /**
     * Advice and outline are both lists of OutlineBean, so one adapter serves either. A null or
     * empty list leaves the adapter with no rows and shows mNoDataView.
     */
    private void setRecyclerViewData(List<DiagnosisIdentifyResultDetailBean.OutlineBean> outline) {
        if (CollectionUtils.isEmpty(outline)) {
            mTextAdapter.setNewInstance(null);
            mTextAdapter.setEmptyView(mNoDataView);
        } else {
            mTextAdapter.setNewInstance(outline);
        }
    }

    private void initAdapter() {
        // Must exist before setRecyclerViewData runs, which is why initView calls initAdapter
        // first. It is inflated with the parent for layout params but not attached.
        mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) recyclerView.getParent(), false);

        mTextAdapter = new DiagnosisIdentifyResultDetailTextAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, and
        // disabling nested scrolling keeps it out of a parent's nested scroll.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mTextAdapter);

        mTextAdapter.setOnItemClickListener(this);
        mTextAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
