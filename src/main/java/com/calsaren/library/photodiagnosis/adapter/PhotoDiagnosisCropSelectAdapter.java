/*
 * Shows each crop kind as a logo and a name, and draws the selected one with a different text
 * colour and background drawable. Selection is read from the bean's isSelected flag on each bind,
 * so flipping the flag and notifying the adapter redraws the row.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 作物列表
 */
public class PhotoDiagnosisCropSelectAdapter extends BaseQuickAdapter<CropKindsBean.KindsBean, BaseViewHolder> {

    public PhotoDiagnosisCropSelectAdapter() {
        super(R.layout.item_dialog_common_base_select_crop_list_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CropKindsBean.KindsBean bean) {
        ImageView cropLogoImageView = holder.getView(R.id.iv_item_dialog_common_base_select_crop_list_crop_logo);

        GlideUtils.loadImage(getContext(), bean.getImgUrl(), cropLogoImageView);

        // The colour and the background are both set in either state, so a recycled row never
        // keeps another crop's selected look.
        holder.setText(R.id.tv_item_dialog_common_base_select_crop_list_crop_name, bean.getKindName())
                .setTextColor(R.id.tv_item_dialog_common_base_select_crop_list_crop_name, ColorUtils.getColor(bean.isSelected() ? R.color.text_01 : R.color.text_base_002D36))
                .setBackgroundResource(R.id.cl_item_dialog_common_base_select_crop_list_crop_layout, bean.isSelected() ? R.drawable.ic_select_crop_selected : R.drawable.ic_select_crop_default);
    }
}
