/*
 * Declares seven string constants for the scan page URL, the microphone flag, the PC connection
 * result, the peripheral type, the orientation, the result data and the stream type. The interface
 * has no methods.
 */
package com.dallevex.live.pcplay.api;

public interface GameLiveKey {

    /**
     * 当前扫描页面URL
     */
    String KEY_SCAN_URL = "key_scan_url";

    /**
     * 打开麦克风标志位
     */
    String KEY_OPEN_AUDIO = "key_open_audio";

    /**
     * 是否连接pc成功
     */
    String IS_CONNECT_SUCCESS = "isConnectSuccess";

    /**
     * 外设类型
     */
    String KEY_DEVICE_TYPE = "key_device_type";

    /**
     * 方向
     */
    String KEY_ORIENTATION = "key_orientation";

    /**
     * 结果数据
     */
    String KEY_RESULT_DATA = "key_result_data";

    /**
     * 推流类型
     */
    String KEY_STREAM_TYPE = "key_stream_type";
}
