/*
 * Holds a reply made of an integer result code and a text message as a JCE struct, encoded under
 * tag 0 and tag 1. writeTo and readFrom must use the same tags. equals and hashCode both cover the
 * same two fields through JceUtil, and display prints each field by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ProcessJobSendMessageRsp extends JceStruct implements Cloneable {
    public int iRet = 0;
    public String sMessage = "";

    public ProcessJobSendMessageRsp() {
        // Sets the starting values 0 and "" through the setters, which only assign.
        setIRet(this.iRet);
        setSMessage(this.sMessage);
    }

    public String className() {
        return "HUYA.ProcessJobSendMessageRsp";
    }

    public Object clone() {
        try {
            // Returns a shallow copy, so the clone shares sMessage, which cannot change because
            // String is immutable.
            return (ProcessJobSendMessageRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProcessJobSendMessageRsp processJobSendMessageRsp = (ProcessJobSendMessageRsp) obj;
        if (JceUtil.equals(this.iRet, processJobSendMessageRsp.iRet) && JceUtil.equals(this.sMessage, processJobSendMessageRsp.sMessage)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ProcessJobSendMessageRsp";
    }

    public int getIRet() {
        return this.iRet;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public int hashCode() {
        // Hashes the two fields in a fixed order, matching the fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMessage)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional here, and the current iRet is passed as the value to fall back on
        // if tag 0 is missing.
        setIRet(jceInputStream.read(this.iRet, 0, false));
        setSMessage(jceInputStream.readString(1, false));
    }

    public void setIRet(int i) {
        this.iRet = i;
    }

    public void setSMessage(String str) {
        this.sMessage = str;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iRet is always written, but sMessage is written under tag 1 only when it is non-null, so
        // a null message is left out of the encoding.
        jceOutputStream.write(this.iRet, 0);
        String str = this.sMessage;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
    }

    public ProcessJobSendMessageRsp(int i, String str) {
        setIRet(i);
        setSMessage(str);
    }
}
