/*
 * Pairs an integer packet type with an opaque byte array and converts the pair to and from the JCE
 * tagged binary format, with the type under tag 0 and the bytes under tag 1. Every assignment goes
 * through the setters, including those in both constructors and in readFrom.
 */
package com.duowan.CPP;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class BizHeader extends JceStruct implements Cloneable  {
    public int pktType = 0;
    public byte[] bizBytes = null;
    public BizHeader() {
        this.setPktType(0);
        // Passes the field's own initial value, which is null, so bizBytes stays null and writeTo
        // leaves out tag 1 until bytes are set.
        this.setBizBytes(this.bizBytes);
    }
    public String className() {
        return "CPP.BizHeader";
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (BizHeader)super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void display(StringBuilder ps, int indent) {
        JceDisplayer jd = new JceDisplayer(ps, indent);
        jd.display(pktType, "pktType");
        jd.display(bizBytes, "bizBytes");
    }
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if (null == o || (this.getClass() != o.getClass())) return false;
        BizHeader t = (BizHeader)o;
        return (JceUtil.equals(this.pktType, t.pktType))
                && (JceUtil.equals(this.bizBytes, t.bizBytes));
    }
    public String fullClassName() {
        return "com.duowan.CPP.BizHeader";
    }
    public byte[] getBizBytes() {
        return bizBytes;
    }
    public int getPktType() {
        return pktType;
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.pktType), JceUtil.hashCode(this.bizBytes)});
    }
    @Override
    public void readFrom(JceInputStream _is) {
        this.setPktType(_is.read(this.pktType, 0, false));
        // This one-element zero array is built once and shared by every instance. It serves only
        // as the type sample handed to the stream's byte-array read for tag 1.
        if (cache_bizBytes == null) {
            cache_bizBytes = new byte[1];
            byte r = 0;
            cache_bizBytes[0] = r;
        }
        this.setBizBytes(_is.read(cache_bizBytes, 1, false));
    }
    public void setBizBytes(byte[] bizBytes) {
        this.bizBytes = bizBytes;
    }
    public void setPktType(int pktType) {
        this.pktType = pktType;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // pktType is always written, even when it is 0, while bizBytes is written only when
        // non-null.
        _os.write(this.pktType, 0);
        if ((this.bizBytes) != null) {
            _os.write(this.bizBytes, 1);
        }
    }
    static int cache_pktType;
    static byte[] cache_bizBytes;
    public BizHeader(int pktType, byte[] bizBytes) {
        this.setPktType(pktType);
        this.setBizBytes(bizBytes);
    }

}
