/*
 * Holds a song search response whose only field is a vector of SongInfo at tag 0, encoded as a JCE
 * struct. readFrom decodes that vector using a shared one-element template, and writeTo emits it
 * only when it is non-null. The Parcelable methods move the object between Android components by
 * sending the JCE bytes as a single array and decoding them again through readFrom.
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

public class SongSearchRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * One-element template list whose SongInfo gives the stream the element type for tag 0. It is
     * built on the first readFrom and shared by all instances.
     */
    static ArrayList<SongInfo> cache_vSong;
    public ArrayList<SongInfo> vSong = null;

    public SongSearchRsp() {
    }

    public String className() {
        return "HUYA.SongSearchRsp";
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
        new JceDisplayer(sb, level).display(this.vSong, "vSong");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SongSearchRsp other = (SongSearchRsp) obj;
        // Equality rests on the list alone, matching the single value hashed in hashCode.
        return JceUtil.equals(this.vSong, other.vSong);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SongSearchRsp";
    }

    @Override
    public int hashCode() {
        return Arrays.asList(JceUtil.hashCode(this.vSong)).hashCode();
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (cache_vSong == null) {
            cache_vSong = new ArrayList<>();
            // The template needs one element, because the stream decodes the vector's items from
            // its type.
            SongInfo jceStruct = new SongInfo();
            cache_vSong.add(jceStruct);
        }
        // The optional read means a missing tag 0 does not throw. The Object result is cast to a
        // raw ArrayList.
        this.vSong = (ArrayList) inputStream.read(cache_vSong, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null list writes nothing, leaving an encoding with no tags, which readFrom still
        // accepts because tag 0 is optional.
        if (this.vSong != null) {
            outputStream.write(this.vSong, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo and stores the bytes as one array. The flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Creator<SongSearchRsp> CREATOR = new Creator<SongSearchRsp>() {
        public SongSearchRsp[] newArray(int i) {
            return new SongSearchRsp[i];
        }

        public SongSearchRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // warp hands the parcel's bytes to the stream before readFrom decodes tag 0.
            inputStream.warp(readByteArray);
            SongSearchRsp jceStruct = new SongSearchRsp();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }
    };

    public SongSearchRsp(ArrayList<SongInfo> arrayList) {
        this.vSong = arrayList;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are visible in this
     * object.
     */
    public ArrayList<SongInfo> getVSong() {
        return vSong;
    }
}
