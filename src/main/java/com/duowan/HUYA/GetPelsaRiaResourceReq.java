/*
 * Request holding a UserId at Jce tag 0 and an int game id at tag 1, with Jce stream encoding and
 * an Android Parcelable form that carries the encoded bytes as one byte array. writeToParcel runs
 * writeTo into a fresh output stream. CREATOR reverses it by wrapping the parcel's bytes in an
 * input stream and calling readFrom on a new instance. A static UserId sample is created on the
 * first decode, shared by all instances and passed to the stream for tag 0. equals compares both
 * fields through JceUtil, and hashCode combines their JceUtil hashes with Arrays.hashCode.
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

public class GetPelsaRiaResourceReq extends JceStruct implements Parcelable, Cloneable {

    /**
     * Decoding template for tId, created once by readFrom and reused by every instance afterwards.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iGameId = 0;

    public String className() {
        return "HUYA.GetPelsaRiaResourceReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPelsaRiaResourceReq";
    }

    /**
     * Starts with tId null and iGameId 0.
     */
    public GetPelsaRiaResourceReq() { setTId(this.tId);setIGameId(this.iGameId); }

    public GetPelsaRiaResourceReq(UserId tId, int iGameId) { setTId(tId);setIGameId(iGameId); }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GetPelsaRiaResourceReq rhs = (GetPelsaRiaResourceReq) obj;
        return (JceUtil.equals(this.tId, rhs.tId))
                && (JceUtil.equals(this.iGameId, rhs.iGameId));
    }

    @Override
    public int hashCode() {
        // Hash order follows field order, so swapping the two entries would change the hash values
        // produced.
        int[] fields = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iGameId)};

        return Arrays.hashCode(fields);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // tId is skipped when null, while iGameId is always written, so a default request still
        // carries tag 1 with the value 0.
        if (this.tId != null)
            os.write(this.tId, 0);
        os.write(this.iGameId, 1);
    }

    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) is.read(cache_tId, 0, false));
        // The current iGameId is passed as the default for the optional tag 1.
        setIGameId((int) is.read(this.iGameId, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
        _os.display(this.iGameId, "iGameId");
    }

    public static final Parcelable.Creator<GetPelsaRiaResourceReq> CREATOR = new Parcelable.Creator<GetPelsaRiaResourceReq>() {

        public GetPelsaRiaResourceReq createFromParcel(Parcel parcel) {
            return this.parseFromParcel(parcel);
        }

        public GetPelsaRiaResourceReq[] newArray(int size) {
            return this.createReqArray(size);
        }

        public GetPelsaRiaResourceReq parseFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetPelsaRiaResourceReq req = new GetPelsaRiaResourceReq();
            req.readFrom(stream);
            return req;
        }

        public GetPelsaRiaResourceReq[] createReqArray(int size) {
            return new GetPelsaRiaResourceReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the Parcel only ever sees the Jce bytes.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

}
