package com.calsaren.combase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.combase.utils.app_statistics.RxHttpWrapperAppStatisticsUtils;
import com.renvovo.akn.farm.ui.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rxhttp.RxHttp;
import stubserver.BackendServer;

/**
 * Requests through the app's own code against the backend replacement server, signed in as
 * farmer1 (the token the assembly hook adds): the app online-time record is posted and, once
 * answered, cleared from storage; a list request comes back parsed into Response<List<T>>.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    @Test
    public void requestsAreSentAndParsed() throws Exception {
        BackendServer.start(18080);
        AppBaseInfoConfig.setUserToken("farmer1");
        AppBaseInfoConfig.setUid("farmer1");
        MainActivity owner = Robolectric.buildActivity(MainActivity.class).setup().get();

        RxHttpWrapperAppStatisticsUtils.getInstance().postAppPageStatistics(owner, "1000", "2000");
        assertEquals("1000", AppBaseInfoConfig.getAppStartTime());
        NetWait.waitFor(() -> AppBaseInfoConfig.getAppStartTime().isEmpty());

        Response<?> answer = NetWait.request(RxHttp.get("base-api/info/kindlist").asResponseList(Map.class), owner);
        assertEquals(200, answer.getResult());
        List<?> kinds = (List<?>) answer.getData();
        assertFalse(kinds.isEmpty());
        assertFalse(String.valueOf(((Map<?, ?>) kinds.get(0)).get("kindName")).isEmpty());

        // a raw-text request with no lifecycle owner runs unbound
        AtomicReference<String> raw = new AtomicReference<>();
        RxHttpWrapperBaseUtils.commonBaseRxHttpToJsonString(RxHttp.get("base-api/info/kindlist").asString(), null, new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
            }

            @Override
            public void onSubscribe(String response) {
                raw.set(response);
            }

            @Override
            public void onError(ErrorInfo error) {
                raw.set(error.toString());
            }
        });
        NetWait.waitFor(() -> raw.get() != null);
        assertTrue(raw.get().contains("kindName"));
    }
}
