/*
 * Holds one suit record and converts it to and from the JCE tagged binary format. writeTo puts
 * each field under its tag, 0 to 5, and readFrom reads the same tags back, so both methods must
 * keep the same tag numbers. equals, hashCode and display cover the same six fields in the same
 * order. The only shared state is the static cache_vMaterialId prototype, which is built on the
 * first readFrom and reused by every instance after that.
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
 * One switchable suit: its id, type, material detail, icon, body type and materials.
 */
public class PelsaRiaSwitchableSuitInfo extends JceStruct implements Cloneable {
    /**
     * Prototype list holding a single Integer, which tells the input stream what element type to
     * decode for tag 5; being static, it is created once and shared by all instances.
     */
    static ArrayList<Integer> cache_vMaterialId;

    public int iSuitId = 0;
    public int iSuitType = 0;
    public String sMaterialDetail = "";
    public String sIcon = "";
    public int iBodyType = 0;
    public ArrayList<Integer> vMaterialId = null;

    public PelsaRiaSwitchableSuitInfo() {
    }

    public String className() {
        return "HUYA.PelsaRiaSwitchableSuitInfo";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableSuitInfo";
    }

    public int getIBodyType() {
        return iBodyType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PelsaRiaSwitchableSuitInfo t = (PelsaRiaSwitchableSuitInfo) o;
        return JceUtil.equals(iSuitId, t.iSuitId)
                && JceUtil.equals(iSuitType, t.iSuitType)
                && JceUtil.equals(sMaterialDetail, t.sMaterialDetail)
                && JceUtil.equals(sIcon, t.sIcon)
                && JceUtil.equals(iBodyType, t.iBodyType)
                && JceUtil.equals(vMaterialId, t.vMaterialId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iSuitId), JceUtil.hashCode(iSuitType), JceUtil.hashCode(sMaterialDetail), JceUtil.hashCode(sIcon), JceUtil.hashCode(iBodyType), JceUtil.hashCode(vMaterialId)});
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
        os.write(iSuitId, 0);
        os.write(iSuitType, 1);
        // Null strings and lists are left out of the output rather than written, so a reader of
        // this struct sees those tags as absent.
        if (sMaterialDetail != null) {
            os.write(sMaterialDetail, 2);
        }
        if (sIcon != null) {
            os.write(sIcon, 3);
        }
        os.write(iBodyType, 4);
        if (vMaterialId != null) {
            os.write(vMaterialId, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each int read passes the field's current value as its default, so a missing tag leaves
        // the field unchanged (0 on a fresh object); the false flag makes every tag optional.
        iSuitId = is.read(iSuitId, 0, false);
        iSuitType = is.read(iSuitType, 1, false);
        sMaterialDetail = is.readString(2, false);
        sIcon = is.readString(3, false);
        iBodyType = is.read(iBodyType, 4, false);
        if (cache_vMaterialId == null) {
            cache_vMaterialId = new ArrayList<>();
            cache_vMaterialId.add(0);
        }
        // When tag 5 is absent the stream returns null, not an empty list, so vMaterialId can be
        // null after decoding.
        vMaterialId = (ArrayList<Integer>) is.read(cache_vMaterialId, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iSuitId, "iSuitId");
        ds.display(iSuitType, "iSuitType");
        ds.display(sMaterialDetail, "sMaterialDetail");
        ds.display(sIcon, "sIcon");
        ds.display(iBodyType, "iBodyType");
        ds.display(vMaterialId, "vMaterialId");
    }
}
