/*
 * Asks for a common white list by its listId, together with a VideoReqHeader, stored at Jce tags 0
 * and 1. writeTo and readFrom define that wire form. The Parcelable methods wrap the same byte
 * encoding so the request can be passed between Android components, and decoding rebuilds it
 * through readFrom.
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

public class GetCommWhiteListReq extends JceStruct
    implements Cloneable, Parcelable
{
    public VideoReqHeader reqHeader = null;
    public int listId = 0;
    public GetCommWhiteListReq()
    {
    }

    public String className()
    {
        return "HUYAVIDEO.GetCommWhiteListReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.GetCommWhiteListReq";
    }

    /**
     * listId passes its current value as the default, so a missing tag 1 keeps it at 0 on a fresh
     * object. The header is decoded against the shared cache_reqHeader prototype.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        // The prototype is created once and kept in a static field shared by all instances.
        if(cache_reqHeader == null)
            cache_reqHeader = new VideoReqHeader();
        reqHeader = (VideoReqHeader)jceinputstream.read(cache_reqHeader, 0, false);
        listId = jceinputstream.read(listId, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(reqHeader, "reqHeader");
        jcedisplayer.display(listId, "listId");
    }

    /**
     * A null header is left out, but listId is always sent, so a reader always finds tag 1 even
     * when the value is 0.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(reqHeader != null)
            jceoutputstream.write(reqHeader, 0);
        jceoutputstream.write(listId, 1);
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        // getClass is compared, so only objects of exactly this class can match, and then only
        // when both the header and the list id match.
        if(obj == null || getClass() != obj.getClass())
            return false;
        GetCommWhiteListReq getcommwhitelistreq = (GetCommWhiteListReq)obj;
        return JceUtil.equals(reqHeader, getcommwhitelistreq.reqHeader) && JceUtil.equals(listId, getcommwhitelistreq.listId);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(reqHeader), JceUtil.hashCode(listId)
        });
    }

    /**
     * Returns a shallow copy in which the clone shares the original's reqHeader object.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            return null;
        }
    }

    /**
     * Keeps the header reference given by the caller instead of copying it.
     */
    public GetCommWhiteListReq(VideoReqHeader videoreqheader, int i)
    {
        reqHeader = videoreqheader;
        listId = i;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is unused; the parcel carries only the bytes produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    static VideoReqHeader cache_reqHeader;
    public static final Parcelable.Creator<GetCommWhiteListReq> CREATOR = new Parcelable.Creator<GetCommWhiteListReq>() {

        public GetCommWhiteListReq[] newArray(int i)
        {
            return new GetCommWhiteListReq[i];
        }

        // Decodes the stored byte array into a new instance, so the result matches what readFrom
        // would give for the same bytes.
        public GetCommWhiteListReq createFromParcel(Parcel parcel)
        {
            byte abyte0[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(abyte0);
            GetCommWhiteListReq getcommwhitelistreq = new GetCommWhiteListReq();
            getcommwhitelistreq.readFrom(jceinputstream);
            return getcommwhitelistreq;
        }

    };

}
