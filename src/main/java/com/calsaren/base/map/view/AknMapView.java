/*
 * Wraps a map SDK MapView in a FrameLayout and drives it from construction to teardown: the
 * constructor reads XML attributes and starts asynchronous map loading, onMapReady applies zoom
 * limits, gesture settings and the chosen style, and onStyleLoaded starts location display.
 * Position fixes arrive from either the SDK LocationEngine (onSuccess) or AppLocationUtils
 * (onLocationListener). Both paths store the latest coordinate, move the camera once on the first
 * fix and push the point into the LocationComponent. The host must forward its lifecycle calls
 * (onCreate through onDestroy) to this view. initLinkageMap adds a second, inset map fragment that
 * reuses the same style and zoom settings.
 */
package com.calsaren.base.map.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calsaren.base.map.R;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.config.MapConstant;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.combase.bean.LocationBean;
import com.calsaren.combase.utils.location.AppLocationUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.mapbox.mapboxsdk.maps.UiSettings;

/**
 * The view registers itself as the callback for map readiness, style loading, clicks, engine fixes
 * and AppLocationUtils fixes. Every registration passes this same instance, which is what lets
 * removeLocationUpdates(this) and removeOnMapClickListener(this) detach exactly what was added.
 */
public class AknMapView extends FrameLayout implements
        OnMapReadyCallback, Style.OnStyleLoaded,
        MapboxMap.OnMapClickListener, LocationEngineCallback<LocationEngineResult>, AppLocationUtils.OnLocationListener {

    /**
     * startLocation and its callers do not use this tag; initLinkageMap looks the inset fragment
     * up by it, so a repeat call reuses the fragment already attached instead of adding a second
     * one.
     */
    private static final String INSET_FRAGMENT_TAG = "com.mapbox.insetMapFragment";
    private static final String TAG = AknMapView.class.getSimpleName();
    public static final int MapStyleMBSatellite = 16;//Mapbox卫星图
    public static final int MapStyleSatellite = 17;//高德卫星图
    public static final int MapStyleStandard = 18;//普通2D图
    public static final int MapStyleTinaMap = 21;//天地图
    public static final int MapStyleDefault = 22;//默认地图
    public static final int MapStyleAkn = 22;//默认地图

    /**
     * animateZoomToMap acts only on these two values and ignores any other int.
     */
    public static final int ZoomToAdd = 19;//地图放大
    public static final int ZoomToMinus = 20;//地图缩小

    private Context mContext;
    private MapView mMapView;//显示地图的控件
    private MapboxMap mMapBoxMap;//地图对象
    private LocationComponent mLocationComponent;//位置组件
    private LocationEngine mLocationEngine;//定位引擎
    private LocationEngineRequest mLocationEngineRequest;//定位引擎的定位参数设置
    private Style mStyle;
    private LatLng mCurrentLatLng;//当前经纬度
    public int mapStyleType = -1;//当前地图样式类型

    private boolean isOpenShowLocation = true;//是否开启位置定位
    private boolean mIsInterval = false;//定位是否是持续模式
    private ImageView mIvRuler;//比例尺
    private boolean isShowRuler = false;//是否显示比例尺
    private boolean isCanChangeStyle = false;//是否可以切换地图类型
    /**
     * Gates both the first-fix camera move and every forceLocationUpdate, while mCurrentLatLng is
     * updated regardless of this flag.
     */
    private boolean isMoveToLocation = true;//在重新定位的时候是否移动到定位点
    /**
     * Cleared on the first fix in either onSuccess or onLocationListener, and no line in this
     * class sets it back to true. The first-fix camera move and the (true, latLng) callback
     * therefore happen at most once per instance.
     */
    private boolean isFirstAnimateCameraToLocation = true;//是否是第一次触发定位监听
    /**
     * Set first in onDestroy so that any later startLocation call returns before touching the
     * engine or the cleared context.
     */
    private boolean onDestroy = false;//是否已执行destroy生命周期

    /**
     * These zoom bounds are static, so XML values parsed for one instance overwrite them for every
     * later instance and for the inset map in initLinkageMap.
     */
    public static float DefaultMaxZoom = 17.4f;//最大缩放比
    public static float DefaultMinZoom = 3;//最小缩放比
    /**
     * Controls only the first-fix camera animation; the first-fix listener callback fires whether
     * this is true or false.
     */
    private boolean mIsShowDefaultLocation = true;//首次定位时是否移动到定位点

    private boolean mIsUseAMapLocationService = false;//是否使用高德定位，来校正定位
    private AppLocationUtils mAppLocationUtils;

    /**
     * Among the values shown, only 65538 changes behaviour: when isCanChangeStyle is true,
     * onMapReady then takes the style from AppBaseMapConfig.getVRPageMapStyle() instead of
     * getMapStyle().
     */
    private int mEnterType = 65537;
    /**
     * Guards the diagnostic println calls. onFailure and the null-fix branch of onSuccess print
     * regardless of this flag.
     */
    private boolean mIsShowLog = false;


    public AknMapView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Order matters: the service flag and the attributes must be set before initMapView, because
     * initMapView reads isShowRuler and the map callbacks read the parsed style and location
     * flags.
     */
    public AknMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Taken from MapConstant once. onMapReady and onStyleLoaded read the field when they run,
        // so calling setIsUseAMapLocationService before the map is ready still changes which
        // location path starts.
        mIsUseAMapLocationService = MapConstant.IsUseAMapLocationService;

        parseAttributeSet(context, attrs);

        //初始化地图
        initMapView(context);
    }

    public boolean isUseAMapLocationService() {
        return mIsUseAMapLocationService;
    }

    public void setIsUseAMapLocationService(boolean isUseAMapLocationService) {
        mIsUseAMapLocationService = isUseAMapLocationService;
    }

    public void setEnterType(int enterType) {
        mEnterType = enterType;
    }

    /**
     * 解析属性
     *
     * @param context
     * @param attrs
     */
    private void parseAttributeSet(Context context, AttributeSet attrs) {
        // With a null AttributeSet (the one-argument constructor), the attribute defaults below
        // apply: location on, single-shot mode, ruler hidden, style switching off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AknMapView);
        if (typedArray != null) {
            isOpenShowLocation = typedArray.getBoolean(R.styleable.AknMapView_amvLocation, true);
            mIsInterval = typedArray.getBoolean(R.styleable.AknMapView_amvIsInterval, false);
            isShowRuler = typedArray.getBoolean(R.styleable.AknMapView_amvShowRuler, false);
            isCanChangeStyle = typedArray.getBoolean(R.styleable.AknMapView_amvIsCanChangeStyle, false);

            String defaultStyle = typedArray.getString(R.styleable.AknMapView_amvDefaultStyle);
            // Example: "tMap" gives 21 and "mapTian.json", and a null or empty value gives 22.
            // "google" maps to MapStyleAkn (22) and "default" to MapStyleMBSatellite (16). An
            // unlisted string such as "xyz" leaves mapStyleType at -1.
            if (defaultStyle != null && !defaultStyle.equals("")) {
                if (defaultStyle.equalsIgnoreCase("google")) {
                    mapStyleType = AknMapView.MapStyleAkn;//默认地图
                } else if (defaultStyle.equalsIgnoreCase("aMapSatellite")) {
                    mapStyleType = AknMapView.MapStyleSatellite;//高德卫星图
                }  else if (defaultStyle.equalsIgnoreCase("standard")) {
                    mapStyleType = AknMapView.MapStyleStandard;//普通2D图
                }else if (defaultStyle.equalsIgnoreCase("tMap")) {
                    mapStyleType = AknMapView.MapStyleTinaMap; //天地图
                } else if (defaultStyle.equalsIgnoreCase("default")) {
                    mapStyleType = AknMapView.MapStyleMBSatellite;
                }
            } else {
                mapStyleType = AknMapView.MapStyleDefault;//默认地图
            }

            // The fallback is the current static value, so an instance without these attributes
            // inherits whatever an earlier instance wrote.
            DefaultMaxZoom = typedArray.getFloat(R.styleable.AknMapView_amvMaxDefaultZoom, DefaultMaxZoom);
            DefaultMinZoom = typedArray.getFloat(R.styleable.AknMapView_amvMinDefaultZoom, DefaultMinZoom);
        } else {
            mapStyleType = AknMapView.MapStyleDefault;//默认地图
        }
        if (mIsShowLog) {
            AknMapViewConfig.println(TAG + " isOpenShowLocation " + isOpenShowLocation + ",mIsInterval " + mIsInterval + " ,isShowRuler " + isShowRuler + " ,mapStyleType " + mapStyleType);
        }
    }

    private void initMapView(Context context) {
        if (mIsShowLog) {
            AknMapViewConfig.println(TAG + " init MapView");
        }
        mContext = context;
        // Passing this as the root attaches the inflated children directly to this FrameLayout,
        // which is why the findViewById calls below can find the map and the ruler.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_akn_map_view, this);
        mMapView = findViewById(R.id.mv_akn_map_box_map_view);
        mIvRuler = findViewById(R.id.iv_akn_map_ruler);
        mIvRuler.setVisibility(isShowRuler ? VISIBLE : GONE);//是否显示比例尺

        // Map loading starts inside the constructor. Listeners set after onMapReady or
        // onStyleLoaded has fired will miss those events.
        onMapAsync();
    }

    /**
     * 地图异步初始化
     */
    public void onMapAsync() {
        if (mMapView != null) {
            mMapView.getMapAsync(this);

        }
    }

    /**
     * 地图加载完成回调
     *
     * @param mapboxMap
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mMapBoxMap = mapboxMap;

        //设置最大最小缩放
        this.mMapBoxMap.setMaxZoomPreference(DefaultMaxZoom);
        this.mMapBoxMap.setMinZoomPreference(DefaultMinZoom);

        //不允许地图旋转
        UiSettings uiSettings = mMapBoxMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);// 所有手势
        uiSettings.setRotateGesturesEnabled(false); //关闭地图旋转

        //设置要加载的地图类型
        if (isCanChangeStyle) {//是否是可以切换的地图类型
            if (mEnterType == 65538) {//VR页面进入
                mapStyleType = AppBaseMapConfig.getVRPageMapStyle();
            } else {
                mapStyleType = AppBaseMapConfig.getMapStyle();
            }
        }
        // Builds the request and engine here, but passes false so no updates start yet. Updates
        // begin in onStyleLoaded, once a style exists for the LocationComponent.
        if (isOpenShowLocation && !mIsUseAMapLocationService) {//开启定位
            setLocationParams(mIsInterval, false);
        }

        //加载地图样式
        String styleFromUri = getMapStyleFromUri(mapStyleType);
        // Passing this makes onStyleLoaded below the completion callback for this first style
        // load.
        mMapBoxMap.setStyle(new Style.Builder().fromUri(styleFromUri),this);


        // Fires before the style is loaded, so getStyle() is still null here and startShowLocation
        // would do nothing if called from this listener.
        if (mOnMapReadyListener != null) {
            mOnMapReadyListener.onMapReadyListener(mMapBoxMap);//地图加载完成，此时样式还未加载
        }
        if (mIsShowLog) {
            AknMapViewConfig.println(TAG + " onMapReady , style is " + mapStyleType + " , styleFromUri " + styleFromUri +" | mIsInterval "+mIsInterval);
        }
    }



    @Override
    public void onStyleLoaded(@NonNull Style style) {
        // Stored before the listener runs, so getStyle() inside onMapStyleLoaded already returns
        // this style. The false argument marks this as the initial load, while changeMapStyle
        // passes true.
        this.mStyle = style;
        //设置地图语言
        AknMapViewConfig.setStyleLanguageParams(mMapView,mMapBoxMap,style);

        if (mOnMapStyleLoaded != null) {
            mOnMapStyleLoaded.onMapStyleLoaded(false,mMapView,mMapBoxMap, style);
        }
        if (mIsShowLog) {
            AknMapViewConfig.println(TAG + " onStyleLoaded , " + isOpenShowLocation+" | mIsInterval "+mIsInterval);
        }
        if (isOpenShowLocation) {//开启我的定位

            // The external service path only styles the component and starts AppLocationUtils. The
            // engine built in onMapReady is not asked for updates on this path.
            if (mIsUseAMapLocationService) {//使用高德校正定位点位
                setLocationComponentStyle();
                onStartAMapLocalService();
            } else {
                startShowLocation(mIsInterval, true);//开启定位展示
            }

        }
    }


    /**
     * 开启位置展示
     *
     * @param isInterval 是否需要进行重复定位监听
     */
    public void startShowLocation(boolean isInterval, boolean isRequestUpdates) {
        // Does nothing at all before both the map and the style exist, including leaving
        // mIsInterval unchanged.
        if (mMapBoxMap != null && mStyle != null) {
            setLocationParams(isInterval, isRequestUpdates);

            //设置位置组件样式
            setLocationComponentStyle();
        }
    }

    private void setLocationComponentStyle() {
        // Fetched lazily from the map once and reused until onDestroy clears it; callers must have
        // a ready map.
        if (mLocationComponent == null) mLocationComponent = mMapBoxMap.getLocationComponent();

        //设置位置组件样式
        AknMapViewConfig.setLocationComponentStyle(mContext, mStyle, mLocationComponent);
    }

    /**
     * 设置定位参数
     */
    private void setLocationParams(boolean isInterval, boolean isRequestUpdates) {
        // Recorded before anything else so the next onSuccess decides single-shot versus
        // continuous mode from the latest call.
        mIsInterval = isInterval;

        //创建定位请求对象，设置刷新频率
        if (mLocationEngineRequest == null) {
            mLocationEngineRequest = new LocationEngineRequest.Builder(750L)
                    // 以尽可能准确的方式跟踪用户位置，而不考虑功耗
                    .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    .setDisplacement(2)//定位位置即使有细微变化，也不会马上反应在地图上来
                    .setMaxWaitTime(1000)
                    .setFastestInterval(750L)//最快间隔，定位跳动频率
                    .build();
        }
        if (mLocationEngine == null) {
            // getBestLocationEngine chooses the engine implementation available on the device; the
            // instance is kept until onDestroy.
            mLocationEngine = LocationEngineProvider.getBestLocationEngine(mContext);
        }
        if (isRequestUpdates) {
            startLocation();
        }
    }

    public void startLocation() {
        //已销毁则不再定位
        if (onDestroy) {
            return;
        }
        // Needs at least one of fine or coarse location permission. It does not request either
        // permission and returns without any callback when both are missing.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " start location failure");
            }
            return;
        }
        if (mLocationComponent != null) {
            AknMapViewConfig.setLocationComponentStyle(mContext, mStyle, mLocationComponent);
        }
        if (mLocationEngine != null) {
            Log.d(TAG, "startLocation: ++++++++++++++++");
            // Fixes are delivered on the main looper, so onSuccess can touch the map directly.
            // getLastLocation also feeds any cached fix to the same onSuccess, which can give a
            // first position before the first scheduled update.
            mLocationEngine.requestLocationUpdates(mLocationEngineRequest, this, Looper.getMainLooper());
            mLocationEngine.getLastLocation(this);
        }

        if (mIsShowLog) {
            AknMapViewConfig.println(TAG + " start location");
        }
    }

    /**
     * Stops and restarts whichever source is active and reapplies the component style between the
     * two steps, so a restart keeps the same source and mode.
     */
    public void reStartLocation() {
        if (mIsUseAMapLocationService) {
            onStopAMapLocalService();
        } else {
            stopLocation();//首先停止定位
        }
        if (mLocationComponent != null) {
            AknMapViewConfig.setLocationComponentStyle(mContext, mStyle, mLocationComponent);
        }

        if (mIsUseAMapLocationService) {
            onStartAMapLocalService();
        } else {
            startLocation();
        }
    }

    /**
     * Only detaches this callback; the engine and request are kept, so startLocation can resume
     * without rebuilding them.
     */
    public void stopLocation() {
        if (mLocationEngine != null) {
            mLocationEngine.removeLocationUpdates(this);
            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " stop location");
            }
        } else {
            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " stop location,mLocationEngine is null ");
            }
        }
    }

    /**
     * 定位成功回调(定时回调)
     *
     * @param result 定位数据
     */
    @Override
    public void onSuccess(LocationEngineResult result) {
        // Shared handler for both getLastLocation and periodic updates. A null fix takes the else
        // branch and reports failure instead of a position.
        Location lastLocation = result.getLastLocation();
        if (lastLocation != null) {
            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " onSuccess LatLng: " + lastLocation.getLatitude() + "," + lastLocation.getLongitude() + "," + lastLocation.getBearing());
            }
            //这里进行了坐标系转换 GPS转为GCJ02坐标系
            PositionPoint positionPoint = PositionPointUtils.gps84_To_Gcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
            // A null result from the conversion (the inline note says outside China) falls back to
            // the raw GPS coordinates, so a non-null fix always produces a position.
            if (positionPoint == null) positionPoint = new PositionPoint(lastLocation.getLatitude(), lastLocation.getLongitude());//中国境外不偏移
            LatLng latLng = new LatLng(positionPoint.getLatLng().getLatitude(), positionPoint.getLatLng().getLongitude());
            mCurrentLatLng = latLng;

            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " isFirstAnimateCameraToLocation is " + isFirstAnimateCameraToLocation + " | isMoveToLocation " + isMoveToLocation);
            }
            //首次定位情况下并且isMoveToLocation为true则移动到当前位置并回调出去
            if (isMoveToLocation && isFirstAnimateCameraToLocation) {
                isFirstAnimateCameraToLocation = false;
                if (mIsShowDefaultLocation) {
                    AknMapViewConfig.animateCamera(mMapBoxMap, mCurrentLatLng, 16, 2000);
                }
                if (mOnMapLocationSuccess != null) {
                    mOnMapLocationSuccess.onMapLocationSuccess(true, mCurrentLatLng);
                }
            }

            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " onSuccess change LatLng: " + latLng.getLatitude() + "," + latLng.getLongitude() + " , isMoveToLocation " + isMoveToLocation);
            }


            //开始正常定位
            Location location = new Location(lastLocation);
            location.setLatitude(positionPoint.getLatLng().getLatitude());
            location.setLongitude(positionPoint.getLatLng().getLongitude());
            if (isMoveToLocation) {
                if (mLocationComponent != null) {
                    mLocationComponent.forceLocationUpdate(location);
                }
            }
            // In single-shot mode the first delivered fix, even a cached one from getLastLocation,
            // removes the updates. A later startShowLocation or reStartLocation is needed for
            // another fix.
            if (!mIsInterval) {
                stopLocation();//定位完成，停止定位
            }
        } else {
            // Unlike the first-fix callback, this (false, null) report is sent on every null fix.
            if (mOnMapLocationSuccess != null) {
                mOnMapLocationSuccess.onMapLocationSuccess(false, null);
            }
            AknMapViewConfig.println(TAG + " onSuccess ,lastLocation is null");
        }


    }

    /**
     * 定位失败回调
     *
     * @param exception 异常信息
     */
    @Override
    public void onFailure(@NonNull Exception exception) {
        AknMapViewConfig.println(TAG + " location onFailure Exception: " + exception.toString());
    }

    /**
     * 开启高德，来校准定位点
     */
    private void onStartAMapLocalService() {
        // Destroys the service of the shared AppLocationUtils instance before starting, then
        // lazily obtains the instance with the arguments 2000 and true. It registers this view as
        // the listener that receives onLocationListener.
        AppLocationUtils.getInstance().destroyLocalService();
        if (mAppLocationUtils == null)
            mAppLocationUtils = AppLocationUtils.getInstance(2000, true);
        mAppLocationUtils.startLocalService(this);
    }

    /**
     * Public so callers can stop the external service. It does nothing if the service was never
     * started from this view.
     */
    public void onStopAMapLocalService() {
        if (mAppLocationUtils != null) {
            mAppLocationUtils.destroyLocalService();
        }
    }

    /**
     * 高德位置监听器
     *
     * @param locationBean 定位解析数据
     */
    @Override
    public void onLocationListener(LocationBean locationBean) {
        Location location = new Location("");
        if (locationBean != null) {
            if (mIsShowLog) {
                AknMapViewConfig.println("onLocationListener == " + locationBean.toString());
            }
            // Coordinates from the external service are used as given, with no coordinate-system
            // conversion, unlike onSuccess.
            LatLng latLng = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
            new PositionPoint(latLng);
            mCurrentLatLng = latLng;
            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " isFirstAnimateCameraToLocation is " + isFirstAnimateCameraToLocation + " | isMoveToLocation " + isMoveToLocation);
            }
            //首次定位情况下并且isMoveToLocation为true则移动到当前位置并回调出去
            if (isMoveToLocation && isFirstAnimateCameraToLocation) {
                isFirstAnimateCameraToLocation = false;
                if (mIsShowDefaultLocation) {
                    AknMapViewConfig.animateCamera(mMapBoxMap, mCurrentLatLng, 16, 2000);
                }
                if (mOnMapLocationSuccess != null) {
                    mOnMapLocationSuccess.onMapLocationSuccess(true, mCurrentLatLng);
                }
            }

            if (mIsShowLog) {
                AknMapViewConfig.println(TAG + " onSuccess change LatLng: " + latLng.getLatitude() + "," + latLng.getLongitude() + " , isMoveToLocation " + isMoveToLocation);
            }


            //开始正常定位
            Location location1 = new Location(location);
            location1.setLatitude(latLng.getLatitude());
            location1.setLongitude(latLng.getLongitude());
            if (isMoveToLocation) {
                if (mLocationComponent != null) {
                    mLocationComponent.forceLocationUpdate(location1);
                }
            }
            if (!mIsInterval) {
                stopLocation();//定位完成，停止定位
            }

        }
    }


    /**
     * Returning false leaves the click unconsumed, so other click listeners on the map still
     * receive it.
     */
    @Override
    public boolean onMapClick(@NonNull LatLng latLng) {
        if (mAknMapViewOnClick != null) {
            mAknMapViewOnClick.onMapClick(latLng);
        }
        return false;
    }

    /**
     * Keeps the location flag parsed from XML or set by an earlier call.
     */
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, this.isOpenShowLocation);
    }

    /**
     * 生命周期管理，交给地图调用
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState, boolean isOpenShowLocation) {
        // Must run before onStyleLoaded to have any effect, since that is where the flag decides
        // whether location starts.
        this.isOpenShowLocation = isOpenShowLocation;
        if (mMapView != null) mMapView.onCreate(savedInstanceState);
    }

    public void onStart() {
        if (mMapView != null) mMapView.onStart();
    }

    public void onResume() {
        if (mMapView != null) mMapView.onResume();
    }

    public void onPause() {
        if (mMapView != null) mMapView.onPause();
    }

    public void onStop() {
        if (mMapView != null) mMapView.onStop();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    public void onLowMemory() {
        if (mMapView != null) mMapView.onLowMemory();
    }

    /**
     * Teardown order: mark destroyed, stop the active location source, drop the engine objects,
     * destroy the component, clear references, then destroy the MapView last.
     */
    public void onDestroy() {
        onDestroy = true;
        if (mIsUseAMapLocationService) {
            // In this branch the engine and request references are kept; only the non-service
            // branch clears them.
            onStopAMapLocalService();
            stopLocation();
        } else {
            stopLocation();
            if (mLocationEngineRequest != null) {
                mLocationEngineRequest = null;
            }
            if (mLocationEngine != null) {
                mLocationEngine = null;
            }
        }

        if (mLocationComponent != null) {
            mLocationComponent.onDestroy();
            mLocationComponent = null;
        }

        if (mContext != null) mContext = null;
        // After this, getMapBoxMap returns null and the animate and zoom methods return early.
        if (mMapBoxMap != null) mMapBoxMap = null;

        if (mMapView != null) mMapView.onDestroy();
    }

    /**
     * 获取最底层地图控件对象
     *
     * @return
     */
    public MapView getMapView() {
        return this.mMapView;
    }

    /**
     * 获取地图
     *
     * @return
     */
    public MapboxMap getMapBoxMap() {
        return this.mMapBoxMap;
    }

    /**
     * 获取当前位置组件定位信息
     *
     * @return
     */
    public LocationComponent getLocationComponent() {
        return mLocationComponent;
    }

    /**
     * 获取当前经纬度
     *
     * @return
     */
    public LatLng getCurrentLatLng() {
        return mCurrentLatLng;
    }

    /**
     * 获取当前地图样式
     *
     * @return
     */
    public Style getStyle() {
        return this.mStyle;
    }

    /**
     * Receives the map once, before its style loads; it is set by setOnMapReadyListener and read
     * only in onMapReady.
     */
    private OnMapReadyListener mOnMapReadyListener;//地图加载完成监听器

    /**
     * 设置地图加载完成监听
     *
     * @param onMapReadyListener
     */
    public void setOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
        mOnMapReadyListener = onMapReadyListener;
    }

    private OnMapStyleLoaded mOnMapStyleLoaded;//地图样式加载完成的回调监听

    /**
     * 设置地图样式加载完成的回调监听
     *
     * @param onMapStyleLoaded
     */
    public void setOnMapStyleLoaded(OnMapStyleLoaded onMapStyleLoaded) {
        mOnMapStyleLoaded = onMapStyleLoaded;
    }


    private OnMapLocationSuccess mOnMapLocationSuccess; //地图定位成功回调

    public void setOnMapLocationSuccess(OnMapLocationSuccess onMapLocationSuccess) {
        mOnMapLocationSuccess = onMapLocationSuccess;
    }

    private AknMapViewOnClick mAknMapViewOnClick;

    public void setAknMapViewOnClick(AknMapViewOnClick aknMapViewOnClick) {
        // The listener is registered only when the map is already ready, so this must be called
        // after onMapReady. Removing before adding keeps repeated calls from registering this view
        // twice.
        if (mMapBoxMap != null) {
            mMapBoxMap.removeOnMapClickListener(this);
            mMapBoxMap.addOnMapClickListener(this);
        }
        mAknMapViewOnClick = aknMapViewOnClick;
    }

    public int getMapStyleType() {
        return mapStyleType;
    }

    /**
     * Only records the type; no style is reloaded. Before onMapReady, with isCanChangeStyle false,
     * the recorded value decides the first style.
     */
    public void setMapStyleType(int mapStyleType) {
        this.mapStyleType = mapStyleType;
    }

    public boolean isMoveToLocation() {
        return isMoveToLocation;
    }

    public void setMoveToLocation(boolean isMoveToLocation) {
        this.isMoveToLocation = isMoveToLocation;
    }

    public boolean isIsShowDefaultLocation() {
        return mIsShowDefaultLocation;
    }

    public void setIsShowDefaultLocation(boolean isShowDefaultLocation) {
        mIsShowDefaultLocation = isShowDefaultLocation;
    }

    /**
     * 地图定位成功回调监听
     */
    public interface OnMapLocationSuccess {

        /**
         * 地图定位成功回调
         * @param isFirstMove 是否执行地图移动，首次定位
         * @param currentLatLng 当前定位的经纬度
         */
        void onMapLocationSuccess(boolean isFirstMove,LatLng currentLatLng);
    }

    /**
     * 关联地图样式加载完成回调
     */
    public interface OnLinkageMapStyleLoaded {
        /**
         * @param mapBoxMap
         * @param style
         */
        void onLinkageMapStyleLoaded(MapboxMap mapBoxMap, Style style);
    }


    /**
     * 地图加载完成回调
     */
    public interface OnMapReadyListener {
        /**
         * 地图加载完成回调
         *
         * @param mapBoxMap
         */
        void onMapReadyListener(MapboxMap mapBoxMap);
    }

    /**
     * 地图样式加载完成回调
     */
    public interface OnMapStyleLoaded {
        /**
         * 地图样式加载完成
         *
         * @param mapBoxMap
         * @param style
         */
        void onMapStyleLoaded(boolean isStyleType, MapView mapView, MapboxMap mapBoxMap, Style style);
    }

    /**
     * 地图点击监听
     */
    public interface AknMapViewOnClick {
        void onMapClick(LatLng latLng);
    }

    /**
     * 动态切换地图类型
     *
     * @param mapStyleType
     * @param isSetUri     是否重新设置样式uri
     */
    public void changeMapStyle(int mapStyleType, boolean isSetUri, OnMapStyleLoaded onMapStyleLoaded) {
        // Requesting the current type returns early with no callback. The new type is recorded
        // even when isSetUri is false or the map is not ready, so a later call with that type also
        // returns early.
        if (mapStyleType == this.mapStyleType)
            return;

        this.mapStyleType = mapStyleType;

        String styleFromUri = getMapStyleFromUri(mapStyleType);
        if (isSetUri && mMapBoxMap != null && styleFromUri != null) {
            //设置要加载的地图类型
            if (onMapStyleLoaded != null) {
                // Only this path stores the new Style in mStyle. Neither path reapplies the
                // language settings or the location component style, which onStyleLoaded does for
                // the first load.
                mMapBoxMap.setStyle(new Style.Builder().fromUri(styleFromUri), new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        mStyle = style;
                        onMapStyleLoaded.onMapStyleLoaded(true,mMapView,mMapBoxMap, style);
                    }
                });
            } else {
                mMapBoxMap.setStyle(new Style.Builder().fromUri(styleFromUri));
            }
        }
    }


    /**
     * 获取当前地图样式对应的uri
     *
     * @param styleType
     * @return
     */
    private String getMapStyleFromUri(int styleType) {
        String styleFromUri = "";
        switch (styleType) {
            case MapStyleAkn://默认
                styleFromUri = "asset://mapAkn.json";
                break;
            case MapStyleMBSatellite:
                styleFromUri = "mapbox://styles/mapbox/satellite-v9";
                break;
            case MapStyleSatellite://高德卫星切图
                styleFromUri = "asset://mapGaoDe.json";
                break;
            case MapStyleStandard://普通切图

                styleFromUri = "asset://mapStandard.json";
                break;

            case MapStyleTinaMap:
                styleFromUri = "asset://mapTian.json";//天地图
                break;
            default:
                styleFromUri = "asset://map.json";
                break;
        }
        LogUtils.d("map style fromUri " + styleFromUri);
        return styleFromUri;
    }

    /**
     * 放大或者缩小地图
     *
     * @param animateType 动画放大或者缩小,19放大，20缩小
     */
    public void animateZoomToMap(int animateType) {
        // Passes 1 for zoom in and 0 for zoom out to AknMapViewConfig.animateZoomCamera. Nothing
        // happens before the map is ready.
        if (mMapBoxMap == null) return;

        if (animateType == ZoomToAdd) {
            AknMapViewConfig.animateZoomCamera(1, mMapBoxMap);
        } else if (animateType == ZoomToMinus) {
            AknMapViewConfig.animateZoomCamera(0, mMapBoxMap);
        }
    }

    /**
     * 移动到定位点位
     */
    public void animateMoveToLocation() {
        // All the overloads funnel into the three-argument version. A Double zoom becomes a float,
        // null stays null, and the no-position overloads use the last fix.
        animateMoveToLocation(getCurrentLatLng(), null);
    }

    public void animateMoveToLocation(@Nullable Float zoom) {
        animateMoveToLocation(getCurrentLatLng(), zoom);
    }

    public void animateMoveToLocation(@Nullable Double zoom) {
        animateMoveToLocation(getCurrentLatLng(), zoom == null ? null : zoom.floatValue());
    }
    public void animateMoveToLocation(@Nullable Double zoom,boolean isNeedZoom) {
        animateMoveToLocation(getCurrentLatLng(), zoom == null ? null : zoom.floatValue(),isNeedZoom);
    }

    public void animateMoveToLocation(@Nullable LatLng latLng) {
        animateMoveToLocation(latLng, null);
    }

    public void animateMoveToLocation(@Nullable LatLng latLng, @Nullable Float zoom) {
        animateMoveToLocation(latLng, zoom,false);
    }
    public void animateMoveToLocation(@Nullable LatLng latLng, @Nullable Float zoom,boolean isNeedZoom) {
        Log.d(TAG, "animateMoveToLocation: "+latLng);
        Log.d(TAG, "animateMoveToLocation: "+mMapBoxMap);
        // A missing map or a null target is a silent no-op. getCurrentLatLng() is null until the
        // first fix, so the no-argument forms do nothing before then.
        if (mMapBoxMap == null) return;
        if (latLng == null) return;

        // The default is 16, or 13 when isNeedZoom is true. Example: (latLng, null, true) animates
        // to zoom 13, while (latLng, 15f, true) uses 15 because an explicit zoom ignores
        // isNeedZoom.
        if (zoom == null) {
            zoom = 16f;
            if (isNeedZoom){
                zoom = 13f;
            }
        }
        AknMapViewConfig.animateCamera(mMapBoxMap, latLng, zoom);
    }



    /**
     * 获取经纬度对应的屏幕像素
     *
     * @return
     */
    public PositionPoint getCurrentPositionPointFromLatLng(@NonNull LatLng latLng) {
        // Returns null until the map is ready. Otherwise it projects the coordinate to screen
        // pixels with the map's current projection, so the result changes whenever the camera
        // moves.
        if (mMapBoxMap == null) return null;

        Projection projection = mMapBoxMap.getProjection();
        PointF pointF = projection.toScreenLocation(latLng);
        return new PositionPoint(PositionPointUtils.getLatLngFormat(latLng), pointF, "0");
    }

    private MapboxMap linkageMapboxMap; //关联地图Map对象
    /**
     * Assigned only in initLinkageMap, and only when no fix exists yet. If a fix is already
     * stored, it keeps its previous value, 0.0 on the first call.
     */
    private double mCurrentZoom; //当前地图缩放比例

    /**
     * When mCurrentLatLng is still null, the main map must already be ready, because its camera
     * position is read to seed the inset camera.
     */
    public void initLinkageMap(AppCompatActivity appCompatActivity, int rlMapContainer, OnLinkageMapStyleLoaded onLinkageMapStyleLoaded) {
        FragmentManager fm = appCompatActivity.getSupportFragmentManager();//这里由加载所在的Activity传递过来
        // The options below apply only when no fragment with this tag exists; an existing fragment
        // keeps its own settings.
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag(INSET_FRAGMENT_TAG);
        if (mapFragment == null) {
            FragmentTransaction transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
            MapboxMapOptions mapboxMapOptions = MapboxMapOptions.createFromAttributes(appCompatActivity, null);
            mapboxMapOptions.attributionEnabled(false);
            mapboxMapOptions.logoEnabled(false);
            mapboxMapOptions.compassEnabled(false);
            mapboxMapOptions.scrollGesturesEnabled(true);
            mapboxMapOptions.tiltGesturesEnabled(true);
            mapboxMapOptions.rotateGesturesEnabled(false);

            if (mCurrentLatLng == null) {
                CameraPosition cameraPosition = mMapBoxMap.getCameraPosition();
                mCurrentLatLng = cameraPosition.target;//当前经纬度
                mCurrentZoom = cameraPosition.zoom;//当前缩放比例
            }
            CameraPosition mapboxMapOptionsCamera = new CameraPosition.Builder()
                    .target(mCurrentLatLng)
                    .zoom(mCurrentZoom)
                    .build();
            mapboxMapOptions.camera(mapboxMapOptionsCamera);

            mapFragment = SupportMapFragment.newInstance(mapboxMapOptions);

            transaction.add(rlMapContainer, mapFragment, INSET_FRAGMENT_TAG);
            // commit is asynchronous; getMapAsync below is still safe because its callback fires
            // only once the fragment's map is ready.
            transaction.commit();
        }

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                AknMapView.this.linkageMapboxMap = mapboxMap;

                //设置最大最小缩放
                mapboxMap.setMaxZoomPreference(DefaultMaxZoom);
                mapboxMap.setMinZoomPreference(DefaultMinZoom);

                //设置要加载的地图类型
                String styleFromUri = getMapStyleFromUri(mapStyleType);
                mapboxMap.setStyle(new Style.Builder().fromUri(styleFromUri), new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        onLinkageMapStyleLoaded.onLinkageMapStyleLoaded(linkageMapboxMap, style);

                        // Calls startShowLocation, which checks the main map's mMapBoxMap and
                        // mStyle, not the inset map. On success it requests updates again on the
                        // same engine with this view as the callback.
                        if (isOpenShowLocation) {//开启我的定位
                            startShowLocation(mIsInterval, true);//开启定位展示
                        }
                    }
                });
            }
        });
    }
}
