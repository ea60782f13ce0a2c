/*
 * Describes one side of a PK pairing, holding its own pid, the opponent's pid and two integer type
 * codes, and moves them through the JCE tagged format. writeTo emits the four fields under tags 0
 * to 3 in the order lPid, lOpponentPid, iInviteType, iType, and readFrom reads those same tags, so
 * renumbering either side breaks decoding by peers. Both constructors start every field at 0, and
 * the four-argument one then overwrites them with its arguments. equals compares all four fields
 * by value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKSidesItem extends JceStruct implements Cloneable {
    public int iInviteType;
    public int iType;
    public long lOpponentPid;
    public long lPid;

    public String className() {
        return "HUYA.PKSidesItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKSidesItem";
    }

    public PKSidesItem() {
        this.lPid = 0;
        this.lOpponentPid = 0;
        this.iInviteType = 0;
        this.iType = 0;
    }

    /**
     * Arguments follow the wire order, lPid first and iType last, which differs from the order the
     * fields are declared in the class.
     */
    public PKSidesItem(long lPid, long lOpponentPid, int iInviteType, int iType) {
        this.lPid = 0;
        this.lOpponentPid = 0;
        this.iInviteType = 0;
        this.iType = 0;
        this.lPid = lPid;
        this.lOpponentPid = lOpponentPid;
        this.iInviteType = iInviteType;
        this.iType = iType;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public long getLOpponentPid() {
        return this.lOpponentPid;
    }

    public void setLOpponentPid(long lOpponentPid) {
        this.lOpponentPid = lOpponentPid;
    }

    public int getIInviteType() {
        return this.iInviteType;
    }

    public void setIInviteType(int iInviteType) {
        this.iInviteType = iInviteType;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKSidesItem t = (PKSidesItem) o;
        // All four fields must match, so swapping the sides, say lPid 10 with lOpponentPid 20
        // against lPid 20 with lOpponentPid 10, yields false.
        if (JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.lOpponentPid, t.lOpponentPid) && JceUtil.equals(this.iInviteType, t.iInviteType) && JceUtil.equals(this.iType, t.iType)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Every field is a primitive, so the shallow copy is independent of the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Tag numbers, not field declaration order, define the wire layout: tag 0 is lPid even
        // though iInviteType is declared first.
        _os.write(this.lPid, 0);
        _os.write(this.lOpponentPid, 1);
        _os.write(this.iInviteType, 2);
        _os.write(this.iType, 3);
    }

    public void readFrom(JceInputStream _is) {
        // These reads are optional: any tag absent from the stream keeps the field's current
        // value, so decoding into a reused item can leave values from an earlier message in place.
        setLPid(_is.read(this.lPid, 0, false));
        setLOpponentPid(_is.read(this.lOpponentPid, 1, false));
        setIInviteType(_is.read(this.iInviteType, 2, false));
        setIType(_is.read(this.iType, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lOpponentPid, "lOpponentPid");
        _ds.display(this.iInviteType, "iInviteType");
        _ds.display(this.iType, "iType");
    }
}
