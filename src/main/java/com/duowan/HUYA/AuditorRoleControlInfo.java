/*
 * Pairs one auditor role with a list of control entries in a JCE struct that is also Parcelable.
 * Both fields are nested structures, so readFrom decodes them through static prototype objects
 * that are created on first use and shared by every instance. writeTo skips whichever field is
 * null. The Parcelable path wraps the same encoding: writeToParcel stores it as one byte array,
 * and CREATOR decodes that array with readFrom.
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

public class AuditorRoleControlInfo extends JceStruct implements Cloneable, Parcelable {
    public AuditorRoleInfo tRole = null;
    public ArrayList<AuditorControlInfo> vControl = null;

    public AuditorRoleControlInfo() {
    }

    public AuditorRoleControlInfo(AuditorRoleInfo tRole, ArrayList<AuditorControlInfo> vControl) {
        this.tRole = tRole;
        this.vControl = vControl;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String className() {
        return "HUYA.AuditorRoleControlInfo";
    }

    /**
     * Shallow copy: the clone shares the same tRole object and the same vControl list with the
     * original, so mutating either one is visible through both.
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
        jceDisplayer.display(this.tRole, "tRole");
        jceDisplayer.display(this.vControl, "vControl");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuditorRoleControlInfo auditorRoleControlInfo = (AuditorRoleControlInfo) obj;
        return JceUtil.equals(this.tRole, auditorRoleControlInfo.tRole) && JceUtil.equals(this.vControl, auditorRoleControlInfo.vControl);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public String fullClassName() {
        return "com.duowan.HUYA.AuditorRoleControlInfo";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRole), JceUtil.hashCode(this.vControl)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype role tells the stream which struct type to decode for tag 0; it is created
        // once and reused by every later readFrom.
        if (cache_tRole == null) {
            cache_tRole = new AuditorRoleInfo();
        }
        this.tRole = (AuditorRoleInfo) jceInputStream.read(cache_tRole, 0, false);
        // The list prototype carries one sample element, which gives the stream an element type to
        // decode into for tag 1.
        if (cache_vControl == null) {
            cache_vControl = new ArrayList<>();
            cache_vControl.add(new AuditorControlInfo());
        }
        // The stream hands back a raw object, which is cast to the list type without an element
        // check.
        this.vControl = (ArrayList) jceInputStream.read(cache_vControl, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are omitted rather than written, so an instance built with the no-arg
        // constructor encodes to no tags at all.
        AuditorRoleInfo tRole = this.tRole;
        if (tRole != null) {
            jceOutputStream.write(tRole, 0);
        }
        ArrayList<AuditorControlInfo> vControl = this.vControl;
        if (vControl != null) {
            jceOutputStream.write(vControl, 1);
        }
    }

    public void writeToParcel(Parcel p, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    /**
     * Static templates created lazily by readFrom and shared by all instances of this class; they
     * serve only as type prototypes for decoding.
     */
    static AuditorRoleInfo cache_tRole;
    static ArrayList<AuditorControlInfo> cache_vControl;

    public static final Creator<AuditorRoleControlInfo> CREATOR = new Creator<AuditorRoleControlInfo>() {
        @Override // android.os.Parcelable.Creator
        public AuditorRoleControlInfo[] newArray(int size) {
            return new AuditorRoleControlInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public AuditorRoleControlInfo createFromParcel(Parcel p) 
        {
            AuditorRoleControlInfo jceStruct = new AuditorRoleControlInfo();

            byte[] buf = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            jceStruct.readFrom(jis);
            return jceStruct;
        }
    };
}
