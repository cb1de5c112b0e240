/*
 * Fills a disease-and-pest list row with the entry's name and a picture that GlideUtils loads into
 * a rounded image view. No list is given at construction, so the data is set on the adapter
 * afterwards.
 */
package com.calsaren.library.photodiagnosis.adapter;

import androidx.annotation.NonNull;

import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.DiseasesAndPestsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class DiseasesAndPestsAdapter extends BaseQuickAdapter<DiseasesAndPestsBean.ContentBean, BaseViewHolder> {

    public DiseasesAndPestsAdapter() {
        super(R.layout.item_diseases_and_pests_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DiseasesAndPestsBean.ContentBean bean) {
        holder.setText(R.id.tv_item_diseases_and_pests_name, bean.getName());

        // The layout must declare this view as a RoundedImageView, because the generic getView
        // result is assigned to that type and any other view class fails the cast.
        RoundedImageView imageView = holder.getView(R.id.iv_item_diseases_and_pests_picture);

        GlideUtils.loadImage(getContext(), bean.getImgUrl(), imageView);
    }
}
