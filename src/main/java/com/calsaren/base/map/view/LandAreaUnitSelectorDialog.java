/*
 * Dialog for choosing the field area unit from four options, shown as a two-column grid.
 * getInstance rebuilds the static option list, marks the unit currently saved in AppBaseMapConfig,
 * and returns a single shared dialog object. show reads that list, so getInstance must run before
 * it. show tracks the picked option in selectedBean and hands it to the listener when the confirm
 * text is tapped. Whether the dialog can be dismissed without confirming depends on a second
 * AppBaseMapConfig flag.
 */
package com.calsaren.base.map.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.R;
import com.calsaren.base.map.adapter.AreaUnitDialogAdapter;
import com.calsaren.base.map.bean.AreaUnitBean;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LandAreaUnitSelectorDialog
{


    public interface OnConfirmClickListener
    {
        void onConfirm(AreaUnitBean bean);
    }

    /**
     * Lives on the shared instance, so its value is reset each time show finds options.
     */
    private AreaUnitBean selectedBean;

    /**
     * Static and replaced on each getInstance call. Selection flags changed in the dialog stay on
     * these beans until the next rebuild.
     */
    private static ArrayList<AreaUnitBean> beans;

    public static LandAreaUnitSelectorDialog getInstance()
    {
        beans = new ArrayList<>();
        beans.add(new AreaUnitBean("亩", "", "mu", false));
        beans.add(new AreaUnitBean("大亩", "2.4亩", "big.mu", false));
        beans.add(new AreaUnitBean("公顷", "15亩", "hectare", false));
        beans.add(new AreaUnitBean("垧", "15亩", "shang", false));

        // The saved unit is matched against the first constructor argument of each option. For
        // example, "公顷" gives index 2; an unmatched value leaves -1, and no option is marked.
        String areaUnit = AppBaseMapConfig.getFieldAreaUnit();
        int index = -1;
        switch (areaUnit)
        {
            case "亩":
                index = 0;
                break;
            case "大亩":
                index = 1;
                break;
            case "公顷":
                index = 2;
                break;
            case "垧":
                index = 3;
                break;
        }
        switch (index)
        {
            case 0:
                beans.get(0).setSelected(true);
                break;
            case 1:
                beans.get(1).setSelected(true);
                break;
            case 2:
                beans.get(2).setSelected(true);
                break;
            case 3:
                beans.get(3).setSelected(true);
                break;

        }
        // The holder class creates the one instance when it is first accessed. Every call still
        // rebuilds the option list first.
        return LandAreaUnitSelectorDialogHolder.INSTANCE;
    }

    public void show(Activity activity, boolean isUserMode, OnConfirmClickListener listener)
    {

        AlertDialog mAlertDialog = new AlertDialog.Builder(activity, R.style.DialogStyleWhite).create();
        View contentView = View.inflate(activity, R.layout.dialog_land_area_unit, null);
        RecyclerView rvAreaUnit = contentView.findViewById(R.id.rv_dialog_area_unit);
        TextView tvExplain = contentView.findViewById(R.id.tv_dialog_area_unit_explain);
        TextView tvExplainUser = contentView.findViewById(R.id.tv_dialog_area_unit_explain_user);
        TextView tvConfirm = contentView.findViewById(R.id.tv_dialog_area_unit_confirm);
        // isUserMode decides which of the two explanation texts is visible; the other is hidden.
        if (isUserMode)
        {
            tvExplainUser.setVisibility(View.VISIBLE);
            tvExplain.setVisibility(View.GONE);
        }
        else
        {
            tvExplainUser.setVisibility(View.GONE);
            tvExplain.setVisibility(View.VISIBLE);
        }

        if (beans != null && beans.size() > 0)
        {
            // Falls back to the first option when none is marked selected.
            selectedBean = beans.get(0);
            // 默认选中当前已设置的单位
            for (AreaUnitBean temp : beans)
            {
                if (temp.isSelected())
                {
                    selectedBean = temp;
                    break;
                }
            }
            AreaUnitDialogAdapter adapter = new AreaUnitDialogAdapter(beans);
            rvAreaUnit.setAdapter(adapter);
            rvAreaUnit.setLayoutManager(new GridLayoutManager(activity, 2));
            adapter.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
                {
                    // The adapter's data is the same static list, so these flag changes also
                    // change beans.
                    List<AreaUnitBean> data = (List<AreaUnitBean>) adapter.getData();
                    AreaUnitBean item = data.get(position);
                    // Tapping the option that is already selected does nothing.
                    if (item.isSelected()) return;
                    for (AreaUnitBean temp : data)
                    {
                        temp.setSelected(false);
                    }
                    item.setSelected(true);
                    // A full refresh redraws every cell, so the old selection is cleared on screen
                    // as well.
                    adapter.notifyDataSetChanged();
                    selectedBean = item;
                }
            });
        }

        tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is called after dismissal. When the list was empty, selectedBean is
                // whatever the shared instance last held, possibly null.
                mAlertDialog.dismiss();
                if (listener != null) listener.onConfirm(selectedBean);
            }
        });

        boolean canCancel = AppBaseMapConfig.getIsShowFieldAreaUnitSettingDialog();
        // The same flag controls the back key and outside touches. Cancelling this way never calls
        // the listener.
        mAlertDialog.setCancelable(canCancel);
        mAlertDialog.setCanceledOnTouchOutside(canCancel);
        mAlertDialog.show();
        // The content view is set after show(), replacing the dialog's default layout with this
        // one.
        mAlertDialog.setContentView(contentView);
        Window mWindow = mAlertDialog.getWindow();
        // A transparent window background leaves only the layout's own background visible.
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        int width = ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        // For example, a 1080-pixel-wide screen gives a 918-pixel dialog.
        lp.width = (int) (width * 0.85);  //定义宽度
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);

    }

    private LandAreaUnitSelectorDialog()
    {
    }

    private static class LandAreaUnitSelectorDialogHolder
    {
        private static LandAreaUnitSelectorDialog INSTANCE = new LandAreaUnitSelectorDialog();
    }

}
