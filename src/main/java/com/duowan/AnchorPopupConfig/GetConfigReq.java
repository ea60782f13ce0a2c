/*
 * Requests popup configuration as a JCE struct that carries a nested UserId, a client type, a
 * client version string, a template type and a game id under tags 0 to 4. readFrom treats all five
 * tags as required, and writeTo writes each of them without a null check. The Parcel path wraps
 * the same JCE bytes, so both directions depend on these tags staying in step.
 */
package com.duowan.AnchorPopupConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetConfigReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * One prototype per class, created on the first readFrom and passed to the stream as the type
     * to decode for tag 0.
     */
    static UserId cache_tId;
    /**
     * Unlike the other fields, tId has no default instance and starts as null.
     */
    public UserId tId = null;
    public int iClientType = 0;
    public String sClientVerNum = "";
    public int iTemplateType = 0;
    public long iGameId = 0;

    public String className() {
        return "AnchorPopupConfig.GetConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.AnchorPopupConfig.GetConfigReq";
    }

    public GetConfigReq() {
    }

    public GetConfigReq(UserId tId, int iClientType, String sClientVerNum, int iTemplateType, long iGameId) {
        this.tId = tId;
        this.iClientType = iClientType;
        this.sClientVerNum = sClientVerNum;
        this.iTemplateType = iTemplateType;
        this.iGameId = iGameId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GetConfigReq o = (GetConfigReq) obj;
        return (JceUtil.equals(tId, o.tId)) && (JceUtil.equals(iClientType, o.iClientType)) && (JceUtil.equals(sClientVerNum, o.sClientVerNum)) && (JceUtil.equals(iTemplateType, o.iTemplateType)) && (JceUtil.equals(iGameId, o.iGameId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(tId),
            JceUtil.hashCode(iClientType),
            JceUtil.hashCode(sClientVerNum),
            JceUtil.hashCode(iTemplateType),
            JceUtil.hashCode(iGameId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy from Object.clone shares the same UserId object with the original, so
            // changing that object through one of them shows in the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iClientType, "iClientType");
        _ds.display(sClientVerNum, "sClientVerNum");
        _ds.display(iTemplateType, "iTemplateType");
        _ds.display(iGameId, "iGameId");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is built lazily, only once for the whole class, and later reads reuse it.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Each read passes required=true, so the stream fails on data that lacks any of tags 0 to
        // 4 instead of falling back to a default.
        this.tId = (UserId) _is.read(cache_tId, 0, true);
        this.iClientType = _is.read(this.iClientType, 1, true);
        this.sClientVerNum = _is.readString(2, true);
        this.iTemplateType = _is.read(this.iTemplateType, 3, true);
        this.iGameId = _is.read(this.iGameId, 4, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All five fields are written unconditionally, which matches readFrom treating every tag
        // as required.
        _os.write(this.tId, 0);
        _os.write(this.iClientType, 1);
        _os.write(this.sClientVerNum, 2);
        _os.write(this.iTemplateType, 3);
        _os.write(this.iGameId, 4);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes with writeTo and stores the result as one byte array, which createFromParcel
        // decodes in turn.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<GetConfigReq> CREATOR = new Parcelable.Creator<GetConfigReq>() {
        @Override
        public GetConfigReq createFromParcel(Parcel source) {
            // Reads the byte array back and decodes it into a new default GetConfigReq through
            // readFrom.
            byte[] data = source.createByteArray();

            JceInputStream jis = new JceInputStream();
            jis.warp(data);

            GetConfigReq jceStruct = new GetConfigReq();
            jceStruct.readFrom(jis);

            return jceStruct;
        }

        @Override
        public GetConfigReq[] newArray(int size) {
            return new GetConfigReq[size];
        }
    };
}
