/*
 * Holds one attachment as nine tagged fields (tags 0 to 8) and converts it to and from a JCE byte
 * encoding and Android Parcels. writeTo emits the fields in ascending tag order and readFrom reads
 * them back by the same tags, so the two methods must stay in step. writeToParcel and CREATOR only
 * wrap that pair around a single byte array. hashCode and equals cover the same nine fields, and
 * the static cache_ prototypes are shared by every instance and built lazily on the first
 * readFrom.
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

public class MomentAttachment extends JceStruct implements Cloneable, Parcelable {

    public int iType = 0;
    public String sContent = "";
    public ArrayList<MomentUrl> sUrl = null;
    public int iDataType = 0;
    public byte[] sData;
    public ArrayList<MomentAtContent> vAtContent = null;
    public ArrayList<String> vAttachLink;
    public String sVoteId = "";
    public long lVideoId = 0;

    public MomentAttachment() {
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.MomentAttachment";
    }

    /**
     * The whole struct is first encoded to a JCE byte array, and that array is the only thing
     * written to the Parcel; the flags argument is not consulted. createFromParcel below must
     * therefore read exactly one byte array and decode it with readFrom.
     */
    public void writeToParcel(Parcel p, int i) {
        JceOutputStream jo = new JceOutputStream();
        writeTo(jo);
        byte[] bs = jo.toByteArray();
        p.writeByteArray(bs);
    }

    /**
     * Create a MomentAttachment Creator for Parcelable
     */
    public static final Parcelable.Creator<MomentAttachment> CREATOR =
            new Parcelable.Creator<MomentAttachment>(){
                public MomentAttachment createFromParcel(Parcel _p) {
                    // createByteArray reads back the array written by writeToParcel, and readFrom
                    // on a fresh instance rebuilds the fields from it. Because the fresh instance
                    // starts from the declared defaults, tags missing from the bytes are read
                    // against those defaults.
                    byte[] bs = _p.createByteArray();
                    JceInputStream ji = new JceInputStream();
                    ji.warp(bs);
                    MomentAttachment jt = new MomentAttachment();
                    jt.readFrom(ji);
                    return jt;
                }
                public MomentAttachment[] newArray(int n) {
                    return new MomentAttachment[n];
            }
    };



    public String fullClassName() {
        return "com.duowan.HUYA.MomentAttachment";
    }

    /**
     * Object.clone gives a shallow copy, so the lists and the sData array stay shared with the
     * original and changing one changes the other. The class implements Cloneable, so the catch is
     * not expected to run, but if it did the method would return null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    public int hashCode() {
        // Slot i holds the hash of the field with tag i, and Arrays.hashCode folds the slots as h
        // = 31*h + slot, starting from h = 1. A new field needs a larger array, a new slot and a
        // matching clause in equals, so that equal objects keep equal hashes.
        int[] _iContainer = new int[9];
        _iContainer[0] = JceUtil.hashCode(iType);
        _iContainer[1] = JceUtil.hashCode(sContent);
        _iContainer[2] = JceUtil.hashCode(sUrl);
        _iContainer[3] = JceUtil.hashCode(iDataType);
        _iContainer[4] = JceUtil.hashCode(sData);
        _iContainer[5] = JceUtil.hashCode(vAtContent);
        _iContainer[6] = JceUtil.hashCode(vAttachLink);
        _iContainer[7] = JceUtil.hashCode(sVoteId);
        _iContainer[8] = JceUtil.hashCode(lVideoId);
        return Arrays.hashCode(_iContainer);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a MomentAttachment, even when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MomentAttachment t = (MomentAttachment)obj;
        return (
            (JceUtil.equals(iType, t.iType))
            && (JceUtil.equals(sContent, t.sContent))
            && (JceUtil.equals(sUrl, t.sUrl))
            && (JceUtil.equals(iDataType, t.iDataType))
            && (JceUtil.equals(sData, t.sData))
            && (JceUtil.equals(vAtContent, t.vAtContent))
            && (JceUtil.equals(vAttachLink, t.vAttachLink))
            && (JceUtil.equals(sVoteId, t.sVoteId))
            && (JceUtil.equals(lVideoId, t.lVideoId))
        );
    }

    public MomentAttachment(int iType, String sContent, ArrayList<MomentUrl> sUrl, int iDataType, byte[] sData, ArrayList<MomentAtContent> vAtContent, ArrayList<String> vAttachLink, String sVoteId, long lVideoId) {
        this.iType = iType;
        this.sContent = sContent;
        this.sUrl = sUrl;
        this.iDataType = iDataType;
        this.sData = sData;
        this.vAtContent = vAtContent;
        this.vAttachLink = vAttachLink;
        this.sVoteId = sVoteId;
        this.lVideoId = lVideoId;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(iType, "iType");
        _os.display(sContent, "sContent");
        _os.display(sUrl, "sUrl");
        _os.display(iDataType, "iDataType");
        _os.display(sData, "sData");
        _os.display(vAtContent, "vAtContent");
        _os.display(vAttachLink, "vAttachLink");
        _os.display(sVoteId, "sVoteId");
        _os.display(lVideoId, "lVideoId");
    }
    /**
     * Each read passes the field's tag and false, which marks the field as optional. Primitive
     * reads also pass the current field value, which on an instance built by CREATOR is the
     * declared default. Reading in ascending tag order mirrors writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.iType = (int) _is.read(this.iType, 0, false);
        this.sContent = _is.readString(1, false);
        // The list given to read is a prototype seeded with one default MomentUrl, which shows the
        // stream what element type to build. It is created only while still null, and every later
        // call reuses it.
        if (null == cache_sUrl) {
            cache_sUrl = new ArrayList<MomentUrl>();
            MomentUrl var_sUrl = new MomentUrl();
            cache_sUrl.add(var_sUrl);
        }
        this.sUrl = (ArrayList<MomentUrl>) _is.read(cache_sUrl, 2, false);
        this.iDataType = (int) _is.read(this.iDataType, 3, false);
        if (null == cache_sData) {
            cache_sData = new byte[1];
            cache_sData[0] = (byte) 0;
        }
        this.sData = _is.read(cache_sData, 4, false);
        if (null == cache_vAtContent) {
            cache_vAtContent = new ArrayList<MomentAtContent>();
            MomentAtContent var_vAtContent = new MomentAtContent();
            cache_vAtContent.add(var_vAtContent);
        }
        this.vAtContent = (ArrayList<MomentAtContent>) _is.read(cache_vAtContent, 5, false);
        if (null == cache_vAttachLink) {
            cache_vAttachLink = new ArrayList<String>();
            String var_vAttachLink = "";
            cache_vAttachLink.add(var_vAttachLink);
        }
        this.vAttachLink = (ArrayList<String>) _is.read(cache_vAttachLink, 6, false);
        this.sVoteId = _is.readString(7, false);
        this.lVideoId = (long) _is.read(this.lVideoId, 8, false);
    }
    /**
     * These static prototypes are shared by all instances and are assigned only inside readFrom,
     * each one only while it is still null.
     */
    static ArrayList<MomentUrl> cache_sUrl;
    static byte[] cache_sData;
    static ArrayList<MomentAtContent> cache_vAtContent;
    static ArrayList<String> cache_vAttachLink;
    /**
     * Primitive fields are always written. Object fields that are null are skipped, so their tag
     * is missing from the output. Because readFrom treats every tag as optional, such output still
     * decodes.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        if (null != this.sContent) {
            _os.write(this.sContent, 1);
        }
        if (null != this.sUrl) {
            _os.write(this.sUrl, 2);
        }
        _os.write(this.iDataType, 3);
        if (null != this.sData) {
            _os.write(this.sData, 4);
        }
        if (null != this.vAtContent) {
            _os.write(this.vAtContent, 5);
        }
        if (null != this.vAttachLink) {
            _os.write(this.vAttachLink, 6);
        }
        if (null != this.sVoteId) {
            _os.write(this.sVoteId, 7);
        }
        _os.write(this.lVideoId, 8);
    }
}
