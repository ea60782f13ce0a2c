package com.dallevex.live.forcemsgnotice;

/**
 * Callbacks for one notice: shown, rejected, timed out, setting icon tapped, or asked to confirm
 * acceptance.
 */
public interface IForceMsgNoticeCallback {

    void onShown();

    void onReject();

    void onTimeout();

    void onSettingClick();

    /**
     * @param callback 回调能力，如果为null则表示同意该notice，不为null则由callback决定是否接收该notice，true表示允许接收，否则不允许
     * @return boolean
     */
    boolean confirmAccept(IResultCallback callback);

}
