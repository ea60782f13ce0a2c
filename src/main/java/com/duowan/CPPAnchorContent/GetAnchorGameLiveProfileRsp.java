/*
 * Carries a reply made of a return code, a message and an optional nested AnchorGameLiveProfile,
 * encoded under tags 0, 1 and 2. writeTo and readFrom must keep those tags in step, and the parcel
 * path packs the whole encoded struct into one byte array. Decoding the nested profile depends on
 * a static template that is created on first use and shared by all instances.
 */
package com.duowan.CPPAnchorContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetAnchorGameLiveProfileRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRet;
    public String sMsg;
    public AnchorGameLiveProfile tAnchorGameLiveProfile;
    /**
     * Shared template passed to the stream when tag 2 is read. readFrom creates it once, and every
     * later read reuses it.
     */
    static AnchorGameLiveProfile cache_tAnchorGameLiveProfile = null;

    public GetAnchorGameLiveProfileRsp() {
        this.iRet = 0;
        this.sMsg = "";
        // The profile starts null, so writeTo leaves tag 2 out until a profile is set.
        this.tAnchorGameLiveProfile = null;
    }

    public GetAnchorGameLiveProfileRsp(int iRet, String sMsg, AnchorGameLiveProfile tAnchorGameLiveProfile) {
        this.iRet = iRet;
        this.sMsg = sMsg;
        this.tAnchorGameLiveProfile = tAnchorGameLiveProfile;
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public String className() {
        return "CPPAnchorContent.GetAnchorGameLiveProfileRsp";
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.GetAnchorGameLiveProfileRsp";
    }

    /**
     * iRet is always written, while the message and the profile are written only when they are
     * non-null.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iRet, 0);
        if (null != this.sMsg) {
            stream.write(this.sMsg, 1);
        }

        if (null != this.tAnchorGameLiveProfile) {
            stream.write(this.tAnchorGameLiveProfile, 2);
        }

    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRet, "iRet");
        displayer.display(this.sMsg, "sMsg");
        displayer.display(this.tAnchorGameLiveProfile, "tAnchorGameLiveProfile");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetAnchorGameLiveProfileRsp other = (GetAnchorGameLiveProfileRsp)o;
            // Checks iRet, then sMsg, then the profile, stopping at the first difference.
            return !JceUtil.equals(this.iRet, other.iRet) ? false : (!JceUtil.equals(this.sMsg, other.sMsg) ? false : JceUtil.equals(this.tAnchorGameLiveProfile, other.tAnchorGameLiveProfile));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Arrays.hashCode folds the three field hashes a, b and c as ((31 + a) * 31 + b) * 31 + c.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.tAnchorGameLiveProfile)});
    }

    /**
     * Tags are read in the order they were written. The template is made before tag 2 is read
     * because stream.read needs an instance of the expected type.
     */
    public void readFrom(JceInputStream stream) {
        this.iRet = stream.read(this.iRet, 0, false);
        this.sMsg = stream.readString(1, false);
        if (null == cache_tAnchorGameLiveProfile) {
            cache_tAnchorGameLiveProfile = new AnchorGameLiveProfile();
        }

        this.tAnchorGameLiveProfile = (AnchorGameLiveProfile)stream.read(cache_tAnchorGameLiveProfile, 2, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. The encoded bytes are the only parcel content, which matches
     * what CREATOR reads.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<GetAnchorGameLiveProfileRsp> CREATOR = new Creator<GetAnchorGameLiveProfileRsp>() {
        public GetAnchorGameLiveProfileRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetAnchorGameLiveProfileRsp rsp = new GetAnchorGameLiveProfileRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetAnchorGameLiveProfileRsp[] newArray(int size) {
            return new GetAnchorGameLiveProfileRsp[size];
        }
    };
}
