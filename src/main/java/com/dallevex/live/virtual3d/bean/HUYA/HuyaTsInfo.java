/*
 * Encodes a pair of long values as a JCE struct, id under tag 0 and ts under tag 1; both are
 * always written because primitives cannot be null. readFrom decodes each tag as optional, passing
 * the current field as the fallback. Parcel transport stores the writeTo bytes and restores them
 * into a fresh instance through readFrom, so the tag numbers in writeTo, readFrom and CREATOR must
 * stay in step.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaTsInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * id gets the literal 0 and ts gets its own initialised value, so a new instance holds id 0
     * and ts 0.
     */
    public HuyaTsInfo() {
        setId(0L);
        setTs(this.ts);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaTsInfo";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.ts, "ts");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaTsInfo huyaTsInfo = (HuyaTsInfo) obj;
        return JceUtil.equals(this.id, huyaTsInfo.id) && JceUtil.equals(this.ts, huyaTsInfo.ts);
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaTsInfo";
    }

    public long getId() {
        return this.id;
    }

    public long getTs() {
        return this.ts;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.id), JceUtil.hashCode(this.ts)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setId(jceInputStream.read(this.id, 0, false));
        setTs(jceInputStream.read(this.ts, 1, false));
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        jceOutputStream.write(this.ts, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public HuyaTsInfo(long id, long ts) {
        setId(id);
        setTs(ts);
    }

    public long id = 0;
    public long ts = 0;
    /**
     * Unwraps the parcel's byte array into a JceInputStream and fills a default instance through
     * readFrom.
     */
    public static final Creator<HuyaTsInfo> CREATOR = new Creator<HuyaTsInfo>() {
        @Override
        public HuyaTsInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaTsInfo huyaTsInfo = new HuyaTsInfo();
            huyaTsInfo.readFrom(jceInputStream);
            return huyaTsInfo;
        }

        @Override
        public HuyaTsInfo[] newArray(int i) {
            return new HuyaTsInfo[i];
        }
    };
}
