package com.duowan.live.feedback;

/**
 * Default addresses of the feedback web pages (FeedbackProperties): the feedback form, the list of the user's own
 * feedback, and the online customer service.
 */
public interface WupConstants {

    String REASON = "https://help.example/h5/feedback/index.html";

    String CONTACT = "https://help.example/h5/feedback/list.html";

    String DESCRIPTION = "https://help.example/h5/service/index.html";
}
