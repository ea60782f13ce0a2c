/*
 * Wraps a single nested common response for an event report and converts it to and from the JCE
 * tagged encoding, directly or through an Android Parcel that carries the encoded bytes as one
 * byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("rawtypes")
public class ExtEventReportResp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Type template for decoding tag 0. It is shared by all instances and created on the first
     * readFrom.
     */
    static ExtCommonResponse cache_response = null;



    public ExtCommonResponse response = null;

    public ExtEventReportResp() {
    }

    public ExtEventReportResp(ExtCommonResponse response) {
        this.response = response;
    }

    public String className() {
        return "HUYA.ExtEventReportResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ExtEventReportResp";
    }

    /**
     * A null response writes nothing, which yields an empty encoding.
     */
    public void writeTo(JceOutputStream os) {
        if (response != null) {
            os.write(response, 0);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(response, "response");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        ExtEventReportResp other = (ExtEventReportResp) o;

        return (
                JceUtil.equals(this.response, other.response)
        );
    }

    /**
     * Equals 31 + h, where h is JceUtil's hash of response. For example, h = 5 gives 36.
     */
    public int hashCode() {
        int result = 1;
        result = (result * 31) + JceUtil.hashCode(response);
        return result;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * The tag is optional, so bytes without tag 0 decode without error.
     */
    public void readFrom(JceInputStream is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) is.read(cache_response, 0, false);

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<ExtEventReportResp> CREATOR = new Creator<ExtEventReportResp>() {
        // Reads the byte array written by writeToParcel and decodes it with readFrom into a new
        // instance.
        public ExtEventReportResp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            ExtEventReportResp jceStruct = new ExtEventReportResp();
            jceStruct.readFrom(is);
            return jceStruct;
        }

        public ExtEventReportResp[] newArray(int size) {
            return new ExtEventReportResp[size];
        }
    };
}
