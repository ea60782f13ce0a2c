/*
 * Holds a user id, a level number and a logo string, and converts them to JCE tagged binary and to
 * an Android Parcel through that same encoding. writeTo emits the fields at tags 0, 1 and 2;
 * readFrom reads the same tags back and stores them through the setters, so any logic later added
 * to a setter also runs during decoding. The parcel creator rebuilds an instance by decoding the
 * byte array that writeToParcel stored.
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

public class VipMatchPass extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public int iLevel = 0;
    /**
     * Starts as an empty string, but the three-argument constructor and setSLogo accept null,
     * which writeTo handles by skipping the tag.
     */
    public String sLogo = "";
    public static final Parcelable.Creator<VipMatchPass> CREATOR = new Parcelable.Creator<VipMatchPass>() {
        @Override // android.os.Parcelable.Creator
        public VipMatchPass createFromParcel(Parcel parcel) {
            // Reads the single byte array written by writeToParcel and decodes it through
            // readFrom, so parcel data goes through exactly the same decoding as network data.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VipMatchPass vipMatchPass = new VipMatchPass();
            vipMatchPass.readFrom(jceInputStream);
            return vipMatchPass;
        }

        @Override // android.os.Parcelable.Creator
        public VipMatchPass[] newArray(int i) {
            return new VipMatchPass[i];
        }
    };

    public VipMatchPass(long lUid, int iLevel, String sLogo) {
        this.lUid = lUid;
        this.iLevel = iLevel;
        this.sLogo = sLogo;
    }

    public VipMatchPass() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo first and stores the resulting bytes as one array, which is the
        // only shape createFromParcel expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.VipMatchPass";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VipMatchPass";
    }

    @Override
    public Object clone() {
        // Delegates to the superclass copy; null comes back only when that copy is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A subclass instance never equals this class because the runtime classes must match
        // exactly.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VipMatchPass vipMatchPass = (VipMatchPass) obj;
        // All three fields take part, so two entries with the same lUid but a different level or
        // logo are unequal.
        return JceUtil.equals(this.lUid, vipMatchPass.lUid) && JceUtil.equals(this.iLevel, vipMatchPass.iLevel) && JceUtil.equals(this.sLogo, vipMatchPass.sLogo);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in field order, consistent with the fields compared in
        // equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.sLogo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.iLevel, "iLevel");
        jceDisplayer.display(this.sLogo, "sLogo");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.iLevel, 1);
        String str = this.sLogo;
        // With a null logo nothing is written for tag 2, and the receiver sees that tag as absent.
        if (str != null) {
            jceOutputStream.write(str, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in the same ascending order they were written, each one optional, with the
        // current lUid and iLevel passed as read fallbacks.
        setLUid(jceInputStream.read(this.lUid, 0, false));
        setILevel(jceInputStream.read(this.iLevel, 1, false));
        setSLogo(jceInputStream.readString(2, false));
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public String getSLogo() {
        return this.sLogo;
    }

    public void setSLogo(String sLogo) {
        this.sLogo = sLogo;
    }
}
