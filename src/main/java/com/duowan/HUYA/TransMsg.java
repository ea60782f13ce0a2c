/*
 * JCE message struct with a string buffer at tag 0, an int type at tag 1 and an optional list of
 * strings at tag 2, built by one of three constructors or through setters. writeTo leaves out a
 * null string and a null list. readFrom decodes all three, using a static one-element list as the
 * item sample, and equals and hashCode cover all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A message passed through to viewers.
 */
public class TransMsg extends JceStruct implements Cloneable {

    /**
     * Shared by all instances and built on the first readFrom. It holds a single empty string so
     * the reader knows the list's items are strings.
     */
    static ArrayList<String> cache_vContents;

    public String sBuffer = "";
    public int iType = 0;
    public ArrayList<String> vContents = null;

    public TransMsg() {
    }

    public TransMsg(String sBuffer, int iType, ArrayList<String> vContents) {
        this.sBuffer = sBuffer;
        this.iType = iType;
        this.vContents = vContents;
    }

    /**
     * Leaves vContents null, so writeTo sends no tag 2 for a message built this way.
     */
    public TransMsg(String sBuffer, int iType) {
        this.sBuffer = sBuffer;
        this.iType = iType;
    }

    public String className() {
        return "HUYA.TransMsg";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransMsg";
    }

    public String getSBuffer() {
        return sBuffer;
    }

    public void setSBuffer(String sBuffer) {
        this.sBuffer = sBuffer;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * Returns the stored list reference, so changes made through it show in this message.
     */
    public ArrayList<String> getVContents() {
        return vContents;
    }

    public void setVContents(ArrayList<String> vContents) {
        this.vContents = vContents;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TransMsg t = (TransMsg) o;
        return JceUtil.equals(sBuffer, t.sBuffer)
                && JceUtil.equals(iType, t.iType)
                && JceUtil.equals(vContents, t.vContents);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sBuffer), JceUtil.hashCode(iType), JceUtil.hashCode(vContents)});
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
        if (sBuffer != null) {
            os.write(sBuffer, 0);
        }
        os.write(iType, 1);
        if (vContents != null) {
            os.write(vContents, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // sBuffer is read without a default, while iType keeps its current value if tag 1 is
        // absent.
        sBuffer = is.readString(0, false);
        iType = is.read(iType, 1, false);
        if (cache_vContents == null) {
            cache_vContents = new ArrayList<>();
            cache_vContents.add("");
        }
        vContents = is.read(cache_vContents, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sBuffer, "sBuffer");
        ds.display(iType, "iType");
        ds.display(vContents, "vContents");
    }
}
