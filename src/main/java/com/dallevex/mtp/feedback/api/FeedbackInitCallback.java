package com.dallevex.mtp.feedback.api;

/**
 * 初始化的回调接口
 */
public interface FeedbackInitCallback {

    String getInstanceKey();

    /**
     * 获取用户uid
     *
     * @return uid
     */
    long getUid();

    /**
     * 获取用户DeviceId
     *
     * @return gid
     */
    String getDeviceId();

    /**
     * 初始化反馈一些信息
     *
     * @return 初始化的反馈信息
     */
    FeedbackInitInfo getInitInfo();

    /**
     * 是否是国际版
     * @return true是国际版，false是国内版
     */
    boolean isInter();

    /**
     * Returns -1 when the implementer does not override it, so -1 means no version code was
     * supplied.
     */
    default int getAppVersionCode(){
        return -1;
    }
}
