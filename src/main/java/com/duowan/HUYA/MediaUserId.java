/*
 * Holds one user identity record and converts it to and from the JCE tagged binary format. The
 * record has numeric and string user ids, a guid, a token, a user-agent, a cookie, app ids and a
 * network type. writeTo and readFrom use the same tag number for each field. The Parcelable
 * methods reuse them: writeToParcel turns the whole struct into one JCE byte array, and CREATOR
 * reads that array back into a fresh instance. equals, hashCode and display cover the same nine
 * fields as the wire methods, so a new field has to be added to all of them.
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

public class MediaUserId extends JceStruct implements Cloneable, Parcelable
{
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sUA = "";
    public String sCookie = "";
    public int iAppid = 0;
    public String sStrUid = "";
    public String sUAppId = "";
    /**
     * This default is not zero, and writeTo always emits tag 10, so a fresh instance sends 127
     * unless the caller overwrites it.
     */
    public int iNetType = 127;

    public MediaUserId()
    {
    }

    public MediaUserId(long lUid_, String sGuid_, String sToken_, String sUA_,
            String sCookie_, int iAppid_, String sStrUid_, String sUAppId_, int iNetType_)
    {
        lUid = lUid_;
        sGuid = sGuid_;
        sToken = sToken_;
        sUA = sUA_;
        sCookie = sCookie_;
        iAppid = iAppid_;
        sStrUid = sStrUid_;
        sUAppId = sUAppId_;
        iNetType = iNetType_;
    }

    public String className()
    {
        return "HUYA.MediaUserId";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned instead of a copy.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(lUid, "lUid");
        _os.display(sGuid, "sGuid");
        _os.display(sToken, "sToken");
        _os.display(sUA, "sUA");
        _os.display(sCookie, "sCookie");
        _os.display(iAppid, "iAppid");
        _os.display(sStrUid, "sStrUid");
        _os.display(sUAppId, "sUAppId");
        _os.display(iNetType, "iNetType");
    }

    /**
     * The getClass comparison means an instance of a subclass never equals a MediaUserId. After
     * that check, each of the nine fields must match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) { return true; }
        if (null == obj || getClass() != obj.getClass()) { return false; }

        MediaUserId other = (MediaUserId) obj;
        return JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(sGuid, other.sGuid)
                && JceUtil.equals(sToken, other.sToken)
                && JceUtil.equals(sUA, other.sUA)
                && JceUtil.equals(sCookie, other.sCookie)
                && JceUtil.equals(iAppid, other.iAppid)
                && JceUtil.equals(sStrUid, other.sStrUid)
                && JceUtil.equals(sUAppId, other.sUAppId)
                && JceUtil.equals(iNetType, other.iNetType);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MediaUserId";
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects produce equal hash codes.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(lUid),
                JceUtil.hashCode(sGuid), JceUtil.hashCode(sToken),
                JceUtil.hashCode(sUA), JceUtil.hashCode(sCookie),
                JceUtil.hashCode(iAppid), JceUtil.hashCode(sStrUid),
                JceUtil.hashCode(sUAppId), JceUtil.hashCode(iNetType) });
    }

    /**
     * Each field is looked up by its tag with isRequire false. The numeric reads pass the field's
     * current value as the default. Tag numbers, not field order, set the wire layout; tags 5 and
     * 7 are neither read nor written here, and every number must match writeTo.
     */
    public void readFrom(JceInputStream _is)
    {
        lUid = _is.read(lUid, 0, false);
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        sUA = _is.readString(3, false);
        sCookie = _is.readString(4, false);
        iAppid = _is.read(iAppid, 6, false);
        sStrUid = _is.readString(8, false);
        sUAppId = _is.readString(9, false);
        iNetType = _is.read(iNetType, 10, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Numeric fields are always emitted, even when zero. Each string is emitted only when it
        // is non-null, so a null string just leaves its tag out of the encoding.
        _os.write(lUid, 0);
        if (null != sGuid)
        {
            _os.write(sGuid, 1);
        }
        if (null != sToken)
        {
            _os.write(sToken, 2);
        }
        if (null != sUA)
        {
            _os.write(sUA, 3);
        }
        if (null != sCookie)
        {
            _os.write(sCookie, 4);
        }
        _os.write(iAppid, 6);
        if (null != sStrUid)
        {
            _os.write(sStrUid, 8);
        }
        if (null != sUAppId)
        {
            _os.write(sUAppId, 9);
        }
        _os.write(iNetType, 10);
    }

    @Override
    public int describeContents()
    {
        return(0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The parcel carries a single byte array holding the JCE encoding, and flags are not used.
        // createFromParcel reads back exactly that one array, so both sides must change together.
        JceOutputStream jos = new JceOutputStream();

        this.writeTo(jos);

        byte[] jceBytes = jos.toByteArray();

        out.writeByteArray(jceBytes);
    } // writeToParcel

    public static final Parcelable.Creator<MediaUserId> CREATOR = new Parcelable.Creator<MediaUserId>()
    {
        @Override
        public MediaUserId createFromParcel(Parcel in)
        {
            //noinspection UnnecessaryLocalVariable
            byte[] jceBytes  = in.createByteArray();
            // Wraps the parcel's bytes in a JCE reader and fills a default-constructed instance.
            // Numeric tags missing from the bytes keep the field initializers' values, for example
            // 127 for iNetType.
            JceInputStream jis = new JceInputStream();

            jis.warp(jceBytes);

            MediaUserId jceStruct = new MediaUserId();

            jceStruct.readFrom(jis);

            return jceStruct;
        }

        @Override
        public MediaUserId[] newArray(int size)
        {
            return new MediaUserId[size];
        }
    };
}
