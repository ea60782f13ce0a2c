/*
 * Request wrapping a single user id under tag 0, with the same encode, equality, display and
 * Parcel plumbing as the other request structs.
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

// 获取HuYi入口请求
public class GetPresenterHuYiEntranceInfoReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;

    public GetPresenterHuYiEntranceInfoReq() {
    }

    public GetPresenterHuYiEntranceInfoReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.GetPresenterHuYiEntranceInfoReq";
    }

    @Override
    public Object clone() {
        Object o = null;

        // Any CloneNotSupportedException from super.clone is swallowed, so the returned value may
        // be null.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(tId, "tId");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (null == other || getClass() != other.getClass()) {
            return false;
        }

        GetPresenterHuYiEntranceInfoReq t = (GetPresenterHuYiEntranceInfoReq) other;
        return (JceUtil.equals(tId, t.tId));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterHuYiEntranceInfoReq";
    }

    @Override
    public int hashCode() {
        // With a single field, Arrays.hashCode reduces to 31*1 plus that field's hash, that is 31
        // + JceUtil.hashCode(tId).
        int[] result = new int[]{ JceUtil.hashCode(tId) };
        return Arrays.hashCode(result);
    }

    /**
     * Static template created once on the first readFrom and shared by all instances; it tells the
     * stream that tag 0 should decode as a UserId.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes no field at all, so an instance built with the no-arg constructor
        // encodes to no tagged data.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes the struct with writeTo and stores the bytes in the Parcel as one array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetPresenterHuYiEntranceInfoReq> CREATOR = new Creator<GetPresenterHuYiEntranceInfoReq>() {
        @Override
        public GetPresenterHuYiEntranceInfoReq createFromParcel(Parcel parcel) {
            // Reads back the array stored by writeToParcel. The new object starts with a null tId
            // until readFrom fills it from tag 0.
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetPresenterHuYiEntranceInfoReq _obj = new GetPresenterHuYiEntranceInfoReq();
            _obj.readFrom(_is);
            return _obj;
        }

        @Override
        public GetPresenterHuYiEntranceInfoReq[] newArray(int i) {
            return new GetPresenterHuYiEntranceInfoReq[i];
        }
    };
}
