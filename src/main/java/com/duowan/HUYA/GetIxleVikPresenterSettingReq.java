/*
 * Holds the four fields of a request and moves them through the Jce tagged binary format. writeTo
 * and readFrom pair each field with a fixed tag (tUserId 0, iPkModeType 1, iUseRoomOwnerSetting 2,
 * lRoomOwnerPid 3), and both ends of the exchange must use the same numbers. Android parceling
 * reuses that encoding: writeToParcel turns the struct into one byte array, and CREATOR decodes
 * that array back through readFrom. equals, hashCode and display all walk the same four fields in
 * tag order.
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

public class GetIxleVikPresenterSettingReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel, which writes exactly one byte array, so the reads here must stay in
     * step with that single write.
     */
    public static final Creator<GetIxleVikPresenterSettingReq> CREATOR = new Creator<GetIxleVikPresenterSettingReq>() {
        public GetIxleVikPresenterSettingReq createFromParcel(Parcel src) {
            byte[] readByteArray = src.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetIxleVikPresenterSettingReq getIxleVikPresenterSettingReq = new GetIxleVikPresenterSettingReq();
            getIxleVikPresenterSettingReq.readFrom(jceInputStream);
            return getIxleVikPresenterSettingReq;
        }

        public GetIxleVikPresenterSettingReq[] newArray(int size) {
            return new GetIxleVikPresenterSettingReq[size];
        }
    };
    /**
     * Static and shared by every instance, it is created lazily on the first readFrom. It only
     * serves as the type template that the stream is given when it decodes tag 0.
     */
    static UserId cache_tUserId;
    public int iPkModeType = 0;
    public int iUseRoomOwnerSetting = 0;
    public long lRoomOwnerPid = 0;
    public UserId tUserId = null;

    public GetIxleVikPresenterSettingReq() {
    }

    /**
     * Arguments follow tag order 0 to 3 rather than the field declaration order. The UserId is
     * stored by reference.
     */
    public GetIxleVikPresenterSettingReq(UserId tUserId, int iPkModeType, int iUseRoomOwnerSetting, long lRoomOwnerPid) {
        this.tUserId = tUserId;
        this.iPkModeType = iPkModeType;
        this.iUseRoomOwnerSetting = iUseRoomOwnerSetting;
        this.lRoomOwnerPid = lRoomOwnerPid;
    }

    public String className() {
        return "HUYA.GetIxleVikPresenterSettingReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetIxleVikPresenterSettingReq";
    }

    /**
     * Returns 0 because the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and the whole struct travels as a single Jce-encoded byte array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public void writeTo(JceOutputStream _os) {
        // A null tUserId is skipped, but the three primitives are always written, zeros included.
        // For example, a default-constructed request encodes only the values 0, 0 and 0 at tags 1,
        // 2 and 3.
        if (this.tUserId != null) {
            _os.write((JceStruct) this.tUserId, 0);
        }
        _os.write(this.iPkModeType, 1);
        _os.write(this.iUseRoomOwnerSetting, 2);
        _os.write(this.lRoomOwnerPid, 3);
    }

    /**
     * Every field is read as optional (false), so a missing tag raises no error. Each primitive
     * passes its current value as the default, so on a fresh instance an absent tag leaves that
     * field at 0.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read((JceStruct) cache_tUserId, 0, false);
        this.iPkModeType = _is.read(this.iPkModeType, 1, false);
        this.iUseRoomOwnerSetting = _is.read(this.iUseRoomOwnerSetting, 2, false);
        this.lRoomOwnerPid = _is.read(this.lRoomOwnerPid, 3, false);
    }

    /**
     * Appends each field with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tUserId, "tUserId");
        _ds.display(this.iPkModeType, "iPkModeType");
        _ds.display(this.iUseRoomOwnerSetting, "iUseRoomOwnerSetting");
        _ds.display(this.lRoomOwnerPid, "lRoomOwnerPid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetIxleVikPresenterSettingReq that = (GetIxleVikPresenterSettingReq) o;
        // Compares the same four fields that hashCode mixes, which keeps equal objects at equal
        // hashes.
        if (!JceUtil.equals(this.tUserId, that.tUserId) || !JceUtil.equals(this.iPkModeType, that.iPkModeType) || !JceUtil.equals(this.iUseRoomOwnerSetting, that.iUseRoomOwnerSetting) || !JceUtil.equals(this.lRoomOwnerPid, that.lRoomOwnerPid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iPkModeType), JceUtil.hashCode(this.iUseRoomOwnerSetting), JceUtil.hashCode(this.lRoomOwnerPid)});
    }

    /**
     * Delegates to super.clone() and returns null instead of throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return (GetIxleVikPresenterSettingReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
