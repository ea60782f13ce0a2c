/*
 * Adds four string getters that implementers must supply on top of the inherited, optional version
 * code.
 */
package com.dallevex.live.audiencesdk.common.report;

public interface ILiveSdkReportInfoProvider extends ILiveSdkFeedbackProvider {
    String getHiidoAppKey();
    String getVersionName();
    String getAppName();
    String getChannelName();
}
