/*
 * Opens the measuring screen with a GPS fix and checks that the area-unit dialog shown on opening
 * ignores Back. It then draws a 0.002° square around the map centre, reads its area in 亩, picks
 * the third unit in the dialog, and checks that the shown area, the stored unit and the backend
 * record all switch to hectare.
 */
package com.calsaren.base.map;

import static com.calsaren.base.map.MapTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: with no area unit set, the measuring screen asks for one; the areas shown follow it. */
@RunWith(RobolectricTestRunner.class)
public class MapAreaUnitTest {

    @Test
    public void choosesTheUnitAndTheShownAreaFollows() throws Exception {
        signInWithGpsFix();
        MeasureFieldActivity a = openMeasure(new Intent(RuntimeEnvironment.getApplication(), MeasureFieldActivity.class));
        // Several dialogs can be up at once; the unit dialog is told apart by its RecyclerView.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.rv_dialog_area_unit) != null).findFirst().get();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        idle();
        assertTrue("not cancelable before a unit is set", dialog.isShowing());

        click(a, R.id.tv_base_measure_add);
        click(a, R.id.tv_base_measure_add);
        // Two zoom-in taps and a wait let the camera settle before its target is read, so the
        // square is drawn around the final centre.
        later(1500);
        LatLng c = map(a).getCameraPosition().target;
        double n = c.getLatitude() + 0.001, s = c.getLatitude() - 0.001, w = c.getLongitude() - 0.001, e = c.getLongitude() + 0.001;
        click(a, R.id.iv_base_measure_start_draw);
        // Tapping the first corner again as a fifth point closes the outline.
        for (LatLng p : new LatLng[]{new LatLng(n, w), new LatLng(n, e), new LatLng(s, e), new LatLng(s, w), new LatLng(n, w)}) tap(a, p);
        TextView area = a.findViewById(R.id.tv_bottom_info_land_area);
        assertTrue(area.getText().toString(), area.getText().toString().endsWith("亩"));
        double mu = Double.parseDouble(area.getText().toString().replace("亩", ""));

        RecyclerView units = dialog.findViewById(R.id.rv_dialog_area_unit);
        units.getChildAt(2).performClick();                                      // 公顷
        dialog.findViewById(R.id.tv_dialog_area_unit_confirm).performClick();
        waitFor(() -> area.getText().toString().endsWith("公顷"));
        // One hectare is 15 mu, so e.g. 64.1 亩 should show about 4.273 公顷; the tolerance allows
        // for both shown values being rounded.
        assertEquals(mu / 15, Double.parseDouble(area.getText().toString().replace("公顷", "")), 0.002);
        assertEquals("公顷", AppBaseMapConfig.getFieldAreaUnit());
        // The backend helper is asked for the setareaunit request with areaUnit=hectare, and its
        // answer must contain hectare.
        assertTrue(backend("user-api/user/setting/setareaunit?areaUnit=hectare", null).contains("hectare"));
    }
}
