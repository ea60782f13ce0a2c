/*
 * Response carrying a user's two numeric ids and three strings (nickname, avatar URL and another
 * id), encoded in JCE tags 0 through 4. readFrom and writeTo must keep the same tag for each
 * field, or a round trip will put values in the wrong fields. Parcel support wraps that encoding
 * in one byte array: writeToParcel runs writeTo, and CREATOR feeds the bytes to readFrom on a new
 * instance. The getters return the public fields directly and add no logic.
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

public class GetYYUserInfoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Sets the same defaults as the field initializers, so the strings start empty rather than
     * null.
     */
    public GetYYUserInfoRsp() {

        this.lYYID = 0L;

        this.lUid = 0L;

        this.sNick = "";

        this.sAvatarUrl = "";

        this.sHuyaId = "";

    }

    public String className() {
        return "HUYA.GetYYUserInfoRsp";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(lYYID, "lYYID");
        jceDisplayer.display(lUid, "lUid");
        jceDisplayer.display(sNick, "sNick");
        jceDisplayer.display(sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(sHuyaId, "sHuyaId");
    }

    /**
     * Compares all five fields through JceUtil.equals and requires exactly this class on both
     * sides.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        GetYYUserInfoRsp objGetYYUserInfoRsp = (GetYYUserInfoRsp) obj;
        return JceUtil.equals(this.lYYID, objGetYYUserInfoRsp.lYYID) && JceUtil.equals(this.lUid, objGetYYUserInfoRsp.lUid) && JceUtil.equals(this.sNick, objGetYYUserInfoRsp.sNick) && JceUtil.equals(this.sAvatarUrl, objGetYYUserInfoRsp.sAvatarUrl) && JceUtil.equals(this.sHuyaId, objGetYYUserInfoRsp.sHuyaId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetYYUserInfoRsp";
    }

    /**
     * Uses the same five fields as equals, in declaration order, keeping hashCode consistent with
     * equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lYYID), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.sHuyaId)});
    }

    public void readFrom(JceInputStream _is) {

        // The two longs are read with their current values as fallbacks, so an absent tag keeps
        // the value already in the field.
        this.lYYID = _is.read(this.lYYID, 0, false);

        this.lUid = _is.read(this.lUid, 1, false);

        // Strings are read by tag alone, with no prior value passed in.
        this.sNick = _is.readString(2, false);

        this.sAvatarUrl = _is.readString(3, false);

        this.sHuyaId = _is.readString(4, false);

    }

    /**
     * Both longs are always written, including zeros. Each string is written only when non-null,
     * so a null nickname leaves tag 2 out of the encoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lYYID, 0);
        _os.write(this.lUid, 1);
        if (null != this.sNick) {
            _os.write(this.sNick, 2);
        }
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 3);
        }
        if (null != this.sHuyaId) {
            _os.write(this.sHuyaId, 4);
        }
    }

    /**
     * Builds a new instance from the byte array written by writeToParcel. Reading relies on the
     * same tag layout as writeTo.
     */
    public static final Creator<GetYYUserInfoRsp> CREATOR = new Creator<GetYYUserInfoRsp>() {
        public GetYYUserInfoRsp createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GetYYUserInfoRsp result = new GetYYUserInfoRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetYYUserInfoRsp[] newArray(int size) {
            return new GetYYUserInfoRsp[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public long lYYID = 0;
    public long lUid = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public String sHuyaId = "";

    /**
     * Stores arguments as given. Null strings are accepted here and are dropped from the encoding
     * by writeTo.
     */
    public GetYYUserInfoRsp(long lYYID, long lUid, String sNick, String sAvatarUrl, String sHuyaId) {
        this.lYYID = lYYID;
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.sHuyaId = sHuyaId;
    }

    /**
     * Plain accessors over the public fields, so a value set directly on a field is what these
     * return.
     */
    public long getLYYID() {
        return lYYID;
    }

    public String getSNick() {
        return sNick;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }
}
