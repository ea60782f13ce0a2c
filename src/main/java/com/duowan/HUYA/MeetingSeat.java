/*
 * Holds one seat's state as a tagged record that the JCE stream classes can encode and decode, and
 * that can be passed between Android components as a Parcel. writeTo and readFrom are the two
 * halves of the wire format and must agree on the tag number of every field. writeToParcel and
 * CREATOR wrap those same two methods around a byte array. A static prototype map is built lazily
 * and shared by every instance; it only tells readFrom which key and value types to decode.
 * equals, hashCode and display all walk the same twenty-one fields in declaration order.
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

public class MeetingSeat extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype handed to the stream when decoding tag 0. It is built on the first readFrom call
     * and then reused by all instances, and its one entry only supplies the String key and value
     * types.
     */
    static Map<String, String> cache_mpContext;
    /**
     * Rebuilds a seat from the byte array written by writeToParcel; it is set up in the static
     * block at the end of the class.
     */
    public static final Parcelable.Creator<MeetingSeat> CREATOR;
    /**
     * Written as tag 0 only when not null. It is null after the no-argument constructor, so a
     * default seat sends no context map.
     */
    public Map<String, String> mpContext;
    public int iPos;
    public int iLocked;
    public long lUid;
    public String sNick;
    public String sAvatarUrl;
    public int iMute;
    public int iVersion;
    public int iCurAction;
    public int iActiveTime;
    public int iSilence;
    public int iGender;
    public long lOfferSeatTimeStamp;
    public int iSilenceTime;
    public int iMuteTime;
    public int iSeatType;
    public int iSeatTypeV2;
    public String sSeatUrl;
    public String sCharm;
    public String sName;
    public String sSourceUrl;

    public long getLUid() {
        return lUid;
    }

    public int getIPos() {
        return iPos;
    }

    public int getISilence() {
        return iSilence;
    }

    public int getILocked() {
        return iLocked;
    }

    public int getIMute() {
        return iMute;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public String getSNick() {
        return sNick;
    }

    public Map<String, String> getMpContext() {
        return mpContext;
    }

    public int getIGender() {
        return iGender;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public void setIMute(int iMute) {
        this.iMute = iMute;
    }

    public void setILocked(int iLocked) {
        this.iLocked = iLocked;
    }

    /**
     * Strings start empty rather than null, so writeTo emits tags 4, 5 and 18 to 21 for a fresh
     * seat; only mpContext starts null and is left out. Example: new MeetingSeat() followed by
     * writeTo writes tags 1 to 5 and 7 to 21.
     */
    public MeetingSeat() {
        this.mpContext = null;
        this.iPos = 0;
        this.iLocked = 0;
        this.lUid = 0L;
        this.sNick = "";
        this.sAvatarUrl = "";
        this.iMute = 0;
        this.iVersion = 0;
        this.iCurAction = 0;
        this.iActiveTime = 0;
        this.iSilence = 0;
        this.iGender = 0;
        this.lOfferSeatTimeStamp = 0L;
        this.iSilenceTime = 0;
        this.iMuteTime = 0;
        this.iSeatType = 0;
        this.iSeatTypeV2 = 0;
        this.sSeatUrl = "";
        this.sCharm = "";
        this.sName = "";
        this.sSourceUrl = "";
    }

    /**
     * Stores every argument as given, with no copy or check. A null string passed here makes
     * writeTo skip that tag, and the caller's map stays shared with this seat.
     */
    public MeetingSeat(Map<String, String> mpContext, int iPos, int iLocked, long lUid, String sNick, String sAvatarUrl, int iMute, int iVersion, int iCurAction, int iActiveTime, int iSilence, int iGender, long lOfferSeatTimeStamp, int iSilenceTime, int iMuteTime, int iSeatType, int iSeatTypeV2, String sSeatUrl, String sCharm, String sName, String sSourceUrl) {
        this.mpContext = mpContext;
        this.iPos = iPos;
        this.iLocked = iLocked;
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.iMute = iMute;
        this.iVersion = iVersion;
        this.iCurAction = iCurAction;
        this.iActiveTime = iActiveTime;
        this.iSilence = iSilence;
        this.iGender = iGender;
        this.lOfferSeatTimeStamp = lOfferSeatTimeStamp;
        this.iSilenceTime = iSilenceTime;
        this.iMuteTime = iMuteTime;
        this.iSeatType = iSeatType;
        this.iSeatTypeV2 = iSeatTypeV2;
        this.sSeatUrl = sSeatUrl;
        this.sCharm = sCharm;
        this.sName = sName;
        this.sSourceUrl = sSourceUrl;
    }

    /**
     * Encodes the whole seat with writeTo and stores the result as one byte array. flags is not
     * consulted, and createFromParcel must read exactly one byte array back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MeetingSeat";
    }

    public String className() {
        return "HUYA.MeetingSeat";
    }

    /**
     * Numeric fields are always written, while the map and string fields are written only when not
     * null. Tag 6 is never used, so tags run 0 to 5 and 7 to 21. A new field needs a tag that
     * readFrom reads under the same number.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.mpContext != null) {
            stream.write(this.mpContext, 0);
        }

        stream.write(this.iPos, 1);
        stream.write(this.iLocked, 2);
        stream.write(this.lUid, 3);
        if (this.sNick != null) {
            stream.write(this.sNick, 4);
        }

        if (this.sAvatarUrl != null) {
            stream.write(this.sAvatarUrl, 5);
        }

        stream.write(this.iMute, 7);
        stream.write(this.iVersion, 8);
        stream.write(this.iCurAction, 9);
        stream.write(this.iActiveTime, 10);
        stream.write(this.iSilence, 11);
        stream.write(this.iGender, 12);
        stream.write(this.lOfferSeatTimeStamp, 13);
        stream.write(this.iSilenceTime, 14);
        stream.write(this.iMuteTime, 15);
        stream.write(this.iSeatType, 16);
        stream.write(this.iSeatTypeV2, 17);
        if (this.sSeatUrl != null) {
            stream.write(this.sSeatUrl, 18);
        }

        if (this.sCharm != null) {
            stream.write(this.sCharm, 19);
        }

        if (this.sName != null) {
            stream.write(this.sName, 20);
        }

        if (this.sSourceUrl != null) {
            stream.write(this.sSourceUrl, 21);
        }

    }

    /**
     * Returns whatever the superclass clone gives; null is returned instead if that call throws
     * CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Appends each field under its own name at the given nesting level, in declaration order, for
     * debug output.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.mpContext, "mpContext");
        displayer.display(this.iPos, "iPos");
        displayer.display(this.iLocked, "iLocked");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNick, "sNick");
        displayer.display(this.sAvatarUrl, "sAvatarUrl");
        displayer.display(this.iMute, "iMute");
        displayer.display(this.iVersion, "iVersion");
        displayer.display(this.iCurAction, "iCurAction");
        displayer.display(this.iActiveTime, "iActiveTime");
        displayer.display(this.iSilence, "iSilence");
        displayer.display(this.iGender, "iGender");
        displayer.display(this.lOfferSeatTimeStamp, "lOfferSeatTimeStamp");
        displayer.display(this.iSilenceTime, "iSilenceTime");
        displayer.display(this.iMuteTime, "iMuteTime");
        displayer.display(this.iSeatType, "iSeatType");
        displayer.display(this.iSeatTypeV2, "iSeatTypeV2");
        displayer.display(this.sSeatUrl, "sSeatUrl");
        displayer.display(this.sCharm, "sCharm");
        displayer.display(this.sName, "sName");
        displayer.display(this.sSourceUrl, "sSourceUrl");
    }

    /**
     * Equal only to another object of exactly this runtime class, so a subclass instance never
     * matches. Fields are compared one by one through JceUtil.equals, and the first difference
     * ends the chain with false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            MeetingSeat seat = (MeetingSeat)o;
            return !JceUtil.equals(this.mpContext, seat.mpContext) ? false : (!JceUtil.equals(this.iPos, seat.iPos) ? false : (!JceUtil.equals(this.iLocked, seat.iLocked) ? false : (!JceUtil.equals(this.lUid, seat.lUid) ? false : (!JceUtil.equals(this.sNick, seat.sNick) ? false : (!JceUtil.equals(this.sAvatarUrl, seat.sAvatarUrl) ? false : (!JceUtil.equals(this.iMute, seat.iMute) ? false : (!JceUtil.equals(this.iVersion, seat.iVersion) ? false : (!JceUtil.equals(this.iCurAction, seat.iCurAction) ? false : (!JceUtil.equals(this.iActiveTime, seat.iActiveTime) ? false : (!JceUtil.equals(this.iSilence, seat.iSilence) ? false : (!JceUtil.equals(this.iGender, seat.iGender) ? false : (!JceUtil.equals(this.lOfferSeatTimeStamp, seat.lOfferSeatTimeStamp) ? false : (!JceUtil.equals(this.iSilenceTime, seat.iSilenceTime) ? false : (!JceUtil.equals(this.iMuteTime, seat.iMuteTime) ? false : (!JceUtil.equals(this.iSeatType, seat.iSeatType) ? false : (!JceUtil.equals(this.iSeatTypeV2, seat.iSeatTypeV2) ? false : (!JceUtil.equals(this.sSeatUrl, seat.sSeatUrl) ? false : (!JceUtil.equals(this.sCharm, seat.sCharm) ? false : (!JceUtil.equals(this.sName, seat.sName) ? false : JceUtil.equals(this.sSourceUrl, seat.sSourceUrl))))))))))))))))))));
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields that equals compares, in the same order, so equal seats give equal
     * hashes. Arrays.hashCode starts at 1 and folds each element as 31 * result + element; for two
     * field hashes 2 and 5 it gives (31 + 2) * 31 + 5 = 1028.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.mpContext), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.iLocked), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.iMute), JceUtil.hashCode(this.iVersion), JceUtil.hashCode(this.iCurAction), JceUtil.hashCode(this.iActiveTime), JceUtil.hashCode(this.iSilence), JceUtil.hashCode(this.iGender), JceUtil.hashCode(this.lOfferSeatTimeStamp), JceUtil.hashCode(this.iSilenceTime), JceUtil.hashCode(this.iMuteTime), JceUtil.hashCode(this.iSeatType), JceUtil.hashCode(this.iSeatTypeV2), JceUtil.hashCode(this.sSeatUrl), JceUtil.hashCode(this.sCharm), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sSourceUrl)};
        return Arrays.hashCode(hashes);
    }

    /**
     * Every tag is optional. For a number absent from the stream, the field's current value is
     * passed as the default and kept, so reading into a fresh seat leaves 0. Tags are read in
     * ascending order, matching writeTo.
     */
    public void readFrom(JceInputStream stream) {
        // The prototype is created once and kept static, so later reads reuse it instead of
        // building a new map each time.
        if (MeetingSeat.cache_mpContext == null) {
            MeetingSeat.cache_mpContext = new HashMap<>();
            MeetingSeat.cache_mpContext.put("", "");
        }

        // The cast is unchecked; the decoded map's key and value types come from the prototype.
        this.mpContext = (Map)stream.read(MeetingSeat.cache_mpContext, 0, false);
        this.iPos = stream.read(this.iPos, 1, false);
        this.iLocked = stream.read(this.iLocked, 2, false);
        this.lUid = stream.read(this.lUid, 3, false);
        this.sNick = stream.readString(4, false);
        this.sAvatarUrl = stream.readString(5, false);
        this.iMute = stream.read(this.iMute, 7, false);
        this.iVersion = stream.read(this.iVersion, 8, false);
        this.iCurAction = stream.read(this.iCurAction, 9, false);
        this.iActiveTime = stream.read(this.iActiveTime, 10, false);
        this.iSilence = stream.read(this.iSilence, 11, false);
        this.iGender = stream.read(this.iGender, 12, false);
        this.lOfferSeatTimeStamp = stream.read(this.lOfferSeatTimeStamp, 13, false);
        this.iSilenceTime = stream.read(this.iSilenceTime, 14, false);
        this.iMuteTime = stream.read(this.iMuteTime, 15, false);
        this.iSeatType = stream.read(this.iSeatType, 16, false);
        this.iSeatTypeV2 = stream.read(this.iSeatTypeV2, 17, false);
        this.sSeatUrl = stream.readString(18, false);
        this.sCharm = stream.readString(19, false);
        this.sName = stream.readString(20, false);
        this.sSourceUrl = stream.readString(21, false);
    }

    static {
        CREATOR = new Creator<MeetingSeat>() {

            public MeetingSeat createFromParcel(Parcel parcel) {
                // Reads back the single byte array written by writeToParcel and decodes it into a
                // new default seat, so numeric fields missing from the bytes stay 0.
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                MeetingSeat seat = new MeetingSeat();
                seat.readFrom(stream);
                return seat;
            }

            // Used to size arrays of seats; the slots start as null.
            public MeetingSeat[] newArray(int size) {
                return new MeetingSeat[size];
            }
        };
    }
}
