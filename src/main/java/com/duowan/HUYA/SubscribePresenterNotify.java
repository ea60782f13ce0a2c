/*
 * Carries a long id and a map of long keys to string values in JCE tagged form, with lPid at tag 0
 * and vFroms at tag 1. writeTo always writes the id but writes the map only when it is non-null,
 * and readFrom reads both tags as optional. Parcel support wraps the same JCE bytes, so
 * writeToParcel and CREATOR round-trip through writeTo and readFrom. equals and hashCode both
 * cover the same two fields through JceUtil.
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

public class SubscribePresenterNotify extends JceStruct implements Cloneable, Parcelable {

    public long lPid = 0L;

    public Map<Long, String> vFroms = null;


    public SubscribePresenterNotify() {

    }
    public String className() {
        return "HUYA.SubscribePresenterNotify";
    }
    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }
    public SubscribePresenterNotify(long lPid, Map<Long, String> vFroms) {
        this.lPid = lPid;
        this.vFroms = vFroms;
    }
    public String fullClassName() {
        return "com.duowan.HUYA.SubscribePresenterNotify";
    }



    public void writeTo(JceOutputStream _os) {
        _os.write(lPid, 0);
        if (null != vFroms) {
            _os.write(vFroms, 1);
        }
    }

    /**
     * A single prototype is shared by every instance and built lazily on the first readFrom; it is
     * used only to tell the stream the key and value types.
     */
    static Map<Long, String> cache_vFroms;

    public void readFrom(JceInputStream _is) {
        // The false argument marks tag 0 as optional, which matches writeTo.
        lPid = _is.read(lPid, 0, false);
        // prototype map telling the stream the key and value types
        if (null == cache_vFroms) {
            cache_vFroms = new HashMap<Long, String>();
            Long key = 0L;
            cache_vFroms.put(key, "");
        }
        // Tag 1 must match the tag used in writeTo, because changing only one side breaks
        // decoding.
        vFroms = (Map<Long, String>) _is.read(cache_vFroms, 1, false);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPid, "lPid");
        _ds.display(vFroms, "vFroms");
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The flags are not used, and the parcel holds one byte array that createFromParcel reads back
     * with createByteArray.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        p.writeByteArray(_os.toByteArray());
    }

    public static final Creator<SubscribePresenterNotify> CREATOR = new Creator<SubscribePresenterNotify>()
    {
        @Override
        public SubscribePresenterNotify createFromParcel(Parcel p)
        {
            byte[] b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            SubscribePresenterNotify res = new SubscribePresenterNotify();
            res.readFrom(_is);
            return res;
        }

        @Override
        public SubscribePresenterNotify[] newArray(int size)
        {
            return new SubscribePresenterNotify[size];
        }
    };

    public boolean equals(Object o) {
        // The getClass comparison means a subclass instance never equals this class.
        if (this == o) { return true; } if (o == null || getClass() != o.getClass()) { return false; }

        SubscribePresenterNotify that = (SubscribePresenterNotify) o;

        return (JceUtil.equals(lPid, that.lPid))
                && (JceUtil.equals(vFroms, that.vFroms));
    }

    public int hashCode() {
        int[] res = new int[2];
        // Per-field hashes go in field order into Arrays.hashCode, so objects that equals treats
        // as equal hash the same.
        res[0] = JceUtil.hashCode(lPid);
        res[1] = JceUtil.hashCode(vFroms);
        return Arrays.hashCode(res);
    }
}
