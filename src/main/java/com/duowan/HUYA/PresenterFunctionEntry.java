/*
 * Describes one entry with sixteen fields (ints, strings, and lists of integers or strings) and
 * converts it to and from JCE tagged bytes and Android parcels. readFrom and writeTo give each
 * field the same tag, numbered 0 to 16 with tag 8 unused. The parcel path wraps the JCE bytes:
 * writeToParcel calls writeTo, and CREATOR decodes through readFrom into a default instance. Five
 * static template lists, built on first read and shared across instances, tell the reader the
 * element type of each list field. equals, hashCode and display walk the fields in the same order.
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

public class PresenterFunctionEntry extends JceStruct implements Cloneable, Parcelable {
    /**
     * Lists start null while strings start empty. A default instance therefore omits the five list
     * tags when written but still writes every string tag.
     */
    public PresenterFunctionEntry() {
        this.iId = 0;
        this.sTitle = "";
        this.sIconUrl = "";
        this.iClassId = 0;
        this.vLabelId = null;
        this.sActionUrl = "";
        this.iWeight = 0;
        this.vTemplateId = null;
        this.vWhiteGid = null;
        this.vBlackGid = null;
        this.iHasRed = 0;
        this.iRedId = 0;
        this.iGameType = 0;
        this.sClassFlag = "";
        this.sExtContent = "";
        this.vIconUrlEx = null;
    }

    /**
     * Stores each argument as given. Lists are kept by reference, so later changes the caller
     * makes to them show through this object.
     */
    public PresenterFunctionEntry(int iId, String sTitle, String sIconUrl, int iClassId, ArrayList<Integer> vLabelId, String sActionUrl, int iWeight, ArrayList<Integer> vTemplateId, ArrayList<Integer> vWhiteGid, ArrayList<Integer> vBlackGid, int iHasRed, int iRedId, int iGameType, String sClassFlag, String sExtContent, ArrayList<String> vIconUrlEx) {
        this.iId = iId;
        this.sTitle = sTitle;
        this.sIconUrl = sIconUrl;
        this.iClassId = iClassId;
        this.vLabelId = vLabelId;
        this.sActionUrl = sActionUrl;
        this.iWeight = iWeight;
        this.vTemplateId = vTemplateId;
        this.vWhiteGid = vWhiteGid;
        this.vBlackGid = vBlackGid;
        this.iHasRed = iHasRed;
        this.iRedId = iRedId;
        this.iGameType = iGameType;
        this.sClassFlag = sClassFlag;
        this.sExtContent = sExtContent;
        this.vIconUrlEx = vIconUrlEx;
    }

    /**
     * Shallow copy from Object.clone. The clone and the original share all five lists, so editing
     * a list through one is seen by the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public String className() {
        return "HUYA.PresenterFunctionEntry";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterFunctionEntry";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flag argument is ignored. The encoded bytes go into the parcel as one array, matched by
     * createByteArray in CREATOR.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] vData = jos.toByteArray();
        parcel.writeByteArray(vData);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iId, "iId");
        _os.display(this.sTitle, "sTitle");
        _os.display(this.sIconUrl, "sIconUrl");
        _os.display(this.iClassId, "iClassId");
        _os.display(this.vLabelId, "vLabelId");
        _os.display(this.sActionUrl, "sActionUrl");
        _os.display(this.iWeight, "iWeight");
        _os.display(this.vTemplateId, "vTemplateId");
        _os.display(this.vWhiteGid, "vWhiteGid");
        _os.display(this.vBlackGid, "vBlackGid");
        _os.display(this.iHasRed, "iHasRed");
        _os.display(this.iRedId, "iRedId");
        _os.display(this.iGameType, "iGameType");
        _os.display(this.sClassFlag, "sClassFlag");
        _os.display(this.sExtContent, "sExtContent");
        _os.display(this.vIconUrlEx, "vIconUrlEx");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        // After the exact-class check, compares all sixteen fields in declaration order with
        // JceUtil.equals and stops at the first mismatch.
        PresenterFunctionEntry t = (PresenterFunctionEntry) o;
        return  (
            (
                (
                    (
                        (
                            (
                                (
                                    (
                                        (
                                            (
                                                (
                                                    (
                                                        (
                                                            (
                                                                (
                                                                    JceUtil.equals(this.iId, t.iId) &&
                                                                    JceUtil.equals(this.sTitle, t.sTitle)
                                                                ) && 
                                                                JceUtil.equals(this.sIconUrl, t.sIconUrl)
                                                            ) && 
                                                            JceUtil.equals(this.iClassId, t.iClassId)
                                                        ) && 
                                                        JceUtil.equals(this.vLabelId, t.vLabelId)
                                                    ) && 
                                                    JceUtil.equals(this.sActionUrl, t.sActionUrl)
                                                ) && 
                                                JceUtil.equals(this.iWeight, t.iWeight)
                                            ) && 
                                            JceUtil.equals(this.vTemplateId, t.vTemplateId)
                                        ) && 
                                        JceUtil.equals(this.vWhiteGid, t.vWhiteGid)
                                    ) && 
                                    JceUtil.equals(this.vBlackGid, t.vBlackGid)
                                ) && 
                                JceUtil.equals(this.iHasRed, t.iHasRed)
                            ) && 
                            JceUtil.equals(this.iRedId, t.iRedId)
                        ) && 
                        JceUtil.equals(this.iGameType, t.iGameType)
                    ) && 
                    JceUtil.equals(this.sClassFlag, t.sClassFlag)
                ) && 
                JceUtil.equals(this.sExtContent, t.sExtContent)
            ) && 
            JceUtil.equals(this.vIconUrlEx, t.vIconUrlEx)
        );
    }

    public int hashCode() {
        // Combines sixteen per-field hashes with Arrays.hashCode, which starts at 1 and folds each
        // slot as h = 31 * h + x. For example, two slots holding 5 and 7 would give (31 + 5) * 31
        // + 7 = 1123.
        int[] result = new int[16];
        result[0] = JceUtil.hashCode(this.iId);
        result[1] = JceUtil.hashCode(this.sTitle);
        result[2] = JceUtil.hashCode(this.sIconUrl);
        result[3] = JceUtil.hashCode(this.iClassId);
        result[4] = JceUtil.hashCode(this.vLabelId);
        result[5] = JceUtil.hashCode(this.sActionUrl);
        result[6] = JceUtil.hashCode(this.iWeight);
        result[7] = JceUtil.hashCode(this.vTemplateId);
        result[8] = JceUtil.hashCode(this.vWhiteGid);
        result[9] = JceUtil.hashCode(this.vBlackGid);
        result[10] = JceUtil.hashCode(this.iHasRed);
        result[11] = JceUtil.hashCode(this.iRedId);
        result[12] = JceUtil.hashCode(this.iGameType);
        result[13] = JceUtil.hashCode(this.sClassFlag);
        result[14] = JceUtil.hashCode(this.sExtContent);
        result[15] = JceUtil.hashCode(this.vIconUrlEx);
        return Arrays.hashCode(result);
    }

    /**
     * Element-type templates for readFrom, one per list field. Each holds a single placeholder
     * element, either 0 or an empty string, and is created on the first read.
     */
    static ArrayList<Integer> cache_vLabelId;
    static ArrayList<Integer> cache_vTemplateId;
    static ArrayList<Integer> cache_vWhiteGid;
    static ArrayList<Integer> cache_vBlackGid;
    static ArrayList<String> cache_vIconUrlEx;

    /**
     * Reads the fields in ascending tag order, the same order writeTo uses. Every tag is read as
     * optional.
     */
    public void readFrom(JceInputStream _is) {
        this.iId = _is.read(this.iId, 0, false);
        this.sTitle = _is.readString(1, false);
        this.sIconUrl = _is.readString(2, false);
        this.iClassId = _is.read(this.iClassId, 3, false);
        // Built only while still null, so every later read on any instance reuses the same
        // template list.
        if (cache_vLabelId == null) {
            cache_vLabelId = new ArrayList<>();
            cache_vLabelId.add(0);
        }
        // The template's Integer element makes the reader decode tag 4 as a list of integers.
        this.vLabelId = (ArrayList<Integer>) _is.read(cache_vLabelId, 4, false);
        this.sActionUrl = _is.readString(5, false);
        this.iWeight = _is.read(this.iWeight, 6, false);
        if (cache_vTemplateId == null) {
            cache_vTemplateId = new ArrayList<>();
            cache_vTemplateId.add(0);
        }
        this.vTemplateId = (ArrayList<Integer>) _is.read(cache_vTemplateId, 7, false);
        // Tag 8 is skipped: the white list uses tag 9 and the black list uses tag 10, matching
        // writeTo.
        if (cache_vWhiteGid == null) {
            cache_vWhiteGid = new ArrayList<>();
            cache_vWhiteGid.add(0);
        }
        this.vWhiteGid = (ArrayList<Integer>) _is.read(cache_vWhiteGid, 9, false);
        if (cache_vBlackGid == null) {
            cache_vBlackGid = new ArrayList<>();
            cache_vBlackGid.add(0);
        }
        this.vBlackGid = (ArrayList<Integer>) _is.read(cache_vBlackGid, 10, false);
        this.iHasRed = _is.read(this.iHasRed, 11, false);
        this.iRedId = _is.read(this.iRedId, 12, false);
        this.iGameType = _is.read(this.iGameType, 13, false);
        this.sClassFlag = _is.readString(14, false);
        this.sExtContent = _is.readString(15, false);
        // The empty-string placeholder marks tag 16 as a list of strings rather than integers.
        if (cache_vIconUrlEx == null) {
            cache_vIconUrlEx = new ArrayList<>();
            cache_vIconUrlEx.add("");
        }
        this.vIconUrlEx = (ArrayList<String>) _is.read(cache_vIconUrlEx, 16, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Ints are written every time, while strings and lists are written only when non-null.
        // readFrom reads every tag as optional, so these skipped fields may be missing from the
        // bytes.
        _os.write(this.iId, 0);
        if (this.sTitle != null) {
            _os.write(this.sTitle, 1);
        }
        if (this.sIconUrl != null) {
            _os.write(this.sIconUrl, 2);
        }
        _os.write(this.iClassId, 3);
        if (this.vLabelId != null) {
            _os.write(this.vLabelId, 4);
        }
        if (this.sActionUrl != null) {
            _os.write(this.sActionUrl, 5);
        }
        _os.write(this.iWeight, 6);
        if (this.vTemplateId != null) {
            _os.write(this.vTemplateId, 7);
        }
        // Uses tags 9 and 10, the same numbers readFrom reads for these two lists.
        if (this.vWhiteGid != null) {
            _os.write(this.vWhiteGid, 9);
        }
        if (this.vBlackGid != null) {
            _os.write(this.vBlackGid, 10);
        }
        _os.write(this.iHasRed, 11);
        _os.write(this.iRedId, 12);
        _os.write(this.iGameType, 13);
        if (this.sClassFlag != null) {
            _os.write(this.sClassFlag, 14);
        }
        if (this.sExtContent != null) {
            _os.write(this.sExtContent, 15);
        }
        if (this.vIconUrlEx != null) {
            _os.write(this.vIconUrlEx, 16);
        }
    }

    /**
     * Callers read and write these public fields directly; their tag numbers are set only in
     * readFrom and writeTo.
     */
    public int iId;
    public String sTitle;
    public String sIconUrl;
    public int iClassId;
    public ArrayList<Integer> vLabelId;
    public String sActionUrl;
    public int iWeight;
    public ArrayList<Integer> vTemplateId;
    public ArrayList<Integer> vWhiteGid;
    public ArrayList<Integer> vBlackGid;
    public int iHasRed;
    public int iRedId;
    public int iGameType;
    public String sClassFlag;
    public String sExtContent;
    public ArrayList<String> vIconUrlEx;
    public static final Creator<PresenterFunctionEntry> CREATOR = new Creator<PresenterFunctionEntry>(){
        // Rebuilds an entry by wrapping the parcel's byte array in a JceInputStream and running
        // readFrom on a default instance. Int fields missing from the bytes keep 0, because
        // readFrom passes the current value as the fallback.
        public PresenterFunctionEntry createFromParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(vData);
            PresenterFunctionEntry temp = new PresenterFunctionEntry();
            temp.readFrom(jis);
            return temp;
        }

        // Creates a sized array for Parcelable array support; all of its slots start null.
        public PresenterFunctionEntry[] newArray(int size) {
            return new PresenterFunctionEntry[size];
        }
    };
}
