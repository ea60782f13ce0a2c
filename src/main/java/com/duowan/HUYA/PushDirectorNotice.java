/*
 * Carries a director push notice as an int type plus optional toast and popup payloads, in the Jce
 * tagged format. writeTo emits tag 0 for iType, 1 for tToast and 2 for tPopup, and readFrom
 * decodes the same tags. The Parcelable methods reuse that encoding by passing the whole struct as
 * one byte array, which CREATOR decodes again. The two static caches are shared by every instance
 * and are built on the first readFrom.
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

/**
 * 导播推送通知
 */
public class PushDirectorNotice extends JceStruct implements Cloneable, Parcelable {

    /**
     * 类型
     */
    public int iType = 0;

    /**
     * toast通知数据
     */
    public DirectorToast tToast = null;

    /**
     * Popup通知数据
     */
    public DirectorPopup tPopup = null;

    public PushDirectorNotice() {
    }

    public PushDirectorNotice(int iType, DirectorToast tToast, DirectorPopup tPopup) {
        this.iType = iType;
        this.tToast = tToast;
        this.tPopup = tPopup;
    }

    public String className() {
        return "HUYA.PushDirectorNotice";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same tToast and tPopup
            // objects; if the call throws, the exception is swallowed and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iType, "iType");
        jd.display(this.tToast, "tToast");
        jd.display(this.tPopup, "tPopup");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // PushDirectorNotice.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        PushDirectorNotice t = (PushDirectorNotice) o;
        return (JceUtil.equals(this.iType, t.iType)
            && JceUtil.equals(this.tToast, t.tToast)
            && JceUtil.equals(this.tPopup, t.tPopup));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PushDirectorNotice";
    }

    @Override
    public int hashCode() {
        int[] m = new int[]{
            JceUtil.hashCode(this.iType),
            JceUtil.hashCode(this.tToast),
            JceUtil.hashCode(this.tPopup)};
        return Arrays.hashCode(m);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // All three tags are read as optional, and the current iType is passed as the default for
        // tag 0.
        this.iType = inputStream.read(this.iType, 0, false);
        // The cached instance only tells the stream which struct type to decode at tag 1, and it
        // lives in a static field shared by all notices.
        if (cache_tToast == null) {
            cache_tToast = new DirectorToast();
        }
        this.tToast = (DirectorToast) inputStream.read(cache_tToast, 1, false);
        if (cache_tPopup == null) {
            cache_tPopup = new DirectorPopup();
        }
        this.tPopup = (DirectorPopup) inputStream.read(cache_tPopup, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream huyaJceOutputStream) {
        // iType is always written, while a null tToast or tPopup is skipped, so its tag is absent
        // from the stream.
        huyaJceOutputStream.write(this.iType, 0);
        if (this.tToast != null) {
            huyaJceOutputStream.write(this.tToast, 1);
        }
        if (this.tPopup != null) {
            huyaJceOutputStream.write(this.tPopup, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds a single byte array with the Jce encoding, which createFromParcel reads
        // back with createByteArray.
        JceOutputStream objectToJce = new JceOutputStream();
        this.writeTo(objectToJce);
        dest.writeByteArray(objectToJce.toByteArray());
    }

    public static final Creator<PushDirectorNotice> CREATOR = new Creator<PushDirectorNotice>() {
        public PushDirectorNotice[] newArray(int size) {
            return new PushDirectorNotice[size];
        }

        public PushDirectorNotice createFromParcel(Parcel source) {
            // Builds a fresh notice by wrapping the bytes in a JceInputStream and letting readFrom
            // fill the fields tag by tag.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            PushDirectorNotice req = new PushDirectorNotice();
            req.readFrom(jis);
            return req;
        }
    };

    static DirectorToast cache_tToast;
    static DirectorPopup cache_tPopup;
}
