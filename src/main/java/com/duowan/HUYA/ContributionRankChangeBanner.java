/*
 * Holds seven values of a banner record and encodes them in the JCE tagged binary form under tags
 * 0 to 6, in the order lUid, lPid, iRank, sNickName, sLogoURL, iNobleLevel, tNobleLevel. The
 * Parcelable methods reuse that encoding: writeToParcel runs writeTo into one byte array, and
 * CREATOR wraps that array in a JceInputStream and calls readFrom on a new instance. equals,
 * hashCode and display each cover the same seven fields, so a new field has to be added to all of
 * them and to both readFrom and writeTo under a new tag.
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

public class ContributionRankChangeBanner extends JceStruct implements Cloneable, Parcelable {
    /**
     * The Parcel carries one byte array holding the whole JCE encoding, not separate Parcel
     * fields, so it must have been written by writeToParcel.
     */
    public static final Parcelable.Creator<ContributionRankChangeBanner> CREATOR = new Parcelable.Creator<ContributionRankChangeBanner>() {
        @Override // android.os.Parcelable.Creator
        public ContributionRankChangeBanner createFromParcel(Parcel point) {
            // This createByteArray call pairs with the single writeByteArray call in
            // writeToParcel; nothing else is read from the Parcel.
            byte[] bs = point.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            ContributionRankChangeBanner result = new ContributionRankChangeBanner();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public ContributionRankChangeBanner[] newArray(int size) {
            return new ContributionRankChangeBanner[size];
        }
    };
    /**
     * Static and shared by every instance; built on the first readFrom and passed to the stream as
     * the value for tag 6.
     */
    static NobleLevelInfo cache_tNobleLevel;
    public int iNobleLevel;
    public int iRank;
    public long lPid;
    public long lUid;
    public String sLogoURL;
    public String sNickName;
    public NobleLevelInfo tNobleLevel;

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The strings start as "" and tNobleLevel as null, so writeTo on a fresh instance writes tags
     * 3 and 4 as empty strings but leaves out tag 6.
     */
    public ContributionRankChangeBanner() {
        this.lUid = 0;
        this.lPid = 0;
        this.iRank = 0;
        this.sNickName = "";
        this.sLogoURL = "";
        this.iNobleLevel = 0;
        this.tNobleLevel = null;
    }

    /**
     * Arguments are stored as given with no null check; a null string or null tNobleLevel only
     * makes writeTo skip that tag.
     */
    public ContributionRankChangeBanner(long lUid, long lPid, int iRank, String sNickName, String sLogoURL, int iNobleLevel, NobleLevelInfo tNobleLevel) {
        this.lUid = lUid;
        this.lPid = lPid;
        this.iRank = iRank;
        this.sNickName = sNickName;
        this.sLogoURL = sLogoURL;
        this.iNobleLevel = iNobleLevel;
        this.tNobleLevel = tNobleLevel;
    }

    public String className() {
        return "HUYA.ContributionRankChangeBanner";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributionRankChangeBanner";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer _ds = new JceDisplayer(sb, i);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iRank, "iRank");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.sLogoURL, "sLogoURL");
        _ds.display(this.iNobleLevel, "iNobleLevel");
        _ds.display(this.tNobleLevel, "tNobleLevel");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison, unlike instanceof, means a subclass instance never equals an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContributionRankChangeBanner o = (ContributionRankChangeBanner) obj;
        return JceUtil.equals(this.lUid, o.lUid) && JceUtil.equals(this.lPid, o.lPid) && JceUtil.equals(this.iRank, o.iRank) && JceUtil.equals(this.sNickName, o.sNickName) && JceUtil.equals(this.sLogoURL, o.sLogoURL) && JceUtil.equals(this.iNobleLevel, o.iNobleLevel) && JceUtil.equals(this.tNobleLevel, o.tNobleLevel);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal banners hash equally; the
        // position of each value in the array changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sLogoURL), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.tNobleLevel)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each read passes false, marking its tag as optional, and the tags are read in the same
        // ascending order writeTo writes them.
        this.lUid = _is.read(this.lUid, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iRank = _is.read(this.iRank, 2, false);
        this.sNickName = _is.readString(3, false);
        this.sLogoURL = _is.readString(4, false);
        this.iNobleLevel = _is.read(this.iNobleLevel, 5, false);
        if (cache_tNobleLevel == null) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        // The cast relies on the stream returning the struct type of the cache passed in as the
        // value for tag 6.
        this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 6, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // lUid, lPid and iRank are written even when zero; only the reference fields at tags 3, 4
        // and 6 are skipped when null.
        _os.write(this.lUid, 0);
        _os.write(this.lPid, 1);
        _os.write(this.iRank, 2);
        String nickName = this.sNickName;
        if (nickName != null) {
            _os.write(nickName, 3);
        }
        String logoUrl = this.sLogoURL;
        if (logoUrl != null) {
            _os.write(logoUrl, 4);
        }
        _os.write(this.iNobleLevel, 5);
        NobleLevelInfo nobleLevelInfo = this.tNobleLevel;
        if (nobleLevelInfo != null) {
            _os.write(nobleLevelInfo, 6);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel point, int flags) {
        // A new stream per call, so the Parcel gets exactly this struct's bytes and nothing left
        // over from earlier writes.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        point.writeByteArray(_os.toByteArray());
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public int getIRank() {
        return iRank;
    }

    public long getLPid() {
        return lPid;
    }

    public String getSNickName() {
        return sNickName;
    }
}
