// Stand-in for Sketch (not served here): why a request was cancelled (this stand-in does not cancel).
package me.panpf.sketch.request;

public enum CancelCause {
    BE_CANCELLED
}
