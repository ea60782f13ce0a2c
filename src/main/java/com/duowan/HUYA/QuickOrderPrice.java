/*
 * Holds a minimum and maximum price pair as a JCE struct, iMinPrice at tag 0 and iMaxPrice at tag
 * 1, with a Parcel form that stores the same encoded bytes. Both fields are ints, so writeTo emits
 * both tags unconditionally and readFrom needs no shared template objects. CREATOR rebuilds an
 * instance by running readFrom over the byte array that writeToParcel stored.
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

public class QuickOrderPrice extends JceStruct implements Cloneable, Parcelable
{
    public static final Parcelable.Creator<QuickOrderPrice> CREATOR = new Parcelable.Creator<QuickOrderPrice>()
    {
        // Decodes with the same readFrom used for network bytes, so the parcel must hold the array
        // written by writeToParcel.
        public QuickOrderPrice createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            QuickOrderPrice price = new QuickOrderPrice();
            price.readFrom(stream);
            return price;
        }

        public QuickOrderPrice[] newArray(int size)
        {
            return new QuickOrderPrice[size];
        }
    };
    public int iMinPrice = 0;
    public int iMaxPrice = 0;

    public QuickOrderPrice()
    {
    }

    /**
     * The two values are not checked against each other, so a pair with iMinPrice above iMaxPrice
     * is stored and encoded as given.
     */
    public QuickOrderPrice(int iMinPrice, int iMaxPrice)
    {
        this.iMinPrice = iMinPrice;
        this.iMaxPrice = iMaxPrice;
    }

    public String className()
    {
        return "HUYA.QuickOrderPrice";
    }

    /**
     * If super.clone() throws CloneNotSupportedException, the method returns null instead.
     */
    public Object clone()
    {
        Object result = null;
        try
        {
            Object cloned = super.clone();
            result = cloned;
            return result;
        }
        catch (CloneNotSupportedException e)
        {
        }
        return result;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iMinPrice, "iMinPrice");
        displayer.display(this.iMaxPrice, "iMaxPrice");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        QuickOrderPrice other = (QuickOrderPrice)o;
        // The minimum is compared first, and the maximum only when the minimums match.
        return (JceUtil.equals(this.iMinPrice, other.iMinPrice)) && (JceUtil.equals(this.iMaxPrice, other.iMaxPrice));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.QuickOrderPrice";
    }

    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iMinPrice);
        hashes[1] = JceUtil.hashCode(this.iMaxPrice);
        // The result is 961 + 31*a + b for field hashes a and b; for example hashes 1 and 2 give
        // 994.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        // Tags 0 and 1 here must match the tags writeTo uses, or the minimum and maximum would
        // swap on a round trip.
        this.iMinPrice = stream.read(this.iMinPrice, 0, false);
        this.iMaxPrice = stream.read(this.iMaxPrice, 1, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.iMinPrice, 0);
        stream.write(this.iMaxPrice, 1);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The encoded bytes go into the parcel as one byte array, which createFromParcel reads
        // back; flags is not used.
        parcel.writeByteArray(stream.toByteArray());
    }
}
