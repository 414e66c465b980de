// Stand-in for the zip helper library's progress callback (com.leo618.zip.IZipCallback), which no
// package registry here serves.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
