/*
 * Holds three int fields about a user as an anchor and encodes them as JCE tags 0 to 2. All three
 * are primitives, so writeTo writes every tag unconditionally. readFrom falls back to the current
 * value for any tag the stream lacks. equals and hashCode compare field by field through JceUtil,
 * and clone returns the superclass copy, or null if that copy throws.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The anchor part of a user's profile: whether the user is a certified anchor, the room number and
 * the anchor level.
 */
public class PresenterBase extends JceStruct implements Cloneable {

    /**
     * 0 is both the default and the value written when nothing was set, so the peer cannot tell an
     * unset field from an explicit 0.
     */
    public int iCertified = 0;
    public int iRoomId = 0;
    public int iPresenterLevel = 0;

    public PresenterBase() {
    }

    public PresenterBase(int iCertified, int iRoomId, int iPresenterLevel) {
        this.iCertified = iCertified;
        this.iRoomId = iRoomId;
        this.iPresenterLevel = iPresenterLevel;
    }

    public String className() {
        return "HUYA.PresenterBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterBase";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterBase t = (PresenterBase) o;
        // Instances are equal only when all three ints match. For example, (1, 100, 5) and (1,
        // 100, 6) differ on iPresenterLevel and are not equal.
        return JceUtil.equals(iCertified, t.iCertified) && JceUtil.equals(iRoomId, t.iRoomId)
                && JceUtil.equals(iPresenterLevel, t.iPresenterLevel);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCertified), JceUtil.hashCode(iRoomId), JceUtil.hashCode(iPresenterLevel)});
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
        os.write(iCertified, 0);
        os.write(iRoomId, 1);
        os.write(iPresenterLevel, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field itself as the default, so a missing tag keeps whatever the
        // instance held before, which is not necessarily 0.
        iCertified = is.read(iCertified, 0, false);
        iRoomId = is.read(iRoomId, 1, false);
        iPresenterLevel = is.read(iPresenterLevel, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iCertified, "iCertified");
        ds.display(iRoomId, "iRoomId");
        ds.display(iPresenterLevel, "iPresenterLevel");
    }
}
