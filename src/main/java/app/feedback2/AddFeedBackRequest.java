package app.feedback2;

import com.dallevex.mtp.feedback.protocol.rsp.AddFeedBackRsp;

import java.util.Map;

/** Adds a user's feedback (type, details and the other fields in params) on the feedback server. */
public abstract class AddFeedBackRequest extends FeedbackRequest<AddFeedBackRsp> {

    public AddFeedBackRequest(String key, Map<String, String> feedbackParams) {
        super(key);
        if (feedbackParams != null) {
            params.putAll(feedbackParams);
        }
    }

    @Override
    public String getCgi() {
        return "/addFeedBack";
    }

    @Override
    public Class<AddFeedBackRsp> getResponseType() {
        return AddFeedBackRsp.class;
    }
}
