// Stand-in for the JiGuang verification SDK's internal log cn.jiguang.verifysdk.i.q: a = debug,
// b = info, h = error, each written to android.util.Log under the caller's tag.
package cn.jiguang.verifysdk.i;

import android.util.Log;

public class q {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.e(tag, msg);
    }
}
