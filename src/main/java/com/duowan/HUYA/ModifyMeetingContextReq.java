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

/**
 * Request that carries a user, a session id and two string maps. They are written as JCE fields
 * tagged 0 to 3, and readFrom and writeTo must keep the same tag for each field.
 */
public class ModifyMeetingContextReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lSessionId = 0;
    public java.util.Map<String, String> mpAddValue = null;
    public java.util.Map<String, String> mpDelValue = null;

    public ModifyMeetingContextReq() {

    }

    public ModifyMeetingContextReq(UserId tId, long lSessionId, java.util.Map<String, String> mpAddValue, java.util.Map<String, String> mpDelValue) {
        this.tId = tId;
        this.lSessionId = lSessionId;
        this.mpAddValue = mpAddValue;
        this.mpDelValue = mpDelValue;
    }

    /**
     * @return String
     * @brief This method returns the short JCE name of this object.
     */
    public String className() {
        return "HUYA.ModifyMeetingContextReq";
    }

    /**
     * @return String
     * @brief This method returns the fully qualified name of this object.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.ModifyMeetingContextReq";
    }

    /**
     * @brief display
     * @brief This method appends a readable form of this object to a string builder.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lSessionId, "lSessionId");
        _ds.display(this.mpAddValue, "mpAddValue");
        _ds.display(this.mpDelValue, "mpDelValue");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ModifyMeetingContextReq other = (ModifyMeetingContextReq) o;

        // All four fields are compared, matching the fields that hashCode combines.
        return (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lSessionId, other.lSessionId)
                && JceUtil.equals(this.mpAddValue, other.mpAddValue) && JceUtil.equals(this.mpDelValue,
                other.mpDelValue));
    }

    /**
     * @return int
     * @brief This method returns the hash code value for this object
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSessionId),
                JceUtil.hashCode(this.mpAddValue), JceUtil.hashCode(this.mpDelValue)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Returns null when super.clone throws, so callers must check the result.
        return o;
    }

    /**
     * These shared prototypes serve only as type templates for readFrom. Each is created once, on
     * the first read, and is never written out.
     */
    static UserId cache_tId;

    static java.util.Map<String, String> cache_mpAddValue;

    static java.util.Map<String, String> cache_mpDelValue;
    /**
     * @brief readFrom
     * @brief This method is used by the JCE framework for reading this object
     * from an input stream.
     * @param _is is a reference to an input stream.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Every field is read as optional, so a missing tag does not fail the read.
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // The current value is passed in as the fallback for when tag 1 is absent.
        this.lSessionId = _is.read(this.lSessionId, 1, false);

        if (null == cache_mpAddValue) {
            cache_mpAddValue = new HashMap<String, String>();
            // The placeholder pair gives the template String keys and values for the map read at
            // tag 2.
            cache_mpAddValue.put("", "");
        }
        this.mpAddValue = (java.util.Map<String, String>) _is.read(cache_mpAddValue, 2, false);

        if (null == cache_mpDelValue) {
            cache_mpDelValue = new java.util.HashMap<String, String>();
            // Same placeholder pair, here for the map read at tag 3.
            cache_mpDelValue.put("", "");
        }
        this.mpDelValue = (java.util.Map<String, String>) _is.read(cache_mpDelValue, 3, false);
    }

    /**
     * @brief writeTo
     * @brief This method is used by the JCE framework for serializing this
     * object to an output stream.
     * @param _os is an reference to an output stream.
     */
    public void writeTo(JceOutputStream _os) {
        // Null fields are left out, so their tag is absent on the wire. lSessionId is primitive
        // and is always written, even when it is 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lSessionId, 1);
        if (null != this.mpAddValue) {
            _os.write(this.mpAddValue, 2);
        }
        if (null != this.mpDelValue) {
            _os.write(this.mpDelValue, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The whole struct goes into the Parcel as one JCE byte array, which CREATOR unwraps with
        // createByteArray. Both sides must keep this format.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<ModifyMeetingContextReq> CREATOR = new Creator<ModifyMeetingContextReq>() {
        @Override
        public ModifyMeetingContextReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            ModifyMeetingContextReq result = new ModifyMeetingContextReq();
            result.readFrom(jis);
            return result;
        }

        @Override
        public ModifyMeetingContextReq[] newArray(int size) {
            return new ModifyMeetingContextReq[size];
        }
    };
}
