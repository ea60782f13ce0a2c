/*
 * Carries the reply that lists video channels: a response header, a list of channel sets and a
 * flat list of channels, at Jce tags 0, 1 and 2. readFrom decodes each field through its setter,
 * using static prototype objects so the stream knows what to build. writeTo emits only the fields
 * that are not null. For Android, writeToParcel stores the writeTo bytes, and CREATOR feeds them
 * back through readFrom. Both the network path and the parcel path therefore rely on one tag
 * layout.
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

public class GetAllChannelsRsp extends JceStruct
    implements Cloneable, Parcelable
{
    public VideoRespHeader respHeader = null;
    public ArrayList<VideoChannelSet> channelSets = null;
    public ArrayList<VideoChannel> channels = null;

    /**
     * Each setter receives the field's own initial value, so a new instance has all three fields
     * null.
     */
    public GetAllChannelsRsp()
    {
        setRespHeader(respHeader);
        setChannelSets(channelSets);
        setChannels(channels);
    }

    public String className()
    {
        return "HUYAVIDEO.GetAllChannelsRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.GetAllChannelsRsp";
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The header prototype is made once and shared by all instances; it only identifies the
        // struct type at tag 0.
        if(cache_respHeader == null)
            cache_respHeader = new VideoRespHeader();
        setRespHeader((VideoRespHeader)jceinputstream.read(cache_respHeader, 0, false));
        // Each list prototype holds one element so the stream can see the element type:
        // VideoChannelSet for tag 1 and, below, VideoChannel for tag 2. Both lists are built on
        // first use and kept in static fields.
        if(cache_channelSets == null)
        {
            cache_channelSets = new ArrayList<>();
            VideoChannelSet videochannelset = new VideoChannelSet();
            cache_channelSets.add(videochannelset);
        }
        setChannelSets((ArrayList)jceinputstream.read(cache_channelSets, 1, false));
        if(cache_channels == null)
        {
            cache_channels = new ArrayList<>();
            VideoChannel videochannel = new VideoChannel();
            cache_channels.add(videochannel);
        }
        setChannels((ArrayList)jceinputstream.read(cache_channels, 2, false));
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(respHeader, "respHeader");
        jcedisplayer.display(channelSets, "channelSets");
        jcedisplayer.display(channels, "channels");
    }

    /**
     * Null fields are skipped. A response with channel sets but a null channel list is written
     * without tag 2, and decoding it leaves channels to the optional-read path.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(respHeader != null)
            jceoutputstream.write(respHeader, 0);
        if(channelSets != null)
            jceoutputstream.write(channelSets, 1);
        if(channels != null)
            jceoutputstream.write(channels, 2);
    }

    /**
     * All three fields must match, the two lists included, and only instances of exactly this
     * class can be equal.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        GetAllChannelsRsp getallchannelsrsp = (GetAllChannelsRsp)obj;
        return JceUtil.equals(respHeader, getallchannelsrsp.respHeader) && JceUtil.equals(channelSets, getallchannelsrsp.channelSets) && JceUtil.equals(channels, getallchannelsrsp.channels);
    }

    /**
     * Combines the same three fields that equals checks, keeping hash codes in step with equality.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(respHeader), JceUtil.hashCode(channelSets), JceUtil.hashCode(channels)
        });
    }

    /**
     * The copy is shallow, so the clone and the original share the header and both lists.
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

    public VideoRespHeader getRespHeader()
    {
        return respHeader;
    }

    public void setRespHeader(VideoRespHeader videorespheader)
    {
        respHeader = videorespheader;
    }

    /**
     * Unlike the no-arg constructor, this one assigns the fields directly and bypasses the
     * setters; the lists are kept by reference.
     */
    public GetAllChannelsRsp(VideoRespHeader videorespheader, ArrayList<VideoChannelSet> arraylist, ArrayList<VideoChannel> arraylist1)
    {
        respHeader = videorespheader;
        channelSets = arraylist;
        channels = arraylist1;
    }

    public ArrayList<VideoChannelSet> getChannelSets()
    {
        return channelSets;
    }

    public void setChannelSets(ArrayList<VideoChannelSet> arraylist)
    {
        channelSets = arraylist;
    }

    public ArrayList<VideoChannel> getChannels()
    {
        return channels;
    }

    public void setChannels(ArrayList<VideoChannel> arraylist)
    {
        channels = arraylist;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is ignored; the parcel receives one byte array holding the Jce encoding.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    static VideoRespHeader cache_respHeader;
    static ArrayList<VideoChannelSet> cache_channelSets;
    static ArrayList<VideoChannel> cache_channels;
    public static final Parcelable.Creator<GetAllChannelsRsp> CREATOR = new Parcelable.Creator<GetAllChannelsRsp>() {

        public GetAllChannelsRsp[] newArray(int i)
        {
            return new GetAllChannelsRsp[i];
        }

        // Reverses writeToParcel: it wraps the stored bytes and decodes them into a new instance
        // through readFrom.
        public GetAllChannelsRsp createFromParcel(Parcel parcel)
        {
            byte abyte0[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(abyte0);
            GetAllChannelsRsp getallchannelsrsp = new GetAllChannelsRsp();
            getallchannelsrsp.readFrom(jceinputstream);
            return getallchannelsrsp;
        }

    };

}
