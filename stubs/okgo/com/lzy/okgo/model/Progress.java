// Stand-in for OkGo (not served here): a download progress snapshot.
package com.lzy.okgo.model;

import java.io.File;

public class Progress {
    public String url;
    public String filePath;
    public String fileName;
    /** currentSize / totalSize, 0 while the total is unknown. */
    public float fraction;
    /** -1 when the server sent no length. */
    public long totalSize;
    public long currentSize;

    public Progress(String url, File file, long currentSize, long totalSize) {
        this.url = url;
        this.filePath = file.getPath();
        this.fileName = file.getName();
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }

    @Override
    public String toString() {
        return "Progress{" + fileName + " " + currentSize + "/" + totalSize + "}";
    }
}
