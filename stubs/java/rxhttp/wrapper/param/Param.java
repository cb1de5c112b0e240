// Stand-in for RxHttp's rxhttp.wrapper.param.Param: the view of a request that the param-assembly
// hook (RxHttp.setOnParamAssembly) gets, to read its method and headers and add common values.
package rxhttp.wrapper.param;

public interface Param {

    Method getMethod();

    /** the last value set for this header, or null */
    String getHeader(String key);

    /** a query parameter for GET, a form field for a form, a field of the JSON body for JSON */
    Param add(String key, Object value);

    Param addHeader(String key, String value);
}
