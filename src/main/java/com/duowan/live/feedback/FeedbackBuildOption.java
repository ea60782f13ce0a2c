/*
 * Holds the layout, view ids, radio map and text color that set up a feedback screen. Each chained
 * setter stores one value and returns the same instance, and a matching getter reads it back.
 * Nothing is checked, so any option left unset reads as 0, or as null for the radio map.
 */
package com.duowan.live.feedback;

import android.util.SparseIntArray;

public class FeedbackBuildOption {
    private int mLayoutResId;
    private int mSubmitBtnResId;
    private int mEtQuestionDetailResId;
    private int mBackResId;
    /**
     * Kept by reference as passed in. The getter returns this same object, so later changes the
     * caller makes to the map are visible here.
     */
    private SparseIntArray mFeedBackRadioInfo;
    private int mEtContactResId;
    private int mRadioTextColor;

    public FeedbackBuildOption layoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
        return this;
    }

    public FeedbackBuildOption submitBtnResId(int submitBtnResId) {
        mSubmitBtnResId = submitBtnResId;
        return this;
    }

    /**
     * Stores into mEtQuestionDetailResId, which is read back through getFeedbackEditTextResId and
     * not through a getter named after this setter.
     */
    public FeedbackBuildOption feedbackTextResId(int feedbackTextResId) {
        mEtQuestionDetailResId = feedbackTextResId;
        return this;
    }

    public FeedbackBuildOption backResId(int backResId) {
        mBackResId = backResId;
        return this;
    }

    public FeedbackBuildOption feedBackRadioInfo(SparseIntArray feedBackRadioInfo) {
        mFeedBackRadioInfo = feedBackRadioInfo;
        return this;
    }

    public FeedbackBuildOption feedContactResId(int feedContactResId) {
        mEtContactResId = feedContactResId;
        return this;
    }

    public FeedbackBuildOption radioTextColor(int colorId) {
        mRadioTextColor = colorId;
        return this;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public int getSubmitBtnResId() {
        return mSubmitBtnResId;
    }

    public int getFeedbackEditTextResId() {
        return mEtQuestionDetailResId;
    }

    public int getBackResId() {
        return mBackResId;
    }

    public SparseIntArray getFeedBackRadioInfo() {
        return mFeedBackRadioInfo;
    }

    public int getEtContactResId() {
        return mEtContactResId;
    }

    public int getRadioTextColor() {
        return mRadioTextColor;
    }
}
