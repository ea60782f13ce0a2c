/*
 * Declares an empty interface that holds no report constants.
 */
package com.duowan.live.feedback;

public interface FeedbackReportConst {
}
