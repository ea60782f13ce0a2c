/*
 * Holds one noise-check result notice (a user id, a return code, a message, a check text and a
 * check time) and converts it to and from the JCE tagged binary format. readFrom and writeTo share
 * the tag numbers 0 to 4, one per field, so a value written by writeTo is read back into the same
 * field. equals, hashCode and display walk the same five fields in the same order. Every
 * assignment, including those in both constructors and in readFrom, goes through the public
 * setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 开播噪音检测结果通知
 */
public class LiveCalmeFenNotice extends JceStruct implements Cloneable {

    public long lUid = 0L;
    public int iRet = 0;
    public String sMessage = "";
    public String sCheck = "";
    public long lCheckTime = 0L;

    /**
     * Passes each field's own initializer back through its setter, so the notice starts at 0 and
     * empty strings; because the setters are public and not final, a subclass override of a setter
     * runs here, during construction.
     */
    public LiveCalmeFenNotice() {
        this.setLUid(this.lUid);
        this.setIRet(this.iRet);
        this.setSMessage(this.sMessage);
        this.setSCheck(this.sCheck);
        this.setLCheckTime(this.lCheckTime);
    }

    public String className() {
        return "HUYA.LiveCalmeFenNotice";
    }

    /**
     * Object.clone copies the field values, so the clone shares the same String references; copy
     * stays null only if cloning is refused, and the class implements Cloneable.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iRet, "iRet");
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.sCheck, "sCheck");
        displayer.display(this.lCheckTime, "lCheckTime");
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            LiveCalmeFenNotice notice = (LiveCalmeFenNotice)other;
            // Checks the fields in declaration order and returns false at the first mismatch;
            // requiring identical runtime classes means a subclass instance never equals a plain
            // one.
            return !JceUtil.equals(this.lUid, notice.lUid)?false:(!JceUtil.equals(this.iRet, notice.iRet)?false:(!JceUtil.equals(this.sMessage, notice.sMessage)?false:(!JceUtil.equals(this.sCheck, notice.sCheck)?false:JceUtil.equals(this.lCheckTime, notice.lCheckTime))));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveCalmeFenNotice";
    }

    public int getIRet() {
        return this.iRet;
    }

    public long getLCheckTime() {
        return this.lCheckTime;
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSCheck() {
        return this.sCheck;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public int hashCode() {
        // Hashes exactly the five fields that equals compares, so two equal notices always give
        // the same hash code.
        int[] hashes = new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sCheck), JceUtil.hashCode(this.lCheckTime)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Each numeric read gets the current field value as its fallback, and false marks the tag
        // as optional; the string reads on tags 2 and 3 are given no fallback value.
        this.setLUid(stream.read(this.lUid, 0, false));
        this.setIRet(stream.read(this.iRet, 1, false));
        this.setSMessage(stream.readString(2, false));
        this.setSCheck(stream.readString(3, false));
        this.setLCheckTime(stream.read(this.lCheckTime, 4, false));
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public void setLCheckTime(long lCheckTime) {
        this.lCheckTime = lCheckTime;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSCheck(String sCheck) {
        this.sCheck = sCheck;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lUid, 0);
        stream.write(this.iRet, 1);
        // A null string is skipped, so tag 2 or 3 is missing from the output, while the numeric
        // tags 0, 1 and 4 are always written.
        if(this.sMessage != null) {
            stream.write(this.sMessage, 2);
        }

        if(this.sCheck != null) {
            stream.write(this.sCheck, 3);
        }

        stream.write(this.lCheckTime, 4);
    }

    public LiveCalmeFenNotice(long lUid, int iRet, String sMessage, String sCheck, long lCheckTime) {
        this.setLUid(lUid);
        this.setIRet(iRet);
        this.setSMessage(sMessage);
        this.setSCheck(sCheck);
        this.setLCheckTime(lCheckTime);
    }
}
