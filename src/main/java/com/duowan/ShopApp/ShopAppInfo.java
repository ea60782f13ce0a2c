/*
 * Pairs an app id with a business type, held as two optional strings, and encodes them in JCE
 * tagged form: tag 0 for sAppId and tag 1 for sBizType. Parceling wraps the same encoding.
 * writeToParcel stores the bytes produced by writeTo, and CREATOR rebuilds an instance through
 * readFrom. PresenterDataSummaryReq embeds this struct as its nested field at tag 1.
 */
package com.duowan.ShopApp;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ShopAppInfo extends JceStruct implements Cloneable, Parcelable {
    public String sAppId;
    public String sBizType;

    public ShopAppInfo() {
        this.sAppId = "";
        this.sBizType = "";
    }

    public String className() {
        return "ShopApp.ShopAppInfo";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    /**
     * Unlike the numeric reads elsewhere, readString takes no fallback value, so the empty
     * defaults from the constructor are not passed in.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sAppId = jceInputStream.readString(0, false);
        this.sBizType = jceInputStream.readString(1, false);
    }

    /**
     * Each string is written only when it is non-null; the no-argument constructor sets both to
     * empty strings, so a fresh object writes both tags.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sAppId = this.sAppId;
        if (sAppId != null) {
            jceOutputStream.write(sAppId, 0);
        }
        String sBizType = this.sBizType;
        if (sBizType != null) {
            jceOutputStream.write(sBizType, 1);
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sAppId, "sAppId");
        jceDisplayer.display(this.sBizType, "sBizType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShopAppInfo ShopAppInfo = (ShopAppInfo) obj;
        return JceUtil.equals(this.sAppId, ShopAppInfo.sAppId) && JceUtil.equals(this.sBizType, ShopAppInfo.sBizType);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With both field hashes 0 this yields 31*(31*1+0)+0 = 961; it hashes the same two fields
        // that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sAppId), JceUtil.hashCode(this.sBizType)});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _out = new JceOutputStream();
        this.writeTo(_out);
        out.writeByteArray(_out.toByteArray());
    }

    public static final Parcelable.Creator<ShopAppInfo> CREATOR = new Parcelable.Creator<ShopAppInfo>() {
        public ShopAppInfo createFromParcel(Parcel in) {
            byte _t[] = in.createByteArray();
            JceInputStream _in = new JceInputStream();
            _in.warp(_t);
            ShopAppInfo _o = new ShopAppInfo();
            _o.readFrom(_in);
            return _o;
        }

        public ShopAppInfo[] newArray(int size) {
            return new ShopAppInfo[size];
        }
    };

    /**
     * Stores both strings as given, including null; a null value is then skipped by writeTo, so
     * its tag is missing from the encoded bytes.
     */
    public ShopAppInfo(String sAppId, String sBizType) {
        this.sAppId = sAppId;
        this.sBizType = sBizType;
    }
}
