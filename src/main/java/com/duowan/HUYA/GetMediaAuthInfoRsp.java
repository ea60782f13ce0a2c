/*
 * Wraps one token string under JCE tag 0 and exposes it in three ways: the JCE codec, an Android
 * Parcelable built on that codec, and equals and hashCode that both look only at sToken.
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
 * Answer of getMediaAuthInfo: the token the media SDK logs in with (HyVerifyHelper), JCE tag 0.
 */
public class GetMediaAuthInfoRsp extends JceStruct implements Cloneable, Parcelable {

    public String sToken = "";

    public GetMediaAuthInfoRsp() {
    }

    public GetMediaAuthInfoRsp(String sToken) {
        this.sToken = sToken;
    }

    public String className() {
        return "HUYA.GetMediaAuthInfoRsp";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sToken, "sToken");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetMediaAuthInfoRsp t = (GetMediaAuthInfoRsp) o;
        return (JceUtil.equals(this.sToken, t.sToken));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMediaAuthInfoRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sToken)});
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // No prototype is needed for a String; the tag is optional, so a message without tag 0
        // still decodes.
        this.sToken = _is.readString(0, false);
    }

    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // A null token writes no tag, leaving an empty JCE body.
        if (null != this.sToken) {
            _os.write(this.sToken, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Parcel receives only the JCE bytes, so createFromParcel must read them
     * back with createByteArray at the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _byte = _os.toByteArray();
        parcel.writeByteArray(_byte);
    }

    public static final Creator<GetMediaAuthInfoRsp> CREATOR = new Creator<GetMediaAuthInfoRsp>() {

        @Override
        public GetMediaAuthInfoRsp createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: it takes the byte array, wraps it in a new JceInputStream and
            // decodes a fresh object from it.
            byte[] _byte = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_byte);
            GetMediaAuthInfoRsp _t = new GetMediaAuthInfoRsp();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public GetMediaAuthInfoRsp[] newArray(int size) {
            return new GetMediaAuthInfoRsp[size];
        }
    };
}
