/*
 * Streams the body to destFileDir/destFileName in 8 KB chunks, calling downloadProgress after
 * each; unlike OkGo, which supplies a default folder and a name taken from the response, a null or
 * empty name gets no default here.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stands in for OkGo's file download callback (no served artifact): writes the response body to
 * destFileDir/destFileName, creating the folder, and reports the progress on the way. The result
 * is the written file.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response, Progress progress) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response body");
        }
        File dir = new File(mDestFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, mDestFileName);
        progress.folder = dir.getAbsolutePath();
        progress.fileName = mDestFileName;
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize / (float) progress.totalSize;
                }
                downloadProgress(progress);
            }
        }
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        return file;
    }
}
