/*
 * Carries a list of FansScoreUpItem records plus a badge name, an id, a badge id and a badge type,
 * and converts it to and from JCE tagged binary form under tags 0 to 4. writeTo and readFrom must
 * keep the same tags, and parceling sends the encoded bytes as one Parcel byte array. equals and
 * hashCode both cover all five fields, and each list element is encoded by its own FansScoreUpItem
 * methods.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class FansScoreUpRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null by default, so an instance with no list writes no tag 0.
     */
    public ArrayList<FansScoreUpItem> vItem = null;

    public String sBadgeName = "";

    public long lPid = 0L;

    public long lBadgeId = 0L;

    public int iBadgeType = 0;

    public FansScoreUpRsp() {

    }

    public FansScoreUpRsp(ArrayList<FansScoreUpItem> vItem, String sBadgeName, long lPid, long lBadgeId, int iBadgeType) {
        this.vItem = vItem;
        this.sBadgeName = sBadgeName;
        this.lPid = lPid;
        this.lBadgeId = lBadgeId;
        this.iBadgeType = iBadgeType;
    }

    /**
     * Fields are checked in tag order and the first mismatch returns false; the list is compared
     * with JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FansScoreUpRsp that = (FansScoreUpRsp) o;

        if (!JceUtil.equals(vItem, that.vItem))
            return false;

        if (!JceUtil.equals(sBadgeName, that.sBadgeName))
            return false;

        if (lPid != that.lPid)
            return false;

        if (lBadgeId != that.lBadgeId)
            return false;

        if (iBadgeType != that.iBadgeType)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes JceUtil.hashCode of each of the five fields with Arrays.hashCode, so it agrees
        // with equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vItem),
                JceUtil.hashCode(sBadgeName),
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(lBadgeId),
                JceUtil.hashCode(iBadgeType)
        });
    }

    @Override
    public Object clone() {
        try {
            // A failed clone yields null, not an exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * vItem and sBadgeName are written only when non-null, while lPid, lBadgeId and iBadgeType are
     * always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vItem) {
            _os.write(this.vItem, 0);
        }
        if (null != this.sBadgeName) {
            _os.write(this.sBadgeName, 1);
        }
        _os.write(this.lPid, 2);
        _os.write(this.lBadgeId, 3);
        _os.write(this.iBadgeType, 4);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcels hold one byte array of JCE data; createFromParcel reads that array and decodes
        // it with readFrom.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    public static final Parcelable.Creator<FansScoreUpRsp> CREATOR = new Parcelable.Creator<FansScoreUpRsp>() {
        @Override
        public FansScoreUpRsp createFromParcel(Parcel parcel) {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            FansScoreUpRsp object = new FansScoreUpRsp();
            object.readFrom(_is);
            return object;
        }

        @Override
        public FansScoreUpRsp[] newArray(int size) {
            return new FansScoreUpRsp[size];
        }
    };

    public void readFrom(JceInputStream _is) {
        // On the first read a static list is built holding one empty FansScoreUpItem, so the
        // reader has an element instance to go by; the same list is then reused as the template
        // for every later read.
        if (null == cache_vItem) {
            cache_vItem = new ArrayList<FansScoreUpItem>();
            FansScoreUpItem _item = new FansScoreUpItem();
            cache_vItem.add(_item);
        }
        // The result of read is cast back to the list type; the cast is unchecked because of
        // generic erasure.
        this.vItem = (ArrayList<FansScoreUpItem>) _is.read(cache_vItem, 0, false);
        this.sBadgeName = _is.readString(1, false);
        this.lPid = _is.read(this.lPid, 2, false);
        this.lBadgeId = _is.read(this.lBadgeId, 3, false);
        this.iBadgeType = _is.read(this.iBadgeType, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vItem, "vItem");
        _ds.display(this.sBadgeName, "sBadgeName");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lBadgeId, "lBadgeId");
        _ds.display(this.iBadgeType, "iBadgeType");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansScoreUpRsp";
    }

    public String className() {
        return "HUYA.FansScoreUpRsp";
    }

    /**
     * Shared by all instances and only used by readFrom as the tag 0 template.
     */
    static ArrayList<FansScoreUpItem> cache_vItem;

    public String getSBadgeName() {
        return sBadgeName;
    }
}
