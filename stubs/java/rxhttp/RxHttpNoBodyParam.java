// Stand-in for the RxHttp processor's generated rxhttp.RxHttpNoBodyParam: a GET whose params go in
// the query, and downloads to a file with progress.
package rxhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.parse.AbstractParser;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {

    RxHttpNoBodyParam(String url) {
        super(url, Method.GET);
    }

    @Override
    protected RequestBody buildBody() {
        return null;
    }

    /**
     * Writes the body to destPath (its folder is made if missing) and emits destPath when done.
     * Progress goes to the consumer on the given scheduler each time the percentage moves.
     */
    public Observable<String> asDownload(String destPath, Scheduler progressScheduler,
                                         Consumer<Progress> progressConsumer) {
        return asParser(new AbstractParser<String>(String.class) {
            @Override
            public String onParse(okhttp3.Response response) throws IOException {
                ResponseBody body = successBody(response);
                File dest = new File(destPath);
                File dir = dest.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        Progress progress = new Progress(current, total);
                        if (progress.getProgress() != lastPercent) {
                            lastPercent = progress.getProgress();
                            RxHttpFormParam.report(progressScheduler, progressConsumer, progress);
                        }
                    }
                }
                if (total < 0) {
                    RxHttpFormParam.report(progressScheduler, progressConsumer, new Progress(current, current));
                }
                return destPath;
            }
        });
    }
}
