/*
 * Holds one ranking row of a long id, two strings and three ints, and encodes it with tags 0 to 5
 * in the Jce tagged format. writeTo and readFrom walk the fields in the same tag order, and equals
 * and hashCode cover the same six fields. The Parcelable pair writes the encoded bytes as one byte
 * array and rebuilds a new instance from them through readFrom.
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

public class CharadesRank extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iScore = 0;
    public int iBonus = 0;
    /**
     * Declared int, unlike lUid, so it goes through the int overloads of write and read at tag 5;
     * changing its type changes which overloads are picked.
     */
    public int lTime = 0;

    public CharadesRank() {
    }

    public CharadesRank(long lUid, String sNickName, String sAvatarUrl, int iScore, int iBonus, int lTime) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sAvatarUrl = sAvatarUrl;
        this.iScore = iScore;
        this.iBonus = iBonus;
        this.lTime = lTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CharadesRank o = (CharadesRank) other;
        // Comparison stops at the first differing field, and all six fields must match for the
        // rows to be equal.
        if (!JceUtil.equals(this.lUid, o.lUid) || !JceUtil.equals(this.sNickName, o.sNickName) || !JceUtil.equals(this.sAvatarUrl, o.sAvatarUrl) || !JceUtil.equals(this.iScore, o.iScore) || !JceUtil.equals(this.iBonus, o.iBonus) || !JceUtil.equals(this.lTime, o.lTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same six fields as equals in the same order, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.iScore), JceUtil.hashCode(this.iBonus), JceUtil.hashCode(this.lTime)});
    }

    @Override
    public Object clone() {
        try {
            return (CharadesRank) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        // Null strings are skipped instead of written, so their tag is absent from the output; the
        // long and the three ints are always written.
        if (this.sNickName != null) {
            _os.write(this.sNickName, 1);
        }
        if (this.sAvatarUrl != null) {
            _os.write(this.sAvatarUrl, 2);
        }
        _os.write(this.iScore, 3);
        _os.write(this.iBonus, 4);
        _os.write(this.lTime, 5);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(this.iScore, "iScore");
        jceDisplayer.display(this.iBonus, "iBonus");
        jceDisplayer.display(this.lTime, "lTime");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(this.lUid, 0, false);
        // Strings are read with only a tag, unlike the numeric fields, which pass their current
        // value in.
        this.sNickName = _is.readString(1, false);
        this.sAvatarUrl = _is.readString(2, false);
        this.iScore = _is.read(this.iScore, 3, false);
        this.iBonus = _is.read(this.iBonus, 4, false);
        this.lTime = _is.read(this.lTime, 5, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // Only the encoded bytes go into the parcel; flags is ignored.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<CharadesRank> CREATOR = new Parcelable.Creator<CharadesRank>() {

        @Override
        public CharadesRank createFromParcel(Parcel p) {
            byte[] _bs = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The array must be wrapped before readFrom is called on the new instance.
            _is.warp(_bs);
            CharadesRank _t = new CharadesRank();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CharadesRank[] newArray(int _s) {
            return new CharadesRank[_s];
        }
    };

    public String className() {
        return "HUYA.CharadesRank";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CharadesRank";
    }
}
