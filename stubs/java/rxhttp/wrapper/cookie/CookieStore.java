// Stand-in for RxHttp's rxhttp.wrapper.cookie.CookieStore: a CookieJar that keeps cookies in memory
// and in a file, so they outlive the process.
package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {

    private final File file;
    /** key: name + domain + path, so a new cookie replaces the old one of the same name */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * @param file where the cookies are kept: one line per cookie, "url<TAB>Set-Cookie text"
     */
    public CookieStore(File file) {
        this.file = file;
        load();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        }
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        boolean removed = false;
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
                removed = true;
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (removed) {
            save();
        }
        return matching;
    }

    private void load() {
        if (file == null || !file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                HttpUrl url = tab < 0 ? null : HttpUrl.parse(line.substring(0, tab));
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie != null) {
                    cookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
                }
            }
        } catch (IOException ignored) {
            // an unreadable file starts an empty store
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new FileWriter(file)) {
            for (Cookie cookie : cookies.values()) {
                if (!cookie.persistent()) {
                    continue;
                }
                String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
                writer.write(url + "\t" + cookie + "\n");
            }
        } catch (IOException ignored) {
            // cookies stay in memory for this run
        }
    }
}
