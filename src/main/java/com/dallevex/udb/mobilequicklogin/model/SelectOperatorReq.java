/*
 * Builds a request that nests a RequestHeader, a ProtoInfo, a DeviceInfo and a list of integer
 * codes, and converts it to and from Jce bytes under tags 0 to 3. writeTo writes only the non-null
 * parts, and readFrom reads all four as optional, so any of them can come back null. readFrom
 * decodes the nested parts by handing the stream static template objects, created lazily and
 * shared by every instance. Parceling, equals, hashCode and display reuse the same four fields.
 */
package com.dallevex.udb.mobilequicklogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class SelectOperatorReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * 请求头
     */
    public RequestHeader header = null;

    /**
     * sdk 相关信息
     */
    public ProtoInfo protoInfo = null;

    /**
     * 设备信息
     */
    public DeviceInfo deviceInfo = null;

    /**
     * 运营商类型列表
     */
    public ArrayList<Integer> operators = null;

    /**
     * All four parts start out null; the nested objects have to be set before writeTo has anything
     * to encode.
     */
    public SelectOperatorReq() {
        setHeader(null);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setOperators(operators);
    }

    /**
     * Keeps the given references rather than copying them, so later changes to these objects show
     * up in this request.
     */
    public SelectOperatorReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, ArrayList<Integer> operators) {
        setHeader(header);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setOperators(operators);
    }

    /**
     * The nested structs and the list are encoded together into one Jce byte array, which becomes
     * the parcel's only content.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream nJos = new JceOutputStream();
        writeTo(nJos);
        dest.writeByteArray(nJos.toByteArray());
    }

    public static final Creator<SelectOperatorReq> CREATOR = new Creator<SelectOperatorReq>() {
        @Override
        public SelectOperatorReq createFromParcel(Parcel source) {
            // Reads back the single array written by writeToParcel and decodes it through
            // readFrom.
            byte[] data = source.createByteArray();
            JceInputStream nJis = new JceInputStream();
            nJis.warp(data);
            SelectOperatorReq item = new SelectOperatorReq();
            item.readFrom(nJis);
            return item;
        }

        @Override
        public SelectOperatorReq[] newArray(int size) {
            return new SelectOperatorReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Folds the four part hashes with multiplier 31 from a start of 1, so the result depends on
     * the nested objects' own hashCode and on the list contents.
     */
    @Override
    public int hashCode() {
        final int _seed = 31;
        int _hash = 1;
        _hash = _seed * _hash + JceUtil.hashCode(header);
        _hash = _seed * _hash + JceUtil.hashCode(protoInfo);
        _hash = _seed * _hash + JceUtil.hashCode(deviceInfo);
        _hash = _seed * _hash + JceUtil.hashCode(operators);
        return _hash;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut, then exact class match, then JceUtil comparison of the four parts,
        // which delegates to the nested equals.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectOperatorReq oItem = (SelectOperatorReq) o;
        return JceUtil.equals(header, oItem.header)
                && JceUtil.equals(protoInfo, oItem.protoInfo)
                && JceUtil.equals(deviceInfo, oItem.deviceInfo)
                && JceUtil.equals(operators, oItem.operators);
    }

    /**
     * Shallow copy: the clone shares the same header, protoInfo, deviceInfo and operators objects,
     * so mutating one of them affects both.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HYUDBSDK.SelectOperatorReq";
    }

    public String fullClassName() {
        return "com.dallevex.udb.mobilequicklogin.model.SelectOperatorReq";
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ArrayList<Integer> getOperators() {
        return this.operators;
    }

    public void setOperators(ArrayList<Integer> operators) {
        this.operators = operators;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disPlayer = new JceDisplayer(_os, _level);
        _disPlayer.display(header, "header");
        _disPlayer.display(protoInfo, "protoInfo");
        _disPlayer.display(deviceInfo, "deviceInfo");
        _disPlayer.display(operators, "operators");
    }

    /**
     * Static templates shared across all instances and filled on the first readFrom call. The
     * stream uses them to know which type to decode for each tag.
     */
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    static DeviceInfo cache_deviceInfo;
    static ArrayList<Integer> cache_operators;

    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }
        this.setHeader((RequestHeader) _is.read(cache_header, 0, false));
        if (cache_protoInfo == null) {
            cache_protoInfo = new ProtoInfo();
        }
        this.setProtoInfo((ProtoInfo) _is.read(cache_protoInfo, 1, false));
        if (cache_deviceInfo == null) {
            cache_deviceInfo = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo) _is.read(cache_deviceInfo, 2, false));
        if (cache_operators == null) {
            cache_operators = new ArrayList<>();
            // sample element tells the stream the list's element type
            Integer sample = 0;
            cache_operators.add(sample);
        }
        // The list template holds one Integer, so the stream decodes tag 3 as a list of integers;
        // the raw ArrayList cast fits the field's declared type.
        this.setOperators((ArrayList) _is.read(cache_operators, 3, false));
    }

    /**
     * Each part is written only when non-null, under the tag that readFrom expects for it.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.header != null) {
            _os.write(this.header, 0);
        }
        if (this.protoInfo != null) {
            _os.write(this.protoInfo, 1);
        }
        if (this.deviceInfo != null) {
            _os.write(this.deviceInfo, 2);
        }
        if (this.operators != null) {
            _os.write(this.operators, 3);
        }
    }
}
