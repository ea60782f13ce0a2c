/*
 * Holds a prize record (a point value, a list of PresenterPrizeItem entries and two strings) and
 * converts it to and from JCE bytes under field tags 0 to 3. writeTo and readFrom define that
 * layout, and writeToParcel and CREATOR reuse them, so an Android Parcel carries just one JCE byte
 * array. readFrom relies on the static cache_vItem list to tell the stream the list's element
 * type.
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

public class PresenterPrize
        extends JceStruct
        implements Cloneable, Parcelable
{
    public long lPoint;
    public ArrayList<PresenterPrizeItem> vItem;
    public String sBackground;
    public String sColor;
    /**
     * vItem starts null, so writeTo skips tag 1 until a list is set, while both empty strings are
     * still written.
     */
    public PresenterPrize()
    {
        this.lPoint = 0L;
        this.vItem = null;
        this.sBackground = "";
        this.sColor = "";
    }

    public String className()
    {
        return "HUYA.PresenterPrize";
    }
    /**
     * Returns null instead of throwing if super.clone reports CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {}
        return o;
    }
    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPoint, "lPoint");
        displayer.display(this.vItem, "vItem");
        displayer.display(this.sBackground, "sBackground");
        displayer.display(this.sColor, "sColor");
    }
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        PresenterPrize prize = (PresenterPrize)o;
        return (JceUtil.equals(this.lPoint, prize.lPoint)) && (JceUtil.equals(this.vItem, prize.vItem)) && (JceUtil.equals(this.sBackground, prize.sBackground)) && (JceUtil.equals(this.sColor, prize.sColor));
    }
    public String fullClassName()
    {
        return "com.duowan.HUYA.PresenterPrize";
    }

    public int hashCode()
    {
        int[] hashes = new int[4];
        hashes[0] = ((int)JceUtil.hashCode(this.lPoint));
        hashes[1] = ((int)JceUtil.hashCode(this.vItem));
        hashes[2] = ((int)JceUtil.hashCode(this.sBackground));
        hashes[3] = ((int)JceUtil.hashCode(this.sColor));
        return Arrays.hashCode(hashes);
    }
    public void readFrom(JceInputStream stream)
    {
        // Tag numbers must match writeTo; each read passes false, marking the field as optional in
        // the stream.
        this.lPoint = stream.read(this.lPoint, 0, false);
        // The one-item template list is built on the first call and reused for every later read by
        // any instance.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();
            PresenterPrizeItem item = new PresenterPrizeItem();
            cache_vItem.add(item);
        }
        this.vItem = ((ArrayList)stream.read(cache_vItem, 1, false));
        this.sBackground = stream.readString(2, false);
        this.sColor = stream.readString(3, false);
    }
    public void writeTo(JceOutputStream stream)
    {
        // lPoint is always written because a long has no null state; reference fields are left out
        // when null.
        stream.write(this.lPoint, 0);
        if (this.vItem != null)
            stream.write(this.vItem, 1);
        if (this.sBackground != null)
            stream.write(this.sBackground, 2);
        if (this.sColor != null)
            stream.write(this.sColor, 3);
    }
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // Only this byte array goes into the Parcel, so createFromParcel must read back exactly
        // one array.
        parcel.writeByteArray(stream.toByteArray());
    }
  /**
   * Template rather than data: its single item only carries the element type for stream.read.
   */
  static ArrayList<PresenterPrizeItem> cache_vItem;

  public static final Parcelable.Creator<PresenterPrize> CREATOR=new Parcelable.Creator<PresenterPrize>(){
  	public PresenterPrize createFromParcel(final Parcel parcel){
  		byte[] data=parcel.createByteArray();
  		JceInputStream jis=new JceInputStream();
  		jis.warp(data);
  		PresenterPrize result=new PresenterPrize();
  		result.readFrom(jis);
  		return result;
  	}
  	public PresenterPrize[] newArray(final int size){
  		return new PresenterPrize[size];
  	}
  };
  /**
   * Stores the given references as they are; a null here just drops that tag in writeTo.
   */
  public PresenterPrize(long lPoint, ArrayList<PresenterPrizeItem> vItem, String sBackground, String sColor) {
      this.lPoint = lPoint;
      this.vItem = vItem;
      this.sBackground = sBackground;
      this.sColor = sColor;
    }
}
