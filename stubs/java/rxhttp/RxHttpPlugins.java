// Stand-in for RxHttp's rxhttp.RxHttpPlugins (RxHttp 2.x is served by no registry here): the hook
// through which every response text passes before it is parsed.
package rxhttp;

public final class RxHttpPlugins {

    private RxHttpPlugins() {
    }

    /**
     * The app installs no result decoder, so the text is handed back as the server sent it.
     */
    public static String onResultDecoder(String result) {
        return result;
    }
}
