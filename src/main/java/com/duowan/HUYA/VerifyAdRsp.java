/*
 * Response struct holding a result code, a message, one PresenterAd and a map from integer keys to
 * PresenterAd. The fields are encoded with JCE under tags 0 to 3 and carried across Android
 * Parcels as a JCE byte array. writeTo always writes code and skips null object fields. readFrom
 * decodes each tag as optional, using shared static templates so the stream knows to build a
 * PresenterAd and a map of Integer to PresenterAd. writeToParcel and CREATOR pair up: one writes
 * the encoded bytes as a single byte array, and the other reads that array and decodes it into a
 * new instance.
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
import java.util.HashMap;
import java.util.Map;

public class VerifyAdRsp extends JceStruct implements Parcelable, Cloneable {
    /**
     * createFromParcel delegates to readFromParcel, which must consume exactly the byte array that
     * writeToParcel produced.
     */
    public static final Parcelable.Creator<VerifyAdRsp> CREATOR = new Parcelable.Creator<VerifyAdRsp>() {
        @Override // android.os.Parcelable.Creator
        public VerifyAdRsp createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public VerifyAdRsp[] newArray(int i) {
            return allocArray(i);
        }

        // A fresh instance is decoded each time, so code falls back to 0 when tag 0 is missing
        // from the bytes.
        public VerifyAdRsp readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VerifyAdRsp verifyAdRsp = new VerifyAdRsp();
            verifyAdRsp.readFrom(jceInputStream);
            return verifyAdRsp;
        }

        public VerifyAdRsp[] allocArray(int i) {
            return new VerifyAdRsp[i];
        }
    };
    /**
     * Template for tag 2, built on the first readFrom and reused by every later decode in any
     * instance.
     */
    static PresenterAd cache_ad;
    /**
     * Template map for tag 3. Its one entry, key 0 with an empty PresenterAd, only gives the
     * stream the key and value types.
     */
    static Map<Integer, PresenterAd> cache_data;
    public int code = 0;
    public String message = "";
    public PresenterAd ad = null;
    public Map<Integer, PresenterAd> data = null;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.VerifyAdRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VerifyAdRsp";
    }

    public VerifyAdRsp() {
        setCode(this.code);
        setMessage(this.message);
        setAd(this.ad);
        setData(this.data);
    }

    public VerifyAdRsp(int code, String message, PresenterAd presenterAd, Map<Integer, PresenterAd> map) {
        setCode(code);
        setMessage(message);
        setAd(presenterAd);
        setData(map);
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PresenterAd getAd() {
        return this.ad;
    }

    public void setAd(PresenterAd presenterAd) {
        this.ad = presenterAd;
    }

    public Map<Integer, PresenterAd> getData() {
        return this.data;
    }

    public void setData(Map<Integer, PresenterAd> map) {
        this.data = map;
    }

    /**
     * Requires the exact same class and matching code, message, ad and data. The map is compared
     * as a whole by JceUtil.equals.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VerifyAdRsp verifyAdRsp = (VerifyAdRsp) obj;
        return JceUtil.equals(this.code, verifyAdRsp.code) && JceUtil.equals(this.message, verifyAdRsp.message) && JceUtil.equals(this.ad, verifyAdRsp.ad) && JceUtil.equals(this.data, verifyAdRsp.data);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.code), JceUtil.hashCode(this.message), JceUtil.hashCode(this.ad), JceUtil.hashCode(this.data)});
    }

    /**
     * Shallow copy: the clone shares the ad object and the data map with the original.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return (VerifyAdRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    /**
     * code is written unconditionally at tag 0, while a null message, ad or data is omitted. A
     * null map is therefore absent from the output, whereas an empty map is still written.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.code, 0);
        String message = this.message;
        if (message != null) {
            jceOutputStream.write(message, 1);
        }
        PresenterAd presenterAd = this.ad;
        if (presenterAd != null) {
            jceOutputStream.write(presenterAd, 2);
        }
        Map<Integer, PresenterAd> map = this.data;
        if (map != null) {
            jceOutputStream.write(map, 3);
        }
    }

    /**
     * The tag order here matches writeTo. code gets its current value as a fallback, while message
     * gets none.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setCode(jceInputStream.read(this.code, 0, false));
        setMessage(jceInputStream.readString(1, false));
        if (cache_ad == null) {
            cache_ad = new PresenterAd();
        }
        setAd((PresenterAd) jceInputStream.read(cache_ad, 2, false));
        if (cache_data == null) {
            cache_data = new HashMap<>();
            cache_data.put(0, new PresenterAd());
        }
        // The cast is unchecked; the decoded map's key and value types follow the template entry.
        setData((Map) jceInputStream.read(cache_data, 3, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.code, "code");
        jceDisplayer.display(this.message, "message");
        jceDisplayer.display(this.ad, "ad");
        jceDisplayer.display(this.data, "data");
    }

    /**
     * Encodes through writeTo and writes the resulting bytes as one byte array, the only content
     * readFromParcel expects.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
