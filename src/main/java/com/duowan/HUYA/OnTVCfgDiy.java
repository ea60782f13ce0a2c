/*
 * Groups the three personalised on-TV settings (barrage, flag and panel) into one JCE struct that
 * can also cross Android process boundaries as a Parcelable. writeTo encodes each non-null part
 * under tags 0, 1 and 2, and readFrom decodes those same tags, using the static cache_ instances
 * as templates for the nested types. The Parcelable path wraps that encoding: writeToParcel stores
 * the JCE bytes as one byte array, and CREATOR unwraps that array and runs readFrom on a fresh
 * instance. equals and hashCode both cover all three parts, so they stay consistent with each
 * other.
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
 * 上电视直播个性化配置
 */
public class OnTVCfgDiy extends JceStruct implements Cloneable, Parcelable {

    /**
     * Barrage configuration
     */
    public OnTVCfgDiyBarrage tBarrage = null;
    /**
     * flag configuration
     */
    public OnTVCfgDiyFlag tFlag = null;
    /**
     * panel configuration
     */
    public OnTVCfgDiyPanel tPanel = null;

    public OnTVCfgDiy() {
    }

    /**
     * Stores the given references as they are. Any of them may be null, and a null part is left
     * out when encoding.
     */
    public OnTVCfgDiy(OnTVCfgDiyBarrage tBarrage, OnTVCfgDiyFlag tFlag, OnTVCfgDiyPanel tPanel) {
        this.tBarrage = tBarrage;
        this.tFlag = tFlag;
        this.tPanel = tPanel;
    }

    /**
     * Create from the Parcel, for Parcelable
     */
    public static final Creator<OnTVCfgDiy> CREATOR = new Creator<OnTVCfgDiy>() {
        @Override
        public OnTVCfgDiy createFromParcel(Parcel source) {
            // Expects exactly the byte array written by writeToParcel, so the Parcel read must
            // match that single writeByteArray call.
            byte[] buf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            // Starts from the no-argument constructor, so every part is null before readFrom fills
            // in the tags found in the buffer.
            OnTVCfgDiy result = new OnTVCfgDiy();
            result.readFrom(jis);
            return result;
        }

        @Override
        public OnTVCfgDiy[] newArray(int size) {
            return new OnTVCfgDiy[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass, rather than using instanceof, means an instance of a subclass is
        // never equal to an OnTVCfgDiy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OnTVCfgDiy that = (OnTVCfgDiy) o;
        if (JceUtil.equals(this.tBarrage, that.tBarrage) &&
            JceUtil.equals(this.tFlag, that.tFlag) &&
            JceUtil.equals(this.tPanel, that.tPanel)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three seeds as ((31 + a) * 31 + b) * 31 + c, so equal parts
        // give equal hashes, matching equals.
        final int[] seeds = {
            JceUtil.hashCode(this.tBarrage),
            JceUtil.hashCode(this.tFlag),
            JceUtil.hashCode(this.tPanel)
        };

        return Arrays.hashCode(seeds);
    }

    public String className() {
        return "HUYA.OnTVCfgDiy";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVCfgDiy";
    }

    /**
     * Shared by all instances. Each is created on the first readFrom and then reused only as a
     * type template for decoding a nested struct.
     */
    static OnTVCfgDiyBarrage cache_tBarrage;
    static OnTVCfgDiyFlag cache_tFlag;
    static OnTVCfgDiyPanel cache_tPanel;



    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.tBarrage, "tBarrage");
        _dis.display(this.tFlag, "tFlag");
        _dis.display(this.tPanel, "tPanel");
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags 0, 1 and 2 here must stay identical to those in writeTo, or data encoded by one side
     * decodes into the wrong fields.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tBarrage) {
            cache_tBarrage = new OnTVCfgDiyBarrage();
        }
        this.tBarrage = (OnTVCfgDiyBarrage) _is.read(cache_tBarrage, 0, false);
        if (null == cache_tFlag) {
            cache_tFlag = new OnTVCfgDiyFlag();
        }
        this.tFlag = (OnTVCfgDiyFlag) _is.read(cache_tFlag, 1, false);
        if (null == cache_tPanel) {
            cache_tPanel = new OnTVCfgDiyPanel();
        }
        this.tPanel = (OnTVCfgDiyPanel) _is.read(cache_tPanel, 2, false);
    }

    /**
     * A null part writes nothing, so its tag is simply absent from the output.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tBarrage) {
            _os.write(this.tBarrage, 0);
        }
        if (null != this.tFlag) {
            _os.write(this.tFlag, 1);
        }
        if (null != this.tPanel) {
            _os.write(this.tPanel, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);

        // The whole struct travels as one length-prefixed byte array, which createFromParcel reads
        // back with createByteArray.
        dest.writeByteArray(_os.toByteArray());
    }

}
