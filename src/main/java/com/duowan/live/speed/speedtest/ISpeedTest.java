package com.duowan.live.speed.speedtest;

/**
 * These codes are the first argument of SpeedStateCallback.onUploadSpeedTestStatus.
 */
public interface ISpeedTest {
    /**
     * 上传测速成功
     */
    public static final int STATE_FINISH = 0;
    /**
     * 上传测速失败
     */
    public static final int STATE_ABORT = 1;
    /**
     * 上传测速取消
     */
    public static final int STATE_CANCEL = 2;

    /**
     * 开始上传测速
     * @param ip
     * @param port
     */
    public void startUploadSpeedTest(String ip, int port);
    /**
     * 结束上传测速
     */
    public void stopUploadSpeedTest();

}
