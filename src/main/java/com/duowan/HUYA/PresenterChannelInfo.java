/*
 * Stores the pair lTid and lSid as JCE tags 0 and 1, with read-only getters. There are no setters
 * and no constructor with arguments, so values arrive through readFrom or the public fields.
 * equals and hashCode treat two instances as the same only when both ids match.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The channel (top and sub channel ids) that a presenter broadcasts in.
 */
public class PresenterChannelInfo extends JceStruct implements Cloneable {

    /**
     * Both ids are longs and are written every time, 0 included, so tags 0 and 1 are always
     * present.
     */
    public long lTid = 0;
    public long lSid = 0;

    public PresenterChannelInfo() {
    }

    public long getLTid() {
        return lTid;
    }

    public long getLSid() {
        return lSid;
    }

    public String className() {
        return "HUYA.PresenterChannelInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterChannelInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterChannelInfo t = (PresenterChannelInfo) o;
        return JceUtil.equals(lTid, t.lTid)
                && JceUtil.equals(lSid, t.lSid);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode runs over the two JceUtil hashes in a position-sensitive way, so
        // swapping lTid and lSid generally changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lTid), JceUtil.hashCode(lSid)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lTid, 0);
        os.write(lSid, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The reads are optional and keep the current value when a tag is absent.
        lTid = is.read(lTid, 0, false);
        lSid = is.read(lSid, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lTid, "lTid");
        ds.display(lSid, "lSid");
    }
}
