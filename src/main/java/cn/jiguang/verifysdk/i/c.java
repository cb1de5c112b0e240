/*
 * Works out the device's mobile operator and network type as a two-element array {operator,
 * network type as a decimal string}. b(Context) gets a JSON record through e(Context), which maps
 * operatortype "1", "2" and "3" to "CM", "CU" and "CT"; when that gives "UNKNOWN", b falls back to
 * d.d and d.i. The method d(Context) keeps the last result in the static field c and recomputes it
 * only when nothing is cached or d.c() returns true. The two static flags, set through a(boolean)
 * and b(boolean), decide what a(Context) does.
 */
package cn.jiguang.verifysdk.i;

import android.content.Context;

import cn.jiguang.verifysdk.b.i;
import cn.jiguang.verifysdk.e.g;

import org.json.JSONObject;

public class c {
    /**
     * Defaults to true; when false, a(Context) never reaches d.m.
     */
    private static boolean d_3 = true;
    /**
     * Defaults to false; while false, a(Context) returns early whenever d.b() is true, even if d_3
     * is true.
     */
    private static boolean e = false;
    static boolean a = false;
    static boolean b = false;
    /**
     * Last result of b(Context), shared by every caller of d(Context); null until d(Context) first
     * runs.
     */
    static String[] c = null;

    /**
     * The d.b() check comes first, so it wins over d_3. Any Throwable is caught here and never
     * reaches the caller.
     */
    public static void a(Context context) {
        try {
            q.b("AndroidOperatorUtils", "forceAndWaiteMoblie: enableNetworkMonitoringOptimizer is " + d_3 + ", Huawei:" + e);
            if (d.b() && !e) {
                q.a("AndroidOperatorUtils", "forceAndWaiteMoblie: huawei close this");
                return;
            } else if (d_3) {
                d.m(context);
                return;
            } else {
                return;
            }
        } catch (Throwable e) {
            q.h("AndroidOperatorUtils", "updateCacheListener error:" + e);
            return;
        }
    }

    public static void a(boolean enable) {
        q.a("AndroidOperatorUtils", "enableNetworkMonitoringOptimizer:" + enable);
        d_3 = enable;
    }

    public static void b(boolean enable) {
        q.a("AndroidOperatorUtils", "enableHuaweiNetworkMonitoring:" + enable);
        e = enable;
    }

    /**
     * Never throws, and keeps whatever was set before a failure: if e returns {"CM", ""},
     * netOperator becomes "CM", Integer.valueOf("") throws, and the result is {"CM", "0"} with no
     * fallback.
     */
    public static String[] b(Context context) {
        int netWorkType = 0;
        String netOperator = "UNKNOWN";
        try {
            String[] operatorInfo = e(context);
            netOperator = operatorInfo[0];
            netWorkType = Integer.valueOf(operatorInfo[1]).intValue();
            q.a("AndroidOperatorUtils", "[getOperatorFromCM] netOperator = " + netOperator + " netWorkType" + netWorkType);
            if ("UNKNOWN".equals(netOperator)) {
                netOperator = d.d(context);
                netWorkType = d.i(context);
                q.a("AndroidOperatorUtils", "[getOperatorFrom getNetOperatorReflex] netOperator = " + netOperator);
            }
        } catch (Throwable e) {
            q.h("AndroidOperatorUtils", "getNetOperator error:" + e);
        }
        return new String[]{netOperator, Integer.toString(netWorkType)};
    }

    public static void c(Context context) {
        i.a().a(context, "");
    }

    /**
     * Returns the cached array object itself, so a caller that changes its elements changes what
     * later calls return.
     */
    public static String[] d(Context context) {
        System.currentTimeMillis();
        if (!d.c() && c != null) {
            return c;
        }
        System.currentTimeMillis();
        c = b(context);
        return c;
    }

    /**
     * Returns {"UNKNOWN", "0"} when g.c yields null, the record is null, or anything throws.
     */
    private static String[] e(Context context) {
        try {
            g hmsManager = g.c(context);
            if (hmsManager != null) {
                JSONObject netOpertator = hmsManager.d(context);
                q.b("AndroidOperatorUtils", "getOperatorFromCM :" + netOpertator);
                if (netOpertator != null) {
                    String op = netOpertator.optString("operatortype");
                    String networkType = "0";
                    // optString returns "" rather than null for a missing key, so this check
                    // always passes and a missing networktype gives "".
                    if (netOpertator.optString("networktype") != null) {
                        networkType = netOpertator.optString("networktype");
                    }
                    // 65535 is a no-match marker that falls to the default branch; switching on
                    // hashCode and then calling equals matches op against "1", "2" and "3".
                    char operatorIndex = 65535;
                    switch (op.hashCode()) {
                        case 49:
                            if (op.equals("1")) {
                                operatorIndex = 0;
                                break;
                            }
                            break;
                        case 50:
                            if (op.equals("2")) {
                                operatorIndex = 1;
                                break;
                            }
                            break;
                        case 51:
                            if (op.equals("3")) {
                                operatorIndex = 2;
                                break;
                            }
                            break;
                    }
                    switch (operatorIndex) {
                        case 0:
                            return new String[]{"CM", networkType};
                        case 1:
                            return new String[]{"CU", networkType};
                        case 2:
                            return new String[]{"CT", networkType};
                        default:
                            return new String[]{"UNKNOWN", networkType};
                    }
                }
            }
        } catch (Throwable e) {
            q.h("AndroidOperatorUtils", "getOperatorFromCM error:" + e);
        }
        return new String[]{"UNKNOWN", "0"};
    }
}
