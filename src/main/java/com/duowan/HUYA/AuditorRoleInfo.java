/*
 * Carries a role as two numbers, an int role code and a long permission value, in a JCE struct
 * that can also be passed as a Parcelable. writeTo always encodes both under tags 0 and 1,
 * readFrom decodes the same tags, and the Parcelable path wraps that encoding in a single byte
 * array. Other structs in this package embed it as a nested field.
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

public class AuditorRoleInfo extends JceStruct implements Cloneable, Parcelable {
    public int iRole = 0;
    public long lPermission = 0;

    public AuditorRoleInfo() {
    }

    public AuditorRoleInfo(int iRole, long lPermission) {
        this.iRole = iRole;
        this.lPermission = lPermission;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String className() {
        return "HUYA.AuditorRoleInfo";
    }

    /**
     * Both fields are primitives, so the shallow Object.clone copy is fully independent of the
     * original.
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
        jceDisplayer.display(this.iRole, "iRole");
        jceDisplayer.display(this.lPermission, "lPermission");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuditorRoleInfo auditorRoleInfo = (AuditorRoleInfo) obj;
        return JceUtil.equals(this.iRole, auditorRoleInfo.iRole) && JceUtil.equals(this.lPermission, auditorRoleInfo.lPermission);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String fullClassName() {
        return "com.duowan.HUYA.AuditorRoleInfo";
    }

    /**
     * Arrays.hashCode over the two field hashes yields 31*(31 + h0) + h1, that is 961 + 31*h0 +
     * h1; with field hashes 2 and 5 that is 961 + 62 + 5 = 1028.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRole), JceUtil.hashCode(this.lPermission)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The existing field values are passed as fallbacks and neither tag is required, so the
        // tag numbers must stay in step with writeTo.
        this.iRole = jceInputStream.read(this.iRole, 0, false);
        this.lPermission = jceInputStream.read(this.lPermission, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // No null checks are needed: both fields are primitives and are always written, even when
        // zero.
        jceOutputStream.write(this.iRole, 0);
        jceOutputStream.write(this.lPermission, 1);
    }

    /**
     * The parcel holds the JCE bytes as one array, which CREATOR reads back and decodes.
     */
    public void writeToParcel(Parcel p, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    public static final Creator<AuditorRoleInfo> CREATOR = new Creator<AuditorRoleInfo>() {
        @Override // android.os.Parcelable.Creator
        public AuditorRoleInfo[] newArray(int size) {
            return new AuditorRoleInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public AuditorRoleInfo createFromParcel(Parcel p) 
        {
            AuditorRoleInfo jceStruct = new AuditorRoleInfo();

            byte[] buf = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            jceStruct.readFrom(jis);
            return jceStruct;
        }
    };
}
