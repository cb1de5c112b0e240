package com.calsaren.combase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.BusUtils;
import com.calsaren.combase.event.CommonBaseEventBean;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;
import com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The event bus as the app starts it (AppBusRegister from BaseApplication): the camera opened from
 * MainActivity registers itself, and the "base_close_page" post a later screen sends closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetBusTest {

    @Test
    public void postReachesRegisteredBusMethod() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_take_photo).performClick();
        Intent toCamera = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonBaseCameraActivity.class.getName(), toCamera.getComponent().getClassName());
        // created only: BaseActivity.onResume calls umeng, whose jar fails bytecode verification here
        Activity camera = Robolectric.buildActivity(CommonBaseCameraActivity.class, toCamera).create().get();
        assertFalse(camera.isFinishing());

        BusUtils.post("TagBaseCamera", new CommonBaseEventBean("base_close_page"));
        assertTrue(camera.isFinishing());
    }
}
