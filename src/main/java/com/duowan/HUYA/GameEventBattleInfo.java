/*
 * Pairs two nested camp records, left and right, with match, schedule and entrance-name strings,
 * and encodes them in the Jce tagged format at tags 0 to 4. Decoding each nested camp needs a
 * default GameEventCampInfo as a template. These templates are kept in static fields shared by all
 * instances and are created on the first readFrom. The Parcelable methods carry the same encoding
 * as one byte array, and equals and hashCode cover all five fields.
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

public class GameEventBattleInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Decoding templates for tags 0 and 1; each is built once and then reused by every decode.
     */
    static GameEventCampInfo cache_tLeftCamp;
    static GameEventCampInfo cache_tRightCamp;
    public GameEventCampInfo tLeftCamp;
    public GameEventCampInfo tRightCamp;
    public String sMatchId;
    public String sScheduleId;
    public String sSupportEntranceName;
    
    /**
     * Both camps start null, so a default instance encodes only the three string tags.
     */
    public GameEventBattleInfo() {
        this.tLeftCamp = null;
        this.tRightCamp = null;
        this.sMatchId = "";
        this.sScheduleId = "";
        this.sSupportEntranceName = "";
    }
    
    /**
     * Camp objects are stored by reference, and a null argument makes writeTo leave that tag out.
     */
    public GameEventBattleInfo(final GameEventCampInfo tLeftCamp, final GameEventCampInfo tRightCamp, final String sMatchId, final String sScheduleId, final String sSupportEntranceName) {
        this.tLeftCamp = null;
        this.tRightCamp = null;
        this.sMatchId = "";
        this.sScheduleId = "";
        this.sSupportEntranceName = "";
        this.tLeftCamp = tLeftCamp;
        this.tRightCamp = tRightCamp;
        this.sMatchId = sMatchId;
        this.sScheduleId = sScheduleId;
        this.sSupportEntranceName = sSupportEntranceName;
    }
    
    public String className() {
        return "HUYA.GameEventBattleInfo";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GameEventBattleInfo";
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.tLeftCamp != null) {
            jceOutputStream.write(this.tLeftCamp, 0);
        }
        if (this.tRightCamp != null) {
            jceOutputStream.write(this.tRightCamp, 1);
        }
        if (this.sMatchId != null) {
            jceOutputStream.write(this.sMatchId, 2);
        }
        if (this.sScheduleId != null) {
            jceOutputStream.write(this.sScheduleId, 3);
        }
        if (this.sSupportEntranceName != null) {
            jceOutputStream.write(this.sSupportEntranceName, 4);
        }
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tLeftCamp, "tLeftCamp");
        jceDisplayer.display(this.tRightCamp, "tRightCamp");
        jceDisplayer.display(this.sMatchId, "sMatchId");
        jceDisplayer.display(this.sScheduleId, "sScheduleId");
        jceDisplayer.display(this.sSupportEntranceName, "sSupportEntranceName");
    }
    
    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && JceUtil.equals(this.tLeftCamp, ((GameEventBattleInfo)o).tLeftCamp) && JceUtil.equals(this.tRightCamp, ((GameEventBattleInfo)o).tRightCamp) && JceUtil.equals(this.sMatchId, ((GameEventBattleInfo)o).sMatchId) && JceUtil.equals(this.sScheduleId, ((GameEventBattleInfo)o).sScheduleId) && JceUtil.equals(this.sSupportEntranceName, ((GameEventBattleInfo)o).sSupportEntranceName));
    }
    
    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tLeftCamp), JceUtil.hashCode(this.tRightCamp), JceUtil.hashCode(this.sMatchId), JceUtil.hashCode(this.sScheduleId), JceUtil.hashCode(this.sSupportEntranceName) });
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The left and right camps use separate template fields even though both hold the same
        // type. Each is created when first needed, before the read at its tag.
        if (GameEventBattleInfo.cache_tLeftCamp == null) {
            GameEventBattleInfo.cache_tLeftCamp = new GameEventCampInfo();
        }
        this.tLeftCamp = (GameEventCampInfo) jceInputStream.read(GameEventBattleInfo.cache_tLeftCamp, 0, false);
        if (GameEventBattleInfo.cache_tRightCamp == null) {
            GameEventBattleInfo.cache_tRightCamp = new GameEventCampInfo();
        }
        this.tRightCamp = (GameEventCampInfo) jceInputStream.read(GameEventBattleInfo.cache_tRightCamp, 1, false);
        this.sMatchId = jceInputStream.readString(2, false);
        this.sScheduleId = jceInputStream.readString(3, false);
        this.sSupportEntranceName = jceInputStream.readString(4, false);
    }
    
    public static final Parcelable.Creator<GameEventBattleInfo> CREATOR = new Parcelable.Creator<GameEventBattleInfo>() {
        // Decodes the byte array written by writeToParcel into a fresh default instance.
        public GameEventBattleInfo createFromParcel(final Parcel parcel) {
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GameEventBattleInfo gameEventBattleInfo = new GameEventBattleInfo();
            gameEventBattleInfo.readFrom(jceInputStream);
            return gameEventBattleInfo;
        }
        
        public GameEventBattleInfo[] newArray(final int n) {
            return new GameEventBattleInfo[n];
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
