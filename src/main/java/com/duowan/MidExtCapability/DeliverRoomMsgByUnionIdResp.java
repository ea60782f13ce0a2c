/*
 * Wraps the single common response struct returned for a room message delivery and converts it to
 * and from Jce bytes and Android parcels. writeTo and readFrom both use tag 0, and the parcel form
 * is that encoding stored as one byte array.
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

public class DeliverRoomMsgByUnionIdResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static and shared by every instance. It is created on the first readFrom call and serves as
     * the template for decoding tag 0.
     */
    static ExtCommonResponse cache_response;
    public static final Creator<DeliverRoomMsgByUnionIdResp> CREATOR = new Creator<DeliverRoomMsgByUnionIdResp>() {
        // Decodes the byte array written by writeToParcel through readFrom.
        public DeliverRoomMsgByUnionIdResp createFromParcel(Parcel p) {
            byte[] buf = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            DeliverRoomMsgByUnionIdResp ret = new DeliverRoomMsgByUnionIdResp();
            ret.readFrom(is);
            return ret;
        }

        public DeliverRoomMsgByUnionIdResp[] newArray(int size) {
            return new DeliverRoomMsgByUnionIdResp[size];
        }
    };
    /**
     * When this is null, writeTo writes nothing, so the encoding is empty.
     */
    public ExtCommonResponse response = null;

    public DeliverRoomMsgByUnionIdResp() {
    }

    public DeliverRoomMsgByUnionIdResp(ExtCommonResponse response) {
        this.response = response;
    }

    public String className() {
        return "MidExtCapability.DeliverRoomMsgByUnionIdResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.DeliverRoomMsgByUnionIdResp";
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.response, "response");
    }

    /**
     * Equal only for exactly the same class with responses that match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        boolean equals;
        if (JceUtil.equals(this.response, ((DeliverRoomMsgByUnionIdResp) o).response)) {
            equals = true;
        } else {
            equals = false;
        }
        if (equals) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the one field through an array, in the same manner as the other structs here.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response)});
    }

    public void writeTo(JceOutputStream _os) {
        if (this.response != null) {
            _os.write(this.response, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // The cached instance is only the template; the decoded struct is what gets assigned to
        // response.
        this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
    }

    /**
     * Returns the result of super.clone(), with response not copied here, or null if it throws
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
        // Stores the Jce encoding from writeTo as one byte array for CREATOR to read back.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }
}
