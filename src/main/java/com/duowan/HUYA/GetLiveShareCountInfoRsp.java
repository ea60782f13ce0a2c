/*
 * Holds a single LiveShareCountInfo as a JCE struct that can be sent in JCE encoding or passed
 * through an Android Parcel. writeTo and readFrom both use tag 0 for the nested struct. The Parcel
 * path wraps that same JCE encoding in one byte array, so writeToParcel followed by
 * CREATOR.createFromParcel goes through writeTo and then readFrom.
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

public class GetLiveShareCountInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by wrapping the byte array from writeToParcel in a JceInputStream and
     * decoding it with readFrom, so both sides depend on the same tag layout.
     */
    public static final Creator<GetLiveShareCountInfoRsp> CREATOR = new Creator<GetLiveShareCountInfoRsp>() {
        public GetLiveShareCountInfoRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetLiveShareCountInfoRsp getLiveShareCountInfoRsp = new GetLiveShareCountInfoRsp();
            getLiveShareCountInfoRsp.readFrom(jceInputStream);
            return getLiveShareCountInfoRsp;
        }

        public GetLiveShareCountInfoRsp[] newArray(int i) {
            return new GetLiveShareCountInfoRsp[i];
        }
    };
    /**
     * Built lazily on the first decode and shared by every instance; readFrom passes it to the
     * stream only to say which struct type to build at tag 0.
     */
    static LiveShareCountInfo cache_tLiveShareCountInfo;
    public LiveShareCountInfo tLiveShareCountInfo;

    public int describeContents() {
        return 0;
    }

    public GetLiveShareCountInfoRsp() {
        this.tLiveShareCountInfo = null;
    }

    public GetLiveShareCountInfoRsp(LiveShareCountInfo liveShareCountInfo) {
        this.tLiveShareCountInfo = liveShareCountInfo;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null struct is left out of the output entirely, which readFrom accepts because it
        // reads tag 0 as not required.
        if (this.tLiveShareCountInfo != null) {
            jceOutputStream.write(this.tLiveShareCountInfo, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tLiveShareCountInfo == null) {
            cache_tLiveShareCountInfo = new LiveShareCountInfo();
        }
        this.tLiveShareCountInfo = (LiveShareCountInfo) jceInputStream.read(cache_tLiveShareCountInfo, 0, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.tLiveShareCountInfo, "tLiveShareCountInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Compares only the nested struct, through JceUtil, which matches the single value hashed
        // in hashCode.
        return JceUtil.equals(this.tLiveShareCountInfo, ((GetLiveShareCountInfoRsp) obj).tLiveShareCountInfo);
    }

    public int hashCode() {
        // Wrapping one hash h in an array gives 31 + h, so a nested hash of 5 yields 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tLiveShareCountInfo)});
    }

    public Object clone() {
        try {
            // Object.clone copies the field reference, so the clone and the original share the
            // same LiveShareCountInfo.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.GetLiveShareCountInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveShareCountInfoRsp";
    }

    public LiveShareCountInfo getTLiveShareCountInfo() {
        return tLiveShareCountInfo;
    }
}
