/*
 * Holds one bar entry and converts it to and from the Jce tagged binary form under tags 0 to 5.
 * The entry has a level, a gift id and description, a background image and two colours. It has no
 * nested structs, so readFrom needs no template. GameEventBannerCfg decodes lists of this type
 * using a default instance as the template. Parcel support wraps the same encoding in one byte
 * array.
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

public class GameEventBarCfg extends JceStruct implements Cloneable, Parcelable
{
    public int iLevel;
    public String sGiftDesc;
    public int iGiftId;
    public String sBackGroundPic;
    public int iEdgColor;
    public int iFontColor;
    
    /**
     * Strings start empty and ints at zero, so a default instance writes all six tags. This
     * default is also the element template GameEventBannerCfg places in its list cache.
     */
    public GameEventBarCfg()
    {
        this.iLevel = 0;
        this.sGiftDesc = "";
        this.iGiftId = 0;
        this.sBackGroundPic = "";
        this.iEdgColor = 0;
        this.iFontColor = 0;
    }
    
    /**
     * Values replace the defaults as given; passing a null string makes writeTo skip that tag.
     */
    public GameEventBarCfg(final int iLevel, final String sGiftDesc, final int iGiftId, final String sBackGroundPic, final int iEdgColor, final int iFontColor) {
        this.iLevel = 0;
        this.sGiftDesc = "";
        this.iGiftId = 0;
        this.sBackGroundPic = "";
        this.iEdgColor = 0;
        this.iFontColor = 0;
        this.iLevel = iLevel;
        this.sGiftDesc = sGiftDesc;
        this.iGiftId = iGiftId;
        this.sBackGroundPic = sBackGroundPic;
        this.iEdgColor = iEdgColor;
        this.iFontColor = iFontColor;
    }
    
    public String className() {
        return "HUYA.GameEventBarCfg";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GameEventBarCfg";
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iLevel, 0);
        if (this.sGiftDesc != null) {
            jceOutputStream.write(this.sGiftDesc, 1);
        }
        jceOutputStream.write(this.iGiftId, 2);
        if (this.sBackGroundPic != null) {
            jceOutputStream.write(this.sBackGroundPic, 3);
        }
        jceOutputStream.write(this.iEdgColor, 4);
        jceOutputStream.write(this.iFontColor, 5);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.iLevel, "iLevel");
        jceDisplayer.display(this.sGiftDesc, "sGiftDesc");
        jceDisplayer.display(this.iGiftId, "iGiftId");
        jceDisplayer.display(this.sBackGroundPic, "sBackGroundPic");
        jceDisplayer.display(this.iEdgColor, "iEdgColor");
        jceDisplayer.display(this.iFontColor, "iFontColor");
    }
    
    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && JceUtil.equals(this.iLevel, ((GameEventBarCfg)o).iLevel) && JceUtil.equals(this.sGiftDesc, ((GameEventBarCfg)o).sGiftDesc) && JceUtil.equals(this.iGiftId, ((GameEventBarCfg)o).iGiftId) && JceUtil.equals(this.sBackGroundPic, ((GameEventBarCfg)o).sBackGroundPic) && JceUtil.equals(this.iEdgColor, ((GameEventBarCfg)o).iEdgColor) && JceUtil.equals(this.iFontColor, ((GameEventBarCfg)o).iFontColor));
    }
    
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal instances hash alike.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.sGiftDesc), JceUtil.hashCode(this.iGiftId), JceUtil.hashCode(this.sBackGroundPic), JceUtil.hashCode(this.iEdgColor), JceUtil.hashCode(this.iFontColor) });
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.iLevel = jceInputStream.read(this.iLevel, 0, false);
        this.sGiftDesc = jceInputStream.readString(1, false);
        this.iGiftId = jceInputStream.read(this.iGiftId, 2, false);
        this.sBackGroundPic = jceInputStream.readString(3, false);
        this.iEdgColor = jceInputStream.read(this.iEdgColor, 4, false);
        this.iFontColor = jceInputStream.read(this.iFontColor, 5, false);
    }
    
    public static final Parcelable.Creator<GameEventBarCfg> CREATOR = new Parcelable.Creator<GameEventBarCfg>() {
        // Decodes the byte array produced by writeToParcel into a new default instance.
        public GameEventBarCfg createFromParcel(final Parcel parcel) {
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GameEventBarCfg gameEventBarCfg = new GameEventBarCfg();
            gameEventBarCfg.readFrom(jceInputStream);
            return gameEventBarCfg;
        }
        
        public GameEventBarCfg[] newArray(final int n) {
            return new GameEventBarCfg[n];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
}
