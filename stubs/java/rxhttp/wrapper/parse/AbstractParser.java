// Stand-in for RxHttp's rxhttp.wrapper.parse.AbstractParser: turns an OkHttp response into T.
// Subclasses write onParse and use convert() to read the body as JSON of a given type.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;

public abstract class AbstractParser<T> {

    /**
     * A String field takes any JSON value: a string as it is, an object or array as its JSON text.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, (JsonDeserializer<String>) (json, typeOfT, context) ->
                    json.isJsonNull() ? null : json instanceof JsonPrimitive ? json.getAsString() : json.toString())
            .create();

    /** the type the subclass parses the data into */
    protected Type mType;

    /**
     * For anonymous subclasses such as new XParser<Bean>(){}: the type comes from the type argument.
     */
    public AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(okhttp3.Response response) throws IOException;

    /**
     * Reads the whole body (through RxHttpPlugins.onResultDecoder) as JSON of the given type.
     */
    @SuppressWarnings("unchecked")
    public <R> R convert(okhttp3.Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response has no body: " + response);
        }
        String result = RxHttpPlugins.onResultDecoder(body.string());
        return (R) GSON.fromJson(result, type);
    }
}
