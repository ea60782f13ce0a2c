/*
 * Describes the panel part of the personalised on-TV configuration: logo, button icon, ad image,
 * name, ad jump target and a UI JSON string, all held as strings. writeTo encodes them under tags
 * 0 to 5 in declaration order, and readFrom reads the same tags back. The Parcelable methods carry
 * that JCE encoding as one byte array. equals, hashCode and display all walk the six fields in the
 * same order.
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
 * Panel config
 */
public class OnTVCfgDiyPanel extends JceStruct implements Cloneable, Parcelable {
    /**
     * logo
     */
    public String sLogo = "";
    /**
     * button icon
     */
    public String sButtonIcon = "";
    /**
     * ad image
     */
    public String sAD = "";
    /**
     * Name
     */
    public String sName = "";
    /**
     * Panel ad jump url
     */
    public String sADJump = "";
    /**
     * UI layout as JSON
     */
    public String sUIJson = "";

    public OnTVCfgDiyPanel() {
    }

    /**
     * The arguments are positional and all strings, so swapping two of them still compiles. The
     * order is logo, button icon, ad, name, ad jump, UI JSON.
     */
    public OnTVCfgDiyPanel(String sLogo, String sButtonIcon, String sAD, String sName, String sADJump, String sUIJson) {
        this.sLogo = sLogo;
        this.sButtonIcon = sButtonIcon;
        this.sAD = sAD;
        this.sName = sName;
        this.sADJump = sADJump;
        this.sUIJson = sUIJson;
    }

    /**
     * Create from the Parcel, for Parcelable
     */
    public static final Creator<OnTVCfgDiyPanel> CREATOR = new Creator<OnTVCfgDiyPanel>() {
        @Override
        public OnTVCfgDiyPanel createFromParcel(Parcel source) {
            // Consumes the byte array written by writeToParcel.
            byte[] buf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            // The fields are empty strings until readFrom assigns them.
            OnTVCfgDiyPanel result = new OnTVCfgDiyPanel();
            result.readFrom(jis);
            return result;
        }

        @Override
        public OnTVCfgDiyPanel[] newArray(int size) {
            return new OnTVCfgDiyPanel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OnTVCfgDiyPanel that = (OnTVCfgDiyPanel) o;
        // All six strings must match, and the chain stops at the first mismatch.
        if (JceUtil.equals(this.sLogo, that.sLogo) &&
            JceUtil.equals(this.sButtonIcon, that.sButtonIcon) &&
            JceUtil.equals(this.sAD, that.sAD) &&
            JceUtil.equals(this.sName, that.sName) &&
            JceUtil.equals(this.sADJump, that.sADJump) &&
            JceUtil.equals(this.sUIJson, that.sUIJson)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The seeds follow field order. With six seeds, Arrays.hashCode computes 31^6 + s1 * 31^5
        // + ... + s6, so reordering them changes every hash.
        final int[] seeds = {
            JceUtil.hashCode(this.sLogo),
            JceUtil.hashCode(this.sButtonIcon),
            JceUtil.hashCode(this.sAD),
            JceUtil.hashCode(this.sName),
            JceUtil.hashCode(this.sADJump),
            JceUtil.hashCode(this.sUIJson)
        };

        return Arrays.hashCode(seeds);
    }

    public String className() {
        return "HUYA.OnTVCfgDiyPanel";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVCfgDiyPanel";
    }


    /**
     * The labels passed to the displayer match the field names, so the dump reads like the struct.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.sLogo, "sLogo");
        _dis.display(this.sButtonIcon, "sButtonIcon");
        _dis.display(this.sAD, "sAD");
        _dis.display(this.sName, "sName");
        _dis.display(this.sADJump, "sADJump");
        _dis.display(this.sUIJson, "sUIJson");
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
     * Tag numbers 0 to 5 are the wire contract. A new field needs a new tag number here and in
     * writeTo, not a renumbering of the existing ones.
     */
    public void readFrom(JceInputStream _is) {
        this.sLogo = _is.readString(0, false);
        this.sButtonIcon = _is.readString(1, false);
        this.sAD = _is.readString(2, false);
        this.sName = _is.readString(3, false);
        this.sADJump = _is.readString(4, false);
        this.sUIJson = _is.readString(5, false);
    }

    /**
     * Null strings are skipped one by one, so any subset of the six tags may be present in the
     * output.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sLogo) {
            _os.write(this.sLogo, 0);
        }
        if (null != this.sButtonIcon) {
            _os.write(this.sButtonIcon, 1);
        }
        if (null != this.sAD) {
            _os.write(this.sAD, 2);
        }
        if (null != this.sName) {
            _os.write(this.sName, 3);
        }
        if (null != this.sADJump) {
            _os.write(this.sADJump, 4);
        }
        if (null != this.sUIJson) {
            _os.write(this.sUIJson, 5);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same JceOutputStream encoding used by writeTo is what goes into the Parcel.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);

        dest.writeByteArray(_os.toByteArray());
    }
}
