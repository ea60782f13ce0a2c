/*
 * Holds one auditor's identity (two numeric ids, a nickname, an avatar URL and an id string) as a
 * JCE struct that can also be passed as an Android Parcelable. readFrom and writeTo map the five
 * fields to tags 0 through 4. The Parcelable path reuses that encoding: writeToParcel stores it as
 * a single byte array, and CREATOR reads the array back and decodes it with readFrom. equals,
 * hashCode and display all walk the same five fields in tag order.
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

public class AuditorItem extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public long lYYID = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public String sHuyaId = "";

    public AuditorItem() {
    }

    public AuditorItem(long lUid, long lYYID, String sNick, String sAvatarUrl, String sHuyaId) {
        this.lUid = lUid;
        this.lYYID = lYYID;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.sHuyaId = sHuyaId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String className() {
        return "HUYA.AuditorItem";
    }

    /**
     * Shallow field-by-field copy from Object.clone, so the copy shares the same String instances
     * as the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lYYID, "lYYID");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(this.sHuyaId, "sHuyaId");
    }

    /**
     * Class must match exactly (getClass, not instanceof), so a subclass instance never equals an
     * AuditorItem.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuditorItem auditorItem = (AuditorItem) obj;
        return JceUtil.equals(this.lUid, auditorItem.lUid) && JceUtil.equals(this.lYYID, auditorItem.lYYID) && JceUtil.equals(this.sNick, auditorItem.sNick) && JceUtil.equals(this.sAvatarUrl, auditorItem.sAvatarUrl) && JceUtil.equals(this.sHuyaId, auditorItem.sHuyaId);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String fullClassName() {
        return "com.duowan.HUYA.AuditorItem";
    }

    /**
     * Hashes the same five fields that equals compares, so equal items hash alike; Arrays.hashCode
     * folds them as result = 31*result + h, starting from 1.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lYYID), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.sHuyaId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag numbers and order must stay in step with writeTo; none of the five tags is required,
        // and each numeric read is given the current field value as its fallback.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lYYID = jceInputStream.read(this.lYYID, 1, false);
        this.sNick = jceInputStream.readString(2, false);
        this.sAvatarUrl = jceInputStream.readString(3, false);
        this.sHuyaId = jceInputStream.readString(4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lYYID, 1);
        // The ids are always written, but each string tag is emitted only when non-null, so a null
        // nickname leaves tag 2 out of the encoding entirely.
        String sNick = this.sNick;
        if (sNick != null) {
            jceOutputStream.write(sNick, 2);
        }
        String sAvatarUrl = this.sAvatarUrl;
        if (sAvatarUrl != null) {
            jceOutputStream.write(sAvatarUrl, 3);
        }
        String sHuyaId = this.sHuyaId;
        if (sHuyaId != null) {
            jceOutputStream.write(sHuyaId, 4);
        }
    }

    public void writeToParcel(Parcel p, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    public static final Creator<AuditorItem> CREATOR = new Creator<AuditorItem>() {
        @Override // android.os.Parcelable.Creator
        public AuditorItem[] newArray(int size) {
            return new AuditorItem[size];
        }

        @Override // android.os.Parcelable.Creator
        public AuditorItem createFromParcel(Parcel p) 
        {
            AuditorItem jceStruct = new AuditorItem();

            // Expects exactly the one byte array written by writeToParcel; the bytes are wrapped
            // in a fresh input stream and decoded into a new default-constructed item.
            byte[] buf = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            jceStruct.readFrom(jis);

            return jceStruct;
        }
    };

    public long getLUid() {
        return lUid;
    }

    public String getSNick() {
        return sNick;
    }

    public long getLYYID() {
        return lYYID;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }
}
