/*
 * Holds the fields of a room message request (user id, authorization, app id, ext uuid, pid, room
 * id, event, message text and a common request block) and converts them to and from Jce bytes and
 * Android parcels. writeTo encodes the nine fields under tags 0 to 8, and readFrom decodes them
 * under the same tags, so a tag change must be made in both. writeToParcel and CREATOR wrap those
 * two calls around one byte array. equals, hashCode and display all walk the fields in tag order.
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

public class DeliverRoomMsgByUnionIdReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both cache fields are static, so every instance shares them. Each is created on the first
     * readFrom call and then passed to the stream as the template for decoding the nested struct:
     * tag 0 for cache_tId and tag 8 for cache_request.
     */
    static ExtCommonRequest cache_request;
    static UserId cache_tId;
    /**
     * Rebuilds an instance from the byte array that writeToParcel stores. The bytes are wrapped in
     * a JceInputStream and decoded by readFrom, so the parcel format is exactly the Jce encoding.
     */
    public static final Creator<DeliverRoomMsgByUnionIdReq> CREATOR = new Creator<DeliverRoomMsgByUnionIdReq>() {
        public DeliverRoomMsgByUnionIdReq createFromParcel(Parcel p) {
            byte[] buf = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            DeliverRoomMsgByUnionIdReq ret = new DeliverRoomMsgByUnionIdReq();
            ret.readFrom(is);
            return ret;
        }

        public DeliverRoomMsgByUnionIdReq[] newArray(int size) {
            return new DeliverRoomMsgByUnionIdReq[size];
        }
    };
    /**
     * Strings start as "" and structs as null. writeTo skips any null field, so a field set to
     * null is left out of the encoded bytes.
     */
    public String appId = "";
    public String authorization = "";
    public String event = "";
    public String extUuid = "";
    public String message = "";
    public ExtCommonRequest request = null;
    public long pid = 0;
    public int roomId = 0;
    public UserId tId = null;

    public DeliverRoomMsgByUnionIdReq() {
    }

    /**
     * Parameters follow tag order, from tId at tag 0 to request at tag 8, not the order in which
     * the fields are declared above.
     */
    public DeliverRoomMsgByUnionIdReq(UserId tId, String authorization, String appId, String extUuid, long pid, int roomId, String event, String message, ExtCommonRequest request) {
        this.tId = tId;
        this.authorization = authorization;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.roomId = roomId;
        this.event = event;
        this.message = message;
        this.request = request;
    }

    /**
     * Returns the name without the com.duowan package prefix; fullClassName returns it with that
     * prefix.
     */
    public String className() {
        return "MidExtCapability.DeliverRoomMsgByUnionIdReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.DeliverRoomMsgByUnionIdReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with its label through JceDisplayer at indent level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.authorization, "authorization");
        _ds.display(this.appId, "appId");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.pid, "pid");
        _ds.display(this.roomId, "roomId");
        _ds.display(this.event, "event");
        _ds.display(this.message, "message");
        _ds.display(this.request, "request");
    }

    /**
     * Two requests are equal only when they have exactly the same class and all nine fields match
     * under JceUtil.equals. Because getClass is compared, a subclass instance is never equal to
     * this one.
     */
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeliverRoomMsgByUnionIdReq that = (DeliverRoomMsgByUnionIdReq) o;
        if (JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.authorization, that.authorization) && JceUtil.equals(this.appId, that.appId) && JceUtil.equals(this.extUuid, that.extUuid) && JceUtil.equals(this.pid, that.pid) && JceUtil.equals(this.roomId, that.roomId) && JceUtil.equals(this.event, that.event) && JceUtil.equals(this.message, that.message) && JceUtil.equals(this.request, that.request)) {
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
        // Combines the per-field JceUtil hashes in the same order that equals checks the fields,
        // so equal requests give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.authorization), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.roomId), JceUtil.hashCode(this.event), JceUtil.hashCode(this.message), JceUtil.hashCode(this.request)});
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.authorization != null) {
            _os.write(this.authorization, 1);
        }
        if (this.appId != null) {
            _os.write(this.appId, 2);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 3);
        }
        // pid and roomId are primitives and are always written. For example, pid 0 and roomId 0
        // still go out as tags 4 and 5 instead of being skipped.
        _os.write(this.pid, 4);
        _os.write(this.roomId, 5);
        if (this.event != null) {
            _os.write(this.event, 6);
        }
        if (this.message != null) {
            _os.write(this.message, 7);
        }
        if (this.request != null) {
            _os.write(this.request, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.authorization = _is.readString(1, false);
        this.appId = _is.readString(2, false);
        this.extUuid = _is.readString(3, false);
        // The current field value is passed in with the tag, so the stream can use it when tag 4
        // is absent.
        this.pid = _is.read(this.pid, 4, false);
        this.roomId = _is.read(this.roomId, 5, false);
        this.event = _is.readString(6, false);
        this.message = _is.readString(7, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) _is.read(cache_request, 8, false);
    }

    /**
     * Returns whatever super.clone() gives, with no nested struct copied here, or null if it
     * throws CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes with writeTo and stores the result as one byte array, which createFromParcel
        // reads back with createByteArray; flags is not used.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }
}
