/*
 * Robolectric tests that drive c through shadowed telephony and connectivity services: the SIM
 * operator code, the active network and its type are set on the shadows, and the callbacks
 * registered with the connectivity shadow are fired by hand to simulate a network change. Each
 * assertion compares the two-element array from c.d with an expected operator label and network
 * type, and the second test checks whether a callback gets registered at all on a HUAWEI device.
 */
package cn.jiguang.verifysdk.i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class JiguangOperatorTest {

    private Application app;
    private ShadowTelephonyManager tm;
    private ShadowConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted so that telephony calls needing it, such as reading the data network type,
        // succeed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        c.c = null;
    }

    private void activeNetwork(int type, int subtype) {
        // Only type and subtype vary between the tests; the info is always connected and
        // available.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED));
    }

    private void networkChanges() {
        for (ConnectivityManager.NetworkCallback callback : cm.getNetworkCallbacks()) {
            // Calls onLost on every registered callback; the assertions after it expect the new
            // SIM and network to be picked up only from here on.
            callback.onLost(null);
        }
    }

    @Test
    public void operatorFromMobileDataCachedUntilNetworkChanges() {
        tm.setSimOperator("46007");
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        c.a(app); // starts the network monitor that keeps the cache
        // The second element follows the TelephonyManager constant for the network type: LTE is
        // 13.
        assertArrayEquals(new String[]{"CM", "13"}, c.d(app));

        tm.setSimOperator("46011");
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        // SIM and network have changed but no callback has fired, so the earlier pair is still
        // expected.
        assertArrayEquals(new String[]{"CM", "13"}, c.d(app));
        networkChanges();
        // After the callback, 46011 on NR (constant 20) is expected to give CT and 20.
        assertArrayEquals(new String[]{"CT", "20"}, c.d(app));

        // on Wi-Fi the data connection names no operator: the SIM and the radio are asked instead
        tm.setSimOperator("46009");
        tm.setDataNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        activeNetwork(ConnectivityManager.TYPE_WIFI, 0);
        networkChanges();
        // With Wi-Fi active the type is expected from the data network type set just above: HSPA
        // is 10.
        assertArrayEquals(new String[]{"CU", "10"}, c.d(app));

        tm.setSimOperator("310260");
        networkChanges();
        // A SIM code outside the expected set gives UNKNOWN, while the type stays 10.
        assertArrayEquals(new String[]{"UNKNOWN", "10"}, c.d(app));
    }

    @Test
    public void onHuaweiTheMonitorStartsOnlyWithItsSwitch() {
        ShadowBuild.setManufacturer("HUAWEI");
        c.a(app);
        // With HUAWEI as manufacturer and the switch off, no network callback may be registered.
        assertTrue(cm.getNetworkCallbacks().isEmpty());
        c.b(true);
        c.a(app);
        assertEquals(1, cm.getNetworkCallbacks().size());
        // The switch is turned back off at the end of the test.
        c.b(false);
    }
}
