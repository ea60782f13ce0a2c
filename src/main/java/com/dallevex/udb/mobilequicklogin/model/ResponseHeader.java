/*
 * Holds an eight-field response header, with a result code, messages and a long timestamp, and
 * converts it to and from Jce bytes. readFrom requires uri, version, context and returnCode under
 * tags 0 to 3 and reads message, description, currentTime and extParam under tags 4 to 7 as
 * optional. writeTo always emits tags 0 to 3 and currentTime, and skips the three optional strings
 * when they are null. Parcel transport, equals, hashCode and display are built on the same field
 * list.
 */
package com.dallevex.udb.mobilequicklogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 响应头
 */
public class ResponseHeader extends JceStruct implements Cloneable, Parcelable {

    /**
     * 服务号
     */
    public int uri = 0;

    /**
     * 版本号
     */
    public String version = "";

    /**
     * 上下文，透传
     */
    public String context = "";

    /**
     * 结果返回码
     */
    public int returnCode = 0;

    /**
     * 返回消息
     */
    public String message = "";

    /**
     * 结果描述
     */
    public String description = "";

    /**
     * 时间
     */
    public long currentTime = 0L;

    /**
     * 拓展
     */
    public String extParam = "";

    /**
     * Sends each declared default back through its setter, leaving the numbers at 0 and the
     * strings empty.
     */
    public ResponseHeader() {
        setUri(uri);
        setVersion(version);
        setContext(context);
        setReturnCode(returnCode);
        setMessage(message);
        setDescription(description);
        setCurrentTime(currentTime);
        setExtParam(extParam);
    }

    /**
     * Takes all eight values as given; a null message, description or extParam is simply omitted
     * by writeTo.
     */
    public ResponseHeader(int uri, String version, String context, int returnCode, String message, String description, long currentTime, String extParam) {
        setUri(uri);
        setVersion(version);
        setContext(context);
        setReturnCode(returnCode);
        setMessage(message);
        setDescription(description);
        setCurrentTime(currentTime);
        setExtParam(extParam);
    }

    /**
     * The parcel holds only the Jce encoding from writeTo, as one length-prefixed byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream nJos = new JceOutputStream();
        writeTo(nJos);
        dest.writeByteArray(nJos.toByteArray());
    }

    public static final Creator<ResponseHeader> CREATOR = new Creator<ResponseHeader>() {
        @Override
        public ResponseHeader createFromParcel(Parcel source) {
            // Has to match writeToParcel: read the one byte array, wrap it, then decode it into a
            // new instance with readFrom.
            byte[] data = source.createByteArray();
            JceInputStream nJis = new JceInputStream();
            nJis.warp(data);
            ResponseHeader item = new ResponseHeader();
            item.readFrom(nJis);
            return item;
        }

        @Override
        public ResponseHeader[] newArray(int size) {
            return new ResponseHeader[size];
        }
    };

    /**
     * Returns 0, since nothing but a byte array goes into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Accumulates hash = 31*hash + fieldHash over the eight fields in tag order, starting at 1.
     * JceUtil hashes currentTime as a long, and the overflow wraps.
     */
    @Override
    public int hashCode() {
        final int _seed = 31;
        int _hash = 1;
        _hash = _seed * _hash + JceUtil.hashCode(uri);
        _hash = _seed * _hash + JceUtil.hashCode(version);
        _hash = _seed * _hash + JceUtil.hashCode(context);
        _hash = _seed * _hash + JceUtil.hashCode(returnCode);
        _hash = _seed * _hash + JceUtil.hashCode(message);
        _hash = _seed * _hash + JceUtil.hashCode(description);
        _hash = _seed * _hash + JceUtil.hashCode(currentTime);
        _hash = _seed * _hash + JceUtil.hashCode(extParam);
        return _hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, then compares all eight fields through JceUtil, the same
        // set that hashCode uses.
        if (o == null || getClass() != o.getClass()) return false;

        ResponseHeader oItem = (ResponseHeader) o;
        return JceUtil.equals(uri, oItem.uri)
                && JceUtil.equals(version, oItem.version)
                && JceUtil.equals(context, oItem.context)
                && JceUtil.equals(returnCode, oItem.returnCode)
                && JceUtil.equals(message, oItem.message)
                && JceUtil.equals(description, oItem.description)
                && JceUtil.equals(currentTime, oItem.currentTime)
                && JceUtil.equals(extParam, oItem.extParam);
    }

    /**
     * Shallow copy; every field is either a primitive or an immutable String, so the copy and the
     * original stay independent.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Returns the protocol-side struct name; fullClassName returns the Java name.
     */
    public String className() {
        return "HYUDBSDK.ResponseHeader";
    }

    public String fullClassName() {
        return "com.dallevex.udb.mobilequicklogin.model.ResponseHeader";
    }

    public int getUri() {
        return this.uri;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContext() {
        return this.context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getReturnCode() {
        return this.returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getExtParam() {
        return this.extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    /**
     * Dumps each field with its label into _os at nesting depth _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disPlayer = new JceDisplayer(_os, _level);
        _disPlayer.display(uri, "uri");
        _disPlayer.display(version, "version");
        _disPlayer.display(context, "context");
        _disPlayer.display(returnCode, "returnCode");
        _disPlayer.display(message, "message");
        _disPlayer.display(description, "description");
        _disPlayer.display(currentTime, "currentTime");
        _disPlayer.display(extParam, "extParam");
    }

    /**
     * Tags 0 to 3 must be present, or decoding fails. Tags 4 to 7 are optional, and the numeric
     * reads pass the current field value as their fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.setUri(_is.read(this.uri, 0, true));
        this.setVersion(_is.readString(1, true));
        this.setContext(_is.readString(2, true));
        this.setReturnCode(_is.read(this.returnCode, 3, true));
        this.setMessage(_is.readString(4, false));
        this.setDescription(_is.readString(5, false));
        this.setCurrentTime(_is.read(this.currentTime, 6, false));
        this.setExtParam(_is.readString(7, false));
    }

    /**
     * The tag numbers here must match readFrom, or the two sides would read each other's fields
     * under the wrong names.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uri, 0);
        _os.write(this.version, 1);
        _os.write(this.context, 2);
        _os.write(this.returnCode, 3);
        if (this.message != null) {
            _os.write(this.message, 4);
        }

        if (this.description != null) {
            _os.write(this.description, 5);
        }

        // currentTime is a primitive long, so it is always written under tag 6, even though
        // readFrom treats that tag as optional.
        _os.write(this.currentTime, 6);
        if (this.extParam != null) {
            _os.write(this.extParam, 7);
        }

    }

}
