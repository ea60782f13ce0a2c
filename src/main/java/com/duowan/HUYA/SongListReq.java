/*
 * Holds a song-list request made of a user id (tag 0), a long id (tag 1) and a version (tag 2),
 * and encodes it as a JCE struct. writeTo and readFrom must agree on these tag numbers. The
 * Parcelable side reuses the same encoding: writeToParcel stores the writeTo bytes as one array,
 * and createFromParcel wraps that array in a stream and calls readFrom on a fresh instance.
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

public class SongListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template passed to the stream so it knows which struct type tag 0 decodes to. It is created
     * on the first readFrom, shared by all instances, and never filled by this class.
     */
    static UserId cache_tId;
    public int iVer = 0;
    public long lId = 0;
    /**
     * Stays null unless set by the three-argument constructor or by readFrom finding tag 0.
     */
    public UserId tId = null;

    public SongListReq() {
    }

    public String className() {
        return "HUYA.SongListReq";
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
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.iVer, "iVer");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SongListReq other = (SongListReq) obj;
        // Compares the same three fields that hashCode mixes, so equal requests produce equal
        // hashes.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lId, other.lId) && JceUtil.equals(this.iVer, other.iVer);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SongListReq";
    }

    @Override
    public int hashCode() {
        return Arrays.asList(JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lId), JceUtil.hashCode(this.iVer)).hashCode();
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Every read passes false for required, so a buffer that lacks a tag does not throw. For
        // the primitive fields, the current value is handed in as the fallback.
        this.tId = (UserId) inputStream.read(cache_tId, 0, false);
        this.lId = inputStream.read(this.lId, 1, false);
        this.iVer = inputStream.read(this.iVer, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null tId is left out of the output rather than written. The missing tag 0 is then
        // tolerated on read because it is optional.
        if (this.tId != null) {
            outputStream.write(this.tId, 0);
        }
        outputStream.write(this.lId, 1);
        outputStream.write(this.iVer, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The whole struct travels as one byte array, which
     * createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Creator<SongListReq> CREATOR = new Creator<SongListReq>() {
        public SongListReq[] newArray(int i) {
            return new SongListReq[i];
        }

        public SongListReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // warp points the stream at the parcel's bytes before readFrom begins looking for tag
            // 0.
            inputStream.warp(readByteArray);
            SongListReq jceStruct = new SongListReq();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }
    };

    public SongListReq(UserId uid, long lid, int i) {
        this.tId = uid;
        this.lId = lid;
        this.iVer = i;
    }
}
