/*
 * Wraps a single live id as a Jce struct under tag 0, which writeTo always writes and readFrom
 * reads back as optional.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A server broadcast that a live has started, with its live id.
 */
public class PridaTorNotice extends JceStruct implements Cloneable {
    public long lLiveId = 0;

    public PridaTorNotice() {
    }

    public String className() {
        return "HUYA.PridaTorNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PridaTorNotice";
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PridaTorNotice t = (PridaTorNotice) o;
        // Only lLiveId is compared, so two notices are equal when their ids match.
        return JceUtil.equals(lLiveId, t.lLiveId);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 plus JceUtil's hash of lLiveId; a field hash
        // of 5 yields 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lLiveId)});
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
        // A primitive cannot be null, so tag 0 is written even when the id is 0.
        os.write(lLiveId, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Passing lLiveId as the default keeps its prior value if tag 0 is missing from the
        // stream.
        lLiveId = is.read(lLiveId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lLiveId, "lLiveId");
    }
}
