/*
 * Carries a notification made of an integer type plus a title and a text, and converts it to and
 * from JCE bytes. writeTo puts iType at tag 0, sTitle at tag 1 and sText at tag 2, and readFrom
 * reads the same tags back, so the two methods must change together. Parcel transfer reuses this
 * path: writeToParcel stores the JCE bytes as one byte array, and CREATOR wraps that array and
 * calls readFrom on a fresh instance. equals and hashCode both cover the same three fields.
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

public class HuYiLiveRcmdStatusChangeNotify extends JceStruct implements Cloneable, Parcelable {
    public int iType;

    /**
     * 标题
     */
    public String sTitle;

    /**
     * 文案
     */
    public String sText;

    /**
     * Defaults are 0 and empty strings, so an instance sent before any field is set still writes
     * all three tags, since empty strings are not null.
     */
    public HuYiLiveRcmdStatusChangeNotify() {
        this.iType = 0;
        this.sTitle = "";
        this.sText = "";
    }

    public HuYiLiveRcmdStatusChangeNotify(int iType, String sTitle, String sText) {
        this.iType = iType;
        this.sTitle = sTitle;
        this.sText = sText;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        if (this.getClass() != o.getClass()) {
            return false;
        }

        HuYiLiveRcmdStatusChangeNotify other = (HuYiLiveRcmdStatusChangeNotify)o;
        // Equality covers exactly the fields that hashCode uses, so a new field must be added to
        // both to keep equal objects hashing alike.
        return JceUtil.equals(this.iType, other.iType) &&
                JceUtil.equals(this.sTitle, other.sTitle) &&
                JceUtil.equals(this.sText, other.sText);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sText)
        });
    }

    public void readFrom(JceInputStream stream) {
        // The current iType is passed in as the default, and false marks tag 0 as optional.
        this.iType = stream.read(this.iType, 0, false);
        this.sTitle = stream.readString(1, false);
        this.sText = stream.readString(2, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iType, 0);
        // A null title is left out rather than written, so tag 1 is simply absent from the bytes.
        if (null != this.sTitle) {
            stream.write(this.sTitle, 1);
        }

        if (null != this.sText) {
            stream.write(this.sText, 2);
        }
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iType, "iType");
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.sText, "sText");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify";
    }

    public String className() {
        return "HUYA.HuYiLiveRcmdStatusChangeNotify";
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object object = null;

        try {
            object = super.clone();
        } catch (CloneNotSupportedException ignored) {}

        return object;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the whole struct travels as one byte array, which
     * createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<HuYiLiveRcmdStatusChangeNotify> CREATOR = new Creator<HuYiLiveRcmdStatusChangeNotify>() {
        public HuYiLiveRcmdStatusChangeNotify createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            HuYiLiveRcmdStatusChangeNotify notify = new HuYiLiveRcmdStatusChangeNotify();
            notify.readFrom(stream);
            return notify;
        }

        public HuYiLiveRcmdStatusChangeNotify[] newArray(int size) {
            return new HuYiLiveRcmdStatusChangeNotify[size];
        }
    };
}
