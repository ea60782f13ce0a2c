package com.dallevex.downloadmanager.config;

/**
 * Adapter used when the configuration names none: keeps the configured thread count.
 */
public class DefaultDownloadThreadCountAdapter implements DownloadThreadCountAdapter {
}
