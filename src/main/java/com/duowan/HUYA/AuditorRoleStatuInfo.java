/*
 * Couples an int type code with a nested AuditorRoleInfo in a JCE struct that is also Parcelable.
 * writeTo always encodes the type under tag 0, and encodes the role under tag 1 only when it is
 * non-null. readFrom mirrors those tags and decodes the role through a static prototype created on
 * first use. Parcelling wraps the same encoding in one byte array that CREATOR decodes with
 * readFrom.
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

public class AuditorRoleStatuInfo extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public AuditorRoleInfo tRole = null;

    public AuditorRoleStatuInfo() {
    }

    public AuditorRoleStatuInfo(int iType, AuditorRoleInfo tRole) {
        this.iType = iType;
        this.tRole = tRole;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String className() {
        return "HUYA.AuditorRoleStatuInfo";
    }

    /**
     * Shallow copy: the clone and the original share one tRole instance.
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
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.tRole, "tRole");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuditorRoleStatuInfo auditorRoleStatuInfo = (AuditorRoleStatuInfo) obj;
        return JceUtil.equals(this.iType, auditorRoleStatuInfo.iType) && JceUtil.equals(this.tRole, auditorRoleStatuInfo.tRole);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String fullClassName() {
        return "com.duowan.HUYA.AuditorRoleStatuInfo";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.tRole)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The type is decoded first, with its current value as fallback; the role prototype must
        // exist before the struct read at tag 1.
        this.iType = jceInputStream.read(this.iType, 0, false);
        if (cache_tRole == null) {
            cache_tRole = new AuditorRoleInfo();
        }
        this.tRole = (AuditorRoleInfo) jceInputStream.read(cache_tRole, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iType, 0);
        // A null role is left out, so only tag 0 appears in the encoding.
        AuditorRoleInfo tRole = this.tRole;
        if (tRole != null) {
            jceOutputStream.write(tRole, 1);
        }
    }

    public void writeToParcel(Parcel p, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    /**
     * Separate from the identically named prototype in AuditorRoleControlInfo; each class keeps
     * its own static template.
     */
    static AuditorRoleInfo cache_tRole;

    public static final Creator<AuditorRoleStatuInfo> CREATOR = new Creator<AuditorRoleStatuInfo>() {
        @Override // android.os.Parcelable.Creator
        public AuditorRoleStatuInfo[] newArray(int size) {
            return new AuditorRoleStatuInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public AuditorRoleStatuInfo createFromParcel(Parcel p) 
        {
            // Decodes into a fresh instance, so iType starts at 0 and tRole at null before
            // readFrom fills in whatever tags the byte array holds.
            AuditorRoleStatuInfo jceStruct = new AuditorRoleStatuInfo();

            byte[] buf = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            jceStruct.readFrom(jis);
            return jceStruct;
        }
    };
}
