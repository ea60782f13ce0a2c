/*
 * Abstract AsyncTask that takes URL strings, reports integer progress and returns nothing,
 * exposing executor-based start, lifecycle checks and its listener group.
 */
package com.velvator.android.comet.downloader;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public abstract class BaseDownloadTask extends AsyncTask<String, Integer, Void> {
    public abstract AsyncTask<String, Integer, Void> executeOn(Executor executor);

    public abstract boolean isFinished();

    public abstract boolean isPending();

    public abstract boolean isRunning();

    public abstract CompositeDownloadListener getListenerGroup();

}
