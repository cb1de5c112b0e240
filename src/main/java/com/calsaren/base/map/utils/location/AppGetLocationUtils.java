/*
 * Gets one device position from the Mapbox location engine and turns it into a LocationBean with
 * an address. requestStartLocation clears earlier updates and picks the best engine. It checks for
 * fine or coarse permission: without either it reports the missing permissions to the listener,
 * otherwise it registers this object for updates on the main looper. The first successful result
 * stops updates and converts the coordinates from WGS84 to GCJ-02, falling back to the raw values
 * when the conversion returns null. It then sends them to OkHttpUtils for reverse geocoding. Every
 * outcome ends in a single onLocationListener call, with null on failure, so the listener has to
 * be set before starting.
 */
package com.calsaren.base.map.utils.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.calsaren.base.map.bean.GeocodingResultBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.net.OkHttpUtils;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.combase.bean.LocationBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

/**
 * 使用Mapbox定位引擎获取设备位置,并通过逆地理编码转换为地址信息
 */
public class AppGetLocationUtils implements LocationEngineCallback<LocationEngineResult>
{
    /**
     * Set by the first getInstance call; the Context passed then is the one kept for every later
     * start.
     */
    private static AppGetLocationUtils mInstance = null;
    private LocationEngine mLocationEngine;
    private LocationEngineRequest mLocationEngineRequest;
    private Context mContext;
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    public static final long DEFAULT_INTERVAL = 5000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long DEFAULT_FASTEST_INTERVAL = 2000;

    /**
     * The max time before batched results are delivered by location services. Results may be
     * delivered sooner than this interval.
     */
    private static final long DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL * 2;

    /**
     * Minimum movement, in meters, between location updates in the request below.
     */
    public static final float DEFAULT_DISPLACEMENT = 5f;

    public AppGetLocationUtils(Context context)
    {
        this.mContext = context;
        // Built once and reused by every requestStartLocation call.
        mLocationEngineRequest =
                new LocationEngineRequest.Builder(DEFAULT_INTERVAL)
                        .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                        .setDisplacement(DEFAULT_DISPLACEMENT)
                        .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME)
                        .setFastestInterval(DEFAULT_FASTEST_INTERVAL)
                        .build();

    }

    public static AppGetLocationUtils getInstance(Context context)
    {
        if (mInstance == null)
        {
            synchronized (AppGetLocationUtils.class)
            {
                if (mInstance == null)
                {
                    // Later getInstance calls return this object and ignore their own context
                    // argument.
                    mInstance = new AppGetLocationUtils(context);
                }
            }
        }
        return mInstance;
    }


    @SuppressLint("MissingPermission")
    public void requestStartLocation()
    {
        // Removes this callback from any previous engine before the field is replaced, so repeated
        // starts do not leave a second registration behind.
        requestStopLocation();
        mLocationEngine = LocationEngineProvider.getBestLocationEngine(mContext);
        // Either fine or coarse permission is enough to continue.
        boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission)
        {
            String[] mPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // The missing permissions are only reported here; requesting them is left to the
            // listener.
            if (mOnLocationListener != null) mOnLocationListener.onNoPermission(mPermissions);
            return;
        }
        // Results arrive on the main thread through onSuccess or onFailure.
        mLocationEngine.requestLocationUpdates(mLocationEngineRequest, this, Looper.getMainLooper());
    }


    public void requestStopLocation()
    {
        // Does nothing before the first start, because no engine exists yet.
        if (mLocationEngine != null)
        {
            mLocationEngine.removeLocationUpdates(this);
        }
    }

    @Override
    public void onSuccess(LocationEngineResult result)
    {
        // Stops after the first result, which makes each start a one-shot position request.
        requestStopLocation();
        Location mCurrentLocation = result.getLastLocation();
        if (mCurrentLocation != null)
        {

            PositionPoint positionPoint = PositionPointUtils.gps84_To_Gcj02(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            // When the GCJ-02 conversion gives null, the raw GPS coordinates are used without any
            // offset.
            if (positionPoint == null) positionPoint = new PositionPoint(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());//中国境外不偏移

            LatLng latLng = new LatLng(positionPoint.getLatLng().getLatitude(), positionPoint.getLatLng().getLongitude());
            LogUtils.i("lastLocation ===>" + latLng.getLatitude() + " , " + latLng.getLongitude());
            // The converted coordinates, not the raw GPS ones, are what get geocoded and stored in
            // the bean.
            fromatGeocodingMethod(latLng);
        }
        else
        {
            // A result with no last location is reported as null, the same as a failure.
            if (mOnLocationListener != null) mOnLocationListener.onLocationListener(null);
        }
    }

    @Override
    public void onFailure(@NonNull Exception exception)
    {
        LogUtils.i("lastLocation ===>onFailure()");
        if (mOnLocationListener != null) mOnLocationListener.onLocationListener(null);
    }

    /**
     * When null, results and permission reports are dropped silently.
     */
    private OnLocationListener mOnLocationListener;

    public void setOnLocationListener(OnLocationListener listener)
    {
        this.mOnLocationListener = listener;
    }

    public interface OnLocationListener
    {
        void onLocationListener(LocationBean location);

        void onNoPermission(String[] permissions);
    }

    private void fromatGeocodingMethod(LatLng latLng)
    {
        OkHttpUtils.getInstance().inverseGeocoding(latLng.getLatitude(), latLng.getLongitude(), new OkHttpUtils.OnInverseGeocodingCallBackListener()
        {
            @Override
            public void onGeocodeListener(boolean success, GeocodingResultBean bean, String msg)
            {
                // Stays null when geocoding fails, so the listener then receives null instead of a
                // partial bean.
                LocationBean mLocationBean = null;
                if (success)
                {
                    Object object;

                    // Each address component is turned into a string. The text "[]" or an empty
                    // value becomes "". For example, a district whose string form is "[]" is
                    // stored as "".
                    object = bean.getRegeocode().getAddressComponent().getProvince().toString();
                    String province = ((object instanceof List) || object.equals("[]") || ObjectUtils.isEmpty(object)) ? "" : object.toString();

                    object = bean.getRegeocode().getAddressComponent().getCity().toString();
                    String city = ((object instanceof List) || object.equals("[]") || ObjectUtils.isEmpty(object)) ? "" : object.toString();

                    object = bean.getRegeocode().getAddressComponent().getDistrict().toString();
                    String district = ((object instanceof List) || object.equals("[]") || ObjectUtils.isEmpty(object)) ? "" : object.toString();

                    object = bean.getRegeocode().getAddressComponent().getTownship().toString();
                    String township = ((object instanceof List) || object.equals("[]") || ObjectUtils.isEmpty(object)) ? "" : object.toString();

                    mLocationBean = new LocationBean();
                    mLocationBean.setLatitude(latLng.getLatitude());
                    mLocationBean.setLongitude(latLng.getLongitude());
                    mLocationBean.setProvince(province.toString());
                    mLocationBean.setCity(city.toString());
                    mLocationBean.setDistrict(district.toString());
                    mLocationBean.setTownship(township.toString());

                    // The formatted address is compared without toString; "[]" becomes an empty
                    // address.
                    object = bean.getRegeocode().getFormatted_address();
                    if ((object instanceof List) || object.equals("[]"))
                    {
                        mLocationBean.setAddress("");
                    }
                    else
                    {
                        mLocationBean.setAddress(object.toString());
                    }
                }

                LogUtils.i("lastLocation ===>" + ((mLocationBean == null) ? " is null " : mLocationBean.toString()));
                // Called for both success and failure of geocoding, after the log line.
                if (mOnLocationListener != null) mOnLocationListener.onLocationListener(mLocationBean);
            }
        });
    }
}
