package com.duowan.live.feedback;

/**
 * The feedback form as a view type (FeedBackView).
 */
public interface IFeedBackView {
}
