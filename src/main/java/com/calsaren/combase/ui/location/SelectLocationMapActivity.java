/*
 * Lets the user pick a point on an AMap map and returns it, with its address, to the calling
 * screen. Startup runs the permission request, then the GPS check, then map setup; the map is also
 * set up without GPS if the user declines the dialog. A pick comes from the first device fix, a
 * map tap or a chosen search tip. Each pick moves the marker, overwrites latLonPoint and starts a
 * reverse geocode, and the matching result fills locationBean and the bottom panel. Typed searches
 * go through input tips first and fall back to address geocoding when no tips come back. Confirm
 * returns locationBean under the key "location".
 */
package com.calsaren.combase.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.combase.R;
import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.bean.LocationBean;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.utils.common.AppGpsUtils;
import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.SnackBarCustomUtils;
import com.calsaren.combase.utils.map.MapConfigUtils;
import com.calsaren.combase.utils.permission.AndPermissionUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own listener for location fixes, geocoding results, map taps, the keyboard
 * search action, input tips and list item clicks, and all of them feed the same pick state below.
 */
public class SelectLocationMapActivity extends BaseCommonActivity implements
        AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMapClickListener, TextView.OnEditorActionListener, Inputtips.InputtipsListener,
        OnItemClickListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvInfoAddress)
    TextView tvInfoAddress;
    @BindView(R.id.tvInfoLat)
    TextView tvInfoLat;
    @BindView(R.id.tvInfoLon)
    TextView tvInfoLon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_common_default)
    TextView tvConfirm;

    @BindView(R.id.etSearch)
    TextView etSearch;

    @BindView(R.id.rvSearchTipsList)
    RecyclerView rvSearchTipsList;
    @BindView(R.id.llSearchTipsList)
    LinearLayout llSearchTipsList;
    @BindView(R.id.llBottomInfo)
    ConstraintLayout llBottomInfo;

    /**
     * Updated in place by taps, searches and fixes. Each reverse-geocode request gets its own copy,
     * and a result is used only if its point is still the latest pick.
     */
    private LatLonPoint latLonPoint = null;
    /**
     * Latest device fix, kept apart from the pick so the recenter button can return to it; it is
     * updated in place on every fix.
     */
    private LatLonPoint currentLatLonPoint = null;
    /**
     * Shared by address search and reverse geocoding, and both deliver their results to this
     * activity's callbacks.
     */
    private GeocodeSearch geocoderSearch;

    private Marker locationMarker;

    private PioSearchListAdapter adapter;
    private AMap aMap;
    /**
     * Created by the first reverse-geocode result that matches the pick and reused afterwards;
     * while it is null the confirm button does nothing.
     */
    private LocationBean locationBean;

    /**
     * Kept so a repeated GPS prompt reuses the same builder.
     */
    private CommonWatchDialog.Builder commonWatchDialogBuilder;
    private CommonWatchDialog commonWatchDialog;
    private boolean isLastLocation = false;

    private MyLocationStyle myLocationStyle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_select_location;
    }

    @Override
    protected void onBaseCreateAfter(Bundle savedInstanceState) {
        super.onBaseCreateAfter(savedInstanceState);
        // The map view must receive the saved state before any map call, and initMap later reads
        // the map from it.
        if (mapView != null) mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("位置选择");
        tvConfirm.setText("确定");
        tvConfirm.setTextColor(getResources().getColor(R.color.color_01B7DE));

        // The info panel stays hidden until the first address for a pick arrives in
        // showBottomInfo.
        llBottomInfo.setVisibility(View.GONE);
        etSearch.setOnEditorActionListener(this);
        // The GPS check runs here only when the call returns true; otherwise it runs from
        // onGranted, or after coming back from the app settings page.
        if (requestLocationPermission()) {
            checkIsOpenGps();
        }
        initAdapter();
    }

    /**
     * Clicks on the bottom panel and on the tips list match no branch below and do nothing.
     */
    @OnClick({R.id.ivBack, R.id.tv_common_default, 2131427592, R.id.llBottomInfo, R.id.llSearchTipsList, R.id.iv_base_measure_location})
    void onClickedView(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        } else if (view.getId() == R.id.tv_common_default) {
            // Stays on screen until a reverse-geocode result has filled locationBean. The back
            // branch finishes without setResult, which leaves the caller with RESULT_CANCELED.
            if (locationBean == null) return;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the pick back under the key "location" as a serialized
            // LocationBean.
            bundle.putSerializable("location", locationBean);
            intent.putExtras(bundle);
            mActivity.setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.iv_base_measure_location) {
            // Set only by onMyLocationChange, so the button does nothing before the first fix.
            if (this.currentLatLonPoint == null) {
                return;
            }
            // Only the marker and camera move here; latLonPoint, the panel and locationBean keep
            // the previous pick, and no reverse geocode starts.
            showMarkerToMap(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()));
        }
    }

    private void initMap() {
        // aMap has to be assigned first because setCustomLocationIcon and the listener calls below
        // use it.
        aMap = mapView.getMap();
        // geocoderSearch can stay null if the constructor throws; startGeocodeSearch tries to create it
        // again.
        MapConfigUtils.initMapSetting(aMap, false, true, false, false, false, false);
        setCustomLocationIcon();
        aMap.setOnMyLocationChangeListener(this);//设置定位监听事件
        aMap.setOnMapClickListener(this);

        try {
            geocoderSearch = new GeocodeSearch(mActivity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Without a geocoder, reverse geocoding is skipped and no address shows until
        // startGeocodeSearch manages to create one.
        if (geocoderSearch != null) {
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    public void setCustomLocationIcon() {
        // A new style is built on each call and applied before the location layer is enabled.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // Asks for a fix every 2000 ms while the layer is on; onMyLocationChange turns the layer
        // off after the fix that becomes the first pick.
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(Color.argb(200, 62, 197, 226));
        myLocationStyle.radiusFillColor(Color.argb(200, 62, 197, 226));
        if (myLocationStyle != null) aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // 17.5 matches the zoom showMarkerToMap uses, so moving between picks keeps the same
        // scale.
        aMap.moveCamera(CameraUpdateFactory.zoomTo((float) 17.5));
    }

    private void initAdapter() {
        rvSearchTipsList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // false hides the location icon in every row of the tips list.
        this.adapter = new PioSearchListAdapter(false);
        this.adapter.setOnItemClickListener(this);
        rvSearchTipsList.setAdapter(this.adapter);
    }

    private void setAdapter(List<Tip> list) {
        // Hides the keyboard each time a list is shown; setNewInstance replaces the adapter's data
        // rather than appending to it.
        KeyboardUtils.hideSoftInput(etSearch);
        adapter.setNewInstance(list);
    }

    /**
     * 响应地理编码
     */
    private void getGeocodeSearch(int option, LatLonPoint llp,
                                  String address) {
        // Returns silently when no geocoder exists, so the pick keeps its marker but gets no
        // address.
        if (geocoderSearch == null) return;
        if (option == 0) {
            GeocodeQuery query = new GeocodeQuery("", "");
            geocoderSearch.getFromLocationNameAsyn(query);// 设置地区名称或者详细地址，异步请求
        } else if (option == 1) {
            // 位置或地址，可以逆地理编码获取周边POI或地址描述
            // 查询半径
            // 坐标系类型
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(llp.getLatitude(), llp.getLongitude()),
                    (float) 25, "autonavi");
            // The result arrives asynchronously in onRegeocodeSearched, which drops it if the pick
            // has moved on in the meantime.
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }
    }

    /* 进行搜索 */
    private void startSearch() {
        // The loading dialog is closed in onGetInputtips, whatever the result code.
        showDialog(false, "");
        // The trimmed text is sent as is; an empty string is not filtered out here.
        String newText = etSearch.getText().toString().trim();
        // 第二个参数表示表示搜索城市,也可以写成城市名
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(false);// 不限制在当前城市

        Inputtips inputTips = new Inputtips(mActivity, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();// 异步搜索
    }

    /* 进行搜索 */
    private void startGeocodeSearch() {
        // Reuses the text that produced no input tips, so both searches run on the same query.
        String address = etSearch.getText().toString().trim();
        if (geocoderSearch == null) {//再次尝试初始化
            try {
                geocoderSearch = new GeocodeSearch(mActivity);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        if (geocoderSearch == null) return;
        // Set again because the geocoder may have just been created above; the result goes to
        // onGeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(address, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 根据详细地址名称进行异步请求
    }

    private void showMarkerToMap(LatLng latLon) {
        // Removes the previous marker so only one pick marker is on the map at a time.
        if (locationMarker != null) MapConfigUtils.clearMarker(locationMarker);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLon, 17.5f));
        if (latLon != null) {
            locationMarker = MapConfigUtils.addMarkersToMap(aMap, latLon, R.drawable.location_blue_new_icon);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // 响应键盘搜索事件
                // 搜索
                startSearch();
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        return false;
    }

    /**
     * 对地图上点击事件的监听
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap becomes the new pick the same way a chosen search result does.
        animateCameraMethod(latLng, "");
    }


    /**
     * 定位小蓝点,每次定位变化，都会调用此回调方法
     */
    @Override
    public void onMyLocationChange(final Location location) {
        // The first fix becomes the pick only if no tap or chosen tip has set latLonPoint before
        // it; an earlier user pick is not overwritten by that branch.
        double dLat = location.getLatitude();
        double dLon = location.getLongitude();

        // 地图初始化定位
        if (this.latLonPoint == null) {
            this.latLonPoint = new LatLonPoint(dLat, dLon);
            if (aMap != null) aMap.setMyLocationEnabled(false);
            showMarkerToMap(new LatLng(dLat, dLon));
            getGeocodeSearch(1, this.latLonPoint, "");

        } else if (isLastLocation) {
            // 根据之前的定位做一些修正升级
            latLonPoint.setLatitude(dLat);
            latLonPoint.setLongitude(dLon);
            showMarkerToMap(new LatLng(dLat, dLon));
            getGeocodeSearch(1, this.latLonPoint, "");
        }
        // currentLatLonPoint follows every fix that arrives, whether or not that fix changed the
        // pick.
        if (this.currentLatLonPoint == null) {
            this.currentLatLonPoint = new LatLonPoint(dLat, dLon);
        } else {
            this.currentLatLonPoint.setLatitude(dLat);
            this.currentLatLonPoint.setLongitude(dLon);
        }
    }


    // 对于逆地理编码的回调。
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // rCode is not checked; a null result is the only failure handled, and it is only logged.
        if (result == null) {
            LogUtils.d("onRegeocodeSearched error");
            return;
        }
        // The coordinates come from the request's point and the address fields come from the
        // result; results for an earlier pick are ignored.
        RegeocodeAddress address = result.getRegeocodeAddress();
        if (address == null) return;
        // The exact double comparison works because the request point was copied from
        // latLonPoint's own values. Example: a tap at (30.1, 120.2) starts a request, then a tap
        // at (30.3, 120.4) overwrites latLonPoint; when the first result arrives, 30.1 != 30.3, so
        // that result is dropped.
        LatLonPoint point = result.getRegeocodeQuery() == null ? null : result.getRegeocodeQuery().getPoint();
        if (point == null || latLonPoint == null || point.getLatitude() != latLonPoint.getLatitude()
                || point.getLongitude() != latLonPoint.getLongitude()) return;
        if (locationBean == null) {
            locationBean = new LocationBean();
        }
        // Coordinates are stored through BigDecimalUtils at six decimal places, the same precision
        // the panel shows.
        locationBean.setLatitude(BigDecimalUtils.getBigDecimal(point.getLatitude(), 6));
        locationBean.setLongitude(BigDecimalUtils.getBigDecimal(point.getLongitude(), 6));
        locationBean.setProvince(address.getProvince());
        locationBean.setCity(address.getCity());
        locationBean.setDistrict(address.getDistrict());
        locationBean.setTownship(address.getTownship());
        locationBean.setAddress(address.getFormatAddress());
        LogUtils.d("locationBean ==>" + locationBean.toString());
        showBottomInfo(new LatLng(point.getLatitude(), point.getLongitude()),
                address.getFormatAddress());
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 1000 is the success code, as in onGetInputtips, and every failure path shows the same
        // toast.
        if (rCode == 1000) {
            if (result != null) {
                // changeTips drops addresses without coordinates, so the shown list can be shorter
                // than this count, or empty.
                if (result.getGeocodeAddressList().size() > 0) {
                    llSearchTipsList.setVisibility(View.VISIBLE);
                    List<GeocodeAddress> address = result.getGeocodeAddressList();
                    setAdapter(changeTips(address));
                } else {
                    SnackBarCustomUtils
                            .with(this.getWindow().getDecorView())
                            .setToastMessage("对不起，没有搜索到相关内容")
                            .showAsToast();
                }

            } else {
                SnackBarCustomUtils
                        .with(this.getWindow().getDecorView())
                        .setToastMessage("对不起，没有搜索到相关内容")
                        .showAsToast();
            }
        } else {
            SnackBarCustomUtils
                    .with(this.getWindow().getDecorView())
                    .setToastMessage("对不起，没有搜索到相关内容")
                    .showAsToast();
        }

    }



    /* 查询回调 */
    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        // Closed first because startSearch opened it, and this runs on every outcome.
        dismissDialog();
        if (code == 1000) {// 如果搜索成功
            if (null != list && list.size() > 0) {
                if (list.size() > 0) {
                    llSearchTipsList.setVisibility(View.VISIBLE);
                    String newText = etSearch.getText().toString().trim();
                    // changeTipList keeps only tips that carry a point, so rows that could not
                    // move the map are not shown.
                    setAdapter(changeTipList(list));
                } else {
                    LatLonPoint latLonPoint2 = list.get(0).getPoint();
                    if (null != latLonPoint2) {
                        animateCameraMethod(new LatLng(latLonPoint2.getLatitude(), latLonPoint2.getLongitude()), "");
                    } else {
                        llSearchTipsList.setVisibility(View.GONE);
                        SnackBarCustomUtils
                                .with(this.getWindow().getDecorView())
                                .setToastMessage("对不起，没有搜索到相关内容")
                                .showAsToast();
                    }
                }
            } else {
                // No tips came back, so the same text is tried as an address through
                // startGeocodeSearch, posted to the UI thread.
                llSearchTipsList.setVisibility(View.GONE);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startGeocodeSearch();
                    }
                });
            }
        } else {
            llSearchTipsList.setVisibility(View.GONE);
            SnackBarCustomUtils
                    .with(this.getWindow().getDecorView())
                    .setToastMessage("对不起，没有搜索到相关内容")
                    .showAsToast();
        }
    }

    /**
     * 设置点击搜索列表事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both searches fill this list, so the item is either an input tip kept by changeTipList
        // or one built by changeTips.
        final Tip selectPoi = (Tip) adapter.getData().get(position);
        llSearchTipsList.setVisibility(View.GONE);
        etSearch.setText("" + selectPoi.getName());
        LatLonPoint latLonPoint2 = selectPoi.getPoint();
        // A tip without a point cannot become a pick, so the user is asked to search again.
        if (latLonPoint2 == null) {
            SnackBarCustomUtils
                    .with(this.getWindow().getDecorView())
                    .setToastMessage("获取坐标失败，请重新搜索")
                    .showAsToast();
            return;
        }
        // Moving to the tip goes through the same path as a map tap, so the address panel updates
        // only when the reverse geocode returns.
        animateCameraMethod(new LatLng(latLonPoint2.getLatitude(), latLonPoint2.getLongitude()), "");
    }


    /**
     * Overwrites the pick in place, so any reverse geocode still pending for the old point fails
     * the match in onRegeocodeSearched.
     */
    private void animateCameraMethod(LatLng latLng, String name) {
        //更新手动选择定位信息
        if (this.latLonPoint == null) {
            this.latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        } else {
            this.latLonPoint.setLatitude(latLng.latitude);
            this.latLonPoint.setLongitude(latLng.longitude);
        }
        showMarkerToMap(latLng);
        getGeocodeSearch(1, this.latLonPoint, "");
    }

    private void showBottomInfo(LatLng lat, String address) {
        if (llBottomInfo.getVisibility() == View.GONE) {
            llBottomInfo.setVisibility(View.VISIBLE);
        }
        // A null address keeps the previous address text while the coordinates still update.
        if (address != null) {
            tvInfoAddress.setText(address);
        }
        tvInfoLat.setText("纬度：" + BigDecimalUtils.getBigDecimal(lat.latitude, 6));
        tvInfoLon.setText("经度：" + BigDecimalUtils.getBigDecimal(lat.longitude, 6));
    }

    /**
     * Converts geocode addresses into Tips so that both searches share one list adapter. The
     * district line joins province, city and district with no separator, so "P", "C" and "D" give
     * "PCD", and the formatted address becomes the name.
     */
    private List<Tip> changeTips(List<GeocodeAddress> addressList) {
        List<Tip> newList = new ArrayList<Tip>();
        for (int i = 0; i < addressList.size(); i++) {
            LatLonPoint latLonPoint2 = addressList.get(i).getLatLonPoint();
            if (latLonPoint2 != null) {
                Tip newTip = new Tip();
                newTip.setDistrict(addressList.get(i).getProvince() + addressList.get(i).getCity() + addressList.get(i).getDistrict());
                newTip.setPostion(latLonPoint2);
                newTip.setName(addressList.get(i).getFormatAddress());
                newList.add(newTip);
            }
        }
        return newList;
    }

    /**
     * Copies only tips that carry a point, keeping their order. For example, for three tips where
     * the second has none, the result holds the first and the third.
     */
    private List<Tip> changeTipList(List<Tip> addressList) {
        List<Tip> newList = new ArrayList<Tip>();
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getPoint() != null) {
                newList.add(addressList.get(i));
            }
        }
        return newList;
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map view gets each lifecycle step from here, and it is null-checked because
        // onDestroy clears it.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state that onBaseCreateAfter passes back to mapView.onCreate.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        if (myLocationStyle != null) {
            myLocationStyle = null;
        }
        if (locationMarker != null) {
            MapConfigUtils.clearMarker(locationMarker);
        }
        if (mapView != null) {
            // Listeners and the location layer are cleared before destroyMapView, and the fields
            // are nulled after it, all before super.onDestroy.
            if (aMap != null) aMap.setOnMapClickListener(null);
            if (aMap != null) aMap.setOnMyLocationChangeListener(null);
            geocoderSearch = null;
            if (aMap != null) aMap.setMyLocationEnabled(false);
            MapConfigUtils.destroyMapView(mapView, aMap);
            if (aMap != null) aMap = null;
            mapView = null;
        }
        super.onDestroy();
    }

    /**
     * 请求定位权限
     */
    private boolean requestLocationPermission() {
        LogUtils.i("requestLocationPermission()===");
        // The return value tells initView whether to check GPS at once; the listener covers
        // results that arrive later.
        return AndPermissionUtils.getInstance().requestLocationPermission(this, new AndPermissionUtils.PermissionQuestListener() {

            @Override
            public void onGranted() {
                String alertTip = "onGranted()===";
                LogUtils.i(alertTip);
                // A later grant leads to the same GPS check that initView would have run.
                checkIsOpenGps();
            }

            @Override
            public void onRepeatGranted() {
                String alertTip = "onRepeatGranted()===";
                LogUtils.i(alertTip);
            }

            @Override
            public void onDenied(List<String> denyList) {
                String alertTip = "onDenied()===";
                LogUtils.i(alertTip);
                // Sends the user to the app settings page, and coming back from it reruns the GPS
                // check through onActivityResult.
                AndPermissionUtils.getInstance().startAppSettingPage(mActivity, 39169);

            }

            @Override
            public String onAlwaysDeniedData() {
                String alertTip = "onAlwaysDeniedData()===";
                LogUtils.i(alertTip);
                // Message shown when the permission has been denied for good.
                return "需要获得位置权限，是否前往设置？";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 39170：从定位服务设置页返回；39169：从应用权限设置页返回
        if (requestCode == 39170) {
            LogUtils.i("onActivityResult===打开手机定位回调===>");
            // Back from the location settings, the map is set up without checking whether GPS was
            // actually switched on.
            initMap();
        } else if (requestCode == 39169) {
            // Back from the app settings, GPS is checked again even if the permission is still
            // missing.
            checkIsOpenGps();
        }
    }

    private void checkIsOpenGps() {
        // Map setup starts here, from the dialog's cancel button, or after returning from the
        // location settings.
        if (AppGpsUtils.isOPen(mActivity)) {
            //启动定位图层
            initMap();
        } else {
            showOpenGpsWatchDialog();
        }
    }

    private void showOpenGpsWatchDialog() {
        if (commonWatchDialogBuilder == null) {
            commonWatchDialogBuilder = new CommonWatchDialog.Builder(mActivity);
        }
        commonWatchDialog = commonWatchDialogBuilder.setTitle("开启定位服务", null)
                .setMessage("位置选择功能需打开定位服务，否则影响使用？", null)
                .setIsAutoDismiss(true)
                .setNegativeText("暂不开启", null)
                .setPositiveText("去开启", null)
                .setOnClickCallBackListener(new CommonWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onCancel(CommonWatchDialog.DialogType type) {
                        // Declining still sets up the map, so the user can pick a point by tapping
                        // or searching without GPS.
                        initMap();
                    }

                    @Override
                    public void onConfirm(CommonWatchDialog.DialogType type, String content) {
                        // This path does not call initMap, so map setup is left to
                        // onActivityResult.
                        AppGpsUtils.openGPSUI(mActivity);
                    }
                })
                .builder();
        if (!commonWatchDialog.isShowing()) {
            commonWatchDialog.show();
        }
    }
}
