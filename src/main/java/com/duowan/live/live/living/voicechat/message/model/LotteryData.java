/*
 * Adds lottery result fields (receiver nick, ranking, item types and count) on top of UserData.
 */
package com.duowan.live.live.living.voicechat.message.model;

// 抽奖　相关数据定义
public class LotteryData extends UserData {
    public String mGiftReceiverNick;

    //中奖的排名
    public int mWinningNum;

    //礼物ID
    public int mLotteryItemType;
    //礼物数量
    public int mLotteryItemCount;

    //中奖礼物
    public int mWinningItemType;
}
