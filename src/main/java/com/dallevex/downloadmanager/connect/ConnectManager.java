/*
 * Abstracts downloads' network access: open a body stream for a URL with headers, probe its size,
 * and release a stream opened here.
 */
package com.dallevex.downloadmanager.connect;

import java.io.InputStream;
import java.util.Map;

import app.result.Result2;

@SuppressWarnings({"RedundantThrows", "unused"})
public interface ConnectManager {

    InputStream getDownloadFileInputStream(String downloadUrl, Boolean partedFile, Map<String, String> httpHeader) throws Exception;

    Result2 getDownloadFileSize(String downloadUrl, Map<String, String> httpHeader);

    void cleanDownloadFileInputStream(InputStream inputStream);
}
