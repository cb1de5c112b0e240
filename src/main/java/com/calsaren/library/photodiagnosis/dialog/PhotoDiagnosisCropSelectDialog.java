/*
 * Shows every crop kind in a four-column grid and lets the user pick one. The kinds are requested
 * through CommonViewModel when the view is built and land in the adapter when the result is 200.
 * Each tap marks exactly one kind as selected. The start button then passes that kind's id, name
 * and logo to the listener, or shows a toast if nothing is picked yet. Cancel and the empty area
 * dismiss the dialog first and then notify the listener.
 */
package com.calsaren.library.photodiagnosis.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelDialogFragment;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.PhotoDiagnosisCropSelectAdapter;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.viewmodel.CommonViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 选择作物: lists every crop kind, one can be picked, and "开始识别" hands the picked kind's id, name
 * and logo to the listener. Cancel, or a tap above the sheet, tells the listener it was cancelled.
 */
public class PhotoDiagnosisCropSelectDialog extends BaseViewModelDialogFragment<CommonViewModel> implements OnItemClickListener {

    /**
     * Bound with R2 ids, which Butterknife needs in annotations inside a library module.
     */
    @BindView(R2.id.tv_dialog_title)
    TextView tvTitle;
    @BindView(R2.id.tv_dialog_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_dialog_confirm)
    TextView tvConfirm;
    @BindView(R2.id.tv_common_base_select_crop_start_identify)
    TextView tvStartIdentify;
    @BindView(R2.id.rv_common_base_select_crop_list)
    RecyclerView recyclerView;

    /**
     * Its data list holds the selection state: at most one kind has selected set, and only after a
     * tap.
     */
    private PhotoDiagnosisCropSelectAdapter mAdapter;
    /**
     * May be null; both click paths check it before calling.
     */
    private OnSelectedCropTypeListener mListener;

    public static PhotoDiagnosisCropSelectDialog getInstance(Bundle bundle) {
        PhotoDiagnosisCropSelectDialog dialog = new PhotoDiagnosisCropSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnSelectedCropTypeListener(OnSelectedCropTypeListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_diagnosis_crop_select_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("选择作物");
        tvCancel.setText("取消");
        // Made invisible, not gone, so the title bar keeps its layout while the start button acts
        // as confirm.
        tvConfirm.setVisibility(View.INVISIBLE);
        mAdapter = new PhotoDiagnosisCropSelectAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // An empty map asks for every kind; the result arrives in getAllKindsCallBack, which
        // initOtherObserve watches.
        getViewModel().getAllKinds(new HashMap<>(), true);
    }

    @Override
    public void initOtherObserve() {
        getViewModel().getAllKindsCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A non-200 result shows the server message and leaves the list as it was; a null
                // response is ignored without a message.
                if (response != null && response.getResult() == 200) {
                    // The payload is cast to the kinds list and replaces the adapter's data, which
                    // also clears any earlier selection.
                    mAdapter.setNewInstance((List<CropKindsBean.KindsBean>) response.getData());
                } else if (response != null) {
                    showBaseToast(response.getMsg());
                }
            }
        });
    }

    /**
     * One kind at a time: the tapped one becomes the picked one.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // With five kinds and a tap on position 2, item 2 becomes selected and the other four are
        // cleared. The whole list is redrawn because both the old and the new choice change.
        List<CropKindsBean.KindsBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.tv_dialog_cancel, R2.id.tv_dialog_confirm, R2.id.tv_common_base_select_crop_start_identify, R2.id.view_top_empty})
    public void onClickedView(View view) {
        int id = view.getId();
        // Runtime ids are compared against R, whose values match the R2 ids used in the
        // annotation.
        if (id == R.id.tv_dialog_cancel || id == R.id.view_top_empty) {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        } else {
            // Keeps the last selected kind found; because of the single-selection rule there is at
            // most one.
            CropKindsBean.KindsBean selected = null;
            for (CropKindsBean.KindsBean bean : mAdapter.getData()) {
                if (bean.isSelected()) {
                    selected = bean;
                }
            }
            // With nothing picked the dialog stays open and the listener is not called.
            if (selected == null) {
                showBaseToast("请先选择作物");
                return;
            }
            // Dismissed before the listener runs, so the caller may open its next screen straight
            // away.
            dismiss();
            if (mListener != null) {
                mListener.onSelectedCropTypeListener(selected.getId(), selected.getKindName(), selected.getImgUrl());
            }
        }
    }

    public interface OnSelectedCropTypeListener {
        void onSelectedCropTypeListener(String cropId, String cropName, String cropLogoUrl);

        void onCancel();
    }
}
