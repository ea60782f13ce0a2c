/*
 * Holds four values that ShowPanel also carries: draw status, award status, award count and lPid.
 * They are encoded as a JCE struct with tags 0 to 3, while ShowPanel keeps the same fields under
 * tags 6 to 9. writeTo and readFrom share one tag order, equals compares all four fields and
 * display prints each one by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ShowPanelChest extends JceStruct implements Cloneable {
    public int iAwardNum = 0;
    public int iAwardStauts = 0;
    public int iDrawStatus = 0;
    public long lPid = 0;

    /**
     * Passes the initializers back through the setters, so a new chest holds zeros.
     */
    public ShowPanelChest() {
        setIDrawStatus(this.iDrawStatus);
        setIAwardStauts(this.iAwardStauts);
        setIAwardNum(this.iAwardNum);
        setLPid(this.lPid);
    }

    public ShowPanelChest(int iDrawStatus2, int iAwardStauts2, int iAwardNum2, long lPid2) {
        setIDrawStatus(iDrawStatus2);
        setIAwardStauts(iAwardStauts2);
        setIAwardNum(iAwardNum2);
        setLPid(lPid2);
    }

    /**
     * 抽奖状态
     */
    public int getIDrawStatus() {
        return this.iDrawStatus;
    }

    public void setIDrawStatus(int iDrawStatus2) {
        this.iDrawStatus = iDrawStatus2;
    }

    /**
     * 中奖状态
     */
    public int getIAwardStauts() {
        return this.iAwardStauts;
    }

    public void setIAwardStauts(int iAwardStauts2) {
        this.iAwardStauts = iAwardStauts2;
    }

    public int getIAwardNum() {
        return this.iAwardNum;
    }

    public void setIAwardNum(int iAwardNum2) {
        this.iAwardNum = iAwardNum2;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid2) {
        this.lPid = lPid2;
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShowPanelChest t = (ShowPanelChest) o;
        // Equality needs all four fields to match. Only lPid is compared as a long.
        if (!JceUtil.equals(this.iDrawStatus, t.iDrawStatus) || !JceUtil.equals(this.iAwardStauts, t.iAwardStauts) || !JceUtil.equals(this.iAwardNum, t.iAwardNum) || !JceUtil.equals(this.lPid, t.lPid)) {
            z = false;
        }
        return z;
    }

    /**
     * Prints a stack trace and returns 0 on every call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Makes a shallow copy. All the fields are primitives, so the copy shares nothing with the
     * original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * All four fields are written every time, zeros included, in the tag order that readFrom
     * expects.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iDrawStatus, 0);
        _os.write(this.iAwardStauts, 1);
        _os.write(this.iAwardNum, 2);
        _os.write(this.lPid, 3);
    }

    /**
     * Each read is optional, and the current value is the result for a missing tag. For example,
     * decoding a stream that holds only tag 3 updates lPid and leaves the three status fields as
     * they were.
     */
    public void readFrom(JceInputStream _is) {
        setIDrawStatus(_is.read(this.iDrawStatus, 0, false));
        setIAwardStauts(_is.read(this.iAwardStauts, 1, false));
        setIAwardNum(_is.read(this.iAwardNum, 2, false));
        setLPid(_is.read(this.lPid, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iDrawStatus, "iDrawStatus");
        _ds.display(this.iAwardStauts, "iAwardStauts");
        _ds.display(this.iAwardNum, "iAwardNum");
        _ds.display(this.lPid, "lPid");
    }

    public String className() {
        return "HUYA.ShowPanelChest";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ShowPanelChest";
    }
}
