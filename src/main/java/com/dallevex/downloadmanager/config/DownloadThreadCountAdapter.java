package com.dallevex.downloadmanager.config;

/**
 * Decides the download threads of a task; DownloadConfiguration names the class to use.
 */
public interface DownloadThreadCountAdapter {
}
