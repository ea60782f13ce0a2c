package com.yy.android.sharesdk.impl;

/**
 * 各自分享平台Token存储格式
 */
public interface TokenInfo {
    /**
     * Token转化成JSON String,方便本地存储
     * @return 转化JSON String
     */
    String toJson();

    /**
     * Token JSON String转化
     * @param infoString 保存本地JSON String
     * @return 转化是否成功
     */
    boolean loadFromJson(String infoString);
}
