/*
 * Bundles a UserId and a PelsaRiaInfo into one JCE request struct and moves it through Android
 * Parcels. writeTo encodes each non-null field under its tag. readFrom decodes the same tags,
 * using static, lazily created instances of the nested types. The Parcel methods carry the encoded
 * bytes as one array, and equality and hashing delegate to JceUtil over the two nested structs.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.HUYA.PelsaRiaInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Request pairing a UserId on tag 0 with a PelsaRiaInfo on tag 1. Both start out null.
 */
public class SavePelsaRiaInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static and shared by every instance. It is made on the first readFrom and then passed to the
     * stream's struct read for tag 0, and cache_tInfo plays the same role for tag 1.
     */
    static UserId cache_tId;
    static PelsaRiaInfo cache_tInfo;
    public UserId tId = null;
    public PelsaRiaInfo tInfo = null;

    /**
     * createFromParcel builds from this all-null state and then lets readFrom fill it.
     */
    public SavePelsaRiaInfoReq() {
        this.setTId(null);
        this.setTInfo(null);
    }

    /**
     * The nested objects are stored by reference, so later changes to them show up in this request
     * and in what writeTo encodes.
     */
    public SavePelsaRiaInfoReq(UserId userId, PelsaRiaInfo pelsaRiaInfo) {
        this.tId = null;
        this.tInfo = null;
        this.setTId(userId);
        this.setTInfo(pelsaRiaInfo);
    }

    public String className() {
        return "HUYA.SavePelsaRiaInfoReq";
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            // Shallow copy: the clone refers to the same UserId and PelsaRiaInfo objects as the
            // original.
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cloneable is implemented, so this is not expected
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        // Each nested struct is handed to JceDisplayer with its label at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.tInfo, "tInfo");
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return true;
        }
        // Matching runtime classes are required, so a subclass instance never compares equal. The
        // nested structs are then compared through JceUtil in tag order.
        if (null == object || this.getClass() != object.getClass()) {
            return false;
        }
        SavePelsaRiaInfoReq savePelsaRiaInfoReq = (SavePelsaRiaInfoReq) object;
        if (!JceUtil.equals(this.tId, savePelsaRiaInfoReq.tId)) return false;
        if (!JceUtil.equals(this.tInfo, savePelsaRiaInfoReq.tInfo)) return false;
        return equal;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public PelsaRiaInfo getTInfo() {
        return this.tInfo;
    }

    @Override
    public int hashCode() {
        // Two field hashes are folded as (31+a)*31+b. For example, hashes 4 and 7 give (31+4)*31+7
        // = 1092.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tInfo)});
    }


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static instance is built only when still null, so later calls on any instance reuse
        // it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast is needed because the stream's struct read returns the general struct type. The
        // false flag keeps tag 0 optional.
        this.setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tInfo == null) {
            cache_tInfo = new PelsaRiaInfo();
        }
        this.setTInfo((PelsaRiaInfo) jceInputStream.read(cache_tInfo, 1, false));
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public void setTInfo(PelsaRiaInfo pelsaRiaInfo) {
        this.tInfo = pelsaRiaInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the stream, matching the optional reads in readFrom.
        if (null != this.tId) {
            jceOutputStream.write(this.tId, 0);
        }
        if (null != this.tInfo) {
            jceOutputStream.write(this.tInfo, 1);
        }
    }

    public static final Parcelable.Creator<SavePelsaRiaInfoReq> CREATOR = new Parcelable.Creator<SavePelsaRiaInfoReq>() {
        @Override
        public SavePelsaRiaInfoReq[] newArray(int size) {
            return new SavePelsaRiaInfoReq[size];
        }

        @Override
        public SavePelsaRiaInfoReq createFromParcel(Parcel in) {
            // This reads back the single array that writeToParcel wrote and decodes it into a new
            // default request.
            byte[] bundle = in.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bundle);

            SavePelsaRiaInfoReq savePelsaRiaInfoReq = new SavePelsaRiaInfoReq();
            savePelsaRiaInfoReq.readFrom(jceInputStream);
            return savePelsaRiaInfoReq;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The whole request goes into the Parcel as one JCE-encoded byte array.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
