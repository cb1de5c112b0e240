package com.calsaren.base.map;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calsaren.base.map.ui.MeasureFieldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapProbeTest {
    @Test
    public void opens() throws Exception {
        MapTestSupport.signInWithGpsFix();
        MeasureFieldActivity a = MapTestSupport.openMeasure(new Intent(RuntimeEnvironment.getApplication(), MeasureFieldActivity.class).putExtra("enterField", 2306));
        com.blankj.utilcode.util.BusUtils.post("tag_measure_field_finish");
        System.out.println("AFTER BUS " + a.isFinishing());
        a.onFinishMeasureFieldEvent();
        System.out.println("AFTER CALL " + a.isFinishing());
    }
}
