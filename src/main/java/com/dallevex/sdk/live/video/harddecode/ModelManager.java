/*
 * Exposes two native lookups through a lazily created singleton. One gives the video enhancement
 * model name for a size, frame rate, business id, device level and short video id. The other gives
 * the device platform string.
 */
package com.dallevex.sdk.live.video.harddecode;

public class ModelManager {

    private static ModelManager instance;

    public static ModelManager getInstance() {
        if (instance == null) {
            instance = new ModelManager();
        }
        return instance;
    }

    /**
     * 获取视频增强模型名
     *
     * @return 模型名字
     */
    public String getModelName(int w, int h, int frame, String shortVideoId, int bizId, int deviceLevel) {
        // The native call takes shortVideoId last, after bizId and deviceLevel.
        return nativeGetModelName(w, h, frame, bizId, deviceLevel, shortVideoId);
    }

    /**
     * 获取机型信息, 设备机型
     */
    public String getPlatform() {
        return nativeGetPlatform();
    }

    //获取视频增强模型名
    private native static String nativeGetModelName(int w, int h, int frame, int nNetType, int nDeviceLevel, String shortVideoId);

    //获取机型信息, 设备机型
    private native static String nativeGetPlatform();

}
