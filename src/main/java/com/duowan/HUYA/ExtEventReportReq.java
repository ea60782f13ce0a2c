/*
 * Holds one event report request and converts it between its fields and the JCE tagged binary
 * encoding, either directly through writeTo and readFrom or wrapped in an Android Parcel. writeTo
 * emits each field under a fixed tag from 0 to 14, and readFrom reads the same tags back, so the
 * two tag lists must stay in step. Parceling reuses that encoding: writeToParcel stores the
 * encoded bytes as one byte array, and CREATOR decodes them into a new instance. equals, hashCode
 * and display all cover the same fifteen fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonRequest;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ExtEventReportReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * These are type templates that readFrom hands to the stream when decoding the nested struct
     * and map fields. Being static, they are shared by every instance, and each is created lazily
     * on the first read that needs it.
     */
    static UserId cache_tId = null;
    static ExtCommonRequest cache_request = null;
    static Map<String, String> cache_eventData = null;



    /**
     * Reference-typed fields may be null. writeTo skips a null field, so its tag is then absent
     * from the encoded bytes.
     */
    public UserId tId = null;
    public ExtCommonRequest request = null;
    public String extUuid = "";
    public long streamerUid = 0;
    public int eventType = 0;
    public int eventSubType = 0;
    public String serialNumber = "";
    public Map<String, String> eventData = null;
    public long extVersionId = 0;
    public int extVersionType = 0;
    public String extVersion = "";
    public int liveStatus = 0;
    public int subscribe = 0;
    public int popularity = 0;
    public long gameId = 0;

    public ExtEventReportReq() {
    }

    /**
     * Stores each argument as given without copying, so the nested structs and the eventData map
     * stay shared with the caller.
     */
    public ExtEventReportReq(UserId tId, ExtCommonRequest request, String extUuid, long streamerUid, int eventType, int eventSubType, String serialNumber, Map<String, String> eventData, long extVersionId, int extVersionType, String extVersion, int liveStatus, int subscribe, int popularity, long gameId) {
        this.tId = tId;
        this.request = request;
        this.extUuid = extUuid;
        this.streamerUid = streamerUid;
        this.eventType = eventType;
        this.eventSubType = eventSubType;
        this.serialNumber = serialNumber;
        this.eventData = eventData;
        this.extVersionId = extVersionId;
        this.extVersionType = extVersionType;
        this.extVersion = extVersion;
        this.liveStatus = liveStatus;
        this.subscribe = subscribe;
        this.popularity = popularity;
        this.gameId = gameId;
    }

    public String className() {
        return "HUYA.ExtEventReportReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ExtEventReportReq";
    }

    /**
     * Primitive fields are written unconditionally, even when zero, while reference fields are
     * written only when non-null. The tag numbers here are the wire contract and must match
     * readFrom and any peer that decodes this struct.
     */
    public void writeTo(JceOutputStream os) {
        if (tId != null) {
            os.write(tId, 0);
        }
        if (request != null) {
            os.write(request, 1);
        }
        if (extUuid != null) {
            os.write(extUuid, 2);
        }
        os.write(streamerUid, 3);
        os.write(eventType, 4);
        os.write(eventSubType, 5);
        if (serialNumber != null) {
            os.write(serialNumber, 6);
        }
        if (eventData != null) {
            os.write(eventData, 7);
        }
        os.write(extVersionId, 8);
        os.write(extVersionType, 9);
        if (extVersion != null) {
            os.write(extVersion, 10);
        }
        os.write(liveStatus, 11);
        os.write(subscribe, 12);
        os.write(popularity, 13);
        os.write(gameId, 14);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tId, "tId");
        _os.display(request, "request");
        _os.display(extUuid, "extUuid");
        _os.display(streamerUid, "streamerUid");
        _os.display(eventType, "eventType");
        _os.display(eventSubType, "eventSubType");
        _os.display(serialNumber, "serialNumber");
        _os.display(eventData, "eventData");
        _os.display(extVersionId, "extVersionId");
        _os.display(extVersionType, "extVersionType");
        _os.display(extVersion, "extVersion");
        _os.display(liveStatus, "liveStatus");
        _os.display(subscribe, "subscribe");
        _os.display(popularity, "popularity");
        _os.display(gameId, "gameId");
    }

    /**
     * Compares classes with getClass rather than instanceof, so a subclass instance never equals
     * an instance of this class. The fields compared are the same ones hashCode uses, so equal
     * objects hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        ExtEventReportReq other = (ExtEventReportReq) o;

        return (
                JceUtil.equals(this.tId, other.tId)
                        && JceUtil.equals(this.request, other.request)
                        && JceUtil.equals(this.extUuid, other.extUuid)
                        && JceUtil.equals(this.streamerUid, other.streamerUid)
                        && JceUtil.equals(this.eventType, other.eventType)
                        && JceUtil.equals(this.eventSubType, other.eventSubType)
                        && JceUtil.equals(this.serialNumber, other.serialNumber)
                        && JceUtil.equals(this.eventData, other.eventData)
                        && JceUtil.equals(this.extVersionId, other.extVersionId)
                        && JceUtil.equals(this.extVersionType, other.extVersionType)
                        && JceUtil.equals(this.extVersion, other.extVersion)
                        && JceUtil.equals(this.liveStatus, other.liveStatus)
                        && JceUtil.equals(this.subscribe, other.subscribe)
                        && JceUtil.equals(this.popularity, other.popularity)
                        && JceUtil.equals(this.gameId, other.gameId)
        );
    }

    /**
     * Folds the fifteen field hashes with multiplier 31 from a start of 1. With field hashes h0 to
     * h14, the result is 31^15 + 31^14·h0 + … + 31·h13 + h14, wrapped to int on overflow.
     */
    public int hashCode() {
        int result = 1;
        result = (result * 31) + JceUtil.hashCode(tId);
        result = (result * 31) + JceUtil.hashCode(request);
        result = (result * 31) + JceUtil.hashCode(extUuid);
        result = (result * 31) + JceUtil.hashCode(streamerUid);
        result = (result * 31) + JceUtil.hashCode(eventType);
        result = (result * 31) + JceUtil.hashCode(eventSubType);
        result = (result * 31) + JceUtil.hashCode(serialNumber);
        result = (result * 31) + JceUtil.hashCode(eventData);
        result = (result * 31) + JceUtil.hashCode(extVersionId);
        result = (result * 31) + JceUtil.hashCode(extVersionType);
        result = (result * 31) + JceUtil.hashCode(extVersion);
        result = (result * 31) + JceUtil.hashCode(liveStatus);
        result = (result * 31) + JceUtil.hashCode(subscribe);
        result = (result * 31) + JceUtil.hashCode(popularity);
        result = (result * 31) + JceUtil.hashCode(gameId);
        return result;
    }

    /**
     * Object.clone makes a shallow copy: the copy shares the nested structs and the eventData map
     * with the original, so changing one through either object shows in both.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Every read passes false for the required flag, so a missing tag does not fail the decode.
     * For primitive fields the current value is passed as the fallback, which leaves 0 on a
     * freshly constructed object.
     */
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);

        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) is.read(cache_request, 1, false);

        this.extUuid = is.readString(2, false);

        this.streamerUid = is.read(this.streamerUid, 3, false);

        this.eventType = is.read(this.eventType, 4, false);

        this.eventSubType = is.read(this.eventSubType, 5, false);

        this.serialNumber = is.readString(6, false);

        // The template map is seeded with one String-to-String entry so the stream has a key and
        // value sample to decode the map against.
        if (cache_eventData == null) {
            cache_eventData = new HashMap<String, String>();
            cache_eventData.put("", "");
        }
        this.eventData = (Map<String, String>) is.read(cache_eventData, 7, false);

        this.extVersionId = is.read(this.extVersionId, 8, false);

        this.extVersionType = is.read(this.extVersionType, 9, false);

        this.extVersion = is.readString(10, false);

        this.liveStatus = is.read(this.liveStatus, 11, false);

        this.subscribe = is.read(this.subscribe, 12, false);

        this.popularity = is.read(this.popularity, 13, false);

        this.gameId = is.read(this.gameId, 14, false);

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. The whole struct travels as one byte array, which
     * createFromParcel must read back with createByteArray from the same position in the parcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<ExtEventReportReq> CREATOR = new Creator<ExtEventReportReq>() {
        // Decodes into a fresh object, so any tag absent from the bytes leaves that field at its
        // declared default.
        public ExtEventReportReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            ExtEventReportReq jceStruct = new ExtEventReportReq();
            jceStruct.readFrom(is);
            return jceStruct;
        }

        public ExtEventReportReq[] newArray(int size) {
            return new ExtEventReportReq[size];
        }
    };
}
