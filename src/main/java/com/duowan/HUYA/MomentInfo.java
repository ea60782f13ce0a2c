/*
 * Carries one record of 26 tagged fields (tags 0 to 25) and converts it to and from a JCE byte
 * encoding and Android Parcels. writeTo and readFrom walk the tags in the same ascending order,
 * and writeToParcel and CREATOR only wrap that pair around a single byte array. Nested structs
 * travel inside the same encoding: CommentInfo elements at tag 10, a VideoInfo at tag 14 and
 * MomentAttachment elements at tag 23. hashCode, equals and display cover all 26 fields, and the
 * static cache_ prototypes are shared by all instances and created lazily.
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

public class MomentInfo extends JceStruct implements Cloneable, Parcelable {

    public long lMomId = 0;
    public int iType = 0;
    public long lUid = 0;
    public String sNickName = "";
    public String sIconUrl = "";
    public String sTitle = "";
    public String sContent = "";
    public int iFavorCount = 0;
    public int iCommentCount = 0;
    public int iShareCount = 0;
    /**
     * The lists and tVideoInfo start as null, while the String fields start empty. When a
     * default-constructed instance is written, it therefore omits tags 10, 14, 15, 17, 19, 20 and
     * 23, but it still writes tags 3 to 6 and 18 as empty strings.
     */
    public ArrayList<CommentInfo> vComment = null;
    public int iCTime = 0;
    public int iStatus = 0;
    public int iOpt = 0;
    public VideoInfo tVideoInfo = null;
    public ArrayList<String> vKeyWord = null;
    public int iHasDraw = 0;
    public ArrayList<String> vCoverUrl = null;
    public String sHtmlDoc = "";
    public ArrayList<String> vTags = null;
    public ArrayList<String> vBelongPlate = null;
    public int iBrowseCount = 0;
    public int iCardType = 0;
    public ArrayList<MomentAttachment> vMomentAttachment = null;
    public int iStepOnCount = 0;
    public int iUserOpt = 0;

    public MomentInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.MomentInfo";
    }

    /**
     * The struct, including every nested comment, video and attachment, becomes one JCE byte
     * array, and that array is the only thing written to the Parcel. The nested MomentAttachment
     * objects go through their writeTo here, not through their own writeToParcel. The flags
     * argument is ignored.
     */
    public void writeToParcel(Parcel p, int i) {
        JceOutputStream jo = new JceOutputStream();
        writeTo(jo);
        byte[] bs = jo.toByteArray();
        p.writeByteArray(bs);
    }

    /**
     * Create a MomentInfo Creator for Parcelable
     */
    public static final Parcelable.Creator<MomentInfo> CREATOR =
            new Parcelable.Creator<MomentInfo>(){
                public MomentInfo createFromParcel(Parcel _p) {
                    // The array written by writeToParcel is read back whole and decoded by
                    // readFrom into a fresh instance. Tags missing from the bytes are therefore
                    // read against the declared defaults.
                    byte[] bs = _p.createByteArray();
                    JceInputStream ji = new JceInputStream();
                    ji.warp(bs);
                    MomentInfo jt = new MomentInfo();
                    jt.readFrom(ji);
                    return jt;
                }
                public MomentInfo[] newArray(int n) {
                    return new MomentInfo[n];
            }
    };



    public String fullClassName() {
        return "com.duowan.HUYA.MomentInfo";
    }

    /**
     * Object.clone makes a shallow copy: the lists, the VideoInfo and the MomentAttachment
     * elements stay shared between the clone and the original. Since the class implements
     * Cloneable, the catch is not expected to run; if it did, the method would return null.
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
        // Slot i holds the hash of the field with tag i. Arrays.hashCode computes h = 31*h + slot
        // starting from h = 1, so two slots [a, b] give (31 + a)*31 + b, and here the field in
        // slot i is weighted by 31 to the power (25 - i). A new field needs a larger array and a
        // matching clause in equals.
        int[] _iContainer = new int[26];
        _iContainer[0] = JceUtil.hashCode(lMomId);
        _iContainer[1] = JceUtil.hashCode(iType);
        _iContainer[2] = JceUtil.hashCode(lUid);
        _iContainer[3] = JceUtil.hashCode(sNickName);
        _iContainer[4] = JceUtil.hashCode(sIconUrl);
        _iContainer[5] = JceUtil.hashCode(sTitle);
        _iContainer[6] = JceUtil.hashCode(sContent);
        _iContainer[7] = JceUtil.hashCode(iFavorCount);
        _iContainer[8] = JceUtil.hashCode(iCommentCount);
        _iContainer[9] = JceUtil.hashCode(iShareCount);
        _iContainer[10] = JceUtil.hashCode(vComment);
        _iContainer[11] = JceUtil.hashCode(iCTime);
        _iContainer[12] = JceUtil.hashCode(iStatus);
        _iContainer[13] = JceUtil.hashCode(iOpt);
        _iContainer[14] = JceUtil.hashCode(tVideoInfo);
        _iContainer[15] = JceUtil.hashCode(vKeyWord);
        _iContainer[16] = JceUtil.hashCode(iHasDraw);
        _iContainer[17] = JceUtil.hashCode(vCoverUrl);
        _iContainer[18] = JceUtil.hashCode(sHtmlDoc);
        _iContainer[19] = JceUtil.hashCode(vTags);
        _iContainer[20] = JceUtil.hashCode(vBelongPlate);
        _iContainer[21] = JceUtil.hashCode(iBrowseCount);
        _iContainer[22] = JceUtil.hashCode(iCardType);
        _iContainer[23] = JceUtil.hashCode(vMomentAttachment);
        _iContainer[24] = JceUtil.hashCode(iStepOnCount);
        _iContainer[25] = JceUtil.hashCode(iUserOpt);
        return Arrays.hashCode(_iContainer);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a MomentInfo, even when all 26 fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MomentInfo t = (MomentInfo)obj;
        return (
            (JceUtil.equals(lMomId, t.lMomId))
            && (JceUtil.equals(iType, t.iType))
            && (JceUtil.equals(lUid, t.lUid))
            && (JceUtil.equals(sNickName, t.sNickName))
            && (JceUtil.equals(sIconUrl, t.sIconUrl))
            && (JceUtil.equals(sTitle, t.sTitle))
            && (JceUtil.equals(sContent, t.sContent))
            && (JceUtil.equals(iFavorCount, t.iFavorCount))
            && (JceUtil.equals(iCommentCount, t.iCommentCount))
            && (JceUtil.equals(iShareCount, t.iShareCount))
            && (JceUtil.equals(vComment, t.vComment))
            && (JceUtil.equals(iCTime, t.iCTime))
            && (JceUtil.equals(iStatus, t.iStatus))
            && (JceUtil.equals(iOpt, t.iOpt))
            && (JceUtil.equals(tVideoInfo, t.tVideoInfo))
            && (JceUtil.equals(vKeyWord, t.vKeyWord))
            && (JceUtil.equals(iHasDraw, t.iHasDraw))
            && (JceUtil.equals(vCoverUrl, t.vCoverUrl))
            && (JceUtil.equals(sHtmlDoc, t.sHtmlDoc))
            && (JceUtil.equals(vTags, t.vTags))
            && (JceUtil.equals(vBelongPlate, t.vBelongPlate))
            && (JceUtil.equals(iBrowseCount, t.iBrowseCount))
            && (JceUtil.equals(iCardType, t.iCardType))
            && (JceUtil.equals(vMomentAttachment, t.vMomentAttachment))
            && (JceUtil.equals(iStepOnCount, t.iStepOnCount))
            && (JceUtil.equals(iUserOpt, t.iUserOpt))
        );
    }

    public MomentInfo(long lMomId, int iType, long lUid, String sNickName, String sIconUrl, String sTitle, String sContent, int iFavorCount, int iCommentCount, int iShareCount, ArrayList<CommentInfo> vComment, int iCTime, int iStatus, int iOpt, VideoInfo tVideoInfo, ArrayList<String> vKeyWord, int iHasDraw, ArrayList<String> vCoverUrl, String sHtmlDoc, ArrayList<String> vTags, ArrayList<String> vBelongPlate, int iBrowseCount, int iCardType, ArrayList<MomentAttachment> vMomentAttachment, int iStepOnCount, int iUserOpt) {
        this.lMomId = lMomId;
        this.iType = iType;
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sIconUrl = sIconUrl;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.iFavorCount = iFavorCount;
        this.iCommentCount = iCommentCount;
        this.iShareCount = iShareCount;
        this.vComment = vComment;
        this.iCTime = iCTime;
        this.iStatus = iStatus;
        this.iOpt = iOpt;
        this.tVideoInfo = tVideoInfo;
        this.vKeyWord = vKeyWord;
        this.iHasDraw = iHasDraw;
        this.vCoverUrl = vCoverUrl;
        this.sHtmlDoc = sHtmlDoc;
        this.vTags = vTags;
        this.vBelongPlate = vBelongPlate;
        this.iBrowseCount = iBrowseCount;
        this.iCardType = iCardType;
        this.vMomentAttachment = vMomentAttachment;
        this.iStepOnCount = iStepOnCount;
        this.iUserOpt = iUserOpt;
    }

    /**
     * Appends each field, labelled by its name, to sb through a JceDisplayer at the given nesting
     * level, in tag order. Nested lists and structs are passed to the displayer as whole values.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(lMomId, "lMomId");
        _os.display(iType, "iType");
        _os.display(lUid, "lUid");
        _os.display(sNickName, "sNickName");
        _os.display(sIconUrl, "sIconUrl");
        _os.display(sTitle, "sTitle");
        _os.display(sContent, "sContent");
        _os.display(iFavorCount, "iFavorCount");
        _os.display(iCommentCount, "iCommentCount");
        _os.display(iShareCount, "iShareCount");
        _os.display(vComment, "vComment");
        _os.display(iCTime, "iCTime");
        _os.display(iStatus, "iStatus");
        _os.display(iOpt, "iOpt");
        _os.display(tVideoInfo, "tVideoInfo");
        _os.display(vKeyWord, "vKeyWord");
        _os.display(iHasDraw, "iHasDraw");
        _os.display(vCoverUrl, "vCoverUrl");
        _os.display(sHtmlDoc, "sHtmlDoc");
        _os.display(vTags, "vTags");
        _os.display(vBelongPlate, "vBelongPlate");
        _os.display(iBrowseCount, "iBrowseCount");
        _os.display(iCardType, "iCardType");
        _os.display(vMomentAttachment, "vMomentAttachment");
        _os.display(iStepOnCount, "iStepOnCount");
        _os.display(iUserOpt, "iUserOpt");
    }
    /**
     * Each field is read by its tag with false, which marks it optional. Primitive reads also pass
     * the current value, which on an instance built by CREATOR is the declared default. The order
     * must stay ascending and in step with writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.lMomId = (long) _is.read(this.lMomId, 0, false);
        this.iType = (int) _is.read(this.iType, 1, false);
        this.lUid = (long) _is.read(this.lUid, 2, false);
        this.sNickName = _is.readString(3, false);
        this.sIconUrl = _is.readString(4, false);
        this.sTitle = _is.readString(5, false);
        this.sContent = _is.readString(6, false);
        this.iFavorCount = (int) _is.read(this.iFavorCount, 7, false);
        this.iCommentCount = (int) _is.read(this.iCommentCount, 8, false);
        this.iShareCount = (int) _is.read(this.iShareCount, 9, false);
        // The prototype list holds one default CommentInfo, which tells the stream the element
        // type for tag 10. It is built only on the first call and reused after that.
        if (null == cache_vComment) {
            cache_vComment = new ArrayList<CommentInfo>();
            CommentInfo var_vComment = new CommentInfo();
            cache_vComment.add(var_vComment);
        }
        this.vComment = (ArrayList<CommentInfo>) _is.read(cache_vComment, 10, false);
        this.iCTime = (int) _is.read(this.iCTime, 11, false);
        this.iStatus = (int) _is.read(this.iStatus, 12, false);
        this.iOpt = (int) _is.read(this.iOpt, 13, false);
        // Tag 14 holds a single struct rather than a list, so its prototype is one VideoInfo with
        // no wrapping list.
        if (null == cache_tVideoInfo) {
            cache_tVideoInfo = new VideoInfo();
        }
        this.tVideoInfo = (VideoInfo) _is.read(cache_tVideoInfo, 14, false);
        if (null == cache_vKeyWord) {
            cache_vKeyWord = new ArrayList<String>();
            String var_vKeyWord = "";
            cache_vKeyWord.add(var_vKeyWord);
        }
        this.vKeyWord = (ArrayList<String>) _is.read(cache_vKeyWord, 15, false);
        this.iHasDraw = (int) _is.read(this.iHasDraw, 16, false);
        if (null == cache_vCoverUrl) {
            cache_vCoverUrl = new ArrayList<String>();
            String var_vCoverUrl = "";
            cache_vCoverUrl.add(var_vCoverUrl);
        }
        this.vCoverUrl = (ArrayList<String>) _is.read(cache_vCoverUrl, 17, false);
        this.sHtmlDoc = _is.readString(18, false);
        if (null == cache_vTags) {
            cache_vTags = new ArrayList<String>();
            String var_vTags = "";
            cache_vTags.add(var_vTags);
        }
        this.vTags = (ArrayList<String>) _is.read(cache_vTags, 19, false);
        if (null == cache_vBelongPlate) {
            cache_vBelongPlate = new ArrayList<String>();
            String var_vBelongPlate = "";
            cache_vBelongPlate.add(var_vBelongPlate);
        }
        this.vBelongPlate = (ArrayList<String>) _is.read(cache_vBelongPlate, 20, false);
        this.iBrowseCount = (int) _is.read(this.iBrowseCount, 21, false);
        this.iCardType = (int) _is.read(this.iCardType, 22, false);
        // Constructing this prototype MomentAttachment does not call its readFrom, so
        // MomentAttachment's own cache_ prototypes are created only on its first readFrom call,
        // not here.
        if (null == cache_vMomentAttachment) {
            cache_vMomentAttachment = new ArrayList<MomentAttachment>();
            MomentAttachment var_vMomentAttachment = new MomentAttachment();
            cache_vMomentAttachment.add(var_vMomentAttachment);
        }
        this.vMomentAttachment = (ArrayList<MomentAttachment>) _is.read(cache_vMomentAttachment, 23, false);
        this.iStepOnCount = (int) _is.read(this.iStepOnCount, 24, false);
        this.iUserOpt = (int) _is.read(this.iUserOpt, 25, false);
    }
    /**
     * These static prototypes are shared by all instances and are assigned only inside readFrom,
     * each one only while it is still null.
     */
    static ArrayList<CommentInfo> cache_vComment;
    static VideoInfo cache_tVideoInfo;
    static ArrayList<String> cache_vKeyWord;
    static ArrayList<String> cache_vCoverUrl;
    static ArrayList<String> cache_vTags;
    static ArrayList<String> cache_vBelongPlate;
    static ArrayList<MomentAttachment> cache_vMomentAttachment;
    /**
     * Primitive fields are always written, and null object fields are skipped, so their tags are
     * absent from the output. Tag numbers here must match those in readFrom exactly, because
     * fields are matched by tag and not by position. Renumbering or reusing a tag would place
     * values in the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lMomId, 0);
        _os.write(this.iType, 1);
        _os.write(this.lUid, 2);
        if (null != this.sNickName) {
            _os.write(this.sNickName, 3);
        }
        if (null != this.sIconUrl) {
            _os.write(this.sIconUrl, 4);
        }
        if (null != this.sTitle) {
            _os.write(this.sTitle, 5);
        }
        if (null != this.sContent) {
            _os.write(this.sContent, 6);
        }
        _os.write(this.iFavorCount, 7);
        _os.write(this.iCommentCount, 8);
        _os.write(this.iShareCount, 9);
        if (null != this.vComment) {
            _os.write(this.vComment, 10);
        }
        _os.write(this.iCTime, 11);
        _os.write(this.iStatus, 12);
        _os.write(this.iOpt, 13);
        if (null != this.tVideoInfo) {
            _os.write(this.tVideoInfo, 14);
        }
        if (null != this.vKeyWord) {
            _os.write(this.vKeyWord, 15);
        }
        _os.write(this.iHasDraw, 16);
        if (null != this.vCoverUrl) {
            _os.write(this.vCoverUrl, 17);
        }
        if (null != this.sHtmlDoc) {
            _os.write(this.sHtmlDoc, 18);
        }
        if (null != this.vTags) {
            _os.write(this.vTags, 19);
        }
        if (null != this.vBelongPlate) {
            _os.write(this.vBelongPlate, 20);
        }
        _os.write(this.iBrowseCount, 21);
        _os.write(this.iCardType, 22);
        // The attachment list is written at tag 23 as part of this struct's own output. Each
        // element contributes its fields, and any null fields inside an attachment are left out
        // just as they are here.
        if (null != this.vMomentAttachment) {
            _os.write(this.vMomentAttachment, 23);
        }
        _os.write(this.iStepOnCount, 24);
        _os.write(this.iUserOpt, 25);
    }
}
