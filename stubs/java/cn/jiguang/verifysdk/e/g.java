// Stand-in for the JiGuang verification SDK's operator source cn.jiguang.verifysdk.e.g: the operator
// of the mobile data connection in use. It answers only while the active network (ConnectivityManager)
// is mobile data: operatortype "1" CM, "2" CU, "3" CT, "0" other (from the SIM's MCC+MNC), networktype
// the connection's subtype (TelephonyManager.NETWORK_TYPE_*). On Wi-Fi or offline it has no answer.
package cn.jiguang.verifysdk.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class g {

    private static final String[] OPERATORS = {"CM", "CU", "CT"};

    private final ConnectivityManager cm;

    private g(ConnectivityManager cm) {
        this.cm = cm;
    }

    /** The source for this context, or null when the device has no ConnectivityManager. */
    public static g c(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : new g(cm);
    }

    /** {"operatortype", "networktype"} of the active mobile data connection, or null when there is none. */
    public JSONObject d(Context context) throws JSONException {
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active == null || !active.isConnected() || active.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        String operator = cn.jiguang.verifysdk.i.d.d(context);
        int index = java.util.Arrays.asList(OPERATORS).indexOf(operator) + 1;
        JSONObject info = new JSONObject();
        info.put("operatortype", Integer.toString(index));
        info.put("networktype", Integer.toString(active.getSubtype()));
        return info;
    }
}
