/*
 * Holds one action-event response with the same four fields and tags 0 to 3 as PkActionEventReq,
 * and carries it between JCE binary form and Android parcels. writeTo and readFrom must keep
 * matching tags and types. The parcel path wraps the JCE bytes: writeToParcel writes them as a
 * byte array, and CREATOR decodes that array with readFrom into a default-constructed instance.
 * equals and hashCode use the same four fields.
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

public class PkActionEventRsp extends JceStruct implements Cloneable, Parcelable
{
    public int iAction;
    public String sUid;
    public String sId;
    public String sData;
    
    /**
     * Strings default to "" instead of null, so a new instance serializes every tag;
     * createFromParcel starts from this state.
     */
    public PkActionEventRsp()
    {
        this.iAction = 0;
        this.sUid = "";
        this.sId = "";
        this.sData = "";
    }
    
    /**
     * Arguments are stored unchanged; null strings are allowed and are then omitted by writeTo.
     */
    public PkActionEventRsp(final int iAction, final String sUid, final String sId, final String sData)
    {
        this.iAction = iAction;
        this.sUid = sUid;
        this.sId = sId;
        this.sData = sData;
    }
    
    public String className()
    {
        return "HUYA.PkActionEventRsp";
    }
    
    public Object clone()
    {
        // Object-level shallow copy; a CloneNotSupportedException is swallowed, and null comes
        // back.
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
     * Exact class match is required, so subclasses never compare equal; after that, each field is
     * compared through JceUtil.
     */
    public boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final PkActionEventRsp pkActionEventRsp = (PkActionEventRsp)o;
                    if (JceUtil.equals(this.iAction, pkActionEventRsp.iAction)) {
                        if (JceUtil.equals(this.sUid, pkActionEventRsp.sUid)) {
                            if (JceUtil.equals(this.sId, pkActionEventRsp.sId)) {
                                if (JceUtil.equals(this.sData, pkActionEventRsp.sData)) {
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
        return "com.duowan.HUYA.PkActionEventRsp";
    }
    
    public int hashCode() {
        // Built from the same fields as equals, in tag order, so equal responses hash alike.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iAction), JceUtil.hashCode(this.sUid), JceUtil.hashCode(this.sId), JceUtil.hashCode(this.sData) });
    }
    
    public void readFrom(final JceInputStream str) {
        // Only the int read keeps its current value as the fallback; the string reads take
        // whatever readString returns for an absent tag, so "" defaults are not preserved.
        this.iAction = str.read(this.iAction, 0, false);
        this.sUid = str.readString(1, false);
        this.sId = str.readString(2, false);
        this.sData = str.readString(3, false);
    }
    
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Tag 0 is always present; a string tag appears only if its field is non-null. With sData
        // null, for example, the output holds tags 0, 1 and 2.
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
        // The parcel carries just this one byte array, so the read side in CREATOR must consume it
        // with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    
    public static final Creator<PkActionEventRsp> CREATOR = new Creator<PkActionEventRsp>() {
        @Override
        public PkActionEventRsp createFromParcel(Parcel parcel) {
            // Decodes the bytes from writeToParcel into a fresh default instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(bytes);
            PkActionEventRsp pkActionEventRsp = new PkActionEventRsp();
            pkActionEventRsp.readFrom(mInputStream);
            return pkActionEventRsp;
        }

        @Override
        public PkActionEventRsp[] newArray(int size) {
            return new PkActionEventRsp[size];
        }
    };
}
