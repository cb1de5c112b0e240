/*
 * Shows location search tips as list rows, putting each tip's name and district text into the row
 * layout. The flag given to the constructor decides, for the whole adapter, whether the location
 * icon in every row is hidden. The no-argument constructor keeps the icon.
 */
package com.calsaren.combase.ui.location;

import com.calsaren.combase.R;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PioSearchListAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    private boolean isShowLocation = true;

    public PioSearchListAdapter(boolean isShowLocation) {
        // Starts with no data, so rows appear only once a list is set on the adapter.
        super(R.layout.item_land_search_tip_layout, null);
        this.isShowLocation = isShowLocation;
    }

    public PioSearchListAdapter() {
        this(true);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tip item) {
        holder.setText(R.id.tv_item_search_tip_name, item.getName());
        holder.setText(R.id.tv_item_search_tip_desc, item.getDistrict());
        if (!isShowLocation) {
            holder.setGone(R.id.iv_location, true);
        }
    }

    private List<Tip> filterData(List<Tip> list) {
        if (list == null || list.size() == 0) {  // 如果是空的话就直接return
            return list;
        } else {
            List<Tip> tipsList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                tipsList.add(list.get(i));
            }
            return tipsList;
        }
    }

}
