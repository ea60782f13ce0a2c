/*
 * Holds an event string and a content string and converts them to and from JCE tagged binary, with
 * event at tag 0 and content at tag 1. For Android Parcels the same encoding travels as one byte
 * array. LiveEventMessage writes this type at its own tag 1, so these tags govern the inner layout
 * of a message body.
 */
package com.duowan.DEV;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LiveEventMessageBody extends JceStruct implements Parcelable, Cloneable
{
    public String event;
    public String content;

    public String className()
    {
        return "DEV.LiveEventMessageBody";
    }

    public String fullClassName()
    {
        return "com.duowan.DEV.LiveEventMessageBody";
    }

    /**
     * Defaults are empty strings rather than null, so a default instance still writes both tags.
     */
    public LiveEventMessageBody()
    {
        this.event = "";

        this.content = "";
    }

    public LiveEventMessageBody(String event, String content)
    {
        this.event = event;
        this.content = content;
    }

    /**
     * Needs the same runtime class and both strings equal through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LiveEventMessageBody o = (LiveEventMessageBody)obj;

        return (JceUtil.equals(this.event, o.event)) && (JceUtil.equals(this.content, o.content));
    }

    /**
     * Hashes the same two fields as equals, in tag order.
     */
    public int hashCode()
    {
        int[] an = new int[2];
        an[0] = JceUtil.hashCode(this.event);
        an[1] = JceUtil.hashCode(this.content);
        return Arrays.hashCode(an);
    }

    public Object clone()
    {
        Object o = null;

        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * A null string is omitted, so its tag is absent from the output and readFrom treats it as
     * optional.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.event != null) {
            _os.write(this.event, 0);
        }
        if (this.content != null)
            _os.write(this.content, 1);
    }

    /**
     * Both strings are read as optional tags.
     */
    public void readFrom(JceInputStream _is)
    {
        this.event = _is.readString(0, false);

        this.content = _is.readString(1, false);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel p, int flag)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bb = _os.toByteArray();
        p.writeByteArray(_bb);
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.event, "event");

        _ds.display(this.content, "content");
    }

    /**
     * Reverses writeToParcel by decoding the parcel's byte array into a fresh body through
     * readFrom.
     */
    public static final Parcelable.Creator<LiveEventMessageBody> CREATOR = new Parcelable.Creator<LiveEventMessageBody>() {
        public LiveEventMessageBody createFromParcel(Parcel p)
        {
            byte[] _bb = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            LiveEventMessageBody body = new LiveEventMessageBody();
            body.readFrom(_is);
            return body;
        }

        public LiveEventMessageBody[] newArray(int size)
        {
            return new LiveEventMessageBody[size];
        }
    };
}
