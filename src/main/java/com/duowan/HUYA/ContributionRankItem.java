/*
 * Holds six values of one ranking entry and encodes them in the JCE tagged binary form under tags
 * 0 to 5, in the order lUid, sName, sLogoUrl, lScore, iNobleLevel, iUserLevel. writeTo and
 * readFrom use the same tag numbers in the same ascending order, and the Parcelable methods carry
 * that encoding through a Parcel as one byte array. ContributionRankRsp keeps lists of these
 * entries and uses one as the element template when it reads, so a tag change here also changes
 * how those lists are encoded.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ContributionRankItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an item from the byte array written by writeToParcel by wrapping it in a
     * JceInputStream and calling readFrom on a default-constructed item.
     */
    public static final Parcelable.Creator<ContributionRankItem> CREATOR = new Parcelable.Creator<ContributionRankItem>() {
        @Override // android.os.Parcelable.Creator
        public ContributionRankItem createFromParcel(Parcel point) {
            byte[] bs = point.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            ContributionRankItem result = new ContributionRankItem();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public ContributionRankItem[] newArray(int size) {
            return new ContributionRankItem[size];
        }
    };
    /**
     * lScore and lUid are longs on the wire (tags 3 and 0); iNobleLevel and iUserLevel are ints at
     * tags 4 and 5.
     */
    public long lScore;
    public long lUid;
    public int iNobleLevel;
    public int iUserLevel;
    public String sName;
    public String sLogoUrl;

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Both strings start as "", so a fresh item writes all six tags, with empty strings at tags 1
     * and 2.
     */
    public ContributionRankItem() {
        this.lUid = 0;
        this.sName = "";
        this.sLogoUrl = "";
        this.lScore = 0;
        this.iNobleLevel = 0;
        this.iUserLevel = 0;
    }

    /**
     * Strings are stored as given; passing null for sName or sLogoUrl makes writeTo leave out tag
     * 1 or 2.
     */
    public ContributionRankItem(long lUid, String sName, String sLogoUrl, long lScore, int iNobleLevel, int iUserLevel) {
        this.lUid = lUid;
        this.sName = sName;
        this.sLogoUrl = sLogoUrl;
        this.lScore = lScore;
        this.iNobleLevel = iNobleLevel;
        this.iUserLevel = iUserLevel;
    }

    public String className() {
        return "HUYA.ContributionRankItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributionRankItem";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer _ds = new JceDisplayer(sb, i);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sName, "sName");
        _ds.display(this.sLogoUrl, "sLogoUrl");
        _ds.display(this.lScore, "lScore");
        _ds.display(this.iNobleLevel, "iNobleLevel");
        _ds.display(this.iUserLevel, "iUserLevel");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match is required, so a subclass instance never compares equal to this
        // class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContributionRankItem o = (ContributionRankItem) obj;
        return JceUtil.equals(this.lUid, o.lUid) && JceUtil.equals(this.sName, o.sName) && JceUtil.equals(this.sLogoUrl, o.sLogoUrl) && JceUtil.equals(this.lScore, o.lScore) && JceUtil.equals(this.iNobleLevel, o.iNobleLevel) && JceUtil.equals(this.iUserLevel, o.iUserLevel);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Uses the same six fields as equals, so two equal items always hash to the same value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sLogoUrl), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.iUserLevel)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, matching writeTo, and each is marked not required by
        // the false argument.
        this.lUid = _is.read(this.lUid, 0, false);
        this.sName = _is.readString(1, false);
        this.sLogoUrl = _is.readString(2, false);
        this.lScore = _is.read(this.lScore, 3, false);
        this.iNobleLevel = _is.read(this.iNobleLevel, 4, false);
        this.iUserLevel = _is.read(this.iUserLevel, 5, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        // Null strings are skipped rather than written, while the four numeric fields are always
        // written, zero included.
        String name = this.sName;
        if (name != null) {
            _os.write(name, 1);
        }
        String logoUrl = this.sLogoUrl;
        if (logoUrl != null) {
            _os.write(logoUrl, 2);
        }
        _os.write(this.lScore, 3);
        _os.write(this.iNobleLevel, 4);
        _os.write(this.iUserLevel, 5);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel point, int flags) {
        // writeTo fills a fresh stream, and the whole encoding goes into the Parcel as one byte
        // array for CREATOR to read back.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        point.writeByteArray(_os.toByteArray());
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public long getLScore() {
        return lScore;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSLogoUrl() {
        return sLogoUrl;
    }

    /**
     * Returns the stored reference, which can be null if the constructor was given null.
     */
    public String getSName() {
        return sName;
    }
}
