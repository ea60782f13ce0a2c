/*
 * Holds a user's lottery info as a user id and a ticket count, written and read as JCE tags 0 and
 * 1, with equals, hashCode and display covering both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

//用户的抽奖信息
public class LotteryUserInfoRsp extends JceStruct implements Cloneable {

    /**
     * Field initializers run first, so this stores 0 and 0 back through the setters.
     */
    public LotteryUserInfoRsp() {
        this.setLUid(this.lUid);
        this.setITicketNum(this.iTicketNum);
    }

    public LotteryUserInfoRsp(long lUid, int iTicketNum) {
        this.setLUid(lUid);
        this.setITicketNum(iTicketNum);
    }

    public long lUid = 0L;
    public long getLUid() { return lUid; }
    public void setLUid(long lUid) { this.lUid = lUid; }

    public int iTicketNum = 0;
    public int getITicketNum() { return iTicketNum; }
    public void setITicketNum(int iTicketNum) { this.iTicketNum = iTicketNum; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final LotteryUserInfoRsp that = (LotteryUserInfoRsp) o;
        return (
                JceUtil.equals(this.lUid, that.lUid) &&
                        JceUtil.equals(this.iTicketNum, that.iTicketNum));
    }

    /**
     * Arrays.hashCode over the two field hashes keeps hashing in step with equals.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iTicketNum) });
    }

    /**
     * Returns the superclass copy; the catch branch exists only because clone() declares the
     * checked exception.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public String className() {
        return "HUYA.LotteryUserInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryUserInfoRsp";
    }

    /**
     * Both values are primitives, so both tags are always present in the output.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        _os.write(this.iTicketNum, 1);
    }

    /**
     * Neither tag is required; the current values are passed as the fallback when a tag is
     * missing.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setLUid(_is.read(this.lUid, 0, false));
        this.setITicketNum(_is.read(this.iTicketNum, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iTicketNum, "iTicketNum");
    }

}
