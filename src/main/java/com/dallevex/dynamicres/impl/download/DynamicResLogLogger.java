/*
 * Adapts the download manager's ILogger to MTPApi.LOGGER and prefixes each tag with its level, so
 * tag Task logged through d becomes [download-debug]Task, written at info level.
 */
package com.dallevex.dynamicres.impl.download;

import com.dallevex.downloadmanager.config.ILogger;
import com.dallevex.mtp.api.MTPApi;

public class DynamicResLogLogger implements ILogger {
    @Override
    public void d(String tag, String log) {
        MTPApi.LOGGER.info("[download-debug]" + tag,  log);
    }

    @Override
    public void e(String tag, String errorLog) {
        MTPApi.LOGGER.error("[download-error]" + tag,  errorLog);
    }

    @Override
    public void i(String tag, String infoLog) {
         MTPApi.LOGGER.info("[download-info]" + tag,  infoLog);
    }

    public void w(String tag, String warnLog) {
        MTPApi.LOGGER.warn("[download-warn]" + tag, warnLog);
    }
}
