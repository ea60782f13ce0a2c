/*
 * Carries a paged VIP list as a JCE struct: the total at tag 0, the items at tag 1, the badge name
 * at tag 2, the count at tag 3 and the logo at tag 4. writeTo always writes the two numbers and
 * writes the list and strings only when non-null. readFrom reads all five in that tag order,
 * decoding the items against a one-element prototype list that is held in a static field and built
 * on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The VIP bar list of a room: the page of VIP items, the total and count, and the badge name and
 * logo shown with it. Answer to getVipBarList and the body of the VIP bar push.
 */
public class VipBarListRsp extends JceStruct implements Cloneable {

    /**
     * Shared by all instances; its single VipBarItem only tells the stream what element type tag 1
     * holds.
     */
    static ArrayList<VipBarItem> cache_vVipBarItem;

    public int iTotal = 0;
    public ArrayList<VipBarItem> vVipBarItem = null;
    public String sBadgeName = "";
    public int iCount = 0;
    public String sVLogo = "";

    public VipBarListRsp() {
    }

    public String className() {
        return "HUYA.VipBarListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VipBarListRsp";
    }

    public ArrayList<VipBarItem> getVVipBarItem() {
        return vVipBarItem;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iTotal, 0);
        if (vVipBarItem != null) {
            os.write(vVipBarItem, 1);
        }
        if (sBadgeName != null) {
            os.write(sBadgeName, 2);
        }
        os.write(iCount, 3);
        if (sVLogo != null) {
            os.write(sVLogo, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iTotal = is.read(iTotal, 0, false);
        if (cache_vVipBarItem == null) {
            cache_vVipBarItem = new ArrayList<>();
            cache_vVipBarItem.add(new VipBarItem());
        }
        // The generic read returns the prototype's list type, so no cast is written here; the
        // block above guarantees the prototype holds its one element before this call.
        vVipBarItem = is.read(cache_vVipBarItem, 1, false);
        sBadgeName = is.readString(2, false);
        iCount = is.read(iCount, 3, false);
        sVLogo = is.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iTotal, "iTotal");
        ds.display(vVipBarItem, "vVipBarItem");
        ds.display(sBadgeName, "sBadgeName");
        ds.display(iCount, "iCount");
        ds.display(sVLogo, "sVLogo");
    }

    public int getICount() {
        return iCount;
    }

    public int getITotal() {
        return iTotal;
    }

    public String getSBadgeName() {
        return sBadgeName;
    }

    public String getSVLogo() {
        return sVLogo;
    }
}
