/*
 * Holds one banner configuration for a game event and converts it to and from the Jce tagged
 * binary form. The configuration covers a time window, images, paired back/JSON and logo assets,
 * two colours and a list of per-level bar entries. writeTo and readFrom use the same tags 0 to 14,
 * so a record written by one decodes with the other. The Parcelable methods reuse that pair and
 * store the encoded bytes as one array. The static list template is shared by every instance and
 * is built on the first decode.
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

public class GameEventBannerCfg extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Decoding template for tag 6, shared by all instances. It holds one default GameEventBarCfg
     * so the stream knows the element type of the list it reads.
     */
    static ArrayList<GameEventBarCfg> cache_vBarCfg;
    public String sDesc;
    public long lStartTime;
    public long lEndTime;
    public String sBasicPic;
    public String sBackGroundPic;
    /**
     * May be null, in which case writeTo leaves tag 6 out entirely instead of writing an empty
     * list.
     */
    public ArrayList<GameEventBarCfg> vBarCfg;
    public String sDefaultBack;
    public String sDefaultJson;
    public String sHighLevelBack;
    public String sHighLevelJson;
    public String sLogo;
    public String sLogoJson;
    public int iBarPingColor;
    public int iBarPingContentColor;
    public String sGameEventStr;
    
    /**
     * Strings start empty and numbers at zero, so a default instance encodes every string tag;
     * only vBarCfg starts null and is skipped.
     */
    public GameEventBannerCfg()
    {
        this.sDesc = "";
        this.lStartTime = 0L;
        this.lEndTime = 0L;
        this.sBasicPic = "";
        this.sBackGroundPic = "";
        this.vBarCfg = null;
        this.sDefaultBack = "";
        this.sDefaultJson = "";
        this.sHighLevelBack = "";
        this.sHighLevelJson = "";
        this.sLogo = "";
        this.sLogoJson = "";
        this.iBarPingColor = 0;
        this.iBarPingContentColor = 0;
        this.sGameEventStr = "";
    }
    
    /**
     * Arguments replace the defaults exactly as given, so a null string or list passed here makes
     * writeTo omit that tag. The first parameter, sGameEventStr, is tag 0 even though it is the
     * last field declared. The list is stored by reference, not copied.
     */
    public GameEventBannerCfg(final String sGameEventStr, final String sDesc, final long lStartTime, final long lEndTime, final String sBasicPic, final String sBackGroundPic, final ArrayList<GameEventBarCfg> vBarCfg, final String sDefaultBack, final String sDefaultJson, final String sHighLevelBack, final String sHighLevelJson, final String sLogo, final String sLogoJson, final int iBarPingColor, final int iBarPingContentColor) {
        this.sDesc = "";
        this.lStartTime = 0L;
        this.lEndTime = 0L;
        this.sBasicPic = "";
        this.sBackGroundPic = "";
        this.vBarCfg = null;
        this.sDefaultBack = "";
        this.sDefaultJson = "";
        this.sHighLevelBack = "";
        this.sHighLevelJson = "";
        this.sLogo = "";
        this.sLogoJson = "";
        this.iBarPingColor = 0;
        this.iBarPingContentColor = 0;
        this.sGameEventStr = "";
        this.sDesc = sDesc;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.sBasicPic = sBasicPic;
        this.sBackGroundPic = sBackGroundPic;
        this.vBarCfg = vBarCfg;
        this.sDefaultBack = sDefaultBack;
        this.sDefaultJson = sDefaultJson;
        this.sHighLevelBack = sHighLevelBack;
        this.sHighLevelJson = sHighLevelJson;
        this.sLogo = sLogo;
        this.sLogoJson = sLogoJson;
        this.iBarPingColor = iBarPingColor;
        this.iBarPingContentColor = iBarPingContentColor;
        this.sGameEventStr = sGameEventStr;
    }
    
    /**
     * Short Jce type name without the Java package; fullClassName below returns the
     * package-qualified form.
     */
    public String className() {
        return "HUYA.GameEventBannerCfg";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GameEventBannerCfg";
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sGameEventStr != null) {
            jceOutputStream.write(this.sGameEventStr, 0);
        }
        if (this.sDesc != null) {
            jceOutputStream.write(this.sDesc, 1);
        }
        jceOutputStream.write(this.lStartTime, 2);
        jceOutputStream.write(this.lEndTime, 3);
        if (this.sBasicPic != null) {
            jceOutputStream.write(this.sBasicPic, 4);
        }
        if (this.sBackGroundPic != null) {
            jceOutputStream.write(this.sBackGroundPic, 5);
        }
        if (this.vBarCfg != null) {
            jceOutputStream.write(this.vBarCfg, 6);
        }
        if (this.sDefaultBack != null) {
            jceOutputStream.write(this.sDefaultBack, 7);
        }
        if (this.sDefaultJson != null) {
            jceOutputStream.write(this.sDefaultJson, 8);
        }
        if (this.sHighLevelBack != null) {
            jceOutputStream.write(this.sHighLevelBack, 9);
        }
        if (this.sHighLevelJson != null) {
            jceOutputStream.write(this.sHighLevelJson, 10);
        }
        if (this.sLogo != null) {
            jceOutputStream.write(this.sLogo, 11);
        }
        if (this.sLogoJson != null) {
            jceOutputStream.write(this.sLogoJson, 12);
        }
        jceOutputStream.write(this.iBarPingColor, 13);
        jceOutputStream.write(this.iBarPingContentColor, 14);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sGameEventStr, "sGameEventStr");
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.lStartTime, "lStartTime");
        jceDisplayer.display(this.lEndTime, "lEndTime");
        jceDisplayer.display(this.sBasicPic, "sBasicPic");
        jceDisplayer.display(this.sBackGroundPic, "sBackGroundPic");
        jceDisplayer.display(this.vBarCfg, "vBarCfg");
        jceDisplayer.display(this.sDefaultBack, "sDefaultBack");
        jceDisplayer.display(this.sDefaultJson, "sDefaultJson");
        jceDisplayer.display(this.sHighLevelBack, "sHighLevelBack");
        jceDisplayer.display(this.sHighLevelJson, "sHighLevelJson");
        jceDisplayer.display(this.sLogo, "sLogo");
        jceDisplayer.display(this.sLogoJson, "sLogoJson");
        jceDisplayer.display(this.iBarPingColor, "iBarPingColor");
        jceDisplayer.display(this.iBarPingContentColor, "iBarPingContentColor");
    }
    
    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && JceUtil.equals(this.sGameEventStr, ((GameEventBannerCfg)o).sGameEventStr) && JceUtil.equals(this.sDesc, ((GameEventBannerCfg)o).sDesc) && JceUtil.equals(this.lStartTime, ((GameEventBannerCfg)o).lStartTime) && JceUtil.equals(this.lEndTime, ((GameEventBannerCfg)o).lEndTime) && JceUtil.equals(this.sBasicPic, ((GameEventBannerCfg)o).sBasicPic) && JceUtil.equals(this.sBackGroundPic, ((GameEventBannerCfg)o).sBackGroundPic) && JceUtil.equals(this.vBarCfg, ((GameEventBannerCfg)o).vBarCfg) && JceUtil.equals(this.sDefaultBack, ((GameEventBannerCfg)o).sDefaultBack) && JceUtil.equals(this.sDefaultJson, ((GameEventBannerCfg)o).sDefaultJson) && JceUtil.equals(this.sHighLevelBack, ((GameEventBannerCfg)o).sHighLevelBack) && JceUtil.equals(this.sHighLevelJson, ((GameEventBannerCfg)o).sHighLevelJson) && JceUtil.equals(this.sLogo, ((GameEventBannerCfg)o).sLogo) && JceUtil.equals(this.sLogoJson, ((GameEventBannerCfg)o).sLogoJson) && JceUtil.equals(this.iBarPingColor, ((GameEventBannerCfg)o).iBarPingColor) && JceUtil.equals(this.iBarPingContentColor, ((GameEventBannerCfg)o).iBarPingContentColor));
    }
    
    @Override
    public int hashCode() {
        // Combines hashes of the same fifteen fields that equals compares, so equal instances give
        // equal hashes.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sGameEventStr), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.lStartTime), JceUtil.hashCode(this.lEndTime), JceUtil.hashCode(this.sBasicPic), JceUtil.hashCode(this.sBackGroundPic), JceUtil.hashCode(this.vBarCfg), JceUtil.hashCode(this.sDefaultBack), JceUtil.hashCode(this.sDefaultJson), JceUtil.hashCode(this.sHighLevelBack), JceUtil.hashCode(this.sHighLevelJson), JceUtil.hashCode(this.sLogo), JceUtil.hashCode(this.sLogoJson), JceUtil.hashCode(this.iBarPingColor), JceUtil.hashCode(this.iBarPingContentColor) });
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Every tag is optional. For the primitive fields the current value is passed in as the
        // fallback, so decoding into a fresh instance leaves a missing time or colour at zero.
        this.sGameEventStr = jceInputStream.readString(0, false);
        this.sDesc = jceInputStream.readString(1, false);
        this.lStartTime = jceInputStream.read(this.lStartTime, 2, false);
        this.lEndTime = jceInputStream.read(this.lEndTime, 3, false);
        this.sBasicPic = jceInputStream.readString(4, false);
        this.sBackGroundPic = jceInputStream.readString(5, false);
        // The template list is created once and then reused by every later decode of any instance.
        if (GameEventBannerCfg.cache_vBarCfg == null) {
            GameEventBannerCfg.cache_vBarCfg = new ArrayList<GameEventBarCfg>();
            GameEventBannerCfg.cache_vBarCfg.add(new GameEventBarCfg());
        }
        this.vBarCfg = (ArrayList<GameEventBarCfg>) jceInputStream.read(GameEventBannerCfg.cache_vBarCfg, 6, false);
        this.sDefaultBack = jceInputStream.readString(7, false);
        this.sDefaultJson = jceInputStream.readString(8, false);
        this.sHighLevelBack = jceInputStream.readString(9, false);
        this.sHighLevelJson = jceInputStream.readString(10, false);
        this.sLogo = jceInputStream.readString(11, false);
        this.sLogoJson = jceInputStream.readString(12, false);
        this.iBarPingColor = jceInputStream.read(this.iBarPingColor, 13, false);
        this.iBarPingContentColor = jceInputStream.read(this.iBarPingContentColor, 14, false);
    }
    
    public static final Parcelable.Creator<GameEventBannerCfg> CREATOR = new Parcelable.Creator<GameEventBannerCfg>() {
        // Rebuilds an instance from the single byte array written by writeToParcel, decoding it
        // with readFrom into a default-constructed object.
        public GameEventBannerCfg createFromParcel(final Parcel parcel) {
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GameEventBannerCfg gameEventBannerCfg = new GameEventBannerCfg();
            gameEventBannerCfg.readFrom(jceInputStream);
            return gameEventBannerCfg;
        }
        
        public GameEventBannerCfg[] newArray(final int n) {
            return new GameEventBannerCfg[n];
        }
    };
    
    @Override
    public int describeContents() {
        // Zero: the parcel carries only the encoded bytes and no file descriptors.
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
