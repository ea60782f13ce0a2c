/*
 * Holds the answer to a white list request: a response header and a list of strings, stored at Jce
 * tags 0 and 1. readFrom and writeTo fix that layout. The Parcelable support stores the encoded
 * bytes and decodes them again into a new instance. equals and hashCode both use the header and
 * the list.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCommWhiteListRsp extends JceStruct
    implements Cloneable, Parcelable
{
    public VideoRespHeader respHeader = null;
    public ArrayList<String> list = null;

    public GetCommWhiteListRsp()
    {
    }

    public String className()
    {
        return "HUYAVIDEO.GetCommWhiteListRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.GetCommWhiteListRsp";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The header prototype is made once and shared by all instances; it only names the struct
        // type to decode at tag 0.
        if(cache_respHeader == null)
            cache_respHeader = new VideoRespHeader();
        respHeader = (VideoRespHeader)jceinputstream.read(cache_respHeader, 0, false);
        // The one-entry list holding an empty string serves only as a prototype, so the stream
        // decodes tag 1 as a list of strings. It is built once and shared.
        if(cache_list == null)
        {
            cache_list = new ArrayList<>();
            cache_list.add("");
        }
        list = (ArrayList)jceinputstream.read(cache_list, 1, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(respHeader, "respHeader");
        jcedisplayer.display(list, "list");
    }

    /**
     * An empty list is still written at tag 1, whereas a null list leaves the tag out, so a reader
     * can tell the two apart.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(respHeader != null)
            jceoutputstream.write(respHeader, 0);
        if(list != null)
            jceoutputstream.write(list, 1);
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        GetCommWhiteListRsp getcommwhitelistrsp = (GetCommWhiteListRsp)obj;
        return JceUtil.equals(respHeader, getcommwhitelistrsp.respHeader) && JceUtil.equals(list, getcommwhitelistrsp.list);
    }

    /**
     * Uses the same two fields as equals, so equal responses hash alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(respHeader), JceUtil.hashCode(list)
        });
    }

    /**
     * The copy is shallow, so the clone shares the original's header and string list.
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
     * Keeps both arguments by reference, so later changes to the caller's list show through this
     * object.
     */
    public GetCommWhiteListRsp(VideoRespHeader videorespheader, ArrayList<String> arraylist)
    {
        respHeader = videorespheader;
        list = arraylist;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    static VideoRespHeader cache_respHeader;
    static ArrayList<String> cache_list;
    public static final Parcelable.Creator<GetCommWhiteListRsp> CREATOR = new Parcelable.Creator<GetCommWhiteListRsp>() {

        public GetCommWhiteListRsp[] newArray(int i)
        {
            return new GetCommWhiteListRsp[i];
        }

        // Rebuilds the response from the byte array written by writeToParcel, decoding it through
        // readFrom into a new instance.
        public GetCommWhiteListRsp createFromParcel(Parcel parcel)
        {
            byte abyte0[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(abyte0);
            GetCommWhiteListRsp getcommwhitelistrsp = new GetCommWhiteListRsp();
            getcommwhitelistrsp.readFrom(jceinputstream);
            return getcommwhitelistrsp;
        }

    };

}
