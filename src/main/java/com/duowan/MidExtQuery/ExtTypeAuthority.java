/*
 * Encodes an extension type's authority as JCE tags 0 to 2: a list of ExtAPIAuthority, then the
 * weight and the pop-up level. equals and hashCode compare all three fields through JceUtil, and
 * clone copies through super.clone. readFrom decodes the tags in the order writeTo emits them,
 * using a shared prototype list for tag 0.
 */
package com.duowan.MidExtQuery;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The authority of an extension type: the per-API permissions that BaseMiniAppModule.canInvoke reads,
 * and the weight and pop-up level that the mini-app reports carry.
 */
public class ExtTypeAuthority extends JceStruct implements Cloneable {

    public ArrayList<ExtAPIAuthority> apiAuthority = null;
    public int weight = 0;
    public int popupLevel = 0;

    public ExtTypeAuthority() {
    }

    public String className() {
        return "MidExtQuery.ExtTypeAuthority";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.ExtTypeAuthority";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExtTypeAuthority other = (ExtTypeAuthority) o;
        return JceUtil.equals(this.apiAuthority, other.apiAuthority)
                && JceUtil.equals(this.weight, other.weight)
                && JceUtil.equals(this.popupLevel, other.popupLevel);
    }

    @Override
    public int hashCode() {
        // Combines the three per-field hashes with Arrays.hashCode, matching equals: equal fields
        // give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.apiAuthority), JceUtil.hashCode(this.weight),
                JceUtil.hashCode(this.popupLevel)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException yields null instead of an exception, so callers must
            // check the result.
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list leaves tag 0 out; weight and pop-up level are ints and are always written.
        if (null != this.apiAuthority) {
            os.write(this.apiAuthority, 0);
        }
        os.write(this.weight, 1);
        os.write(this.popupLevel, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // The list prototype holds one element so the stream knows the element type of tag 0.
        if (null == cache_apiAuthority) {
            cache_apiAuthority = new ArrayList<ExtAPIAuthority>();
            cache_apiAuthority.add(new ExtAPIAuthority());
        }
        this.apiAuthority = (ArrayList<ExtAPIAuthority>) is.read(cache_apiAuthority, 0, false);
        // The ints pass their current values as defaults, so a missing tag keeps them unchanged.
        this.weight = is.read(this.weight, 1, false);
        this.popupLevel = is.read(this.popupLevel, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.apiAuthority, "apiAuthority");
        displayer.display(this.weight, "weight");
        displayer.display(this.popupLevel, "popupLevel");
    }

    /**
     * Built lazily by readFrom and shared by every instance.
     */
    static ArrayList<ExtAPIAuthority> cache_apiAuthority;
}
