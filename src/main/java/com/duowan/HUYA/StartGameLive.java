/*
 * Bundles a room id, user and session ids, a stream name, codec parameters and an audio timestamp,
 * each under a fixed JCE tag from 0 to 5. writeTo and readFrom must keep the same tag for each
 * field. The Parcelable path reuses them: writeToParcel serializes the struct to JCE bytes and
 * stores them as one byte array, and CREATOR unwraps that array and calls readFrom on a fresh
 * instance. equals and hashCode cover the same six fields.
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

public class StartGameLive extends JceStruct implements Parcelable, Cloneable {
    /**
     * Rebuilds an instance from a Parcel by reversing writeToParcel. The parcel must hold the byte
     * array written there, which is wrapped in a JceInputStream and decoded field by field.
     */
    public static final Creator<StartGameLive> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            return createArray(i);
        }

        public StartGameLive parseFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            StartGameLive startGameLive = new StartGameLive();
            startGameLive.readFrom(jceInputStream);
            return startGameLive;
        }

        public StartGameLive[] createArray(int i) {
            return new StartGameLive[i];
        }
    };
    public long audioDts = 0;
    /**
     * Type prototype handed to the stream when decoding tag 3; it is created lazily once and
     * shared by all instances.
     */
    static VideoCodecParams cache_params;
    public long lSid = 0;
    public long lUid = 0;
    public VideoCodecParams params = null;
    public String sRoomId = "";
    public String streamName = "";

    public String className() {
        return "HUYA.StartGameLive";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartGameLive";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Passing the field initializers back through the setters leaves the defaults unchanged: empty
     * strings, zero ids and a null params.
     */
    public StartGameLive() {
        setSRoomId(this.sRoomId);
        setLUid(this.lUid);
        setStreamName(this.streamName);
        setParams(this.params);
        setLSid(this.lSid);
        setAudioDts(this.audioDts);
    }

    public StartGameLive(String roomId, long uid, String streamName, VideoCodecParams videoCodecParams, long sid, long audioDts) {
        setSRoomId(roomId);
        setLUid(uid);
        setStreamName(streamName);
        setParams(videoCodecParams);
        setLSid(sid);
        setAudioDts(audioDts);
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String roomId) {
        this.sRoomId = roomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long uid) {
        this.lUid = uid;
    }

    public String getStreamName() {
        return this.streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public VideoCodecParams getParams() {
        return this.params;
    }

    public void setParams(VideoCodecParams videoCodecParams) {
        this.params = videoCodecParams;
    }

    public long getLSid() {
        return this.lSid;
    }

    public void setLSid(long sid) {
        this.lSid = sid;
    }

    public long getAudioDts() {
        return this.audioDts;
    }

    public void setAudioDts(long audioDts) {
        this.audioDts = audioDts;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartGameLive startGameLive = (StartGameLive) obj;
        if (JceUtil.equals(this.sRoomId, startGameLive.sRoomId) && JceUtil.equals(this.lUid, startGameLive.lUid) && JceUtil.equals(this.streamName, startGameLive.streamName) && JceUtil.equals(this.params, startGameLive.params) && JceUtil.equals(this.lSid, startGameLive.lSid) && JceUtil.equals(this.audioDts, startGameLive.audioDts)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the per-field hashes with Arrays.hashCode in the same field order that equals
        // compares, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.sRoomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode((Object) this.streamName), JceUtil.hashCode((Object) this.params), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.audioDts)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Null strings and a null params are skipped rather than written, so their tags are absent
     * from the output, while the three longs are always written. For example, with streamName null
     * the output carries only tags 0, 1, 3, 4 and 5.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sRoomId != null) {
            jceOutputStream.write(this.sRoomId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
        if (this.streamName != null) {
            jceOutputStream.write(this.streamName, 2);
        }
        if (this.params != null) {
            jceOutputStream.write((JceStruct) this.params, 3);
        }
        jceOutputStream.write(this.lSid, 4);
        jceOutputStream.write(this.audioDts, 5);
    }

    /**
     * Every field is read as optional, so a missing tag does not fail the read. For the longs the
     * current value is passed as the default, and a missing tag leaves that value in place.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSRoomId(jceInputStream.readString(0, false));
        setLUid(jceInputStream.read(this.lUid, 1, false));
        setStreamName(jceInputStream.readString(2, false));
        if (cache_params == null) {
            cache_params = new VideoCodecParams();
        }
        setParams((VideoCodecParams) jceInputStream.read(cache_params, 3, false));
        setLSid(jceInputStream.read(this.lSid, 4, false));
        setAudioDts(jceInputStream.read(this.audioDts, 5, false));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sRoomId, "sRoomId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.streamName, "streamName");
        jceDisplayer.display((JceStruct) this.params, "params");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.audioDts, "audioDts");
    }

    /**
     * The flags argument is not used. The whole struct goes into the parcel as one JCE byte array,
     * which CREATOR reads back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
