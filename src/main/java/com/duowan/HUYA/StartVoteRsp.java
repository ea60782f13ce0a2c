/*
 * Holds a start-vote reply: a response code under tag 0 and the resulting vote info under tag 1.
 * writeTo always emits the code but emits the vote info only when non-null, and readFrom reads
 * both back by the same tags. The VoteInfo decode template is a static field created on the first
 * read and shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 开始投票回包
 */
public final class StartVoteRsp extends JceStruct implements Cloneable {

    /**
     * Written every time, so a zero code still appears on the wire under tag 0.
     */
    public int iRspCode = 0;

    public VoteInfo tVoteInfo = null;

    public String className() {
        return "HUYA.StartVoteRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVoteRsp";
    }

    public StartVoteRsp() {
        setIRspCode(this.iRspCode);
        setTVoteInfo(this.tVoteInfo);
    }

    /**
     * Stores the arguments as given; a null vote info is allowed and simply left out when writing.
     */
    public StartVoteRsp(int iRspCode, VoteInfo tVoteInfo) {
        setIRspCode(iRspCode);
        setTVoteInfo(tVoteInfo);
    }

    public int getIRspCode() {
        return this.iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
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
        StartVoteRsp t = (StartVoteRsp) o;
        return (JceUtil.equals(iRspCode, t.iRspCode))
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

            // Shallow copy: the clone and this reply hold the same VoteInfo object.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRspCode, 0);

        if (null != tVoteInfo) {
            _os.write(tVoteInfo, 1);
        }
    }

    static VoteInfo cache_tVoteInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads the code first; if tag 0 is absent the current value, 0 for a new object, is kept.
        setIRspCode(_is.read(iRspCode, 0, false));

        if (null == cache_tVoteInfo) {
            cache_tVoteInfo = new VoteInfo();
        }
        setTVoteInfo((VoteInfo) _is.read(cache_tVoteInfo, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(iRspCode, "iRspCode");

        _ds.display(tVoteInfo, "tVoteInfo");
    }
}
