/*
 * Holds a ranking notice made of three long ids, a list of CharadesRank rows, two strings and four
 * ints, and encodes it with tags 0 to 9 in the Jce tagged format. Tag order runs lUid, lChannelId,
 * lSubchannel, the three ints, the two strings, the list and then iRestTime, which differs from
 * the order of the field declarations. The constructor, equals, hashCode, writeTo, display and
 * readFrom all follow that tag order. The Parcelable pair carries the encoded bytes as one byte
 * array and rebuilds a new instance through readFrom.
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

public class CharadesRankNotice extends JceStruct implements Cloneable, Parcelable {
    public long lChannelId = 0;
    public long lSubchannel = 0;
    public long lUid = 0;
    /**
     * Starts null, and writeTo omits it while it is null; readFrom fills it from tag 8 using the
     * list prototype held in cache_vCharadesRank.
     */
    public ArrayList<CharadesRank> vCharadesRank = null;
    public String sScoreDesc = "";
    public String sRankDesc = "";
    public int iStatus = 0;
    public int iPart = 0;
    public int iPartsPerRound = 0;
    public int iRestTime = 0;

    public CharadesRankNotice() {
    }

    /**
     * Parameters follow tag order, so lUid comes before lChannelId even though the fields are
     * declared the other way round; swapping two arguments of the same type still compiles without
     * warning.
     */
    public CharadesRankNotice(long lUid, long lChannelId, long lSubchannel, int iStatus, int iPart, int iPartsPerRound, String sScoreDesc, String sRankDesc, ArrayList<CharadesRank> vCharadesRank, int iRestTime) {
        this.lUid = lUid;
        this.lChannelId = lChannelId;
        this.lSubchannel = lSubchannel;
        this.iStatus = iStatus;
        this.iPart = iPart;
        this.iPartsPerRound = iPartsPerRound;
        this.sScoreDesc = sScoreDesc;
        this.sRankDesc = sRankDesc;
        this.vCharadesRank = vCharadesRank;
        this.iRestTime = iRestTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CharadesRankNotice o = (CharadesRankNotice) other;
        // All ten fields must match; the list goes through JceUtil.equals like the scalar fields.
        if (!JceUtil.equals(this.lUid, o.lUid) || !JceUtil.equals(this.lChannelId, o.lChannelId) || !JceUtil.equals(this.lSubchannel, o.lSubchannel) || !JceUtil.equals(this.iStatus, o.iStatus) || !JceUtil.equals(this.iPart, o.iPart) || !JceUtil.equals(this.iPartsPerRound, o.iPartsPerRound) || !JceUtil.equals(this.sScoreDesc, o.sScoreDesc) || !JceUtil.equals(this.sRankDesc, o.sRankDesc) || !JceUtil.equals(this.vCharadesRank, o.vCharadesRank) || !JceUtil.equals(this.iRestTime, o.iRestTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields as equals, so equal notices hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lChannelId), JceUtil.hashCode(this.lSubchannel), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iPart), JceUtil.hashCode(this.iPartsPerRound), JceUtil.hashCode(this.sScoreDesc), JceUtil.hashCode(this.sRankDesc), JceUtil.hashCode(this.vCharadesRank), JceUtil.hashCode(this.iRestTime)});
    }

    @Override
    public Object clone() {
        try {
            // If cloning is refused, the caller receives null instead of an exception.
            return (CharadesRankNotice) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        _os.write(this.lChannelId, 1);
        _os.write(this.lSubchannel, 2);
        _os.write(this.iStatus, 3);
        _os.write(this.iPart, 4);
        _os.write(this.iPartsPerRound, 5);
        if (this.sScoreDesc != null) {
            _os.write(this.sScoreDesc, 6);
        }
        if (this.sRankDesc != null) {
            _os.write(this.sRankDesc, 7);
        }
        // A null list is omitted rather than written as empty, so a reader sees tag 8 as missing.
        if (this.vCharadesRank != null) {
            _os.write(this.vCharadesRank, 8);
        }
        // iRestTime is written last, after the optional tags, and always appears in the output.
        _os.write(this.iRestTime, 9);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lChannelId, "lChannelId");
        jceDisplayer.display(this.lSubchannel, "lSubchannel");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.iPart, "iPart");
        jceDisplayer.display(this.iPartsPerRound, "iPartsPerRound");
        jceDisplayer.display(this.sScoreDesc, "sScoreDesc");
        jceDisplayer.display(this.sRankDesc, "sRankDesc");
        jceDisplayer.display(this.vCharadesRank, "vCharadesRank");
        jceDisplayer.display(this.iRestTime, "iRestTime");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Numeric reads pass in the current value, which is kept when a tag is missing; none of
        // the ten tags is required.
        this.lUid = _is.read(this.lUid, 0, false);
        this.lChannelId = _is.read(this.lChannelId, 1, false);
        this.lSubchannel = _is.read(this.lSubchannel, 2, false);
        this.iStatus = _is.read(this.iStatus, 3, false);
        this.iPart = _is.read(this.iPart, 4, false);
        this.iPartsPerRound = _is.read(this.iPartsPerRound, 5, false);
        this.sScoreDesc = _is.readString(6, false);
        this.sRankDesc = _is.readString(7, false);
        // The prototype element tells the stream which element type to decode.
        if (cache_vCharadesRank == null) {
            cache_vCharadesRank = new ArrayList<>();
            cache_vCharadesRank.add(new CharadesRank());
        }
        // The raw ArrayList cast drops the element type, so the list's contents are not checked
        // against CharadesRank at this point.
        this.vCharadesRank = (ArrayList) _is.read(cache_vCharadesRank, 8, false);
        this.iRestTime = _is.read(this.iRestTime, 9, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // flags is ignored; the parcel holds only the encoded byte array.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<CharadesRankNotice> CREATOR = new Parcelable.Creator<CharadesRankNotice>() {

        @Override
        public CharadesRankNotice createFromParcel(Parcel p) {
            byte[] _bs = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp must come before readFrom so that the stream reads these bytes.
            _is.warp(_bs);
            CharadesRankNotice _t = new CharadesRankNotice();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CharadesRankNotice[] newArray(int _s) {
            return new CharadesRankNotice[_s];
        }
    };
    /**
     * Static, so the one-element prototype list is shared by every instance and built only on the
     * first readFrom.
     */
    static ArrayList<CharadesRank> cache_vCharadesRank;

    public String className() {
        return "HUYA.CharadesRankNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CharadesRankNotice";
    }
}
