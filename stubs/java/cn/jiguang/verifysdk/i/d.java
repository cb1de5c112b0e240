// Stand-in for the JiGuang verification SDK's device helper cn.jiguang.verifysdk.i.d: the SIM's
// operator, the data network type and the network monitor that tells c when its cached operator is
// stale, all read from Android's TelephonyManager and ConnectivityManager.
package cn.jiguang.verifysdk.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class d {

    private static final AtomicBoolean changed = new AtomicBoolean(true);
    private static volatile ConnectivityManager monitored;

    /** True on a Huawei device, where network monitoring runs only when asked for. */
    public static boolean b() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * True when a cached operator may be out of date: no monitor runs (m was never called), or the
     * default network came or went since the last call.
     */
    public static boolean c() {
        return monitored == null || changed.getAndSet(false);
    }

    /** Starts watching the default network (once per ConnectivityManager); each change marks the cache stale. */
    public static void m(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm == monitored) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                changed.set(true);
            }

            @Override
            public void onLost(Network network) {
                changed.set(true);
            }
        });
        changed.set(true);
        monitored = cm;
    }

    /** "CM", "CU", "CT" or "UNKNOWN" from the MCC+MNC code the SIM reports. */
    public static String d(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        if (code == null) {
            return "UNKNOWN";
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CM";
            case "46001":
            case "46006":
            case "46009":
                return "CU";
            case "46003":
            case "46005":
            case "46011":
                return "CT";
            default:
                return "UNKNOWN";
        }
    }

    /** The radio's data network type (TelephonyManager.NETWORK_TYPE_*), 0 when unknown or not allowed. */
    public static int i(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            return tm.getDataNetworkType();
        } catch (SecurityException noPhoneStatePermission) {
            q.h("AndroidOperatorUtils", "getDataNetworkType: " + noPhoneStatePermission);
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
