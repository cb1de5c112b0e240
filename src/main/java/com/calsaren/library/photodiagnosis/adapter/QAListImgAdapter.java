/*
 * Shows a list of image URL strings as rounded thumbnails, one per row of item_child_qa_images,
 * each loaded through GlideUtils with this adapter's context; QAListAdapter creates one per
 * question row.
 */
package com.calsaren.library.photodiagnosis.adapter;

import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class QAListImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QAListImgAdapter() {
        super(R.layout.item_child_qa_images);

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.riv_item_child_qa_list);
        GlideUtils.loadImage(getContext(), item, imageView);
    }
}
