package com.dallevex.videoedit.selector.entity;

/**
 * One picked media item: path is the Uri string it was picked as, realPath the file it resolves
 * to (the Uri string when it has no file), mimeType its type when known.
 */
public class LocalMedia {

    private final String path;
    private final String realPath;
    private final String mimeType;

    public LocalMedia(String path, String realPath, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
