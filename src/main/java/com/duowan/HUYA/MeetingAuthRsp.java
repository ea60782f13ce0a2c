/*
 * Holds a reply made of one int result code and two strings, and converts it to and from the Jce
 * tagged binary format. writeTo emits the fields under tags 0, 1 and 2, and readFrom reads the
 * same tags back, so a tag changed in one must change in the other. equals compares all three
 * fields, while hashCode returns 0 for every instance. display renders the fields by name for
 * debug text, and clone makes a shallow copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MeetingAuthRsp extends JceStruct implements Cloneable {
    public int iResult = 0;
    public String sMessage = "";
    public String sPassword = "";

    public String className() {
        return "HUYA.MeetingAuthRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MeetingAuthRsp";
    }

    /**
     * Passes each field's initializer value back through its setter, so a new instance holds 0 and
     * two empty strings.
     */
    public MeetingAuthRsp() {
        setIResult(this.iResult);
        setSMessage(this.sMessage);
        setSPassword(this.sPassword);
    }

    public MeetingAuthRsp(int iResult, String sMessage, String sPassword) {
        setIResult(iResult);
        setSMessage(sMessage);
        setSPassword(sPassword);
    }

    public int getIResult() {
        return this.iResult;
    }

    public void setIResult(int iResult) {
        this.iResult = iResult;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSPassword() {
        return this.sPassword;
    }

    public void setSPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            MeetingAuthRsp meetingAuthRsp = (MeetingAuthRsp) o;
            return JceUtil.equals(this.iResult, meetingAuthRsp.iResult) && JceUtil.equals(this.sMessage, meetingAuthRsp.sMessage) && JceUtil.equals(this.sPassword, meetingAuthRsp.sPassword);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance gets the same hash;
        // equal objects still share a hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The int is always written; a null string is skipped, so its tag is absent from the
        // output.
        jceOutputStream.write(this.iResult, 0);
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 1);
        }
        if (this.sPassword != null) {
            jceOutputStream.write(this.sPassword, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 2 in the order writeTo writes them; false marks each tag as not
        // required, and the int read is also given the current field value.
        setIResult(jceInputStream.read(this.iResult, 0, false));
        setSMessage(jceInputStream.readString(1, false));
        setSPassword(jceInputStream.readString(2, false));
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iResult, "iResult");
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sPassword, "sPassword");
    }
}
