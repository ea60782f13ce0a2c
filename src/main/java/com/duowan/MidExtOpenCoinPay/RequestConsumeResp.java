/*
 * Represents the reply to a consume request: a common response block and an H5Info struct, encoded
 * as JCE tags 0 and 1. readFrom decodes both nested structs using lazily built static prototypes.
 * writeTo skips null fields, and the parcel methods wrap the same JCE bytes.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RequestConsumeResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototypes handed to the stream when reading tags 0 and 1. They are created once on the
     * first readFrom and shared by all instances.
     */
    static ExtCommonResponse cache_response;
    static H5Info cache_addressInfo;
    public ExtCommonResponse response = null;
    public H5Info addressInfo = null;

    public int describeContents() {
        return 0;
    }

    public RequestConsumeResp(ExtCommonResponse extCommonResponse, H5Info h5Info) {
        this.response = extCommonResponse;
        this.addressInfo = h5Info;
    }

    public RequestConsumeResp() {
    }

    /**
     * Encodes through writeTo into a byte array; the flags value i plays no part.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<RequestConsumeResp> CREATOR = new Creator<RequestConsumeResp>() {
        // Unpacks the byte array written by writeToParcel and decodes it with readFrom into a new
        // instance.
        public RequestConsumeResp createFromParcel(Parcel parcel) {
            RequestConsumeResp requestConsumeResp = new RequestConsumeResp();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            requestConsumeResp.readFrom(jceInputStream);
            return requestConsumeResp;
        }

        public RequestConsumeResp[] newArray(int i) {
            return new RequestConsumeResp[i];
        }
    };

    public String className() {
        return "MidExtOpenCoinPay.RequestConsumeResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtOpenCoinPay.RequestConsumeResp";
    }

    /**
     * Returns the superclass clone, or null if that clone is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RequestConsumeResp requestConsumeResp = (RequestConsumeResp) obj;
        // Both fields are compared through JceUtil.equals in the same pairs that hashCode hashes.
        if (!JceUtil.equals(this.response, requestConsumeResp.response) || !JceUtil.equals(this.addressInfo, requestConsumeResp.addressInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.addressInfo)});
    }

    /**
     * An instance with both fields null writes no tags at all, since each field is guarded by its
     * own null check.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        if (this.addressInfo != null) {
            jceOutputStream.write(this.addressInfo, 1);
        }
    }

    /**
     * Tag 0 must be read into response and tag 1 into addressInfo, mirroring writeTo.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) jceInputStream.read(cache_response, 0, false);
        if (cache_addressInfo == null) {
            cache_addressInfo = new H5Info();
        }
        this.addressInfo = (H5Info) jceInputStream.read(cache_addressInfo, 1, false);
    }

    /**
     * Output order follows tag order: response, then addressInfo.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.addressInfo, "addressInfo");
    }
}
