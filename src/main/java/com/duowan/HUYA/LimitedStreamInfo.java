/*
 * Value object for one stream, holding a presenter uid, a sub channel id and a stream name at tags
 * 0, 1 and 2, with read-only getters. equals and hashCode both use all three fields, so instances
 * work as keys in hash-based collections. That holds only as long as the public fields are not
 * changed while the instance sits in such a collection. writeTo, readFrom and display follow the
 * same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One stream of a live: the presenter it belongs to, its sub channel and its stream name.
 */
public class LimitedStreamInfo extends JceStruct implements Cloneable {

    /**
     * These fields are public and mutable despite the getter-only API. Changing one alters equals
     * and hashCode.
     */
    public long lPresenterUid = 0;
    public long lSubChannelId = 0;
    public String sStreamName = "";

    public LimitedStreamInfo() {
    }

    public String className() {
        return "HUYA.LimitedStreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LimitedStreamInfo";
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public long getLSubChannelId() {
        return lSubChannelId;
    }

    public String getSStreamName() {
        return sStreamName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two streams are equal only when the presenter, the sub channel and the name all match.
        LimitedStreamInfo that = (LimitedStreamInfo) o;
        return JceUtil.equals(this.lPresenterUid, that.lPresenterUid)
                && JceUtil.equals(this.lSubChannelId, that.lSubChannelId)
                && JceUtil.equals(this.sStreamName, that.sStreamName);
    }

    @Override
    public int hashCode() {
        // The hash combines the three per-field hashes in the same order that equals checks them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPresenterUid),
                JceUtil.hashCode(this.lSubChannelId), JceUtil.hashCode(this.sStreamName)});
    }

    @Override
    public Object clone() {
        try {
            // Every field is a primitive or a String, so a field-by-field copy shares no mutable
            // state with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.lPresenterUid, 0);
        os.write(this.lSubChannelId, 1);
        // A null stream name is omitted, while both ids are always written.
        if (this.sStreamName != null) {
            os.write(this.sStreamName, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.lPresenterUid = is.read(this.lPresenterUid, 0, false);
        this.lSubChannelId = is.read(this.lSubChannelId, 1, false);
        // The name is read as an optional tag, and the current value is passed as the default.
        this.sStreamName = is.read(this.sStreamName, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lSubChannelId, "lSubChannelId");
        displayer.display(this.sStreamName, "sStreamName");
    }
}
