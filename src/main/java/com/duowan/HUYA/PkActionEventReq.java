/*
 * Holds one action-event request, an int and three strings, and converts it between JCE binary
 * form and Android parcels. writeTo writes each field under a fixed numeric tag from 0 to 3, and
 * readFrom reads the same tags back, so the two must agree on tag numbers and field types.
 * writeToParcel reuses writeTo to produce a byte array, and CREATOR rebuilds an instance by
 * passing that array through readFrom, so the JCE encoding is the parcel format. equals and
 * hashCode both cover the same four fields.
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

public class PkActionEventReq extends JceStruct implements Cloneable, Parcelable
{
    public int iAction;
    public String sUid;
    public String sId;
    public String sData;
    
    /**
     * Every string starts as "" rather than null, so a freshly built instance writes all four
     * tags; CREATOR depends on this constructor before calling readFrom.
     */
    public PkActionEventReq()
    {
        this.iAction = 0;
        this.sUid = "";
        this.sId = "";
        this.sData = "";
    }
    
    /**
     * Stores the arguments as given; a null string is accepted here and only makes writeTo leave
     * that tag out.
     */
    public PkActionEventReq(final int iAction, final String sUid, final String sId, final String sData)
    {
        this.iAction = iAction;
        this.sUid = sUid;
        this.sId = sId;
        this.sData = sData;
    }
    
    public String className()
    {
        return "HUYA.PkActionEventReq";
    }
    
    public Object clone()
    {
        // super.clone gives a shallow field copy; if it throws, the exception is swallowed and
        // null is returned.
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    public void display(final StringBuilder sb, final int n)
    {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.iAction, "iAction");
        jceDisplayer.display(this.sUid, "sUid");
        jceDisplayer.display(this.sId, "sId");
        jceDisplayer.display(this.sData, "sData");
    }
    
    /**
     * Compares exact runtime classes, so a subclass instance is never equal to this one, then
     * checks each field through JceUtil in tag order.
     */
    public boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final PkActionEventReq pkActionEventReq = (PkActionEventReq)o;
                    if (JceUtil.equals(this.iAction, pkActionEventReq.iAction)) {
                        if (JceUtil.equals(this.sUid, pkActionEventReq.sUid)) {
                            if (JceUtil.equals(this.sId, pkActionEventReq.sId)) {
                                if (JceUtil.equals(this.sData, pkActionEventReq.sData)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.PkActionEventReq";
    }
    
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances produce equal
        // hashes.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iAction), JceUtil.hashCode(this.sUid), JceUtil.hashCode(this.sId), JceUtil.hashCode(this.sData) });
    }
    
    public void readFrom(final JceInputStream str) {
        // The int read passes the current value as the fallback for an absent tag, but the string
        // reads pass no fallback, so a missing string tag replaces the "" default with whatever
        // readString returns.
        this.iAction = str.read(this.iAction, 0, false);
        this.sUid = str.readString(1, false);
        this.sId = str.readString(2, false);
        this.sData = str.readString(3, false);
    }
    
    public void writeTo(final JceOutputStream jceOutputStream) {
        // iAction is always written, and each string is written only when non-null; a null sUid,
        // for example, yields tags 0, 2 and 3 only.
        jceOutputStream.write(this.iAction, 0);
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 1);
        }
        if (this.sId != null) {
            jceOutputStream.write(this.sId, 2);
        }
        if (this.sData != null) {
            jceOutputStream.write(this.sData, 3);
        }
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The whole struct goes into the parcel as one length-prefixed byte array, which
        // createFromParcel must read back with createByteArray at the same position.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    
    public static final Creator<PkActionEventReq> CREATOR = new Creator<PkActionEventReq>() {
        @Override
        public PkActionEventReq createFromParcel(Parcel parcel) {
            // Reads the array that writeToParcel wrote; readFrom then overwrites the defaults of a
            // newly constructed instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(bytes);
            PkActionEventReq pkActionEventReq = new PkActionEventReq();
            pkActionEventReq.readFrom(mInputStream);
            return pkActionEventReq;
        }

        @Override
        public PkActionEventReq[] newArray(int size) {
            return new PkActionEventReq[size];
        }
    };
}
