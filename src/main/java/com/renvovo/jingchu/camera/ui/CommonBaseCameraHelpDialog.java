/*
 * Non-cancellable dialog showing six fixed photo-taking examples in a two-column grid. initView
 * sets the title, hides the left button, relabels the confirm button, creates the adapter on first
 * use and reloads the list each time. Only the confirm button or the top empty area closes it,
 * because back presses and outside touches are disabled.
 */
package com.renvovo.jingchu.camera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.BaseDialogFragment;
import com.renvovo.jingchu.camera.R;
import com.renvovo.jingchu.camera.R2;
import com.renvovo.jingchu.camera.bean.CameraHelpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照指南
 */
public class CommonBaseCameraHelpDialog extends BaseDialogFragment {

    @BindView(R2.id.tv_dialog_title)
    TextView tvTitle;
    @BindView(R2.id.tv_dialog_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_dialog_confirm)
    TextView tvConfirm;

    @BindView(R2.id.rv_common_base_camera_help_list)
    RecyclerView recyclerView;
    /**
     * Created once by initAdapter and reused on later initView calls.
     */
    private CommonBaseCameraHelpAdapter mAdapter;

    @Override
    protected void initBase(Bundle bundle) {

    }

    /**
     * Factory that attaches the bundle as the fragment's arguments before returning the dialog.
     */
    public static CommonBaseCameraHelpDialog getInstance(Bundle bundle) {
        CommonBaseCameraHelpDialog dialog = new CommonBaseCameraHelpDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_common_base_camera_help_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle.setText("拍照指南");
        // INVISIBLE rather than GONE keeps its space, so the other buttons stay in place.
        tvCancel.setVisibility(View.INVISIBLE);
        // The confirm button is relabelled and acts as the close button.
        tvConfirm.setText("取消");
        // Skipping setup when an adapter exists keeps the RecyclerView from getting a new adapter
        // on repeated initView calls.
        if (null == mAdapter) {
            initAdapter();
        }
        // Replaces the adapter's data with a freshly built list of six items.
        mAdapter.setNewInstance(getCameraHelpList());
    }

    @Override
    protected boolean getIsCancelable() {
        // Back presses do not dismiss; see onClickedView for the ways out.
        return false;
    }

    @Override
    protected boolean getIsCanceledOnTouchOutside() {
        return false;
    }

    @OnClick({R2.id.tv_dialog_cancel, R2.id.tv_dialog_confirm, R2.id.view_top_empty})
    public void onClickedView(View view) {
        int id = view.getId();
        // A tap on the hidden cancel button also arrives here but matches neither id, so it does
        // nothing.
        if (id == R.id.tv_dialog_confirm || id == R.id.view_top_empty) {
            dismiss();
        }
    }

    private void initAdapter(){
        // Span count 2 puts the examples side by side in rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mAdapter = new CommonBaseCameraHelpAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private List<CameraHelpBean> getCameraHelpList(){
        // Items alternate good and bad examples, so each row pairs a correct shot with a matching
        // mistake.
        List<CameraHelpBean> data = new ArrayList<>();
        data.add(new CameraHelpBean(R.drawable.ic_camera_help_01, "病症重点部位清晰", true));
        data.add(new CameraHelpBean(R.drawable.ic_camera_help_02, "图片模糊，对焦偏差", false));
        data.add(new CameraHelpBean(R.drawable.ic_camera_help_03, "问题部位突出", true));
        data.add(new CameraHelpBean(R.drawable.ic_camera_help_04, "距离过远，问题部位模糊", false));
        data.add(new CameraHelpBean(R.drawable.ic_camera_help_05, "光线充足，问题清晰", true));
        data.add(new CameraHelpBean(R.drawable.ic_camera_help_06, "光线过暗", false));
        return data;
    }
}
