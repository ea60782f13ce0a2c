/*
 * Carries one user's SenderInfo together with the decoration lists shown before and after the
 * name, encoded as a Jce struct. writeTo puts the fields under tags 0 to 2 and readFrom reads them
 * back under the same tags, so the two methods must keep the same numbering for the peers to
 * agree. readFrom fills three class-wide cache prototypes on first use and passes them to the
 * stream as the shape to decode into, and those caches are shared by every instance. equals,
 * hashCode and display cover the same three fields.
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
 * A user with the decorations shown before and after the name.
 */
public class DecorationInfoRsp extends JceStruct implements Cloneable {

    /**
     * Prototype list holding a single empty DecorationInfo that tells the stream the element type
     * of tag 0. It is built once and then reused by every instance.
     */
    static ArrayList<DecorationInfo> cache_vDecorationPrefix;
    static ArrayList<DecorationInfo> cache_vDecorationSuffix;
    /**
     * Prototype SenderInfo used when decoding tag 2, shared in the same way as the two list
     * caches.
     */
    static SenderInfo cache_tUserInfo;

    /**
     * All three fields start as null, so a freshly built instance writes nothing until its fields
     * are set.
     */
    public ArrayList<DecorationInfo> vDecorationPrefix = null;
    public ArrayList<DecorationInfo> vDecorationSuffix = null;
    public SenderInfo tUserInfo = null;

    public DecorationInfoRsp() {
    }

    public DecorationInfoRsp(ArrayList<DecorationInfo> vDecorationPrefix, ArrayList<DecorationInfo> vDecorationSuffix, SenderInfo tUserInfo) {
        this.vDecorationPrefix = vDecorationPrefix;
        this.vDecorationSuffix = vDecorationSuffix;
        this.tUserInfo = tUserInfo;
    }

    public String className() {
        return "HUYA.DecorationInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DecorationInfoRsp";
    }

    public ArrayList<DecorationInfo> getVDecorationPrefix() {
        return vDecorationPrefix;
    }

    public void setVDecorationPrefix(ArrayList<DecorationInfo> vDecorationPrefix) {
        this.vDecorationPrefix = vDecorationPrefix;
    }

    public ArrayList<DecorationInfo> getVDecorationSuffix() {
        return vDecorationSuffix;
    }

    public void setVDecorationSuffix(ArrayList<DecorationInfo> vDecorationSuffix) {
        this.vDecorationSuffix = vDecorationSuffix;
    }

    public SenderInfo getTUserInfo() {
        return tUserInfo;
    }

    public void setTUserInfo(SenderInfo tUserInfo) {
        this.tUserInfo = tUserInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance never equals
        // this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DecorationInfoRsp t = (DecorationInfoRsp) o;
        return JceUtil.equals(vDecorationPrefix, t.vDecorationPrefix)
                && JceUtil.equals(vDecorationSuffix, t.vDecorationSuffix)
                && JceUtil.equals(tUserInfo, t.tUserInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vDecorationPrefix), JceUtil.hashCode(vDecorationSuffix), JceUtil.hashCode(tUserInfo)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null instead of throwing if the superclass refuses the copy, so callers must
            // check for null.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null fields are skipped here, so a default instance serializes to an empty body.
        if (vDecorationPrefix != null) {
            os.write(vDecorationPrefix, 0);
        }
        if (vDecorationSuffix != null) {
            os.write(vDecorationSuffix, 1);
        }
        if (tUserInfo != null) {
            os.write(tUserInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The shared caches are filled lazily and without synchronization: each one is created on
        // the first read and reused afterwards.
        if (cache_vDecorationPrefix == null) {
            cache_vDecorationPrefix = new ArrayList<>();
            cache_vDecorationPrefix.add(new DecorationInfo());
        }
        vDecorationPrefix = is.read(cache_vDecorationPrefix, 0, false);
        if (cache_vDecorationSuffix == null) {
            cache_vDecorationSuffix = new ArrayList<>();
            cache_vDecorationSuffix.add(new DecorationInfo());
        }
        vDecorationSuffix = is.read(cache_vDecorationSuffix, 1, false);
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new SenderInfo();
        }
        tUserInfo = (SenderInfo) is.read((JceStruct) cache_tUserInfo, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vDecorationPrefix, "vDecorationPrefix");
        ds.display(vDecorationSuffix, "vDecorationSuffix");
        ds.display(tUserInfo, "tUserInfo");
    }
}
