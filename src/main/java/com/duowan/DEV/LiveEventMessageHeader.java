/*
 * Holds the header fields of a live event message, namely three identifier strings, a room id, a
 * push time and a compress string, and converts them to and from JCE tagged binary and Android
 * Parcels. Fields use tags 0 to 5 in declaration order, and writeTo and readFrom must agree on
 * them. LiveEventMessage encodes this type as its tag 0, and CREATOR rebuilds an instance by
 * passing a parcel's byte array through readFrom.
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

public class LiveEventMessageHeader extends JceStruct implements Parcelable, Cloneable
{
    public String messId;
    public String messType;
    public String extUuid;
    public int roomId;
    public int pushTime;
    public String compress;

    public String className()
    {
        return "DEV.LiveEventMessageHeader";
    }

    public String fullClassName()
    {
        return "com.duowan.DEV.LiveEventMessageHeader";
    }

    /**
     * Strings default to empty and the two ints to zero, so a default header writes all six tags.
     */
    public LiveEventMessageHeader()
    {
        this.messId = "";

        this.messType = "";

        this.extUuid = "";

        this.roomId = 0;

        this.pushTime = 0;

        this.compress = "";
    }

    public LiveEventMessageHeader(String messId, String messType, String extUuid, int roomId, int pushTime, String compress)
    {
        this.messId = messId;
        this.messType = messType;
        this.extUuid = extUuid;
        this.roomId = roomId;
        this.pushTime = pushTime;
        this.compress = compress;
    }

    /**
     * Compares all six fields through JceUtil.equals after requiring the same runtime class.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LiveEventMessageHeader o = (LiveEventMessageHeader)obj;

        return (JceUtil.equals(this.messId, o.messId)) && (JceUtil.equals(this.messType, o.messType)) && (JceUtil.equals(this.extUuid, o.extUuid)) && (JceUtil.equals(this.roomId, o.roomId)) && (JceUtil.equals(this.pushTime, o.pushTime)) && (JceUtil.equals(this.compress, o.compress));
    }

    /**
     * Slots 0 to 5 follow the tag order, and Arrays.hashCode weighs them by position.
     */
    public int hashCode()
    {
        int[] an = new int[6];
        an[0] = JceUtil.hashCode(this.messId);
        an[1] = JceUtil.hashCode(this.messType);
        an[2] = JceUtil.hashCode(this.extUuid);
        an[3] = JceUtil.hashCode(this.roomId);
        an[4] = JceUtil.hashCode(this.pushTime);
        an[5] = JceUtil.hashCode(this.compress);
        return Arrays.hashCode(an);
    }

    /**
     * Yields null if super.clone throws CloneNotSupportedException.
     */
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
     * roomId and pushTime are primitives and always written, while the four strings are written
     * only when non-null. For example, a header whose messType alone is null writes tags 0, 2, 3,
     * 4 and 5.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.messId != null) {
            _os.write(this.messId, 0);
        }
        if (this.messType != null) {
            _os.write(this.messType, 1);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 2);
        }
        _os.write(this.roomId, 3);

        _os.write(this.pushTime, 4);

        if (this.compress != null)
            _os.write(this.compress, 5);
    }

    /**
     * Every tag is optional; roomId and pushTime pass their current values as the fallback when
     * their tags are missing.
     */
    public void readFrom(JceInputStream _is)
    {
        this.messId = _is.readString(0, false);

        this.messType = _is.readString(1, false);

        this.extUuid = _is.readString(2, false);

        this.roomId = _is.read(this.roomId, 3, false);

        this.pushTime = _is.read(this.pushTime, 4, false);

        this.compress = _is.readString(5, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flag is not used; the header travels as a single JCE byte array.
     */
    public void writeToParcel(Parcel p, int flag)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bb = _os.toByteArray();
        p.writeByteArray(_bb);
    }

    /**
     * Writes each field under its name at the given indentation level, following tag order.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.messId, "messId");

        _ds.display(this.messType, "messType");

        _ds.display(this.extUuid, "extUuid");

        _ds.display(this.roomId, "roomId");

        _ds.display(this.pushTime, "pushTime");

        _ds.display(this.compress, "compress");
    }

    public static final Parcelable.Creator<LiveEventMessageHeader> CREATOR = new Parcelable.Creator<LiveEventMessageHeader>() {
        public LiveEventMessageHeader createFromParcel(Parcel p)
        {
            byte[] _bb = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            LiveEventMessageHeader header = new LiveEventMessageHeader();
            header.readFrom(_is);
            return header;
        }

        public LiveEventMessageHeader[] newArray(int size)
        {
            return new LiveEventMessageHeader[size];
        }
    };
}
