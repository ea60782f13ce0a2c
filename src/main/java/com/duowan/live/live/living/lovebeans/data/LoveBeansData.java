/*
 * Flattens three kinds of rank record into one row of rank, live flag, score, score change, id,
 * avatar and nickname: an hourly revenue item, a daily revenue item, or face-rank presenter info.
 * Each constructor copies fields from its source at construction time. After that, isMeRankChange
 * is the only field that can change, through its setter.
 */
package com.duowan.live.live.living.lovebeans.data;

import com.duowan.HUYA.FaceRankPresenterInfo;
import com.duowan.HUYA.RevenueDayRankItem;
import com.duowan.HUYA.RevenueHourRankItem;

public class LoveBeansData {
    private int mRank;
    private int isLiving;
    private long lScore;
    private long iScoreChange;
    private long uid;
    private String mAvatar;
    private String mNickName;
    private int isMeRankChange;

    /**
     * The hour and day constructors copy the same set of fields. Neither source item carries
     * isMeRankChange, so the caller passes it in.
     */
    public LoveBeansData(RevenueHourRankItem revenueHourRankItem, int isMeRankChange) {
        mRank = revenueHourRankItem.iRanking;
        isLiving = revenueHourRankItem.iIsLive;
        lScore = revenueHourRankItem.lScore;
        iScoreChange = revenueHourRankItem.iScoreChange;
        uid = revenueHourRankItem.lPid;
        mAvatar = revenueHourRankItem.sAvatarUrl;
        mNickName = revenueHourRankItem.sNick;
        this.isMeRankChange = isMeRankChange;
    }

    public LoveBeansData(RevenueDayRankItem revenueDayRankItem, int isMeRankChange) {
        mRank = revenueDayRankItem.iRanking;
        isLiving = revenueDayRankItem.iIsLive;
        lScore = revenueDayRankItem.lScore;
        iScoreChange = revenueDayRankItem.iScoreChange;
        uid = revenueDayRankItem.lPid;
        mAvatar = revenueDayRankItem.sAvatarUrl;
        mNickName = revenueDayRankItem.sNick;
        this.isMeRankChange = isMeRankChange;
    }
    /**
     * isMeRankChange is not assigned here, so it keeps the int default of 0 until
     * setIsMeRankChange is called.
     */
    public LoveBeansData(FaceRankPresenterInfo faceRankPresenterInfo) {
        mRank = faceRankPresenterInfo.iRank;
        // The live flag is derived rather than copied: it is 0 only when both channel ids are 0,
        // and 1 otherwise. For example, tid 0 with sid 5 gives 1. getTChannelInfo is dereferenced
        // twice, so a null channel info throws here.
        isLiving = faceRankPresenterInfo.getTChannelInfo().getLTid() == 0 && faceRankPresenterInfo.getTChannelInfo().getLSid() == 0 ? 0 : 1;
        lScore = faceRankPresenterInfo.iScore;
        // This source's iRankRange goes into the score-change slot, so getiScoreChange returns
        // that value for rows built from face-rank info.
        iScoreChange = faceRankPresenterInfo.iRankRange;
        uid = faceRankPresenterInfo.lUid;
        mAvatar = faceRankPresenterInfo.sAvatarUrl;
        mNickName = faceRankPresenterInfo.sNickName;
    }

    public int getRank() {
        return mRank;
    }

    public int getIsLiving() {
        return isLiving;
    }

    public long getlScore() {
        return lScore;
    }

    public long getiScoreChange() {
        return iScoreChange;
    }

    public long getUid() {
        return uid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getNickName() {
        return mNickName;
    }

    public int getIsMeRankChange() {
        return isMeRankChange;
    }

    public void setIsMeRankChange(int isMeRankChange) {
        this.isMeRankChange = isMeRankChange;
    }
}
