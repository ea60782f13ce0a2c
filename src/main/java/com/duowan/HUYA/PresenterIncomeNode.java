/*
 * Holds a presenter's total income and live room id as two longs and converts them to and from the
 * Jce tagged form under tags 0 and 1. Parceling goes through the same encoding: writeToParcel
 * writes the Jce bytes as one array, and CREATOR feeds that array back through readFrom. equals,
 * hashCode and the two getters all read the same two fields.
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

public class PresenterIncomeNode extends JceStruct implements Cloneable, Parcelable
{
    /** 总收入 */
    public long lTotal = 0L;

    /** 主播房间ID */
    public long lLiveId = 0L;

    public PresenterIncomeNode()
    {
     
    }
    public PresenterIncomeNode(
        long lTotal,
        long lLiveId
        )
    {
        this.lTotal = lTotal;

        this.lLiveId = lLiveId;
    }

    public String className()
    {
        return "HUYA.PresenterIncomeNode";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.PresenterIncomeNode";
    }

    /**
     * Object.clone copies fields shallowly, which is a full copy here because both fields are
     * primitives; null comes back only if CloneNotSupportedException is thrown.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
    
    public void display(StringBuilder s, int level)
    {
        JceDisplayer _os = new JceDisplayer(s, level);
        _os.display(lTotal, "lTotal");
        _os.display(lLiveId, "lLiveId");
    }
    
    public void readFrom(JceInputStream _is)
    {
        // Each read passes the field's current value along with its tag; the tags 0 and 1 must
        // mirror writeTo.
        lTotal = _is.read(lTotal, 0, false);
        lLiveId = _is.read(lLiveId, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
            // Longs have no null state, so both fields are always written, unlike the null-checked
            // strings in PresenterHonor.
            _os.write(lTotal, 0);
            _os.write(lLiveId, 1);
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        PresenterIncomeNode that = (PresenterIncomeNode) o;
        return (
            JceUtil.equals(this.lTotal, that.lTotal)
            &&
            JceUtil.equals(this.lLiveId, that.lLiveId)
            );
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode mixes the two field hashes in order, starting from 1 as 31 * (31 * 1 +
        // a) + b, which is 961 + 31a + b; swapping the lTotal and lLiveId values therefore usually
        // changes the hash.
        int[] __h = new int[2];
        __h[0] = JceUtil.hashCode(this.lTotal);
        __h[1] = JceUtil.hashCode(this.lLiveId);
        return Arrays.hashCode(__h);
    }
        

    public static final Parcelable.Creator<PresenterIncomeNode> CREATOR = new Parcelable.Creator<PresenterIncomeNode>() {
        @Override
        public PresenterIncomeNode createFromParcel(Parcel source) {
            // Expects exactly the byte array that writeToParcel writes; anything else written to
            // the parcel before it would shift this read.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            PresenterIncomeNode r = new PresenterIncomeNode();
            r.readFrom(jis);
            return r;
        }
        @Override
        public PresenterIncomeNode[] newArray(int size) {
            return new PresenterIncomeNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * flags is ignored, so the parcel contents depend only on the two fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public long getLTotal() {
        return lTotal;
    }
}
