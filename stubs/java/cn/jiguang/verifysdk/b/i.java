// Stand-in for the JiGuang verification SDK's cn.jiguang.verifysdk.b.i, reached from
// AndroidOperatorUtils (cn.jiguang.verifysdk.i.c.c): a(context, tag) looks the operator up now, so
// that c's cache holds it before a login asks for it.
package cn.jiguang.verifysdk.b;

import android.content.Context;

import cn.jiguang.verifysdk.i.c;
import cn.jiguang.verifysdk.i.q;

public class i {

    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context, String tag) {
        String[] operator = c.d(context);
        q.b("AndroidOperatorUtils", "preload " + tag + ": " + operator[0] + " networkType " + operator[1]);
    }
}
