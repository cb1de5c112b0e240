/*
 * Renders the options of a sort list and marks the selected option with bold coloured text and a
 * check icon. Selection comes from each FilterSortBean's isSelect flag. The adapter does not limit
 * how many are selected, so keeping a single choice is up to whoever updates the beans.
 */
package com.calsaren.library.photodiagnosis.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calsaren.combase.bean.FilterSortBean;
import com.calsaren.library.photodiagnosis.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PwSortAdapter extends BaseQuickAdapter<FilterSortBean, BaseViewHolder> {

    public PwSortAdapter() {
        super(R.layout.item_pw_sort);
    }

    /**
     * Takes the initial option list directly rather than having it set after construction.
     */
    public PwSortAdapter(List<FilterSortBean> data) {
        super(R.layout.item_pw_sort, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterSortBean bean) {
        holder.setText(R.id.tv_item_land_list_sort_name, bean.getName());

        TextView tvName = holder.getView(R.id.tv_item_land_list_sort_name);
        if (bean.isSelect()) { //选中时修改字体样式和颜色，显示勾选标志
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // setVisible(false) in the other branch makes the icon invisible while it keeps its
            // space, so names do not shift when the selection moves.
            holder.setVisible(R.id.iv_item_land_list_sort_check, true);

            holder.setTextColor(R.id.tv_item_land_list_sort_name, getContext().getResources().getColor(R.color.color_01B7DE));
        } else { //未选中时修改为默认样式和颜色，不显示勾选标志
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.setVisible(R.id.iv_item_land_list_sort_check, false);

            holder.setTextColor(R.id.tv_item_land_list_sort_name, getContext().getResources().getColor(R.color.color_002D36));
        }
    }
}
