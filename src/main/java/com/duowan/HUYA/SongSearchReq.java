/*
 * Holds a song search request: a user id at tag 0 and the search text at tag 1, encoded as a JCE
 * struct. writeTo emits the tags in the numbering that readFrom expects, skipping any null field.
 * The Parcelable methods reuse the same encoding, passing the JCE bytes through a Parcel as one
 * array and rebuilding a fresh instance with readFrom.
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

public class SongSearchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template telling the stream which struct type tag 0 holds. It is made once, on the first
     * readFrom, and shared by all instances.
     */
    static UserId cache_tId;
    /**
     * Starts as an empty string, but readFrom and the two-argument constructor can replace it with
     * another value.
     */
    public String sContent = "";
    public UserId tId = null;

    public SongSearchReq() {
    }

    public String className() {
        return "HUYA.SongSearchReq";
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
        jceDisplayer.display(this.sContent, "sContent");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SongSearchReq other = (SongSearchReq) obj;
        // Compares user id and text, the same pair that hashCode combines.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sContent, other.sContent);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SongSearchReq";
    }

    @Override
    public int hashCode() {
        return Arrays.asList(JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sContent)).hashCode();
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both tags are read as optional, so a buffer missing either one does not throw.
        this.tId = (UserId) inputStream.read(cache_tId, 0, false);
        this.sContent = inputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (this.tId != null) {
            outputStream.write(this.tId, 0);
        }
        // Null fields are skipped rather than written. Because their tags are read as optional,
        // the bytes still decode.
        if (this.sContent != null) {
            outputStream.write(this.sContent, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. The Parcel carries one byte array built by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Creator<SongSearchReq> CREATOR = new Creator<SongSearchReq>() {
        public SongSearchReq[] newArray(int i) {
            return new SongSearchReq[i];
        }

        public SongSearchReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Attaches the parcel's bytes to the stream so readFrom can find tags 0 and 1.
            inputStream.warp(readByteArray);
            SongSearchReq jceStruct = new SongSearchReq();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }
    };

    public SongSearchReq(UserId uid, String str) {
        this.tId = uid;
        this.sContent = str;
    }
}
