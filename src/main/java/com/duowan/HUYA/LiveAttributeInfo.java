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

    static byte[] cache_vData = new byte[]{0};

    public byte[] vData = null;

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
        return JceUtil.equals(vData, ((LiveAttributeInfo) o).vData);
    }

    @Override
    public int hashCode() {
        return JceUtil.hashCode(vData);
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
        if (vData != null) {
            os.write(vData, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        vData = is.read(cache_vData, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(vData, "vData");
    }
}
