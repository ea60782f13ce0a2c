/*
 * Holds three integer lists for a video heat map: time points, viewer counts and danmu counts.
 * toString prints all three, each shown as null when unset.
 */
package com.duowan.live.one.module.video;

import java.util.ArrayList;

/**
 * 视频热力图数据结构
 */
public class VideoThermalMapData {
    // 时间点
    public ArrayList<Integer> timeline;
    // 观众数量
    public ArrayList<Integer> viewer;
    // 弹幕
    public ArrayList<Integer> danmu;

    @Override
    public String toString() {
        return "VideoThermalMapData{" +
                "timeline=" + timeline +
                ", viewer=" + viewer +
                ", danmu=" + danmu +
                '}';
    }
}
