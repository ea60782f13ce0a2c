/*
 * Holds an id, lOnTVId, together with two optional nested structs, and converts them to and from
 * Jce tagged encoding at tags 0, 1 and 2. writeTo and readFrom must agree on those tag numbers.
 * Android parceling does not write the fields one by one: it wraps the same Jce bytes in a single
 * byte array. display, equals and hashCode each visit all three fields in tag order.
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

public class OnTVGameInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static, so one instance is shared by every OnTVGameInfo and every readFrom call. It is
     * created on the first read and then only passed to the stream as the template for tag 2; the
     * field gets whatever read returns.
     */
    static OnTVData cache_tData;
    /**
     * Same role as cache_tData, but for tag 1.
     */
    static OnTVSettingInfo cache_tSettingInfo;

    public long lOnTVId = 0L;
    public OnTVSettingInfo tSettingInfo = null;
    public OnTVData tData = null;

    public OnTVGameInfo() {
    }

    public String className() {
        return "HUYA.OnTVGameInfo";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned, so a caller gets null rather than an error.
     */
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return object;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lOnTVId, "lOnTVId");
        jceDisplayer.display(this.tSettingInfo, "tSettingInfo");
        jceDisplayer.display(this.tData, "tData");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals an OnTVGameInfo, even when every field matches.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OnTVGameInfo onTVGameInfo = (OnTVGameInfo) object;
        return JceUtil.equals(this.lOnTVId, onTVGameInfo.lOnTVId) && JceUtil.equals(this.tSettingInfo, onTVGameInfo.tSettingInfo) && JceUtil.equals(this.tData, onTVGameInfo.tData);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVGameInfo";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lOnTVId), JceUtil.hashCode(this.tSettingInfo), JceUtil.hashCode(this.tData)});
    }

    /**
     * Every tag is read with required set to false, so a missing tag 0 does not fail the read;
     * lOnTVId keeps the value passed in as its fallback.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.lOnTVId = jceInputStream.read(this.lOnTVId, 0, false);
        // The template is built only once. After that, later calls reuse it, including calls made
        // on other instances.
        if (cache_tSettingInfo == null) {
            cache_tSettingInfo = new OnTVSettingInfo();
        }
        this.tSettingInfo = (OnTVSettingInfo) jceInputStream.read(cache_tSettingInfo, 1, false);
        if (cache_tData == null) {
            cache_tData = new OnTVData();
        }
        this.tData = (OnTVData) jceInputStream.read(cache_tData, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lOnTVId, 0);
        // A null struct is left out of the stream, so a reader sees tag 1 or tag 2 as absent.
        // lOnTVId at tag 0 is always written, even when it is zero.
        OnTVSettingInfo onTVSettingInfo = this.tSettingInfo;
        if (onTVSettingInfo != null) {
            jceOutputStream.write(onTVSettingInfo, 1);
        }
        OnTVData onTVData = this.tData;
        if (onTVData != null) {
            jceOutputStream.write(onTVData, 2);
        }
    }

    public OnTVGameInfo(long lOnTVId, OnTVSettingInfo tSettingInfo, OnTVData tData) {
        this.lOnTVId = lOnTVId;
        this.tSettingInfo = tSettingInfo;
        this.tData = tData;
    }

    /**
     * The flags argument i is ignored. Only what writeTo encodes goes into the parcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<OnTVGameInfo> CREATOR = new Creator<OnTVGameInfo>() {
        // Reverses writeToParcel. It reads the byte array back, hands it to a fresh input stream
        // through warp, and fills a default-constructed instance through readFrom.
        @Override
        public OnTVGameInfo createFromParcel(Parcel source) {
            byte []data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            OnTVGameInfo result = new OnTVGameInfo();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public OnTVGameInfo[] newArray(int size) {
            return new OnTVGameInfo[size];
        }
    };
}
