/*
 * Carries four resource strings for an item as a Jce struct, under tags 0 to 3 in field order.
 * writeTo encodes them and readFrom decodes them. writeToParcel and CREATOR pass the same Jce
 * bytes through a Parcel, so both transports share one format. equals, hashCode and display each
 * cover all four fields in the same order.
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

//物品自定义资源
public class DIYBigGiftEffect extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<DIYBigGiftEffect> CREATOR = new Creator<DIYBigGiftEffect>() {
        // Decodes the byte array written by writeToParcel. createByteArray must pair with the
        // writeByteArray call there.
        public DIYBigGiftEffect createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            DIYBigGiftEffect diy = new DIYBigGiftEffect();
            diy.readFrom(jis);
            return diy;
        }

        public DIYBigGiftEffect[] newArray(int i) {
            return new DIYBigGiftEffect[i];
        }
    };
    //资源地址
    public String sResourceUrl;
    //资源属性
    public String sResourceAttr;
    //web端资源地址
    public String sWebResourceUrl;
    //PC端资源地址
    public String sPCResourceUrl;

    /**
     * The strings start empty rather than null, so a fresh instance writes all four tags.
     */
    public DIYBigGiftEffect() {
        this.sResourceUrl = "";
        this.sResourceAttr = "";
        this.sWebResourceUrl = "";
        this.sPCResourceUrl = "";
    }

    public String className() {
        return "HUYA.DIYBigGiftEffect";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
        }
        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sResourceUrl, "sResourceUrl");
        jd.display(this.sResourceAttr, "sResourceAttr");
        jd.display(this.sWebResourceUrl, "sWebResourceUrl");
        jd.display(this.sPCResourceUrl, "sPCResourceUrl");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DIYBigGiftEffect other = (DIYBigGiftEffect) o;
        // Each field is compared through JceUtil.equals. hashCode below uses the same four fields,
        // which keeps the two methods consistent.
        return JceUtil.equals(this.sResourceUrl, other.sResourceUrl) && JceUtil.equals(this.sResourceAttr, other.sResourceAttr) && JceUtil.equals(this.sWebResourceUrl, other.sWebResourceUrl) && JceUtil.equals(this.sPCResourceUrl, other.sPCResourceUrl);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DIYBigGiftEffect";
    }

    public int hashCode() {
        // Arrays.hashCode mixes the per-field hashes by position, so swapping two field values
        // changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sResourceUrl), JceUtil.hashCode(this.sResourceAttr), JceUtil.hashCode(this.sWebResourceUrl), JceUtil.hashCode(this.sPCResourceUrl)});
    }

    public void readFrom(JceInputStream _os) {
        // These tags must match writeTo, and changing one breaks decoding of bytes written with
        // the old numbering. No field is required, so absent tags do not throw.
        this.sResourceUrl = _os.readString(0, false);
        this.sResourceAttr = _os.readString(1, false);
        this.sWebResourceUrl = _os.readString(2, false);
        this.sPCResourceUrl = _os.readString(3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, so its tag is absent from the output. The four-argument
        // constructor is one way such nulls can arrive.
        if (this.sResourceUrl != null) {
            _os.write(this.sResourceUrl, 0);
        }
        if (this.sResourceAttr != null) {
            _os.write(this.sResourceAttr, 1);
        }
        if (this.sWebResourceUrl != null) {
            _os.write(this.sWebResourceUrl, 2);
        }
        if (this.sPCResourceUrl != null) {
            _os.write(this.sPCResourceUrl, 3);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    /**
     * Stores the arguments as given, nulls included, unlike the empty strings set by the
     * no-argument constructor.
     */
    public DIYBigGiftEffect(String sResourceUrl, String sResourceAttr, String sWebResourceUrl, String sPCResourceUrl) {
        this.sResourceUrl = sResourceUrl;
        this.sResourceAttr = sResourceAttr;
        this.sWebResourceUrl = sWebResourceUrl;
        this.sPCResourceUrl = sPCResourceUrl;
    }
}
