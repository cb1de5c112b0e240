/*
 * Lists crop kinds loaded through DiagnosisCropSelectViewModel and lets the user toggle "follow"
 * on one. initView sets up the adapter and requests the list, and the first observer fills or
 * empties the adapter. A child click records which row was touched and posts a follow change. The
 * second observer then flips that row's follow flag, broadcasts it on the "tag_qa_square" bus tag,
 * and closes the page after 300 ms.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.DiagnosisCropSelectAdapter;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.viewmodel.DiagnosisCropSelectViewModel;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;
import java.util.List;

public class DiagnosisCropSelectActivity extends BaseViewModelActivity<DiagnosisCropSelectViewModel> implements OnItemChildClickListener {

    @BindView(R2.id.rv_diagnosis_crop_select)
    RecyclerView rvDiagnosisCropSelect;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    /** 当前进入的业务类型 */
    private int mEnterType = 16777217;
    private DiagnosisCropSelectAdapter mAdapter;
    private View mNoDataView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis_crop_select;
    }

    @OnClick({R2.id.ivBack})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mEnterType = getIntent().getIntExtra("enter_base_type", 16777217);
        tvTitle.setText("作物选择");
        initAdapter();
        startRefreshData();
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for correct layout params but not attached
        // (false); the adapter shows it later as the empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.common_base_no_data_layout, (ViewGroup) rvDiagnosisCropSelect.getParent(), false);
        mAdapter = new DiagnosisCropSelectAdapter();
        rvDiagnosisCropSelect.setLayoutManager(new LinearLayoutManager(this));
        rvDiagnosisCropSelect.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }
    /**
     * Set on each child click and read back in the follow-change callback, so the result is
     * applied to whichever row was clicked most recently.
     */
    private BaseQuickAdapter mOperateAdapter;
    private int mOperatePosition;

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        mOperateAdapter = adapter;
        mOperatePosition = position;
        // Assumes every adapter item is a CropKindsBean.KindsBean.
        CropKindsBean.KindsBean crop = (CropKindsBean.KindsBean) adapter.getData().get(position);
        String name =  crop.getKindName();
        int follow =  crop.getFollow();
        HashMap<String,Object> params = new HashMap<>();
        params.put("kindId",crop.getId());
        //1 关注 0 未关注
        getViewModel().postFollowChange(params,true);

    }

    @Override
    public void initOtherObserve() {
        //获取作物种类
        getViewModel().getCropListCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // 服务器故障，或者没有网络
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }

                // 200 means success; any other code shows the server's message.
                if (response.getResult() == 200) {
                    CropKindsBean data = (CropKindsBean) response.getData();
                    if (ObjectUtils.isEmpty(data)) {
                        return;
                    }
                    // An empty kind list clears the adapter and shows mNoDataView instead of stale
                    // rows.
                    List<CropKindsBean.KindDataBean> kindData = data.getKindData();
                    if (CollectionUtils.isEmpty(kindData)) {

                            //服务器数据为空
                            mAdapter.setNewInstance(null);
                            //EmptyView
                            mAdapter.setEmptyView(mNoDataView);
                            return;

                    }

                    //服务器数据不为空
                        mAdapter.setNewInstance(kindData);

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });

        //关注或取消关注
        getViewModel().postFollowChangeCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // 服务器故障，或者没有网络
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    return;
                }

                if (response.getResult() == 200) {
                    ToastUtils.showShort("操作成功!");
                    // Relies on the list not changing between the click and this callback;
                    // otherwise mOperatePosition could point to another row.
                    CropKindsBean.KindsBean crop = (CropKindsBean.KindsBean) mOperateAdapter.getData().get(mOperatePosition);
                    // Flips 0 to 1 and any other value to 0.
                    int follow = crop.getFollow() == 0 ? 1 : 0;
                    crop.setFollow(follow);
                    mOperateAdapter.notifyItemChanged(mOperatePosition);

                    // Sends the updated crop under the "refresh" event so subscribers on
                    // "tag_qa_square" can update their copies.
                    BusEventBean busEventBean = new BusEventBean("refresh");
                    busEventBean.setObject(crop);
                    BusUtils.post("tag_qa_square",busEventBean);
                        // 延迟300毫秒后关闭页面
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                finish();
                            }
                        }, 300);

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });

    }


    /**
     * Sends an empty parameter map and shows progress while loading.
     */
    private void startRefreshData() {
        HashMap<String, Object> params = new HashMap<>();
        getViewModel().getCropList(params,true);
    }

}
