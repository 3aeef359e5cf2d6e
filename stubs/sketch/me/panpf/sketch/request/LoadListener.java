// Stand-in for Sketch (not served here): load callbacks, all on the main thread.
package me.panpf.sketch.request;

public interface LoadListener {
    void onStarted();

    void onCompleted(LoadResult result);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
