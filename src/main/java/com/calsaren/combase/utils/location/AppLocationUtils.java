/*
 * Wraps one AMap location client in a process-wide singleton and passes each result to a single
 * registered listener as a LocationBean. getInstance records the interval and whether locating
 * should continue after a fix. startLocalService builds the client on first use through
 * initLocationService, which applies getDefaultOption and registers this object as the client's
 * listener, and then starts it. onLocationChanged turns a successful fix into a bean, stops the
 * client after that fix unless interval mode is on, and reports failures as a null bean.
 * destroyLocalService releases the client, so the next start builds a new one.
 */
package com.calsaren.combase.utils.location;

import com.calsaren.combase.BaseApplication;
import com.calsaren.combase.bean.LocationBean;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;

/**
 * @name：高德地图定位工具类
 */
public class AppLocationUtils implements AMapLocationListener {


    /**
     * Created lazily under a class lock in getInstance and shared by every caller, so all callers
     * share one client and one listener.
     */
    private static AppLocationUtils mInstance;
    /**
     * 请求延时
     */
    private static final int Time_Out = 10000;

    /**
     * 定位频率 默认1000毫秒
     */
    public static int Interval_Time = 1000;

    /**
     * When false, onLocationChanged stops the client after the first successful fix, which makes
     * each start a one-shot request. When true, the client keeps reporting at the interval given
     * to getDefaultOption.
     */
    private static boolean mIsIntervalLocation = false;

    /**
     * Null until initLocationService constructs a client and again after destroyLocalService.
     * Every start path checks this field to choose between restarting the client and building a
     * new one.
     */
    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    /**
     * The only receiver of results. The start overloads fill it only while it is empty, so a
     * second caller's listener is ignored until destroyLocalService clears it.
     */
    private OnLocationListener listener = null;

    /**
     * Re-applies the current static interval and mode, so this overload leaves both unchanged.
     */
    public static AppLocationUtils getInstance() {
        return getInstance(Interval_Time, mIsIntervalLocation);
    }

    /**
     * Both statics are overwritten on every call, even when the instance already exists. The
     * no-arg overload keeps the current time and interval mode. A changed time only reaches the client
     * when initLocationService next creates it.
     */
    public static AppLocationUtils getInstance(int time, boolean isIntervalLocation) {
        Interval_Time = time;
        mIsIntervalLocation = isIntervalLocation;
        if (mInstance == null) {
            synchronized (AppLocationUtils.class) {
                if (mInstance == null) {
                    mInstance = new AppLocationUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否开始定位
     */
    public boolean isStartLocation() {
        // Reports false before the client is built or after it is destroyed.
        if (mLocationClient != null) {
            return mLocationClient.isStarted();
        }
        return false;
    }

    /**
     * 定时定位，启动服务 使用当前定位频率
     */
    public void startLocalService() {
        // An existing client is restarted with its old options and listener. Otherwise a new
        // client is built with Interval_Time and a null listener, which replaces any listener set
        // earlier through setOnLocationListener.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        } else {
            startLocalService(Interval_Time, null);
        }
    }

    public void startLocalService(OnLocationListener listener) {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
            // A listener is only filled in when none is registered, so an earlier caller keeps
            // receiving results.
            if (null == this.listener) {
                setOnLocationListener(listener);
            }
        } else {
            startLocalService(Interval_Time, listener);
        }
    }

    /**
     * 定时定位，启动服务
     *
     * @param time 定位间隔 单位 毫秒
     */
    public void startLocalService(int time, OnLocationListener listener) {
        // Takes the restart path whenever a client exists, so a changed time is not applied until
        // destroyLocalService drops the client.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
            if (null == this.listener) {
                setOnLocationListener(listener);
            }
        } else {
            // 初始化定位
            initLocationService(time);
            // 初始化回调监听
            setOnLocationListener(listener);
            // initLocationService leaves the client null when construction throws; in that case
            // nothing starts and the listener gets no callback.
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * 停止定时定位服务
     */
    public void stopLocalService() {
        // Keeps the client, its options and the listener, so a later startLocalService resumes
        // with the same setup.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocalService() {
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            // Unregistering before the client stops and is destroyed prevents any further
            // onLocationChanged callbacks from it.
            mLocationClient.unRegisterLocationListener(this);
            mLocationOption = null;
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Clearing the field makes the next startLocalService call go through
            // initLocationService again.
            mLocationClient = null;
        }
        if (null != listener) {
            listener = null;
        }
    }

    /**
     * 初始化定位内容
     */
    public void initLocationService(int time) {
        // Both privacy calls run before the client constructor. An exception from either the calls
        // or the constructor is only printed and leaves mLocationClient as it was.
        try {
            // 初始化定位
            AMapLocationClient.updatePrivacyShow(BaseApplication.getBaseInstance(), true, true);
            AMapLocationClient.updatePrivacyAgree(BaseApplication.getBaseInstance(), true);
            mLocationClient = new AMapLocationClient(BaseApplication.getBaseInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops setup when construction failed, so no options or listener are applied.
        if (null == mLocationClient) {
            return;
        }
        mLocationOption = getDefaultOption(time);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(location -> {
            if (null != location) {
                location.getErrorCode();
            }
        });
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 停止定位后，本地定位服务并不会被销毁
        mLocationClient.stopLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(int time) {
        // Builds periodic, GPS-first, high-accuracy options with reverse-geocoded addresses, mock
        // locations off and the location cache off. The interval only takes effect while
        // mIsIntervalLocation keeps the client running.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位场景：签到类场景
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否优先返回GPS定位结果
        option.setGpsFirst(true);
        // 超时时间
        option.setHttpTimeOut(Time_Out);// 设置联网超时时间
        // 设置定位间隔,单位毫秒
        option.setInterval(time);// 设置定位间隔
        option.setNeedAddress(true);// 设置是否返回逆地址信息
        option.setMockEnable(false);// 设置是否允许模拟位置
        // 关闭单次定位，执行周期定位
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // A static setter, so the protocol applies across the SDK rather than to this option
        // object alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 是否使用传感器
        option.setSensorEnable(false);
        // 是否开启Wifi扫描
        option.setWifiScan(true);
        option.setLocationCacheEnable(false);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    /**
     * 高德地图定位监听及回调，可在其他地方监听callback回调接口
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Every outcome reaches the listener: a bean on success, or null for an error code or a
        // null location.
        if (null != location) {
            // 该定位的错误码，成功的情况下错误码为0
            int errorCode = location.getErrorCode();
            if (errorCode == 0) {
                LocationBean bean = new LocationBean();
                // 获取经度
                bean.setLongitude(location.getLongitude());
                // 获取纬度
                bean.setLatitude(location.getLatitude());
                // 获取省信息
                bean.setProvince(location.getProvince());
                // 获取城市信息
                bean.setCity(location.getCity());
                // 获取县/区信息
                bean.setDistrict(location.getDistrict());
                // 乡镇信息置空
                bean.setTownship("");
                // 获取当前地址位置信息
                bean.setAddress(location.getAddress());
                // The client is stopped before the listener runs, so a listener that calls
                // startLocalService again is not undone by the stop.
                if (!mIsIntervalLocation) {
                    stopLocalService();
                }
                if (null != listener) {
                    listener.onLocationListener(bean);
                }
            } else {
                // A non-zero error code arrives as a null bean, so the listener cannot see which
                // error occurred.
                if (null != listener) {
                    listener.onLocationListener(null);
                }
            }
        } else {
            LogUtils.d("onLocationChanged aMapLocation is null ");
            if (null != listener) {
                listener.onLocationListener(null);
            }
        }
    }

    /**
     * Replaces the listener unconditionally, unlike the start overloads, which only fill an empty
     * slot.
     */
    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    public interface OnLocationListener {
        void onLocationListener(LocationBean bean);
    }

}
