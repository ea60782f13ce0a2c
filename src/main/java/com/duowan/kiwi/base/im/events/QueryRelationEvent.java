/*
 * Mutable result of a relation query. It holds the logged-in and target user ids, whether the
 * query succeeded, and the int relation code, each with a getter and a setter.
 */
package com.duowan.kiwi.base.im.events;

public class QueryRelationEvent {
    private long loginUid;
    private long targetUid;
    private boolean isSuccess;
    private int relation;

    /**
     * The success parameter fills isSuccess.
     */
    public QueryRelationEvent(long loginUid, long targetUid, boolean success, int relation) {
        this.loginUid = loginUid;
        this.targetUid = targetUid;
        this.isSuccess = success;
        this.relation = relation;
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

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
