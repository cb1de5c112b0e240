/*
 * Walks the relogin flow through real screens against a BackendServer on fixed port 18080. An
 * empty token makes the area-unit request come back 403, which sets the open-login flag and shows
 * the prompt dialog. The test then confirms the dialog, signs in on LoginActivity, and repeats the
 * same request from a fresh MainActivity. Each step relies on global state the previous one left
 * in AppBaseInfoConfig: the token and the open-login flag. So the assertions must keep this order.
 */
package com.calsaren.combase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LifecycleOwner;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.net.bean.Response;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;
import com.renvovo.akn.farm.ui.common.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import rxhttp.RxHttp;
import stubserver.BackendServer;

/**
 * Against the backend replacement server: with no token the first request (set the area unit) gets HTTP 403: the "温馨提示" dialog shows, its confirm opens
 * LoginActivity, signing in stores the token and opens MainActivity, and the same request then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class NetReloginTest {

    /**
     * The same form post is used both times, so the 403 and the later 200 differ only in the token
     * stored between them.
     */
    private Response<?> request(LifecycleOwner owner) throws InterruptedException {
        return NetWait.request(RxHttp.postForm(UrlBaseConstant.BASE_LAND_AREA_SETTING_URL)
                .add("areaUnit", "mu").asResponse(String.class), owner);
    }

    @Test
    public void noTokenOpensLoginThenTheRequestLoads() throws Exception {
        BackendServer.start(18080);
        AppBaseInfoConfig.setUserToken("");
        // Cleared first so the assertion after the 403 proves that this request set the flag.
        AppBaseInfoConfig.setIsOpenLoginPage(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The 403 must reach onSubscribe as a Response with result 403; if it went to onError,
        // NetWait would throw an AssertionError.
        assertEquals(403, request(main).getResult());
        assertTrue(AppBaseInfoConfig.getIsOpenLoginPage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(com.calsaren.combase.R.id.tv_base_com_dialog_title)).getText().toString());
        // The prompt's single confirm button, which opens the login screen and finishes main.
        dialog.findViewById(com.calsaren.combase.R.id.ll_base_watch_only_button).performClick();

        // The login screen is started through the application context, so it is read from the
        // application's shadow rather than from main's.
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        // An empty account is refused with a toast and starts nothing.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_login_account)).setText("farmer1");
        login.findViewById(R.id.btn_login).performClick();
        // The account text entered becomes the stored token, and the open-login flag is cleared.
        assertEquals("farmer1", AppBaseInfoConfig.getUserToken());
        assertFalse(AppBaseInfoConfig.getIsOpenLoginPage());
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Response<?> loaded = request(again);
        assertEquals(200, loaded.getResult());
        assertTrue(String.valueOf(loaded.getData()).contains("mu"));
    }
}
