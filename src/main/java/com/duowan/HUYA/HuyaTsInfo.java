/*
 * Pairs a numeric id with a ts value and encodes them as JCE tags 0 and 1. writeTo and readFrom
 * use the same tags in the same order. writeToParcel and CREATOR wrap that encoding so the pair
 * crosses an Android Parcel as one byte array.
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

public class HuyaTsInfo extends JceStruct implements Parcelable, Cloneable {
    public long id = 0;
    public long ts = 0;

    public String className() {
        return "HuyaVirtualActor.HuyaTsInfo";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaTsInfo";
    }

    /**
     * Passes the zero initializers through the setters, so a new instance holds id 0 and ts 0.
     */
    public HuyaTsInfo() {
        setId(this.id);
        setTs(this.ts);
    }

    /**
     * Stores both longs as given, with no range or ordering check between id and ts.
     */
    public HuyaTsInfo(long id, long ts) {
        setId(id);
        setTs(ts);
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTs() {
        return this.ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal to this type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaTsInfo huyaTsInfo = (HuyaTsInfo) obj;
        // Two instances are equal only when both id and ts match.
        return JceUtil.equals(this.id, huyaTsInfo.id) && JceUtil.equals(this.ts, huyaTsInfo.ts);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.id), JceUtil.hashCode(this.ts)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // A shallow copy is enough here because both fields are primitive longs.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both longs are always written; there is no null case to skip.
        jceOutputStream.write(this.id, 0);
        jceOutputStream.write(this.ts, 1);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current values serve as fallbacks, so a tag missing from the input leaves its field
        // unchanged.
        setId(jceInputStream.read(this.id, 0, false));
        setTs(jceInputStream.read(this.ts, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.ts, "ts");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the bytes as one array; the flags argument i is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<HuyaTsInfo> CREATOR = new Parcelable.Creator<HuyaTsInfo>() {

        public HuyaTsInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public HuyaTsInfo[] newArray(int i) {
            return createArray(i);
        }

        // Unwraps the byte array written by writeToParcel and decodes it with readFrom into a new
        // instance.
        public HuyaTsInfo readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaTsInfo huyaTsInfo = new HuyaTsInfo();
            huyaTsInfo.readFrom(jceInputStream);
            return huyaTsInfo;
        }

        public HuyaTsInfo[] createArray(int i) {
            return new HuyaTsInfo[i];
        }
    };
}
