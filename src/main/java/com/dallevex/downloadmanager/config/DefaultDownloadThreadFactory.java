package com.dallevex.downloadmanager.config;

import android.os.Process;

import com.dallevex.downloadmanager.util.PriorityThreadFactory;

/**
 * Thread factory used when the configuration names none: numbered background-priority download
 * threads.
 */
public class DefaultDownloadThreadFactory extends PriorityThreadFactory {

    public DefaultDownloadThreadFactory() {
        super(Process.THREAD_PRIORITY_BACKGROUND, "download");
    }
}
