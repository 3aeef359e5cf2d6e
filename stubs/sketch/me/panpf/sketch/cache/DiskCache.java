// Stand-in for Sketch (not served here): the disk cache's entry type (downloads live under the cache dir's "sketch" folder).
package me.panpf.sketch.cache;

import java.io.File;

public interface DiskCache {
    interface Entry {
        File getFile();
    }
}
