/*
 * Holds an int status and two URL strings as a JCE struct with tags 0, 1 and 2, and moves it
 * across Android parcels by carrying its JCE bytes. writeTo and readFrom define the wire form.
 * writeToParcel and CREATOR wrap that same encoding in one byte array, so a tag change in one must
 * be made in the other. equals, hashCode and display each cover the same three fields in tag
 * order.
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

public class MiroroAdBanner extends JceStruct implements Parcelable, Cloneable {
    public int iStatus;
    public String sImageUrl;
    public String sJumpUrl;

    /**
     * Both strings start empty rather than null, so a default banner writes all three tags.
     */
    public MiroroAdBanner() {
        this.iStatus = 0;
        this.sImageUrl = "";
        this.sJumpUrl = "";
    }

    public MiroroAdBanner(int iStatus, String sImageUrl, String sJumpUrl) {
        this.iStatus = iStatus;
        this.sImageUrl = sImageUrl;
        this.sJumpUrl = sJumpUrl;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The false argument marks each tag as not required. For iStatus the current value is
        // passed as the fallback kept when tag 0 is absent, which is 0 on a fresh instance.
        this.iStatus = jceInputStream.read(this.iStatus, 0, false);
        this.sImageUrl = jceInputStream.readString(1, false);
        this.sJumpUrl = jceInputStream.readString(2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // iStatus is written every time, even when it is 0.
        jceOutputStream.write(this.iStatus, 0);
        // A null string is skipped, so its tag is simply missing from the bytes.
        if (this.sImageUrl != null) {
            jceOutputStream.write(this.sImageUrl, 1);
        }
        if (this.sJumpUrl != null) {
            jceOutputStream.write(this.sJumpUrl, 2);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MiroroAdBanner miroroAdBanner = (MiroroAdBanner) obj;
        // Two banners are equal only when status and both URLs all match. The getClass check makes
        // an instance of a subclass unequal to a plain banner.
        return JceUtil.equals(this.iStatus, miroroAdBanner.iStatus) && JceUtil.equals(this.sImageUrl, miroroAdBanner.sImageUrl) && JceUtil.equals(this.sJumpUrl, miroroAdBanner.sJumpUrl);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] iArr = new int[3];
        iArr[0] = JceUtil.hashCode(this.iStatus);
        iArr[1] = JceUtil.hashCode(this.sImageUrl);
        iArr[2] = JceUtil.hashCode(this.sJumpUrl);
        return Arrays.hashCode(iArr);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // The flags argument i is not used. The whole struct travels as a single byte array
        // written with writeByteArray.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.sImageUrl, "sImageUrl");
        jceDisplayer.display(this.sJumpUrl, "sJumpUrl");
    }

    public static final Parcelable.Creator<MiroroAdBanner> CREATOR = new Parcelable.Creator<MiroroAdBanner>() {

        @Override // android.os.Parcelable.Creator
        public MiroroAdBanner createFromParcel(Parcel parcel) {
            // This reads back the array written by writeToParcel and decodes it into a fresh
            // default instance, so iStatus stays 0 if tag 0 is missing.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MiroroAdBanner miroroAdBanner = new MiroroAdBanner();
            miroroAdBanner.readFrom(jceInputStream);
            return miroroAdBanner;
        }

        @Override // android.os.Parcelable.Creator
        public MiroroAdBanner[] newArray(int i) {
            return new MiroroAdBanner[i];
        }
    };

    /**
     * className gives the JCE name with its HUYA module prefix, while fullClassName gives the Java
     * package path.
     */
    public String className() {
        return "HUYA.MiroroAdBanner";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroAdBanner";
    }
}
