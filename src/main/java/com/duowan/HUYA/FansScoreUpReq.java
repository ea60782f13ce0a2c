/*
 * Carries a request made of a UserId, an id, a count, a badge id and a badge type, and converts it
 * to and from JCE tagged binary form under tags 0 to 4. writeTo and readFrom must keep the same
 * tag for each field, and the Parcelable path calls them through a single byte array. equals and
 * hashCode both cover all five fields.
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

public class FansScoreUpReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null by default; writeTo then omits tag 0 entirely.
     */
    public UserId tUserId = null;

    public long lPid = 0L;

    public int iNum = 0;

    public long lBadgeId = 0L;

    public int iBadgeType = 0;

    public FansScoreUpReq() {

    }

    public FansScoreUpReq(UserId tUserId, long lPid, int iNum, long lBadgeId, int iBadgeType) {
        this.tUserId = tUserId;
        this.lPid = lPid;
        this.iNum = iNum;
        this.lBadgeId = lBadgeId;
        this.iBadgeType = iBadgeType;
    }

    /**
     * Returns false at the first differing field; tUserId is compared with JceUtil.equals, so two
     * null ids count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FansScoreUpReq that = (FansScoreUpReq) o;

        if (!JceUtil.equals(tUserId, that.tUserId))
            return false;

        if (lPid != that.lPid)
            return false;

        if (iNum != that.iNum)
            return false;

        if (lBadgeId != that.lBadgeId)
            return false;

        if (iBadgeType != that.iBadgeType)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines JceUtil.hashCode of all five fields with Arrays.hashCode, so it matches the
        // fields equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tUserId),
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(iNum),
                JceUtil.hashCode(lBadgeId),
                JceUtil.hashCode(iBadgeType)
        });
    }

    @Override
    public Object clone() {
        try {
            // On CloneNotSupportedException the method returns null instead of throwing.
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
     * Only tUserId is checked for null; the four primitive fields are always written under tags 1
     * to 4.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iNum, 2);
        _os.write(this.lBadgeId, 3);
        _os.write(this.iBadgeType, 4);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel holds only the JCE bytes, so CREATOR has to unwrap them through readFrom in
        // the same tag order.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    public static final Parcelable.Creator<FansScoreUpReq> CREATOR = new Parcelable.Creator<FansScoreUpReq>() {
        @Override
        public FansScoreUpReq createFromParcel(Parcel parcel) {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            FansScoreUpReq object = new FansScoreUpReq();
            object.readFrom(_is);
            return object;
        }

        @Override
        public FansScoreUpReq[] newArray(int size) {
            return new FansScoreUpReq[size];
        }
    };

    public void readFrom(JceInputStream _is) {
        // Builds the static UserId template on the first read; later reads reuse it, and it is
        // passed to read for tag 0.
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iNum = _is.read(this.iNum, 2, false);
        this.lBadgeId = _is.read(this.lBadgeId, 3, false);
        this.iBadgeType = _is.read(this.iBadgeType, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iNum, "iNum");
        _ds.display(this.lBadgeId, "lBadgeId");
        _ds.display(this.iBadgeType, "iBadgeType");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansScoreUpReq";
    }

    public String className() {
        return "HUYA.FansScoreUpReq";
    }

    /**
     * One template shared by every instance, touched only inside readFrom.
     */
    static UserId cache_tUserId;

}
