package com.duowan.live.speed.speedtest;

/**
 * SpeedTestUtil calls these on the main looper. Speed is in KB/s, or 0 when not measured.
 */
public interface SpeedStateCallback {


    /**
     * 上传测速状态报告
     * @param success
     * @param speed
     */
    public void onUploadSpeedTestStatus(int success, int speed);

    /**
     *上传进度
     * @param time 测速用时
     * @param sentSize 已发送数据
     */
    public void onUploadProcess(long time, int sentSize);
}
