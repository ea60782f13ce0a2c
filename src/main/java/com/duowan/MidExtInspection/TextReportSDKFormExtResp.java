/*
 * Holds the result of a text report as a JCE struct that can also be sent through an Android
 * Parcel. It carries a common response, an int ret code and a message. writeTo and readFrom share
 * tags 0 to 2, and writeToParcel and CREATOR carry that same encoding as a single byte array. The
 * static cache_response is created lazily and shared by all instances for decoding tag 0.
 */
package com.duowan.MidExtInspection;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TextReportSDKFormExtResp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response = null;
    /**
     * Being a primitive int, ret is always written as tag 1, and a fresh instance holds 0.
     */
    public int ret = 0;
    public String msg = "";

    public TextReportSDKFormExtResp() {
    }

    public TextReportSDKFormExtResp(ExtCommonResponse response, int ret, String msg) {
        this.response = response;
        this.ret = ret;
        this.msg = msg;
    }

    public String className() {
        return "MidExtInspection.TextReportSDKFormExtResp";
    }

    /**
     * Returns a shallow copy, so response is shared, or null if the superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.response, "response");
        jd.display(this.ret, "ret");
        jd.display(this.msg, "msg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass keeps subclass instances unequal. Then response, ret and msg must all match.
        if (o == null || getClass() != o.getClass()) return false;
        TextReportSDKFormExtResp other = (TextReportSDKFormExtResp) o;
        if (!JceUtil.equals(this.response, other.response)) return false;
        if (!JceUtil.equals(this.ret, other.ret)) return false;
        if (!JceUtil.equals(this.msg, other.msg)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.duowan.MidExtInspection.TextReportSDKFormExtResp";
    }

    @Override
    public int hashCode() {
        // Example of the fold: with hashes a, b and c the result is ((31 + a) * 31 + b) * 31 + c.
        // This keeps equal responses hashing alike.
        int[] hashes = new int[]{
                JceUtil.hashCode(this.response),
                JceUtil.hashCode(this.ret),
                JceUtil.hashCode(this.msg)
        };

        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Created on the first decode and reused by later calls across all instances.
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) jis.read(cache_response, 0, false);

        // The current ret is passed as the fallback, so a missing tag 1 keeps its prior value.
        this.ret = jis.read(this.ret, 1, false);

        this.msg = jis.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // When response or msg is null its tag is left out. ret has no check because an int cannot
        // be null.
        if (null != this.response) {
            jos.write(this.response, 0);
        }
        jos.write(this.ret, 1);
        if (null != this.msg) {
            jos.write(this.msg, 2);
        }
    }

    static ExtCommonResponse cache_response;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored. The whole struct is stored as one JCE byte array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<TextReportSDKFormExtResp> CREATOR = new Parcelable.Creator<TextReportSDKFormExtResp>() {
        @Override
        public TextReportSDKFormExtResp createFromParcel(Parcel source) {
            // Reverses writeToParcel by wrapping the stored array in a stream and calling readFrom
            // on a new instance.
            byte[] _bytes = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            TextReportSDKFormExtResp _o = new TextReportSDKFormExtResp();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public TextReportSDKFormExtResp[] newArray(int size) {
            return new TextReportSDKFormExtResp[size];
        }
    };
}
