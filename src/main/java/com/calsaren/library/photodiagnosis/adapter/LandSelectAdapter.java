/*
 * Fills a land selection row with a checked or unchecked marker, the land name, its formatted area
 * and a picture. The marker background is picked from isChecked on each bind, so changing a bean's
 * flag and refreshing that item updates the marker.
 */
package com.calsaren.library.photodiagnosis.adapter;

import androidx.annotation.NonNull;

import com.calsaren.base.map.config.FieldAreaUnitFormatConfig;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.LandSelectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class LandSelectAdapter extends BaseQuickAdapter<LandSelectBean, BaseViewHolder> {

    public LandSelectAdapter() {
        super(R.layout.item_land_select);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LandSelectBean bean) {
        // Both branches set a background, so a recycled row never keeps the previous land's
        // marker.
        if (bean.isChecked()) {
            holder.setBackgroundResource(R.id.iv_item_land_select, R.drawable.p_icon_selected);
        } else {
            holder.setBackgroundResource(R.id.iv_item_land_select, R.drawable.p_icon_unselected);
        }

        holder.setText(R.id.tv_item_land_select_name, bean.getLandName())
                .setText(R.id.tv_item_land_select_mu, FieldAreaUnitFormatConfig.getFieldAreaResult(Double.valueOf(bean.getLandArea())));

        RoundedImageView imageView = holder.getView(R.id.iv_item_land_select_pic);

        GlideUtils.loadImage(getContext(), bean.getImgUrl(), imageView);

    }
}
