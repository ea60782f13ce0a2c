/*
 * Holds one game advertisement record as a Jce struct and moves it between three forms: the Jce
 * binary stream, an Android Parcel and a readable text dump. writeTo and readFrom pair each of the
 * eighteen fields with a fixed tag from 0 to 17. writeToParcel and createFromParcel wrap that same
 * encoding in a byte array, so a parcel round trip is a Jce round trip. equals and hashCode cover
 * the same eighteen fields. The static cache_tJump is shared by every instance and is used only
 * while decoding.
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

public class GameAdvertisement extends JceStruct implements Cloneable, Parcelable {

    public String sGameUrl;
    public String sPCLogoUrl;
    public int iPCLogoHeight;
    public String sGameAdName;
    public int iStatus;

    public String sWebLogoUrl;

    public long lID;
    public String sActivityName;
    public String sAppLogoUrl;
    public String sColorLogoUrl;
    public String sAlonePCLogoUrl;//广告单独pc端logo地址
    public int iJumpType;//跳转类型
    public int iClickVanish;
    public JumpChans tJump;
    public long lPid;//广告位id
    public String sAssistantLogoUrl;
    public String sMobileGameLogoUrl;
    public String sPcWebGameUrl;

    /**
     * Every string starts empty and every number starts at zero, so writeTo emits all of those
     * tags. tJump alone starts null and is left out of the stream until it is set.
     */
    public GameAdvertisement() {
        sGameUrl = "";
        sPCLogoUrl = "";
        iPCLogoHeight = 0;
        sGameAdName = "";
        iStatus = 0;
        sWebLogoUrl = "";
        lID = 0;
        sActivityName = "";
        sAppLogoUrl = "";
        sColorLogoUrl = "";
        sAlonePCLogoUrl = "";
        iJumpType = 0;
        iClickVanish = 0;
        tJump = null;
        lPid = 0;
        sAssistantLogoUrl = "";
        sMobileGameLogoUrl = "";
        sPcWebGameUrl = "";
    }

    /**
     * Stores each argument as given, with no checks; any string or tJump passed as null is later
     * skipped by writeTo rather than written.
     */
    public GameAdvertisement(String sGameUrl, String sPCLogoUrl, int iPCLogoHeight, String sGameAdName, int iStatus, String sWebLogoUrl, long lID, String sActivityName, String sAppLogoUrl, String sColorLogoUrl, String sAlonePCLogoUrl, int iJumpType, int iClickVanish, JumpChans tJump, long lPid, String sAssistantLogoUrl, String sMobileGameLogoUrl, String sPcWebGameUrl) {
        this.sGameUrl = sGameUrl;
        this.sPCLogoUrl = sPCLogoUrl;
        this.iPCLogoHeight = iPCLogoHeight;
        this.sGameAdName = sGameAdName;
        this.iStatus = iStatus;
        this.sWebLogoUrl = sWebLogoUrl;
        this.lID = lID;
        this.sActivityName = sActivityName;
        this.sAppLogoUrl = sAppLogoUrl;
        this.sColorLogoUrl = sColorLogoUrl;
        this.sAlonePCLogoUrl = sAlonePCLogoUrl;
        this.iJumpType = iJumpType;
        this.iClickVanish = iClickVanish;
        this.tJump = tJump;
        this.lPid = lPid;
        this.sAssistantLogoUrl = sAssistantLogoUrl;
        this.sMobileGameLogoUrl = sMobileGameLogoUrl;
        this.sPcWebGameUrl = sPcWebGameUrl;
    }

    /**
     * Writes fields in ascending tag order. Null reference fields are skipped, while the int and
     * long fields are always written, even when zero. Each tag here must match the tag readFrom
     * uses for the same field, or a round trip puts values into the wrong field.
     */
    public void writeTo(JceOutputStream os) {
        if (null != sGameUrl) {
            os.write(sGameUrl, 0);
        }
        if (null != sPCLogoUrl) {
            os.write(sPCLogoUrl, 1);
        }
        os.write(iPCLogoHeight, 2);
        if (null != sGameAdName) {
            os.write(sGameAdName, 3);
        }
        os.write(iStatus, 4);
        if (null != sWebLogoUrl) {
            os.write(sWebLogoUrl, 5);
        }
        os.write(lID, 6);
        if (null != sActivityName) {
            os.write(sActivityName, 7);
        }
        if (null != sAppLogoUrl) {
            os.write(sAppLogoUrl, 8);
        }
        if (null != sColorLogoUrl) {
            os.write(sColorLogoUrl, 9);
        }
        if (null != sAlonePCLogoUrl) {
            os.write(sAlonePCLogoUrl, 10);
        }
        os.write(iJumpType, 11);
        os.write(iClickVanish, 12);
        // tJump goes out as a nested struct under tag 13, using its own writeTo encoding.
        if (null != tJump) {
            os.write(tJump, 13);
        }
        os.write(lPid, 14);
        if (null != sAssistantLogoUrl) {
            os.write(sAssistantLogoUrl, 15);
        }
        if (null != sMobileGameLogoUrl) {
            os.write(sMobileGameLogoUrl, 16);
        }
        if (null != sPcWebGameUrl) {
            os.write(sPcWebGameUrl, 17);
        }
    }

    /**
     * Every tag is read as optional (the false argument), so a stream that lacks some tags does
     * not fail. For the numeric fields the current value is passed in as the fallback, which is
     * zero on a freshly constructed object.
     */
    public void readFrom(JceInputStream is) {
        sGameUrl = is.readString(0, false);
        sPCLogoUrl = is.readString(1, false);
        iPCLogoHeight = is.read(iPCLogoHeight, 2, false);
        sGameAdName = is.readString(3, false);
        iStatus = is.read(iStatus, 4, false);
        sWebLogoUrl = is.readString(5, false);
        lID = is.read(lID, 6, false);
        sActivityName = is.readString(7, false);
        sAppLogoUrl = is.readString(8, false);
        sColorLogoUrl = is.readString(9, false);
        sAlonePCLogoUrl = is.readString(10, false);
        iJumpType = is.read(iJumpType, 11, false);
        iClickVanish = is.read(iClickVanish, 12, false);
        // The shared cache_tJump is created on the first decode by any instance. It is handed to
        // the stream as the struct type for tag 13, and tJump receives the value returned by that
        // read call.
        if (null == cache_tJump) {
            cache_tJump = new JumpChans();
        }
        tJump = (JumpChans) is.read(cache_tJump, 13, false);
        lPid = is.read(lPid, 14, false);
        sAssistantLogoUrl = is.readString(15, false);
        sMobileGameLogoUrl = is.readString(16, false);
        sPcWebGameUrl = is.readString(17, false);
    }

    /**
     * Appends each field and its name to _os at indent level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sGameUrl, "sGameUrl");
        _ds.display(sPCLogoUrl, "sPCLogoUrl");
        _ds.display(iPCLogoHeight, "iPCLogoHeight");
        _ds.display(sGameAdName, "sGameAdName");
        _ds.display(iStatus, "iStatus");
        _ds.display(sWebLogoUrl, "sWebLogoUrl");
        _ds.display(lID, "lID");
        _ds.display(sActivityName, "sActivityName");
        _ds.display(sAppLogoUrl, "sAppLogoUrl");
        _ds.display(sColorLogoUrl, "sColorLogoUrl");
        _ds.display(sAlonePCLogoUrl, "sAlonePCLogoUrl");
        _ds.display(iJumpType, "iJumpType");
        _ds.display(iClickVanish, "iClickVanish");
        _ds.display(tJump, "tJump");
        _ds.display(lPid, "lPid");
        _ds.display(sAssistantLogoUrl, "sAssistantLogoUrl");
        _ds.display(sMobileGameLogoUrl, "sMobileGameLogoUrl");
        _ds.display(sPcWebGameUrl, "sPcWebGameUrl");
    }

    /**
     * Objects are equal only when they have the same runtime class and all eighteen fields match
     * through JceUtil.equals. For tJump, this relies on the equality that JumpChans defines.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }
        GameAdvertisement other = (GameAdvertisement) obj;
        return JceUtil.equals(sGameUrl, other.sGameUrl) &&
               JceUtil.equals(sPCLogoUrl, other.sPCLogoUrl) &&
               JceUtil.equals(iPCLogoHeight, other.iPCLogoHeight) &&
               JceUtil.equals(sGameAdName, other.sGameAdName) &&
               JceUtil.equals(iStatus, other.iStatus) &&
               JceUtil.equals(sWebLogoUrl, other.sWebLogoUrl) &&
               JceUtil.equals(lID, other.lID) &&
               JceUtil.equals(sActivityName, other.sActivityName) &&
               JceUtil.equals(sAppLogoUrl, other.sAppLogoUrl) &&
               JceUtil.equals(sColorLogoUrl, other.sColorLogoUrl) &&
               JceUtil.equals(sAlonePCLogoUrl, other.sAlonePCLogoUrl) &&
               JceUtil.equals(iJumpType, other.iJumpType) &&
               JceUtil.equals(iClickVanish, other.iClickVanish) &&
               JceUtil.equals(tJump, other.tJump) &&
               JceUtil.equals(lPid, other.lPid) &&
               JceUtil.equals(sAssistantLogoUrl, other.sAssistantLogoUrl) &&
               JceUtil.equals(sMobileGameLogoUrl, other.sMobileGameLogoUrl) &&
               JceUtil.equals(sPcWebGameUrl, other.sPcWebGameUrl);
    }

    /**
     * Hashes the same eighteen fields that equals compares, so that objects equal under equals
     * produce equal hash codes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(sGameUrl),
            JceUtil.hashCode(sPCLogoUrl),
            JceUtil.hashCode(iPCLogoHeight),
            JceUtil.hashCode(sGameAdName),
            JceUtil.hashCode(iStatus),
            JceUtil.hashCode(sWebLogoUrl),
            JceUtil.hashCode(lID),
            JceUtil.hashCode(sActivityName),
            JceUtil.hashCode(sAppLogoUrl),
            JceUtil.hashCode(sColorLogoUrl),
            JceUtil.hashCode(sAlonePCLogoUrl),
            JceUtil.hashCode(iJumpType),
            JceUtil.hashCode(iClickVanish),
            JceUtil.hashCode(tJump),
            JceUtil.hashCode(lPid),
            JceUtil.hashCode(sAssistantLogoUrl),
            JceUtil.hashCode(sMobileGameLogoUrl),
            JceUtil.hashCode(sPcWebGameUrl)
        });
    }

    /**
     * Returns whatever super.clone() produces. If that call throws CloneNotSupportedException, the
     * exception is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.GameAdvertisement";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameAdvertisement";
    }

    /**
     * A single static instance shared by all objects and threads without locking. Only readFrom
     * touches it, as the type sample for tag 13, and writeTo never writes it.
     */
    static JumpChans cache_tJump;

    /**
     * Returns 0 because the parcel holds only a byte array, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole object with writeTo into one byte array and stores that array as a single
     * parcel entry. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GameAdvertisement> CREATOR = new Parcelable.Creator<GameAdvertisement>() {
        @Override
        public GameAdvertisement createFromParcel(Parcel in) {
            // Reads back the byte array written by writeToParcel, wraps it in a new input stream
            // and decodes it with readFrom into a default-constructed instance. Any tag missing
            // from the bytes yields what readFrom gives for an absent tag.
            byte[] buffer = in.createByteArray();

            JceInputStream is = new JceInputStream();
            is.warp(buffer);
            GameAdvertisement _object = new GameAdvertisement();
            _object.readFrom(is);

            return _object;
        }

        @Override
        public GameAdvertisement[] newArray(int size) {
            return new GameAdvertisement[size];
        }
    };
}
