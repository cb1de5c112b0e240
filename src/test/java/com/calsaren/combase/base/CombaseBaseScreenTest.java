/*
 * Robolectric tests of BaseActivity, driven through a real module screen. One test checks that the
 * loading dialog needs one dismiss per show. The other checks that the statistics upload reaches a
 * local BackendServer and then clears the stored times. That test sets global state before
 * building the screen: BaseUrl.baseUrl and the user token in AppBaseInfoConfig, so requests go to
 * the server's port and carry a token.
 */
package com.calsaren.combase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.net.BaseUrl;
import com.calsaren.combase.utils.app_statistics.RxHttpWrapperAppStatisticsUtils;
import com.calsaren.library.photodiagnosis.activity.QuestionCommitCallBackActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.BackendServer;

/**
 * The screen bases as a module's screen runs them: the loading HUD counts its shows, and the usage
 * statistics reach the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CombaseBaseScreenTest {

    @Test
    public void loadingHudStaysUntilEveryShowIsDismissed() {
        BaseActivity screen = Robolectric.buildActivity(QuestionCommitCallBackActivity.class).setup().get();
        // With two shows pending, the count goes 2 → 1 → 0, so only the second dismiss below may
        // hide the HUD.
        screen.showDialog(false, "加载中");
        screen.showDialog(false, "加载中");
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());

        screen.dismissDialog();
        assertTrue(hud.isShowing());
        screen.dismissDialog();
        assertFalse(hud.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlineTimeIsUploadedAndThenForgotten() throws Exception {
        // Port 0 lets the server take any free port, which port() reads back to build the base
        // URL.
        BackendServer server = BackendServer.start(0);
        BaseUrl.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        AppBaseInfoConfig.setUserToken("farmer1");
        BaseActivity screen = Robolectric.buildActivity(QuestionCommitCallBackActivity.class).setup().get();

        // The start time is stored at once, as the next assertion checks; both times are cleared
        // only after the backend answers, hence the polling loop.
        RxHttpWrapperAppStatisticsUtils.getInstance().postAppPageStatistics(screen, "1000", "2000");
        assertEquals("1000", AppBaseInfoConfig.getAppStartTime());
        long end = System.currentTimeMillis() + 10_000;
        // Replies are delivered on Robolectric's paused main looper, so it is idled on each pass;
        // the 10-second deadline stops a lost reply from hanging the test, and the assertions
        // below then fail instead.
        while (!AppBaseInfoConfig.getAppStartTime().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("", AppBaseInfoConfig.getAppStartTime());
        assertEquals("", AppBaseInfoConfig.getAppEndTime());

        // The posted entries are read by reflection from the server's private logs field; entry 0
        // is the first log it received.
        Field logs = BackendServer.class.getDeclaredField("logs");
        logs.setAccessible(true);
        JsonObject log = ((List<JsonObject>) logs.get(server)).get(0);
        assertEquals("S_APP", log.get("actionCode").getAsString());
        assertEquals("statistics", log.get("actionType").getAsString());
        assertEquals("2000", log.get("endTime").getAsString());
        server.stop();
    }
}
