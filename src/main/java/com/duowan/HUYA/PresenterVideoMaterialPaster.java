/*
 * Represents a paster entry as nothing more than a PresenterVideoMaterialBase under JCE tag 0. It
 * has the same shape as the audio entry. A static template base, made on first read and shared by
 * all instances, tells the stream what to decode, and a null tBase is left out on write.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterVideoMaterialPaster
        extends JceStruct
        implements Cloneable {
    /**
     * Single blank base whose only job is to tell stream.read the struct type for tag 0.
     */
    static PresenterVideoMaterialBase cache_tBase;
    public PresenterVideoMaterialBase tBase = null;

    public PresenterVideoMaterialPaster() {
        setTBase(this.tBase);
    }

    public PresenterVideoMaterialPaster(PresenterVideoMaterialBase tBase) {
        setTBase(tBase);
    }

    public String className() {
        return "HUYA.PresenterVideoMaterialPaster";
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
        PresenterVideoMaterialPaster paster = (PresenterVideoMaterialPaster) o;
        // The only state is tBase, so equality reduces to JceUtil.equals on the two bases.
        return JceUtil.equals(this.tBase, paster.tBase);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterVideoMaterialPaster";
    }

    public PresenterVideoMaterialBase getTBase() {
        return this.tBase;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBase)});
    }

    /**
     * Creates the template lazily, then stores the decoded base in tBase.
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
     * Writes tag 0 only for a non-null base. Otherwise the struct encodes to no fields.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.tBase != null) {
            stream.write(this.tBase, 0);
        }
    }
}
