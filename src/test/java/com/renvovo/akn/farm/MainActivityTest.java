/*
 * Checks the launcher's entry points under Robolectric. The first test resolves the single
 * launcher activity from the manifest and confirms that each of five buttons starts its own
 * screen. It also checks that the pests screen shows its title. The second test grants location
 * permission and enables GPS, then round-trips the location picker: a cancelled pick leaves the
 * label empty, and each of two picks shows its address and coordinates.
 */
package com.renvovo.akn.farm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.combase.ui.location.SelectLocationMapActivity;
import com.calsaren.library.photodiagnosis.activity.CommonLoadFragmentActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.renvovo.akn.farm.ui.common.MainActivity;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubserver.BackendServer;

import static com.calsaren.combase.ui.location.CombaseSelectLocationTest.await;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachRootScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one activity may answer the launcher intent in this package.
        assertEquals(1, found.size());
        Class<? extends AppCompatActivity> launcher =
                Class.forName(found.get(0).activityInfo.name).asSubclass(AppCompatActivity.class);
        AppCompatActivity main = Robolectric.buildActivity(launcher, launch).setup().get();

        // The button and screen arrays are paired by index.
        int[] buttons = {R.id.btn_main_photo_diagnosis, R.id.btn_main_take_photo, R.id.btn_main_measure_field,
                R.id.btn_main_pests, R.id.btn_main_select_location};
        Class<?>[] opened = {PhotoDiagnosisActivity.class, CommonBaseCameraActivity.class, MeasureFieldActivity.class,
                CommonLoadFragmentActivity.class, SelectLocationMapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Taking the next started intent removes it, so each round reads only the intent its
            // own button started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }

        // the encyclopedia carries its title
        main.findViewById(R.id.btn_main_pests).performClick();
        Activity pests = Robolectric.buildActivity(CommonLoadFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("病虫害百科", ((TextView) pests.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Each place picked on the location picker is shown on the launcher; leaving without a pick shows nothing. */
    @Test
    public void launcherShowsEachPickedPlace() throws Exception {
        BackendServer.start(18080);
        // With both location permissions granted and GPS enabled, the picker can run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView shown = main.findViewById(R.id.tv_main_picked_location);

        main.findViewById(R.id.btn_main_select_location).performClick();
        ShadowActivity.IntentForResult left = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result with no data must leave the label empty.
        shadowOf(main).receiveResult(left.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", shown.getText().toString());

        // Each entry pairs the expected address with the coordinate line the launcher appends.
        // Index i also picks tip row i, so entry i must match the i-th of the two search tips.
        String[][] places = {
                {"湖北省荆州市沙市区观音垱镇农兴路12号", "纬度：30.2851 经度：112.3502"},
                {"湖北省荆州市江陵县熊河镇熊河村", "纬度：30.1187 经度：112.5013"}};
        for (int i = 0; i < places.length; i++) {
            main.findViewById(R.id.btn_main_select_location).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            SelectLocationMapActivity picker = Robolectric.buildActivity(SelectLocationMapActivity.class, pick.intent).setup().get();
            TextView search = picker.findViewById(com.calsaren.combase.R.id.et_base_select_location_input);
            RecyclerView tips = picker.findViewById(com.calsaren.combase.R.id.ll_base_search_recycler_view);
            search.setText("合作社");
            // Sends the search action as the keyboard would. The await below waits until both tips
            // have loaded.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> tips.getAdapter().getItemCount() == 2);
            // The list is measured and laid out by hand so it creates the row views to be tapped;
            // an AT_MOST height lets it size to its rows.
            tips.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            tips.layout(0, 0, 480, tips.getMeasuredHeight());
            tips.getChildAt(i).performClick();
            TextView address = picker.findViewById(com.calsaren.combase.R.id.tv_base_select_location_info_address);
            String expected = places[i][0];
            await(() -> address.getText().toString().contains(expected));
            picker.findViewById(com.calsaren.combase.R.id.tv_common_default).performClick();
            // Each screen is built separately, so the picker's result code and intent are handed
            // back to the launcher by hand.
            shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The label shows the address, a newline, then the coordinates. The second pick
            // replaces the first rather than adding to it.
            assertEquals(expected + "\n" + places[i][1], shown.getText().toString());
        }
    }
}
