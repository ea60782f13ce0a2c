/*
 * Handles orders exactly as its parent does, but under a different name, which also appears in its
 * thread name and log lines.
 */
package com.dallevex.downloadmanager.service;

public class NewRemoteDownloadService extends NewDownloadService {
    @Override
    public String getServiceName() {
        return "NewRemoteDownloadService";
    }
}
