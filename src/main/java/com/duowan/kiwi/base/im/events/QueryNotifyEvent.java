/*
 * Mutable result of a notify-type query. It holds the logged-in and target user ids, whether the
 * query succeeded, and the int notify type, each with a getter and a setter.
 */
package com.duowan.kiwi.base.im.events;

public class QueryNotifyEvent {
    private long loginUid;
    private long targetUid;
    private boolean isSuccess;
    private int notifyType;

    /**
     * The success and type parameters fill isSuccess and notifyType.
     */
    public QueryNotifyEvent(long loginUid, long targetUid, boolean success, int type) {
        this.loginUid = loginUid;
        this.targetUid = targetUid;
        this.isSuccess = success;
        this.notifyType = type;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(long loginUid) {
        this.loginUid = loginUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
