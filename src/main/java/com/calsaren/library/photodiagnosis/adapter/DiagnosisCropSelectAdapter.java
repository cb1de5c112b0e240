/*
 * Shows the crop categories: each row has the top kind's name and a nested vertical list of its
 * kinds, built with ChildCropSelectAdapter. A row with no kinds hides the nested list.
 * Follow-button taps in a nested list are passed to this adapter's own child-click listener, so a
 * single listener handles every category.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DiagnosisCropSelectAdapter extends BaseQuickAdapter<CropKindsBean.KindDataBean, BaseViewHolder> {
    public DiagnosisCropSelectAdapter() {
        super(R.layout.item_diagnosis_crop_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, CropKindsBean.KindDataBean bean) {
        // getTopKind is dereferenced directly, so each KindDataBean needs a top kind.
        String kindName = bean.getTopKind().getKindName();
        holder.setText(R.id.tv_item_crop_select_title, kindName);
        RecyclerView kindsRv = (RecyclerView) holder.getView(R.id.rv_item_crop_select);
        List<CropKindsBean.KindsBean> kinds = bean.getKinds();
        // A null or empty kinds list hides the nested RecyclerView and skips creating an adapter
        // for it.
        if(CollectionUtils.isEmpty(kinds)){
            kindsRv.setVisibility(View.GONE);
            return;
        }
        kindsRv.setVisibility(View.VISIBLE);
        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // shows the kinds of an earlier category.
        kindsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildCropSelectAdapter childAdapter = new ChildCropSelectAdapter(kinds);
        kindsRv.setAdapter(childAdapter);
        // 子列表的点击转交给本适配器的监听
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The outer listener is looked up at click time, so one set after binding still
                // receives the click; the adapter and position passed on belong to the child list,
                // not to this one.
                OnItemChildClickListener clickListener = getOnItemChildClickListener();
                if(clickListener != null){
                    clickListener.onItemChildClick(adapter,view,position);
                }
            }
        });
    }
}
