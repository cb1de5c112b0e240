// Stand-in for the RxHttp processor's generated rxhttp.RxHttpJsonParam: a POST whose params form
// one JSON object (values serialised with Gson, so lists and beans nest).
package rxhttp;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.param.Method;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    RxHttpJsonParam(String url) {
        super(url, Method.POST);
    }

    @Override
    protected RequestBody buildBody() {
        return RequestBody.create(GSON.toJson(params), JSON);
    }
}
