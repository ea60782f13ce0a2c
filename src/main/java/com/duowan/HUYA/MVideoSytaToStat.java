/*
 * Holds one stat record of sixteen fields and converts it to and from JCE bytes, with tags 0 to 15
 * following the field order of the constructor. writeTo always emits every numeric field, but
 * emits the two strings and the context map only when they are non-null. readFrom reads the same
 * tags back and keeps a numeric field's current value when its tag is absent. For Android,
 * writeToParcel wraps the writeTo bytes in one byte array and CREATOR unwraps it through readFrom,
 * so the parcel form and the wire form are the same encoding. equals, hashCode and display all
 * walk the sixteen fields in tag order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Wire struct for "HUYA.MVideoSytaToStat". writeTo and readFrom give each field a fixed JCE tag
 * from 0 to 15. Peers match fields by tag, so a tag number must never be moved or reused.
 */
public class MVideoSytaToStat extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and built once by readFrom; it serves as the template handed to the
     * stream when decoding tag 11.
     */
    static Map<String, String> cache_tContext;
    public static final Parcelable.Creator<MVideoSytaToStat> CREATOR = new Parcelable.Creator<MVideoSytaToStat>() {
        @Override // android.os.Parcelable.Creator
        public MVideoSytaToStat createFromParcel(Parcel source) {
            // Reads the single byte array that writeToParcel stored, so the two methods must stay
            // paired; the parcel holds nothing else for this object.
            byte[] b = source.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(b);
            // A fresh object supplies the constructor defaults, so any numeric tag missing from
            // the bytes comes back as 0.
            MVideoSytaToStat object = new MVideoSytaToStat();
            object.readFrom(inputStream);
            return object;
        }

        @Override // android.os.Parcelable.Creator
        public MVideoSytaToStat[] newArray(int size) {
            return new MVideoSytaToStat[size];
        }
    };
    public int iActiveTime;
    public int iOwnerRoomId;
    public int iRoomId;
    public int iScreenType;
    public int iSourceType;
    public int iSwitch;
    public int iType;
    public long lLiveId;
    public long lOwnerUid;
    public long lOwnerYYId;
    public long lSessionId;
    public long lSubCid;
    public long lTopCid;
    public String sOwnerIcon;
    public String sOwnerNick;
    /**
     * May be null: the default constructor leaves it null, and writeTo then omits tag 11 entirely.
     */
    public Map<String, String> tContext;

    /**
     * These values are what readFrom falls back to for absent numeric tags; numbers start at 0,
     * strings start empty and the map starts null.
     */
    public MVideoSytaToStat() {
        this.iSwitch = 0;
        this.iType = 0;
        this.lLiveId = 0;
        this.lOwnerUid = 0;
        this.sOwnerNick = "";
        this.sOwnerIcon = "";
        this.iRoomId = 0;
        this.iActiveTime = 0;
        this.lTopCid = 0;
        this.lSubCid = 0;
        this.lOwnerYYId = 0;
        this.tContext = null;
        this.lSessionId = 0;
        this.iSourceType = 0;
        this.iScreenType = 0;
        this.iOwnerRoomId = 0;
    }

    /**
     * Each argument is stored as given after the defaults are set, so passing null for sOwnerNick,
     * sOwnerIcon or tContext keeps it null and makes writeTo skip tag 4, 5 or 11.
     */
    public MVideoSytaToStat(int iSwitch, int iType, long lLiveId, long lOwnerUid, String sOwnerNick, String sOwnerIcon, int iRoomId, int iActiveTime, long lTopCid, long lSubCid, long lOwnerYYId, Map<String, String> tContext, long lSessionId, int iSourceType, int iScreenType, int iOwnerRoomId) {
        this.iSwitch = 0;
        this.iType = 0;
        this.lLiveId = 0;
        this.lOwnerUid = 0;
        this.sOwnerNick = "";
        this.sOwnerIcon = "";
        this.iRoomId = 0;
        this.iActiveTime = 0;
        this.lTopCid = 0;
        this.lSubCid = 0;
        this.lOwnerYYId = 0;
        this.tContext = null;
        this.lSessionId = 0;
        this.iSourceType = 0;
        this.iScreenType = 0;
        this.iOwnerRoomId = 0;
        this.iSwitch = iSwitch;
        this.iType = iType;
        this.lLiveId = lLiveId;
        this.lOwnerUid = lOwnerUid;
        this.sOwnerNick = sOwnerNick;
        this.sOwnerIcon = sOwnerIcon;
        this.iRoomId = iRoomId;
        this.iActiveTime = iActiveTime;
        this.lTopCid = lTopCid;
        this.lSubCid = lSubCid;
        this.lOwnerYYId = lOwnerYYId;
        this.tContext = tContext;
        this.lSessionId = lSessionId;
        this.iSourceType = iSourceType;
        this.iScreenType = iScreenType;
        this.iOwnerRoomId = iOwnerRoomId;
    }

    /**
     * Returns the struct's name in the JCE namespace, without the Java package prefix that
     * fullClassName includes.
     */
    public String className() {
        return "HUYA.MVideoSytaToStat";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, so callers must check the
     * result before using it.
     */
    @Override
    public Object clone() {
        try {
            return (MVideoSytaToStat) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Appends each field with its label at the given indent level, in tag order, to build a text
     * dump of the struct.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iSwitch, "iSwitch");
        jd.display(this.iType, "iType");
        jd.display(this.lLiveId, "lLiveId");
        jd.display(this.lOwnerUid, "lOwnerUid");
        jd.display(this.sOwnerNick, "sOwnerNick");
        jd.display(this.sOwnerIcon, "sOwnerIcon");
        jd.display(this.iRoomId, "iRoomId");
        jd.display(this.iActiveTime, "iActiveTime");
        jd.display(this.lTopCid, "lTopCid");
        jd.display(this.lSubCid, "lSubCid");
        jd.display(this.lOwnerYYId, "lOwnerYYId");
        jd.display(this.tContext, "tContext");
        jd.display(this.lSessionId, "lSessionId");
        jd.display(this.iSourceType, "iSourceType");
        jd.display(this.iScreenType, "iScreenType");
        jd.display(this.iOwnerRoomId, "iOwnerRoomId");
    }

    /**
     * Requires the exact same runtime class and compares all sixteen fields through
     * JceUtil.equals, so a subclass instance is never equal to a base instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MVideoSytaToStat other = (MVideoSytaToStat) obj;
        return JceUtil.equals(this.iSwitch, other.iSwitch) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.lLiveId, other.lLiveId) && JceUtil.equals(this.lOwnerUid, other.lOwnerUid) && JceUtil.equals(this.sOwnerNick, other.sOwnerNick) && JceUtil.equals(this.sOwnerIcon, other.sOwnerIcon) && JceUtil.equals(this.iRoomId, other.iRoomId) && JceUtil.equals(this.iActiveTime, other.iActiveTime) && JceUtil.equals(this.lTopCid, other.lTopCid) && JceUtil.equals(this.lSubCid, other.lSubCid) && JceUtil.equals(this.lOwnerYYId, other.lOwnerYYId) && JceUtil.equals(this.tContext, other.tContext) && JceUtil.equals(this.lSessionId, other.lSessionId) && JceUtil.equals(this.iSourceType, other.iSourceType) && JceUtil.equals(this.iScreenType, other.iScreenType) && JceUtil.equals(this.iOwnerRoomId, other.iOwnerRoomId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MVideoSytaToStat";
    }

    /**
     * Hashes the same sixteen fields that equals compares, so equal objects get equal hashes;
     * Arrays.hashCode weights each value by its position in the array.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iSwitch), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.lOwnerUid), JceUtil.hashCode(this.sOwnerNick), JceUtil.hashCode(this.sOwnerIcon), JceUtil.hashCode(this.iRoomId), JceUtil.hashCode(this.iActiveTime), JceUtil.hashCode(this.lTopCid), JceUtil.hashCode(this.lSubCid), JceUtil.hashCode(this.lOwnerYYId), JceUtil.hashCode(this.tContext), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.iSourceType), JceUtil.hashCode(this.iScreenType), JceUtil.hashCode(this.iOwnerRoomId)});
    }

    /**
     * Each tag is read with required set to false, so a message that lacks some tags still
     * decodes. Numeric reads pass the field's current value as the fallback; for example, a
     * message without tag 13 leaves iSourceType at whatever it held before.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.iSwitch = _is.read(this.iSwitch, 0, false);
        this.iType = _is.read(this.iType, 1, false);
        this.lLiveId = _is.read(this.lLiveId, 2, false);
        this.lOwnerUid = _is.read(this.lOwnerUid, 3, false);
        // Unlike the numeric reads, no current value is passed here, so the result for an absent
        // tag 4 or 5 comes from the stream rather than from this object.
        this.sOwnerNick = _is.readString(4, false);
        this.sOwnerIcon = _is.readString(5, false);
        this.iRoomId = _is.read(this.iRoomId, 6, false);
        this.iActiveTime = _is.read(this.iActiveTime, 7, false);
        this.lTopCid = _is.read(this.lTopCid, 8, false);
        this.lSubCid = _is.read(this.lSubCid, 9, false);
        this.lOwnerYYId = _is.read(this.lOwnerYYId, 10, false);
        // The template map is created once and kept in the static field; its single entry gives
        // the stream the key and value types for tag 11.
        if (cache_tContext == null) {
            cache_tContext = new HashMap<>();
            cache_tContext.put("", "");
        }
        this.tContext = (Map) _is.read(cache_tContext, 11, false);
        this.lSessionId = _is.read(this.lSessionId, 12, false);
        this.iSourceType = _is.read(this.iSourceType, 13, false);
        this.iScreenType = _is.read(this.iScreenType, 14, false);
        this.iOwnerRoomId = _is.read(this.iOwnerRoomId, 15, false);
    }

    /**
     * Numbers are written even when they are 0, so tags 0-3, 6-10 and 12-15 are always present;
     * the reference fields are written only when non-null.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iSwitch, 0);
        _os.write(this.iType, 1);
        _os.write(this.lLiveId, 2);
        _os.write(this.lOwnerUid, 3);
        if (this.sOwnerNick != null) {
            _os.write(this.sOwnerNick, 4);
        }
        if (this.sOwnerIcon != null) {
            _os.write(this.sOwnerIcon, 5);
        }
        _os.write(this.iRoomId, 6);
        _os.write(this.iActiveTime, 7);
        _os.write(this.lTopCid, 8);
        _os.write(this.lSubCid, 9);
        _os.write(this.lOwnerYYId, 10);
        if (this.tContext != null) {
            _os.write(this.tContext, 11);
        }
        _os.write(this.lSessionId, 12);
        _os.write(this.iSourceType, 13);
        _os.write(this.iScreenType, 14);
        _os.write(this.iOwnerRoomId, 15);
    }

    /**
     * flags is ignored; the parcel receives exactly one byte array, the JCE encoding from writeTo,
     * which CREATOR reads back.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public int getISwitch() {
        return iSwitch;
    }

    public long getLOwnerUid() {
        return lOwnerUid;
    }

    public long getLOwnerYYId() {
        return lOwnerYYId;
    }

    public long getLSessionId() {
        return lSessionId;
    }

    public long getLSubCid() {
        return lSubCid;
    }

    public long getLTopCid() {
        return lTopCid;
    }

    public String getSOwnerNick() {
        return sOwnerNick;
    }

    public Map<String, String> getTContext() {
        return tContext;
    }

    public int getIType() {
        return iType;
    }
}
