/*
 * Lists the crop kinds under one category, with the name, a line "关注人数<follows>｜回答<answers>", an
 * image and a follow button whose text and background show the follow state. Only taps on the
 * follow button are registered as child clicks.
 */
package com.calsaren.library.photodiagnosis.adapter;

import com.calsaren.combase.utils.common.FormatUtils;
import com.calsaren.combase.utils.common.glide.GlideUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChildCropSelectAdapter extends BaseQuickAdapter<CropKindsBean.KindsBean, BaseViewHolder> {

    public ChildCropSelectAdapter(List<CropKindsBean.KindsBean> data) {
        // Works on the caller's list, as passed in.
        super(R.layout.item_child_crop_select, data);
        // The follow button is the only child view whose taps are reported to an
        // OnItemChildClickListener.
        addChildClickViewIds(R.id.tv_item_child_crop_select_follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, CropKindsBean.KindsBean item) {
        int followCount = item.getFollowCount();
        int answerCount = item.getAnswerCount();
        String followCountTxt = FormatUtils.getFormatValue(followCount, 1, 0);
        String answerCountTxt = FormatUtils.getFormatValue(answerCount, 1, 0);
        holder.setText(R.id.tv_item_child_crop_select_name, item.getKindName())
                .setText(R.id.tv_item_child_crop_select_count, "关注人数" + followCountTxt + "｜回答" + answerCountTxt);
        // A follow value of exactly 1 means already followed; every other value shows the "关注"
        // state.
        if (item.getFollow() == 1) {
            holder.setText(R.id.tv_item_child_crop_select_follow, "已关注")
                    .setBackgroundResource(R.id.tv_item_child_crop_select_follow, R.drawable.p_bg_20_002d36_4);
        } else {
            holder.setText(R.id.tv_item_child_crop_select_follow, "关注")
                    .setBackgroundResource(R.id.tv_item_child_crop_select_follow, R.drawable.p_bg_01b7de_4);
        }

        RoundedImageView img = holder.getView(R.id.riv_item_child_crop_select);
        GlideUtils.loadImage(getContext(), item.getImgUrl(), img);
    }

}
