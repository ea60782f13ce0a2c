/*
 * Holds a heartbeat record of one room id string and four long values, and converts it to and from
 * the Jce tagged binary format. writeTo and readFrom must use the same tag numbers, 0 to 4, for
 * the same fields. The Parcelable path reuses that encoding: writeToParcel stores the Jce bytes as
 * one byte array, and CREATOR reads that array back through readFrom. equals and hashCode cover
 * the same five fields, so equal objects hash alike.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloudHeartBeat extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel. The single byte array is
     * wrapped in a Jce input stream and decoded by readFrom into a fresh default instance.
     */
    public static final Parcelable.Creator<CloudHeartBeat> CREATOR = new Parcelable.Creator<CloudHeartBeat>() {

        @Override
        public CloudHeartBeat createFromParcel(Parcel p) {
            byte[] r = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(r);
            CloudHeartBeat _ret = new CloudHeartBeat();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public CloudHeartBeat[] newArray(int size) {
            return new CloudHeartBeat[size];
        }
    };
    public String sRoomId = "";
    public long lUid = 0L;
    public long lAppTimestamp = 0L;
    public long audioDts = 0L;
    public long delayTime = 0L;

    /**
     * Each setter receives the field's own initial value, so a new instance holds an empty room id
     * and zeros.
     */
    public CloudHeartBeat() {
        this.setSRoomId(sRoomId);
        this.setLUid(lUid);
        this.setLAppTimestamp(lAppTimestamp);
        this.setAudioDts(audioDts);
        this.setDelayTime(delayTime);
    }

    public CloudHeartBeat(String sRoomId, long lUid, long lAppTimestamp, long
            audioDts, long delayTime) {
        this.setSRoomId(sRoomId);
        this.setLUid(lUid);
        this.setLAppTimestamp(lAppTimestamp);
        this.setAudioDts(audioDts);
        this.setDelayTime(delayTime);
    }

    public String className() {
        return "HUYA.CloudHeartBeat";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null room id writes nothing for tag 0, so the encoded record simply lacks that tag.
        // The long fields are always written.
        if (null != sRoomId) {
            _os.write(sRoomId, 0);
        }
        _os.write(lUid, 1);
        _os.write(lAppTimestamp, 2);
        _os.write(audioDts, 3);
        _os.write(delayTime, 4);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sRoomId, "sRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(lAppTimestamp, "lAppTimestamp");
        _ds.display(audioDts, "audioDts");
        _ds.display(delayTime, "delayTime");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CloudHeartBeat t = (CloudHeartBeat) o;
        // Fields are compared one by one through JceUtil. The exact class check above means an
        // instance of a subclass never equals this one.
        return (JceUtil.equals(sRoomId, t.sRoomId)
                && JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(lAppTimestamp, t.lAppTimestamp)
                && JceUtil.equals(audioDts, t.audioDts)
                && JceUtil.equals(delayTime, t.delayTime));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and, for each field hash, multiplies the running result by
        // 31 and adds that hash. For field hashes a to e this gives 31^5 + 31^4*a + 31^3*b +
        // 31^2*c + 31*d + e.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sRoomId),
                JceUtil.hashCode(lUid),
                JceUtil.hashCode(lAppTimestamp),
                JceUtil.hashCode(audioDts),
                JceUtil.hashCode(delayTime)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in the same order and numbering used by writeTo. Each long read passes the
        // current field value as the fallback for an absent optional tag, and on a fresh instance
        // that value is 0.
        this.setSRoomId(_is.readString(0, false));
        this.setLUid(_is.read(lUid, 1, false));
        this.setLAppTimestamp(_is.read(lAppTimestamp, 2, false));
        this.setAudioDts(_is.read(audioDts, 3, false));
        this.setDelayTime(_is.read(delayTime, 4, false));
    }

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, the exception is dropped and null is
        // returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String getSRoomId() {
        return sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLAppTimestamp() {
        return lAppTimestamp;
    }

    public void setLAppTimestamp(long lAppTimestamp) {
        this.lAppTimestamp = lAppTimestamp;
    }

    public long getAudioDts() {
        return audioDts;
    }

    public void setAudioDts(long audioDts) {
        this.audioDts = audioDts;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.CloudHeartBeat";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int arg1) {
        // The flags argument is ignored. The whole record goes into the parcel as one Jce-encoded
        // byte array, which is the form CREATOR expects.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

}
