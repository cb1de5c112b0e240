// Stand-in for RxHttp 2.x (RxJava 2 flavour): the class its annotation processor generates,
// rxhttp.RxHttp, with the runtime under it. Neither is served by a registry here. Only what the app
// calls: init with an OkHttpClient, the param-assembly hook, get / postForm / postJson, and on a
// request add / addAll / addHeader / setAssemblyEnabled / asString / asResponse / asResponseList.
// Requests run on OkHttp on Schedulers.io(), from when the Observable is subscribed; disposing it
// cancels the call. Relative urls are resolved against BaseUrl.baseUrl (what the generated class does
// with the app's default domain); absolute ones are used as they are.
package rxhttp;

import android.util.Log;

import com.calsaren.combase.net.BaseUrl;
import com.calsaren.combase.net.ResponseParser;
import com.calsaren.combase.net.bean.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.AbstractParser;

public abstract class RxHttp<R extends RxHttp<R>> implements Param {

    private static volatile OkHttpClient sClient;
    private static boolean sDebug;
    private static volatile Function<Param, Param> sAssembly;

    /**
     * The first client given is kept.
     */
    public static void init(OkHttpClient client, boolean debug) {
        if (sClient == null) {
            sClient = client;
            sDebug = debug;
        }
    }

    public static boolean isInit() {
        return sClient != null;
    }

    /**
     * The hook runs on every request when it is sent, after the caller's own params and headers,
     * unless the request turned it off with setAssemblyEnabled(false).
     */
    public static void setOnParamAssembly(Function<Param, Param> assembly) {
        sAssembly = assembly;
    }

    /** a GET with query parameters */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    /** a POST of a form: url-encoded, or multipart once a file is added */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /** a POST of a JSON object made of the added params */
    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url);
    }

    protected final String url;
    private final Method method;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private boolean assemblyEnabled = true;

    protected RxHttp(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public String getHeader(String key) {
        return headers.get(key);
    }

    /** a later value for the same key replaces the earlier one */
    @Override
    public R add(String key, Object value) {
        params.put(key, value);
        return self();
    }

    public R addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return self();
    }

    @Override
    public R addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
        return self();
    }

    public R setAssemblyEnabled(boolean enabled) {
        assemblyEnabled = enabled;
        return self();
    }

    /** the body text; an HTTP status other than 2xx fails with ParseException(status, body) */
    public Observable<String> asString() {
        return asParser(new AbstractParser<String>(String.class) {
            @Override
            public String onParse(okhttp3.Response response) throws IOException {
                return successBody(response).string();
            }
        });
    }

    /** the envelope with its data parsed into T, through the app's ResponseParser */
    public <T> Observable<Response<T>> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    /** the envelope with its data parsed into a List of T, through the app's ResponseParser */
    public <T> Observable<Response<List<T>>> asResponseList(Class<T> type) {
        Type listType = ParameterizedTypeImpl.get(List.class, type);
        return asParser(new ResponseParser<List<T>>(listType));
    }

    protected <T> Observable<T> asParser(AbstractParser<T> parser) {
        return Observable.<T>create(emitter -> {
            Call call = client().newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            try (okhttp3.Response response = call.execute()) {
                if (sDebug) {
                    Log.d("RxHttp", method + " " + response.request().url() + " -> " + response.code());
                }
                T result = parser.onParse(response);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    static ResponseBody successBody(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            String text = body == null ? "" : body.string();
            throw new ParseException(String.valueOf(response.code()), text, response);
        }
        return body;
    }

    protected static OkHttpClient client() {
        if (sClient == null) {
            init(new OkHttpClient(), false);
        }
        return sClient;
    }

    /**
     * Runs the assembly hook (once per request), then builds the OkHttp request.
     */
    protected Request buildRequest() throws Exception {
        synchronized (this) {
            Function<Param, Param> assembly = sAssembly;
            if (assemblyEnabled && assembly != null) {
                assemblyEnabled = false;
                assembly.apply(this);
            }
        }
        HttpUrl httpUrl = HttpUrl.get(resolve(url));
        if (method.isGet()) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(),
                        entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            httpUrl = builder.build();
        }
        return new Request.Builder()
                .url(httpUrl)
                .headers(headers.build())
                .method(method.name(), method.isGet() ? null : buildBody())
                .build();
    }

    /** the request body of a POST */
    protected abstract RequestBody buildBody();

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = BaseUrl.baseUrl == null ? "" : BaseUrl.baseUrl;
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }
}
