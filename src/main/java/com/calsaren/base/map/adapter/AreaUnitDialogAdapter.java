/*
 * Binds each AreaUnitBean to a unit row: the title always shows, the content text is hidden when
 * empty, and the selected flag picks the background drawable and both text colors.
 */
package com.calsaren.base.map.adapter;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.AreaUnitBean;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AreaUnitDialogAdapter extends BaseQuickAdapter<AreaUnitBean, BaseViewHolder> {


    public AreaUnitDialogAdapter(List<AreaUnitBean> data) {
        super(R.layout.item_land_area_unit,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaUnitBean item) {
        boolean isCheck=item.isSelected();
        String area=item.getContent();
        // ObjectUtils.isEmpty counts both null and "" as empty, so either one hides the content
        // view.
        boolean isAreaEmpty = ObjectUtils.isEmpty(area);
        // Selected rows use the same white for both texts; unselected rows use color_002D36 for
        // the title and its _40 resource for the content.
        int titleColor=isCheck?R.color.color_FFFFFF:R.color.color_002D36;
        int areaColor=isCheck?R.color.color_FFFFFF:R.color.color_002D36_40;
        helper.setText(R.id.tv_item_area_unit_name,item.getTitle())
                .setText(R.id.tv_item_area_unit_area,area)
                .setGone(R.id.tv_item_area_unit_area,isAreaEmpty)
                .setBackgroundResource(R.id.ll_item_area_unit_root,isCheck?R.drawable.bg_unit_selected:R.drawable.bg_unit_unselected)
                .setTextColor(R.id.tv_item_area_unit_name,getContext().getResources().getColor(titleColor))
                .setTextColor(R.id.tv_item_area_unit_area,getContext().getResources().getColor(areaColor))
        ;


    }
}
