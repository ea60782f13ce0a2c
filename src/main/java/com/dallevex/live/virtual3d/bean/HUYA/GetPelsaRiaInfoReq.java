/*
 * Carries a request made of a UserId struct and a list of strings, JCE-encoded as tags 0 and 1.
 * Both fields start out null, and writeTo skips whichever is still null, so a fresh request
 * encodes to no fields. Decoding goes through static templates that give the stream the struct and
 * element types. The Parcelable side wraps the same encoding in a byte array.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPelsaRiaInfoReq
    extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Both fields stay null until they are set or decoded.
     */
    public GetPelsaRiaInfoReq()
    {
        tId = null;
        vId = null;
        setTId(tId);
        setVId(vId);
    }

    /**
     * Stores the given UserId and list by reference. The list is not copied, so changes the caller
     * makes afterwards are visible here.
     */
    public GetPelsaRiaInfoReq(UserId userid, ArrayList<String> arraylist)
    {
        tId = null;
        vId = null;
        setTId(userid);
        setVId(arraylist);
    }

    public String className()
    {
        return "HUYA.GetPelsaRiaInfoReq";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(vId, "vId");
    }

    /**
     * Requires the exact same class and both fields equal under JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null && getClass() == obj.getClass())
        {
            GetPelsaRiaInfoReq getvirtualidolinforeq = (GetPelsaRiaInfoReq)obj;
            if (!JceUtil.equals(tId, getvirtualidolinforeq.tId) || !JceUtil.equals(vId, getvirtualidolinforeq.vId))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public String fullClassName()
    {
        return "com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoReq";
    }

    public UserId getTId()
    {
        return tId;
    }

    public ArrayList<String> getVId()
    {
        return vId;
    }

    /**
     * Hashes tId and vId in the same order that equals checks them.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(tId), JceUtil.hashCode(vId)
        });
    }

    /**
     * Neither tag is required. The static templates are created once and then reused by every
     * instance.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // The read result is cast to UserId and stored, since the template's type is what the
        // stream decodes into.
        setTId((UserId)jceinputstream.read(cache_tId, 0, false));
        if (cache_vId == null)
        {
            // a sample element tells the stream the list's element type
            cache_vId = new ArrayList<String>();
            cache_vId.add("");
        }
        setVId((ArrayList)jceinputstream.read(cache_vId, 1, false));
    }

    public void setTId(UserId userid)
    {
        tId = userid;
    }

    public void setVId(ArrayList<String> arraylist)
    {
        vId = arraylist;
    }

    /**
     * A null field is left out rather than written, so tag 0, tag 1 or both may be absent from the
     * output.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (tId != null)
        {
            jceoutputstream.write(tId, 0);
        }
        if (vId != null)
        {
            jceoutputstream.write(vId, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final Parcelable.Creator<GetPelsaRiaInfoReq> CREATOR = new Parcelable.Creator<GetPelsaRiaInfoReq>()
    {
        // Rebuilds the request from the byte array that writeToParcel stored.
        public GetPelsaRiaInfoReq createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            GetPelsaRiaInfoReq getvirtualidolinforeq = new GetPelsaRiaInfoReq();
            getvirtualidolinforeq.readFrom(jceinputstream);
            return getvirtualidolinforeq;
        }

        public GetPelsaRiaInfoReq[] newArray(int i)
        {
            return new GetPelsaRiaInfoReq[i];
        }
    };
    /**
     * Decode templates shared by all instances; they are never encoded themselves.
     */
    static UserId cache_tId;
    static ArrayList<String> cache_vId;
    public UserId tId;
    public ArrayList<String> vId;

}
