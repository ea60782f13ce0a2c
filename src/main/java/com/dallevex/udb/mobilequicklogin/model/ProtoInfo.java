/*
 * Holds seven strings that describe the calling app and client, and turns them into the Jce tagged
 * binary form and back. writeTo emits each non-null field under tags 0 to 6, and readFrom reads
 * the same tags back, all as optional. Android parceling reuses that path: writeToParcel stores
 * the Jce bytes as one byte array, and CREATOR rebuilds an instance by wrapping those bytes and
 * calling readFrom. equals, hashCode and display walk the fields in the same tag order.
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
 * sdk相关信息
 */
public class ProtoInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 应用签名
     */
    public String appSign = "";

    /**
     * 应用版本号
     */
    public String appVer = "";

    /**
     * sdk版本
     */
    public String sdkVer = "";

    /**
     * 客户端语言
     */
    public String lcid = "";

    /**
     * 客户端ip
     */
    public String clientIp = "";

    /**
     * 渠道标识
     */
    public String channel = "";

    /**
     * 用户所在区域
     */
    public String countryCode = "";

    /**
     * Passes each field's declared default back through its setter, so a new instance starts with
     * every field at its empty-string initial value.
     */
    public ProtoInfo() {
        setAppSign(appSign);
        setAppVer(appVer);
        setSdkVer(sdkVer);
        setLcid(lcid);
        setClientIp(clientIp);
        setChannel(channel);
        setCountryCode(countryCode);
    }

    /**
     * Stores the arguments as given, nulls included; a null field is later skipped by writeTo,
     * while equals and hashCode handle it through JceUtil.
     */
    public ProtoInfo(String appSign, String appVer, String sdkVer, String lcid, String clientIp, String channel, String countryCode) {
        setAppSign(appSign);
        setAppVer(appVer);
        setSdkVer(sdkVer);
        setLcid(lcid);
        setClientIp(clientIp);
        setChannel(channel);
        setCountryCode(countryCode);
    }

    /**
     * Encodes through writeTo into a fresh JceOutputStream and writes the result as one
     * length-prefixed byte array; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream nJos = new JceOutputStream();
        writeTo(nJos);
        dest.writeByteArray(nJos.toByteArray());
    }

    public static final Creator<ProtoInfo> CREATOR = new Creator<ProtoInfo>() {
        @Override
        public ProtoInfo createFromParcel(Parcel source) {
            // Must mirror writeToParcel: the single byte array is read back with createByteArray
            // before any decoding.
            byte[] data = source.createByteArray();
            JceInputStream nJis = new JceInputStream();
            nJis.warp(data);
            // Decoding goes into a newly built instance, so the result never shares state with the
            // object that was parceled.
            ProtoInfo item = new ProtoInfo();
            item.readFrom(nJis);
            return item;
        }

        @Override
        public ProtoInfo[] newArray(int size) {
            return new ProtoInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel carries only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Folds each field's hash into the total with multiplier 31, in tag order; for the first two
     * fields this gives 31*(31*1+h(appSign))+h(appVer). Overflow wraps silently, and the same
     * seven fields feed equals, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        final int _seed = 31;
        int _hash = 1;
        _hash = _hash * _seed + JceUtil.hashCode(appSign);
        _hash = _hash * _seed + JceUtil.hashCode(appVer);
        _hash = _hash * _seed + JceUtil.hashCode(sdkVer);
        _hash = _hash * _seed + JceUtil.hashCode(lcid);
        _hash = _hash * _seed + JceUtil.hashCode(clientIp);
        _hash = _hash * _seed + JceUtil.hashCode(channel);
        _hash = _hash * _seed + JceUtil.hashCode(countryCode);
        return _hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a subclass instance never equals a plain ProtoInfo, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ProtoInfo oItem = (ProtoInfo) o;
        return JceUtil.equals(appSign, oItem.appSign)
                && JceUtil.equals(appVer, oItem.appVer)
                && JceUtil.equals(sdkVer, oItem.sdkVer)
                && JceUtil.equals(lcid, oItem.lcid)
                && JceUtil.equals(clientIp, oItem.clientIp)
                && JceUtil.equals(channel, oItem.channel)
                && JceUtil.equals(countryCode, oItem.countryCode);
    }

    /**
     * Because the class implements Cloneable, super.clone succeeds here and gives a shallow
     * field-by-field copy. The strings are then shared, which is harmless since String is
     * immutable. The empty catch would otherwise leave null as the result.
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
     * Returns the struct's name on the Jce protocol side, distinct from the Java name that
     * fullClassName returns.
     */
    public String className() {
        return "HYUDBSDK.ProtoInfo";
    }

    public String fullClassName() {
        return "com.dallevex.udb.mobilequicklogin.model.ProtoInfo";
    }

    public String getAppSign() {
        return this.appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getAppVer() {
        return this.appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getSdkVer() {
        return this.sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getLcid() {
        return this.lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Appends each field with its label to _os at indentation _level via JceDisplayer, in the same
     * order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disPlayer = new JceDisplayer(_os, _level);
        _disPlayer.display(appSign, "appSign");
        _disPlayer.display(appVer, "appVer");
        _disPlayer.display(sdkVer, "sdkVer");
        _disPlayer.display(lcid, "lcid");
        _disPlayer.display(clientIp, "clientIp");
        _disPlayer.display(channel, "channel");
        _disPlayer.display(countryCode, "countryCode");
    }

    /**
     * The tag numbers must match writeTo. Every read is marked optional (false), so bytes that
     * lack any of these tags still decode without failing.
     */
    public void readFrom(JceInputStream _is) {
        this.setAppSign(_is.readString(0, false));
        this.setAppVer(_is.readString(1, false));
        this.setSdkVer(_is.readString(2, false));
        this.setLcid(_is.readString(3, false));
        this.setClientIp(_is.readString(4, false));
        this.setChannel(_is.readString(5, false));
        this.setCountryCode(_is.readString(6, false));
    }

    /**
     * A null field is left out of the output rather than written, so a reader sees that tag as
     * absent. Changing any tag number breaks exchange with every peer that uses these tags.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.appSign != null) {
            _os.write(this.appSign, 0);
        }

        if (this.appVer != null) {
            _os.write(this.appVer, 1);
        }

        if (this.sdkVer != null) {
            _os.write(this.sdkVer, 2);
        }

        if (this.lcid != null) {
            _os.write(this.lcid, 3);
        }

        if (this.clientIp != null) {
            _os.write(this.clientIp, 4);
        }

        if (this.channel != null) {
            _os.write(this.channel, 5);
        }

        if (this.countryCode != null) {
            _os.write(this.countryCode, 6);
        }
    }
}
