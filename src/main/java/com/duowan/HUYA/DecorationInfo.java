/*
 * Carries two ints and an opaque byte array as JCE tags 0 to 2, with value equality, hashing,
 * cloning and printing over the same three fields. writeTo writes the array only when it is
 * non-null. readFrom decodes it using a shared one-byte template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One decoration (badge) shown before or after a user's name; vData holds the app's own encoded payload.
 */
public class DecorationInfo extends JceStruct implements Cloneable {

    /**
     * Template for the byte array at tag 2; it is made on the first readFrom and shared by all
     * instances.
     */
    static byte[] cache_vData;

    public int iAppId = 0;
    public int iViewType = 0;
    public byte[] vData = null;

    public DecorationInfo() {
    }

    /**
     * Stores the given array reference as is, so later changes to the caller's array show through
     * this object.
     */
    public DecorationInfo(int iAppId, int iViewType, byte[] vData) {
        this.iAppId = iAppId;
        this.iViewType = iViewType;
        this.vData = vData;
    }

    public String className() {
        return "HUYA.DecorationInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DecorationInfo";
    }

    public int getIAppId() {
        return iAppId;
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public int getIViewType() {
        return iViewType;
    }

    public void setIViewType(int iViewType) {
        this.iViewType = iViewType;
    }

    /**
     * Returns the internal array itself, so writes to it change this object.
     */
    public byte[] getVData() {
        return vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DecorationInfo t = (DecorationInfo) o;
        // Compares all three fields via JceUtil.equals, including the byte array.
        return JceUtil.equals(iAppId, t.iAppId)
                && JceUtil.equals(iViewType, t.iViewType)
                && JceUtil.equals(vData, t.vData);
    }

    @Override
    public int hashCode() {
        // Folds the three field hashes as 31*(31*(31+h0)+h1)+h2, over the same fields that equals
        // compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iAppId), JceUtil.hashCode(iViewType), JceUtil.hashCode(vData)});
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
        os.write(iAppId, 0);
        os.write(iViewType, 1);
        if (vData != null) {
            os.write(vData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iAppId = is.read(iAppId, 0, false);
        iViewType = is.read(iViewType, 1, false);
        if (cache_vData == null) {
            // The one-element array serves as the byte-array template handed to read for tag 2.
            cache_vData = new byte[]{0};
        }
        vData = is.read(cache_vData, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iAppId, "iAppId");
        ds.display(iViewType, "iViewType");
        ds.display(vData, "vData");
    }
}
