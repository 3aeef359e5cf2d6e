// Stand-in for Sketch (not served here): a downloaded image, as its disk cache entry.
package me.panpf.sketch.request;

import me.panpf.sketch.cache.DiskCache;

public class DownloadResult {
    private final DiskCache.Entry diskCacheEntry;

    public DownloadResult(DiskCache.Entry diskCacheEntry) {
        this.diskCacheEntry = diskCacheEntry;
    }

    public DiskCache.Entry getDiskCacheEntry() {
        return diskCacheEntry;
    }
}
