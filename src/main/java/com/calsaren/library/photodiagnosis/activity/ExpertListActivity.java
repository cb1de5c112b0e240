/*
 * Runs an expert list screen that hosts one ExpertListFragment and lets the user filter by crop
 * kind from a dropdown under the header label. initView starts a request for all crop kinds and
 * adds the fragment, and the observer in initOtherObserve caches the kinds in mKinds. If the
 * request came from a tap on the label, the observer also opens the dropdown. The PopupWindow is
 * built once, on first open, from the mKinds of that moment and then reused. Picking an entry
 * updates the label and posts the chosen kind's code on the bus under "tag_expert_list"; the
 * fragment is never replaced.
 */
package com.calsaren.library.photodiagnosis.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.base.mvvm.BaseViewModelActivity;
import com.calsaren.combase.bean.FilterSortBean;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.utils.AppSizeUtils;
import com.calsaren.combase.utils.ListUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.calsaren.combase.utils.view.PopupWindowUtils;
import com.calsaren.library.photodiagnosis.R;
import com.calsaren.library.photodiagnosis.R2;
import com.calsaren.library.photodiagnosis.adapter.PwSortAdapter;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.common.BusEventBean;
import com.calsaren.library.photodiagnosis.fragment.ExpertListFragment;
import com.calsaren.library.photodiagnosis.viewmodel.CommonViewModel;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertListActivity extends BaseViewModelActivity<CommonViewModel> {

    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tv_common_default)
    TextView tvCommonDefault;
    @BindView(R2.id.frame_expert_list)
    FrameLayout frameExpertList;

    /**
     * Null until the first successful kinds response arrives; an empty or null value makes a label
     * tap fetch the kinds again instead of opening the popup.
     */
    private List<CropKindsBean.KindsBean> mKinds;
    /**
     * Created lazily by showKindsWindow and kept afterwards, so its entries are fixed to the kinds
     * known when it was first opened.
     */
    private PopupWindow pwSort;
    private PwSortAdapter sortAdapter;
    /**
     * Adapter index of the selected entry; it starts at 0, which matches the "不限" entry that is
     * created already selected.
     */
    private int sortPosition;
    private PopupWindowUtils popupWindowUtils;

    /**
     * 记录本类的内容被点击哪一个事件
     */
    private int mClickIds = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_list;
    }

    @OnClick({R2.id.ivBack, R2.id.tv_common_default})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tv_common_default) {
            if (CollectionUtils.isEmpty(mKinds)) {
                mClickIds = R.id.tv_common_default;
                getAllKinds();
            } else {
                showKindsWindow();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("专家列表");
        tvCommonDefault.setText("作物类型");
        tvCommonDefault.getPaint().setFakeBoldText(false);
        tvCommonDefault.setTextColor(ColorUtils.getColor(R.color.color_002D36));
        tvCommonDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_icon_arrow_down_solid_40, 0);
        tvCommonDefault.setVisibility(View.VISIBLE);
        // The intent extra is passed on unchanged as the fragment's third argument.
        String id = getIntent().getStringExtra("param");
        // This eager fetch runs while mClickIds is still -1, so its response only fills mKinds and
        // does not open the popup.
        getAllKinds();
        ExpertListFragment fragment = ExpertListFragment.getInstance(16777218, "", id);
        // The fragment is added only once; later filter choices reach the list through
        // BusUtils.post, not by swapping fragments.
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_expert_list);
    }

    /**
     * 获取全部种类列表
     */
    private void getAllKinds() {
        // Sends an empty parameter map; the result comes back through getAllKindsCallBack, not as
        // a return value.
        getViewModel().getAllKinds(new HashMap<>(), true);
    }

    @Override
    public void initOtherObserve() {
        /*全部作物种类返回*/
        getViewModel().getAllKindsCallBack().observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A null response counts as a failure and clears any pending label click, so a
                // later response will not pop the window up unexpectedly.
                if (response == null) {
                    ToastUtils.showShort("获取数据失败!");
                    mClickIds = -1;
                    return;
                }
                switch (response.getResult()) {
                    case 200://成功
                        // Replaces the cache on every success, including with an empty list.
                        mKinds = ListUtils.castList(response.getData(), CropKindsBean.KindsBean.class);
                        // Only a fetch started by a label tap opens the popup; the initial load
                        // from initView just caches.
                        if (mClickIds == R.id.tv_common_default) {//作物类型筛选点击
                            if (CollectionUtils.isEmpty(mKinds)) {
                                ToastUtils.showShort("作物类型获取失败");
                                return;
                            }
                            showKindsWindow();
                        }
                        break;
                    default:
                        ToastUtils.showShort(response.getMsg());
                }
                // Clears the pending click so the next response, whatever triggered it, does not
                // reopen the popup.
                mClickIds = -1;
            }
        });
    }

    private void showKindsWindow() {
        // Both callers reach this method only with a non-empty mKinds; the arrow turns up here and
        // the dismiss listener turns it back down.
        tvCommonDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_icon_arrow_up_solid_40, 0);
        if (pwSort == null) {
            List<FilterSortBean> beanList = new ArrayList<>();
            // Entry 0 is the "no limit" option with an empty code, so the list for kinds A and B
            // becomes [不限, A, B], and position 2 maps to B.
            beanList.add(new FilterSortBean("不限", "", true));
            for (CropKindsBean.KindsBean bean : mKinds) {
                beanList.add(new FilterSortBean(bean.getKindName(), bean.getId(), false));
            }
            pwSort = new PopupWindow(mActivity);
            popupWindowUtils = new PopupWindowUtils(mActivity);
            popupWindowUtils.initPopupWindowRemoteSortFilter(pwSort, tvCommonDefault, 0, R.layout.layout_pw_sort, true, false);
            //遮罩层
            LinearLayout ll_pw_sort = pwSort.getContentView().findViewById(R.id.ll_pw_sort);
            RecyclerView rv_pw_sort = pwSort.getContentView().findViewById(R.id.rv_pw_sort);
            //列表高度
            LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) rv_pw_sort.getLayoutParams();
            // Gives the list a fixed height of 600dp, converted to pixels for this device.
            recyclerParams.height = AppSizeUtils.dipToPx(this, 600);
            rv_pw_sort.setLayoutParams(recyclerParams);
            rv_pw_sort.setBackgroundColor(ColorUtils.getColor(R.color.color_FFFFFF));
            rv_pw_sort.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            sortAdapter = new PwSortAdapter(beanList);
            //适配器点击事件
            sortAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    FilterSortBean checkSortBean = (FilterSortBean) sortAdapter.getData().get(position);
                    // Tapping the entry that is already selected changes nothing and posts no
                    // event, but it still closes the popup below.
                    if (sortPosition != position) {
                        List<FilterSortBean> sortBeans = sortAdapter.getData();
                        //点击的前一项
                        sortBeans.get(sortPosition).setSelect(false);
                        //当前点击的
                        FilterSortBean bean = sortBeans.get(position);
                        bean.setSelect(true);
                        sortPosition = position;
                        // Position 0 puts back the default "作物类型" text and dark colour; any other
                        // position shows the kind name in the highlight colour.
                        if (sortPosition == 0) {
                            tvCommonDefault.setTextColor(ColorUtils.getColor(R.color.color_002D36));
                            tvCommonDefault.setText("作物类型");
                        } else {
                            tvCommonDefault.setTextColor(ColorUtils.getColor(R.color.color_01B7DE));
                            tvCommonDefault.setText(bean.getName());
                        }
                        adapter.notifyDataSetChanged();
                        // The event carries the selected entry's code as its object, which is the
                        // empty string when "不限" is picked.
                        BusEventBean eventBean = new BusEventBean("param1");
                        eventBean.setObject(bean.getCode());
                        BusUtils.post("tag_expert_list", eventBean);
                    }
                    if (pwSort != null && pwSort.isShowing()) {
                        pwSort.dismiss();
                    }
                }
            });
            rv_pw_sort.setAdapter(sortAdapter);
            //遮罩层
            ll_pw_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pwSort != null && pwSort.isShowing()) {
                        pwSort.dismiss();
                    }
                }
            });
            // Restoring the down arrow here covers every way the popup closes: an item tap, a mask
            // tap or outside dismissal.
            pwSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvCommonDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_icon_arrow_down_solid_40, 0);
                }
            });
        }
        // The height is measured again on every show, from the anchor label, instead of being kept
        // from the first build.
        int pwHeight = popupWindowUtils.getViewHeight(tvCommonDefault, 0);
        pwSort.setHeight(pwHeight);
        pwSort.showAsDropDown(tvCommonDefault, 0, 0);
    }
}
