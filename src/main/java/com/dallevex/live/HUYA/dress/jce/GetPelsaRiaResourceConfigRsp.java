/*
 * Carries the response listing the dress part type configurations and converts it to and from the
 * JCE tagged form. The single list sits at tag 0; writeTo leaves it out when it is null. readFrom
 * decodes it through a shared one-element prototype list so the stream can build the right element
 * type. equals, hashCode and display each work on that one list.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response of getPelsaRiaResourceConfig: the dress part types.
 */
public class GetPelsaRiaResourceConfigRsp extends JceStruct implements Cloneable {
    /**
     * The one element in this list is only a type sample for decoding and never reaches callers.
     */
    static ArrayList<PelsaRiaSwitchableMaterialPartTypeConfig> cache_vPartType;

    public ArrayList<PelsaRiaSwitchableMaterialPartTypeConfig> vPartType = null;

    public GetPelsaRiaResourceConfigRsp() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaResourceConfigRsp";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp";
    }

    /**
     * Gives back the field itself, so a caller that edits the list edits this response.
     */
    public ArrayList<PelsaRiaSwitchableMaterialPartTypeConfig> getVPartType() {
        return vPartType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaResourceConfigRsp t = (GetPelsaRiaResourceConfigRsp) o;
        return JceUtil.equals(vPartType, t.vPartType);
    }

    @Override
    public int hashCode() {
        // Wraps the single list hash in a one-element array, so the result is 31 plus that hash,
        // since Arrays.hashCode starts from 1 and multiplies by 31 before adding each element.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vPartType)});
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
        if (vPartType != null) {
            os.write(vPartType, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype must exist before the read below, so it is created here if no earlier call
        // has done so.
        if (cache_vPartType == null) {
            cache_vPartType = new ArrayList<>();
            cache_vPartType.add(new PelsaRiaSwitchableMaterialPartTypeConfig());
        }
        vPartType = (ArrayList<PelsaRiaSwitchableMaterialPartTypeConfig>) is.read(cache_vPartType, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vPartType, "vPartType");
    }
}
