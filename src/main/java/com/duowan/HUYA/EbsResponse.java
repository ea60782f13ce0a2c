/*
 * Holds a response made of a header map, a status code string and an entity string at JCE tags 0,
 * 1 and 2, and can cross Android process boundaries as a Parcel. writeToParcel JCE-encodes the
 * object into a byte array. CREATOR decodes that array with readFrom on a new default instance, so
 * the Parcel form is exactly the JCE form. equals and hashCode both use all three fields, so equal
 * responses get equal hashes.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EbsResponse extends JceStruct
    implements Parcelable, Cloneable
{

    public Map<String, String> header;
    /**
     * Kept as a string, not a number, both in memory and at tag 1.
     */
    public String statusCode;
    public String entity;

    public EbsResponse()
    {
        header = null;
        statusCode = "";
        entity = "";
        setHeader(header);
        setStatusCode(statusCode);
        setEntity(entity);
    }

    public EbsResponse(Map<String, String> map, String s, String s1)
    {
        header = null;
        statusCode = "";
        entity = "";
        setHeader(map);
        setStatusCode(s);
        setEntity(s1);
    }

    public String className()
    {
        return "HUYA.EbsResponse";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.EbsResponse";
    }

    public Map<String, String> getHeader()
    {
        return header;
    }

    public void setHeader(Map<String, String> map)
    {
        header = map;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(String s)
    {
        statusCode = s;
    }

    public String getEntity()
    {
        return entity;
    }

    public void setEntity(String s)
    {
        entity = s;
    }

    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj != null && getClass() == obj.getClass())
            {
                EbsResponse ebsResponse = (EbsResponse)obj;
                if (!JceUtil.equals(header, ebsResponse.header) || !JceUtil.equals(statusCode, ebsResponse.statusCode) || !JceUtil.equals(entity, ebsResponse.entity))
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

    /**
     * Each field hash comes from JceUtil.hashCode, and Arrays.hashCode mixes them in field order,
     * so the order of the three entries matters.
     */
    public int hashCode()
    {
        int ai[] = {
            JceUtil.hashCode(header), JceUtil.hashCode(statusCode), JceUtil.hashCode(entity)
        };
        return Arrays.hashCode(ai);
    }

    /**
     * If super.clone throws, the assert fires only when assertions are enabled; otherwise null is
     * returned.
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
     * Null fields are skipped; a default response, whose header is null, encodes only tags 1 and
     * 2, as empty strings.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (header != null)
        {
            jceoutputstream.write(header, 0);
        }
        if (statusCode != null)
        {
            jceoutputstream.write(statusCode, 1);
        }
        if (entity != null)
        {
            jceoutputstream.write(entity, 2);
        }
    }

    /**
     * Shared by all instances and built lazily in readFrom; the decoded header is stored through
     * setHeader, not in this field.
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
        setHeader((Map)jceinputstream.read(cacheHeader, 0, false));
        setStatusCode(jceinputstream.readString(1, false));
        setEntity(jceinputstream.readString(2, false));
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(header, "header");
        jcedisplayer.display(statusCode, "statusCode");
        jcedisplayer.display(entity, "entity");
    }


    public static final Creator<EbsResponse> CREATOR = new Creator<EbsResponse>() {

        // A new default instance is filled by readFrom, so the Parcel must hold exactly the byte
        // array that writeToParcel stored.
        public EbsResponse createFromParcel(Parcel parcel)
        {
            byte abyte0[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(abyte0);
            EbsResponse ebsResponse = new EbsResponse();
            ebsResponse.readFrom(jceinputstream);
            return ebsResponse;
        }

        public EbsResponse[] newArray(int i)
        {
            return new EbsResponse[i];
        }


    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * flags is not used; the whole object goes into one byte array, which must be read back with
     * createByteArray as CREATOR does.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

}
