/*
 * Holds the single int result of a virtual-figure request on Jce tag 0. writeTo always emits it,
 * and readFrom reads it back as optional, keeping the current value if the tag is missing.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetPresenterVirtualFigureRsp extends JceStruct implements Cloneable {
    /**
     * Starts at 0, so a default-built reply encodes a 0 result on tag 0.
     */
    public int iRetCode = 0;

    public SetPresenterVirtualFigureRsp() {
    }

    public SetPresenterVirtualFigureRsp(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String className() {
        return "HUYA.SetPresenterVirtualFigureRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetPresenterVirtualFigureRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRetCode, 0);
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.iRetCode, "iRetCode");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality and the hash below depend only on iRetCode, so two replies with the same code
        // are interchangeable.
        if (JceUtil.equals(this.iRetCode, ((SetPresenterVirtualFigureRsp) o).iRetCode)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iRetCode = jceInputStream.read(this.iRetCode, 0, false);
    }
}
