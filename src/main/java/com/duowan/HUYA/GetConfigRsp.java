/*
 * Wraps one string-to-string map of configuration values under JCE tag 0 and offers the same codec
 * through Android Parcelable. equals and hashCode depend on that map alone, and the prototype
 * cache_mpConfig is built on the first readFrom and shared by every instance.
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

/**
 * Response of mobileui.getConfig: the config values by key. JCE tag: mpConfig 0.
 */
public class GetConfigRsp extends JceStruct implements Cloneable, Parcelable {
    public Map<String, String> mpConfig = null;

    public GetConfigRsp() {
    }

    public GetConfigRsp(Map<String, String> mpConfig) {
        this.mpConfig = mpConfig;
    }

    public String className() {
        return "HUYA.GetConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetConfigRsp";
    }

    /**
     * Returns null when super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.mpConfig, "mpConfig");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.mpConfig, ((GetConfigRsp) obj).mpConfig);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.mpConfig)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The "" to "" entry only tells the stream that both key and value are strings.
        if (cache_mpConfig == null) {
            cache_mpConfig = new HashMap();
            cache_mpConfig.put("", "");
        }
        this.mpConfig = (Map) jceInputStream.read(cache_mpConfig, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // With a null map nothing is written, so the encoded body is empty.
        if (this.mpConfig != null) {
            jceOutputStream.write(this.mpConfig, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes with writeTo and stores the result as a single byte array; createFromParcel below
     * expects exactly that array next in the Parcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetConfigRsp> CREATOR = new Creator<GetConfigRsp>() {
        public GetConfigRsp[] newArray(int i) {
            return new GetConfigRsp[i];
        }

        public GetConfigRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetConfigRsp rsp = new GetConfigRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }
    };

    /**
     * Null until the first readFrom fills it.
     */
    static Map<String, String> cache_mpConfig = null;
}
