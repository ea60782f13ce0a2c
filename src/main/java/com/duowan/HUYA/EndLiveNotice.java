/*
 * Holds a notice that a live has ended, with the live id and a reason string, and converts it to
 * and from the Jce wire form. writeTo puts lLiveId under tag 0 and sReason under tag 1, readFrom
 * reads the same tags back, and equals, hashCode and display use both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A server notice that a live has ended, with its live id and the reason shown to the anchor.
 */
public class EndLiveNotice extends JceStruct implements Cloneable {
    public long lLiveId = 0;
    /**
     * Starts as empty text rather than null, so a new notice writes both tags.
     */
    public String sReason = "";

    public EndLiveNotice() {
    }

    public String className() {
        return "HUYA.EndLiveNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EndLiveNotice";
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public String getSReason() {
        return sReason;
    }

    public void setSReason(String sReason) {
        this.sReason = sReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EndLiveNotice t = (EndLiveNotice) o;
        return JceUtil.equals(lLiveId, t.lLiveId)
                && JceUtil.equals(sReason, t.sReason);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lLiveId), JceUtil.hashCode(sReason)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null instead of throwing if the superclass refuses the copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lLiveId, 0);
        // lLiveId is a primitive and is written unconditionally, while the string is skipped only
        // when it has been set to null.
        if (sReason != null) {
            os.write(sReason, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current lLiveId is passed as the default for this optional tag, whereas the string
        // read takes no default.
        lLiveId = is.read(lLiveId, 0, false);
        sReason = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lLiveId, "lLiveId");
        ds.display(sReason, "sReason");
    }
}
