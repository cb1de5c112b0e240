/*
 * Robolectric tests of SelectLocationMapActivity, reached as the app reaches it: from
 * MainActivity's select-location button. setUp starts a BackendServer on port 18080 and grants
 * both location permissions. openFromMain switches the GPS and network providers on or off
 * together, so gpsOn alone decides whether the screen first asks to turn location on. await polls
 * the main looper because search tips and address lookups answer asynchronously. tap sends the map
 * view a raw down/up pair at one point.
 */
package com.calsaren.combase.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.calsaren.combase.R;
import com.calsaren.combase.bean.LocationBean;
import com.renvovo.akn.farm.ui.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CombaseSelectLocationTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(18080);
        // Granted up front, so the screen has location access without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Both providers follow gpsOn, so false leaves no location source enabled at all.
     */
    private static SelectLocationMapActivity openFromMain(boolean gpsOn) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gpsOn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.renvovo.akn.farm.R.id.btn_main_select_location).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLocationMapActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SelectLocationMapActivity.class, next).setup().get();
    }

    /**
     * Up to 200 polls 25 ms apart, about 5 seconds in all; the final assertTrue fails with "timed
     * out" if done never held.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The down and up events fall 50 ms apart at the same point, so the map reads them as a tap
     * rather than a drag.
     */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchTapAndConfirmReturnsTheTappedPlace() throws Exception {
        SelectLocationMapActivity screen = openFromMain(true);
        UiSettings gestures = ((MapView) screen.findViewById(R.id.mv_base_select_location_map_view)).getMap().getUiSettings();
        // Fails if either tilt or rotate gestures are enabled.
        assertFalse(gestures.isTiltGesturesEnabled() || gestures.isRotateGesturesEnabled());
        TextView search = screen.findViewById(R.id.et_base_select_location_input);
        View tips = screen.findViewById(R.id.ll_base_search_list_show);
        View info = screen.findViewById(R.id.cl_base_select_location_info);
        RecyclerView list = screen.findViewById(R.id.ll_base_search_recycler_view);
        assertEquals(View.GONE, info.getVisibility());

        // keyword -> tips from the place service
        search.setText("岑河镇");
        // Acts as pressing the keyboard's search key, which is what starts the tip search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> tips.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out; 480 wide and up
        // to 800 high makes getChildAt(0) exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        TextView firstName = list.getChildAt(0).findViewById(R.id.tv_item_search_tip_name);
        assertEquals("岑河镇农业示范基地", firstName.getText().toString());

        // picking the tip moves the map there and describes it
        list.getChildAt(0).performClick();
        TextView address = screen.findViewById(R.id.tv_base_select_location_info_address);
        await(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(address.getText().toString(), address.getText().toString().contains("岑河镇三岔路村"));

        // a tap at the map's centre marks that point and reverse-geocodes it
        address.setText("");
        View map = screen.findViewById(R.id.mv_base_select_location_map_view);
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        await(() -> address.getText().length() > 0);
        // The latitude shown for the tapped centre is the same value the returned LocationBean
        // must carry below.
        assertEquals("纬度：30.3105", ((TextView) screen.findViewById(R.id.tv_base_select_location_info_lat)).getText().toString());

        // tv_common_default confirms the choice and finishes the screen with a result.
        screen.findViewById(R.id.tv_common_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's debouncer take clicks again
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen place comes back as a Serializable under "location"; its address must match
        // the one displayed.
        LocationBean picked = (LocationBean) shadowOf(screen).getResultIntent().getSerializableExtra("location");
        assertEquals(30.3105, picked.getLatitude(), 1e-6);
        assertEquals(112.2405, picked.getLongitude(), 1e-6);
        assertTrue(picked.toString().contains("address='" + address.getText() + "'"));
    }

    @Test
    public void withGpsOffTheScreenAsksAndDecliningStillGivesAMap() throws Exception {
        SelectLocationMapActivity screen = openFromMain(false);
        // With no provider enabled, the screen opens a dialog asking to turn location on.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Declining only closes the dialog; the map below still answers taps.
        ask.findViewById(R.id.tv_base_watch_cancel).performClick();
        assertTrue(!ask.isShowing());
        // the map answers taps now: a tap is described
        View map = screen.findViewById(R.id.mv_base_select_location_map_view);
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        View info = screen.findViewById(R.id.cl_base_select_location_info);
        await(() -> info.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withGpsOffAcceptingOpensLocationSettingsAndTheReturnGivesAMap() throws Exception {
        SelectLocationMapActivity screen = openFromMain(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_watch_confirm).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result with request code 39170, the code
        // receiveResult answers below.
        assertEquals(39170, settings.requestCode);
        // the user turns location on there and comes back
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // RESULT_CANCELED is what a settings screen normally returns, so the screen must recheck
        // the provider itself rather than rely on the result code.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        View map = screen.findViewById(R.id.mv_base_select_location_map_view);
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        View info = screen.findViewById(R.id.cl_base_select_location_info);
        await(() -> info.getVisibility() == View.VISIBLE);
    }
}
