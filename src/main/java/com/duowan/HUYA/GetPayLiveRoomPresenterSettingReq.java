/*
 * Holds a two-field request, a UserId at tag 0 and a long lPid at tag 1, and encodes it in the Jce
 * tagged format. The same writeTo/readFrom pair serves both the wire and Android parceling, where
 * the bytes are carried as one array. equals, hashCode and display all use these two fields.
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

public class GetPayLiveRoomPresenterSettingReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single byte array that writeToParcel wrote, via readFrom.
     */
    public static final Creator<GetPayLiveRoomPresenterSettingReq> CREATOR = new Creator<GetPayLiveRoomPresenterSettingReq>() {
        public GetPayLiveRoomPresenterSettingReq createFromParcel(Parcel src) {
            byte[] readByteArray = src.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetPayLiveRoomPresenterSettingReq getPayLiveRoomPresenterSettingReq = new GetPayLiveRoomPresenterSettingReq();
            getPayLiveRoomPresenterSettingReq.readFrom(jceInputStream);
            return getPayLiveRoomPresenterSettingReq;
        }

        public GetPayLiveRoomPresenterSettingReq[] newArray(int size) {
            return new GetPayLiveRoomPresenterSettingReq[size];
        }
    };
    /**
     * Static and shared, it is created on the first readFrom and acts only as the type template
     * for tag 0.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public UserId tId = null;

    public GetPayLiveRoomPresenterSettingReq() {
    }

    /**
     * Parameters are in tag order, and tId is kept by reference.
     */
    public GetPayLiveRoomPresenterSettingReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.GetPayLiveRoomPresenterSettingReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPayLiveRoomPresenterSettingReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and the struct is serialized once and then written as a byte array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, but lPid is always written. For example, new
        // GetPayLiveRoomPresenterSettingReq(null, 7L) encodes only tag 1 = 7.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lPid, 1);
    }

    /**
     * Both tags are optional when read. lPid passes its current value as the default, so a fresh
     * instance keeps 0 if tag 1 is missing.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
    }

    /**
     * Appends tId and then lPid with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPayLiveRoomPresenterSettingReq that = (GetPayLiveRoomPresenterSettingReq) o;
        // Compares the same two fields that hashCode mixes, which keeps the two methods
        // consistent.
        if (!JceUtil.equals(this.tId, that.tId) || !JceUtil.equals(this.lPid, that.lPid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    /**
     * Delegates to super.clone() and returns null if cloning is refused.
     */
    public Object clone() {
        try {
            return (GetPayLiveRoomPresenterSettingReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
