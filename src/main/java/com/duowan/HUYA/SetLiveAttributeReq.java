/*
 * Builds the request that assigns attribute values to one live, identified by the user tId and the
 * live id lLiveId. Callers set the user and the map through setters or the public fields, then
 * writeTo encodes tags 0 to 2. readFrom decodes them back using two class-wide templates created
 * on first use. equals and hashCode cover all three fields, and clone is shallow, so a clone
 * shares its map with the original.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets named attributes (tags) of a live: attribute name to its value.
 */
public class SetLiveAttributeReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    /**
     * Only a decoding template. readFrom fills it with one sample entry so the reader is given the
     * key and value types of the map under tag 2.
     */
    static Map<String, LiveAttributeInfo> cache_mpAttribute;

    public UserId tId = null;
    public long lLiveId = 0;
    public Map<String, LiveAttributeInfo> mpAttribute = null;

    public SetLiveAttributeReq() {
    }

    public String className() {
        return "HUYA.SetLiveAttributeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetLiveAttributeReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setMpAttribute(Map<String, LiveAttributeInfo> mpAttribute) {
        this.mpAttribute = mpAttribute;
    }

    /**
     * Requires the exact same class, then compares tId, lLiveId and the whole map by value through
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetLiveAttributeReq that = (SetLiveAttributeReq) o;
        return JceUtil.equals(tId, that.tId) && JceUtil.equals(lLiveId, that.lLiveId)
                && JceUtil.equals(mpAttribute, that.mpAttribute);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lLiveId), JceUtil.hashCode(mpAttribute)});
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
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(lLiveId, 1);
        // A null map is omitted entirely, while an empty map is still written under tag 2.
        if (mpAttribute != null) {
            os.write(mpAttribute, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read(cache_tId, 0, false);
        lLiveId = is.read(lLiveId, 1, false);
        // Built once per class. The sample entry only describes the map's element types for the
        // reader.
        if (cache_mpAttribute == null) {
            cache_mpAttribute = new HashMap<>();
            cache_mpAttribute.put("", new LiveAttributeInfo());
        }
        mpAttribute = (Map<String, LiveAttributeInfo>) is.read(cache_mpAttribute, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(tId, "tId");
        displayer.display(lLiveId, "lLiveId");
        displayer.display(mpAttribute, "mpAttribute");
    }
}
