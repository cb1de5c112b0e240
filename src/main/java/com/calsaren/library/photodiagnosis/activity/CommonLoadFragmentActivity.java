/*
 * Hosts one fragment chosen by the "enter_base_type" intent extra inside the cl_container frame,
 * under a title taken from the "base_param" extra. The back icon finishes the activity.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.fragment.DiseasesAndPestsFragment;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ObjectUtils;

public class CommonLoadFragmentActivity extends BaseCommonActivity {
    @BindView(R2.id.cl_container)
    FrameLayout clContainer;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    private int mEnterType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_load_fragment;
    }

    @OnClick({R2.id.ivBack})
    public void onClickedView(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }
    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to 16777217, the only type that builds a fragment here.
        mEnterType = getIntent().getIntExtra("enter_base_type", 16777217);
        String baseParam = getIntent().getStringExtra("base_param");
        // An empty or absent "base_param" leaves the placeholder title "标题".
        tvTitle.setText(ObjectUtils.isNotEmpty(baseParam) ? baseParam : "标题");
        DiseasesAndPestsFragment fragment = null;
        // 16777217：病虫害
        if (mEnterType == 16777217){
            fragment = DiseasesAndPestsFragment.getInstance("");
        }

        // For any enter type other than 16777217, fragment is still null when passed to
        // FragmentUtils.add.
        FragmentUtils.add(getSupportFragmentManager(),fragment,R.id.cl_container);

    }
}
