/*
 * Wraps one int, iAwardBuffReaminDay, in JCE tag 0. writeTo always writes it, readFrom keeps the
 * current value if the tag is missing, and equals and hashCode depend on this field alone.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A presenter grow entry: iAwardBuffReaminDay is the days left of the level award buff, -1 when
 * there is none.
 */
public class PresenterGrowInfo extends JceStruct implements Cloneable {

    /**
     * Starts at 0, not -1, so under the class comment's rule a fresh instance does not read as
     * having no buff.
     */
    public int iAwardBuffReaminDay = 0;

    public PresenterGrowInfo() {
    }

    public String className() {
        return "HUYA.PresenterGrowInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterGrowInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(iAwardBuffReaminDay, ((PresenterGrowInfo) o).iAwardBuffReaminDay);
    }

    @Override
    public int hashCode() {
        // The single hash is wrapped in an array for Arrays.hashCode, so the result is 31 plus the
        // JceUtil hash rather than the raw hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iAwardBuffReaminDay)});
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
        os.write(iAwardBuffReaminDay, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iAwardBuffReaminDay = is.read(iAwardBuffReaminDay, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(iAwardBuffReaminDay, "iAwardBuffReaminDay");
    }
}
