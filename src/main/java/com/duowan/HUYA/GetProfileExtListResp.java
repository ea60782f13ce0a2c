/*
 * Holds a response made of a shared ExtCommonResponse and a list of ExtMain entries, converted to
 * and from the JCE tagged binary format. Both fields are optional: writeTo skips either one when
 * null, under tags 0 and 1. readFrom reads them back using two static templates that are created
 * on the first decode and shared by all instances. equals compares both fields.
 */
package com.duowan.HUYA;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetProfileExtListResp extends JceStruct implements Cloneable
{
    public ExtCommonResponse response = null; /* 通用回包 */
    /**
     * Null by default, which leaves tag 1 out of the encoded stream.
     */
    public ArrayList<ExtMain> extMainList = null;
    
    public String className()
    {
        return "HUYA.GetProfileExtListResp";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetProfileExtListResp";
    }
    
    public GetProfileExtListResp()
    {
        // The setters re-assign the null initializers, so a default instance has neither field
        // set.
        setResponse(response);
        setExtMainList(extMainList);
    }
    
    public GetProfileExtListResp(ExtCommonResponse response, ArrayList<ExtMain> extMainList)
    {
        setResponse(response);
        setExtMainList(extMainList);
    }
    
    public ExtCommonResponse getResponse()
    {
        return response;
    };
    
    public void setResponse(ExtCommonResponse response)
    {
        this.response = response;
    };
    
    public ArrayList<ExtMain> getExtMainList()
    {
        return extMainList;
    };
    
    public void setExtMainList(ArrayList<ExtMain> extMainList)
    {
        this.extMainList = extMainList;
    };
    
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetProfileExtListResp t = (GetProfileExtListResp)o;
        return (JceUtil.equals(response, t.response) && JceUtil.equals(extMainList, t.extMainList));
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
        // Neither field is required, so an instance with both fields null encodes to no tags at
        // all.
        if (response != null)
        {
            _os.write(response, 0);
        }
        if (extMainList != null)
        {
            _os.write(extMainList, 1);
        }
    }
    
    /**
     * Static template for decoding tag 0, created once on the first readFrom.
     */
    static ExtCommonResponse cache_response;
    /**
     * Static template list with one sample ExtMain, which gives the stream the element type a bare
     * ArrayList lacks at runtime.
     */
    static ArrayList<ExtMain> cache_extMainList;
    
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_response)
        {
            cache_response = new ExtCommonResponse();
        }
        // Cast of the decoded struct; passing false lets a stream without tag 0 be read.
        setResponse((ExtCommonResponse)_is.read(cache_response, 0, false));
        if (null == cache_extMainList)
        {
            cache_extMainList = new ArrayList<ExtMain>();
            ExtMain _elem = new ExtMain();
            cache_extMainList.add(_elem);
        }
        // Unchecked cast of the list decoded from tag 1, in the template's shape.
        setExtMainList((ArrayList<ExtMain>)_is.read(cache_extMainList, 1, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        // Prints response and then extMainList, each under its field name, at the given indent
        // level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(response, "response");
        _ds.display(extMainList, "extMainList");
    }
    
}
