/*
 * Holds the fields of a request for a file upload policy (user id, common request block, app id,
 * ext uuid, pid, room id, callback URL, audit type and business name) and converts them to and
 * from Jce bytes and Android parcels. writeTo encodes the fields under tags 0 to 8, and readFrom
 * decodes them under the same tags, so the two must change together. The parcel form is that
 * encoding stored as a byte array. equals, hashCode and display follow tag order, which differs
 * from the order of the field declarations.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCommonFileUploadPolicyReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static templates shared by every instance and created on the first readFrom call: cache_tId
     * decodes tag 0 and cache_request decodes tag 1.
     */
    static ExtCommonRequest cache_request;
    static UserId cache_tId;
    /**
     * Rebuilds an instance by wrapping the byte array from writeToParcel in a JceInputStream and
     * passing it to readFrom.
     */
    public static final Creator<GetCommonFileUploadPolicyReq> CREATOR = new Creator<GetCommonFileUploadPolicyReq>() {
        public GetCommonFileUploadPolicyReq createFromParcel(Parcel p) {
            byte[] buf = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetCommonFileUploadPolicyReq ret = new GetCommonFileUploadPolicyReq();
            ret.readFrom(is);
            return ret;
        }

        public GetCommonFileUploadPolicyReq[] newArray(int size) {
            return new GetCommonFileUploadPolicyReq[size];
        }
    };
    /**
     * Strings start as "" and structs as null. A null field is skipped by writeTo, and the
     * primitives are always written.
     */
    public String appId = "";
    public String bizName = "";
    public String callbackUrl = "";
    public String extUuid = "";
    public ExtCommonRequest request = null;
    public int auditType = 0;
    public int roomId = 0;
    public long pid = 0;
    public UserId tId = null;

    public GetCommonFileUploadPolicyReq() {
    }

    /**
     * Parameters follow tag order, with request at tag 1 and bizName at tag 8, not the declaration
     * order above.
     */
    public GetCommonFileUploadPolicyReq(UserId tId, ExtCommonRequest request, String appId, String extUuid, long pid, int roomId, String callbackUrl, int auditType, String bizName) {
        this.tId = tId;
        this.request = request;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.roomId = roomId;
        this.callbackUrl = callbackUrl;
        this.auditType = auditType;
        this.bizName = bizName;
    }

    /**
     * Returns the name without the com.duowan prefix; fullClassName returns it with that prefix.
     */
    public String className() {
        return "MidExtCapability.GetCommonFileUploadPolicyReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetCommonFileUploadPolicyReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Prints each field with its label in tag order through JceDisplayer at indent level _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.request, "request");
        _ds.display(this.appId, "appId");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.pid, "pid");
        _ds.display(this.roomId, "roomId");
        _ds.display(this.callbackUrl, "callbackUrl");
        _ds.display(this.auditType, "auditType");
        _ds.display(this.bizName, "bizName");
    }

    /**
     * Equal only for exactly the same class with all nine fields matching under JceUtil.equals,
     * checked in tag order.
     */
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCommonFileUploadPolicyReq that = (GetCommonFileUploadPolicyReq) o;
        if (JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.request, that.request) && JceUtil.equals(this.appId, that.appId) && JceUtil.equals(this.extUuid, that.extUuid) && JceUtil.equals(this.pid, that.pid) && JceUtil.equals(this.roomId, that.roomId) && JceUtil.equals(this.callbackUrl, that.callbackUrl) && JceUtil.equals(this.auditType, that.auditType) && JceUtil.equals(this.bizName, that.bizName)) {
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
        // requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.request), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.roomId), JceUtil.hashCode(this.callbackUrl), JceUtil.hashCode(this.auditType), JceUtil.hashCode(this.bizName)});
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.request != null) {
            _os.write(this.request, 1);
        }
        if (this.appId != null) {
            _os.write(this.appId, 2);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 3);
        }
        // pid, roomId and auditType are primitives and are written without a null check. An
        // auditType of 0, for example, is still sent as tag 7.
        _os.write(this.pid, 4);
        _os.write(this.roomId, 5);
        if (this.callbackUrl != null) {
            _os.write(this.callbackUrl, 6);
        }
        _os.write(this.auditType, 7);
        if (this.bizName != null) {
            _os.write(this.bizName, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Unlike DeliverRoomMsgByUnionIdReq, the request struct here sits at tag 1, so its
        // template is prepared just before that read instead of at the end.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) _is.read(cache_request, 1, false);
        this.appId = _is.readString(2, false);
        this.extUuid = _is.readString(3, false);
        // The current value is passed in with the tag, so the stream can use it when the tag is
        // absent.
        this.pid = _is.read(this.pid, 4, false);
        this.roomId = _is.read(this.roomId, 5, false);
        this.callbackUrl = _is.readString(6, false);
        this.auditType = _is.read(this.auditType, 7, false);
        this.bizName = _is.readString(8, false);
    }

    /**
     * Returns super.clone() with no nested struct copied here, or null if it throws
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
        // Stores the writeTo encoding as one byte array; createFromParcel reads it back with
        // createByteArray. flags is not used.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }
}
