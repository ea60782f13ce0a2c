/*
 * Logging contract taking an int level with a tag, plus release.
 */
package com.dallevex.live.sdk.logger;

public interface IMintTorriTixLogApi {

    void log(int level, String tag);

    void release();
}
