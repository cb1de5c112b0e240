/*
 * Binds each outline entry of a diagnosis result detail to one row of two texts, with the key name
 * as the title and the value as the content. BaseQuickAdapter inflates the fixed item layout and
 * calls convert for each item shown. No data is passed at construction, so the list is set on the
 * adapter later.
 */
package com.calsaren.library.photodiagnosis.adapter;

import androidx.annotation.NonNull;

import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DiagnosisIdentifyResultDetailTextAdapter extends BaseQuickAdapter<DiagnosisIdentifyResultDetailBean.OutlineBean, BaseViewHolder> {

    public DiagnosisIdentifyResultDetailTextAdapter() {
        super(R.layout.item_diagnosis_identify_result_detail_text_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DiagnosisIdentifyResultDetailBean.OutlineBean bean) {
        holder.setText(R.id.tv_item_diagnosis_identify_result_detail_text_title, bean.getKeyName())
                .setText(R.id.tv_item_diagnosis_identify_result_detail_text_content, bean.getValue());
    }
}
