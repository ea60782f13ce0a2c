/*
 * Wraps a start-vote request as a user id under tag 0 and the vote details under tag 1 for Jce
 * transfer. Both fields are nested structs, so writeTo skips either one when null, and readFrom
 * decodes each using a static template object built on first use. equals compares both nested
 * objects through JceUtil, and clone copies only the references.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 开始投票请求
 */
public final class StartVoteReq extends JceStruct implements Cloneable {

    public UserId tUserId = null;

    public VoteInfo tVoteInfo = null;

    public String className() {
        return "HUYA.StartVoteReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVoteReq";
    }

    /**
     * Passes both null initial values through the setters, so a new request has neither user nor
     * vote info.
     */
    public StartVoteReq() {
        setTUserId(this.tUserId);
        setTVoteInfo(this.tVoteInfo);
    }

    public StartVoteReq(UserId tUserId, VoteInfo tVoteInfo) {
        setTUserId(tUserId);
        setTVoteInfo(tVoteInfo);
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public VoteInfo getTVoteInfo() {
        return this.tVoteInfo;
    }

    public void setTVoteInfo(VoteInfo tVoteInfo) {
        this.tVoteInfo = tVoteInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StartVoteReq t = (StartVoteReq) o;
        return (JceUtil.equals(tUserId, t.tUserId))
                && (JceUtil.equals(tVoteInfo, t.tVoteInfo));
    }

    // No key fields are defined, so this only reports the problem and returns 0
    @Override
    public int hashCode() {

        try {
            throw new Exception("Need define key first!");

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {

            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each nested struct is written only when present; a request with both fields null writes
        // no fields at all.
        if (null != tUserId) {
            _os.write(tUserId, 0);
        }

        if (null != tVoteInfo) {
            _os.write(tVoteInfo, 1);
        }
    }

    /**
     * Static read template for tag 0, created on the first decode and shared by every
     * StartVoteReq.
     */
    static UserId cache_tUserId;

    static VoteInfo cache_tVoteInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));

        // Same lazy setup as the user template, for the vote info under tag 1.
        if (null == cache_tVoteInfo) {
            cache_tVoteInfo = new VoteInfo();
        }
        setTVoteInfo((VoteInfo) _is.read(cache_tVoteInfo, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(tUserId, "tUserId");

        _ds.display(tVoteInfo, "tVoteInfo");
    }
}
