/*
 * Carries a single string-to-string map under JCE tag 0 and moves it through the JCE binary form
 * and Android Parcels. writeToParcel encodes through writeTo and CREATOR decodes through readFrom,
 * so the map is the only state that survives the round trip. equals and hashCode depend on that
 * map alone.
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

public class GetMCTaskJsonRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template map used to decode tag 0, built on the first readFrom call and shared by all
     * instances. Its one entry of empty strings only tells the reader that keys and values are
     * strings.
     */
    static Map<String, String> cache_mStgJson;
    public Map<String, String> mStgJson;

    public GetMCTaskJsonRsp() {
        this.mStgJson = null;
    }

    public GetMCTaskJsonRsp(Map<String, String> map) {
        this.mStgJson = null;
        this.mStgJson = map;
    }

    public String className() {
        return "HUYA.GetMCTaskJsonRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.mStgJson))});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null map writes no tag at all, so the parcel then carries a record with no fields.
        if (this.mStgJson != null) {
            jceOutputStream.write(this.mStgJson, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_mStgJson == null) {
            cache_mStgJson = new HashMap();
            cache_mStgJson.put("", "");
        }
        this.mStgJson = (Map) jceInputStream.read(cache_mStgJson, 0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.mStgJson, "mStgJson");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality rests only on the map contents as compared by JceUtil.equals.
        return JceUtil.equals(this.mStgJson, ((GetMCTaskJsonRsp) obj).mStgJson);
    }

    /**
     * Returns null rather than throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMCTaskJsonRsp";
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMCTaskJsonRsp> CREATOR = new Creator<GetMCTaskJsonRsp>() {
        // Decodes the byte array written by writeToParcel into a new instance through readFrom.
        public GetMCTaskJsonRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMCTaskJsonRsp getMCTaskJsonRsp = new GetMCTaskJsonRsp();
            getMCTaskJsonRsp.readFrom(jceInputStream);
            return getMCTaskJsonRsp;
        }

        public GetMCTaskJsonRsp[] newArray(int i) {
            return new GetMCTaskJsonRsp[i];
        }
    };
}
