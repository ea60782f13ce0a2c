/*
 * Holds one dynamic-config pull notice: a maximum delay, a minimum and a maximum version string,
 * and a list of versions to skip. The fields travel as a Jce struct with tags 0 to 3, written by
 * writeTo and read back by readFrom. The Parcelable side reuses that same encoding by wrapping the
 * Jce bytes in a single parcel byte array. display, hashCode and equals all cover the same four
 * fields, so a new field must be added to each of them and given a new tag in both readFrom and
 * writeTo.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * PullDynamicConfigNotify
 */
public class PullDynamicConfigNotify extends JceStruct implements Cloneable, Parcelable {

    public int iMaxDelay = 0;
    public String sMinVersion = "";
    public String sMaxVersion = "";
    public ArrayList<String> vVersionSkip = null;

    /**
     * Passes the field defaults back through the setters, so a new instance has delay 0, empty
     * version strings and a null skip list.
     */
    public PullDynamicConfigNotify() {
        this.setIMaxDelay(this.iMaxDelay);
        this.setSMinVersion(this.sMinVersion);
        this.setSMaxVersion(this.sMaxVersion);
        this.setVVersionSkip(this.vVersionSkip);
    }

    public PullDynamicConfigNotify(int iMaxDelay, String sMinVersion, String sMaxVersion, ArrayList<String> vVersionSkip) {
        this.setIMaxDelay(iMaxDelay);
        this.setSMinVersion(sMinVersion);
        this.setSMaxVersion(sMaxVersion);
        this.setVVersionSkip(vVersionSkip);
    }

    /**
     * The flags argument is ignored; the parcel gets only one byte array holding the full Jce
     * encoding, which CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte b[] = os.toByteArray();
        parcel.writeByteArray(b);
    }

    public static final Creator<PullDynamicConfigNotify> CREATOR = new Creator<PullDynamicConfigNotify>() {
        @Override
        public PullDynamicConfigNotify createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: it reads the whole byte array, wraps it in a Jce stream and
            // decodes it into a fresh default instance, so an absent delay tag stays 0.
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            PullDynamicConfigNotify struct = new PullDynamicConfigNotify();
            struct.readFrom(is);
            return struct;
        }

        public PullDynamicConfigNotify[] newArray(int size) {
            return new PullDynamicConfigNotify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.PullDynamicConfigNotify";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PullDynamicConfigNotify";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every field is read as optional, and the current delay is passed as the default, so a
        // missing tag 0 leaves the delay unchanged.
        this.setIMaxDelay(_is.read(this.iMaxDelay, 0, false));
        this.setSMinVersion(_is.readString(1, false));
        this.setSMaxVersion(_is.readString(2, false));
        // The static list with a single String element is built once and then reused as the sample
        // that tag 3 is decoded against, which gives the stream the element type.
        if (cache_vVersionSkip == null) {
            cache_vVersionSkip = new ArrayList<>();
            cache_vVersionSkip.add("");
        }
        this.setVVersionSkip((ArrayList<String>) _is.read(cache_vVersionSkip, 3, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The delay is always written, while the other fields are written only when non-null, so a
        // null string or list is left out of the output and comes back through readFrom's optional
        // read.
        _os.write(this.iMaxDelay, 0);
        if (this.sMinVersion != null) {
            _os.write(this.sMinVersion, 1);
        }
        if (this.sMaxVersion != null) {
            _os.write(this.sMaxVersion, 2);
        }
        if (this.vVersionSkip != null) {
            _os.write(this.vVersionSkip, 3);
        }
    }

    public int getIMaxDelay() {
        return iMaxDelay;
    }

    public void setIMaxDelay(int iMaxDelay) {
        this.iMaxDelay = iMaxDelay;
    }

    public String getSMinVersion() {
        return sMinVersion;
    }

    public void setSMinVersion(String sMinVersion) {
        this.sMinVersion = sMinVersion;
    }

    public String getSMaxVersion() {
        return sMaxVersion;
    }

    public void setSMaxVersion(String sMaxVersion) {
        this.sMaxVersion = sMaxVersion;
    }

    public ArrayList<String> getVVersionSkip() {
        return vVersionSkip;
    }

    public void setVVersionSkip(ArrayList<String> vVersionSkip) {
        this.vVersionSkip = vVersionSkip;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer cd = new JceDisplayer(sb, level);
        cd.display(this.iMaxDelay, "iMaxDelay");
        cd.display(this.sMinVersion, "sMinVersion");
        cd.display(this.sMaxVersion, "sMaxVersion");
        cd.display(this.vVersionSkip, "vVersionSkip");
    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes in a fixed order, over the same fields that equals
        // compares, so equal objects hash alike.
        return Arrays.hashCode(new int[]
                {
                        JceUtil.hashCode(iMaxDelay),
                        JceUtil.hashCode(sMinVersion),
                        JceUtil.hashCode(sMaxVersion),
                        JceUtil.hashCode(vVersionSkip)
                });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a
        // PullDynamicConfigNotify.
        if (o == null || getClass() != o.getClass()) return false;
        PullDynamicConfigNotify that = (PullDynamicConfigNotify) o;

        return JceUtil.equals(this.iMaxDelay, that.iMaxDelay)
                && JceUtil.equals(this.sMinVersion, that.sMinVersion)
                && JceUtil.equals(this.sMaxVersion, that.sMaxVersion)
                && JceUtil.equals(this.vVersionSkip, that.vVersionSkip);
    }

    /**
     * Shared by all instances and filled lazily on the first readFrom; it serves only as the
     * decoding sample for tag 3.
     */
    static ArrayList<String> cache_vVersionSkip;
}
