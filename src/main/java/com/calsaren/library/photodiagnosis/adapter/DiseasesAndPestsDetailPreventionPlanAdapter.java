/*
 * Lists the control entries of a disease-and-pest detail, with one text row per entry showing its
 * content. Unlike most adapters here, it takes its data list at construction, and that list is
 * marked @Nullable.
 */
package com.calsaren.library.photodiagnosis.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.DiseasesAndPestsDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DiseasesAndPestsDetailPreventionPlanAdapter extends BaseQuickAdapter<DiseasesAndPestsDetailBean.ControlDataBean, BaseViewHolder> {

    public DiseasesAndPestsDetailPreventionPlanAdapter(@Nullable List<DiseasesAndPestsDetailBean.ControlDataBean> data) {
        super(R.layout.item_diseases_and_pests_detail_prevention_plan_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DiseasesAndPestsDetailBean.ControlDataBean bean) {
        holder.setText(R.id.tv_diseases_and_pests_detail_prevention_plan_content, bean.getContent());
    }
}
