/*
 * Holds seven cover-image strings for a video and converts them to and from the Jce tagged format
 * and Android Parcels. writeTo puts the strings under tags 0 to 6, and readFrom reads those tags
 * in the same order straight into the fields, since the class has no setters. writeToParcel stores
 * the encoded bytes as one byte array, and CREATOR rebuilds an instance from it with readFrom.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoCover extends JceStruct implements Cloneable, Parcelable
{
    public String cover = "";
    public String cover320 = "";
    public String cover375 = "";
    public String cover640 = "";
    public String tuijianCover = "";
    public String originCover = "";
    public String firstFrameCover = "";

    public VideoCover()
    {
    }

    /**
     * Stores each argument as given, nulls included; a null entry is later left out by writeTo.
     */
    public VideoCover(String cover, String cover320, String cover375, String cover640, String tuijianCover, 
            String originCover, String firstFrameCover)
    {
        this.cover = cover;
        this.cover320 = cover320;
        this.cover375 = cover375;
        this.cover640 = cover640;
        this.tuijianCover = tuijianCover;
        this.originCover = originCover;
        this.firstFrameCover = firstFrameCover;
    }

    public String className()
    {
        return "HUYAVIDEO.VideoCover";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e) { }
        return obj;
    }

    /**
     * Returns 0 because only a byte array is written to the Parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cover, "cover");
        jcedisplayer.display(cover320, "cover320");
        jcedisplayer.display(cover375, "cover375");
        jcedisplayer.display(cover640, "cover640");
        jcedisplayer.display(tuijianCover, "tuijianCover");
        jcedisplayer.display(originCover, "originCover");
        jcedisplayer.display(firstFrameCover, "firstFrameCover");
    }

    /**
     * Equal only when the runtime classes are identical and all seven strings match pairwise
     * through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        VideoCover videocover = (VideoCover)obj;
        return JceUtil.equals(cover, videocover.cover) && JceUtil.equals(cover320, videocover.cover320) && JceUtil.equals(cover375, videocover.cover375) && JceUtil.equals(cover640, videocover.cover640) && JceUtil.equals(tuijianCover, videocover.tuijianCover) && JceUtil.equals(originCover, videocover.originCover) && JceUtil.equals(firstFrameCover, videocover.firstFrameCover);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.VideoCover";
    }

    /**
     * Hashes the same seven fields as equals, in the same order, so instances that compare equal
     * hash alike when JceUtil's equals and hashCode agree.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(cover), JceUtil.hashCode(cover320), JceUtil.hashCode(cover375), JceUtil.hashCode(cover640), JceUtil.hashCode(tuijianCover), JceUtil.hashCode(originCover), JceUtil.hashCode(firstFrameCover)
        });
    }

    /**
     * Tags 0 to 6 map to the fields in declaration order and must stay in step with writeTo;
     * renumbering a tag on one side only would put previously encoded bytes into the wrong field.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        cover = jceinputstream.readString(0, false);
        cover320 = jceinputstream.readString(1, false);
        cover375 = jceinputstream.readString(2, false);
        cover640 = jceinputstream.readString(3, false);
        tuijianCover = jceinputstream.readString(4, false);
        originCover = jceinputstream.readString(5, false);
        firstFrameCover = jceinputstream.readString(6, false);
    }

    /**
     * Every field is a string, so each tag is conditional. For example, an instance whose seven
     * fields are all null encodes to no tags at all.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(cover != null)
            jceoutputstream.write(cover, 0);
        if(cover320 != null)
            jceoutputstream.write(cover320, 1);
        if(cover375 != null)
            jceoutputstream.write(cover375, 2);
        if(cover640 != null)
            jceoutputstream.write(cover640, 3);
        if(tuijianCover != null)
            jceoutputstream.write(tuijianCover, 4);
        if(originCover != null)
            jceoutputstream.write(originCover, 5);
        if(firstFrameCover != null)
            jceoutputstream.write(firstFrameCover, 6);
    }

    /**
     * The flags argument i is ignored; the Jce bytes from writeTo become a single byte array in
     * the Parcel.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final Parcelable.Creator<VideoCover> CREATOR = new Parcelable.Creator<VideoCover>()
    {

        // Reads the byte array, wraps it through warp, and decodes it into a default-constructed
        // cover with readFrom.
        public VideoCover createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            VideoCover videocover = new VideoCover();
            videocover.readFrom(jceinputstream);
            return videocover;
        }

        public VideoCover[] newArray(int i)
        {
            return new VideoCover[i];
        }

    }
;
}
