/*
 * Holds a request made of a UserId, a common request header, numeric ids and types, a map of
 * string parameters and several string values, and encodes them as JCE tagged fields 0 to 13 in
 * declaration order. writeTo and readFrom must keep the same tag for each field, because the tag,
 * not the position, links an encoded value to its field. Parcel transport wraps that encoding:
 * writeToParcel writes the byte array, and CREATOR decodes it with readFrom into a new instance.
 * Object fields may be null and are then left out, while numeric fields are always written.
 */
package com.duowan.MidExtQuery;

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

public class GetProfileExtDetailReq extends JceStruct implements Cloneable, Parcelable {
    public com.duowan.MidExtComm.UserId tId = null;
    /**
     * Type prototype for decoding tag 0, built on the first read and shared by all instances.
     */
    static com.duowan.MidExtComm.UserId cache_tId;
    public long uid = 0L;
    public String extExperienceCode = "";
    public com.duowan.MidExtComm.ExtCommonRequest request = null;
    /**
     * Type prototype for decoding tag 3, created lazily in the same way as cache_tId.
     */
    static com.duowan.MidExtComm.ExtCommonRequest cache_request;
    public int gameType = 0;
    public int gameId = 0;
    public long signChannel = 0L;
    /**
     * Defaults to 1, unlike the other ints; because readFrom passes the current value as the
     * fallback, a fresh instance decoded from bytes without tag 7 keeps 1.
     */
    public int iScreenType = 1;
    public int iSourceType = 0;
    public Map<String, String> customParam = null;
    /**
     * Prototype map for decoding tag 9; readFrom seeds it with one placeholder entry so the stream
     * sees String keys and String values.
     */
    static Map<String, String> cache_customParam;
    public String extActivityVersion = "";
    public int liveImmersion = 0;
    public int liveAccompany = 0;
    public String extUuid = "";

    public GetProfileExtDetailReq() {
    }

    /**
     * Assigns each argument as given with no copying or null checks, so the map and struct
     * arguments stay shared with the caller.
     */
    public GetProfileExtDetailReq(com.duowan.MidExtComm.UserId tId, long uid, String extExperienceCode, com.duowan.MidExtComm.ExtCommonRequest request, int gameType, int gameId, long signChannel, int iScreenType, int iSourceType, Map<String, String> customParam, String extActivityVersion, int liveImmersion, int liveAccompany, String extUuid) {
        this.tId = tId;
        this.uid = uid;
        this.extExperienceCode = extExperienceCode;
        this.request = request;
        this.gameType = gameType;
        this.gameId = gameId;
        this.signChannel = signChannel;
        this.iScreenType = iScreenType;
        this.iSourceType = iSourceType;
        this.customParam = customParam;
        this.extActivityVersion = extActivityVersion;
        this.liveImmersion = liveImmersion;
        this.liveAccompany = liveAccompany;
        this.extUuid = extUuid;
    }

    public String className() {
        return "MidExtQuery.GetProfileExtDetailReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.GetProfileExtDetailReq";
    }

    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        GetProfileExtDetailReq that = (GetProfileExtDetailReq) other;
        // Compares all fourteen fields, the same set and order that hashCode uses, so equal
        // objects always produce equal hash codes.
        return JceUtil.equals(this.tId, that.tId)
                && JceUtil.equals(this.uid, that.uid)
                && JceUtil.equals(this.extExperienceCode, that.extExperienceCode)
                && JceUtil.equals(this.request, that.request)
                && JceUtil.equals(this.gameType, that.gameType)
                && JceUtil.equals(this.gameId, that.gameId)
                && JceUtil.equals(this.signChannel, that.signChannel)
                && JceUtil.equals(this.iScreenType, that.iScreenType)
                && JceUtil.equals(this.iSourceType, that.iSourceType)
                && JceUtil.equals(this.customParam, that.customParam)
                && JceUtil.equals(this.extActivityVersion, that.extActivityVersion)
                && JceUtil.equals(this.liveImmersion, that.liveImmersion)
                && JceUtil.equals(this.liveAccompany, that.liveAccompany)
                && JceUtil.equals(this.extUuid, that.extUuid);
    }

    public int hashCode() {
        // Combines the per-field hashes in declared order with Arrays.hashCode; reordering the
        // entries changes the resulting values but keeps them consistent with equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.uid),
                JceUtil.hashCode(this.extExperienceCode),
                JceUtil.hashCode(this.request),
                JceUtil.hashCode(this.gameType),
                JceUtil.hashCode(this.gameId),
                JceUtil.hashCode(this.signChannel),
                JceUtil.hashCode(this.iScreenType),
                JceUtil.hashCode(this.iSourceType),
                JceUtil.hashCode(this.customParam),
                JceUtil.hashCode(this.extActivityVersion),
                JceUtil.hashCode(this.liveImmersion),
                JceUtil.hashCode(this.liveAccompany),
                JceUtil.hashCode(this.extUuid)});
    }

    /**
     * Appends each field under its own name at the given indent level, in tag order.
     */
    public void display(final StringBuilder builder, final int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.uid, "uid");
        displayer.display(this.extExperienceCode, "extExperienceCode");
        displayer.display(this.request, "request");
        displayer.display(this.gameType, "gameType");
        displayer.display(this.gameId, "gameId");
        displayer.display(this.signChannel, "signChannel");
        displayer.display(this.iScreenType, "iScreenType");
        displayer.display(this.iSourceType, "iSourceType");
        displayer.display(this.customParam, "customParam");
        displayer.display(this.extActivityVersion, "extActivityVersion");
        displayer.display(this.liveImmersion, "liveImmersion");
        displayer.display(this.liveAccompany, "liveAccompany");
        displayer.display(this.extUuid, "extUuid");
    }

    /**
     * Delegates to the superclass clone; if CloneNotSupportedException is thrown it is ignored and
     * null is returned.
     */
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return result;
    }

    /**
     * Every tag is optional, and each primitive read passes the field's current value as the
     * fallback, so reading into an instance that already holds data keeps its old value for any
     * tag missing from the stream.
     */
    public void readFrom(final JceInputStream readStream) {
        if (cache_tId == null) {
            cache_tId = new com.duowan.MidExtComm.UserId();
        }
        this.tId = (com.duowan.MidExtComm.UserId) readStream.read(cache_tId, 0, false);
        this.uid = readStream.read(this.uid, 1, false);
        this.extExperienceCode = readStream.readString(2, false);
        if (cache_request == null) {
            cache_request = new com.duowan.MidExtComm.ExtCommonRequest();
        }
        this.request = (com.duowan.MidExtComm.ExtCommonRequest) readStream.read(cache_request, 3, false);
        this.gameType = readStream.read(this.gameType, 4, false);
        this.gameId = readStream.read(this.gameId, 5, false);
        this.signChannel = readStream.read(this.signChannel, 6, false);
        this.iScreenType = readStream.read(this.iScreenType, 7, false);
        this.iSourceType = readStream.read(this.iSourceType, 8, false);
        if (cache_customParam == null) {
            cache_customParam = new HashMap<String, String>();
            // One placeholder pair is enough for the stream to learn the key and value types; it
            // is added only when the cache is first created.
            cache_customParam.put("", "");
        }
        this.customParam = (Map<String, String>) readStream.read(cache_customParam, 9, false);
        this.extActivityVersion = readStream.readString(10, false);
        this.liveImmersion = readStream.read(this.liveImmersion, 11, false);
        this.liveAccompany = readStream.read(this.liveAccompany, 12, false);
        this.extUuid = readStream.readString(13, false);
    }

    /**
     * The six object fields are skipped when null, while the eight numeric fields are always
     * written, even when they are zero.
     */
    public void writeTo(final JceOutputStream writeStream) {
        if (this.tId != null) {
            writeStream.write(this.tId, 0);
        }
        writeStream.write(this.uid, 1);
        if (this.extExperienceCode != null) {
            writeStream.write(this.extExperienceCode, 2);
        }
        if (this.request != null) {
            writeStream.write(this.request, 3);
        }
        writeStream.write(this.gameType, 4);
        writeStream.write(this.gameId, 5);
        writeStream.write(this.signChannel, 6);
        writeStream.write(this.iScreenType, 7);
        writeStream.write(this.iSourceType, 8);
        if (this.customParam != null) {
            writeStream.write(this.customParam, 9);
        }
        if (this.extActivityVersion != null) {
            writeStream.write(this.extActivityVersion, 10);
        }
        writeStream.write(this.liveImmersion, 11);
        writeStream.write(this.liveAccompany, 12);
        if (this.extUuid != null) {
            writeStream.write(this.extUuid, 13);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the struct with writeTo into a fresh stream and writes the bytes as one array; flags
     * are ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        com.duowan.taf.jce.JceOutputStream outStream = new com.duowan.taf.jce.JceOutputStream();
        writeTo(outStream);
        dest.writeByteArray(outStream.toByteArray());
    }

    public static final android.os.Parcelable.Creator<GetProfileExtDetailReq> CREATOR = new android.os.Parcelable.Creator<GetProfileExtDetailReq>() {
        @Override
        public GetProfileExtDetailReq createFromParcel(Parcel source) {
            // Takes the byte array written by writeToParcel, so the parcel must be positioned at
            // that array.
            final byte[] mData = source.createByteArray();
            final com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(mData);
            // A new instance supplies the constructor defaults, such as iScreenType 1, for any tag
            // the bytes lack.
            final GetProfileExtDetailReq _jceStruct = new GetProfileExtDetailReq();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public GetProfileExtDetailReq[] newArray(int size) {
            return new GetProfileExtDetailReq[size];
        }
    };
}
