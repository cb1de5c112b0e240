package com.calsaren.base.map;

import static com.calsaren.base.map.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.base.map.ui.MeasureFieldConfirmActivity;
import com.calsaren.base.map.utils.MapBoxDrawLayerUtils;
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

/** Jobs 1 and 3: measure a new field on the map, confirm it and save it; a self-crossing outline is refused. */
@RunWith(RobolectricTestRunner.class)
public class MapMeasureFieldTest {

    @Test
    public void drawsConfirmsAndSavesAField() throws Exception {
        signInWithGpsFix();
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
        tap(a, new LatLng(n, w));
        tap(a, new LatLng(n, e));
        tap(a, new LatLng(s, e));
        tap(a, new LatLng(s, w));
        tap(a, new LatLng(n, w));                       // the first point again closes the outline
        assertTrue(a.findViewById(R.id.tv_base_measure_next_step).isEnabled());
        // 222.4 m x 192.1 m: 828.9 m round, 42 723 m² = 64.1 mu
        assertEquals(828.9, number(a, R.id.tv_bottom_info_land_perimeter), 2);
        assertEquals(64.1, number(a, R.id.tv_bottom_info_land_area), 0.3);

        drag(a, new LatLng(s, e), new LatLng(s - 0.001, e));   // south-east corner 111 m further south
        double moved = number(a, R.id.tv_bottom_info_land_area);
        assertEquals(64.1 * 1.25, moved, 0.5);                 // a trapezoid: half the strip added
        click(a, R.id.tv_base_measure_revoke);
        assertEquals(64.1, number(a, R.id.tv_bottom_info_land_area), 0.3);
        click(a, R.id.tv_base_measure_recovery);
        assertEquals(moved, number(a, R.id.tv_bottom_info_land_area), 1e-9);

        click(a, R.id.tv_base_measure_next_step);
        MeasureFieldConfirmActivity confirm = next(MeasureFieldConfirmActivity.class);
        RecyclerView list = confirm.findViewById(R.id.rv_measure_field_confirm);
        waitFor(() -> list.getChildCount() == 1 && !text(list.getChildAt(0).findViewById(R.id.tv_item_mfc_land_address)).isEmpty());
        assertTrue(text(list.getChildAt(0).findViewById(R.id.tv_item_mfc_land_address)).contains("岑河镇"));
        ((EditText) list.getChildAt(0).findViewById(R.id.et_item_mfc_name)).setText("南边新田");
        Thread.sleep(1000);                                    // save ignores a tap within 1 s of the last one
        click(confirm, R.id.tv_measure_field_confirm);
        waitFor(confirm::isFinishing);
        assertTrue(a.isFinishing());                           // the drawing screen closes too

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
        tap(a, new LatLng(n, w));
        assertEquals("shown in the error colour", String.valueOf(MapBoxDrawLayerUtils.polygonErrorColor),
                String.valueOf(map(a).getStyle().getLayer(MapBoxDrawLayerUtils.POLYGON_LAYER_ID).getPropertyValue("fill-color")));
        click(a, R.id.tv_base_measure_next_step);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static double number(MeasureFieldActivity a, int id) {
        return Double.parseDouble(text(a.findViewById(id)).replaceAll("[^0-9.]", ""));
    }

    /** whether a fetched field around the view (as the map holds them) has a vertex at lat/lng */
    static boolean showsVertex(MeasureFieldActivity a, double lat, double lng) {
        GeoJsonSource source = map(a).getStyle() == null ? null : map(a).getStyle().getSourceAs(MapBoxDrawLayerUtils.POLYGON_FIELD_SOURCE_ID);
        if (source != null) for (Feature f : source.getFeatures())
            for (Point p : ((Polygon) f.geometry()).coordinates().get(0))
                if (Math.abs(p.latitude() - lat) < 2e-5 && Math.abs(p.longitude() - lng) < 2e-5) return true;
        return false;
    }
}
