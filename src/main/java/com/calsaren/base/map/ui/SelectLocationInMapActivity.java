/*
 * Screen showing an AknMapView, a search box with a tips list, a location info panel and a confirm
 * button, which hands a LocationBean back to the caller. initView sets the title, attaches the
 * map-ready, style-loaded and editor listeners, and sets up the tips RecyclerView with its
 * adapter. After the map style loads, each map click is logged together with the position point
 * converted from it. Each lifecycle callback is passed on to the map view when the field is set.
 */
package com.calsaren.base.map.ui;

import android.app.Activity;
import android.content.Intent;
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

import com.calsaren.base.map.R;
import com.calsaren.base.map.R2;
import com.calsaren.base.map.adapter.PioSearchTipsListAdapter;
import com.calsaren.base.map.bean.TipsBean;
import com.calsaren.base.map.view.AknMapView;
import com.calsaren.combase.base.common.BaseCommonActivity;
import com.calsaren.combase.bean.LocationBean;
import com.calsaren.combase.dialog.CommonWatchDialog;
import com.calsaren.combase.ui.location.PioSearchListAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class SelectLocationInMapActivity extends BaseCommonActivity implements AknMapView.OnMapReadyListener, AknMapView.OnMapStyleLoaded, TextView.OnEditorActionListener, PioSearchTipsListAdapter.OnPioSearchListClicked {
    /**
     * Annotations use R2 ids, while onClickedView compares against R ids.
     */
    @BindView(R2.id.mv_base_select_location_map_view)
    AknMapView aknMapView;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tv_common_default)
    TextView tvConfirm;
    @BindView(R2.id.et_base_select_location_input)
    TextView etSearch;
    @BindView(R2.id.ll_base_search_list_show)
    LinearLayout llSearchTipsList;
    @BindView(R2.id.ll_base_search_recycler_view)
    RecyclerView rvSearchTipsList;
    @BindView(R2.id.cl_base_select_location_info)
    ConstraintLayout llBottomInfo;
    @BindView(R2.id.tv_base_select_location_info_address)
    TextView tvInfoAddress;
    @BindView(R2.id.tv_base_select_location_info_lat)
    TextView tvInfoLat;
    @BindView(R2.id.tv_base_select_location_info_lon)
    TextView tvInfoLon;

    private PioSearchListAdapter adapter;
    private PioSearchTipsListAdapter tipsAdapter;

    private CommonWatchDialog.Builder commonWatchDialogBuilder;
    private CommonWatchDialog commonWatchDialog;


    /**
     * The location to return; confirm does nothing while this is null.
     */
    private LocationBean locationBean;

    @Override
    protected void onBaseCreateAfter(Bundle oldInstance) {
        super.onBaseCreateAfter(oldInstance);
        // aknMapView stays null until the view binding fills it, so the guard skips map creation
        // if this hook runs before binding.
        if (aknMapView != null) {
            aknMapView.onCreate(oldInstance);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_select_location_in_map;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("位置选择");
        tvConfirm.setText("确定");
        // The color comes from the combase module's resources, not this module's R.
        tvConfirm.setTextColor(getResources().getColor(com.calsaren.combase.R.color.color_01B7DE));

        aknMapView.setOnMapReadyListener(this);
        aknMapView.setOnMapStyleLoaded(this);

        etSearch.setOnEditorActionListener(this);
        rvSearchTipsList.setLayoutManager(new LinearLayoutManager(this));
        tipsAdapter = new PioSearchTipsListAdapter(this);
        tipsAdapter.setOnItemClickListener(this);
        rvSearchTipsList.setAdapter(tipsAdapter);
    }

    /**
     * Five ids are bound, but only ivBack (close) and tv_common_default (confirm) act; clicks on
     * the tips panel, the info panel and the title bar reach this method and do nothing.
     */
    @OnClick({R2.id.tv_common_default, R2.id.ll_base_search_list_show, R2.id.ivBack, R2.id.cl_base_select_location_info, R2.id.ll_title_top})
    void onClickedView(View view) {
        if (view.getId() == R.id.ivBack) {
            this.finish();
        } else if (view.getId() == R.id.tv_common_default) {
            if (locationBean == null) {
                return;
            }
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the location back from the result intent's extras under the key
            // "location" as a Serializable.
            bundle.putSerializable("location", locationBean);
            returnIntent.putExtras(bundle);
            mActivity.setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onMapReadyListener(MapboxMap mapboxMap) {
    }

    @Override
    public void onMapStyleLoaded(boolean isLoaded, MapView mapView, MapboxMap mapboxMap, Style style) {
        // The click listener is set only after the style has loaded, so map clicks are handled
        // only once the style is ready.
        setMapListener();
    }

    private void setMapListener() {
        aknMapView.setAknMapViewOnClick(new AknMapView.AknMapViewOnClick() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Logs the position point that aknMapView converts from the tapped LatLng.
                LogUtils.d("click point , positionPoint is " + aknMapView.getCurrentPositionPointFromLatLng(latLng));
            }
        });
    }

    @Override
    public void onPioSearchListClicked(TipsBean tipsBean) {

    }

    private void requestSearchResult() {
        String searchText = etSearch.getText().toString();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search; returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestSearchResult();
        }

        return false;
    }


    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then forwards the same step to the map
        // view, skipping it if the field is not bound.
        super.onStart();
        if (aknMapView != null) {
            aknMapView.onStart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (aknMapView != null) {
            aknMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (aknMapView != null) {
            aknMapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (aknMapView != null) {
            aknMapView.onStop();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's state into the same bundle that onBaseCreateAfter later passes to
        // aknMapView.onCreate when the screen is recreated.
        if (aknMapView != null) {
            aknMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (aknMapView != null) {
            aknMapView.onLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the map is torn down while aknMapView still holds the
        // bound view; the binding's unbind later sets that field to null.
        if (aknMapView != null) {
            aknMapView.onDestroy();
        }
        super.onDestroy();
    }
}
