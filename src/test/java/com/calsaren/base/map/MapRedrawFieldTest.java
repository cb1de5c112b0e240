/*
 * Runs the redraw flow end to end against the stub backend. A rectangular field is created over
 * HTTP, and the measuring screen is opened with its four corners and id. One corner is dragged,
 * the confirm page renames the field and saves, and the backend's field list is then searched for
 * the new name and corner. Sign-in must come first, because it starts the stub server and sets the
 * farmer1 token that both the app and backend calls use.
 */
package com.calsaren.base.map;

import static com.calsaren.base.map.MapTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.base.map.ui.MeasureFieldConfirmActivity;
import com.calsaren.base.map.utils.MapBoxDrawLayerUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Job 2: a field page opens the map to redraw one field's outline, which saves through update-position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")   // a phone's screen: the outline is fitted in with 300 px padding a side
public class MapRedrawFieldTest {

    @Test
    public void loadsOneOutlineAndSavesItsNewShape() throws Exception {
        signInWithGpsFix();
        // The field lies 0.004° south of the fix, with n = 30.3260, s = 30.3240, w = 112.2550 and
        // e = 112.2570. That is about 222 m by 192 m, some 42,600 m², close to the 64.1 passed as
        // its area.
        double n = GPS_LAT - 0.004, s = n - 0.002, w = GPS_LNG, e = w + 0.002;
        // a field of the farmer's own, made on the backend for this test
        String id = JsonParser.parseString(backend("land-api/land/create-multi", "{\"openFlag\":true,\"data\":[{\"landName\":\"重画田\",\"landArea\":64.1,"
                + "\"pointsLatitude\":\"" + n + "," + n + "," + s + "," + s + "\",\"pointsLongitude\":\"" + w + "," + e + "," + e + "," + w + "\"}]}"))
                .getAsJsonObject().get("data").getAsString();
        // The corners go in the same order as sent to the backend: north-west, north-east,
        // south-east, south-west. Index 2 is the south-east corner, the one dragged and later
        // checked.
        ArrayList<PointBean> outline = new ArrayList<>();
        outline.add(new PointBean(1, n, w));
        outline.add(new PointBean(2, n, e));
        outline.add(new PointBean(3, s, e));
        outline.add(new PointBean(4, s, w));
        MeasureFieldActivity a = openMeasure(new Intent(RuntimeEnvironment.getApplication(), MeasureFieldActivity.class)
                .putExtra("enterField", 2307).putExtra("fieldPoints", outline).putExtra("land_area", 64.1)
                .putExtra("land_id", id).putExtra("land_name", "重画田").putExtra("param1", true));
        // Runs the main looper's clock on, so the preloaded outline is drawn and fitted before its
        // source is read.
        later(3000);
        GeoJsonSource drawn = map(a).getStyle().getSourceAs(MapBoxDrawLayerUtils.POLYGON_SOURCE_ID);
        assertEquals(1, drawn.getFeatures().size());                               // one field, its outline preloaded
        assertEquals("64.1亩", ((TextView) a.findViewById(R.id.tv_bottom_info_land_area)).getText().toString());
        drag(a, new LatLng(s, e), new LatLng(s - 0.0005, e));                     // south-east corner 55 m further south

        click(a, R.id.tv_base_measure_next_step);
        MeasureFieldConfirmActivity confirm = next(MeasureFieldConfirmActivity.class);
        RecyclerView list = confirm.findViewById(R.id.rv_measure_field_confirm);
        // Polls for up to 10 s until the single row is bound with the field's current name.
        waitFor(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.et_item_mfc_name)).getText().toString().equals("重画田"));
        ((TextView) list.getChildAt(0).findViewById(R.id.et_item_mfc_name)).setText("重画田二");
        TextView area = list.getChildAt(0).findViewById(R.id.et_item_mfc_land_mu);
        String typed = area.getText().toString();
        area.setText("");                                                           // the area cleared while the list is refreshed
        list.getAdapter().notifyItemChanged(0);
        idle();
        // The row's view is fetched again after the rebind, and the assert requires the cleared
        // area to stay empty rather than be refilled from the row's data.
        area = list.getChildAt(0).findViewById(R.id.et_item_mfc_land_mu);
        assertEquals("", area.getText().toString());
        area.setText(typed);
        Thread.sleep(1000);                                                         // save ignores a tap within 1 s of the last one
        // The 210 ms wait inside click is shorter than the save's 1 s guard, hence the sleep
        // above.
        click(confirm, R.id.tv_measure_field_confirm);
        // The measuring page must have finished as well, as the next assert checks.
        waitFor(confirm::isFinishing);
        assertTrue(a.isFinishing());

        // With no body this is a GET for every field within 0.01° of the rectangle.
        String around = backend("land-api/land/landpositionlist?minLatitude=" + (s - 0.01) + "&maxLatitude=" + (n + 0.01)
                + "&minLongitude=" + (w - 0.01) + "&maxLongitude=" + (e + 0.01), null);
        boolean saved = false;
        // saved becomes true if any returned field has the created id, the new name, and a third
        // point whose second coordinate is within 1e-5° of the moved corner's latitude, s − 0.0005
        // = 30.3235.
        for (JsonElement field : JsonParser.parseString(around).getAsJsonObject().getAsJsonArray("data"))
            saved |= field.getAsJsonObject().get("landId").getAsString().equals(id) && field.getAsJsonObject().get("landName").getAsString().equals("重画田二")
                    && Math.abs(field.getAsJsonObject().getAsJsonArray("points").get(2).getAsJsonArray().get(1).getAsDouble() - (s - 0.0005)) < 1e-5;   // the corner moved
        assertTrue("update-position saved the field " + id + ": " + around, saved);
    }
}
