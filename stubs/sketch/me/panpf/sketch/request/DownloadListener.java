// Stand-in for Sketch (not served here): download callbacks, all on the main thread.
package me.panpf.sketch.request;

public interface DownloadListener {
    void onStarted();

    void onCompleted(DownloadResult result);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
