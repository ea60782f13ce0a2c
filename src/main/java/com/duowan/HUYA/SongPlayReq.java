/*
 * Holds a request to play one song, made of a user id at tag 0 and a song id at tag 1, encoded as
 * a JCE struct. writeTo and readFrom use the same tag numbers. The Parcelable methods carry the
 * object between Android components by sending those JCE bytes as a single byte array and decoding
 * them back through readFrom.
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

public class SongPlayReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template for decoding tag 0. It is created lazily on the first readFrom and shared by
     * every instance.
     */
    static UserId cache_tId;
    public long lSongId = 0;
    public UserId tId = null;

    public SongPlayReq() {
    }

    public String className() {
        return "HUYA.SongPlayReq";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lSongId, "lSongId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SongPlayReq other = (SongPlayReq) obj;
        // Uses the same two fields that hashCode combines, so equal requests hash alike.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lSongId, other.lSongId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SongPlayReq";
    }

    @Override
    public int hashCode() {
        return Arrays.asList(JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSongId)).hashCode();
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both reads are optional. When tag 1 is absent, the current lSongId (0 on a fresh object)
        // is passed as the fallback.
        this.tId = (UserId) inputStream.read(cache_tId, 0, false);
        this.lSongId = inputStream.read(this.lSongId, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null tId is omitted from the output, which the optional read of tag 0 tolerates.
        if (this.tId != null) {
            outputStream.write(this.tId, 0);
        }
        outputStream.write(this.lSongId, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored. The struct travels as the byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Creator<SongPlayReq> CREATOR = new Creator<SongPlayReq>() {
        public SongPlayReq[] newArray(int i) {
            return new SongPlayReq[i];
        }

        public SongPlayReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // warp attaches the parcel's bytes to the stream before readFrom decodes the two tags.
            inputStream.warp(readByteArray);
            SongPlayReq jceStruct = new SongPlayReq();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }
    };

    /**
     * Stores the given UserId reference and song id as they are, with no checks.
     */
    public SongPlayReq(UserId uid, long lsong) {
        this.tId = uid;
        this.lSongId = lsong;
    }
}
