/*
 * Checks whether device location is switched on and opens the system location settings screen so
 * the user can turn it on. isOPen first asks LocationManager whether the GPS or network provider
 * is enabled, and only then confirms with the system-wide location setting read by
 * isLocationEnabled. Both checks must pass for a true result.
 */
package com.calsaren.combase.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * gps判断
 */

public class AppGpsUtils {

    public static final int RequestCode = 562;

    /**
     * 判断GPS是否打开
     */
    public static final boolean isOPen(Context context) {
        /**判断gps是否打开*/
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // If neither provider is enabled, the settings lookup is skipped and the result is false.
        if (gps || network) {
            return isLocationEnabled(context);
        }

        return false;
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocationEnabled(Context context) {
        // From API 19 the setting is an integer mode. A device without the setting yields false,
        // and any mode other than LOCATION_MODE_OFF counts as on, so a battery-saving,
        // network-only mode still returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before API 19 the setting is a list of allowed providers as a string; null or empty
            // means no provider is allowed.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 打开gps开关界面
     */
    public static void openGPSUI(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings screen's result comes back to this activity's onActivityResult with request
        // code 39170, so callers must match that value there.
        activity.startActivityForResult(intent, 39170);
    }

    /**
     * 打开gps开关界面
     */
    public static void openGPSUI(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Works like the Activity overload, but the result goes to the fragment's
        // onActivityResult, again with request code 39170.
        fragment.startActivityForResult(intent, 39170);
    }


    public static boolean isMIUI() {
        boolean isMiui = false;
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            isMiui = false;
        } else if ("huawei".equalsIgnoreCase(manufacturer)) {
            isMiui = false;
        } else if ("meizu".equalsIgnoreCase(manufacturer)) {
            isMiui = true;
        } else {
            isMiui = false;
        }
        return isMiui;
    }
}
