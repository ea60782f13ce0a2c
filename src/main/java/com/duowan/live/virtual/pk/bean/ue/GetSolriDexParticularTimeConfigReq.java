/*
 * Packs one UserId into a JCE struct that can be serialized with the JCE codec and handed across
 * Android Parcel boundaries. Parceling and unparceling are symmetric: writeToParcel turns the
 * struct into JCE bytes via writeTo, and CREATOR feeds those bytes through a JceInputStream into
 * readFrom on a fresh instance. Both sides use tag 0 for tId, and a change to one must be mirrored
 * in the other. cache_tId is a static, shared template created on the first decode.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetSolriDexParticularTimeConfigReq extends JceStruct implements Cloneable, Parcelable {
    static UserId cache_tId;
    public UserId tId = null;

    public GetSolriDexParticularTimeConfigReq() {
        setTId(null);
    }

    public GetSolriDexParticularTimeConfigReq(UserId tId) {
        setTId(tId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only tId takes part in equality, and an exact class match is required.
        return JceUtil.equals((Object) this.tId, (Object) ((GetSolriDexParticularTimeConfigReq) obj).tId);
    }

    public int hashCode() {
        // Arrays.hashCode over one value h yields 31 + h, so h = 10 gives 41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Lazy creation means the template exists only after the first read, and later reads reuse
        // it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // When tId is null, tag 0 is simply absent from the output, which readFrom tolerates
        // because it reads the tag as optional.
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display((JceStruct) this.tId, "tId");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument does not change the encoding.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetSolriDexParticularTimeConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetSolriDexParticularTimeConfigReq";
    }

    public static final Parcelable.Creator<GetSolriDexParticularTimeConfigReq> CREATOR = new Parcelable.Creator<GetSolriDexParticularTimeConfigReq>() {
        public GetSolriDexParticularTimeConfigReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetSolriDexParticularTimeConfigReq getSolriDexParticularTimeConfigReq = new GetSolriDexParticularTimeConfigReq();
            getSolriDexParticularTimeConfigReq.readFrom(jceInputStream);
            return getSolriDexParticularTimeConfigReq;
        }

        public GetSolriDexParticularTimeConfigReq[] newArray(int i) {
            return new GetSolriDexParticularTimeConfigReq[i];
        }
    };
}
