/*
 * Escapes special characters in feedback content, then hands the content to the feedback API
 * service.
 */
package app.feedback;

import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.service.ServiceManager;
import app.norbeza.LiveConfig;
import common.util.EmojiEscaper;

public class FeedbackSender {

    public static void submitFeedback(String type, String content) {

        content = EmojiEscaper.escapeSpecialChars(content);

        IFeedbackApiService feedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);
        // With no service registered, the feedback is silently dropped; otherwise the last live
        // end time and the current millis are sent along with it.
        if (feedbackApiService != null) {
            feedbackApiService.sendFeedback(type, content, LiveConfig.lastLiveEndTime.get(), System.currentTimeMillis());
        }


    }

}
