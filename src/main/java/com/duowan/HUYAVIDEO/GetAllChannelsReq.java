/*
 * Builds the request for all video channels: a VideoReqHeader, a set id and a show type, at Jce
 * tags 0, 1 and 2. Unlike the other messages here it has getters and setters, and both the
 * constructors and readFrom assign through those setters. It is not Parcelable, so it can only be
 * passed on as Jce bytes from writeTo.
 */
package com.duowan.HUYAVIDEO;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetAllChannelsReq extends JceStruct implements Cloneable
{
    public VideoReqHeader reqHeader = null;
    public int setId = 0;
    /**
     * showType starts at 1, not 0, and writeTo always sends it. An untouched request therefore
     * carries 1 at tag 2.
     */
    public int showType = 1;

    /**
     * Passes each field's initial value back to its own setter, leaving reqHeader null, setId 0
     * and showType 1.
     */
    public GetAllChannelsReq()
    {
        setReqHeader(reqHeader);
        setSetId(setId);
        setShowType(showType);
    }

    public String className()
    {
        return "HUYAVIDEO.GetAllChannelsReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.GetAllChannelsReq";
    }

    /**
     * setId and showType pass their current values as defaults, so when tag 1 or 2 is absent the
     * field keeps what it had before the call.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        // The shared static header is created once and serves only as the prototype that tells the
        // stream which struct type to decode at tag 0.
        if(cache_reqHeader == null)
            cache_reqHeader = new VideoReqHeader();
        setReqHeader((VideoReqHeader)jceinputstream.read(cache_reqHeader, 0, false));
        setSetId(jceinputstream.read(setId, 1, false));
        setShowType(jceinputstream.read(showType, 2, false));
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(reqHeader, "reqHeader");
        jcedisplayer.display(setId, "setId");
        jcedisplayer.display(showType, "showType");
    }

    /**
     * Only reqHeader may be left out; both ints always go out, so a reader always finds tags 1 and
     * 2.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(reqHeader != null)
            jceoutputstream.write(reqHeader, 0);
        jceoutputstream.write(setId, 1);
        jceoutputstream.write(showType, 2);
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        GetAllChannelsReq getallchannelsreq = (GetAllChannelsReq)obj;
        return JceUtil.equals(reqHeader, getallchannelsreq.reqHeader) && JceUtil.equals(setId, getallchannelsreq.setId) && JceUtil.equals(showType, getallchannelsreq.showType);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(reqHeader), JceUtil.hashCode(setId), JceUtil.hashCode(showType)
        });
    }

    /**
     * Object.clone copies the two ints but shares the same reqHeader object with the original.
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

    public VideoReqHeader getReqHeader()
    {
        return reqHeader;
    }

    public void setReqHeader(VideoReqHeader videoreqheader)
    {
        reqHeader = videoreqheader;
    }

    /**
     * The arguments follow the tag order: the header for tag 0, the set id for tag 1 and the show
     * type for tag 2.
     */
    public GetAllChannelsReq(VideoReqHeader videoreqheader, int i, int j)
    {
        setReqHeader(videoreqheader);
        setSetId(i);
        setShowType(j);
    }

    public int getSetId()
    {
        return setId;
    }

    public void setSetId(int i)
    {
        setId = i;
    }

    public int getShowType()
    {
        return showType;
    }

    public void setShowType(int i)
    {
        showType = i;
    }

    static VideoReqHeader cache_reqHeader;
}
