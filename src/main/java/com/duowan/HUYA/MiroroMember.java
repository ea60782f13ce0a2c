/*
 * Describes a member record made of a nested user struct, a role, a score, a list of BriroLio
 * entries, a weekly response count and an id string, and converts it between JCE binary, Android
 * Parcel bytes and display text. readFrom and writeTo share tags 0 to 5. The Parcel path wraps the
 * bytes from writeTo and decodes them with readFrom. Nested types are decoded through static
 * prototype objects that all instances share and that are built on first use.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MiroroMember extends JceStruct implements Cloneable, Parcelable
{
    public MiroroUserInfo tUser = null;
    public int iUserRole = 0;
    public long lCoolScore = 0L;
    public ArrayList<BriroLio> vMount = null;
    public int iWeekResponseCount = 0;
    public String sHuyaId = "";

    public MiroroMember()
    {
    }

    public MiroroMember(MiroroUserInfo tUser, int iUserRole, long lCoolScore, ArrayList<BriroLio> vMount, int iWeekResponseCount, String sHuyaId)
    {
        this.tUser = tUser;
        this.iUserRole = iUserRole;
        this.lCoolScore = lCoolScore;
        this.vMount = vMount;
        this.iWeekResponseCount = iWeekResponseCount;
        this.sHuyaId = sHuyaId;
    }

    public String className()
    {
        return "HUYA.MiroroMember";
    }

    /**
     * Shallow copy: tUser and vMount are the same objects in the clone, so a change to the list
     * made through one copy is visible through the other. Null is returned if
     * CloneNotSupportedException is thrown.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer ks = new JceDisplayer(sb, level);
        ks.display(this.tUser, "tUser");
        ks.display(this.iUserRole, "iUserRole");
        ks.display(this.lCoolScore, "lCoolScore");
        ks.display(this.vMount, "vMount");
        ks.display(this.iWeekResponseCount, "iWeekResponseCount");
        ks.display(this.sHuyaId, "sHuyaId");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        MiroroMember t = (MiroroMember)o;
        // Equality covers all six fields. JceUtil.equals is used for the nested struct, the list
        // and the string as well as for the primitives, and any mismatch gives false.
        return (!JceUtil.equals(this.tUser, t.tUser)) || (!JceUtil.equals(this.iUserRole, t.iUserRole)) || (!JceUtil.equals(this.lCoolScore, t.lCoolScore)) || (!JceUtil.equals(this.vMount, t.vMount)) || (!JceUtil.equals(this.iWeekResponseCount, t.iWeekResponseCount)) || (!JceUtil.equals(this.sHuyaId, t.sHuyaId)) ? false : true;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MiroroMember";
    }

    public int hashCode()
    {
        // Combines the six JceUtil field hashes with Arrays.hashCode, in the same order that
        // equals compares them.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tUser), JceUtil.hashCode(this.iUserRole), JceUtil.hashCode(this.lCoolScore), JceUtil.hashCode(this.vMount), JceUtil.hashCode(this.iWeekResponseCount), JceUtil.hashCode(this.sHuyaId) });
    }

    /**
     * Type prototype for decoding tag 0. It is static, created by the first readFrom and then
     * reused by every instance; it is not member data.
     */
    static MiroroUserInfo cache_tUser;
    static ArrayList<BriroLio> cache_vMount;
    public void readFrom(JceInputStream _is)
    {
        if (cache_tUser == null)
        {
            cache_tUser = new MiroroUserInfo();
        }
        // The cached instance only tells the stream which type to decode. tUser is assigned
        // whatever the stream returns for tag 0.
        this.tUser = ((MiroroUserInfo)_is.read(cache_tUser, 0, false));
        this.iUserRole = _is.read(this.iUserRole, 1, false);
        this.lCoolScore = _is.read(this.lCoolScore, 2, false);
        if (cache_vMount == null)
        {
            // The single BriroLio in this list serves as the element-type sample for decoding tag
            // 3. It is not member data.
            cache_vMount = new ArrayList();
            BriroLio vi = new BriroLio();
            cache_vMount.add(vi);
        }
        this.vMount = ((ArrayList)_is.read(cache_vMount, 3, false));
        this.iWeekResponseCount = _is.read(this.iWeekResponseCount, 4, false);
        // Unlike the other reads, the string read takes no fallback argument, so the existing
        // sHuyaId is not offered as a default.
        this.sHuyaId = _is.readString(5, false);
    }

    /**
     * Reference fields are written only when non-null, so a null tUser, vMount or sHuyaId leaves
     * its tag out of the encoding. The primitive tags 1, 2 and 4 are always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (this.tUser != null)
        {
            _os.write(this.tUser, (int)0);
        }
        _os.write(this.iUserRole, (int)1);
        _os.write(this.lCoolScore, (int)2);
        if (this.vMount != null)
        {
            _os.write(this.vMount, (int)3);
        }
        _os.write(this.iWeekResponseCount, (int)4);
        if (this.sHuyaId != null)
        {
            _os.write(this.sHuyaId, (int)5);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Stores the full JCE encoding from writeTo as a single byte array, which createFromParcel
     * reads back.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MiroroMember> CREATOR = new Parcelable.Creator<MiroroMember>()
    {
        // Decodes a member from the one byte array written by writeToParcel. If this is the first
        // decode, the shared prototypes are created inside readFrom.
        public MiroroMember createFromParcel(Parcel parcel)
        {
            MiroroMember _i = new MiroroMember();
            byte[] buf = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buf);
            _i.readFrom(_is);
            return _i;
        }

        public MiroroMember[] newArray(int size)
        {
            return new MiroroMember[size];
        }
    };
}
