/*
 * Wraps a single PresenterVideoMaterialBase as an audio entry, carried under JCE tag 0. readFrom
 * passes a static template base, built on first use and shared by all instances, so the stream
 * knows what struct to decode. writeTo leaves the tag out when tBase is null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterVideoMaterialAudio
        extends JceStruct
        implements Cloneable {
    /**
     * Blank instance created once and used only as the type template for stream.read.
     */
    static PresenterVideoMaterialBase cache_tBase;
    public PresenterVideoMaterialBase tBase = null;

    public PresenterVideoMaterialAudio() {
        setTBase(this.tBase);
    }

    public PresenterVideoMaterialAudio(PresenterVideoMaterialBase tBase) {
        setTBase(tBase);
    }

    public String className() {
        return "HUYA.PresenterVideoMaterialAudio";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        new JceDisplayer(builder, level).display(this.tBase, "tBase");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        PresenterVideoMaterialAudio audio = (PresenterVideoMaterialAudio) o;
        // Two audio entries match when their tBase values are equal under JceUtil.equals. There is
        // no other field to compare.
        return JceUtil.equals(this.tBase, audio.tBase);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterVideoMaterialAudio";
    }

    public PresenterVideoMaterialBase getTBase() {
        return this.tBase;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBase)});
    }

    /**
     * The template must exist before the read, since stream.read takes it to learn the target type
     * for tag 0.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tBase == null) {
            cache_tBase = new PresenterVideoMaterialBase();
        }
        setTBase((PresenterVideoMaterialBase) stream.read(cache_tBase, 0, false));
    }

    public void setTBase(PresenterVideoMaterialBase tBase) {
        this.tBase = tBase;
    }

    /**
     * With a null tBase nothing is written, so the encoded entry is empty.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.tBase != null) {
            stream.write(this.tBase, 0);
        }
    }
}
