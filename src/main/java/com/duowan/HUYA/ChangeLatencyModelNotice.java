/*
 * Holds a two-field notice, an int mode and a long uid, that is encoded to and decoded from JCE
 * tagged binary and carried inside an Android Parcel as that binary. writeTo puts iMode under tag
 * 0 and lUid under tag 1, and readFrom reads the same tags back, so the two methods must change
 * together. writeToParcel wraps the JCE bytes in one byte array, and CREATOR unwraps them into a
 * fresh instance.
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

public class ChangeLatencyModelNotice extends JceStruct implements Cloneable, Parcelable {
    public int iMode = 0;

    public long lUid = 0L;

    public ChangeLatencyModelNotice() {
    }

    public ChangeLatencyModelNotice(int iMode, long lUid) {
        this.iMode = iMode;
        this.lUid = lUid;
    }

    public String className() {
        return "HUYA.ChangeLatencyModelNotice";
    }

    /**
     * Returns null instead of throwing if the superclass clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iMode, "iMode");
        displayer.display(this.lUid, "lUid");
    }

    /**
     * Equality requires the exact same runtime class, so a subclass instance never equals this
     * one; after that, both fields are compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        ChangeLatencyModelNotice notice = (ChangeLatencyModelNotice) o;
        return (JceUtil.equals(this.iMode, notice.iMode))
                && (JceUtil.equals(this.lUid, notice.lUid));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChangeLatencyModelNotice";
    }

    /**
     * Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1. For example, hashes 2 and 5
     * give 31*33+5 = 1028. It uses the same fields as equals, so equal objects hash alike.
     */
    public int hashCode() {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iMode);
        hashes[1] = JceUtil.hashCode(this.lUid);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The current field value is passed as the fallback, and false marks the tag as optional.
        // A missing tag therefore leaves the field unchanged, which is 0 on a fresh instance.
        this.iMode = stream.read(this.iMode, 0, false);
        this.lUid = stream.read(this.lUid, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iMode, 0);
        stream.write(this.lUid, 1);
    }

    public static final Parcelable.Creator<ChangeLatencyModelNotice> CREATOR = new Parcelable.Creator<ChangeLatencyModelNotice>() {
        public ChangeLatencyModelNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            ChangeLatencyModelNotice notice = new ChangeLatencyModelNotice();
            notice.readFrom(stream);
            return notice;
        }

        public ChangeLatencyModelNotice[] newArray(int size) {
            return new ChangeLatencyModelNotice[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
