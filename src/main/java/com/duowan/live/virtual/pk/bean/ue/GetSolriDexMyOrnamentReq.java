/*
 * Wraps a single UserId as a JCE struct so it can be encoded with the JCE codec and passed between
 * Android components as a Parcelable. writeToParcel encodes the struct with writeTo and stores the
 * result as one byte array. CREATOR hands that array to a JceInputStream through warp and fills a
 * new instance with readFrom, so the tag written in writeTo must stay equal to the one read in
 * readFrom. The static cache_tId is shared by every instance and serves only as the decoding
 * template.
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

public class GetSolriDexMyOrnamentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily by the first readFrom and reused by every later read as the type template for
     * tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public GetSolriDexMyOrnamentReq() {
        setTId(null);
    }

    public GetSolriDexMyOrnamentReq(UserId tId) {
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
        // Equality rests on tId alone, and the getClass check means a subclass instance never
        // equals an instance of this class.
        return JceUtil.equals((Object) this.tId, (Object) ((GetSolriDexMyOrnamentReq) obj).tId);
    }

    public int hashCode() {
        // With one element h taken from JceUtil.hashCode, the array hash is 31 + h, so h = 5 gives
        // 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as optional, so input that lacks it does not throw.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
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

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetSolriDexMyOrnamentReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetSolriDexMyOrnamentReq";
    }

    public static final Parcelable.Creator<GetSolriDexMyOrnamentReq> CREATOR = new Parcelable.Creator<GetSolriDexMyOrnamentReq>() {
        public GetSolriDexMyOrnamentReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetSolriDexMyOrnamentReq getSolriDexMyOrnamentReq = new GetSolriDexMyOrnamentReq();
            getSolriDexMyOrnamentReq.readFrom(jceInputStream);
            return getSolriDexMyOrnamentReq;
        }

        public GetSolriDexMyOrnamentReq[] newArray(int i) {
            return new GetSolriDexMyOrnamentReq[i];
        }
    };
}
