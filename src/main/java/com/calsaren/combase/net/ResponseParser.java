/*
 * RxHttp parser that turns an OkHttp response into a Response<T>, whose data type comes from the
 * parser's type argument. A non-200 HTTP status produces a synthetic Response that carries the
 * status as its result. A 200 body is read once into a string, read as a BaseResponse for its
 * result code, and then converted in full. Token-expiry codes (HTTP 403, or body results 4003, 401
 * and 403) trigger the shared no-token handling, unless the urlTag header contains "login" or the
 * login page is already open. Failures are rethrown as ParseException, using the body's code and
 * message when available and 11008 otherwise.
 */
package com.calsaren.combase.net;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.config.AppBuglyCustomExceptionConfig;
import com.calsaren.combase.net.bean.BaseResponse;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ExceptionHelper;
import com.calsaren.combase.utils.common.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

/**
 *  解析
 **/
public class ResponseParser<T> extends AbstractParser<Response<T>> {
    private boolean isShowLog = false;

    protected ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public Response<T> onParse(okhttp3.Response response) throws IOException {
        // Wraps the requested type so that convert() deserialises the whole envelope; for example,
        // mType User becomes Response<User>.
        final Type type = ParameterizedTypeImpl.get(Response.class, mType);
        // urlTag is a request header. When its value contains "login", the call returns before the
        // no-token handling runs.
        String urlTag = response.request().header("urlTag");

        String url = response.request().url().toString();
        String resData = "";

        try {
            int httpCode = response.code();

            Response<T> tData;
            // For a non-200 status the body is never read. For example, a 500 gives the message
            // "HTTP：500" and result 500, and the Response is returned rather than thrown.
            if (httpCode != 200) {
                tData = new Response<>();
                tData.setMsg("HTTP：" + httpCode);
                tData.setResult(httpCode);
                tData.setData(null);
                LogUtils.d("RxHttp===URL==>" + url + "==> HTTP ERROR ==>: " + tData.toString());
                // The message is cleared first, so handleNoTokenMethod receives 403 with a cleared
                // message.
                if (httpCode == 403) {   //token 过期
                    tData.setMsg("");
                    if (!ObjectUtils.isEmpty(urlTag) && urlTag.contains("login")) {
                        return tData;
                    }
                    boolean isOpenLoginPage = AppBaseInfoConfig.getIsOpenLoginPage();
                    LogUtils.d("RxHttp===>isOpenLoginPage " + isOpenLoginPage);
                    if (!isOpenLoginPage) {
                        onUploadCustomException(url, "HTTP_OUT", tData.toString());
                        ExceptionHelper.handleNoTokenMethod(tData.getResult(), tData.getMsg());
                    }
                }


            } else {
                // getResult reads a clone of the buffered body and leaves the bytes in the source,
                // so convert() can still read the same body afterwards.
                resData = getResult(response.body(), true);
                if (isShowLog)
                    LogUtils.d("result json is " + resData);
                // This envelope read decides which path follows. Any failure here or during
                // conversion falls through to the outer catch.
                BaseResponse baseResponse = JsonUtils.jsonToBean(resData, BaseResponse.class);
                if (baseResponse.getResult() == 200) {
                    tData = getConvertResponse(response, type);
                } else {
                    // Conversion can throw on an error body. This includes the ParseException from
                    // getConvertResponse when data is null. In that case a bare Response is built
                    // from the envelope so the error code still reaches the caller.
                    try {
                        tData = getConvertResponse(response, type);
                    } catch (Exception e) {
                        tData = new Response<>();
                        tData.setMsg(baseResponse.getMsg());
                        tData.setErrorMsg(baseResponse.getErrorMsg());
                        tData.setMsg(baseResponse.getMsg());
                        tData.setResult(baseResponse.getResult());
                        tData.setData(null);
                    }

                    LogUtils.d("request url===> " + url + "\nResponse code:" + baseResponse.getResult() + ", data===URL==>" + url + "==> HTTP ERROR ==>: " + tData.toString());
                    // This branch keeps the server's message, unlike the HTTP 403 branch above.
                    if (tData.getResult() == 4003 || tData.getResult() == 401 || tData.getResult() == 403) {          // token过期
                        if (!ObjectUtils.isEmpty(urlTag) && urlTag.contains("login")) {
                            return tData;
                        }
                        boolean isOpenLoginPage = AppBaseInfoConfig.getIsOpenLoginPage();
                        LogUtils.d("RxHttp===>isOpenLoginPage " + isOpenLoginPage);
                        if (!isOpenLoginPage) {
                            onUploadCustomException(url, "HTTP_INNER", tData.toString());
                            ExceptionHelper.handleNoTokenMethod(tData.getResult(), tData.getMsg());
                        }
                    }
                }

            }
            // Error responses without token codes are returned, not thrown, so callers must
            // inspect getResult.
            return tData;

        } catch (Exception e) {

            LogUtils.d("Exception is " + e.toString());

            // For JSON syntax or cast errors when the body was read, the envelope's own code and
            // message are used; for example, body result 500 gives ParseException code "500". All
            // other failures, including an empty body, report 11008 with the raw body text.
            if (e instanceof JsonSyntaxException || e instanceof ClassCastException) {
                if (ObjectUtils.isNotEmpty(resData)) {
                    BaseResponse baseResponse1 = JsonUtils.jsonToBean(resData, BaseResponse.class);
                    throw setParseException(String.valueOf(baseResponse1.getResult()), baseResponse1.getMsg(), response);
                } else {
                    throw setParseException("11008", "" + resData, response);
                }
            } else {
                throw setParseException("11008", "" + resData, response);
            }
        }
    }


    private ParseException setParseException(String errorCode, String errorMsg, okhttp3.Response response) {
        ParseException parseException = new ParseException(errorCode, errorMsg, response);
        return parseException;
    }

    /**
     * 当请求成功时进行自定义数据解析
     */
    private Response<T> getConvertResponse(okhttp3.Response response, Type type)
            throws IOException {
        Response<T> tData = convert(response, type);
        T data = tData.getData();
        if (data == null) {
            // For a String target, the message stands in for missing data. A String request with
            // null data therefore passes the check below whenever msg is non-null.
            if (mType == String.class) {
                data = (T) tData.getMsg();
            }
        }
        //验证数据正确性
        if (data == null && tData.getResult() != 200) {
            // For example, result 500 with null data throws ParseException("500", msg), while
            // result 200 with null data is accepted.
            throw new ParseException(String.valueOf(tData.getResult()), tData.getMsg(), response);
        }
        return tData;

    }

    /**
     * 统一返回结果解码处理
     *
     * @param responseBody 返回结果
     * @param decodeResult 是否对结果解码
     * @return String
     * @throws IOException
     */
    private static String getResult(ResponseBody responseBody, boolean decodeResult) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        String result;

        // A binary body yields a placeholder string instead of its bytes.
        if (isPlaintext(buffer)) {
            Charset UTF8 = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
            result = buffer.clone().readString(charset);
            if (decodeResult) {
                // Applies the result decoder registered globally with RxHttpPlugins. Only text
                // bodies pass through it.
                result = RxHttpPlugins.onResultDecoder(result);
            }
        } else {
            result = "(binary " + buffer.size() + "-byte body omitted)";
        }

        return result;
    }


    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Checks at most the first 64 bytes and 16 code points. Any ISO control character
            // other than whitespace marks the body as binary. A multi-byte character cut off at
            // the 64-byte limit raises EOFException, which is also treated as binary. An empty
            // body counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }


    /**
     * In this class it is called just before handleNoTokenMethod in both token-expiry paths.
     */
    public void onUploadCustomException(String url, String customType, String customExceptionMessage) {

        AppBuglyCustomExceptionConfig.onUploadCustomException(url, customType, customExceptionMessage);
    }
}
