/*
 * Carries a single text message as a JCE struct under tag 0, so it can be encoded to and decoded
 * from the JCE binary format. Through that encoding it is also passed across Android Parcels:
 * writeToParcel calls writeTo and stores the resulting bytes as one array, and CREATOR rebuilds an
 * instance by wrapping those bytes and calling readFrom. The two paths must therefore agree on the
 * tag, and equals and hashCode both depend only on sMessage.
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

public class LiveAnnouncementSettingRsp extends JceStruct
        implements Cloneable, Parcelable {
    public String sMessage = "";

    public LiveAnnouncementSettingRsp() {
    }

    public LiveAnnouncementSettingRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Reads back the one byte array written by writeToParcel, so the read must mirror that single
     * writeByteArray call or the Parcel position goes out of step.
     */
    public static final Parcelable.Creator<LiveAnnouncementSettingRsp> CREATOR = new Parcelable.Creator<LiveAnnouncementSettingRsp>() {
        @Override
        public LiveAnnouncementSettingRsp createFromParcel(Parcel parcel) {
            LiveAnnouncementSettingRsp ret = new LiveAnnouncementSettingRsp();
            JceInputStream jis = new JceInputStream();
            jis.warp(parcel.createByteArray());
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public LiveAnnouncementSettingRsp[] newArray(int i) {
            return new LiveAnnouncementSettingRsp[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null message is left out of the stream entirely rather than written, so the encoded
        // bytes then contain no tag 0.
        if (null != this.sMessage) {
            jos.write(this.sMessage, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Tag 0 is read as optional, so decoding input that lacks it does not fail.
        this.sMessage = jis.readString(0, false);
    }

    /**
     * Create a cloned instance.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveAnnouncementSettingRsp that = (LiveAnnouncementSettingRsp) o;

        return JceUtil.equals(this.sMessage, that.sMessage);
    }

    @Override
    public int hashCode() {
        int[] _array = new int[1];
        _array[0] = JceUtil.hashCode(this.sMessage);
        return java.util.Arrays.hashCode(_array);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementSettingRsp";
    }

    public String className() {
        return "HUYA.LiveAnnouncementSettingRsp";
    }
}
