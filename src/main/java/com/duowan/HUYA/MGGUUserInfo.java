/*
 * Describes one user with thirteen fields at JCE tags 0 to 12: three longs, four strings, five
 * ints and one string-to-string map. writeTo emits the fields in tag order, and readFrom reads
 * them back in that same order. A new field therefore needs a fresh tag in both methods, and an
 * entry in equals, hashCode and display. The parcel methods carry the JCE bytes as one byte array,
 * and a lazily built static sample map tells the reader the map's key and value types.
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

public class MGGUUserInfo extends JceStruct implements Cloneable, Parcelable {
    public int iForbidden;
    public int iLoseConnet;
    public int iMicClose;
    public int iShutUp;
    public int iStatus;
    public long lLastHeartbeat;
    public long lUid;
    public long lVer;
    public Map<String, String> mapContext;
    public String sGuid;
    public String sLogo;
    public String sNickName;
    public String sSessionId;

    /**
     * Strings start out empty rather than null, so a default instance writes tags 1, 2, 6 and 7.
     * Only mapContext starts as null, and it is left out of the output.
     */
    public MGGUUserInfo() {
        this.lUid = 0;
        this.sNickName = "";
        this.sLogo = "";
        this.iStatus = 0;
        this.mapContext = null;
        this.lLastHeartbeat = 0;
        this.sGuid = "";
        this.sSessionId = "";
        this.lVer = 0;
        this.iShutUp = 0;
        this.iLoseConnet = 0;
        this.iForbidden = 0;
        this.iMicClose = 0;
    }

    public MGGUUserInfo(long lUid, String sNickName, String sLogo, int iStatus, Map<String, String> mapContext, long lLastHeartbeat, String sGuid, String sSessionId, long lVer, int iShutUp, int iLoseConnet, int iForbidden, int iMicClose) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sLogo = sLogo;
        this.iStatus = iStatus;
        this.mapContext = mapContext;
        this.lLastHeartbeat = lLastHeartbeat;
        this.sGuid = sGuid;
        this.sSessionId = sSessionId;
        this.lVer = lVer;
        this.iShutUp = iShutUp;
        this.iLoseConnet = iLoseConnet;
        this.iForbidden = iForbidden;
        this.iMicClose = iMicClose;
    }

    public String className() {
        return "HUYA.MGGUUserInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUUserInfo";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        // Each string and the map are written only when non-null; the longs and ints are written
        // unconditionally, zero included.
        if (this.sNickName != null) {
            jceOutputStream.write(this.sNickName, 1);
        }
        if (this.sLogo != null) {
            jceOutputStream.write(this.sLogo, 2);
        }
        jceOutputStream.write(this.iStatus, 3);
        if (this.mapContext != null) {
            jceOutputStream.write(this.mapContext, 4);
        }
        jceOutputStream.write(this.lLastHeartbeat, 5);
        if (this.sGuid != null) {
            jceOutputStream.write(this.sGuid, 6);
        }
        if (this.sSessionId != null) {
            jceOutputStream.write(this.sSessionId, 7);
        }
        jceOutputStream.write(this.lVer, 8);
        jceOutputStream.write(this.iShutUp, 9);
        jceOutputStream.write(this.iLoseConnet, 10);
        jceOutputStream.write(this.iForbidden, 11);
        jceOutputStream.write(this.iMicClose, 12);
    }

    /**
     * Appends every field, under its name, to sb in tag order, with i passed to JceDisplayer as
     * the indent level.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sLogo, "sLogo");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.mapContext, "mapContext");
        jceDisplayer.display(this.lLastHeartbeat, "lLastHeartbeat");
        jceDisplayer.display(this.sGuid, "sGuid");
        jceDisplayer.display(this.sSessionId, "sSessionId");
        jceDisplayer.display(this.lVer, "lVer");
        jceDisplayer.display(this.iShutUp, "iShutUp");
        jceDisplayer.display(this.iLoseConnet, "iLoseConnet");
        jceDisplayer.display(this.iForbidden, "iForbidden");
        jceDisplayer.display(this.iMicClose, "iMicClose");
    }

    /**
     * Compares all thirteen fields through JceUtil, in tag order. A field left out here would let
     * two users that differ only on that field compare equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGGUUserInfo info = (MGGUUserInfo) o;
        return JceUtil.equals(this.lUid, info.lUid) && JceUtil.equals(this.sNickName, info.sNickName) && JceUtil.equals(this.sLogo, info.sLogo) && JceUtil.equals(this.iStatus, info.iStatus) && JceUtil.equals(this.mapContext, info.mapContext) && JceUtil.equals(this.lLastHeartbeat, info.lLastHeartbeat) && JceUtil.equals(this.sGuid, info.sGuid) && JceUtil.equals(this.sSessionId, info.sSessionId) && JceUtil.equals(this.lVer, info.lVer) && JceUtil.equals(this.iShutUp, info.iShutUp) && JceUtil.equals(this.iLoseConnet, info.iLoseConnet) && JceUtil.equals(this.iForbidden, info.iForbidden) && JceUtil.equals(this.iMicClose, info.iMicClose);
    }

    public int hashCode() {
        // The slot index equals the field's tag, 0 to 12. Arrays.hashCode starts from 1 and
        // multiplies by 31 before adding each slot; two slots holding 1 and 2 would give 31 * 32 +
        // 2 = 994, and thirteen slots extend the same fold.
        int[] hashes = new int[13];
        hashes[0] = JceUtil.hashCode(this.lUid);
        hashes[1] = JceUtil.hashCode(this.sNickName);
        hashes[2] = JceUtil.hashCode(this.sLogo);
        hashes[3] = JceUtil.hashCode(this.iStatus);
        hashes[4] = JceUtil.hashCode(this.mapContext);
        hashes[5] = JceUtil.hashCode(this.lLastHeartbeat);
        hashes[6] = JceUtil.hashCode(this.sGuid);
        hashes[7] = JceUtil.hashCode(this.sSessionId);
        hashes[8] = JceUtil.hashCode(this.lVer);
        hashes[9] = JceUtil.hashCode(this.iShutUp);
        hashes[10] = JceUtil.hashCode(this.iLoseConnet);
        hashes[11] = JceUtil.hashCode(this.iForbidden);
        hashes[12] = JceUtil.hashCode(this.iMicClose);
        return Arrays.hashCode(hashes);
    }

    /**
     * Static and shared by all instances, filled on the first readFrom with one sample entry.
     * Erased generics cannot tell the reader the map's types, so this entry tells it that keys and
     * values are strings.
     */
    static Map<String, String> cache_mapContext;

    public void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the field's current value as the fallback, used when its
        // optional tag is absent; on a new instance that value is 0.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.sNickName = jceInputStream.readString(1, false);
        this.sLogo = jceInputStream.readString(2, false);
        this.iStatus = jceInputStream.read(this.iStatus, 3, false);
        if (cache_mapContext == null) {
            cache_mapContext = new HashMap<>();
            cache_mapContext.put("", "");
        }
        // Raw cast from the reader's result; the map's types rest on cache_mapContext holding a
        // String to String entry.
        this.mapContext = (Map) jceInputStream.read(cache_mapContext, 4, false);
        this.lLastHeartbeat = jceInputStream.read(this.lLastHeartbeat, 5, false);
        this.sGuid = jceInputStream.readString(6, false);
        this.sSessionId = jceInputStream.readString(7, false);
        this.lVer = jceInputStream.read(this.lVer, 8, false);
        this.iShutUp = jceInputStream.read(this.iShutUp, 9, false);
        this.iLoseConnet = jceInputStream.read(this.iLoseConnet, 10, false);
        this.iForbidden = jceInputStream.read(this.iForbidden, 11, false);
        this.iMicClose = jceInputStream.read(this.iMicClose, 12, false);
    }

    public Object clone() {
        try {
            return (MGGUUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<MGGUUserInfo> CREATOR = new Creator<MGGUUserInfo>() {
        public MGGUUserInfo createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: one byte array of JCE data is decoded into a new instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MGGUUserInfo info = new MGGUUserInfo();
            info.readFrom(jceInputStream);
            return info;
        }

        public MGGUUserInfo[] newArray(int i) {
            return new MGGUUserInfo[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        // writeTo fills a fresh stream, whose bytes become the single array that createFromParcel
        // expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
