/*
 * Holds one hourly ranking entry with the same eight fields and tags 0 to 7 as RevenueDayRankItem,
 * and converts it between JCE binary, a text dump and an Android Parcel. writeTo and readFrom
 * define the wire layout. writeToParcel and CREATOR reuse that layout by storing and restoring one
 * encoded byte array, so a tag change in either JCE method breaks Parcel round trips as well.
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

public class RevenueHourRankItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults are 0 and "", so every tag is present when a new instance is encoded.
     */
    public long lPid = 0;
    public long lScore = 0;
    public int iRanking = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public int iIsLive = 0;
    public String sAction = "";
    public int iScoreChange = 0;

    public String className() {
        return "HUYA.RevenueHourRankItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RevenueHourRankItem";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Should super.clone throw CloneNotSupportedException, the method returns null rather
            // than a copy.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os){
        os.write(lPid, 0);
        os.write(lScore, 1);
        os.write(iRanking, 2);
        // Strings at tags 3, 4 and 6 are written only when non-null; numeric tags always go out.
        if (null != sNick) {
            os.write(sNick, 3);
        }
        if (null != sAvatarUrl) {
            os.write(sAvatarUrl, 4);
        }
        os.write(iIsLive, 5);
        if (null != sAction) {
            os.write(sAction, 6);
        }
        os.write(iScoreChange, 7);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(lPid, "lPid");
        _out.display(lScore, "lScore");
        _out.display(iRanking, "iRanking");
        _out.display(sNick, "sNick");
        _out.display(sAvatarUrl, "sAvatarUrl");
        _out.display(iIsLive, "iIsLive");
        _out.display(sAction, "sAction");
        _out.display(iScoreChange, "iScoreChange");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Since getClass must match exactly, an instance of this class never equals a
        // RevenueDayRankItem, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        RevenueHourRankItem t = (RevenueHourRankItem) o;
        return (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(lScore, t.lScore))
                && (JceUtil.equals(iRanking, t.iRanking))
                && (JceUtil.equals(sNick, t.sNick))
                && (JceUtil.equals(sAvatarUrl, t.sAvatarUrl))
                && (JceUtil.equals(iIsLive, t.iIsLive))
                && (JceUtil.equals(sAction, t.sAction))
                && (JceUtil.equals(iScoreChange, t.iScoreChange));
    }

    @Override
    public int hashCode() {
        // Hashes are combined in equals order as 31*h + x from h = 1, so two equal entries always
        // give the same result.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(lScore),
                JceUtil.hashCode(iRanking),
                JceUtil.hashCode(sNick),
                JceUtil.hashCode(sAvatarUrl),
                JceUtil.hashCode(iIsLive),
                JceUtil.hashCode(sAction),
                JceUtil.hashCode(iScoreChange)});
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tags are read as optional; numeric fields fall back to their current value when a tag is
        // absent.
        this.lPid = is.read(this.lPid, 0, false);
        this.lScore = is.read(this.lScore, 1, false);
        this.iRanking = is.read(this.iRanking, 2, false);
        this.sNick = is.readString(3, false);
        this.sAvatarUrl = is.readString(4, false);
        this.iIsLive = is.read(this.iIsLive, 5, false);
        this.sAction = is.readString(6, false);
        this.iScoreChange = is.read(this.iScoreChange, 7, false);
    }

    public RevenueHourRankItem() {
    }

    /**
     * Fields take the arguments unchanged; a null string here makes writeTo omit that tag.
     */
    public RevenueHourRankItem(long lPid, long lScore, int iRanking, String sNick, String sAvatarUrl, int iIsLive, String sAction, int iScoreChange) {
        this.lPid = lPid;
        this.lScore = lScore;
        this.iRanking = iRanking;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.iIsLive = iIsLive;
        this.sAction = sAction;
        this.iScoreChange = iScoreChange;
    }

    public static final Parcelable.Creator<RevenueHourRankItem> CREATOR = new Parcelable.Creator<RevenueHourRankItem>() {
        @Override
        public RevenueHourRankItem createFromParcel(Parcel source) {
            // Decodes the one byte array written by writeToParcel via readFrom into a fresh entry.
            byte[] _b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            RevenueHourRankItem item = new RevenueHourRankItem();
            item.readFrom(_is);
            return item;
        }

        @Override
        public RevenueHourRankItem[] newArray(int size) {
            return new RevenueHourRankItem[size];
        }
    };
    @Override
    public int describeContents() {
        // Returns 0 since the parcel holds only bytes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises through writeTo, then stores the bytes as a single array; flags is not
        // consulted.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        dest.writeByteArray(_b);
    }
}
