/*
 * Pairs a url with a path string as a reply, encoded under JCE tags 0 and 1. It passes through
 * Android parcels as one JCE byte array. Both fields default to empty strings at declaration, so
 * the empty constructor already yields an instance that writes both tags.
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

public class ScriptDownloadRsp extends JceStruct implements Cloneable, Parcelable {
    public String url = "";
    public String path = "";

    /**
     * Nothing to set here because the field initializers have already run.
     */
    public ScriptDownloadRsp() {
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            // If the superclass throws CloneNotSupportedException, the method returns null instead
            // of propagating it.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public String className() {
        return "HUYA.ScriptDownloadRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ScriptDownloadRsp";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.url, "url");
        _ds.display(this.path, "path");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            // Requires the exact same runtime class, then both url and path must match through
            // JceUtil.
            if (null != o && this.getClass() == o.getClass()) {
                ScriptDownloadRsp t = (ScriptDownloadRsp)o;
                return JceUtil.equals(this.url, t.url) && JceUtil.equals(this.path, t.path);
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes url then path, the same fields and order that equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.url), JceUtil.hashCode(this.path)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are optional and must match the numbers used in writeTo.
        this.url = _is.readString(0, false);
        this.path = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, so each one becomes a missing tag on the wire.
        if (null != this.url) {
            _os.write(this.url, 0);
        }

        if (null != this.path) {
            _os.write(this.path, 1);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel gets the JCE bytes as one array; the flags argument is not used.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<ScriptDownloadRsp> CREATOR = new Creator<ScriptDownloadRsp>() {
        @Override
        public ScriptDownloadRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by decoding the stored bytes into a fresh instance whose
            // fields start as empty strings.
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            ScriptDownloadRsp _jceStruct = new ScriptDownloadRsp();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        @Override
        public ScriptDownloadRsp[] newArray(int i) {
            return new ScriptDownloadRsp[i];
        }
    };

    /**
     * Runs after the field initializers, so passing null replaces the empty default and makes
     * writeTo skip that tag.
     */
    public ScriptDownloadRsp(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
