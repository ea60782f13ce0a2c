/*
 * Holds the barrage icon string of the personalised on-TV configuration as a one-field JCE struct
 * under tag 0, and as a Parcelable that carries the same JCE bytes. writeToParcel serialises
 * through writeTo, and CREATOR reverses it by wrapping the array and calling readFrom.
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
 * barrage configuration
 */
public class OnTVCfgDiyBarrage extends JceStruct implements Cloneable, Parcelable {
    /**
     * barrage icon
     */
    public String sIcon = "";
    
    public OnTVCfgDiyBarrage() {
    }

    /**
     * There is no null check, so a null icon is kept and then omitted by writeTo.
     */
    public OnTVCfgDiyBarrage(String sIcon) {
        this.sIcon = sIcon;
    }

    /**
     * Create from the Parcel, for Parcelable
     */
    static public final Creator<OnTVCfgDiyBarrage> CREATOR = new Creator<OnTVCfgDiyBarrage>() {
        @Override
        public OnTVCfgDiyBarrage createFromParcel(Parcel source) {
            // Reads back the single byte array that writeToParcel stored.
            byte[] buf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            OnTVCfgDiyBarrage result = new OnTVCfgDiyBarrage();
            result.readFrom(jis);
            return result;
        }

        @Override
        public OnTVCfgDiyBarrage[] newArray(int size) {
            return new OnTVCfgDiyBarrage[size];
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

        OnTVCfgDiyBarrage that = (OnTVCfgDiyBarrage) o;
        if (JceUtil.equals(this.sIcon, that.sIcon)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With one seed h, Arrays.hashCode returns 31 + h, so the hash depends only on sIcon, as
        // equals does.
        final int[] seeds = {
            JceUtil.hashCode(this.sIcon)
        };

        return Arrays.hashCode(seeds);
    }

    public String className() {
        return "HUYA.OnTVCfgDiyBarrage";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVCfgDiyBarrage";
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.sIcon, "sIcon");
    }

    /**
     * Returns the result of super.clone, or null if CloneNotSupportedException is thrown.
     */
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
     * Tag 0 is optional (false), so input without it is accepted. It must match the tag used in
     * writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.sIcon = _is.readString(0, false);
    }

    /**
     * Skipping null keeps a null string away from the encoder. The default empty string is
     * non-null, so it is written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sIcon) {
            _os.write(this.sIcon, 0);
        }
    }

    /**
     * Returns 0 because the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
