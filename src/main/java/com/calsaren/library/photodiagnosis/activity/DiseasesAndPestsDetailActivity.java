/*
 * Shows detail for one pest or disease warning. The intent supplies the warning code and the
 * title. initView stores the code in mParams and requests the detail, and the observer hands a
 * successful result to setDetailData. That method fills the image banner, the content text and the
 * prevention-plan list. The banner is started and stopped with the activity, and destroyed along
 * with the params in onDestroy.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.DiseasesAndPestsDetailBannerAdapter;
import com.calsaren.library.photodiagnosis.adapter.DiseasesAndPestsDetailPreventionPlanAdapter;
import com.calsaren.library.photodiagnosis.bean.DiseasesAndPestsDetailBean;
import com.calsaren.library.photodiagnosis.viewmodel.DiseasesAndPestsViewModel;
import com.blankj.utilcode.util.CollectionUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.HashMap;
import java.util.List;

public class DiseasesAndPestsDetailActivity extends BaseViewModelActivity<DiseasesAndPestsViewModel> {
    @BindView(R2.id.banner)
    Banner banner;

    @BindView(R2.id.tv_index)
    TextView tvIndex;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private DiseasesAndPestsDetailPreventionPlanAdapter mPreventionPlanAdapter;
    /**
     * Picture count, kept so the page listener can render "n/total". Until a picture list arrives
     * it stays 1, which keeps the index text unset.
     */
    private int mBannerSize = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_diseases_and_pests_detail;
    }

    @OnClick({R2.id.ivBack})
    public void onClickedView(View view){
        int id = view.getId();
        // Returns early without finishing when ButtonUtils.isFastDoubleClick(id, 200L) reports
        // true.
        if (ButtonUtils.isFastDoubleClick(id, 200L)) return;
        if (id == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // "base_param" carries the warning code sent as "warningCode"; "base_param1" is shown as
        // the title.
        String warningCode = getIntent().getStringExtra("base_param");
        String pestData = getIntent().getStringExtra("base_param1");
        tvTitle.setText(pestData);
        mParams.put("warningCode",warningCode);
        requestDetail(true);
    }

    private void requestDetail(boolean isShowProgress) {

         getViewModel().getDiseasesAndPestsDetail(mParams,isShowProgress);


    }

    @Override
    public void initOtherObserve() {

        //获取回调
        getViewModel().getDetailCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
// 服务器故障，或者没有网络
                if (response == null || response.getResult() != 200) {
                    setDetailData(null);
                    return;
                }
                if (response.getResult() == 200) {
                    if (response.getResult() != 200) {
                        setDetailData(null);
                        return;
                    }
                    DiseasesAndPestsDetailBean detailBean = (DiseasesAndPestsDetailBean) response.getData();

                    setDetailData(detailBean);
                }

            }
        });

    }

    private void setDetailData(DiseasesAndPestsDetailBean detailBean) {

        if (detailBean == null) {
            return;
        }
        // The banner is set up only when there is at least one small picture; large pictures are
        // passed alongside for the adapter.
        if (CollectionUtils.isNotEmpty(detailBean.getPicList())) {
            setBannerData(detailBean.getPicList(), detailBean.getLargePicList());
        }
        tvContent.setText(detailBean.getContent());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is created on every successful load, replacing any earlier list.
        mPreventionPlanAdapter = new DiseasesAndPestsDetailPreventionPlanAdapter(detailBean.getBeforPestControlData());
        recyclerView.setAdapter(mPreventionPlanAdapter);

    }

    private void setBannerData(List<String> pictureList, List<String> largePictureList) {
        mBannerSize = pictureList.size();
        // With one picture the index text is never written, so no "1/1" is shown.
        if (mBannerSize > 1) {
            tvIndex.setText("1/" + mBannerSize);
        }
        banner
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setOrientation(Banner.HORIZONTAL)//设置 banner 切换方向
                .isAutoLoop(true)//是否自动轮播，true:是，false:否
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions are zero-based, so page 0 of 3 shows "1/3".
                        if (mBannerSize > 1) {
                            tvIndex.setText((position + 1) + "/" + mBannerSize);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setAdapter(new DiseasesAndPestsDetailBannerAdapter(mContext, pictureList, largePictureList));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null-checked because onStart and onStop can run without a bound banner.
        if (banner != null)
            banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mParams is nulled after clearing, so requestDetail must not be called after onDestroy.
        if (mParams != null) {
            mParams.clear();
            mParams = null;
        }
        if (banner != null) banner.destroy();
    }
}
