/*
 * Holds a raw byte payload at tag 0 and two longs at tags 1 and 2. All three fields feed equals
 * and hashCode through JceUtil. writeTo skips a null payload, and readFrom decodes every field as
 * an optional tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * The value of one live attribute, as raw bytes.
 */
public class LiveAttributeInfo extends JceStruct implements Cloneable {

    /**
     * A one-element array shared by every instance. readFrom passes it to the stream as the type
     * template for the byte array at tag 0.
     */
    static byte[] cache_vData = new byte[]{0};

    /**
     * vData starts as null, so writeTo emits no tag 0 until a payload is assigned.
     */
    public byte[] vData = null;
    public long lTimespan = 0;
    public long lExpTimeMs = 0;

    public LiveAttributeInfo() {
    }

    public String className() {
        return "HUYA.LiveAttributeInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAttributeInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveAttributeInfo other = (LiveAttributeInfo) o;
        // Equality requires all three fields to match under JceUtil.equals, including the byte
        // array.
        return JceUtil.equals(vData, other.vData) && JceUtil.equals(lTimespan, other.lTimespan)
                && JceUtil.equals(lExpTimeMs, other.lExpTimeMs);
    }

    @Override
    public int hashCode() {
        // The hash combines the same three fields that equals compares, in the same order.
        return java.util.Arrays.hashCode(new int[]{JceUtil.hashCode(vData), JceUtil.hashCode(lTimespan), JceUtil.hashCode(lExpTimeMs)});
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
        // Both longs are always written, but the byte payload is written only when it is present.
        if (vData != null) {
            os.write(vData, 0);
        }
        os.write(lTimespan, 1);
        os.write(lExpTimeMs, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Unlike the long reads, this one passes the shared static array rather than the field's
        // current value.
        vData = is.read(cache_vData, 0, false);
        lTimespan = is.read(lTimespan, 1, false);
        lExpTimeMs = is.read(lExpTimeMs, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vData, "vData");
        ds.display(lTimespan, "lTimespan");
        ds.display(lExpTimeMs, "lExpTimeMs");
    }
}
