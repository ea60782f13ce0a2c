package com.dallevex.api;

/**
 * Nobility visibility and nobility state are set through two separate calls.
 */
public interface INobel {

    /**
     * 贵族标是否可见
     *
     * @param visible true:可见 false:不可见
     */
    void setNobelVisible(boolean visible);

    /**
     * 设置当前贵族状态
     *
     * @param isSelfNoble 自己是否开通了贵族
     * @param imageType   图标类型
     * @param currentRank 贵族品级
     */
    void setNobelState(boolean isSelfNoble, int imageType, int currentRank);
}
