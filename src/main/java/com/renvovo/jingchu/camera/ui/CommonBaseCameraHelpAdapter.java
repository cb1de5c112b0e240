/*
 * Fills one grid tile per CameraHelpBean with an image, a caption and a tag whose label and
 * background follow the bean's flag, all from a single item layout.
 */
package com.renvovo.jingchu.camera.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.bean.CameraHelpBean;

public class CommonBaseCameraHelpAdapter extends BaseQuickAdapter<CameraHelpBean, BaseViewHolder> {

    public CommonBaseCameraHelpAdapter() {
        super(R.layout.item_dialog_common_base_camera_help_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraHelpBean cameraHelpBean) {
        RoundedImageView roundedImageView = holder.getView(R.id.iv_item_common_base_camera_help_image);
        roundedImageView.setImageResource(cameraHelpBean.getResId());

        // One flag picks both the background and the label, so a true bean always shows "正确" on
        // the first background and a false one "错误" on the other.
        int resId = cameraHelpBean.isFlag() ? R.drawable.bg_60_37ae2_right_top_left_bottom_6 : R.drawable.bg_60_ff3b30_right_top_left_bottom_6;
        holder.setText(R.id.tv_item_common_base_camera_help_content, cameraHelpBean.getContent())
                .setText(R.id.iv_item_common_base_camera_help_tips, cameraHelpBean.isFlag() ? "正确" : "错误")
                .setBackgroundResource(R.id.iv_item_common_base_camera_help_tips, resId);

    }
}
