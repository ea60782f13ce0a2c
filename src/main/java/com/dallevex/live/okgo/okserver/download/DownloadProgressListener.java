/*
 * Base class for download listeners whose finished result is a File.
 */
package com.dallevex.live.okgo.okserver.download;

import com.dallevex.live.okgo.okserver.ProgressListener;

import java.io.File;

public abstract class DownloadProgressListener implements ProgressListener<File> {

    /**
     * Set once in the constructor, so each listener carries a fixed tag chosen by its creator.
     */
    public final Object tag;

    public DownloadProgressListener(Object tag) {
        this.tag = tag;
    }
}
