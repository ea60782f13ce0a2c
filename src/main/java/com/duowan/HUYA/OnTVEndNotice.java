/*
 * Carries a single on-TV id as a one-field JCE struct under tag 0, and as a Parcelable that
 * carries the same encoding. writeToParcel serialises through writeTo, and CREATOR reverses it by
 * running readFrom on a fresh instance.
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

public class OnTVEndNotice extends JceStruct implements Cloneable, Parcelable {

    public long lOnTVId = 0L;

    public OnTVEndNotice() {
    }

    public OnTVEndNotice(long lOnTVId) {
        this.lOnTVId = lOnTVId;
    }

    /**
     * Create from the Parcel, for Parcelable
     */
    public static final Creator<OnTVEndNotice> CREATOR = new Creator<OnTVEndNotice>() {
        @Override
        public OnTVEndNotice createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);

            // A fresh instance starts with id 0, which stays if tag 0 is missing from the buffer.
            OnTVEndNotice result = new OnTVEndNotice();
            result.readFrom(jis);
            return result;
        }

        @Override
        public OnTVEndNotice[] newArray(int size) {
            return new OnTVEndNotice[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass keeps subclasses from comparing equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OnTVEndNotice that = (OnTVEndNotice) o;
        if (JceUtil.equals(this.lOnTVId, that.lOnTVId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With the single seed h, Arrays.hashCode returns 31 + h, so two instances with the same
        // id share a hash.
        final int[] seeds = {
            JceUtil.hashCode(this.lOnTVId)
        };

        return Arrays.hashCode(seeds);
    }

    public String className() {
        return "HUYA.OnTVEndNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVEndNotice";
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.lOnTVId, "lOnTVId");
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
     * Tag 0 is optional, and the current id is passed in as the fallback value.
     */
    public void readFrom(JceInputStream _is) {
        this.lOnTVId = _is.read(this.lOnTVId, 0, false);
    }

    /**
     * A long is always written, so tag 0 is present even for id 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lOnTVId, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Builds the JCE bytes through writeTo so the Parcel payload matches what readFrom
        // expects.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);

        dest.writeByteArray(_os.toByteArray());
    }
}
