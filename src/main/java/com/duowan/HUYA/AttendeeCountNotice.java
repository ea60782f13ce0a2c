/*
 * Carries one int count over JCE. writeTo always emits it at tag 0, and readFrom takes it back,
 * keeping the current value when the tag is absent.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Pushed to the room: how many viewers are in it now.
 */
public class AttendeeCountNotice extends JceStruct implements Cloneable {

    public int iAttendeeCount = 0;

    public AttendeeCountNotice() {
    }

    public String className() {
        return "HUYA.AttendeeCountNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AttendeeCountNotice";
    }

    public int getIAttendeeCount() {
        return iAttendeeCount;
    }

    @Override
    public Object clone() {
        // With only a primitive field, the clone carries all state. A CloneNotSupportedException
        // is swallowed and null is returned, so callers must check the result.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iAttendeeCount, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current value is passed as the default, so a missing tag 0 leaves the count
        // unchanged, which is 0 on a fresh object.
        iAttendeeCount = is.read(iAttendeeCount, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(iAttendeeCount, "iAttendeeCount");
    }
}
