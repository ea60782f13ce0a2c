/*
 * Holds one reply message and converts it to and from JCE bytes under tags 0 to 7. The reply
 * carries a common response block, six strings and a long expireTime. writeTo and readFrom pair
 * each field with the same tag, and both the parcel path and the CREATOR go through that encoding.
 * writeToParcel stores the JCE bytes as one byte array, and CREATOR decodes them with readFrom.
 * The static cache_response is shared by all instances and is built on the first readFrom call.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetPicUploadPolicyResp extends JceStruct implements Cloneable, Parcelable {
    public ExtCommonResponse response;
    public String accessId;
    public String uploadHost;
    public String policy;
    public String signature;
    public long expireTime;
    public String callback;
    public String uploadDir;
    /**
     * This template struct is passed to the stream when tag 0 is read. One object serves every
     * instance, and readFrom creates it only if it is still null.
     */
    static ExtCommonResponse cache_response;

    public String className() {
        return "MidExtCapability.GetPicUploadPolicyResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetPicUploadPolicyResp";
    }

    /**
     * A CloneNotSupportedException is swallowed here, so the method returns null rather than
     * throwing.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument n is ignored. The parcel receives a single byte array holding the JCE
     * encoding, and CREATOR must read it back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * Strings default to "", expireTime to 0 and response to null. A fresh instance therefore
     * writes tags 1 through 7 and leaves out tag 0.
     */
    public GetPicUploadPolicyResp() {
        this.response = null;
        this.accessId = "";
        this.uploadHost = "";
        this.policy = "";
        this.signature = "";
        this.expireTime = 0L;
        this.callback = "";
        this.uploadDir = "";
    }

    public GetPicUploadPolicyResp(final ExtCommonResponse response, final String accessId, final String uploadHost, final String policy, final String signature, final long expireTime, final String callback, final String uploadDir) {
        this.response = response;
        this.accessId = accessId;
        this.uploadHost = uploadHost;
        this.policy = policy;
        this.signature = signature;
        this.expireTime = expireTime;
        this.callback = callback;
        this.uploadDir = uploadDir;
    }

    /**
     * Only expireTime at tag 5 is always written, because it is a primitive; the other seven
     * fields are skipped when null. For example, with response and callback both null, the output
     * holds tags 1, 2, 3, 4, 5 and 7.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        if (this.accessId != null) {
            jceOutputStream.write(this.accessId, 1);
        }
        if (this.uploadHost != null) {
            jceOutputStream.write(this.uploadHost, 2);
        }
        if (this.policy != null) {
            jceOutputStream.write(this.policy, 3);
        }
        if (this.signature != null) {
            jceOutputStream.write(this.signature, 4);
        }
        jceOutputStream.write(this.expireTime, 5);
        if (this.callback != null) {
            jceOutputStream.write(this.callback, 6);
        }
        if (this.uploadDir != null) {
            jceOutputStream.write(this.uploadDir, 7);
        }
    }

    /**
     * Tag numbers here mirror writeTo one for one. The shared cache_response must exist before tag
     * 0 is read, and the remaining reads use readString for tags 1 to 4, 6 and 7, plus a long read
     * for tag 5 that receives the current expireTime.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        if (GetPicUploadPolicyResp.cache_response == null) {
            GetPicUploadPolicyResp.cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) jceInputStream.read((JceStruct) GetPicUploadPolicyResp.cache_response, 0, false);
        this.accessId = jceInputStream.readString(1, false);
        this.uploadHost = jceInputStream.readString(2, false);
        this.policy = jceInputStream.readString(3, false);
        this.signature = jceInputStream.readString(4, false);
        this.expireTime = jceInputStream.read(this.expireTime, 5, false);
        this.callback = jceInputStream.readString(6, false);
        this.uploadDir = jceInputStream.readString(7, false);
    }

    /**
     * The getClass test rules out subclass instances. All eight fields then have to match through
     * JceUtil.equals for the result to be true.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetPicUploadPolicyResp getPicUploadPolicyResp = (GetPicUploadPolicyResp) o;
        return JceUtil.equals(this.response, getPicUploadPolicyResp.response) && JceUtil.equals(this.accessId, getPicUploadPolicyResp.accessId) && JceUtil.equals(this.uploadHost, getPicUploadPolicyResp.uploadHost) && JceUtil.equals(this.policy, getPicUploadPolicyResp.policy) && JceUtil.equals(this.signature, getPicUploadPolicyResp.signature) && JceUtil.equals(this.expireTime, getPicUploadPolicyResp.expireTime) && JceUtil.equals(this.callback, getPicUploadPolicyResp.callback) && JceUtil.equals(this.uploadDir, getPicUploadPolicyResp.uploadDir);
    }

    /**
     * This hashes the same eight fields that equals checks, in the same order, so equal replies
     * hash alike. The long expireTime is reduced through JceUtil.hashCode first.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.accessId), JceUtil.hashCode(this.uploadHost), JceUtil.hashCode(this.policy), JceUtil.hashCode(this.signature), JceUtil.hashCode(this.expireTime), JceUtil.hashCode(this.callback), JceUtil.hashCode(this.uploadDir)});
    }

    /**
     * Appends every field under its own name to sb, using the indent argument n as given.
     */
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.accessId, "accessId");
        jceDisplayer.display(this.uploadHost, "uploadHost");
        jceDisplayer.display(this.policy, "policy");
        jceDisplayer.display(this.signature, "signature");
        jceDisplayer.display(this.expireTime, "expireTime");
        jceDisplayer.display(this.callback, "callback");
        jceDisplayer.display(this.uploadDir, "uploadDir");
    }

    /**
     * Builds instances from the byte array that writeToParcel stored, by wrapping it in a
     * JceInputStream and running readFrom on a default-constructed reply.
     */
    public static final Creator<GetPicUploadPolicyResp> CREATOR = new Creator<GetPicUploadPolicyResp>() {
        public GetPicUploadPolicyResp createFromParcel(Parcel src) {
            byte[] tmpMapData = src.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(tmpMapData);
            GetPicUploadPolicyResp ret = new GetPicUploadPolicyResp();
            ret.readFrom(inputStream);
            return ret;
        }

        public GetPicUploadPolicyResp[] newArray(int size) {
            return new GetPicUploadPolicyResp[size];
        }
    };

}
