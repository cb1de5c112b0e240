/*
 * Handles the photo-diagnosis module's host event for opening crop selection. It requests all crop
 * kinds, shows their names in a list dialog on the activity that is on top, and posts the picked
 * kind on the question-create bus tag. Any other event is declined with null. The request runs
 * asynchronously, so handleEvent returns before the user picks anything.
 */
package com.renvovo.akn.farm.config;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.calsaren.combase.config.AppBaseConstant;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.common.BusUtilsConfig;
import com.calsaren.library.photodiagnosis.common.GetProvider;
import com.calsaren.library.photodiagnosis.common.IDiagnosisEvent;
import com.calsaren.library.photodiagnosis.common.RxHttpUtilsP;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The app's answer to the photo-diagnosis module's host events (EventProvider). For
 * "open_crop_kind_select_page" it lists all crop kinds (kindlist) on the top screen and hands the
 * picked kind back on the question page's bus tag as BusEventBean("param", id) with its name in
 * param1.
 */
public class CropKindSelectProvider implements GetProvider, IDiagnosisEvent {

    @Override
    public IDiagnosisEvent getInstance() {
        // The provider is also its own event handler.
        return this;
    }

    @Override
    public String handleEvent(String data) {
        // Any other event name returns null; the handled name is returned unchanged.
        if (!AppBaseConstant.OPEN_CROP_KIND_SELECT_PAGE.equals(data)) {
            return null;
        }
        // Captured before the request, so the dialog is built on the activity that was on top when
        // the event came in.
        final Activity activity = ActivityUtils.getTopActivity();
        // The result is handled on the main thread, because the callback shows toasts and a
        // dialog.
        RxHttpUtilsP.getInstance().getAllKinds(new HashMap<String, Object>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<CropKindsBean.KindsBean> kinds = response.getData();
                    if (response.getResult() != 200 || CollectionUtils.isEmpty(kinds)) {
                        // A result of 500 shows the server's message; a 200 result with an empty
                        // list shows the fixed failure text.
                        ToastUtils.showShort(response.getResult() != 200 ? response.getMsg() : "作物类型获取失败");
                        return;
                    }
                    // names follows the order of kinds, so a tapped index in the dialog picks the
                    // same entry from kinds.
                    String[] names = new String[kinds.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = kinds.get(i).getKindName();
                    }
                    new AlertDialog.Builder(activity)
                            .setTitle("选择作物")
                            .setItems(names, (dialog, which) -> {
                                // The id goes in the event's parameter and the name in param1,
                                // both read by whoever listens on TAG_QUESTION_CREATE.
                                BusEventBean event = new BusEventBean("param", kinds.get(which).getId());
                                event.setParam1(kinds.get(which).getKindName());
                                BusUtils.post(BusUtilsConfig.TAG_QUESTION_CREATE, event);
                            })
                            .show();
                }, throwable -> ToastUtils.showShort("作物类型获取失败"));
        // Returned right away; the chosen kind arrives later through the bus, not through this
        // return value.
        return data;
    }
}
