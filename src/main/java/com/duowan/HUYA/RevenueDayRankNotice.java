/*
 * Bundles two lists of RevenueDayRankItem with four numeric fields, and converts the bundle
 * between JCE binary, a text dump and an Android Parcel. On write the lists go out at tags 0 and 1
 * only when non-null, each element encoded by the item's own writeTo. On read, two static template
 * lists tell the decoder which element type to build. The Parcel path wraps the JCE encoding in
 * one byte array, so readFrom and writeTo must keep the same tags.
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

public class RevenueDayRankNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both lists default to null, unlike the item's strings, so a new notice writes neither list
     * unless one is assigned.
     */
    public ArrayList<RevenueDayRankItem> vPreRankTop = null;
    public ArrayList<RevenueDayRankItem> vCurRankItem = null;
    public int iRankingChange = 0;
    public int iRanking = 0;
    public long lPid = 0;
    public int iGameId = 0;

    public String className() {
        return "HUYA.RevenueDayRankNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RevenueDayRankNotice";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, it is swallowed and null is
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os){
        // A null list leaves tag 0 or 1 out of the output. The four numbers at tags 2 to 5 are
        // always written.
        if (null != vPreRankTop) {
            os.write(vPreRankTop, 0);
        }
        if (null != vCurRankItem) {
            os.write(vCurRankItem, 1);
        }
        os.write(iRankingChange, 2);
        os.write(iRanking, 3);
        os.write(lPid, 4);
        os.write(iGameId, 5);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // The two lists are displayed first, then the four numeric fields, all under their field
        // names.
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(vPreRankTop, "vPreRankTop");
        _out.display(vCurRankItem, "vCurRankItem");
        _out.display(iRankingChange, "iRankingChange");
        _out.display(iRanking, "iRanking");
        _out.display(lPid, "lPid");
        _out.display(iGameId, "iGameId");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test keeps subclass instances from ever comparing equal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        RevenueDayRankNotice t = (RevenueDayRankNotice) o;
        return (JceUtil.equals(vPreRankTop, t.vPreRankTop))
                && (JceUtil.equals(vCurRankItem, t.vCurRankItem))
                && (JceUtil.equals(iRankingChange, t.iRankingChange))
                && (JceUtil.equals(iRanking, t.iRanking))
                && (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(iGameId, t.iGameId));
    }

    @Override
    public int hashCode() {
        // The six per-field hashes are folded with Arrays.hashCode in the same order equals
        // compares them, so equal notices hash alike.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(vPreRankTop),
                JceUtil.hashCode(vCurRankItem),
                JceUtil.hashCode(iRankingChange),
                JceUtil.hashCode(iRanking),
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(iGameId)});
    }

    /**
     * Static templates shared by every instance and every readFrom call. Each is built on first
     * use and then reused, never rebuilt.
     */
    static ArrayList<RevenueDayRankItem> cache_vPreRankTop;
    static ArrayList<RevenueDayRankItem> cache_vCurRankItem;

    @Override
    public void readFrom(JceInputStream is) {
        // The single empty RevenueDayRankItem is only a template that gives the decoder the
        // element type for tag 0. Without it the reader would not know what to build for each
        // element.
        if (cache_vPreRankTop == null) {
            cache_vPreRankTop = new ArrayList<>();
            RevenueDayRankItem preRankItem = new RevenueDayRankItem();
            cache_vPreRankTop.add(preRankItem);
        }
        // The decoded object is cast unchecked to ArrayList<RevenueDayRankItem>. The tag is
        // optional, so an absent list does not fail the read.
        this.vPreRankTop = (ArrayList<RevenueDayRankItem>) is.read(cache_vPreRankTop, 0, false);
        // Same lazy template setup as for tag 0, applied to the list at tag 1.
        if (cache_vCurRankItem == null) {
            cache_vCurRankItem = new ArrayList<>();
            RevenueDayRankItem curRankItem = new RevenueDayRankItem();
            cache_vCurRankItem.add(curRankItem);
        }
        this.vCurRankItem = (ArrayList<RevenueDayRankItem>) is.read(cache_vCurRankItem, 1, false);
        // The numeric tags are optional too, with the current field value passed as the value to
        // use when a tag is missing.
        this.iRankingChange = is.read(this.iRankingChange, 2, false);
        this.iRanking = is.read(this.iRanking, 3, false);
        this.lPid = is.read(this.lPid, 4, false);
        this.iGameId = is.read(this.iGameId, 5, false);
    }

    public RevenueDayRankNotice() {
    }

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in this
     * notice and in what writeTo encodes.
     */
    public RevenueDayRankNotice(ArrayList<RevenueDayRankItem> vPreRankTop, ArrayList<RevenueDayRankItem> vCurRankItem, int iRankingChange, int iRanking, long lPid, int iGameId) {
        this.vPreRankTop = vPreRankTop;
        this.vCurRankItem = vCurRankItem;
        this.iRankingChange = iRankingChange;
        this.iRanking = iRanking;
        this.lPid = lPid;
        this.iGameId = iGameId;
    }

    public static final Parcelable.Creator<RevenueDayRankNotice> CREATOR = new Parcelable.Creator<RevenueDayRankNotice>() {
        @Override
        public RevenueDayRankNotice createFromParcel(Parcel source) {
            // Reads back the single byte array from writeToParcel and decodes it, lists included,
            // through readFrom into a new notice.
            byte[] _b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            RevenueDayRankNotice notice = new RevenueDayRankNotice();
            notice.readFrom(_is);
            return notice;
        }

        @Override
        public RevenueDayRankNotice[] newArray(int size) {
            return new RevenueDayRankNotice[size];
        }
    };
    @Override
    public int describeContents() {
        // Returns 0 because only a byte array is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the full notice, nested items included, to JCE bytes and writes them as one
        // array; flags is unused.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        dest.writeByteArray(_b);
    }
}
