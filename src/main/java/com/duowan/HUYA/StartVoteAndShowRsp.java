/*
 * Holds the reply to a vote-and-show start: a ShowPanel under tag 0 and a response code under tag
 * 1. writeTo drops the panel when null but always writes the code, and readFrom decodes both by
 * the same tags, using a lazily built static ShowPanel as the read template. equals compares both
 * fields; clone is shallow, so a copy shares the panel object.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StartVoteAndShowRsp extends JceStruct implements Cloneable {

    public ShowPanel tShowPanel = null;

    /**
     * Defaults to 0 and is also the value kept by readFrom when tag 1 is missing from the input.
     */
    public int iRspCode = 0;

    public String className() {
        return "HUYA.StartVoteAndShowRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVoteAndShowRsp";
    }

    public StartVoteAndShowRsp() {
        setTShowPanel(this.tShowPanel);
        setIRspCode(this.iRspCode);
    }

    public StartVoteAndShowRsp(ShowPanel tShowPanel, int iRspCode) {
        setTShowPanel(tShowPanel);
        setIRspCode(iRspCode);
    }

    public ShowPanel getTShowPanel() {
        return this.tShowPanel;
    }

    public void setTShowPanel(ShowPanel tShowPanel) {
        this.tShowPanel = tShowPanel;
    }

    public int getIRspCode() {
        return this.iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StartVoteAndShowRsp t = (StartVoteAndShowRsp) o;
        // Equal only when both the panel and the code match.
        return (JceUtil.equals(tShowPanel, t.tShowPanel))
                && (JceUtil.equals(iRspCode, t.iRspCode));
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
        // A missing panel leaves tag 0 out of the stream, so the reader sees it as absent.
        if (null != tShowPanel) {
            _os.write(tShowPanel, 0);
        }

        _os.write(iRspCode, 1);
    }

    /**
     * Shared by every instance; it is built once on the first readFrom call and reused after.
     */
    static ShowPanel cache_tShowPanel;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tShowPanel) {
            cache_tShowPanel = new ShowPanel();
        }
        setTShowPanel((ShowPanel) _is.read(cache_tShowPanel, 0, false));

        setIRspCode(_is.read(iRspCode, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(tShowPanel, "tShowPanel");

        _ds.display(iRspCode, "iRspCode");
    }
}
