/*
 * Shows one or more measured field outlines for confirmation, fills in their addresses by reverse
 * geocoding on a worker thread, then checks the user's choices and sends either a create or an
 * update request through FieldConfirmPresenter. initView reads the intent extras and shows either
 * the LGT farmer row or the management-permission row, based on
 * AppBaseInfoConfig.getIsLGTUserFlag(). It then builds an empty adapter and starts geocoding. The
 * worker posts message 2304 before and 2305 after the lookups, and MyHandler uses them to show and
 * dismiss the loading dialog and to load the static pointList into the static listAdapter. The
 * save button disables itself until a presenter callback re-enables it on failure or, on success,
 * closes the page.
 */
package com.calsaren.base.map.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.base.map.R;
import com.calsaren.base.map.R2;
import com.calsaren.base.map.adapter.MeasureFieldConfirmListAdapter;
import com.calsaren.base.map.bean.GeocodingResultBean;
import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PointListBean;
import com.calsaren.base.map.bean.PostFieldBean;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.config.MapConstant;
import com.calsaren.base.map.net.OkHttpUtils;
import com.calsaren.base.map.ui.mvp.contract.FieldConfirmContract;
import com.calsaren.base.map.ui.mvp.presenter.FieldConfirmPresenter;
import com.calsaren.base.map.utils.BaseMapNumberFormatUtils;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.base.map.utils.FieldAreaLimitUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.base.mvp.BaseMvpActivity;
import com.calsaren.combase.bean.BaseUserBean;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.dialog.ProgressLoading;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.combase.utils.common.SnackBarCustomUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view through FieldConfirmContract.View, and as the list's child-click
 * listener through OnItemChildClickListener.
 */
public class MeasureFieldConfirmActivity extends BaseMvpActivity<FieldConfirmContract.View, FieldConfirmPresenter>
        implements FieldConfirmContract.View, OnItemChildClickListener {

    /**
     * ButterKnife binds these views through R2 ids in the annotations, while onClickedView and
     * onItemChildClick compare view ids against R ids.
     */
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_measure_field_customer)
    TextView tvCustomer;
    @BindView(R2.id.tv_measure_field_confirm)
    TextView tvSave;
    /**
     * Only one of these two rows is visible: the LGT farmer row when the LGT flag is 1, otherwise
     * the customer/permission row.
     */
    @BindView(R2.id.cl_lgt_measure_field_farmer_selection)
    ConstraintLayout clLGTFarmerSelection;
    @BindView(R2.id.cl_measure_field_customer_select)
    ConstraintLayout clSelectCustomer;
    @BindView(R2.id.tv_lgt_measure_field_farmer_selection_value)
    TextView tvLGTFarmerSelectionValue;

    /**
     * Used only when the LGT flag is 1: seeded from the land_user extras and replaced by the
     * result of request 4104. Both save paths require the id to be non-empty and send it as
     * sourceFarmerId.
     */
    private String mLFTDefaultSelectedFarmerId;
    private String mLFTDefaultSelectedFarmerName;

    /**
     * A static class holding only a weak reference, so queued messages do not keep the activity
     * reachable; it works on the static fields below instead of instance state.
     */
    private static class MyHandler extends Handler {

        WeakReference<MeasureFieldConfirmActivity> weakReference;

        public MyHandler(MeasureFieldConfirmActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeasureFieldConfirmActivity activity = weakReference.get();
            switch (msg.what) {
                // Posted just before the geocoding thread starts, and shows a non-cancelable
                // loading dialog with no message text.
                case 2304:

                    showCustomDialog(activity, false, "");
                    break;
                // Posted by the worker thread after every lookup has run; the dialog is closed 200
                // ms later, while the list is refreshed at once.
                case 2305:
                    HandlerUtil.runOnUiThreadDelay(new Runnable(){
                        @Override
                        public void run() {
                            dismissCustomDialog();
                        }
                    }, 200L);

                    // listAdapter is static and set to null in onDestroy, so the refresh is
                    // skipped when no adapter exists.
                    if (listAdapter != null) {
                        // pointList holds the same bean objects the worker edited through its
                        // copied list, so the refreshed rows show the geocoded addresses and
                        // names.
                        listAdapter.setNewInstance(pointList);
                    }

                    break;
            }
        }
    }

    /**
     * Created in initView before geocoding starts and released in onDestroy; sendMessageToRefresh
     * drops messages while it is null.
     */
    private MyHandler myHandler = null;

    /**
     * Static so the static MyHandler and the static dialog helpers can reach them; every instance
     * of this screen shares them, and onDestroy resets all three.
     */
    private static List<PointListBean> pointList = null;
    private static MeasureFieldConfirmListAdapter listAdapter;
    private static KProgressHUD progressDialog = null;

    private String mLandId = "";
    private String mLandName = "";
    private String mUserId = "";
    private String mUserName = "";
    /**
     * Value 2306 selects the create path (empty title data, saveFieldInfo); any other value
     * selects the update path, reading land_id and land_name and calling saveUpdateField.
     */
    private int mEnterType = 2306;
    /**
     * Passed to the adapter; it is false in create mode and true in update mode.
     */
    private boolean mIsCanEditArea = false;
    /**
     * Sent as the sampleField value in the create request, as the string "true" or "false".
     */
    private boolean isCreateLandDemo = false;
    private boolean isShowSelectCustomerUi = true;                              // 是否显示选择客户ui
    /**
     * Sent as openFlag. In non-LGT create mode initView forces it to true, overriding the param1
     * extra, and the picker results at 39172 and 39173 replace it.
     */
    private boolean mIsSelectedOpenLand = true;                                 // 是否默认开放该地块
    /**
     * Users chosen as field managers. Their ids are sent as userIds only when the list is
     * non-empty, and a closed field with no managers is rejected before saving.
     */
    private ArrayList<BaseUserBean> mUserIds = null;

    /**
     * When false, tapping the customer row shows a toast and opens no picker.
     */
    private boolean mMeasureFieldSelectHeadPermission  = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_measure_field_confirm;
    }

    @Override
    protected FieldConfirmPresenter createPresenter() {
        return new FieldConfirmPresenter(this);
    }

    @Override
    protected void initView() {

        // The steps below must run in this order: extras first, then row visibility and labels,
        // then title, then pointList, the handler, the adapter, and finally geocoding, which needs
        // all of them.
        mEnterType = getIntent().getIntExtra("enterField", 2306);
        isCreateLandDemo = getIntent().getBooleanExtra("land_demo", false);

        // LGT users read land_user_id and land_user_name as the default farmer; other users read
        // them as the customer, plus the open flag (param1) and the managers (param2).
        if (AppBaseInfoConfig.getIsLGTUserFlag() == 1) {
            mLFTDefaultSelectedFarmerId = getIntent().getStringExtra("land_user_id");
            mLFTDefaultSelectedFarmerName = getIntent().getStringExtra("land_user_name");
        } else {
            mUserId = getIntent().getStringExtra("land_user_id");
            mUserName = getIntent().getStringExtra("land_user_name");
            mIsSelectedOpenLand = getIntent().getBooleanExtra("param1",false);
            mUserIds = (ArrayList<BaseUserBean>) getIntent().getSerializableExtra("param2");

            mMeasureFieldSelectHeadPermission = AppBaseInfoConfig.getAppMeasureFieldSelectHeadPermission();
            if(mEnterType == 2306) {
                mIsSelectedOpenLand = true;
            }

        }

        if (AppBaseInfoConfig.getIsLGTUserFlag() == 1) {
            clLGTFarmerSelection.setVisibility(View.VISIBLE);
            clSelectCustomer.setVisibility(View.GONE);

            tvLGTFarmerSelectionValue.setText(mLFTDefaultSelectedFarmerName);
        } else {
            clLGTFarmerSelection.setVisibility(View.GONE);
            clSelectCustomer.setVisibility(isShowSelectCustomerUi ? View.VISIBLE : View.GONE);

            // These three roles use forced configuration, where the label shows a manager count or
            // name; any other role gets the simple open / self-managed label.
            if(ObjectUtils.equals(mFarmRole,"farm.org") ||
                    ObjectUtils.equals(mFarmRole,"org.admin") ||
                    ObjectUtils.equals(mFarmRole,"farm.leader")) {

                setMangePermTextValue(false);     //强制配置
            }
            else {
                setMangePermTextValue(true);      //默认都是
            }
        }

        // In update mode the land id is later sent as landId, and the land name is copied onto
        // each bean by the geocoding thread.
        if (mEnterType == 2306) {
            tvTitle.setText("创建地块");
            tvSave.setText("完成");
            mIsCanEditArea = false;
        } else {
            mLandId = getIntent().getStringExtra("land_id");
            mLandName = getIntent().getStringExtra("land_name");
            tvTitle.setText("地块信息");
            tvSave.setText("保存");
            mIsCanEditArea = true;
        }

        // resultData must be a non-null list, since the log line below and the copy made in
        // testSynchronizationGeocode both dereference it.
        pointList = (List<PointListBean>) getIntent().getSerializableExtra("resultData");

        LogUtils.i("role is " + AppBaseMapConfig.getAppUserRole());
        LogUtils.i("measure field confirm pointList is " + pointList.toString());

        // The handler has to exist before geocoding starts, otherwise the 2304 and 2305 messages
        // would be dropped and the list would stay empty.
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }

        // The adapter starts empty; its data arrives only with message 2305, so it must be created
        // before geocoding posts that message.
        initAdapter();

        testSynchronizationGeocode();
    }

    @OnClick({R2.id.ivBack
            , R2.id.tv_measure_field_confirm_go_back
            , R2.id.tv_measure_field_confirm
            , R2.id.cl_measure_field_customer_select
            , R2.id.tv_lgt_measure_field_farmer_selection_value})
    public void onClickedView(View view) {
        // Taps that ButtonUtils counts as fast double clicks are ignored, so one tap cannot open a
        // picker twice or submit twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ivBack || id == R.id.tv_measure_field_confirm_go_back) {
            finish();
        } else if (id == R.id.tv_measure_field_confirm) {
            // 完成
            LogUtils.i("measure field data is " + listAdapter.getData().toString());

            // Saves from the adapter's current data rather than pointList, so the names entered in
            // the rows are what gets validated and sent.
            if (mEnterType == 2306) {
                // 1. create field
                saveFieldInfo(listAdapter.getData());
            } else {
                // 2. update field
                saveUpdateField(listAdapter.getData());
            }

        } else if (id == R.id.cl_measure_field_customer_select) {

            // The permission is read from AppBaseInfoConfig only for non-LGT users; for LGT users
            // it keeps its default of true, but their customer row is hidden.
            if(!mMeasureFieldSelectHeadPermission) {
                showBaseToast("您无权限使用此功能，如有疑问请联系客服");
                return;
            }

            // Both pickers get the current open flag as param1. Only the forced-configuration
            // picker also gets the current managers (param2). Each picker answers with its own
            // request code, 39173 or 39172, which onActivityResult handles separately.
            Intent intent = new Intent();
            intent.putExtra("param1", mIsSelectedOpenLand);

            if(ObjectUtils.equals(mFarmRole,"farm.org") ||
                    ObjectUtils.equals(mFarmRole,"org.admin") ||
                    ObjectUtils.equals(mFarmRole,"farm.leader")) {
                intent.putExtra("param2", mUserIds);
                intent.putExtra("enter_type", 65538);
                // The target class is named by a string under the host app's package name, so it
                // must exist in that package at runtime.
                intent.setComponent(new ComponentName(Utils.getApp().getPackageName(), Utils.getApp().getPackageName() + ".ui.home.activity.FarmManagePermissionsSelectionActivity"));
                ActivityUtils.startActivityForResult(this, intent, 39173);
            }else {
                intent.putExtra("enter_type", 65537);
                intent.setComponent(new ComponentName(Utils.getApp().getPackageName(), Utils.getApp().getPackageName() + ".ui.home.activity.FarmManagePermissionsSelectionOtherActivity"));
                ActivityUtils.startActivityForResult(this, intent, 39172);
            }
        }else if (id == R.id.tv_lgt_measure_field_farmer_selection_value) {

            // Opens the LGT personnel picker with the current farmer id preselected; the result
            // comes back as request 4104.
            Intent intent = new Intent();
            intent.putExtra("enter_type", 65538);
            intent.putExtra("param", mLFTDefaultSelectedFarmerId);
            intent.putExtra("param2", true);
            intent.setComponent(new ComponentName(Utils.getApp().getPackageName(), Utils.getApp().getPackageName() + ".ui.home.activity.plant.LGTPersonnelSelectionActivity"));
            ActivityUtils.startActivityForResult(this, intent, 4104);
        }
    }

    private void saveFieldInfo(List<PointListBean> pointList) {
        // An empty or null list sends nothing and shows no message.
        if (pointList == null || pointList.size() == 0) return;

        List<PostFieldBean> pointsFields = new ArrayList<>();

        // Fields are checked only after the farmer or manager checks pass; the first field without
        // a name stops the whole save, so either all fields are sent or none are.
        if (AppBaseInfoConfig.getIsLGTUserFlag() == 1) {
            if (ObjectUtils.isEmpty(mLFTDefaultSelectedFarmerId)) {
                showBaseToast("请选择所属农户~");
                return;
            }
        } else {
            // 地块列表是否显示管理权限ui
            if (isShowSelectCustomerUi) {
                if(ObjectUtils.equals(mFarmRole,"farm.org") || ObjectUtils.equals(mFarmRole,"org.admin")){

                }
                else if(ObjectUtils.equals(mFarmRole,"farm.leader")){

                }

                // A closed field (open flag false) needs at least one manager.
                if (!mIsSelectedOpenLand && CollectionUtils.isEmpty(mUserIds)) {
                    showBaseToast("请选择管理权限配置~");
                    return;
                }
            }
        }

        // Each bean becomes one PostFieldBean. The outline is flattened into two comma-separated
        // strings; for example, points (30.1, 120.2) and (30.3, 120.4) give pointsLatitude
        // "30.1,30.3" and pointsLongitude "120.2,120.4".
        for (PointListBean fieldBean : pointList) {
            //判断地块名称是否为空
            if (ObjectUtils.isEmpty(fieldBean.getLandName())) {
                showBaseToast("请为每个地块设置名称~");
                return;
            } else {
                PostFieldBean fieldPost = new PostFieldBean();
                fieldPost.setProvinceName(fieldBean.getProvince());
                fieldPost.setCityName(fieldBean.getCity());
                fieldPost.setCountyName(fieldBean.getCounty());
                fieldPost.setTownshipName(fieldBean.getTownship());
                fieldPost.setLatitude(fieldBean.getCenterLatitude());
                fieldPost.setLongitude(fieldBean.getCenterLongitude());
                fieldPost.setLandArea(fieldBean.getMu());
                fieldPost.setAddress(fieldBean.getAddress());
                fieldPost.setLandName(fieldBean.getLandName());
                String point_latitude = "", point_longitude = "";
                // Every field must have at least one point, because the trim below removes exactly
                // one trailing comma.
                for (PointBean pointBean : fieldBean.getPoints()) {
                    point_latitude = point_latitude + pointBean.getLatitude() + ",";
                    point_longitude = point_longitude + pointBean.getLongitude() + ",";
                }
                point_latitude = point_latitude.substring(0, point_latitude.length() - 1);
                point_longitude = point_longitude.substring(0, point_longitude.length() - 1);

                fieldPost.setPointsLatitude(point_latitude);
                fieldPost.setPointsLongitude(point_longitude);

                pointsFields.add(fieldPost);
            }
        }

        // The map carries the options shared by every field in the request, while pointsFields
        // carries the per-field data. LGT users always send an open field tied to the chosen
        // farmer.
        HashMap<String, Object> map = new HashMap<>();

        if (AppBaseInfoConfig.getIsLGTUserFlag() == 1) {
            map.put("openFlag", true);
            map.put("sourceFarmerId", mLFTDefaultSelectedFarmerId);
        } else {

            map.put("openFlag", mIsSelectedOpenLand);
            if(CollectionUtils.isNotEmpty(mUserIds)) {
                map.put("userIds", getMangePermUserIds(mUserIds));
            }
        }

        //是否为示例地块
        String sampleTag = "false";
        if (isCreateLandDemo) {
            sampleTag = "true";
        }
        map.put("sampleField", sampleTag);

        // Disabled so a second tap cannot send a duplicate request. The callbacks re-enable it
        // only on failure; on success it stays disabled until the page closes.
        tvSave.setEnabled(false);

        mPresenter.requestCreateField(MapConstant.CREATE_FIELD_URL, map, pointsFields, true);
    }

    private void saveUpdateField(List<PointListBean> pointList) {

        if (AppBaseInfoConfig.getIsLGTUserFlag() == 1) {
            if (ObjectUtils.isEmpty(mLFTDefaultSelectedFarmerId)) {
                showBaseToast("请选择所属农户~");
                return;
            }
        } else {
            // 地块列表是否显示管理权限ui
            if (isShowSelectCustomerUi){
                if (!mIsSelectedOpenLand && CollectionUtils.isEmpty(mUserIds)) {
                    showBaseToast("请选择管理权限配置~");
                    return;
                }
            }
        }

        if (pointList == null || pointList.size() == 0) {
            return;
        }
        // Update mode edits a single field, so only the first bean is checked and sent.
        PointListBean pointListBean = pointList.get(0);
        // 验证地块是否可以修改
        double originalArea = pointListBean.getMu();
        // The area before editing (getMu) and the edited value (getCacheMu) must pass
        // FieldAreaLimitUtils.isInFieldLimitRange, and the edited value is what gets sent as
        // landArea.
        String areaAfterChange = pointListBean.getCacheMu();
        if (!FieldAreaLimitUtils.isInFieldLimitRange(originalArea, areaAfterChange)) {
            showBaseToast("地块面积已超出可修改范围~");
            return;
        }

        if (ObjectUtils.isEmpty(pointListBean.getLandName())) {
            showBaseToast("请输入地块名称~");
            return;
        }

        // Unlike create, update sends one flat map with uid, landId, a fixed systemId, a nonce and
        // all field values; the coordinates are turned into strings by appending an empty string.
        HashMap map = new HashMap<>();
        map.put("uid", AppBaseMapConfig.getUid());
        map.put("landId", mLandId);
        map.put("systemId", "1");
        map.put("nonce", getNonce());
        map.put("provinceName", pointListBean.getProvince());
        map.put("cityName", pointListBean.getCity());
        map.put("countyName", pointListBean.getCounty());
        map.put("townshipName", pointListBean.getTownship());
        map.put("address", pointListBean.getAddress());
        map.put("latitude", pointListBean.getCenterLatitude() + "");
        map.put("longitude", pointListBean.getCenterLongitude() + "");
        map.put("landArea", pointListBean.getCacheMu() + "");
        map.put("landName", pointListBean.getLandName());

        if (AppBaseInfoConfig.getIsLGTUserFlag() == 1) {
            map.put("openFlag", true);
            map.put("sourceFarmerId", mLFTDefaultSelectedFarmerId);
        } else {
            map.put("openFlag", mIsSelectedOpenLand);

            if(CollectionUtils.isNotEmpty(mUserIds)) {
                map.put("userIds", getMangePermUserIds(mUserIds));
            }
        }

        //整理经纬度字符串
        String point_latitude = "", point_longitude = "";
        // Same flattening as in saveFieldInfo: the latitudes and the longitudes of the outline are
        // each joined with commas, in point order, and the trailing comma is cut off.
        for (PointBean pointBean : pointListBean.getPoints()) {
            point_latitude = point_latitude + pointBean.getLatitude() + ",";
            point_longitude = point_longitude + pointBean.getLongitude() + ",";
        }
        point_latitude = point_latitude.substring(0, point_latitude.length() - 1);
        point_longitude = point_longitude.substring(0, point_longitude.length() - 1);
        map.put("pointsLatitude", point_latitude);
        map.put("pointsLongitude", point_longitude);

        LogUtils.i("measure field data is " + map.toString());

        // Kept disabled until afterUpdateFieldCallback reports a failure or the page closes.
        tvSave.setEnabled(false);
        // 更新地块接口
        mPresenter.requestUpdateField(MapConstant.UPDATE_FIELD_URL, map, true);
    }

    private List<String> getMangePermUserIds(List<BaseUserBean> datas) {
        // Keeps the managers' order and any duplicates; the result is sent as userIds.
        List<String> userIds = new ArrayList<>();
        for (BaseUserBean baseUserBean : datas) {
            userIds.add(baseUserBean.getId());
        }

        return userIds;
    }

    @Override
    public void afterCreateFieldCallback(Response response, List<String> failedLandName, ErrorInfo error) {
        // There are three outcomes: no response gives a generic failure toast; a result other than
        // 200 shows the server message if there is one; 200 shows success and closes the page
        // after 1200 ms. Only the failure paths re-enable the save button.
        if (response == null) {
            tvSave.setEnabled(true);
            SnackBarCustomUtils.with(getWindow().getDecorView()).setToastMessage("创建地块失败~").showAsToast();
            return;
        } else {
            if (response.getResult() != 200) {
                tvSave.setEnabled(true);
                if (!ObjectUtils.isEmpty(response.getMsg())) {
                    SnackBarCustomUtils.with(getWindow().getDecorView()).setToastMessage(response.getMsg()).showAsToast();
                }
            } else {
                ToastUtils.showShort("创建地块成功~");
                LogUtils.e("create field success ");
                // The delay leaves the success toast on screen before finishPage notifies the
                // listeners and closes the activity.
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        finishPage();
                    }
                }, 1200);
            }
        }
    }

    @Override
    public void afterUpdateFieldCallback(Response<String> response, String error, ErrorInfo errorInfo) {
        // Same three outcomes as afterCreateFieldCallback, with update-specific messages.
        if (response == null) {
            tvSave.setEnabled(true);
            SnackBarCustomUtils.with(getWindow().getDecorView()).setToastMessage("修改地块信息失败~").showAsToast();
            return;
        } else {
            if (response.getResult() != 200) {
                tvSave.setEnabled(true);
                if (!ObjectUtils.isEmpty(response.getMsg())) {
                    SnackBarCustomUtils.with(getWindow().getDecorView()).setToastMessage(response.getMsg()).showAsToast();
                }
            } else {
                ToastUtils.showShort("修改地块信息成功~");
                LogUtils.e("update field success ");
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        finishPage();
                    }
                }, 1200);
            }
        }
    }

    private void finishPage() {
        // Posts both BusUtils tags to any subscribers of them before this activity finishes.
        BusUtils.post("tag_measure_field_finish");
        BusUtils.post("tag_measure_field_finish_customer");
        finish();
    }

    private void initAdapter() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the edit flag and the entry type so it can tell create rows from update
        // rows.
        listAdapter = new MeasureFieldConfirmListAdapter(mIsCanEditArea, mEnterType);
        listAdapter.setOnItemChildClickListener(this);

        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Only the customer-select view inside a row reacts, and it just shows a toast; clicks on any
     * other child view are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.cl_item_mfc_customer_select) {
            SnackBarCustomUtils.with(getWindow().getDecorView()).setToastMessage("选择所属客户~").showAsToast();
        }
    }

    //发送信号量
    private void sendMessageToRefresh(int operation) {
        // Called from both the UI thread and the geocoding thread. The handler was created in
        // initView on the UI thread, so handleMessage runs there and may touch the dialog and the
        // adapter.
        Message msg = new Message();
        msg.what = operation;
        if (myHandler != null) {
            myHandler.sendMessage(msg);
        }
    }


    /**
     * Lookups run one after another on a new thread because each inverseGeocoding call blocks
     * until the lookup returns.
     */
    private void testSynchronizationGeocode() {
        sendMessageToRefresh(2304);
        // A copy of the list, so clearing pointList in onDestroy does not change the loop's list;
        // the beans themselves are shared, so edits show up in pointList.
        final List<PointListBean> points = new ArrayList<>(pointList);
        //在子线程中逆地理编码获取地址信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < points.size(); i++) {
                    PointListBean pointListBean = points.get(i);
                    GeocodingResultBean result = OkHttpUtils.getInstance().inverseGeocoding(pointListBean.getCenterLatitude(), pointListBean.getCenterLongitude());
                    // Only results with status "1" are applied; a null result or any other status
                    // leaves that bean as it was and moves on to the next one.
                    if (result != null && result.getStatus().equals("1")) {
                        Object address = result.getRegeocode().getFormatted_address();

                        // formatted_address can arrive as a list or as the text "[]"; both are
                        // stored as an empty address.
                        if (address instanceof List || address.equals("[]")) {
                            points.get(i).setAddress("");
                        } else {
                            points.get(i).setAddress(address.toString());
                        }

                        //获取地块名称
                        if (mEnterType == 2306) {
                            // In create mode each field gets a label built from its 1-based
                            // position (index 0 becomes arabicNumToChineseNum(1)), and its name is
                            // cleared, so saveFieldInfo will ask for a name for every field.
                            String chineseNumber = BaseMapNumberFormatUtils.arabicNumToChineseNum(i + 1);
                            points.get(i).setLandNum("第" + chineseNumber + "块地");
                            points.get(i).setLandName("");
                        } else {
                            // In update mode the field keeps the name passed in through the
                            // land_name extra.
                            points.get(i).setLandName(mLandName);
                        }

                        //获取省市县乡信息、
                        String province = result.getRegeocode().getAddressComponent().getProvince().toString();
                        String city = result.getRegeocode().getAddressComponent().getCity().toString();
                        String county = result.getRegeocode().getAddressComponent().getDistrict().toString();
                        String township = result.getRegeocode().getAddressComponent().getTownship().toString();

                        // Each region part goes through toString() because it may be a list. The
                        // text "[]" and empty values are both stored as an empty string, so the
                        // request never carries the literal brackets.
                        if (province.equals("[]")) {
                            points.get(i).setProvince("");
                        } else {
                            points.get(i).setProvince(ObjectUtils.isEmpty(province) ? "" : province);
                        }

                        if (city.equals("[]")) {
                            points.get(i).setCity("");
                        } else {
                            points.get(i).setCity(ObjectUtils.isEmpty(city) ? "" : city);
                        }

                        if (county.equals("[]")) {
                            points.get(i).setCounty("");
                        } else {
                            points.get(i).setCounty(ObjectUtils.isEmpty(county) ? "" : county);
                        }

                        if (township.equals("[]")) {
                            points.get(i).setTownship("");
                        } else {
                            points.get(i).setTownship(ObjectUtils.isEmpty(township) ? "" : township);
                        }
                    }
                }

                //发送信号量给主线程
                sendMessageToRefresh(2305);

                LogUtils.d("testGeocoding result " + points.toString());
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        // The static fields outlive this instance, so they are cleared here; otherwise the next
        // instance, or the static handler code, would find this activity's list, dialog and
        // adapter.
        if (pointList != null) {
            pointList.clear();
            pointList = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listAdapter = null;
        // Removing the queued messages keeps a pending 2305 from refreshing an adapter that no
        // longer belongs to a live screen.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        if (mUserIds != null) {
            mUserIds.clear();
            mUserIds = null;
        }

        super.onDestroy();
    }

    //创建加载对话框
    private static void showCustomDialog(Context context, boolean isCancelable, String msg) {
        if (progressDialog == null) {  //等于null的时候才去创建,主要原因还是消息是循环发的,当消息循环发的时候,重复调用会重复走进来,最终导致创建弹窗方法被调用多次,可能会导致内存泄漏的问题
            // An empty or null message shows the dialog without text, through the shorter
            // ProgressLoading.show overload.
            if (msg != null && !msg.equals("")) {
                progressDialog = ProgressLoading.show(context, isCancelable, msg);
            } else {
                progressDialog = ProgressLoading.show(context, isCancelable);
            }
        }
    }

    //取消
    private static void dismissCustomDialog() {
        // The reference is cleared only when the dialog is showing; a dialog that exists but is
        // hidden keeps its reference, and showCustomDialog will then not create a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored, so the current selection stays
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Both permission pickers return the managers in param3 and the open flag in param2;
            // they differ only in the default open flag (true here, false for 39172) and in which
            // label rule is applied.
            if (requestCode == 39173) {
                mUserIds = (ArrayList<BaseUserBean>) data.getSerializableExtra("param3");
                mIsSelectedOpenLand = data.getBooleanExtra("param2",true);
                setMangePermTextValue(false);     //强制配置
            } else if (requestCode == 39172) {
                mUserIds = (ArrayList<BaseUserBean>) data.getSerializableExtra("param3");
                mIsSelectedOpenLand = data.getBooleanExtra("param2",false);
                setMangePermTextValue(true);      //默认都是
            } else if (requestCode == 39171) {
                // The customer result keeps the old label when the returned name is empty, but the
                // stored id and name are still replaced.
                if (data != null) {
                    mUserId = data.getStringExtra("userId");
                    mUserName = data.getStringExtra("userName");
                    LogUtils.d("mUserId is " + mUserId + " ，mUserName is " + mUserName);
                    if (!ObjectUtils.isEmpty(mUserName)) {
                        tvCustomer.setText(mUserName);
                    }
                }
            } else if (requestCode == 4104) {
                // The LGT farmer result returns the id in param1 and the name in param2; the id is
                // what the save checks require.
                mLFTDefaultSelectedFarmerId = data.getStringExtra("param1");
                mLFTDefaultSelectedFarmerName = data.getStringExtra("param2");

                tvLGTFarmerSelectionValue.setText(mLFTDefaultSelectedFarmerName);
            }
        }

    }

    /**
     * 设置地块管理权限tv控件的text值
     *
     * @param ownPerm 是否为自己配置的权限，如果是则使用以下规则，如果为强制权限如管理员角色或者负责人角色，必须配置地块管理权限，则不用使用以下简单规则；
     *                正常配置化权限规则：
     *                1.公开地块（默认）
     *                2.我自行管理
     *                3.其他角色可可使用人员筛选框选择，则按照人员数量或人员名字进行显示
     */
    private void setMangePermTextValue(boolean ownPerm) {

        // Simple rule: the label depends only on the open flag.
        if(ownPerm) {
            if (mIsSelectedOpenLand) {
                tvCustomer.setText("公开地块");
            } else {
                tvCustomer.setText("我自行管理");
            }
        }
        else {
            // Forced rule, for example: two managers with an open field show "3人" (managers plus
            // one); three managers with a closed field show "3人"; one manager with a closed field
            // shows that user's name.
            if (CollectionUtils.isNotEmpty(mUserIds)) {
                if(mUserIds.size() >= 1 && mIsSelectedOpenLand) {
                    tvCustomer.setText((mUserIds.size()+1) + "人");
                }
                else if (mUserIds.size() > 1) {
                    tvCustomer.setText(mUserIds.size() + "人");
                } else if (mUserIds.size() == 1) {
                    tvCustomer.setText(mUserIds.get(0).getUserName());
                }
                else {
                    if (mIsSelectedOpenLand) {
                        tvCustomer.setText("公开地块");
                    }
                }
            } else {
                // With no managers, an open field shows the open label and a closed field shows an
                // empty label, which saving will then reject.
                if (mIsSelectedOpenLand) {
                    tvCustomer.setText("公开地块");
                } else {
                    tvCustomer.setText("");
                }
            }
        }
    }
}
