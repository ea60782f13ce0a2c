/*
 * Defines a report request record that carries identifiers of a live session and its room, game
 * and stream, screenshot and detection details, timing strings and a microphone volume, and
 * converts it to and from the tagged JCE binary format. writeTo and readFrom share one tag number
 * per field, and those numbers are the wire contract: each side must use the same tag for the same
 * field. Passing the object through an Android Parcel reuses the same path: writeToParcel encodes
 * the whole record to JCE bytes, and CREATOR decodes those bytes into a freshly constructed
 * instance. equals, hashCode and display all cover the same twenty fields.
 */
package com.duowan.CPPAnchorContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ReportIllegalDetailReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Class-wide templates shared by every instance and used only by readFrom, which creates them
     * on first use; each list holds one sample element, so the JCE reader can tell what element
     * type to decode.
     */
    static UserId cache_tId;
    static ArrayList<String> cache_vDetectType;
    static ArrayList<ArrayList<Float>> cache_vScreenShotBoxes;
    public UserId tId;
    public String sSignalSource;
    public String sCreatedTime;
    public long lLiveId;
    public long lRoomId;
    public long lLiveGameId;
    public String sLiveGameName;
    public String sNick;
    public String sStartLiveTime;
    public String sScreenShotUrl;
    public String sStreamName;
    public long lSignGameId;
    public String sSignGameName;
    public String sSignType;
    public String sGameEcoValue;
    public ArrayList<String> vDetectType;
    public ArrayList<ArrayList<Float>> vScreenShotBoxes;
    public String sSimilarIllegalStartTime;
    public String sSimilarIllegalEndTime;
    public long lMicrophoneVolume;

    /**
     * Short type name without the package prefix; fullClassName returns the package-qualified
     * form.
     */
    public String className() {
        return "CPPAnchorContent.ReportIllegalDetailReq";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return obj;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, only one byte array, so no content
        // flags are reported.
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sSignalSource, "sSignalSource");
        jceDisplayer.display(this.sCreatedTime, "sCreatedTime");
        jceDisplayer.display(this.lLiveId, "lLiveId");
        jceDisplayer.display(this.lRoomId, "lRoomId");
        jceDisplayer.display(this.lLiveGameId, "lLiveGameId");
        jceDisplayer.display(this.sLiveGameName, "sLiveGameName");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sStartLiveTime, "sStartLiveTime");
        jceDisplayer.display(this.sScreenShotUrl, "sScreenShotUrl");
        jceDisplayer.display(this.sStreamName, "sStreamName");
        jceDisplayer.display(this.lSignGameId, "lSignGameId");
        jceDisplayer.display(this.sSignGameName, "sSignGameName");
        jceDisplayer.display(this.sSignType, "sSignType");
        jceDisplayer.display(this.sGameEcoValue, "sGameEcoValue");
        jceDisplayer.display(this.vDetectType, "vDetectType");
        jceDisplayer.display(this.vScreenShotBoxes, "vScreenShotBoxes");
        jceDisplayer.display(this.sSimilarIllegalStartTime, "sSimilarIllegalStartTime");
        jceDisplayer.display(this.sSimilarIllegalEndTime, "sSimilarIllegalEndTime");
        jceDisplayer.display(this.lMicrophoneVolume, "lMicrophoneVolume");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ReportIllegalDetailReq that = (ReportIllegalDetailReq) other;

        return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.sSignalSource, that.sSignalSource) &&
                JceUtil.equals(this.sCreatedTime, that.sCreatedTime) && JceUtil.equals(this.lLiveId, that.lLiveId) &&
                JceUtil.equals(this.lRoomId, that.lRoomId) && JceUtil.equals(this.lLiveGameId, that.lLiveGameId) &&
                JceUtil.equals(this.sLiveGameName, that.sLiveGameName) && JceUtil.equals(this.sNick, that.sNick) &&
                JceUtil.equals(this.sStartLiveTime, that.sStartLiveTime) && JceUtil.equals(this.sScreenShotUrl, that.sScreenShotUrl) &&
                JceUtil.equals(this.sStreamName, that.sStreamName) && JceUtil.equals(this.lSignGameId, that.lSignGameId) &&
                JceUtil.equals(this.sSignGameName, that.sSignGameName) && JceUtil.equals(this.sSignType, that.sSignType) &&
                JceUtil.equals(this.sGameEcoValue, that.sGameEcoValue) && JceUtil.equals(this.vDetectType, that.vDetectType) &&
                JceUtil.equals(this.vScreenShotBoxes, that.vScreenShotBoxes) &&
                JceUtil.equals(this.sSimilarIllegalStartTime, that.sSimilarIllegalStartTime) && JceUtil.equals(this.sSimilarIllegalEndTime, that.sSimilarIllegalEndTime) &&
                JceUtil.equals(this.lMicrophoneVolume, that.lMicrophoneVolume);
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.ReportIllegalDetailReq";
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields that equals compares, in the same order, so equal requests
        // always produce equal hash codes.
        int[] iArr = {
                JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sSignalSource), JceUtil.hashCode(this.sCreatedTime),
                JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.lRoomId), JceUtil.hashCode(this.lLiveGameId),
                JceUtil.hashCode(this.sLiveGameName), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sStartLiveTime),
                JceUtil.hashCode(this.sScreenShotUrl), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.lSignGameId),
                JceUtil.hashCode(this.sSignGameName), JceUtil.hashCode(this.sSignType), JceUtil.hashCode(this.sGameEcoValue),
                JceUtil.hashCode(this.vDetectType), JceUtil.hashCode(this.vScreenShotBoxes), JceUtil.hashCode(this.sSimilarIllegalStartTime),
                JceUtil.hashCode(this.sSimilarIllegalEndTime), JceUtil.hashCode(this.lMicrophoneVolume)
        };
        return Arrays.hashCode(iArr);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static template is created only when readFrom first needs it and is then reused by
        // every later decode.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Every read in this method passes false, so each tag is optional, and the fields are read
        // in rising tag order.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sSignalSource = jceInputStream.readString(1, false);
        // No field in this record uses tag 2, so the tags jump from 1 to 3 here and in writeTo.
        this.sCreatedTime = jceInputStream.readString(3, false);
        // Each long passes its current value as the default, which is what the field keeps when
        // tag 4 is absent; on a freshly constructed request that value is 0.
        this.lLiveId = jceInputStream.read(this.lLiveId, 4, false);
        this.lRoomId = jceInputStream.read(this.lRoomId, 5, false);
        this.lLiveGameId = jceInputStream.read(this.lLiveGameId, 6, false);
        this.sLiveGameName = jceInputStream.readString(7, false);
        this.sNick = jceInputStream.readString(8, false);
        this.sStartLiveTime = jceInputStream.readString(9, false);
        this.sScreenShotUrl = jceInputStream.readString(10, false);
        this.sStreamName = jceInputStream.readString(11, false);
        this.lSignGameId = jceInputStream.read(this.lSignGameId, 12, false);
        this.sSignGameName = jceInputStream.readString(13, false);
        this.sSignType = jceInputStream.readString(14, false);
        this.sGameEcoValue = jceInputStream.readString(15, false);
        // The single empty string marks the elements of tag 16 as strings; its content is never
        // copied into the result.
        if (cache_vDetectType == null) {
            cache_vDetectType = new ArrayList<>();
            cache_vDetectType.add("");
        }
        this.vDetectType = (ArrayList<String>) jceInputStream.read(cache_vDetectType, 16, false);
        // A one-element list holding a one-element Float list marks tag 17 as a list of float
        // lists, for example boxes such as [[x1, y1, x2, y2], ...].
        if (cache_vScreenShotBoxes == null) {
            cache_vScreenShotBoxes = new ArrayList<>();
            ArrayList<Float> arrayList = new ArrayList<>();
            arrayList.add(Float.valueOf(0.0f));
            cache_vScreenShotBoxes.add(arrayList);
        }
        this.vScreenShotBoxes = (ArrayList<ArrayList<Float>>) jceInputStream.read(cache_vScreenShotBoxes, 17, false);
        this.sSimilarIllegalStartTime = jceInputStream.readString(18, false);
        this.sSimilarIllegalEndTime = jceInputStream.readString(19, false);
        this.lMicrophoneVolume = jceInputStream.read(this.lMicrophoneVolume, 20, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null object, string or list field is left out of the stream entirely, so on reading
        // that tag is absent. A default-constructed request therefore writes no tags 0, 16 or 17.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sSignalSource != null) {
            jceOutputStream.write(this.sSignalSource, 1);
        }
        if (this.sCreatedTime != null) {
            jceOutputStream.write(this.sCreatedTime, 3);
        }
        // Primitive longs cannot be null, so tags 4, 5, 6, 12 and 20 are written on every call,
        // even when their value is 0.
        jceOutputStream.write(this.lLiveId, 4);
        jceOutputStream.write(this.lRoomId, 5);
        jceOutputStream.write(this.lLiveGameId, 6);
        if (this.sLiveGameName != null) {
            jceOutputStream.write(this.sLiveGameName, 7);
        }
        if (this.sNick != null) {
            jceOutputStream.write(this.sNick, 8);
        }
        if (this.sStartLiveTime != null) {
            jceOutputStream.write(this.sStartLiveTime, 9);
        }
        if (this.sScreenShotUrl != null) {
            jceOutputStream.write(this.sScreenShotUrl, 10);
        }
        if (this.sStreamName != null) {
            jceOutputStream.write(this.sStreamName, 11);
        }
        jceOutputStream.write(this.lSignGameId, 12);
        if (this.sSignGameName != null) {
            jceOutputStream.write(this.sSignGameName, 13);
        }
        if (this.sSignType != null) {
            jceOutputStream.write(this.sSignType, 14);
        }
        if (this.sGameEcoValue != null) {
            jceOutputStream.write(this.sGameEcoValue, 15);
        }
        if (this.vDetectType != null) {
            jceOutputStream.write(this.vDetectType, 16);
        }
        if (this.vScreenShotBoxes != null) {
            jceOutputStream.write(this.vScreenShotBoxes, 17);
        }
        if (this.sSimilarIllegalStartTime != null) {
            jceOutputStream.write(this.sSimilarIllegalStartTime, 18);
        }
        if (this.sSimilarIllegalEndTime != null) {
            jceOutputStream.write(this.sSimilarIllegalEndTime, 19);
        }
        jceOutputStream.write(this.lMicrophoneVolume, 20);
    }

    /**
     * String fields start empty and longs start at 0, while tId and both lists start as null, so
     * writeTo skips those three until they are set.
     */
    public ReportIllegalDetailReq() {
        this.tId = null;
        this.sSignalSource = "";
        this.sCreatedTime = "";
        this.lLiveId = 0L;
        this.lRoomId = 0L;
        this.lLiveGameId = 0L;
        this.sLiveGameName = "";
        this.sNick = "";
        this.sStartLiveTime = "";
        this.sScreenShotUrl = "";
        this.sStreamName = "";
        this.lSignGameId = 0L;
        this.sSignGameName = "";
        this.sSignType = "";
        this.sGameEcoValue = "";
        this.vDetectType = null;
        this.vScreenShotBoxes = null;
        this.sSimilarIllegalStartTime = "";
        this.sSimilarIllegalEndTime = "";
        this.lMicrophoneVolume = 0L;
    }

    /**
     * Each argument is stored as given, so the caller's UserId and lists stay shared with this
     * object, and a null string argument makes writeTo omit that tag.
     */
    public ReportIllegalDetailReq(UserId tId, String sSignalSource, String sCreatedTime, long lLiveId, long lRoomId, long lLiveGameId, String sLiveGameName, String sNick, String sStartLiveTime, String sScreenShotUrl, String sStreamName, long lSignGameId, String sSignGameName, String sSignType, String sGameEcoValue, ArrayList<String> vDetectType, ArrayList<ArrayList<Float>> vScreenShotBoxes, String sSimilarIllegalStartTime, String sSimilarIllegalEndTime, long lMicrophoneVolume) {
        this.tId = tId;
        this.sSignalSource = sSignalSource;
        this.sCreatedTime = sCreatedTime;
        this.lLiveId = lLiveId;
        this.lRoomId = lRoomId;
        this.lLiveGameId = lLiveGameId;
        this.sLiveGameName = sLiveGameName;
        this.sNick = sNick;
        this.sStartLiveTime = sStartLiveTime;
        this.sScreenShotUrl = sScreenShotUrl;
        this.sStreamName = sStreamName;
        this.lSignGameId = lSignGameId;
        this.sSignGameName = sSignGameName;
        this.sSignType = sSignType;
        this.sGameEcoValue = sGameEcoValue;
        this.vDetectType = vDetectType;
        this.vScreenShotBoxes = vScreenShotBoxes;
        this.sSimilarIllegalStartTime = sSimilarIllegalStartTime;
        this.sSimilarIllegalEndTime = sSimilarIllegalEndTime;
        this.lMicrophoneVolume = lMicrophoneVolume;
    }

    public static final Parcelable.Creator<ReportIllegalDetailReq> CREATOR = new Parcelable.Creator<ReportIllegalDetailReq>() {
        @Override
        public ReportIllegalDetailReq createFromParcel(Parcel in) {
            // Reads back the single byte array that writeToParcel wrote, so the two methods must
            // stay matched: one array holding the whole JCE-encoded record.
            byte[] bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            // The new instance begins with constructor defaults, and readFrom then overwrites each
            // field with its tag's value when the tag is present.
            ReportIllegalDetailReq result = new ReportIllegalDetailReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public ReportIllegalDetailReq[] newArray(int size) {
            // Holds no elements; every slot starts as null.
            return new ReportIllegalDetailReq[size];
        }

    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the whole record through writeTo, so any change to the tag layout also changes
        // the Parcel form that createFromParcel decodes.
        JceOutputStream ops = new JceOutputStream();
        writeTo(ops);

        dest.writeByteArray(ops.toByteArray());
    }
}
