/*
 * Holds one heartbeat record of a room id string and four long values, and converts it to and from
 * the Jce tagged binary format with writeTo and readFrom, using tags 0 to 4 in field order. As a
 * Parcelable it has no per-field parcel layout. writeToParcel encodes the whole struct with
 * writeTo into one byte array. CREATOR reads that array back, wraps it in a JceInputStream and
 * calls readFrom on a fresh instance. equals and hashCode both cover all five fields.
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

public class CloudHeartBeat extends JceStruct implements Parcelable, Cloneable {
    /**
     * Rebuilds instances written by writeToParcel, so it must read exactly one byte array to match
     * the single writeByteArray call on the writing side.
     */
    public static final Creator<CloudHeartBeat> CREATOR;
    public long audioDts;
    public long delayTime;
    public long lAppTimestamp;
    public long lUid;
    public String sRoomId;

    public String className() {
        return "HUYA.CloudHeartBeat";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CloudHeartBeat";
    }

    static {
        CREATOR = new Creator() {

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel$HUYA$CloudHeartBeat(parcel);
            }

            public CloudHeartBeat readFromParcel$HUYA$CloudHeartBeat(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                CloudHeartBeat cloudHeartBeat = new CloudHeartBeat();
                cloudHeartBeat.readFrom(jceInputStream);
                return cloudHeartBeat;
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public CloudHeartBeat[] createArray(int size) {
                return new CloudHeartBeat[size];
            }
        };
    }

    public CloudHeartBeat() {
        this.sRoomId = "";
        this.lUid = 0;
        this.lAppTimestamp = 0;
        this.audioDts = 0;
        this.delayTime = 0;
        setSRoomId(this.sRoomId);
        setLUid(this.lUid);
        setLAppTimestamp(this.lAppTimestamp);
        setAudioDts(this.audioDts);
        setDelayTime(this.delayTime);
    }

    /**
     * Fields get their defaults first and are then overwritten through the setters; a null sRoomId
     * is stored as given, and writeTo then leaves tag 0 out of the encoding.
     */
    public CloudHeartBeat(String sRoomId, long lUid, long lAppTimestamp, long audioDts, long delayTime) {
        this.sRoomId = "";
        this.lUid = 0;
        this.lAppTimestamp = 0;
        this.audioDts = 0;
        this.delayTime = 0;
        setSRoomId(sRoomId);
        setLUid(lUid);
        setLAppTimestamp(lAppTimestamp);
        setAudioDts(audioDts);
        setDelayTime(delayTime);
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLAppTimestamp() {
        return this.lAppTimestamp;
    }

    public void setLAppTimestamp(long lAppTimestamp) {
        this.lAppTimestamp = lAppTimestamp;
    }

    public long getAudioDts() {
        return this.audioDts;
    }

    public void setAudioDts(long audioDts) {
        this.audioDts = audioDts;
    }

    public long getDelayTime() {
        return this.delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudHeartBeat cloudHeartBeat = (CloudHeartBeat) obj;
        // getClass must match exactly, so an instance of a subclass never equals a plain
        // CloudHeartBeat, even with identical fields.
        if (!JceUtil.equals(this.sRoomId, cloudHeartBeat.sRoomId) || !JceUtil.equals(this.lUid, cloudHeartBeat.lUid) || !JceUtil.equals(this.lAppTimestamp, cloudHeartBeat.lAppTimestamp) || !JceUtil.equals(this.audioDts, cloudHeartBeat.audioDts) || !JceUtil.equals(this.delayTime, cloudHeartBeat.delayTime)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the hashes of the same five fields that equals compares, so equal objects hash
        // alike; Arrays.hashCode makes the result depend on field order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sRoomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lAppTimestamp), JceUtil.hashCode(this.audioDts), JceUtil.hashCode(this.delayTime)});
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy: the String is shared and the four long values are
            // copied.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Tag numbers here must stay identical to those in readFrom; only tag 0 can be missing from
     * the output, because the longs are always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sRoomId;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        jceOutputStream.write(this.lUid, 1);
        jceOutputStream.write(this.lAppTimestamp, 2);
        jceOutputStream.write(this.audioDts, 3);
        jceOutputStream.write(this.delayTime, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSRoomId(jceInputStream.readString(0, false));
        // The current field value is passed as the value to use when tag 1 is absent, so on a
        // fresh object a missing tag leaves 0.
        setLUid(jceInputStream.read(this.lUid, 1, false));
        setLAppTimestamp(jceInputStream.read(this.lAppTimestamp, 2, false));
        setAudioDts(jceInputStream.read(this.audioDts, 3, false));
        setDelayTime(jceInputStream.read(this.delayTime, 4, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sRoomId, "sRoomId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lAppTimestamp, "lAppTimestamp");
        jceDisplayer.display(this.audioDts, "audioDts");
        jceDisplayer.display(this.delayTime, "delayTime");
    }

    /**
     * Zero means the parcel holds no file descriptors; the content is only a byte array.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
