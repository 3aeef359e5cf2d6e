// Stand-in for Sketch (not served here): downloads an http(s) image into the disk cache with OkHttp; also the shared worker thread pool.
package me.panpf.sketch.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.panpf.sketch.cache.DiskCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

public class DownloadHelper {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "sketch");
        t.setDaemon(true);
        return t;
    });
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String uri;
    private final DownloadListener listener;

    public DownloadHelper(Context context, String uri, DownloadListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    /** onStarted now; the file is fetched (or found in the cache) off the main thread. */
    public void commit() {
        listener.onStarted();
        EXECUTOR.execute(() -> {
            try {
                final File file = fetch(context, uri);
                MAIN.post(() -> listener.onCompleted(new DownloadResult(() -> file)));
            } catch (Exception e) {
                MAIN.post(() -> listener.onError(ErrorCause.DOWNLOAD_EXCEPTION));
            }
        });
    }

    /** The cached file for url, fetched first if not yet cached. */
    static File fetch(Context context, String url) throws IOException {
        File dir = new File(context.getCacheDir(), "sketch");
        dir.mkdirs();
        File file = new File(dir, ByteString.encodeUtf8(url).md5().hex());
        if (file.exists()) return file;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            File tmp = new File(dir, file.getName() + ".tmp");
            try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
                sink.writeAll(response.body().source());
            }
            if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
        }
        return file;
    }
}
