package com.dallevex.downloadmanager.config;

/**
 * Where the download library's log lines go; DownloadConfiguration names the class to use.
 */
public interface ILogger {
    void d(String tag, String log);

    void e(String tag, String errorLog);

    void i(String tag, String infoLog);
}
