/*
 * Wraps one list of ContributionRankItem entries as tag 0 of a JCE struct, and readFrom and
 * writeTo encode and decode that list. The Parcelable methods carry the encoded bytes through a
 * Parcel as one array, and CREATOR rebuilds the response with readFrom. Each entry has its own
 * tags 0 to 5, defined in ContributionRankItem.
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

public class ContributionRankRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array from writeToParcel into a new response by way of readFrom.
     */
    public static final Parcelable.Creator<ContributionRankRsp> CREATOR = new Parcelable.Creator<ContributionRankRsp>() {
        @Override // android.os.Parcelable.Creator
        public ContributionRankRsp createFromParcel(Parcel point) {
            byte[] bs = point.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            ContributionRankRsp result = new ContributionRankRsp();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public ContributionRankRsp[] newArray(int size) {
            return new ContributionRankRsp[size];
        }
    };
    /**
     * Static and shared by every instance; built on the first readFrom holding a single
     * ContributionRankItem, so the list passed to the read call carries an element of the item
     * type.
     */
    static ArrayList<ContributionRankItem> cache_vRank;
    public ArrayList<ContributionRankItem> vRank;

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            // Yields null when super.clone throws CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * vRank starts as null, so writeTo on a fresh response writes no tag at all.
     */
    public ContributionRankRsp() {
        this.vRank = null;
    }

    public ContributionRankRsp(ArrayList<ContributionRankItem> vRank) {
        this.vRank = vRank;
    }

    public String className() {
        return "HUYA.ContributionRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributionRankRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.vRank, "vRank");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ContributionRankRsp o = (ContributionRankRsp) obj;
        // Compares only the list, through JceUtil.equals, after requiring the exact same class.
        return JceUtil.equals(this.vRank, o.vRank);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vRank)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_vRank == null) {
            cache_vRank = new ArrayList<>();
            ContributionRankItem tmp = new ContributionRankItem();
            cache_vRank.add(tmp);
        }
        // The unchecked cast assumes the stream returns an ArrayList of ContributionRankItem, the
        // same kind as the cache passed in.
        this.vRank = (ArrayList) _is.read(cache_vRank, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null list is skipped, but an empty non-null list is still written under tag 0.
        ArrayList<ContributionRankItem> arrayList = this.vRank;
        if (arrayList != null) {
            _os.write(arrayList, 0);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel point, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        point.writeByteArray(_os.toByteArray());
    }

    /**
     * Returns the stored list itself, so changes made through it change this response and what it
     * will encode.
     */
    public ArrayList<ContributionRankItem> getVRank() {
        return vRank;
    }
}
