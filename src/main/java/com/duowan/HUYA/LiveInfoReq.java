/*
 * A request carrying a nested UserId and two long ids, bound to JCE tags 0, 1 and 2. writeTo skips
 * tId when it is null and always writes both longs. readFrom reads all three tags as optional and
 * decodes tId through a static template created on first use. Parcels wrap the JCE bytes in one
 * byte array, and equals and hashCode compare all three fields.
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

public class LiveInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * All instances share this object as the decoding template for tag 0.
     */
    static UserId cache_tId;
    public UserId tId;
    public long lLiveId = 0;
    public long lUid = 0;

    /**
     * tId starts as null, so a default request writes only tags 1 and 2.
     */
    public LiveInfoReq() {
        tId = null;
    }

    public LiveInfoReq(UserId id, long liveId, long uid) {
        tId = id;
        lLiveId = liveId;
        lUid = uid;
    }

    public String className() {
        return "HUYA.LiveInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoReq";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
        jceOutputStream.write(lLiveId, 1);
        jceOutputStream.write(lUid, 2);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(tId, "tId");
        displayer.display(lLiveId, "lLiveId");
        displayer.display(lUid, "lUid");
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template must exist before the read on the next line; it is created once and then
        // reused.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // Missing tags keep the current values, so on a new request both longs stay 0.
        lLiveId = jceInputStream.read(lLiveId, 1, false);
        lUid = jceInputStream.read(lUid, 2, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveInfoReq other = (LiveInfoReq) obj;
        // Compares the nested tId through JceUtil.equals along with both ids; the class check
        // above keeps subclasses unequal.
        return JceUtil.equals(tId, other.tId) && JceUtil.equals(lLiveId, other.lLiveId) && JceUtil.equals(lUid, other.lUid);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lLiveId), JceUtil.hashCode(lUid)});
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone shares the tId object with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // tId is encoded inside the same byte array, so one parcel entry holds the whole request.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<LiveInfoReq> CREATOR = new Parcelable.Creator<LiveInfoReq>() {
        @Override
        public LiveInfoReq[] newArray(int i) {
            return new LiveInfoReq[i];
        }

        @Override
        public LiveInfoReq createFromParcel(Parcel parcel) {
            // Decodes the array written by writeToParcel into a fresh request, including the
            // nested tId.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            LiveInfoReq req = new LiveInfoReq();
            req.readFrom(jceInputStream);
            return req;
        }
    };
}
