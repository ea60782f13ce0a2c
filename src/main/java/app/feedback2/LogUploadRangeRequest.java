/*
 * Queries the upload server, not the feedback app server, for the ranges of a feedback's log zip
 * it already stores, sending the feedback id with the common fields.
 */
package app.feedback2;

import com.dallevex.mtp.feedback.protocol.rsp.LogUploadRangeRsp;
import com.dallevex.mtp.feedback.utils.FeedbackUtils;

/** Asks the upload server which byte ranges of a feedback's log zip it already stores. */
public abstract class LogUploadRangeRequest extends FeedbackRequest<LogUploadRangeRsp> {

    public LogUploadRangeRequest(String appKey, String feedbackId) {
        super(appKey);
        params.put("fbId", feedbackId);
    }

    @Override
    public String getServerUrl() {
        return FeedbackUtils.getUploadUrl(key);
    }

    @Override
    public String getCgi() {
        return "/getUploadLogRange";
    }

    @Override
    public int getMethod() {
        // Overrides the method code 1 that FeedbackRequest uses for the other calls.
        return 0;
    }

    @Override
    public Class<LogUploadRangeRsp> getResponseType() {
        return LogUploadRangeRsp.class;
    }
}
