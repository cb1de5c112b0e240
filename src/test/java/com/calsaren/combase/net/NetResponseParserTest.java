/*
 * Unit tests of ResponseParser.onParse against hand-built okhttp responses, with no server
 * involved. http() wraps a status code, a body and an optional urlTag header into a response.
 * parseList builds a parser whose data type is List<T>. Most tests also check the open-login flag
 * in AppBaseInfoConfig, so setUp clears it first; a flag left set by one test would otherwise
 * break another's assertFalse.
 */
package com.calsaren.combase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.combase.net.error.ErrorParams;
import com.calsaren.combase.net.error.ExceptionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;

/**
 * ResponseParser's branches: HTTP error, error in the body, expired token, bad JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class NetResponseParserTest {

    @Before
    public void setUp() {
        // Reset before each test so every assertFalse on the flag reflects only that test's parse.
        AppBaseInfoConfig.setIsOpenLoginPage(false);
    }

    /**
     * A null urlTag sends no header; the tag "login_log" is what exempts a request from the
     * expired-token handling tested below.
     */
    private static okhttp3.Response http(int code, String body, String urlTag) {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1/manager-api/x");
        if (urlTag != null) {
            request.header("urlTag", urlTag);
        }
        return new okhttp3.Response.Builder().request(request.build()).protocol(Protocol.HTTP_1_1)
                .code(code).message("m")
                .body(ResponseBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
    }

    /**
     * ParameterizedTypeImpl.get(List.class, type) builds the runtime Type List<T>; for
     * String.class the data array is converted into a List<String>.
     */
    private static <T> Response<List<T>> parseList(Class<T> type, okhttp3.Response http) throws Exception {
        return new ResponseParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)).onParse(http);
    }

    @Test
    public void successParsesTypedData_httpErrorGivesItsStatus() throws Exception {
        Response<List<String>> ok = parseList(String.class, http(200, "{\"result\":200,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}", null));
        assertEquals(200, ok.getResult());
        assertEquals("b", ok.getData().get(1));

        // A 502 body is not read as JSON: "bad gateway" comes back as result 502, msg "HTTP：502"
        // and null data, and it does not raise the login flag.
        Response<List<String>> down = parseList(String.class, http(502, "bad gateway", null));
        assertEquals(502, down.getResult());
        assertEquals("HTTP：502", down.getMsg());
        assertNull(down.getData());
        assertFalse(AppBaseInfoConfig.getIsOpenLoginPage());
    }

    @Test
    public void errorInBodyKeepsServerResultAndMessage() throws Exception {
        // A server-side error code such as 3001 is returned as a normal Response carrying that
        // result and message, not thrown.
        Response<String> r = new ResponseParser<String>(String.class)
                .onParse(http(200, "{\"result\":3001,\"msg\":\"问题不存在\"}", null));
        assertEquals(3001, r.getResult());
        assertEquals("问题不存在", r.getMsg());
        assertFalse(AppBaseInfoConfig.getIsOpenLoginPage());
    }

    @Test
    public void expiredTokenInBodyMarksLoginPage_unlessLoginRequest() throws Exception {
        // Tagged as the login request, a 4003 leaves the flag off.
        new ResponseParser<String>(String.class).onParse(http(200, "{\"result\":4003,\"msg\":\"expired\"}", "login_log"));
        assertFalse(AppBaseInfoConfig.getIsOpenLoginPage());

        // The flag is cleared on each pass, so 4003 and 401 must each set it on their own.
        for (int code : new int[]{4003, 401}) {
            AppBaseInfoConfig.setIsOpenLoginPage(false);
            Response<String> r = new ResponseParser<String>(String.class)
                    .onParse(http(200, "{\"result\":" + code + ",\"msg\":\"expired\"}", null));
            assertEquals(code, r.getResult());
            assertTrue(AppBaseInfoConfig.getIsOpenLoginPage());
        }
    }

    @Test
    public void badJson() throws Exception {
        // data of the wrong shape: the server's result and message come back as a ParseException
        try {
            // data is an object where List<String> is expected, so conversion throws;
            // ExceptionHelper still recovers result 200 and msg "ok" from the ParseException.
            parseList(String.class, http(200, "{\"result\":200,\"msg\":\"ok\",\"data\":{\"a\":1}}", null));
            fail();
        } catch (ParseException e) {
            ErrorInfo info = ExceptionHelper.handleException(e);
            assertEquals(200, (int) info.getErrorCode());
            assertEquals("ok", info.getErrorMsg());
        }
        // not JSON at all: a parse failure
        try {
            // An HTML body cannot be read as JSON; any exception type passes, and only its mapped
            // error code is checked.
            new ResponseParser<String>(String.class).onParse(http(200, "<html>busy</html>", null));
            fail();
        } catch (Exception e) {
            assertEquals(ErrorParams.Error_Parsing_Failed, (int) ExceptionHelper.handleException(e).getErrorCode());
        }
    }
}
