/*
 * Holds one team's id and a list of contributing users, encoded in JCE tag format so the same
 * bytes serve both the wire and Android parcels. writeTo and readFrom handle tag 0 (lTeamId) and
 * tag 1 (the user list) in the same order. writeToParcel and CREATOR.createFromParcel wrap those
 * two methods around a single byte array, so a parcel round trip is a JCE encode followed by a JCE
 * decode. equals, hashCode and display all cover the same two fields.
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

public class ContributeItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by every instance and built on the first readFrom call. It is a one-element list
     * whose element tells the reader which type to decode the list items as.
     */
    static ArrayList<ContributeUserItem> cache_vContributeUser;
    public static final Creator<ContributeItem> CREATOR = new Creator<ContributeItem>() {

        @Override // android.os.Parcelable.Creator
        public ContributeItem createFromParcel(Parcel source) {
            // The parcel carries the one byte array written by writeToParcel, and decoding it with
            // readFrom restores both fields.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            ContributeItem jceStruct = new ContributeItem();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public ContributeItem[] newArray(int size) {
            return new ContributeItem[size];
        }
    };
    public long lTeamId = 0;
    public ArrayList<ContributeUserItem> vContributeUser = null;

    public String className() {
        return "HUYA.ContributeItem";
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public ContributeItem() {
    }

    public ContributeItem(long lTeamId, ArrayList<ContributeUserItem> vContributeUser) {
        this.lTeamId = lTeamId;
        this.vContributeUser = vContributeUser;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributeItem";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lTeamId, 0);
        ArrayList<ContributeUserItem> arrayList = this.vContributeUser;
        // A null list is left out of the stream entirely, so an item with lTeamId 7 and no list
        // encodes only tag 0.
        if (arrayList != null) {
            _os.write(arrayList, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tags are read in the order writeTo writes them. The false argument marks each tag as
        // optional, and the current field value is passed as the fallback.
        this.lTeamId = _is.read(this.lTeamId, 0, false);
        if (cache_vContributeUser == null) {
            cache_vContributeUser = new ArrayList<>();
            cache_vContributeUser.add(new ContributeUserItem());
        }
        // The cached prototype only guides decoding; the list assigned here is the one the reader
        // returns.
        this.vContributeUser = (ArrayList) _is.read(cache_vContributeUser, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lTeamId, "lTeamId");
        _ds.display(this.vContributeUser, "vContributeUser");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContributeItem t = (ContributeItem) o;
        if (JceUtil.equals(this.lTeamId, t.lTeamId) && JceUtil.equals(this.vContributeUser, t.vContributeUser)) {
            return true;
        }
        return false;
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public int hashCode() {
        // Combines the two per-field hashes in a fixed order, so items that equals treats as equal
        // also hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lTeamId), JceUtil.hashCode(this.vContributeUser)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        // The byte array holds exactly what writeTo produced, which is the format createFromParcel
        // expects.
        parcel.writeByteArray(jos.toByteArray());
    }
}
