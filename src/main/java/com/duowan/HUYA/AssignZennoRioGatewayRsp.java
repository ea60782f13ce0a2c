/*
 * Holds four strings, one int and a list of ZennoRioGatewayInfo entries. writeTo and readFrom move
 * them through JCE tags 0 to 5 in field order. The Parcelable side only wraps that JCE encoding in
 * a byte array, so both transports share one format. equals, hashCode and display cover the same
 * six fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AssignZennoRioGatewayRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype list for tag 5. Its one empty ZennoRioGatewayInfo tells the decoder the element
     * type. It is shared and filled on the first readFrom.
     */
    static ArrayList<ZennoRioGatewayInfo> cache_vGatewayInfo;

    public String sMessage;

    public String sRoomId;

    public String sServerIP;

    public int iServerPort;

    public String sServerHost;

    public ArrayList<ZennoRioGatewayInfo> vGatewayInfo;

    /**
     * Strings start empty and vGatewayInfo starts null. A default instance therefore encodes tags
     * 0 to 4 and leaves out tag 5.
     */
    public AssignZennoRioGatewayRsp() {
        this.sMessage = "";
        this.sRoomId = "";
        this.sServerIP = "";
        this.iServerPort = 0;
        this.sServerHost = "";
        this.vGatewayInfo = null;
    }

    public String className() {
        return "HUYA.AssignZennoRioGatewayRsp";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the caller's list reference, so adding to that list later changes this object's
     * encoding, equality and hash.
     */
    public AssignZennoRioGatewayRsp(String sMessage, String sRoomId, String sServerIP, int iServerPort, String sServerHost, ArrayList<ZennoRioGatewayInfo> vGatewayInfo) {
        this.sMessage = sMessage;
        this.sRoomId = sRoomId;
        this.sServerIP = sServerIP;
        this.iServerPort = iServerPort;
        this.sServerHost = sServerHost;
        this.vGatewayInfo = vGatewayInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AssignZennoRioGatewayRsp that = (AssignZennoRioGatewayRsp) o;
        // The list is compared through JceUtil.equals together with the scalar fields, and all six
        // must match for the result to be true.
        return (
                (JceUtil.equals(this.sMessage, that.sMessage)) &&
                (JceUtil.equals(this.sRoomId, that.sRoomId)) &&
                (JceUtil.equals(this.sServerIP, that.sServerIP)) &&
                (JceUtil.equals(this.iServerPort, that.iServerPort)) &&
                (JceUtil.equals(this.sServerHost, that.sServerHost)) &&
                (JceUtil.equals(this.vGatewayInfo, that.vGatewayInfo)) &&
                true
        );
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AssignZennoRioGatewayRsp";

    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal responses always produce equal hash codes.
        return Arrays.hashCode(new int[]{
                    JceUtil.hashCode(this.sMessage),
                    JceUtil.hashCode(this.sRoomId),
                    JceUtil.hashCode(this.sServerIP),
                    JceUtil.hashCode(this.iServerPort),
                    JceUtil.hashCode(this.sServerHost),
                    JceUtil.hashCode(this.vGatewayInfo),
                 }
        );
    }

    @Override
    public Object clone() {
        Object cloned = null;
        // If super.clone() throws CloneNotSupportedException, the exception is dropped and null is
        // returned.
        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.sRoomId, "sRoomId");
        _ds.display(this.sServerIP, "sServerIP");
        _ds.display(this.iServerPort, "iServerPort");
        _ds.display(this.sServerHost, "sServerHost");
        _ds.display(this.vGatewayInfo, "vGatewayInfo");
    }

    public void readFrom(JceInputStream _is) {
        // Only iServerPort passes its current value as a fallback. The string reads and the list
        // read take nothing from this object's existing state.
        this.sMessage = _is.readString(0, false);
        this.sRoomId = _is.readString(1, false);
        this.sServerIP = _is.readString(2, false);
        this.iServerPort = (int) _is.read(this.iServerPort, 3, false);
        this.sServerHost = _is.readString(4, false);
        // The list is filled once, and later calls on any instance reuse it unchanged.
        if (null == cache_vGatewayInfo) {
            cache_vGatewayInfo = new ArrayList<ZennoRioGatewayInfo>();
            ZennoRioGatewayInfo vTemp = new ZennoRioGatewayInfo();
            cache_vGatewayInfo.add(vTemp);
        }
        this.vGatewayInfo = (ArrayList<ZennoRioGatewayInfo>) _is.read(cache_vGatewayInfo, 5, false);
    }

    /**
     * Only iServerPort is written unconditionally. Null strings or a null list are skipped, which
     * is why readFrom marks every tag as optional.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.sRoomId) {
            _os.write(this.sRoomId, 1);
        }
        if (null != this.sServerIP) {
            _os.write(this.sServerIP, 2);
        }
        _os.write(this.iServerPort, 3);
        if (null != this.sServerHost) {
            _os.write(this.sServerHost, 4);
        }
        if (null != this.vGatewayInfo) {
            _os.write(this.vGatewayInfo, 5);
        }
    }

    public static final Creator<AssignZennoRioGatewayRsp> CREATOR = new Creator<AssignZennoRioGatewayRsp>() {
        @Override
        public AssignZennoRioGatewayRsp createFromParcel(Parcel source) {
            // Decodes the byte array produced by writeToParcel into a new default instance through
            // readFrom.
            byte[] b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            AssignZennoRioGatewayRsp jceStruct = new AssignZennoRioGatewayRsp();
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public AssignZennoRioGatewayRsp[] newArray(int size) {
            return new AssignZennoRioGatewayRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new output stream is created on each call, so nothing from earlier parcels leaks into
        // this one.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
