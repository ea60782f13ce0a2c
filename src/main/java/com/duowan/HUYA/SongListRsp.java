/*
 * Holds a song-list response: a vector of SongInfo at tag 0, a long id at tag 1 and a version at
 * tag 2, encoded as a JCE struct. readFrom decodes the tags in the same numbering that writeTo
 * emits. The Parcel methods wrap that encoding, sending the writeTo bytes as one array and
 * rebuilding through readFrom. The getters hand out the fields for callers that consume the
 * decoded reply.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SongListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * One-element list whose single SongInfo tells the stream the element type of the vector at
     * tag 0. It is built on the first readFrom and shared by every instance.
     */
    static ArrayList<SongInfo> cache_vSong;
    public int iVer = 0;
    public long lId = 0;
    public ArrayList<SongInfo> vSong = null;

    public SongListRsp() {
    }

    public String className() {
        return "HUYA.SongListRsp";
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
        jceDisplayer.display(this.vSong, "vSong");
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
        SongListRsp other = (SongListRsp) obj;
        // Delegates list equality to JceUtil, using the same fields that hashCode combines.
        return JceUtil.equals(this.vSong, other.vSong) && JceUtil.equals(this.lId, other.lId) && JceUtil.equals(this.iVer, other.iVer);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SongListRsp";
    }

    @Override
    public int hashCode() {
        return Arrays.asList(JceUtil.hashCode(this.vSong), JceUtil.hashCode(this.lId), JceUtil.hashCode(this.iVer)).hashCode();
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (cache_vSong == null) {
            // The template must hold one element, because an empty list would give the stream no
            // element type to decode into.
            cache_vSong = new ArrayList<>();
            SongInfo jceStruct = new SongInfo();
            cache_vSong.add(jceStruct);
        }
        // The stream returns Object, so the result is cast to a raw ArrayList. Because the read is
        // optional, an absent tag 0 does not throw.
        this.vSong = (ArrayList) inputStream.read(cache_vSong, 0, false);
        this.lId = inputStream.read(this.lId, 1, false);
        this.iVer = inputStream.read(this.iVer, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null list is skipped rather than written, which readFrom accepts because tag 0 is
        // optional.
        if (this.vSong != null) {
            outputStream.write(this.vSong, 0);
        }
        outputStream.write(this.lId, 1);
        outputStream.write(this.iVer, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo and stores the bytes as a single array. The flags value is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Creator<SongListRsp> CREATOR = new Creator<SongListRsp>() {
        public SongListRsp[] newArray(int i) {
            return new SongListRsp[i];
        }

        public SongListRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Points the new stream at the parcel bytes before readFrom decodes them.
            inputStream.warp(readByteArray);
            SongListRsp jceStruct = new SongListRsp();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }
    };

    public SongListRsp(ArrayList<SongInfo> arrayList, long lid, int i) {
        this.vSong = arrayList;
        this.lId = lid;
        this.iVer = i;
    }

    public int getIVer() {
        return iVer;
    }

    public long getLId() {
        return lId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes are visible in this
     * object.
     */
    public ArrayList<SongInfo> getVSong() {
        return vSong;
    }
}
