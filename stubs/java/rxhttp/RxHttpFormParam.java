// Stand-in for the RxHttp processor's generated rxhttp.RxHttpFormParam: a POST form, url-encoded,
// or multipart once a File is among its values; upload progress counts the body bytes as OkHttp
// writes them.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.Method;

/**
 * Builds a POST body from the inherited params and any added files. With no files it is a
 * url-encoded form; otherwise it is a multipart form with the text fields first, then each file
 * part in the order added, typed from its name or else as application/octet-stream. Null values
 * become empty strings. Once upload() has set a consumer, the body is wrapped so that each written
 * chunk that changes the whole percentage is reported, on the scheduler if one was given, else on
 * the writing thread.
 */
public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    /** files in the order added; a key may carry several */
    private final List<Map.Entry<String, File>> files = new ArrayList<>();
    private Scheduler progressScheduler;
    private Consumer<Progress> progressConsumer;

    RxHttpFormParam(String url) {
        super(url, Method.POST);
    }

    /** a File value becomes a file part; anything else a form field */
    @Override
    public RxHttpFormParam add(String key, Object value) {
        if (value instanceof File) {
            return addFile(key, (File) value);
        }
        return super.add(key, value);
    }

    public RxHttpFormParam addFile(String key, File file) {
        files.add(new java.util.AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    public RxHttpFormParam addFile(String key, List<File> fileList) {
        for (File file : fileList) {
            addFile(key, file);
        }
        return this;
    }

    /**
     * Reports upload progress to the consumer, on the given scheduler, each time the percentage
     * moves. Returns this request; send it with one of the as... methods.
     */
    public RxHttpFormParam upload(Scheduler scheduler, Consumer<Progress> consumer) {
        progressScheduler = scheduler;
        progressConsumer = consumer;
        return this;
    }

    @Override
    protected RequestBody buildBody() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            for (Map.Entry<String, File> entry : files) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
            }
            body = multipart.build();
        }
        return progressConsumer == null ? body : new ProgressBody(body, progressScheduler, progressConsumer);
    }

    static void report(Scheduler scheduler, Consumer<Progress> consumer, Progress progress) {
        if (consumer == null) {
            return;
        }
        Runnable task = () -> {
            try {
                consumer.accept(progress);
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        };
        if (scheduler == null) {
            task.run();
        } else {
            scheduler.scheduleDirect(task);
        }
    }

    /** counts the bytes of the wrapped body as they are written */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Scheduler scheduler;
        private final Consumer<Progress> consumer;

        ProgressBody(RequestBody delegate, Scheduler scheduler, Consumer<Progress> consumer) {
            this.delegate = delegate;
            this.scheduler = scheduler;
            this.consumer = consumer;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            ForwardingSink counting = new ForwardingSink(sink) {
                long current;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    Progress progress = new Progress(current, total);
                    if (progress.getProgress() != lastPercent) {
                        lastPercent = progress.getProgress();
                        report(scheduler, consumer, progress);
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
