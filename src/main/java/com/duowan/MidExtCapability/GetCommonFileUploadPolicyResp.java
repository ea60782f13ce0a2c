/*
 * Holds an upload policy answer and converts it to and from Jce bytes and Android parcels. Besides
 * the common response at tag 0, it carries upload credentials and limits: access id, host, policy,
 * signature, expire time, callback, directory, file name, serial id, maximum size and an extension
 * whitelist. writeTo encodes twelve fields under tags 0 to 11, and readFrom decodes them under the
 * same tags. writeToParcel and CREATOR carry that encoding as one byte array. equals, hashCode and
 * display follow tag order.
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

public class GetCommonFileUploadPolicyResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static and shared by every instance. It is created on the first readFrom call and used as
     * the template for decoding the tag 0 struct.
     */
    static ExtCommonResponse cache_response;
    public static final Creator<GetCommonFileUploadPolicyResp> CREATOR = new Creator<GetCommonFileUploadPolicyResp>() {
        // Decodes the byte array stored by writeToParcel by wrapping it in a JceInputStream and
        // calling readFrom.
        public GetCommonFileUploadPolicyResp createFromParcel(Parcel p) {
            byte[] buf = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetCommonFileUploadPolicyResp ret = new GetCommonFileUploadPolicyResp();
            ret.readFrom(is);
            return ret;
        }

        public GetCommonFileUploadPolicyResp[] newArray(int size) {
            return new GetCommonFileUploadPolicyResp[size];
        }
    };
    /**
     * String fields start as "" and response as null. writeTo leaves out any null field, while
     * expireTime and uploadFileMaxSize, being primitives, are always written.
     */
    public String accessId = "";
    public String callback = "";
    public String policy = "";
    public String serialId = "";
    public String signature = "";
    public String uploadDir = "";
    public String uploadFileExtWhitelist = "";
    public String uploadHost = "";
    public String uploadName = "";
    public long expireTime = 0;
    public ExtCommonResponse response = null;
    public int uploadFileMaxSize = 0;

    public GetCommonFileUploadPolicyResp() {
    }

    /**
     * Parameters follow tag order, from response at tag 0 to uploadFileExtWhitelist at tag 11, not
     * the declaration order above.
     */
    public GetCommonFileUploadPolicyResp(ExtCommonResponse response, String accessId, String uploadHost, String policy, String signature, long expireTime, String callback, String uploadDir, String uploadName, String serialId, int uploadFileMaxSize, String uploadFileExtWhitelist) {
        this.response = response;
        this.accessId = accessId;
        this.uploadHost = uploadHost;
        this.policy = policy;
        this.signature = signature;
        this.expireTime = expireTime;
        this.callback = callback;
        this.uploadDir = uploadDir;
        this.uploadName = uploadName;
        this.serialId = serialId;
        this.uploadFileMaxSize = uploadFileMaxSize;
        this.uploadFileExtWhitelist = uploadFileExtWhitelist;
    }

    /**
     * Returns the name without the com.duowan prefix; fullClassName returns it with that prefix.
     */
    public String className() {
        return "MidExtCapability.GetCommonFileUploadPolicyResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetCommonFileUploadPolicyResp";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Prints all twelve fields with their labels in tag order through JceDisplayer at indent level
     * _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.accessId, "accessId");
        _ds.display(this.uploadHost, "uploadHost");
        _ds.display(this.policy, "policy");
        _ds.display(this.signature, "signature");
        _ds.display(this.expireTime, "expireTime");
        _ds.display(this.callback, "callback");
        _ds.display(this.uploadDir, "uploadDir");
        _ds.display(this.uploadName, "uploadName");
        _ds.display(this.serialId, "serialId");
        _ds.display(this.uploadFileMaxSize, "uploadFileMaxSize");
        _ds.display(this.uploadFileExtWhitelist, "uploadFileExtWhitelist");
    }

    /**
     * Equal only for exactly the same class with all twelve fields matching under JceUtil.equals.
     * A subclass instance is never equal because getClass is compared.
     */
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCommonFileUploadPolicyResp that = (GetCommonFileUploadPolicyResp) o;
        if (JceUtil.equals(this.response, that.response) && JceUtil.equals(this.accessId, that.accessId) && JceUtil.equals(this.uploadHost, that.uploadHost) && JceUtil.equals(this.policy, that.policy) && JceUtil.equals(this.signature, that.signature) && JceUtil.equals(this.expireTime, that.expireTime) && JceUtil.equals(this.callback, that.callback) && JceUtil.equals(this.uploadDir, that.uploadDir) && JceUtil.equals(this.uploadName, that.uploadName) && JceUtil.equals(this.serialId, that.serialId) && JceUtil.equals(this.uploadFileMaxSize, that.uploadFileMaxSize) && JceUtil.equals(this.uploadFileExtWhitelist, that.uploadFileExtWhitelist)) {
            equal = true;
        } else {
            equal = false;
        }
        if (equal) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the per-field hashes in the same order that equals checks them, so equal
        // responses hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.accessId), JceUtil.hashCode(this.uploadHost), JceUtil.hashCode(this.policy), JceUtil.hashCode(this.signature), JceUtil.hashCode(this.expireTime), JceUtil.hashCode(this.callback), JceUtil.hashCode(this.uploadDir), JceUtil.hashCode(this.uploadName), JceUtil.hashCode(this.serialId), JceUtil.hashCode(this.uploadFileMaxSize), JceUtil.hashCode(this.uploadFileExtWhitelist)});
    }

    public void writeTo(JceOutputStream _os) {
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.accessId != null) {
            _os.write(this.accessId, 1);
        }
        if (this.uploadHost != null) {
            _os.write(this.uploadHost, 2);
        }
        if (this.policy != null) {
            _os.write(this.policy, 3);
        }
        if (this.signature != null) {
            _os.write(this.signature, 4);
        }
        // expireTime is a long and has no null check, so a value of 0 is still encoded under tag
        // 5.
        _os.write(this.expireTime, 5);
        if (this.callback != null) {
            _os.write(this.callback, 6);
        }
        if (this.uploadDir != null) {
            _os.write(this.uploadDir, 7);
        }
        if (this.uploadName != null) {
            _os.write(this.uploadName, 8);
        }
        if (this.serialId != null) {
            _os.write(this.serialId, 9);
        }
        // uploadFileMaxSize is an int written unconditionally under tag 10, so 0 is sent rather
        // than omitted.
        _os.write(this.uploadFileMaxSize, 10);
        if (this.uploadFileExtWhitelist != null) {
            _os.write(this.uploadFileExtWhitelist, 11);
        }
    }

    /**
     * Reads the fields in tag order from 0 to 11 to mirror writeTo. Any tag renumbered in one
     * method must be renumbered in the other, or the field would be decoded from the wrong tag.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
        this.accessId = _is.readString(1, false);
        this.uploadHost = _is.readString(2, false);
        this.policy = _is.readString(3, false);
        this.signature = _is.readString(4, false);
        // The current value is passed in with the tag, so the stream can use it when tag 5 is
        // absent; tag 10 is handled the same way below.
        this.expireTime = _is.read(this.expireTime, 5, false);
        this.callback = _is.readString(6, false);
        this.uploadDir = _is.readString(7, false);
        this.uploadName = _is.readString(8, false);
        this.serialId = _is.readString(9, false);
        this.uploadFileMaxSize = _is.read(this.uploadFileMaxSize, 10, false);
        this.uploadFileExtWhitelist = _is.readString(11, false);
    }

    /**
     * Returns super.clone() with response not copied here, or null if it throws
     * CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Stores the writeTo encoding as one byte array for createFromParcel to read back; flags
        // is not used.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }
}
