/*
 * Describes an outgoing request as a header map, a url, an HTTP method name and a body string,
 * stored at JCE tags 0 to 3 in that order. writeTo emits each field only when it is not null, and
 * readFrom reads each tag as optional, so writer and reader must keep the same tag for each field.
 * Decoding the header map relies on a static sample map that all instances share and that is
 * filled on the first readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class EbsRequestV2 extends JceStruct
    implements Cloneable
{

    /**
     * Starts as null, so a default request sends no tag 0.
     */
    public Map<String, String> header;
    public String url;
    public String httpMethod;
    public String bodyString;

    public EbsRequestV2()
    {
        header = null;
        url = "";
        httpMethod = "";
        bodyString = "";
        setHeader(header);
        setUrl(url);
        setHttpMethod(httpMethod);
        setBodyString(bodyString);
    }

    /**
     * Arguments map in order: map is the header, s the url, s1 the HTTP method and s2 the body
     * string.
     */
    public EbsRequestV2(Map<String, String> map, String s, String s1, String s2)
    {
        header = null;
        url = "";
        httpMethod = "";
        bodyString = "";
        setHeader(map);
        setUrl(s);
        setHttpMethod(s1);
        setBodyString(s2);
    }

    public String className()
    {
        return "HUYA.EbsRequestV2";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.EbsRequestV2";
    }

    public Map<String, String> getHeader()
    {
        return header;
    }

    public void setHeader(Map<String, String> map)
    {
        header = map;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String s)
    {
        url = s;
    }

    public String getHttpMethod()
    {
        return httpMethod;
    }

    public void setHttpMethod(String s)
    {
        httpMethod = s;
    }

    public String getBodyString()
    {
        return bodyString;
    }

    public void setBodyString(String s)
    {
        bodyString = s;
    }

    /**
     * All four fields must match under JceUtil.equals; null or an object of another class is never
     * equal.
     */
    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj != null && getClass() == obj.getClass())
            {
                EbsRequestV2 ebsrequestv2 = (EbsRequestV2)obj;
                if (!JceUtil.equals(header, ebsrequestv2.header) || !JceUtil.equals(url, ebsrequestv2.url) || !JceUtil.equals(httpMethod, ebsrequestv2.httpMethod) || !JceUtil.equals(bodyString, ebsrequestv2.bodyString))
                {
                    return false;
                }
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    /**
     * Example: new EbsRequestV2() writes empty strings at tags 1, 2 and 3 and skips tag 0; setting
     * a header with one entry adds tag 0 as a one-entry map.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (header != null)
        {
            jceoutputstream.write(header, 0);
        }
        if (url != null)
        {
            jceoutputstream.write(url, 1);
        }
        if (httpMethod != null)
        {
            jceoutputstream.write(httpMethod, 2);
        }
        if (bodyString != null)
        {
            jceoutputstream.write(bodyString, 3);
        }
    }

    /**
     * Static, so one sample map serves every instance; the null check before each read means it is
     * built only once.
     */
    static Map<String, String> cacheHeader;

    public void readFrom(JceInputStream jceinputstream)
    {
        if (cacheHeader == null)
        {
            // sample entry tells the reader the map's key and value types
            cacheHeader = new HashMap<>();
            cacheHeader.put("", "");
        }
        // The raw Map cast drops the generic types; the String-to-String shape comes from the
        // sample map handed to the stream.
        setHeader((Map)jceinputstream.read(cacheHeader, 0, false));
        setUrl(jceinputstream.readString(1, false));
        setHttpMethod(jceinputstream.readString(2, false));
        setBodyString(jceinputstream.readString(3, false));
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(header, "header");
        jcedisplayer.display(url, "url");
        jcedisplayer.display(httpMethod, "httpMethod");
        jcedisplayer.display(bodyString, "bodyString");
    }
}
