/*
 * Shows one editable row per PointListBean so measured fields can be confirmed: name and area sit
 * in EditTexts, while number, center coordinates, address and unit are read-only. The area shown
 * is formatted by FieldAreaUnitFormatConfig from the cached mu for enter type 2307 and from getMu
 * otherwise. Edits flow back through two TextWatchers that update the bean, with the area
 * converted back to mu and kept as the cached mu, and then store the bean again at its bound index
 * in getData(). Each EditText holds its current watcher in its tag so the next bind can detach it.
 */
package com.calsaren.base.map.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PointListBean;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.config.FieldAreaUnitFormatConfig;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MeasureFieldConfirmListAdapter  extends BaseQuickAdapter<PointListBean, BaseViewHolder> {

    /**
     * Also decides whether the allowed-range hint is shown.
     */
    private boolean mIsCanEditArea = false;
    /**
     * Stays 0 with the first constructor; 2307 is the only value the shown code checks.
     */
    private int mEnterType;


    public MeasureFieldConfirmListAdapter(boolean isCanEditArea, List<PointListBean> data) {
        super(R.layout.item_base_measure_field_confirm_list_layout, data);
        this.mIsCanEditArea=isCanEditArea;
        // Registered for child clicks, though convert always sets this view gone.
        addChildClickViewIds(R.id.cl_item_mfc_customer_select);

    }

    public MeasureFieldConfirmListAdapter(boolean isCanEditArea,int enterType) {
        // Rows start with no data and come from data supplied later.
        this(isCanEditArea,null);
        this.mEnterType=enterType;

    }

    @Override
    protected void convert(BaseViewHolder helper, PointListBean item) {

        EditText etLandName=helper.getView(R.id.et_item_mfc_name);
        EditText etLandMu=helper.getView(R.id.et_item_mfc_land_mu);
        etLandMu.setEnabled(mIsCanEditArea);
        // The first row takes focus each time it is bound.
        if(helper.getAdapterPosition()==0){
            etLandName.requestFocus();
        }
        String mu;
        // 2307: 面积取自缓存的亩数
        if(mEnterType== 2307){
            // getCacheMu must be empty or text that Double.valueOf accepts; otherwise a
            // NumberFormatException escapes convert.
            mu = TextUtils.isEmpty(item.getCacheMu()) ? "" : FieldAreaUnitFormatConfig.getFieldAreaResult(false,Double.valueOf(item.getCacheMu()), false);
        }else {
            mu = FieldAreaUnitFormatConfig.getFieldAreaResult(false,Double.valueOf(item.getMu()), false);
        }

        // A recycled row still carries the watchers of the row it showed before: drop them before
        // the texts are set.
        if (etLandName.getTag() instanceof TextWatcher) etLandName.removeTextChangedListener((TextWatcher) etLandName.getTag());
        if (etLandMu.getTag() instanceof TextWatcher) etLandMu.removeTextChangedListener((TextWatcher) etLandMu.getTag());
        String fieldAreaUnit= AppBaseMapConfig.getFieldAreaUnit();
        helper.setText(R.id.tv_item_mfc_num,item.getLandNum())
                 .setText(R.id.et_item_mfc_name,item.getLandName())
                 .setText(R.id.tv_item_mfc_land_mu_desc,"(可修改范围为±" + AppBaseMapConfig.getLimitFieldArea() + "%)")
                 .setText(R.id.et_item_mfc_land_mu,mu)
                 .setText(R.id.tv_item_mfc_point_value,item.getCenterLongitude()+"/"+item.getCenterLatitude()+"(国测局)")
                 .setText(R.id.tv_item_mfc_land_address,""+item.getAddress())
                 .setText(R.id.tv_item_mfc_land_mu_unit,""+fieldAreaUnit)
                 .setGone(R.id.tv_item_mfc_land_mu_desc,!mIsCanEditArea)
                 .setGone(R.id.cl_item_mfc_customer_select,true)
        ;

        // Watchers are attached after the texts are set, so binding does not write back into the bean.
        setEditTextListener(item, helper.getAdapterPosition(), etLandName, etLandMu);
        // Moves the cursor to the end of the bound name.
        if(!ObjectUtils.isEmpty(item.getLandName())){
            etLandName.setSelection(item.getLandName().length());
        }

    }

    /**
     * 对 地块名称 和 地块面积 进行监听
     * @param pointBean 当前条目的数据
     * @param position  当前条目在adapter中的下标
     * @param etLandName 地块名称
     * @param etLandMu   地块面积
     */
    private void setEditTextListener(PointListBean pointBean,int position,EditText etLandName,EditText etLandMu){

        // Applied on every bind whatever the text, so a row bound with a name keeps this start
        // alignment until the first edit runs the watcher.
        etLandName.setGravity(Gravity.START| Gravity.CENTER_VERTICAL);
        etLandName.setTextDirection(View.TEXT_DIRECTION_RTL);
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name goes back to start gravity and right-to-left direction, as at
                // bind; a non-empty name is aligned to the end, left-to-right.
                String landName = s.toString().trim();
                if (TextUtils.isEmpty(landName)) {//判断输入是否为空
                    etLandName.setGravity(Gravity.START| Gravity.CENTER_VERTICAL);
                    etLandName.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    etLandName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    etLandName.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
                if(!ObjectUtils.isEmpty(landName)){
                    pointBean.setLandName(landName);
                }else{
                    pointBean.setLandName("");
                }
                // Writes at the index captured when the row was bound, not at the holder's current
                // position.
                getData().set(position,pointBean);
            }

        };
        etLandName.addTextChangedListener(nameWatcher);
        // The next bind reads this tag to remove the watcher.
        etLandName.setTag(nameWatcher);

        TextWatcher muWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mu = s.toString().trim();
                if(!ObjectUtils.isEmpty(mu)){
                    // The typed area is in the displayed unit and is stored as mu, so with enter
                    // type 2307 the next bind shows the edited value reformatted.
                    pointBean.setCacheMu(FieldAreaUnitFormatConfig.getOtherFieldAreaToMu(mu));
                }else {
                    pointBean.setCacheMu("");
                }
                getData().set(position,pointBean);
            }
        };
        etLandMu.addTextChangedListener(muWatcher);
        etLandMu.setTag(muWatcher);
    }
}
