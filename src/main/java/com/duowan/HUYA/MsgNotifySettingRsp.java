/*
 * Carries a response holding one map from Long keys to Integer values under JCE tag 0, moved
 * through Android parcels as a JCE byte array. writeToParcel encodes through writeTo, and CREATOR
 * decodes through readFrom. readFrom uses a shared static template map to tell the stream the key
 * and value types.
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
import java.util.HashMap;
import java.util.Map;

public class MsgNotifySettingRsp extends JceStruct
        implements Cloneable, Parcelable {
    public static final Creator<MsgNotifySettingRsp> CREATOR = new Creator<MsgNotifySettingRsp>() {
        @Override
        public MsgNotifySettingRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MsgNotifySettingRsp rsp = new MsgNotifySettingRsp();
            rsp.readFrom(inputStream);
            return rsp;
        }

        @Override
        public MsgNotifySettingRsp[] newArray(int size) {
            return new MsgNotifySettingRsp[size];
        }
    };
    /**
     * Template for readFrom, built on the first read and shared by all instances; its single
     * 0-to-0 entry only marks the key and value types.
     */
    static Map<Long, Integer> cache_mSetting;
    public Map<Long, Integer> mSetting = null;

    public MsgNotifySettingRsp() {
    }

    public MsgNotifySettingRsp(Map<Long, Integer> mSetting) {
        this.mSetting = mSetting;
    }

    public String className() {
        return "HUYA.MsgNotifySettingRsp";
    }

    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        new JceDisplayer(builder, level).display(this.mSetting, "mSetting");
    }

    /**
     * Equality and hashCode both depend only on mSetting, compared and hashed with JceUtil.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        MsgNotifySettingRsp rsp = (MsgNotifySettingRsp) other;
        return JceUtil.equals(this.mSetting, rsp.mSetting);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgNotifySettingRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.mSetting)});
    }

    public void readFrom(JceInputStream inputStream) {
        if (cache_mSetting == null) {
            cache_mSetting = new HashMap<>();
            Long sampleKey = 0L;
            Integer sampleValue = Integer.valueOf(0);
            cache_mSetting.put(sampleKey, sampleValue);
        }
        // The raw Map cast skips generic checks, so the types of the returned map's entries follow
        // the template entry above.
        this.mSetting = ((Map) inputStream.read(cache_mSetting, 0, false));
    }

    /**
     * A null mSetting writes nothing, which leaves tag 0 absent from the stream.
     */
    public void writeTo(JceOutputStream outputStream) {
        if (this.mSetting != null)
            outputStream.write(this.mSetting, 0);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    /**
     * Returns the field itself rather than a copy, so changes made through it show in this object
     * and in what writeTo later emits.
     */
    public Map<Long, Integer> getMSetting() {
        return this.mSetting;
    }
}
