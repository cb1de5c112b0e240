/*
 * Robolectric tests that drive the measuring screens by taps and clicks, with the static helpers
 * imported from MapTestSupport. Points go at ±0.001° around the camera target after zooming in, so
 * each outline is the 0.002° square whose area and perimeter MapGeometryTest checks on its own.
 * The local helpers compare the camera position, the bottom bar's coordinates, numbers read from
 * text views, and the vertices of fetched fields kept in the map's GeoJSON source. Each test waits
 * with later or waitFor after actions whose effect on the map or network arrives afterwards.
 */
package com.calsaren.base.map;

import static com.calsaren.base.map.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.base.map.ui.MeasureFieldConfirmActivity;
import com.calsaren.base.map.utils.MapBoxDrawLayerUtils;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.base.map.view.AknMapView;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import com.renvovo.akn.farm.ui.common.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Jobs 1 and 3: measure a new field on the map, confirm it and save it; a self-crossing outline is refused; the
 * map's tools (search, zoom, locations, compass, style, fields around) and leaving with unsaved points.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMeasureFieldTest {

    @Test
    public void drawsConfirmsAndSavesAField() throws Exception {
        signInWithGpsFix();
        // Opening through MainActivity's button exercises the launcher's Intent and its extra as
        // well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.renvovo.akn.farm.R.id.btn_main_measure_field).performClick();
        MeasureFieldActivity a = waitForMap(next(MeasureFieldActivity.class));
        click(a, R.id.tv_base_measure_add);
        click(a, R.id.tv_base_measure_add);
        later(1500);
        assertTrue(map(a).getCameraPosition().zoom > 14);   // the second + starts from where the first has got to
        LatLng c = map(a).getCameraPosition().target;
        double n = c.getLatitude() + 0.001, s = c.getLatitude() - 0.001, w = c.getLongitude() - 0.001, e = c.getLongitude() + 0.001;

        click(a, R.id.iv_base_measure_start_draw);
        click(a, R.id.iv_base_measure_got_point);                    // a point at the screen centre
        assertShows(a, c);
        click(a, R.id.iv_base_measure_got_point_form_location);      // one at the GPS fix, in GCJ-02
        LatLng fix = PositionPointUtils.gps84_To_Gcj02(GPS_LAT, GPS_LNG).getLatLng();
        assertShows(a, fix);
        tap(a, c);                                                   // selects the first point
        // With the first point selected, next moves to the second point and previous back to the
        // first.
        click(a, R.id.tv_bottom_info_operate_circle_handle_layout_next_point);
        assertShows(a, fix);
        click(a, R.id.tv_bottom_info_operate_circle_handle_layout_pre_point);
        assertShows(a, c);
        click(a, R.id.tv_bottom_info_point_copy);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text kept in the copy button's tag.
        assertEquals(a.findViewById(R.id.tv_bottom_info_point_copy).getTag(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.tv_bottom_info_operate_circle_handle_layout_delete_point);
        assertShows(a, fix);                                         // the next point is first and selected
        click(a, R.id.tv_bottom_info_operate_circle_handle_layout_delete_point);
        // Deleting the last point brings back the bar's empty-state text.
        assertEquals("圈地打点获取经纬度", text(a.findViewById(R.id.tv_bottom_info_point)));

        tap(a, new LatLng(n, w));
        tap(a, new LatLng(n, e));
        tap(a, new LatLng(s, w));
        // Undo removes the SW point just placed.
        click(a, R.id.tv_base_measure_revoke);
        tap(a, new LatLng(s, e));                       // a new point after an undo drops the undone one
        // Undo now takes back SE, leaving NE as the last point shown.
        click(a, R.id.tv_base_measure_revoke);
        assertShows(a, new LatLng(n, e));
        tap(a, new LatLng(s, e));
        tap(a, new LatLng(s, w));
        tap(a, new LatLng(n, w));                       // the first point again closes the outline
        // Closing the outline enables the next step, and the counter shows one field out of five.
        assertTrue(a.findViewById(R.id.tv_base_measure_next_step).isEnabled());
        assertEquals("已圈：1/5 块", text(a.findViewById(R.id.tv_base_measure_field_count)));
        // 222.4 m x 192.1 m: 828.9 m round, 42 723 m² = 64.1 mu
        assertEquals(828.9, number(a, R.id.tv_bottom_info_land_perimeter), 2);
        assertEquals(64.1, number(a, R.id.tv_bottom_info_land_area), 0.3);

        drag(a, new LatLng(s, e), new LatLng(s - 0.001, e));   // south-east corner 111 m further south
        // Moving SE 111.2 m south adds the triangle SW–SE–SE′ of ½ × 111.2 × 192.1 ≈ 10 681 m²,
        // about 16 mu, a quarter of 64.1, hence the factor 1.25 below.
        double moved = number(a, R.id.tv_bottom_info_land_area);
        assertEquals(64.1 * 1.25, moved, 0.5);                 // a trapezoid: half the strip added
        // Undo reverts the whole drag as one step, back to the square's area.
        click(a, R.id.tv_base_measure_revoke);
        assertEquals(64.1, number(a, R.id.tv_bottom_info_land_area), 0.3);
        click(a, R.id.tv_base_measure_recovery);
        // Redo must restore exactly the same figure, hence the 1e-9 tolerance.
        assertEquals(moved, number(a, R.id.tv_bottom_info_land_area), 1e-9);

        click(a, R.id.tv_base_measure_next_step);
        MeasureFieldConfirmActivity confirm = next(MeasureFieldConfirmActivity.class);
        RecyclerView list = confirm.findViewById(R.id.rv_measure_field_confirm);
        // The address arrives later than the row, so the test waits until exactly one row exists
        // and its address is filled in.
        waitFor(() -> list.getChildCount() == 1 && !text(list.getChildAt(0).findViewById(R.id.tv_item_mfc_land_address)).isEmpty());
        assertTrue(text(list.getChildAt(0).findViewById(R.id.tv_item_mfc_land_address)).contains("岑河镇"));
        ((EditText) list.getChildAt(0).findViewById(R.id.et_item_mfc_name)).setText("南边新田");
        Thread.sleep(1000);                                    // save ignores a tap within 1 s of the last one
        click(confirm, R.id.tv_measure_field_confirm);
        waitFor(confirm::isFinishing);
        assertTrue(a.isFinishing());                           // the drawing screen closes too

        // Reopened with the same extra as the launcher's button, the screen must now fetch the
        // saved field among those around, with its moved SE corner.
        MeasureFieldActivity again = openMeasure(new Intent(RuntimeEnvironment.getApplication(), MeasureFieldActivity.class).putExtra("enterField", 2306));
        waitFor(() -> showsVertex(again, s - 0.001, e));      // the saved outline is among the fields around
    }

    @Test
    public void refusesASelfCrossingOutline() throws Exception {
        signInWithGpsFix();
        MeasureFieldActivity a = openMeasure(new Intent(RuntimeEnvironment.getApplication(), MeasureFieldActivity.class));
        click(a, R.id.tv_base_measure_add);
        click(a, R.id.tv_base_measure_add);
        later(1500);
        LatLng c = map(a).getCameraPosition().target;
        double n = c.getLatitude() + 0.001, s = c.getLatitude() - 0.001, w = c.getLongitude() - 0.001, e = c.getLongitude() + 0.001;
        click(a, R.id.iv_base_measure_start_draw);
        tap(a, new LatLng(n, w));
        tap(a, new LatLng(n, e));
        tap(a, new LatLng(s, w));                       // NE -> SW crosses SE -> NW
        tap(a, new LatLng(s, e));
        // Returning to NW closes the outline even though its edges cross.
        tap(a, new LatLng(n, w));
        assertEquals("shown in the error colour", String.valueOf(MapBoxDrawLayerUtils.polygonErrorColor),
                String.valueOf(map(a).getStyle().getLayer(MapBoxDrawLayerUtils.POLYGON_LAYER_ID).getPropertyValue("fill-color")));
        click(a, R.id.tv_base_measure_next_step);
        // No activity was started, so the next step refused the crossing outline.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void findsPlacesKeepsFieldsOverAStyleSwitchAndAsksBeforeLeaving() throws Exception {
        signInWithGpsFix();
        // Overlap checking is switched on so that the outline drawn over a fetched field below is
        // refused.
        AppBaseInfoConfig.setIsVerifyOverlapEnclosure(true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        MeasureFieldActivity a = openMeasure(new Intent(RuntimeEnvironment.getApplication(), MeasureFieldActivity.class).putExtra("land_demo", true));
        // Gravity along z alone means the device lies flat; together with the magnetic reading
        // after it, a heading can be worked out and the compass animated.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, 0, 9.8f}).setTimestamp(1).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{-30, 0, -40}).setTimestamp(2).build());    // facing east
        assertNotNull("the compass turns", a.findViewById(R.id.iv_base_measure_device_direction_compass).getAnimation());

        LatLng farm = new LatLng(GPS_LAT, GPS_LNG), fix = PositionPointUtils.gps84_To_Gcj02(GPS_LAT, GPS_LNG).getLatLng();
        // The screen opens on the farm's raw GPS coordinates, not on the GCJ-02 fix, at zoom 13.
        assertAt(a, farm, 13);                                          // opens at the default farm
        // Zooming out once takes the map to 12, which the location button then keeps.
        click(a, R.id.tv_base_measure_minus);
        later(1500);
        click(a, R.id.view_base_measure_location);
        assertAt(a, fix, 12);                                           // my location keeps the zoom
        click(a, R.id.view_base_measure_farm_location);
        // The farm button recentres on the farm at zoom 16.
        assertAt(a, farm, 16);

        click(a, R.id.tv_base_measure_search);                          // keyword tips from the place service
        ((EditText) a.findViewById(R.id.et_base_measure_search_keyword)).setText("示范基地");
        RecyclerView tips = a.findViewById(R.id.rv_base_measure_search);
        // The keyword search is expected to give exactly one tip, which moves the camera when
        // tapped.
        waitFor(() -> tips.getChildCount() == 1);
        tips.getChildAt(0).performClick();
        assertAt(a, new LatLng(30.3105, 112.2405), 16);
        waitFor(() -> showsVertex(a, 30.311, 112.2412));                // the seed's fields around are fetched and drawn
        click(a, R.id.iv_base_measure_polygon_show_hide);               // and hidden

        click(a, R.id.iv_base_measure_start_draw);
        // This square overlaps the fetched field, so the next step starts nothing while overlap
        // checking is on.
        square(a, 30.3105, 112.2406, 0.0003);                           // over a field of the system: refused
        click(a, R.id.tv_base_measure_next_step);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(a, R.id.iv_base_measure_clear);
        // Clearing asks first, and the confirm button empties the drawing.
        dialogButton(R.id.tv_base_watch_confirm);
        square(a, 30.3135, 112.2460, 0.0004);
        later(600);
        assertEquals("已圈：1/1 块", text(a.findViewById(R.id.tv_base_measure_field_count)));   // demo mode: one field
        // After the outline closes, a dialog reports the one-field limit of demo mode.
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_base_com_dialog_content)).contains("最多可支持圈画1块地"));
        dialogButton(R.id.tv_base_watch_confirm);

        click(a, R.id.view_base_measure_map_style);                     // the style sheet: 2D map
        dialogButton(R.id.tv_bottom_select_gd_2d_map_style);
        assertEquals(AknMapView.MapStyleStandard, ((AknMapView) a.findViewById(R.id.mv_measure_field_map_view)).getMapStyleType());
        // After the switch to the 2D style the drawn field is still the one feature of the polygon
        // source, and the fields around are still drawn.
        assertEquals(1, ((GeoJsonSource) map(a).getStyle().getSourceAs(MapBoxDrawLayerUtils.POLYGON_SOURCE_ID)).getFeatures().size());
        assertTrue(showsVertex(a, 30.311, 112.2412));
        // The field layers were hidden before the switch and must still have visibility none after
        // it.
        for (String layer : new String[]{MapBoxDrawLayerUtils.POLYGON_FIELD_LAYER_ID, MapBoxDrawLayerUtils.POLYGON_FIELD_LINE_LAYER_ID})
            assertEquals(layer + " stays hidden", "none", map(a).getStyle().getLayer(layer).getVisibility().value);

        // The buttons follow the order of expected, so index i pairs a coordinate type with its
        // GCJ-02 result.
        int[] types = {R.id.ll_base_measure_search_point_type_gcj, R.id.ll_base_measure_search_point_type_gps, R.id.ll_base_measure_search_point_type_bd};
        LatLng[] expected = {new LatLng(30.3, 112.3), PositionPointUtils.gps84_To_Gcj02(30.3, 112.3).getLatLng(), PositionPointUtils.bd09_To_Gcj02(30.3, 112.3).getLatLng()};
        for (int i = 0; i < 3; i++) {                                   // longitude/latitude in GCJ-02, WGS-84, BD-09
            click(a, R.id.tv_base_measure_search);
            click(a, R.id.tv_base_measure_search_point);
            click(a, types[i]);
            ((EditText) a.findViewById(R.id.et_base_measure_search_point_jd)).setText("112.3");
            ((EditText) a.findViewById(R.id.et_base_measure_search_point_wd)).setText("30.3");
            click(a, R.id.tv_base_measure_search_point_confirm);
            assertAt(a, expected[i], 16);
        }

        click(a, R.id.iv_measure_back);                                 // a field not saved: asks first
        // Cancel keeps the screen open with its unsaved field.
        dialogButton(R.id.tv_base_watch_cancel);
        assertFalse(a.isFinishing());
        // Quit, once confirmed, drops the unsaved field and brings back the start-draw state.
        click(a, R.id.tv_base_measure_quit);
        dialogButton(R.id.tv_base_watch_confirm);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_base_measure_start_draw).getVisibility());
        click(a, R.id.iv_base_measure_start_draw);
        // Even a single unsaved point makes back ask first; confirming then closes the screen.
        click(a, R.id.iv_base_measure_got_point);
        click(a, R.id.iv_measure_back);
        dialogButton(R.id.tv_base_watch_confirm);
        assertTrue(a.isFinishing());
    }

    private static void square(MeasureFieldActivity a, double lat, double lng, double d) {
        // Offsets run NW, NE, SE, SW and NW again; the fifth tap on the first corner closes the
        // outline.
        for (double[] p : new double[][]{{d, -d}, {d, d}, {-d, d}, {-d, -d}, {d, -d}}) tap(a, new LatLng(lat + p[0], lng + p[1]));
    }

    private static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Waits after each click so the dialog's action and any camera move have run before the
        // next check.
        later(1500);
    }

    private static void assertAt(MeasureFieldActivity a, LatLng at, double zoom) {
        // Waits for camera animations to end; 1e-5 degrees is about 1 m, and zoom must match to
        // 0.01.
        later(2500);
        LatLng target = map(a).getCameraPosition().target;
        assertEquals(at.getLatitude(), target.getLatitude(), 1e-5);
        assertEquals(at.getLongitude(), target.getLongitude(), 1e-5);
        assertEquals(zoom, map(a).getCameraPosition().zoom, 0.01);
    }

    /** the selected or last point's coordinates as the bottom bar shows them (and copies them: "lng,lat") */
    private static void assertShows(MeasureFieldActivity a, LatLng at) {
        // Longitude comes first and latitude second, the order the copy button's tag keeps; 2e-5
        // degrees is about 2 m.
        String[] lngLat = ((String) a.findViewById(R.id.tv_bottom_info_point_copy).getTag()).split(",");
        assertEquals(at.getLongitude(), Double.parseDouble(lngLat[0]), 2e-5);
        assertEquals(at.getLatitude(), Double.parseDouble(lngLat[1]), 2e-5);
        // The bar shows the same two numbers joined by a slash.
        assertTrue(text(a.findViewById(R.id.tv_bottom_info_point)).contains(lngLat[0] + "/" + lngLat[1]));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static double number(MeasureFieldActivity a, int id) {
        // Everything but digits and dots is stripped, so units and labels fall away: "64.1亩" reads
        // as 64.1, and a minus sign would be lost too.
        return Double.parseDouble(text(a.findViewById(id)).replaceAll("[^0-9.]", ""));
    }

    /** whether a fetched field around the view (as the map holds them) has a vertex at lat/lng */
    static boolean showsVertex(MeasureFieldActivity a, double lat, double lng) {
        // Before the style has loaded there is no source, and the answer is false.
        GeoJsonSource source = map(a).getStyle() == null ? null : map(a).getStyle().getSourceAs(MapBoxDrawLayerUtils.POLYGON_FIELD_SOURCE_ID);
        if (source != null) for (Feature f : source.getFeatures())
            for (Point p : ((Polygon) f.geometry()).coordinates().get(0))
                if (Math.abs(p.latitude() - lat) < 2e-5 && Math.abs(p.longitude() - lng) < 2e-5) return true;
        return false;
    }
}
