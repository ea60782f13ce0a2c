/*
 * Pairs two VACloudMixtureRect structs under JCE tags 0 and 1 and encodes, decodes, prints,
 * compares and hashes them as a unit; VACloudMixtureStartReq nests it under its own tag 0. Both
 * rects start null, and encoding and comparison treat a null rect as a normal state rather than an
 * error.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Where the cloud mixture takes its picture from (clipRect, in the source) and where it puts it
 * (outputRect, in the output frame).
 */
public class VACloudMixtureLayoutInfo extends JceStruct implements Cloneable {

    /**
     * Shared by every instance and created lazily in readFrom; each one only tells the input
     * stream which struct type to decode for its tag.
     */
    static VACloudMixtureRect cache_clipRect;
    static VACloudMixtureRect cache_outputRect;

    public VACloudMixtureRect clipRect = null;
    public VACloudMixtureRect outputRect = null;

    public VACloudMixtureLayoutInfo() {
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureLayoutInfo";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureLayoutInfo";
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
    public void writeTo(JceOutputStream jce) {
        // A null rect is left out of the stream entirely, so a receiver finds no tag 0 or 1
        // instead of an empty rect.
        if (clipRect != null) {
            jce.write(clipRect, 0);
        }
        if (outputRect != null) {
            jce.write(outputRect, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        if (cache_clipRect == null) {
            cache_clipRect = new VACloudMixtureRect();
        }
        clipRect = (VACloudMixtureRect) jis.read((JceStruct) cache_clipRect, 0, false);
        if (cache_outputRect == null) {
            cache_outputRect = new VACloudMixtureRect();
        }
        outputRect = (VACloudMixtureRect) jis.read((JceStruct) cache_outputRect, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(clipRect, "clipRect");
        jd.display(outputRect, "outputRect");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VACloudMixtureLayoutInfo t = (VACloudMixtureLayoutInfo) o;
        // Comparing through JceUtil pairs with hashCode below, which also hashes each rect through
        // JceUtil, so layouts that are equal here get equal hashes.
        return JceUtil.equals(clipRect, t.clipRect) && JceUtil.equals(outputRect, t.outputRect);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(clipRect), JceUtil.hashCode(outputRect)});
    }
}
