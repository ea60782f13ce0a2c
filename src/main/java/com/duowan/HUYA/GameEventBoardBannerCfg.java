/*
 * Wraps a list of banner configurations in a single Jce tag, 0, so the whole list can be encoded,
 * decoded, compared and passed through a Parcel as one struct. readFrom decodes against a static
 * one-element template list that all instances share and that is built on the first decode. Each
 * element is read as a GameEventBannerCfg, which in turn decodes its own bar list.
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

public class GameEventBoardBannerCfg extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Template for tag 0 holding one default GameEventBannerCfg, which tells the stream which
     * element type to decode.
     */
    static ArrayList<GameEventBannerCfg> cache_vBannerCfg;
    /**
     * Null by default, and in that case writeTo writes no tag at all.
     */
    public ArrayList<GameEventBannerCfg> vBannerCfg;
    
    public GameEventBoardBannerCfg() {
        this.vBannerCfg = null;
    }
    
    public GameEventBoardBannerCfg(final ArrayList<GameEventBannerCfg> vBannerCfg) {
        // The list is kept by reference, not copied.
        this.vBannerCfg = null;
        this.vBannerCfg = vBannerCfg;
    }
    
    public String className() {
        return "HUYA.GameEventBoardBannerCfg";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GameEventBoardBannerCfg";
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.vBannerCfg != null) {
            jceOutputStream.write(this.vBannerCfg, 0);
        }
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        // Prints the list with its name at the caller's indent level n.
        new JceDisplayer(sb, n).display(this.vBannerCfg, "vBannerCfg");
    }
    
    @Override
    public boolean equals(final Object o) {
        // Equal when the runtime class matches and the lists compare equal under JceUtil.equals.
        return this == o || (o != null && this.getClass() == o.getClass() && JceUtil.equals(this.vBannerCfg, ((GameEventBoardBannerCfg)o).vBannerCfg));
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.vBannerCfg) });
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Built once and reused. The element it holds comes from the default constructor, with
        // empty strings and zero numbers.
        if (GameEventBoardBannerCfg.cache_vBannerCfg == null) {
            GameEventBoardBannerCfg.cache_vBannerCfg = new ArrayList<GameEventBannerCfg>();
            GameEventBoardBannerCfg.cache_vBannerCfg.add(new GameEventBannerCfg());
        }
        this.vBannerCfg = (ArrayList<GameEventBannerCfg>) jceInputStream.read(GameEventBoardBannerCfg.cache_vBannerCfg, 0, false);
    }
    
    public static final Parcelable.Creator<GameEventBoardBannerCfg> CREATOR = new Parcelable.Creator<GameEventBoardBannerCfg>() {
        public GameEventBoardBannerCfg createFromParcel(final Parcel parcel) {
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GameEventBoardBannerCfg gameEventBoardBannerCfg = new GameEventBoardBannerCfg();
            gameEventBoardBannerCfg.readFrom(jceInputStream);
            return gameEventBoardBannerCfg;
        }
        
        public GameEventBoardBannerCfg[] newArray(final int n) {
            return new GameEventBoardBannerCfg[n];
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
