package com.yy.android.sharesdk.impl;

/**
 * 分享平台动作接口
 */
public interface OnActionResultListener {
    /**
     * 各自分享平台认证动作成功回调结果
     * @param tokenInfo 各自平台token对象
     * @param bindInfo  绑定成功用户资料对象
     * @param reponse   网络请求成功后返回的数据
     */
    void onSuccess(TokenInfo tokenInfo, BindInfo bindInfo, String reponse);

    /**
     * 动作进行过程中失败回调结果
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 动作结束，用户取消响应回调
     */
    void onCancel();
}
