/*
 * Holds ten values describing one mic seat: a position, a user id, a nick and an icon string, and
 * several int flags. It converts them between Java objects, the JCE tagged binary format and
 * Android Parcels. writeTo and readFrom pair each field with a fixed tag from 0 to 9. The Parcel
 * path reuses that encoding: writeToParcel stores the JCE bytes as one byte array, and CREATOR
 * decodes the array through readFrom into a new instance. equals and hashCode both cover all ten
 * fields.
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

public class MicSeatStat extends JceStruct implements Cloneable, Parcelable {
    public int iPos = 0;
    public int iVip = 0;
    public int iLocked = 0;
    public long lUid = 0;
    public int iProtectedTime = 0;
    public int iInvite = 0;
    public int iSpeaking = 0;
    public String sNick = "";
    public String sIcon = "";
    public int iMute = 0;

    /**
     * CREATOR builds instances through this constructor and then overwrites the fields by calling
     * readFrom.
     */
    public MicSeatStat() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel carries the JCE encoding from writeTo rather than the fields one by one, so
        // changing a tag in writeTo also changes the Parcel format.
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }

    public static final Creator<MicSeatStat> CREATOR = new Creator<MicSeatStat>() {
        @Override
        public MicSeatStat createFromParcel(Parcel parcel) {
            // Expects the byte array written by writeToParcel to be the next item in the Parcel.
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            MicSeatStat result = new MicSeatStat();
            result.readFrom(jis);
            return result;
        }

        @Override
        public MicSeatStat[] newArray(int size) {
            return new MicSeatStat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores each argument as given, including null strings; writeTo later leaves a null sNick or
     * sIcon out of the encoding.
     */
    public MicSeatStat(
            int iPos,
            int iVip,
            int iLocked,
            long lUid,
            int iProtectedTime,
            int iInvite,
            int iSpeaking,
            String sNick,
            String sIcon,
            int iMute) {
        this.iPos = iPos;
        this.iVip = iVip;
        this.iLocked = iLocked;
        this.lUid = lUid;
        this.iProtectedTime = iProtectedTime;
        this.iInvite = iInvite;
        this.iSpeaking = iSpeaking;
        this.sNick = sNick;
        this.sIcon = sIcon;
        this.iMute = iMute;
    }

    @Override
    public Object clone() {
        // Nothing is copied here beyond what super.clone() does; if that call throws
        // CloneNotSupportedException, null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MicSeatStat";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MicSeatStat";
    }

    @Override
    public void display(StringBuilder displayer, int level) {
        // Appends every field with its name to displayer at the given indentation level, in tag
        // order.
        JceDisplayer _os = new JceDisplayer(displayer, level);
        _os.display(this.iPos, "iPos");
        _os.display(this.iVip, "iVip");
        _os.display(this.iLocked, "iLocked");
        _os.display(this.lUid, "lUid");
        _os.display(this.iProtectedTime, "iProtectedTime");
        _os.display(this.iInvite, "iInvite");
        _os.display(this.iSpeaking, "iSpeaking");
        _os.display(this.sNick, "sNick");
        _os.display(this.sIcon, "sIcon");
        _os.display(this.iMute, "iMute");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a MicSeatStat.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        MicSeatStat t = (MicSeatStat) obj;
        return (JceUtil.equals(this.iPos, t.iPos)
                && JceUtil.equals(this.iVip, t.iVip)
                && JceUtil.equals(this.iLocked, t.iLocked)
                && JceUtil.equals(this.lUid, t.lUid)
                && JceUtil.equals(this.iProtectedTime, t.iProtectedTime)
                && JceUtil.equals(this.iInvite, t.iInvite)
                && JceUtil.equals(this.iSpeaking, t.iSpeaking)
                && JceUtil.equals(this.sNick, t.sNick)
                && JceUtil.equals(this.sIcon, t.sIcon)
                && JceUtil.equals(this.iMute, t.iMute));
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal objects get equal hashes;
        // Arrays.hashCode starts at 1 and, for each field hash in order, multiplies the running
        // result by 31 and adds that hash.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iPos),
                JceUtil.hashCode(this.iVip),
                JceUtil.hashCode(this.iLocked),
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.iProtectedTime),
                JceUtil.hashCode(this.iInvite),
                JceUtil.hashCode(this.iSpeaking),
                JceUtil.hashCode(this.sNick),
                JceUtil.hashCode(this.sIcon),
                JceUtil.hashCode(this.iMute)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each call looks up one tag with required set to false, passing the current field value
        // as the value to keep when the tag is missing.
        this.iPos = _is.read(this.iPos, 0, false);
        this.iVip = _is.read(this.iVip, 1, false);
        this.iLocked = _is.read(this.iLocked, 2, false);
        this.lUid = _is.read(this.lUid, 3, false);
        this.iProtectedTime = _is.read(this.iProtectedTime, 4, false);
        this.iInvite = _is.read(this.iInvite, 5, false);
        this.iSpeaking = _is.read(this.iSpeaking, 6, false);
        // The strings are read without a fallback argument, unlike the numeric fields above.
        this.sNick = _is.readString(7, false);
        this.sIcon = _is.readString(8, false);
        this.iMute = _is.read(this.iMute, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tag numbers must match readFrom one for one; a mismatch would decode values into
        // the wrong fields.
        _os.write(this.iPos, 0);
        _os.write(this.iVip, 1);
        _os.write(this.iLocked, 2);
        _os.write(this.lUid, 3);
        _os.write(this.iProtectedTime, 4);
        _os.write(this.iInvite, 5);
        _os.write(this.iSpeaking, 6);
        // A null string is not written at all, so a reader finds that tag absent.
        if (null != this.sNick) {
            _os.write(this.sNick, 7);
        }
        if (null != this.sIcon) {
            _os.write(this.sIcon, 8);
        }
        _os.write(this.iMute, 9);
    }

    /**
     * The getters return the public fields directly; the fields can also be assigned without going
     * through these methods.
     */
    public int getIInvite() {
        return iInvite;
    }

    public int getILocked() {
        return iLocked;
    }

    public int getIMute() {
        return iMute;
    }

    public int getIPos() {
        return iPos;
    }

    public int getIProtectedTime() {
        return iProtectedTime;
    }

    public int getISpeaking() {
        return iSpeaking;
    }

    public int getIVip() {
        return iVip;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSIcon() {
        return sIcon;
    }

    public String getSNick() {
        return sNick;
    }
}
