/*
 * Holds one user record and carries it in two forms. The first is the JCE tagged binary encoding,
 * written by writeTo and read by readFrom with tags 0 to 7 in field order. The second is an
 * Android Parcel: writeToParcel wraps those same JCE bytes in a byte array, and CREATOR unwraps
 * them into a fresh instance. equals, hashCode and display each cover the same eight fields in the
 * same order. The static cache_mpContext is a prototype map that readFrom builds on its first call
 * and that every instance then shares.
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

// 用户的信息
public class ApplyUser extends JceStruct implements Cloneable, Parcelable {

    /**
     * readFrom builds this once and every instance reuses it afterwards. Its single entry only
     * serves as the template passed to the decoder for tag 4, so its contents are never copied
     * into a field here.
     */
    static Map<String, String> cache_mpContext;

    public long lUid;

    public String sNick;

    public String sAvatarUrl;

    public long lActiveTime;

    public Map<String, String> mpContext;

    public int iGender;

    public String sStreamName;

    public int iSeatType;

    public long getLUid() {
        return lUid;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public String getSNick() {
        return sNick;
    }

    /**
     * Strings start empty and mpContext starts null. So writeTo on a fresh instance encodes tags
     * 0, 1, 2, 3, 5, 6 and 7 and leaves tag 4 out.
     */
    public ApplyUser() {
        this.lUid = 0;
        this.sNick = "";
        this.sAvatarUrl = "";
        this.lActiveTime = 0;
        this.mpContext = null;
        this.iGender = 0;
        this.sStreamName = "";
        this.iSeatType = 0;
    }

    public String className() {
        return "HUYA.ApplyUser";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores every argument as given, so the caller's map is shared with this object rather than
     * copied. A null string is accepted here and is later left out by writeTo.
     */
    public ApplyUser(long lUid, String sNick, String sAvatarUrl, long lActiveTime, Map<String, String> mpContext, int iGender, String sStreamName, int iSeatType) {
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.lActiveTime = lActiveTime;
        this.mpContext = mpContext;
        this.iGender = iGender;
        this.sStreamName = sStreamName;
        this.iSeatType = iSeatType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, an instance of a subclass never equals an
        // ApplyUser.
        if (o == null || getClass() != o.getClass()) return false;

        ApplyUser that = (ApplyUser) o;
        return (
                (JceUtil.equals(this.lUid, that.lUid)) &&
                (JceUtil.equals(this.sNick, that.sNick)) &&
                (JceUtil.equals(this.sAvatarUrl, that.sAvatarUrl)) &&
                (JceUtil.equals(this.lActiveTime, that.lActiveTime)) &&
                (JceUtil.equals(this.mpContext, that.mpContext)) &&
                (JceUtil.equals(this.iGender, that.iGender)) &&
                (JceUtil.equals(this.sStreamName, that.sStreamName)) &&
                (JceUtil.equals(this.iSeatType, that.iSeatType)) &&
                true
        );
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ApplyUser";

    }

    @Override
    public int hashCode() {
        // Hashes exactly the eight fields that equals compares, so equal objects get equal hash
        // codes.
        return Arrays.hashCode(new int[]{
                    JceUtil.hashCode(this.lUid),
                    JceUtil.hashCode(this.sNick),
                    JceUtil.hashCode(this.sAvatarUrl),
                    JceUtil.hashCode(this.lActiveTime),
                    JceUtil.hashCode(this.mpContext),
                    JceUtil.hashCode(this.iGender),
                    JceUtil.hashCode(this.sStreamName),
                    JceUtil.hashCode(this.iSeatType),
                 }
        );
    }

    @Override
    public Object clone() {
        Object cloned = null;
        // If super.clone() throws CloneNotSupportedException, the exception is dropped and null is
        // returned.
        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.lActiveTime, "lActiveTime");
        _ds.display(this.mpContext, "mpContext");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.iSeatType, "iSeatType");
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value as its default, so a missing optional
        // tag leaves that field unchanged. The readString calls take no value from this object.
        this.lUid = (long) _is.read(this.lUid, 0, false);
        this.sNick = _is.readString(1, false);
        this.sAvatarUrl = _is.readString(2, false);
        this.lActiveTime = (long) _is.read(this.lActiveTime, 3, false);
        // Creates the prototype only on the first call, so later decodes skip building it again.
        if (null == cache_mpContext) {
            cache_mpContext = new HashMap<String, String>();
            cache_mpContext.put("", "");
        }
        this.mpContext = (Map<String, String>) _is.read(cache_mpContext, 4, false);
        this.iGender = (int) _is.read(this.iGender, 5, false);
        this.sStreamName = _is.readString(6, false);
        this.iSeatType = (int) _is.read(this.iSeatType, 7, false);
    }

    /**
     * Primitive fields are always written. A reference field is written only when it is non-null,
     * so its tag can be absent from the output; that is why every read in readFrom passes false
     * and treats the tag as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        if (null != this.sNick) {
            _os.write(this.sNick, 1);
        }
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 2);
        }
        _os.write(this.lActiveTime, 3);
        if (null != this.mpContext) {
            _os.write(this.mpContext, 4);
        }
        _os.write(this.iGender, 5);
        if (null != this.sStreamName) {
            _os.write(this.sStreamName, 6);
        }
        _os.write(this.iSeatType, 7);
    }

    public static final Creator<ApplyUser> CREATOR = new Creator<ApplyUser>() {
        @Override
        public ApplyUser createFromParcel(Parcel source) {
            // Reads back the single byte array that writeToParcel wrote, then decodes it through
            // readFrom into a default-constructed instance. Any numeric tag missing from the bytes
            // therefore keeps the constructor's zero.
            byte[] b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            ApplyUser jceStruct = new ApplyUser();
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public ApplyUser[] newArray(int size) {
            return new ApplyUser[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes from scratch on every call, and the flags are not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
