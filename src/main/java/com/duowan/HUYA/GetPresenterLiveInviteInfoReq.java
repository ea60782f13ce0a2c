/*
 * Carries a single UserId under JCE tag 0 and moves it over the JCE wire format and through
 * Android Parcels. writeTo emits the tag only when tId is non-null, and readFrom reads it back
 * using the static cache_tId as the type template. writeToParcel and CREATOR reuse these two
 * methods, so the JCE bytes are the whole Parcel payload.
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

/**
 * 获取邀约文案请求
 */
public class GetPresenterLiveInviteInfoReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Null by default; while null it is left out of the encoded output entirely.
     */
    public UserId tId = null;

    public GetPresenterLiveInviteInfoReq() {
    }

    public GetPresenterLiveInviteInfoReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.GetPresenterLiveInviteInfoReq";
    }

    /**
     * Shallow copy through Object.clone, so the copy shares the same UserId instance; returns null
     * if the clone call throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.tId, "tId");
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance never equals this one.
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }

        GetPresenterLiveInviteInfoReq t = (GetPresenterLiveInviteInfoReq) obj;
        return JceUtil.equals(this.tId, t.tId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveInviteInfoReq";
    }

    /**
     * Arrays.hashCode over one element gives 31 + h, where h is the UserId hash; for example, h =
     * 5 yields 36.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is created once and then shared by every instance; it only tells the stream
        // which type to decode tag 0 as.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream qos = new JceOutputStream();
        writeTo(qos);
        // The Parcel holds only the JCE bytes, so CREATOR must decode them with readFrom using the
        // same tag layout.
        dest.writeByteArray(qos.toByteArray());
    }

    public static final Creator<GetPresenterLiveInviteInfoReq> CREATOR = new Creator<GetPresenterLiveInviteInfoReq>() {

        @Override
        public GetPresenterLiveInviteInfoReq createFromParcel(Parcel source) {
            byte[] temp = source.createByteArray();
            JceInputStream qis = new JceInputStream();
            // Wraps the Parcel's byte array so readFrom can decode it.
            qis.warp(temp);
            GetPresenterLiveInviteInfoReq res = new GetPresenterLiveInviteInfoReq();
            res.readFrom(qis);
            return res;
        }

        @Override
        public GetPresenterLiveInviteInfoReq[] newArray(int size) {
            return new GetPresenterLiveInviteInfoReq[size];
        }
    };

    static UserId cache_tId;
}
