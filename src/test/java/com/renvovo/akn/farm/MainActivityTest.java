package com.renvovo.akn.farm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.calsaren.base.map.ui.MeasureFieldActivity;
import com.calsaren.combase.ui.location.SelectLocationMapActivity;
import com.calsaren.library.photodiagnosis.activity.CommonLoadFragmentActivity;
import com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisActivity;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEachRootScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        Class<? extends AppCompatActivity> launcher =
                Class.forName(found.get(0).activityInfo.name).asSubclass(AppCompatActivity.class);
        AppCompatActivity main = Robolectric.buildActivity(launcher, launch).setup().get();

        int[] buttons = {R.id.btn_main_photo_diagnosis, R.id.btn_main_take_photo, R.id.btn_main_measure_field,
                R.id.btn_main_pests, R.id.btn_main_select_location};
        Class<?>[] opened = {PhotoDiagnosisActivity.class, CommonBaseCameraActivity.class, MeasureFieldActivity.class,
                CommonLoadFragmentActivity.class, SelectLocationMapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
        }
    }
}
