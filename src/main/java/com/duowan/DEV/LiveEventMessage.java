/*
 * Pairs a LiveEventMessageHeader with a LiveEventMessageBody and serialises both as nested JCE
 * structs, the header at tag 0 and the body at tag 1. writeToParcel turns the JCE output into one
 * byte array, and CREATOR reads that array back through readFrom into a new instance. The nested
 * types do their own field encoding, so this class only chooses the tags and handles absent parts.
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

public class LiveEventMessage extends JceStruct implements Parcelable, Cloneable
{
    public LiveEventMessageHeader header;
    public LiveEventMessageBody body;

    public String className()
    {
        return "DEV.LiveEventMessage";
    }

    public String fullClassName()
    {
        return "com.duowan.DEV.LiveEventMessage";
    }

    /**
     * Both parts start null, so a default instance writes no tags at all.
     */
    public LiveEventMessage()
    {
        this.header = null;
        this.body = null;
    }

    public LiveEventMessage(LiveEventMessageHeader header, LiveEventMessageBody body)
    {
        this.header = header;
        this.body = body;
    }

    /**
     * Delegates to the nested types through JceUtil.equals, so equality depends on how header and
     * body compare their own fields.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LiveEventMessage o = (LiveEventMessage)obj;

        return (JceUtil.equals(this.header, o.header)) && (JceUtil.equals(this.body, o.body));
    }

    public int hashCode()
    {
        int[] an = new int[2];
        an[0] = JceUtil.hashCode(this.header);
        an[1] = JceUtil.hashCode(this.body);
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
     * A missing header or body is left out instead of being written as an empty struct.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.header != null) {
            _os.write(this.header, 0);
        }
        if (this.body != null)
            _os.write(this.body, 1);
    }

    /**
     * The static header and body caches are created on first use and passed to the reader as
     * templates for the struct type at each tag; both tags are optional.
     */
    public void readFrom(JceInputStream _is)
    {
        if (cache_header == null) {
            cache_header = new LiveEventMessageHeader();
        }
        this.header = ((LiveEventMessageHeader)_is.read(cache_header, 0, false));

        if (cache_body == null) {
            cache_body = new LiveEventMessageBody();
        }
        this.body = ((LiveEventMessageBody)_is.read(cache_body, 1, false));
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
        _ds.display(this.header, "header");

        _ds.display(this.body, "body");
    }

    public static final Parcelable.Creator<LiveEventMessage> CREATOR = new Parcelable.Creator<LiveEventMessage>() {
        public LiveEventMessage createFromParcel(Parcel p)
        {
            byte[] _bb = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            LiveEventMessage message = new LiveEventMessage();
            message.readFrom(_is);
            return message;
        }

        public LiveEventMessage[] newArray(int size)
        {
            return new LiveEventMessage[size];
        }
    };
    static LiveEventMessageHeader cache_header;
    static LiveEventMessageBody cache_body;
}
