/*
 * Bundles a UserId and a PelsaRiaInfo into a JCE struct that can also travel in an Android Parcel.
 * writeToParcel encodes the struct with writeTo and stores the bytes as one byte array. CREATOR
 * reads that array back, wraps it in a JceInputStream and fills a fresh instance through readFrom,
 * so the parcel and JCE forms share one encoding. tId uses tag 0 and tInfo uses tag 1 in both
 * directions.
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

public class SavePelsaRiaInfoReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * Unparcels by reversing writeToParcel: the byte array written there is decoded with readFrom
     * into a new instance.
     */
    public static final Creator<SavePelsaRiaInfoReq> CREATOR = new Creator<SavePelsaRiaInfoReq>() {
        @Override
        public SavePelsaRiaInfoReq[] newArray(int size) {
            return new SavePelsaRiaInfoReq[size];
        }

        @Override
        public SavePelsaRiaInfoReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            SavePelsaRiaInfoReq req = new SavePelsaRiaInfoReq();
            req.readFrom(stream);
            return req;
        }
    };
    static UserId cache_tId;
    static PelsaRiaInfo cache_tInfo;
    public UserId tId = null;
    public PelsaRiaInfo tInfo = null;

    /**
     * Reassigns both fields their null initial values, so a new instance has no tId and no tInfo.
     */
    public SavePelsaRiaInfoReq() {
        this.setTId(this.tId);
        this.setTInfo(this.tInfo);
    }

    public SavePelsaRiaInfoReq(UserId id, PelsaRiaInfo info) {
        this.setTId(id);
        this.setTInfo(info);
    }

    public String className() {
        return "HUYA.SavePelsaRiaInfoReq";
    }

    /**
     * The copy comes solely from super.clone(); nothing here copies tId or tInfo separately.
     */
    public Object clone() {
        try {
            return super.clone();
        }
        catch(CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Zero, because the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int i) {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(this.tId, "tId");
        displayer.display(this.tInfo, "tInfo");
    }

    public boolean equals(Object o) {
        boolean result;
        if(this == o) {
            result = true;
        }
        else if(o != null) {
            // Requires the same runtime class, so an instance of a subclass is never equal to this
            // one. Both fields must then match via JceUtil.equals.
            result = this.getClass() == o.getClass() ? JceUtil.equals(this.tId, ((SavePelsaRiaInfoReq) o).tId) && JceUtil.equals(this.tInfo, ((SavePelsaRiaInfoReq) o).tInfo) : false;
        }
        else {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SavePelsaRiaInfoReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public PelsaRiaInfo getTInfo() {
        return this.tInfo;
    }

    public int hashCode() {
        // Built from the same two fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tInfo)});
    }

    public void readFrom(JceInputStream stream) {
        if(SavePelsaRiaInfoReq.cache_tId == null) {
            SavePelsaRiaInfoReq.cache_tId = new UserId();
        }

        this.setTId((UserId) stream.read(SavePelsaRiaInfoReq.cache_tId, 0, false));
        if(SavePelsaRiaInfoReq.cache_tInfo == null) {
            SavePelsaRiaInfoReq.cache_tInfo = new PelsaRiaInfo();
        }

        this.setTInfo((PelsaRiaInfo) stream.read(SavePelsaRiaInfoReq.cache_tInfo, 1, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTInfo(PelsaRiaInfo tInfo) {
        this.tInfo = tInfo;
    }

    /**
     * Null fields are skipped, which leaves their tag out of the encoding.
     */
    public void writeTo(JceOutputStream stream) {
        if(this.tId != null) {
            stream.write(this.tId, 0);
        }

        if(this.tInfo != null) {
            stream.write(this.tInfo, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
