/*
 * Represents one page of a video list result: a list of VideoListItem entries plus the int
 * iHasMore, both exchanged in the JCE tagged binary format. writeTo and readFrom use tag 0 for the
 * list and tag 1 for the int. On decode, a static one-element template list, built once, tells the
 * stream the element type. equals compares both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPresenterReplayListRsp extends JceStruct implements Cloneable
{
    /**
     * Null until set or decoded; while null, writeTo omits tag 0.
     */
    public ArrayList<VideoListItem> vVideoList = null;
    public int iHasMore = 0;
    
    public String className()
    {
        return "HUYA.GetPresenterReplayListRsp";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterReplayListRsp";
    }
    
    public GetPresenterReplayListRsp()
    {
        setVVideoList(vVideoList);
        setIHasMore(iHasMore);
    }
    
    public GetPresenterReplayListRsp(ArrayList<VideoListItem> vVideoList, int iHasMore)
    {
        setVVideoList(vVideoList);
        setIHasMore(iHasMore);
    }
    
    public ArrayList<VideoListItem> getVVideoList()
    {
        return vVideoList;
    };
    
    public void setVVideoList(ArrayList<VideoListItem> vVideoList)
    {
        this.vVideoList = vVideoList;
    };
    
    public int getIHasMore()
    {
        return iHasMore;
    };
    
    public void setIHasMore(int iHasMore)
    {
        this.iHasMore = iHasMore;
    };
    
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetPresenterReplayListRsp t = (GetPresenterReplayListRsp)o;
        return (JceUtil.equals(vVideoList, t.vVideoList) && JceUtil.equals(iHasMore, t.iHasMore));
    }
    
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // will not happen
        }
        return o;
    }
    
    public void writeTo(JceOutputStream _os)
    {
        if (vVideoList != null)
        {
            _os.write(vVideoList, 0);
        }
        // Always written, so tag 1 is present even when the list is absent.
        _os.write(iHasMore, 1);
    }
    
    /**
     * Shared static template whose single VideoListItem supplies the element type that a bare
     * ArrayList does not carry at runtime.
     */
    static ArrayList<VideoListItem> cache_vVideoList;
    
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_vVideoList)
        {
            cache_vVideoList = new ArrayList<VideoListItem>();
            VideoListItem _elem = new VideoListItem();
            cache_vVideoList.add(_elem);
        }
        // Unchecked cast of the decoded Object; the optional flag lets a stream without tag 0 be
        // read.
        setVVideoList((ArrayList<VideoListItem>)_is.read(cache_vVideoList, 0, false));
        setIHasMore(_is.read(iHasMore, 1, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        // Prints the list and then iHasMore, each under its field name, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vVideoList, "vVideoList");
        _ds.display(iHasMore, "iHasMore");
    }
    
}
