package com.dallevex.downloadmanager.connect;

import java.io.InputStream;
import java.util.Map;

import result.FileSizeResult;

@SuppressWarnings({"RedundantThrows", "unused"})
public interface ConnectManager {

    // A stream obtained here is released through cleanDownloadFileInputStream. In
    // HttpURLConnectionManager, that call also disconnects the stream's connection.
    InputStream getDownloadFileInputStream(String downloadUrl, Boolean partedFile, Map<String, String> httpHeader) throws Exception;

    FileSizeResult getDownloadFileSize(String downloadUrl, Map<String, String> httpHeader);

    void cleanDownloadFileInputStream(InputStream inputStream);
}
