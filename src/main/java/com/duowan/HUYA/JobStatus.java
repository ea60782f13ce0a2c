/*
 * Holds a version number and a JSON text as a JCE struct, under tags 0 and 1 respectively. writeTo
 * always writes the version and writes the text only when it is non-null. readFrom reads both back
 * under the same tags. Android parcelling reuses this byte form through writeToParcel and CREATOR,
 * and equals and hashCode compare and hash both fields.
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

public class JobStatus  extends JceStruct implements Cloneable, Parcelable {
    public int jobVersion = 0;
    /**
     * Starts as an empty string; if it is set to null, writeTo leaves tag 1 out of the output.
     */
    public java.lang.String jobJson = "";

    public JobStatus() {
    }

    public JobStatus(int jobVersion, java.lang.String jobJson) {
        this.jobVersion = jobVersion;
        this.jobJson = jobJson;
    }

    public String className() {
        return "HUYA.JobStatus";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.JobStatus";
    }

    /**
     * Tag 0 carries the version and tag 1 carries the text, and these tags must stay matched with
     * readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(jobVersion, 0);
        if (null != jobJson) {
            _os.write(jobJson, 1);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(jobVersion, "jobVersion");
        _ds.display(jobJson, "jobJson");
    }

    /**
     * The version read passes its current value and false as the required flag; the text is read
     * by tag with readString.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.jobVersion = _is.read(this.jobVersion, 0, false);
        this.jobJson = _is.readString(1, false);
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        // Equal only when the classes match exactly and both the version and the text are equal
        // under JceUtil.equals.
        JobStatus _t = (JobStatus) _o;
        return ( JceUtil.equals(this.jobVersion, _t.jobVersion) )
                && ( JceUtil.equals(this.jobJson, _t.jobJson) );
    }

    /**
     * Hashes the same two fields that equals compares, combined with Arrays.hashCode, giving 961 +
     * 31a + b for per-field hashes a and b.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.jobVersion),
                JceUtil.hashCode(this.jobJson)
        });
    }

    /**
     * Returns null if super.clone() throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    /**
     * Reads the byte array written by writeToParcel, wraps it with warp, and fills a new default
     * instance through readFrom.
     */
    public static final Parcelable.Creator<JobStatus> CREATOR = new Parcelable.Creator<JobStatus>()
    {
        @Override
        public JobStatus createFromParcel(Parcel parcel)
        {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            JobStatus _t = new JobStatus();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public JobStatus[] newArray(int size)
        {
            return new JobStatus[size];
        }
    };
}
