/*
 * Describes one contributing user as a JCE struct that can also travel inside an Android Parcel: a
 * long id, icon and name strings, and two int counters. Both constructors and readFrom assign
 * every field through its setter. writeTo emits tags 0 to 4, and readFrom consumes them in the
 * same order. writeToParcel and CREATOR bridge a parcel to those two methods through one encoded
 * byte array.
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

public class ContributeUserItem extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<ContributeUserItem> CREATOR = new Creator<ContributeUserItem>() {

        @Override // android.os.Parcelable.Creator
        public ContributeUserItem createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            ContributeUserItem jceStruct = new ContributeUserItem();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public ContributeUserItem[] newArray(int size) {
            return new ContributeUserItem[size];
        }
    };
    public int iMvp = 0;
    public int iRank = 0;
    public long lUid = 0;
    public String sUserIcon = "";
    public String sUserName = "";

    public String className() {
        return "HUYA.ContributeUserItem";
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Passes each field's own initial value back through its setter. A new instance therefore
     * keeps 0 for the id and counters and empty strings for the icon and name.
     */
    public ContributeUserItem() {
        setLUid(this.lUid);
        setSUserIcon(this.sUserIcon);
        setSUserName(this.sUserName);
        setIMvp(this.iMvp);
        setIRank(this.iRank);
    }

    /**
     * Arguments come in tag order (lUid 0, icon 1, name 2, iMvp 3, iRank 4), not in
     * field-declaration order.
     */
    public ContributeUserItem(long lUid, String sUserIcon, String sUserName, int iMvp, int iRank) {
        setLUid(lUid);
        setSUserIcon(sUserIcon);
        setSUserName(sUserName);
        setIMvp(iMvp);
        setIRank(iRank);
    }

    public String getSUserIcon() {
        return this.sUserIcon;
    }

    public void setSUserIcon(String sUserIcon) {
        this.sUserIcon = sUserIcon;
    }

    public String getSUserName() {
        return this.sUserName;
    }

    public void setSUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIMvp() {
        return this.iMvp;
    }

    public void setIMvp(int iMvp) {
        this.iMvp = iMvp;
    }

    public int getIRank() {
        return this.iRank;
    }

    public void setIRank(int iRank) {
        this.iRank = iRank;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributeUserItem";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        String userIcon = this.sUserIcon;
        // Null strings are skipped rather than written, so a user with a null name produces only
        // tags 0, 1, 3 and 4.
        if (userIcon != null) {
            _os.write(userIcon, 1);
        }
        String userName = this.sUserName;
        if (userName != null) {
            _os.write(userName, 2);
        }
        // The counters and the id are written unconditionally because primitives cannot be null.
        _os.write(this.iMvp, 3);
        _os.write(this.iRank, 4);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Numeric fields pass their current value as the fallback for an absent tag, while the
        // strings are read by tag alone. Reading order must stay in step with writeTo's tag order.
        setLUid(_is.read(this.lUid, 0, false));
        setSUserIcon(_is.readString(1, false));
        setSUserName(_is.readString(2, false));
        setIMvp(_is.read(this.iMvp, 3, false));
        setIRank(_is.read(this.iRank, 4, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sUserIcon, "sUserIcon");
        _ds.display(this.sUserName, "sUserName");
        _ds.display(this.iMvp, "iMvp");
        _ds.display(this.iRank, "iRank");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContributeUserItem t = (ContributeUserItem) o;
        // Compares all five fields, the same set that hashCode combines and display prints.
        if (JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.sUserIcon, t.sUserIcon) && JceUtil.equals(this.sUserName, t.sUserName) && JceUtil.equals(this.iMvp, t.iMvp) && JceUtil.equals(this.iRank, t.iRank)) {
            return true;
        }
        return false;
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sUserIcon), JceUtil.hashCode(this.sUserName), JceUtil.hashCode(this.iMvp), JceUtil.hashCode(this.iRank)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo, so the parcel bytes match what CREATOR decodes with readFrom.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
}
