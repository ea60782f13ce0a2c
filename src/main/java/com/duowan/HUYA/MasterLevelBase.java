/*
 * Holds three numbers, lMasterUid (a long) and iLevel and iLightUp (ints), serialized in JCE
 * tagged form at tags 0, 1 and 2. It has no object fields, so writeTo always emits all three tags
 * and readFrom needs no template instances. Parceling reuses these methods: writeToParcel stores
 * the JCE bytes as one array, and CREATOR decodes them with readFrom into a new instance.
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

public class MasterLevelBase extends JceStruct implements Cloneable, Parcelable {
    public long lMasterUid = 0;
    public int iLevel = 0;
    public int iLightUp = 0;

    public MasterLevelBase() {
    }

    public MasterLevelBase(long lMasterUid, int iLevel, int iLightUp) {
        this.lMasterUid = lMasterUid;
        this.iLevel = iLevel;
        this.iLightUp = iLightUp;
    }

    public String className() {
        return "HUYA.MasterLevelBase";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lMasterUid, "lMasterUid");
        jceDisplayer.display(this.iLevel, "iLevel");
        jceDisplayer.display(this.iLightUp, "iLightUp");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MasterLevelBase masterLevelBase = (MasterLevelBase) obj;
        // Every field must match and the classes must be identical for two instances to be equal.
        return JceUtil.equals(this.lMasterUid, masterLevelBase.lMasterUid) && JceUtil.equals(this.iLevel, masterLevelBase.iLevel) && JceUtil.equals(this.iLightUp, masterLevelBase.iLightUp);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MasterLevelBase";
    }

    public int hashCode() {
        // Combines the same three fields that equals compares; each field is hashed separately,
        // and the results are mixed by Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMasterUid), JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.iLightUp)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the current field value as its default, so a missing tag leaves that
        // field unchanged instead of failing.
        this.lMasterUid = jceInputStream.read(this.lMasterUid, 0, false);
        this.iLevel = jceInputStream.read(this.iLevel, 1, false);
        this.iLightUp = jceInputStream.read(this.iLightUp, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags here must match those in readFrom; if writeTo moved iLevel to tag 2, readFrom would
        // load it into iLightUp.
        jceOutputStream.write(this.lMasterUid, 0);
        jceOutputStream.write(this.iLevel, 1);
        jceOutputStream.write(this.iLightUp, 2);
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is not used, and the bytes are built fresh on each call.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MasterLevelBase> CREATOR = new Creator<MasterLevelBase>() {

        @Override // android.os.Parcelable.Creator
        public MasterLevelBase createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MasterLevelBase masterLevelBase = new MasterLevelBase();
            masterLevelBase.readFrom(jceInputStream);
            return masterLevelBase;
        }

        @Override // android.os.Parcelable.Creator
        public MasterLevelBase[] newArray(int i) {
            return new MasterLevelBase[i];
        }
    };
}
