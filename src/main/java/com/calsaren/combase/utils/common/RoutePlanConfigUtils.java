package com.calsaren.combase.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * Navigation to a place (AMap/GCJ-02 coordinates) in the Baidu or Gaode map app, or on their web
 * pages when the app is not installed.
 */
public class RoutePlanConfigUtils {

    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static boolean haveBaiduMap(Context context) {
        return isInstalled(context, BAIDU_PACKAGE);
    }

    public static boolean haveGaodeMap(Context context) {
        return isInstalled(context, GAODE_PACKAGE);
    }

    /**
     * Opens Baidu Map's driving route to the place; false when it could not be opened.
     */
    public static boolean openBaiDuMapToGuide(Context context, LatLng latLng, String name) {
        String uri = "baidumap://map/direction?destination=latlng:" + latLng.latitude + "," + latLng.longitude
                + "|name:" + Uri.encode(name) + "&coord_type=gcj02&mode=driving";
        return start(context, uri, BAIDU_PACKAGE);
    }

    /**
     * Opens Gaode Map's route to the place; false when it could not be opened.
     */
    public static boolean openGaoDeMapToGuide(Context context, LatLng latLng, String name) {
        String uri = "amapuri://route/plan/?dlat=" + latLng.latitude + "&dlon=" + latLng.longitude
                + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
        return start(context, uri, GAODE_PACKAGE);
    }

    /**
     * Baidu's route page in the browser.
     */
    public static void openWebBaiDuMapUri(Context context, LatLng latLng, String name, String address) {
        String uri = "https://api.map.baidu.com/direction?destination=latlng:" + latLng.latitude + "," + latLng.longitude
                + "|name:" + Uri.encode(name) + "&content=" + Uri.encode(address)
                + "&coord_type=gcj02&mode=driving&output=html&src=" + context.getPackageName();
        start(context, uri, null);
    }

    /**
     * Gaode's route page in the browser.
     */
    public static void openBrowserToGuide(Context context, LatLng latLng, String name) {
        String uri = "https://uri.amap.com/navigation?to=" + latLng.longitude + "," + latLng.latitude + ","
                + Uri.encode(name) + "&mode=car&coordinate=gaode&callnative=0";
        start(context, uri, null);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
