/*
 * Holds five string fields describing a request and converts them to and from the Jce tagged
 * binary format: writeTo emits each non-null field under tags 0 to 4, and readFrom reads the same
 * tags back. Android parcelling reuses that encoding. writeToParcel stores the encoded bytes as
 * one byte array, and CREATOR decodes them, so readFrom and writeTo must keep the same tag
 * numbers.
 */
package com.duowan.MidExtComm;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtCommonRequest extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Rebuilds an object from a parcel written by writeToParcel: the stored byte array is wrapped
     * in a JceInputStream and decoded with readFrom into a fresh instance.
     */
    public static final Parcelable.Creator<ExtCommonRequest> CREATOR = new Parcelable.Creator<ExtCommonRequest>() {

            @Override
            public ExtCommonRequest createFromParcel(Parcel parcel)
            {
                byte buf[] = parcel.createByteArray();
                JceInputStream jceis = new JceInputStream();
                jceis.warp(buf);
                ExtCommonRequest obj = new ExtCommonRequest();
                obj.readFrom(jceis);
                return obj;
            }

            @Override
            public ExtCommonRequest[] newArray(int size)
            {
                return new ExtCommonRequest[size];
            }

       
        };

    /**
     * Every field starts as an empty string, so a default instance still writes all five tags in
     * writeTo.
     */
    public ExtCommonRequest()
    {
        componentTag = "";
        jwt = "";
        sHostId = "";
        extVersionTag = "";
        customUaTag = "";
    }

    /**
     * Arguments overwrite the empty-string defaults as given, so a null argument leaves that field
     * null, and writeTo then omits its tag.
     */
    public ExtCommonRequest(String componentTag, String jwt, String sHostId, String extVersionTag, String customUaTag)
    {
        this.componentTag = "";
        this.jwt = "";
        this.sHostId = "";
        this.extVersionTag = "";
        this.customUaTag = "";
        this.componentTag = componentTag;
        this.jwt = jwt;
        this.sHostId = sHostId;
        this.extVersionTag = extVersionTag;
        this.customUaTag = customUaTag;
    }

    /**
     * Shallow copy via super.clone, so the copy shares the same String objects, which cannot
     * change; returns null if super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return o;
    }

    public String className()
    {
        return "MidExtComm.ExtCommonRequest";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtComm.ExtCommonRequest";
    }

    /**
     * Reads tags 0 to 4 in the order writeTo writes them; each is read as not required, so an
     * absent tag does not make decoding fail.
     */
    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        componentTag = jceinputstream.readString(0, false);
        jwt = jceinputstream.readString(1, false);
        sHostId = jceinputstream.readString(2, false);
        extVersionTag = jceinputstream.readString(3, false);
        customUaTag = jceinputstream.readString(4, false);
    }

    /**
     * Null fields are skipped rather than written, so the encoding carries only the fields that
     * are set; an empty string is still written under its tag.
     */
    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(componentTag != null)
            jceoutputstream.write(componentTag, 0);
        if(jwt != null)
            jceoutputstream.write(jwt, 1);
        if(sHostId != null)
            jceoutputstream.write(sHostId, 2);
        if(extVersionTag != null)
            jceoutputstream.write(extVersionTag, 3);
        if(customUaTag != null)
            jceoutputstream.write(customUaTag, 4);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(componentTag, "componentTag");
        jcedisplayer.display(jwt, "jwt");
        jcedisplayer.display(sHostId, "sHostId");
        jcedisplayer.display(extVersionTag, "extVersionTag");
        jcedisplayer.display(customUaTag, "customUaTag");
    }

    /**
     * Compares all five fields through JceUtil.equals; the exact getClass check means an instance
     * of a subclass is never equal to an instance of this class.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null || ((Object)(this)).getClass() != o.getClass())
            return false;
        ExtCommonRequest extcommonrequest = (ExtCommonRequest)o;
        return JceUtil.equals(componentTag, extcommonrequest.componentTag) && JceUtil.equals(jwt, extcommonrequest.jwt) && JceUtil.equals(sHostId, extcommonrequest.sHostId) && JceUtil.equals(extVersionTag, extcommonrequest.extVersionTag) && JceUtil.equals(customUaTag, extcommonrequest.customUaTag);
    }

    /**
     * Hashes the same five fields that equals compares, so equal objects produce equal hash codes.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(componentTag), JceUtil.hashCode(jwt), JceUtil.hashCode(sHostId), JceUtil.hashCode(extVersionTag), JceUtil.hashCode(customUaTag)
        });
    }

    /**
     * 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo and writes the result as a single byte array; the flags argument is not
     * used, and CREATOR reverses exactly this step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream os = new JceOutputStream();
                        writeTo(os);
                        byte buf[] = os.toByteArray();
                        parcel.writeByteArray(buf);
    }

    public String componentTag;
    public String jwt;
    public String sHostId;
    public String extVersionTag;
    public String customUaTag;

}
