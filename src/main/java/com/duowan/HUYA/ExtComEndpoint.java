/*
 * Describes an endpoint with an int id, an int user type and five strings for endpoint type, type,
 * two viewer paths and a config, encoded as JCE fields at tags 0 to 6. writeTo and readFrom walk
 * the fields in the same order with the same tags. Both ints are written unconditionally and each
 * string only when it is not null. readFrom needs no static prototype because every field is an
 * int or a String. equals compares all seven fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ExtComEndpoint extends JceStruct
    implements Cloneable
{

    public int extEndpointId;
    public String endpointType;
    public String extType;
    public int extUserType;
    public String extViewerPath;
    public String extAnchorViewerPath;
    public String extConfig;

    /**
     * Every field starts at 0 or the empty string, so a default endpoint writes all seven tags.
     */
    public ExtComEndpoint()
    {
        extEndpointId = 0;
        endpointType = "";
        extType = "";
        extUserType = 0;
        extViewerPath = "";
        extAnchorViewerPath = "";
        extConfig = "";
        setExtEndpointId(extEndpointId);
        setEndpointType(endpointType);
        setExtType(extType);
        setExtUserType(extUserType);
        setExtViewerPath(extViewerPath);
        setExtAnchorViewerPath(extAnchorViewerPath);
        setExtConfig(extConfig);
    }

    /**
     * Parameters map by position: i is extEndpointId, s endpointType, s1 extType, j extUserType,
     * s2 extViewerPath, s3 extAnchorViewerPath and s4 extConfig. Null strings are kept and later
     * left out of the encoding.
     */
    public ExtComEndpoint(int i, String s, String s1, int j, String s2, String s3, String s4)
    {
        extEndpointId = 0;
        endpointType = "";
        extType = "";
        extUserType = 0;
        extViewerPath = "";
        extAnchorViewerPath = "";
        extConfig = "";
        setExtEndpointId(i);
        setEndpointType(s);
        setExtType(s1);
        setExtUserType(j);
        setExtViewerPath(s2);
        setExtAnchorViewerPath(s3);
        setExtConfig(s4);
    }

    public String className()
    {
        return "HUYA.ExtComEndpoint";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExtComEndpoint";
    }

    public int getExtEndpointId()
    {
        return extEndpointId;
    }

    public void setExtEndpointId(int i)
    {
        extEndpointId = i;
    }

    public String getEndpointType()
    {
        return endpointType;
    }

    public void setEndpointType(String s)
    {
        endpointType = s;
    }

    public String getExtType()
    {
        return extType;
    }

    public void setExtType(String s)
    {
        extType = s;
    }

    public int getExtUserType()
    {
        return extUserType;
    }

    public void setExtUserType(int i)
    {
        extUserType = i;
    }

    public String getExtViewerPath()
    {
        return extViewerPath;
    }

    public void setExtViewerPath(String s)
    {
        extViewerPath = s;
    }

    public String getExtAnchorViewerPath()
    {
        return extAnchorViewerPath;
    }

    public void setExtAnchorViewerPath(String s)
    {
        extAnchorViewerPath = s;
    }

    public String getExtConfig()
    {
        return extConfig;
    }

    public void setExtConfig(String s)
    {
        extConfig = s;
    }

    /**
     * Equality needs all seven fields to match under JceUtil.equals, the two ints included; null
     * or an object of any other class is unequal.
     */
    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj != null && getClass() == obj.getClass())
            {
                ExtComEndpoint extcomendpoint = (ExtComEndpoint)obj;
                if (!JceUtil.equals(extEndpointId, extcomendpoint.extEndpointId) || !JceUtil.equals(endpointType, extcomendpoint.endpointType) || !JceUtil.equals(extType, extcomendpoint.extType) || !JceUtil.equals(extUserType, extcomendpoint.extUserType) || !JceUtil.equals(extViewerPath, extcomendpoint.extViewerPath) || !JceUtil.equals(extAnchorViewerPath, extcomendpoint.extAnchorViewerPath) || !JceUtil.equals(extConfig, extcomendpoint.extConfig))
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

    /**
     * The copy comes from super.clone; a CloneNotSupportedException trips the assert only when
     * assertions are enabled, and otherwise null is returned.
     */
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
     * Example: an endpoint with id 5 and extConfig set to null writes 5 at tag 0, the user type at
     * tag 3 and the other four strings at tags 1, 2, 4 and 5, with no tag 6.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(extEndpointId, 0);
        if (endpointType != null)
        {
            jceoutputstream.write(endpointType, 1);
        }
        if (extType != null)
        {
            jceoutputstream.write(extType, 2);
        }
        jceoutputstream.write(extUserType, 3);
        if (extViewerPath != null)
        {
            jceoutputstream.write(extViewerPath, 4);
        }
        if (extAnchorViewerPath != null)
        {
            jceoutputstream.write(extAnchorViewerPath, 5);
        }
        if (extConfig != null)
        {
            jceoutputstream.write(extConfig, 6);
        }
    }

    /**
     * Both int reads pass the current field value as the fallback for a missing optional tag, so a
     * reused object keeps its old id or user type when the stream lacks them.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        setExtEndpointId(jceinputstream.read(extEndpointId, 0, false));
        setEndpointType(jceinputstream.readString(1, false));
        setExtType(jceinputstream.readString(2, false));
        setExtUserType(jceinputstream.read(extUserType, 3, false));
        setExtViewerPath(jceinputstream.readString(4, false));
        setExtAnchorViewerPath(jceinputstream.readString(5, false));
        setExtConfig(jceinputstream.readString(6, false));
    }

    /**
     * Prints the fields in tag order under their own names through one JceDisplayer, at indent
     * level i.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(extEndpointId, "extEndpointId");
        jcedisplayer.display(endpointType, "endpointType");
        jcedisplayer.display(extType, "extType");
        jcedisplayer.display(extUserType, "extUserType");
        jcedisplayer.display(extViewerPath, "extViewerPath");
        jcedisplayer.display(extAnchorViewerPath, "extAnchorViewerPath");
        jcedisplayer.display(extConfig, "extConfig");
    }

}
