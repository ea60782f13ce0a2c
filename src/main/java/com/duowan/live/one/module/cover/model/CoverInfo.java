/*
 * Holds one cover's review record as filled from the query reply: review state, the image URLs
 * under review and published, the rejection reason, and the submit timestamp.
 */
package com.duowan.live.one.module.cover.model;

public class CoverInfo {
    /**
     * Stays null when the reply has no reason key.
     */
    private String reason; //状态为审核失败时,失败原因
    /**
     * Compared against REVIEWDING, REVIEWED and REJEST. It defaults to 0, which equals REVIEWED,
     * when the reply omits it.
     */
    private int status; //审核状态
    private String reviewUrl; //审核图片地址
    private String releaseUrl; //发布图片地址
    private long reviewTime; //提交审核时间戳

    /**
     * 审核中
     */
    public static final int REVIEWDING = 1;
    /**
     * 审核完成
     */
    public static final int REVIEWED = 0;
    /**
     * 审核失败
     */
    public static final int REJEST = 2;


    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }


}
