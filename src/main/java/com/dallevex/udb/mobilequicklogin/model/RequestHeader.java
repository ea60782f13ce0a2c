/*
 * Holds a ten-field request header and converts it to and from Jce bytes. writeTo always writes
 * uri, version, context, appId and bypass under tags 0 to 4, and writes the other five strings
 * under tags 5 to 9 only when they are non-null. readFrom requires tags 0 to 3 and treats 4 to 9
 * as optional, so an encoded header must carry at least the first four. Parceling wraps those same
 * Jce bytes in one byte array, and equals, hashCode and display cover all ten fields in tag order.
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
 * 请求头
 */
public class RequestHeader extends JceStruct implements Cloneable, Parcelable {

    /**
     * 服务号
     */
    public int uri = 0;

    /**
     * 版本号
     */
    public String version = "";

    /**
     * 上下文,透传
     */
    public String context = "";

    /**
     * 区分端
     */
    public String appId = "";

    /**
     * 透传字段
     */
    public int bypass = 0;

    /**
     * sdid, openAppId, smid and authId travel as optional tags 5, 6, 7 and 9, and writeTo omits
     * them when null.
     */
    public String sdid = "";

    public String openAppId = "";

    public String smid = "";

    /**
     * 用户动作
     */
    public String userAction = "";

    public String authId = "";

    /**
     * Routes each declared default back through its setter, which leaves uri and bypass at 0 and
     * every string empty.
     */
    public RequestHeader() {
        setUri(uri);
        setVersion(version);
        setContext(context);
        setAppId(appId);
        setBypass(bypass);
        setSdid(sdid);
        setOpenAppId(openAppId);
        setSmid(smid);
        setUserAction(userAction);
        setAuthId(authId);
    }

    /**
     * Stores the arguments unchecked. version, context and appId are later written with no null
     * test, unlike the strings at tags 5 to 9.
     */
    public RequestHeader(int uri, String version, String context, String appId, int bypass, String sdid, String openAppId, String smid, String userAction, String authId) {
        setUri(uri);
        setVersion(version);
        setContext(context);
        setAppId(appId);
        setBypass(bypass);
        setSdid(sdid);
        setOpenAppId(openAppId);
        setSmid(smid);
        setUserAction(userAction);
        setAuthId(authId);
    }

    /**
     * Serializes through writeTo and stores the bytes as one array; createFromParcel has to read
     * exactly that array back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream nJos = new JceOutputStream();
        writeTo(nJos);
        dest.writeByteArray(nJos.toByteArray());
    }

    public static final Creator<RequestHeader> CREATOR = new Creator<RequestHeader>() {
        @Override
        public RequestHeader createFromParcel(Parcel source) {
            // Reads the single byte array that writeToParcel wrote. Decoding then runs readFrom on
            // a fresh instance, so bytes missing a required tag fail here as well.
            byte[] data = source.createByteArray();
            JceInputStream nJis = new JceInputStream();
            nJis.warp(data);
            RequestHeader item = new RequestHeader();
            item.readFrom(nJis);
            return item;
        }

        @Override
        public RequestHeader[] newArray(int size) {
            return new RequestHeader[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only a byte array is written, with no file descriptors.
        return 0;
    }

    /**
     * Combines the ten field hashes with multiplier 31, starting from 1, in tag order; after uri
     * and version the value is 31*(31+h(uri))+h(version). int overflow wraps, and the field set
     * matches equals.
     */
    @Override
    public int hashCode() {
        final int _seed = 31;
        int _hash = 1;
        _hash = _seed * _hash + JceUtil.hashCode(uri);
        _hash = _seed * _hash + JceUtil.hashCode(version);
        _hash = _seed * _hash + JceUtil.hashCode(context);
        _hash = _seed * _hash + JceUtil.hashCode(appId);
        _hash = _seed * _hash + JceUtil.hashCode(bypass);
        _hash = _seed * _hash + JceUtil.hashCode(sdid);
        _hash = _seed * _hash + JceUtil.hashCode(openAppId);
        _hash = _seed * _hash + JceUtil.hashCode(smid);
        _hash = _seed * _hash + JceUtil.hashCode(userAction);
        _hash = _seed * _hash + JceUtil.hashCode(authId);
        return _hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclass instances never compare equal to a RequestHeader.
        if (o == null || getClass() != o.getClass()) return false;
        RequestHeader oItem = (RequestHeader) o;
        return JceUtil.equals(uri, oItem.uri)
                && JceUtil.equals(version, oItem.version)
                && JceUtil.equals(context, oItem.context)
                && JceUtil.equals(appId, oItem.appId)
                && JceUtil.equals(bypass, oItem.bypass)
                && JceUtil.equals(sdid, oItem.sdid)
                && JceUtil.equals(openAppId, oItem.openAppId)
                && JceUtil.equals(smid, oItem.smid)
                && JceUtil.equals(userAction, oItem.userAction)
                && JceUtil.equals(authId, oItem.authId);
    }

    /**
     * Shallow copy that shares the string references, which is harmless since String is immutable;
     * uri and bypass are copied by value.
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
     * Returns the protocol-side struct name, as opposed to the Java class name that fullClassName
     * returns.
     */
    public String className() {
        return "HYUDBSDK.RequestHeader";
    }

    public String fullClassName() {
        return "com.dallevex.udb.mobilequicklogin.model.RequestHeader";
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

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getBypass() {
        return this.bypass;
    }

    public void setBypass(int bypass) {
        this.bypass = bypass;
    }

    public String getSdid() {
        return this.sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getOpenAppId() {
        return this.openAppId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public String getSmid() {
        return this.smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public String getUserAction() {
        return this.userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getAuthId() {
        return this.authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /**
     * Writes every field with its label into _os at depth _level, for readable dumps.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disPlayer = new JceDisplayer(_os, _level);
        _disPlayer.display(uri, "uri");
        _disPlayer.display(version, "version");
        _disPlayer.display(context, "context");
        _disPlayer.display(appId, "appId");
        _disPlayer.display(bypass, "bypass");
        _disPlayer.display(sdid, "sdid");
        _disPlayer.display(openAppId, "openAppId");
        _disPlayer.display(smid, "smid");
        _disPlayer.display(userAction, "userAction");
        _disPlayer.display(authId, "authId");
    }

    /**
     * Tags 0 to 3 are read as required (true), so input lacking any of them is rejected instead of
     * getting a default. The int reads pass the current field value in as the fallback, and the
     * tag numbers must stay in step with writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.setUri(_is.read(this.uri, 0, true));
        this.setVersion(_is.readString(1, true));
        this.setContext(_is.readString(2, true));
        this.setAppId(_is.readString(3, true));
        this.setBypass(_is.read(this.bypass, 4, false));
        this.setSdid(_is.readString(5, false));
        this.setOpenAppId(_is.readString(6, false));
        this.setSmid(_is.readString(7, false));
        this.setUserAction(_is.readString(8, false));
        this.setAuthId(_is.readString(9, false));
    }

    /**
     * Tags 0 to 4 are written unconditionally because readFrom demands 0 to 3; the null checks
     * apply only to the optional strings after them.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uri, 0);
        _os.write(this.version, 1);
        _os.write(this.context, 2);
        _os.write(this.appId, 3);
        _os.write(this.bypass, 4);
        if (this.sdid != null) {
            _os.write(this.sdid, 5);
        }

        if (this.openAppId != null) {
            _os.write(this.openAppId, 6);
        }

        if (this.smid != null) {
            _os.write(this.smid, 7);
        }

        if (this.userAction != null) {
            _os.write(this.userAction, 8);
        }

        if (this.authId != null) {
            _os.write(this.authId, 9);
        }
    }
    
}
