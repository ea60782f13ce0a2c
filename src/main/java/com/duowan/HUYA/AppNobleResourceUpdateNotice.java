/*
 * Holds one integer flag, iUpdate, and converts it between Jce binary form and Android Parcels.
 * writeToParcel serializes the struct through writeTo into a byte array and writes that array to
 * the parcel. CREATOR reads the array back, wraps it in a JceInputStream and fills a fresh
 * instance through readFrom, so both paths rely on the same tag 0. equals and hashCode look only
 * at iUpdate.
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

/**
 * 更新
 * <p>
 * 贵族资源更新数据
 */
public class AppNobleResourceUpdateNotice extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<AppNobleResourceUpdateNotice> CREATOR = new Creator<AppNobleResourceUpdateNotice>() {
        public AppNobleResourceUpdateNotice createFromParcel(Parcel parcel) {
            // Reads the array written by writeByteArray in writeToParcel, so the two methods must
            // stay paired.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            AppNobleResourceUpdateNotice jceStruct = new AppNobleResourceUpdateNotice();
            // Starts from the default 0, which stays in place if the bytes carry no tag 0.
            jceStruct.readFrom(jceinputstream);
            return jceStruct;
        }

        public AppNobleResourceUpdateNotice[] newArray(int i) {
            return new AppNobleResourceUpdateNotice[i];
        }
    };
    /**
     * 是否有更新
     */
    public int iUpdate = 0;

    public AppNobleResourceUpdateNotice() {
    }

    public AppNobleResourceUpdateNotice(int i) {
        this.iUpdate = i;
    }

    public String className() {
        return "HUYA.AppNobleResourceUpdateNotice";
    }

    public Object clone() {
        // If super.clone throws, the caught exception leaves this null and clone returns null.
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return object;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder stringbuilder, int i) {
        new JceDisplayer(stringbuilder, i).display(this.iUpdate, "iUpdate");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null == obj || getClass() != obj.getClass()) {
            return false;
        } else {
            AppNobleResourceUpdateNotice appnobleresourceupdatenotice = (AppNobleResourceUpdateNotice) obj;
            return JceUtil.equals(this.iUpdate, appnobleresourceupdatenotice.iUpdate);
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AppNobleResourceUpdateNotice";
    }

    public int hashCode() {
        // Arrays.hashCode on one element gives 31 plus that element's hash, so an element hash of
        // 5 yields 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iUpdate)});
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Tag 0 is read as optional (false), so a missing field keeps the current value instead of
        // failing.
        this.iUpdate = jceinputstream.read(this.iUpdate, 0, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Must use the same tag 0 that readFrom expects.
        jceoutputstream.write(this.iUpdate, 0);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        byte[] buffer = jceoutputstream.toByteArray();
        parcel.writeByteArray(buffer);
    }
}
