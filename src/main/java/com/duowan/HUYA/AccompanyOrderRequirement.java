/*
 * Holds one accompany-order requirement as a JCE struct and converts it between objects and bytes.
 * writeTo emits each field under a fixed numeric tag from 0 to 11, and readFrom reads the same
 * tags back in the same order, so the tag numbers are the wire contract and must change together
 * in both methods. Android parceling reuses this path: writeToParcel wraps the JCE bytes in one
 * byte array, and CREATOR unwraps them into a fresh instance through readFrom. Static cache fields
 * hold sample containers that readFrom hands to the stream so it knows which element types to
 * decode.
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

public class AccompanyOrderRequirement extends JceStruct implements Cloneable, Parcelable {

    public int iSkillId = 0;
    /**
     * Null until assigned or read; writeTo skips tag 1 while it is null, whereas the int fields
     * are written on every call.
     */
    public ArrayList<String> vSkillLevel = null;
    public int iMinPrice = 0;
    public int iMaxPrice = 0;
    public int iGender = 0;
    public String sRemark = "";
    public String sSkillName = "";
    public ArrayList<String> vGameZone = null;
    public ArrayList<Integer> vPrice = null;
    public ArrayList<String> vRemarkTags = null;
    public ArrayList<QuickOrderPrice> vOrderPrice = null;
    public Map<String, String> mExtraOption = null;

    public AccompanyOrderRequirement() {
    }

    /**
     * Stores the given references as they are, so the lists and the map stay shared with the
     * caller and later changes on either side show through.
     */
    public AccompanyOrderRequirement(int iSkillId, ArrayList<String> vSkillLevel, int iMinPrice, int iMaxPrice, int iGender, String sRemark, String sSkillName, ArrayList<String> vGameZone, ArrayList<Integer> vPrice, ArrayList<String> vRemarkTags, ArrayList<QuickOrderPrice> vOrderPrice, Map<String, String> mExtraOption) {
        this.iSkillId = iSkillId;
        this.vSkillLevel = vSkillLevel;
        this.iMinPrice = iMinPrice;
        this.iMaxPrice = iMaxPrice;
        this.iGender = iGender;
        this.sRemark = sRemark;
        this.sSkillName = sSkillName;
        this.vGameZone = vGameZone;
        this.vPrice = vPrice;
        this.vRemarkTags = vRemarkTags;
        this.vOrderPrice = vOrderPrice;
        this.mExtraOption = mExtraOption;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccompanyOrderRequirement other = (AccompanyOrderRequirement) o;
        // Compares all twelve fields with JceUtil.equals; the exact getClass check means an
        // instance of a subclass never equals an instance of this class.
        return (JceUtil.equals(this.iSkillId, other.iSkillId)) && (JceUtil.equals(this.vSkillLevel, other.vSkillLevel)) && (JceUtil.equals(this.iMinPrice, other.iMinPrice)) && (JceUtil.equals(this.iMaxPrice, other.iMaxPrice)) && (JceUtil.equals(this.iGender, other.iGender)) && (JceUtil.equals(this.sRemark, other.sRemark)) && (JceUtil.equals(this.sSkillName, other.sSkillName)) && (JceUtil.equals(this.vGameZone, other.vGameZone)) && (JceUtil.equals(this.vPrice, other.vPrice)) && (JceUtil.equals(this.vRemarkTags, other.vRemarkTags)) && (JceUtil.equals(this.vOrderPrice, other.vOrderPrice)) && (JceUtil.equals(this.mExtraOption, other.mExtraOption));
    }

    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so objects that are equal also get
        // equal hash codes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iSkillId)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.vSkillLevel)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iMinPrice)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iMaxPrice)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iGender)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sRemark)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sSkillName)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.vGameZone)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.vPrice)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.vRemarkTags)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.vOrderPrice)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.mExtraOption))});
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone and the original share the same
            // lists, map and QuickOrderPrice elements.
            return super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            // Only reached if Cloneable were not implemented; this class implements it, so callers
            // normally get a real copy.
            return null;
        }
    }

    public String className() {
        return "HUYA.AccompanyOrderRequirement";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyOrderRequirement";
    }

    /**
     * Appends each field with its name to the builder at the given indent level, in the same order
     * as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iSkillId, "iSkillId");
        _ds.display(this.vSkillLevel, "vSkillLevel");
        _ds.display(this.iMinPrice, "iMinPrice");
        _ds.display(this.iMaxPrice, "iMaxPrice");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.sRemark, "sRemark");
        _ds.display(this.sSkillName, "sSkillName");
        _ds.display(this.vGameZone, "vGameZone");
        _ds.display(this.vPrice, "vPrice");
        _ds.display(this.vRemarkTags, "vRemarkTags");
        _ds.display(this.vOrderPrice, "vOrderPrice");
        _ds.display(this.mExtraOption, "mExtraOption");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The flags are ignored; the whole struct goes into the parcel as a single byte array,
        // which createFromParcel reads back with createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }
    public void writeTo(JceOutputStream _os) {
        // The int fields are written on every call, even when they are 0.
        _os.write(this.iSkillId, 0);
        // A null container is left out entirely, so its tag is absent from the encoded bytes.
        if (this.vSkillLevel != null) {
            _os.write(this.vSkillLevel, 1);
        }
        _os.write(this.iMinPrice, 2);
        _os.write(this.iMaxPrice, 3);
        _os.write(this.iGender, 4);
        if (this.sRemark != null) {
            _os.write(this.sRemark, 5);
        }
        if (this.sSkillName != null) {
            _os.write(this.sSkillName, 6);
        }
        if (this.vGameZone != null) {
            _os.write(this.vGameZone, 7);
        }
        if (this.vPrice != null) {
            _os.write(this.vPrice, 8);
        }
        if (this.vRemarkTags != null) {
            _os.write(this.vRemarkTags, 9);
        }
        if (this.vOrderPrice != null) {
            _os.write(this.vOrderPrice, 10);
        }
        if (this.mExtraOption != null) {
            _os.write(this.mExtraOption, 11);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the fallback, and required is false, so a missing
        // tag leaves the field at that value.
        this.iSkillId = _is.read(this.iSkillId, 0, false);
        // The sample list is built once per class and then shared by every instance; its single
        // empty-string element tells the stream that the elements are strings.
        if (cache_vSkillLevel == null) {
            cache_vSkillLevel = new ArrayList();
            cache_vSkillLevel.add("");
        }
        this.vSkillLevel = ((ArrayList) _is.read(cache_vSkillLevel, 1, false));
        this.iMinPrice = _is.read(this.iMinPrice, 2, false);
        this.iMaxPrice = _is.read(this.iMaxPrice, 3, false);
        this.iGender = _is.read(this.iGender, 4, false);
        this.sRemark = _is.readString(5, false);
        this.sSkillName = _is.readString(6, false);
        if (cache_vGameZone == null) {
            cache_vGameZone = new ArrayList();
            cache_vGameZone.add("");
        }
        this.vGameZone = ((ArrayList) _is.read(cache_vGameZone, 7, false));
        if (cache_vPrice == null) {
            cache_vPrice = new ArrayList();
            cache_vPrice.add(Integer.valueOf(0));
        }
        this.vPrice = ((ArrayList) _is.read(cache_vPrice, 8, false));
        if (cache_vRemarkTags == null) {
            cache_vRemarkTags = new ArrayList();
            cache_vRemarkTags.add("");
        }
        this.vRemarkTags = ((ArrayList) _is.read(cache_vRemarkTags, 9, false));
        if (cache_vOrderPrice == null) {
            cache_vOrderPrice = new ArrayList();
            // A default QuickOrderPrice serves as the element sample, so the elements of tag 10
            // are decoded as that struct.
            cache_vOrderPrice.add(new QuickOrderPrice());
        }
        this.vOrderPrice = ((ArrayList) _is.read(cache_vOrderPrice, 10, false));
        if (cache_mExtraOption == null) {
            cache_mExtraOption = new HashMap();
            // One empty key and value mark the map as mapping strings to strings for the decoder.
            cache_mExtraOption.put("", "");
        }
        this.mExtraOption = ((Map) _is.read(cache_mExtraOption, 11, false));
    }

    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    public static final Creator<AccompanyOrderRequirement> CREATOR = new Creator<AccompanyOrderRequirement>() {
        public AccompanyOrderRequirement createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The parcel bytes are wrapped and then read into a default-constructed instance, so
            // an int tag missing from the bytes, for example tag 4, leaves iGender at 0.
            jceInputStream.warp(data);
            AccompanyOrderRequirement jceStruct = new AccompanyOrderRequirement();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public AccompanyOrderRequirement[] newArray(int size) {
            return new AccompanyOrderRequirement[size];
        }
     };

    /**
     * These are shared type templates for readFrom only; they are never written out and hold no
     * per-instance data.
     */
    static ArrayList<String> cache_vSkillLevel;
    static ArrayList<String> cache_vGameZone;
    static ArrayList<Integer> cache_vPrice;
    static ArrayList<String> cache_vRemarkTags;
    static ArrayList<QuickOrderPrice> cache_vOrderPrice;
    static Map<String, String> cache_mExtraOption;

}
