// Stand-in for Sketch (not served here): entry point for loading a bitmap or downloading an image to the disk cache.
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.request.DownloadHelper;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.LoadHelper;
import me.panpf.sketch.request.LoadListener;

public class Sketch {
    private final Context context;

    private Sketch(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Sketch with(Context context) {
        return new Sketch(context);
    }

    /** uri: an http(s) URL, a file path, file://, content:// or android.resource://. */
    public LoadHelper load(String uri, LoadListener listener) {
        return new LoadHelper(context, uri, listener);
    }

    /** uri: an http(s) URL. */
    public DownloadHelper download(String uri, DownloadListener listener) {
        return new DownloadHelper(context, uri, listener);
    }
}
