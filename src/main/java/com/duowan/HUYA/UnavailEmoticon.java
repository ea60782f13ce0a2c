/*
 * Holds a list of unavailable identifiers together with a toast text, a jump key, a jump URL, a
 * string-to-string context map and two int settings, and converts them to and from the Jce tagged
 * binary format. writeTo and readFrom use the same tags, 0 to 6, in the same field order. Both
 * Parcelable paths reuse that encoding: writeToParcel stores the encoded bytes as one byte array,
 * and CREATOR decodes that array into a new instance. equals, hashCode and display walk the same
 * seven fields. The two static cache fields are shared by every instance and are used only as type
 * prototypes for readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UnavailEmoticon extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype map with one empty-string entry. It is built on the first readFrom and reused
     * after that, so the reader knows tag 4 maps strings to strings.
     */
    static Map<String, String> cache_mpContext;
    /**
     * Prototype list with one empty string, built on the first readFrom, that tells the reader
     * each element of tag 0 is a string.
     */
    static ArrayList<String> cache_vUnAvailableId;
    public static final Parcelable.Creator<UnavailEmoticon> CREATOR = new Parcelable.Creator<UnavailEmoticon>() {
        @Override
        public UnavailEmoticon createFromParcel(Parcel parcel) {
            // Expects the single byte array written by writeToParcel and decodes it through
            // readFrom on a fresh instance, so decoding follows the same tag rules as any other
            // read.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UnavailEmoticon unavailEmoticon = new UnavailEmoticon();
            unavailEmoticon.readFrom(jceInputStream);
            return unavailEmoticon;
        }

        @Override
        public UnavailEmoticon[] newArray(int i) {
            return new UnavailEmoticon[i];
        }
    };
    public int iActionType;
    public int iUnlockTipsStyle;
    public Map<String, String> mpContext;
    public String sJumpKey;
    public String sJumpUrl;
    public String sToast;
    public ArrayList<String> vUnAvailableId;

    /**
     * Defaults are null collections, empty strings and zero ints, so writeTo leaves out tags 0 and
     * 4 until the collections are set.
     */
    public UnavailEmoticon() {
        this.vUnAvailableId = null;
        this.sToast = "";
        this.sJumpKey = "";
        this.sJumpUrl = "";
        this.mpContext = null;
        this.iActionType = 0;
        this.iUnlockTipsStyle = 0;
    }

    /**
     * Each argument is stored as given, and the list and map are not copied, so later changes the
     * caller makes to them show through. Null strings or collections are accepted and are then
     * skipped by writeTo.
     */
    public UnavailEmoticon(ArrayList<String> vUnAvailableId, String sToast, String sJumpKey, String sJumpUrl, Map<String, String> mpContext, int iActionType, int iUnlockTipsStyle) {
        this.vUnAvailableId = null;
        this.sToast = "";
        this.sJumpKey = "";
        this.sJumpUrl = "";
        this.mpContext = null;
        this.iActionType = 0;
        this.iUnlockTipsStyle = 0;
        this.vUnAvailableId = vUnAvailableId;
        this.sToast = sToast;
        this.sJumpKey = sJumpKey;
        this.sJumpUrl = sJumpUrl;
        this.mpContext = mpContext;
        this.iActionType = iActionType;
        this.iUnlockTipsStyle = iUnlockTipsStyle;
    }

    public String className() {
        return "HUYA.UnavailEmoticon";
    }

    @Override
    public Object clone() {
        // Delegates to super.clone(); if CloneNotSupportedException is thrown, the caller gets
        // null instead of an exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        // Prints the fields in tag order, each labelled with its name, through a JceDisplayer
        // built on sb and level i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vUnAvailableId, "vUnAvailableId");
        jceDisplayer.display(this.sToast, "sToast");
        jceDisplayer.display(this.sJumpKey, "sJumpKey");
        jceDisplayer.display(this.sJumpUrl, "sJumpUrl");
        jceDisplayer.display((Map) this.mpContext, "mpContext");
        jceDisplayer.display(this.iActionType, "iActionType");
        jceDisplayer.display(this.iUnlockTipsStyle, "iUnlockTipsStyle");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UnavailEmoticon unavailEmoticon = (UnavailEmoticon) obj;
        // Equal only when all seven fields match under JceUtil.equals, checked in tag order and
        // stopping at the first mismatch.
        return JceUtil.equals(this.vUnAvailableId, unavailEmoticon.vUnAvailableId) && JceUtil.equals(this.sToast, unavailEmoticon.sToast) && JceUtil.equals(this.sJumpKey, unavailEmoticon.sJumpKey) && JceUtil.equals(this.sJumpUrl, unavailEmoticon.sJumpUrl) && JceUtil.equals(this.mpContext, unavailEmoticon.mpContext) && JceUtil.equals(this.iActionType, unavailEmoticon.iActionType) && JceUtil.equals(this.iUnlockTipsStyle, unavailEmoticon.iUnlockTipsStyle);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UnavailEmoticon";
    }

    @Override
    public int hashCode() {
        // Folds the seven per-field hashes with Arrays.hashCode, which starts at h = 1 and repeats
        // h = 31*h + x; for two hashes a and b this gives 31*(31+a)+b. The list has the same
        // fields as equals, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vUnAvailableId), JceUtil.hashCode(this.sToast), JceUtil.hashCode(this.sJumpKey), JceUtil.hashCode(this.sJumpUrl), JceUtil.hashCode(this.mpContext), JceUtil.hashCode(this.iActionType), JceUtil.hashCode(this.iUnlockTipsStyle)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is created once on the first read and shared by every later read.
        if (cache_vUnAvailableId == null) {
            cache_vUnAvailableId = new ArrayList<>();
            cache_vUnAvailableId.add("");
        }
        // Tag 0 is read as optional (false), so a missing vector is not an error; the prototype
        // only supplies the element type.
        this.vUnAvailableId = (ArrayList) jceInputStream.read(cache_vUnAvailableId, 0, false);
        // Tags 1 to 3 are optional strings, read in the same order writeTo writes them.
        this.sToast = jceInputStream.readString(1, false);
        this.sJumpKey = jceInputStream.readString(2, false);
        this.sJumpUrl = jceInputStream.readString(3, false);
        if (cache_mpContext == null) {
            cache_mpContext = new HashMap<>();
            cache_mpContext.put("", "");
        }
        // Tag 4 is read as an optional map, typed by the cached prototype.
        this.mpContext = (Map) jceInputStream.read(cache_mpContext, 4, false);
        // The current field value is passed in as the default for tags 5 and 6.
        this.iActionType = jceInputStream.read(this.iActionType, 5, false);
        this.iUnlockTipsStyle = jceInputStream.read(this.iUnlockTipsStyle, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Reference fields are copied to locals and written only when non-null, so a null field
        // has no tag at all in the output. A non-null empty list is still written.
        ArrayList<String> arrayList = this.vUnAvailableId;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        String toast = this.sToast;
        if (toast != null) {
            jceOutputStream.write(toast, 1);
        }
        String jumpKey = this.sJumpKey;
        if (jumpKey != null) {
            jceOutputStream.write(jumpKey, 2);
        }
        String jumpUrl = this.sJumpUrl;
        if (jumpUrl != null) {
            jceOutputStream.write(jumpUrl, 3);
        }
        Map<String, String> map = this.mpContext;
        if (map != null) {
            jceOutputStream.write((Map) map, 4);
        }
        // The two ints are always written, so tags 5 and 6 appear in every encoding.
        jceOutputStream.write(this.iActionType, 5);
        jceOutputStream.write(this.iUnlockTipsStyle, 6);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo into a fresh stream and writes the whole result as one byte array,
        // which is the form CREATOR reads back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
