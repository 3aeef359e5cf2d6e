// Stand-in for Sketch (not served here): loads a bitmap from a uri off the main thread, scaled down to at most the screen size.
package me.panpf.sketch.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the uri on a shared worker thread and posts the outcome to the main thread; unlike Sketch,
 * commit returns nothing, so a request here cannot be cancelled and onCanceled is never called.
 */
public class LoadHelper {
    private final Context context;
    private final String uri;
    private final LoadListener listener;

    public LoadHelper(Context context, String uri, LoadListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    /** onStarted now; onCompleted or onError later, on the main thread. An empty uri fails at once. */
    public void commit() {
        listener.onStarted();
        if (uri == null || uri.isEmpty()) {
            listener.onError(ErrorCause.URI_INVALID);
            return;
        }
        DownloadHelper.EXECUTOR.execute(() -> {
            try {
                final Bitmap bitmap = decode();
                if (bitmap == null) {
                    DownloadHelper.MAIN.post(() -> listener.onError(ErrorCause.DECODE_FAIL));
                } else {
                    DownloadHelper.MAIN.post(() -> listener.onCompleted(new LoadResult(bitmap)));
                }
            } catch (Exception e) {
                final ErrorCause cause = isHttp() ? ErrorCause.DOWNLOAD_EXCEPTION : ErrorCause.URI_INVALID;
                DownloadHelper.MAIN.post(() -> listener.onError(cause));
            }
        });
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = open()) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private boolean isHttp() {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    private InputStream open() throws IOException {
        if (isHttp()) return new FileInputStream(DownloadHelper.fetch(context, uri));
        if (uri.startsWith("file://")) return new FileInputStream(Uri.parse(uri).getPath());
        if (uri.contains("://")) return context.getContentResolver().openInputStream(Uri.parse(uri));
        return new FileInputStream(uri);
    }
}
