// Stand-in for Sketch (not served here): why a request failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    /** A local uri that cannot be opened. */
    URI_INVALID,
    /** The HTTP fetch failed. */
    DOWNLOAD_EXCEPTION,
    /** The data is not an image. */
    DECODE_FAIL
}
