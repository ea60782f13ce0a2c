/*
 * Holds one task record and converts it to and from a compact tagged binary form, where each field
 * sits under a fixed numeric tag, 0 through 18. writeTo and readFrom are mirror images, and
 * writeTo skips null reference fields so they are absent from the bytes. The Parcelable members
 * carry that same byte encoding through an Android Parcel. The prize list nests
 * CommonTaskPrizeInfo records, which encode themselves the same way. Static sample containers are
 * built once on first read and shared by every instance as type templates for the reader.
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

public class CommonTaskInfo extends JceStruct implements Cloneable, Parcelable {
    public int iId = 0;

    public String sName = "";

    public String sDesc = "";

    public int iType = 0;

    public int iProgressMode = 0;

    public int iTargetLevel = 0;

    /**
     * Starts as null, unlike the strings, so a default object writes no tag 6 at all.
     */
    public Map<Integer, Integer> mpSubTaskTargetLevel = null;

    public int iProgress = 0;

    public int iAwardPrize = 0;

    /**
     * Prize entries encode through CommonTaskPrizeInfo's own writeTo and readFrom.
     */
    public ArrayList<CommonTaskPrizeInfo> vPrize = null;

    public String sIcon = "";

    public String sMobileDesc = "";

    public int iParentTaskId = 0;

    public int iRuleId = 0;

    public Map<String, String> mpRuleContent = null;

    public String sReceivedText = "";

    public String sReceivedAction = "";

    public long lValidBegin = 0L;

    public long lValidTime = 0L;

    /**
     * Used by CREATOR to build an empty object that readFrom then fills in place.
     */
    public CommonTaskInfo() {
    }

    /**
     * Stores the given map and list references as they are, so later changes by the caller show up
     * in this object.
     */
    public CommonTaskInfo(int iId, String sName, String sDesc, int iType, int iProgressMode, int iTargetLevel, Map<Integer,
            Integer> mpSubTaskTargetLevel, int iProgress, int iAwardPrize, ArrayList<CommonTaskPrizeInfo> vPrize,
                          String sIcon, String sMobileDesc, int iParentTaskId, int iRuleId, Map<String, String> mpRuleContent,
                          String sReceivedText, String sReceivedAction, long lValidBegin, long lValidTime) {
        this.iId = iId;
        this.sName = sName;
        this.sDesc = sDesc;
        this.iType = iType;
        this.iProgressMode = iProgressMode;
        this.iTargetLevel = iTargetLevel;
        this.mpSubTaskTargetLevel = mpSubTaskTargetLevel;
        this.iProgress = iProgress;
        this.iAwardPrize = iAwardPrize;
        this.vPrize = vPrize;
        this.sIcon = sIcon;
        this.sMobileDesc = sMobileDesc;
        this.iParentTaskId = iParentTaskId;
        this.iRuleId = iRuleId;
        this.mpRuleContent = mpRuleContent;
        this.sReceivedText = sReceivedText;
        this.sReceivedAction = sReceivedAction;
        this.lValidBegin = lValidBegin;
        this.lValidTime = lValidTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

    public static final Creator<CommonTaskInfo> CREATOR = new Creator<CommonTaskInfo>() {
        @Override
        public CommonTaskInfo createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel into a fresh instance; no other
            // parcel fields are read.
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            CommonTaskInfo _ret = new CommonTaskInfo();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public CommonTaskInfo[] newArray(int i) {
            return new CommonTaskInfo[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is optional here, so bytes from a writer that omitted null fields still
        // decode. Tags must match writeTo exactly; renumbering one side breaks reading bytes made
        // by the other.
        this.iId = _is.read(this.iId, 0, false);
        this.sName = _is.readString(1, false);
        this.sDesc = _is.readString(2, false);
        this.iType = _is.read(this.iType, 3, false);
        this.iProgressMode = _is.read(this.iProgressMode, 4, false);
        this.iTargetLevel = _is.read(this.iTargetLevel, 5, false);
        // The map's single dummy entry, key 0 with value 0, lets the reader see the key and value
        // types.
        if (null == cache_mpSubTaskTargetLevel) {
            cache_mpSubTaskTargetLevel = new HashMap<Integer, Integer>();
            cache_mpSubTaskTargetLevel.put(0, 0);
        }
        // The shared cache object is passed only as a type template, and the decoded map is what
        // gets assigned.
        this.mpSubTaskTargetLevel = (Map<Integer, Integer>) _is.read(cache_mpSubTaskTargetLevel, 6, false);
        this.iProgress = _is.read(this.iProgress, 7, false);
        this.iAwardPrize = _is.read(this.iAwardPrize, 8, false);
        // One default prize element acts as the element template, the same way as the map caches.
        if (null == cache_vPrize) {
            cache_vPrize = new ArrayList<CommonTaskPrizeInfo>();
            CommonTaskPrizeInfo _item = new CommonTaskPrizeInfo();
            cache_vPrize.add(_item);
        }
        this.vPrize = (ArrayList<CommonTaskPrizeInfo>) _is.read(cache_vPrize, 9, false);
        this.sIcon = _is.readString(10, false);
        this.sMobileDesc = _is.readString(11, false);
        this.iParentTaskId = _is.read(this.iParentTaskId, 12, false);
        this.iRuleId = _is.read(this.iRuleId, 13, false);
        if (null == cache_mpRuleContent) {
            cache_mpRuleContent = new HashMap<String, String>();
            cache_mpRuleContent.put("", "");
        }
        this.mpRuleContent = (Map<String, String>) _is.read(cache_mpRuleContent, 14, false);
        this.sReceivedText = _is.readString(15, false);
        this.sReceivedAction = _is.readString(16, false);
        this.lValidBegin = _is.read(this.lValidBegin, 17, false);
        this.lValidTime = _is.read(this.lValidTime, 18, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Primitive fields are always written, so zero values still take up their tags; only null
        // references are left out.
        _os.write(this.iId, 0);
        // Skipping a null string means a later readFrom sees the tag as missing instead of reading
        // an empty value.
        if (null != this.sName) {
            _os.write(this.sName, 1);
        }
        if (null != this.sDesc) {
            _os.write(this.sDesc, 2);
        }
        _os.write(this.iType, 3);
        _os.write(this.iProgressMode, 4);
        _os.write(this.iTargetLevel, 5);
        if (null != this.mpSubTaskTargetLevel) {
            _os.write(this.mpSubTaskTargetLevel, 6);
        }
        _os.write(this.iProgress, 7);
        _os.write(this.iAwardPrize, 8);
        if (null != this.vPrize) {
            _os.write(this.vPrize, 9);
        }
        if (null != this.sIcon) {
            _os.write(this.sIcon, 10);
        }
        if (null != this.sMobileDesc) {
            _os.write(this.sMobileDesc, 11);
        }
        _os.write(this.iParentTaskId, 12);
        _os.write(this.iRuleId, 13);
        if (null != this.mpRuleContent) {
            _os.write(this.mpRuleContent, 14);
        }
        if (null != this.sReceivedText) {
            _os.write(this.sReceivedText, 15);
        }
        if (null != this.sReceivedAction) {
            _os.write(this.sReceivedAction, 16);
        }
        _os.write(this.lValidBegin, 17);
        _os.write(this.lValidTime, 18);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints every field under its own name at the given indent level, in tag order; it is for
        // logging only and has no effect on encoding.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sDesc, "sDesc");
        _ds.display(this.iType, "iType");
        _ds.display(this.iProgressMode, "iProgressMode");
        _ds.display(this.iTargetLevel, "iTargetLevel");
        _ds.display(this.mpSubTaskTargetLevel, "mpSubTaskTargetLevel");
        _ds.display(this.iProgress, "iProgress");
        _ds.display(this.iAwardPrize, "iAwardPrize");
        _ds.display(this.vPrize, "vPrize");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.sMobileDesc, "sMobileDesc");
        _ds.display(this.iParentTaskId, "iParentTaskId");
        _ds.display(this.iRuleId, "iRuleId");
        _ds.display(this.mpRuleContent, "mpRuleContent");
        _ds.display(this.sReceivedText, "sReceivedText");
        _ds.display(this.sReceivedAction, "sReceivedAction");
        _ds.display(this.lValidBegin, "lValidBegin");
        _ds.display(this.lValidTime, "lValidTime");
    }

    @Override
    public boolean equals(Object _o) {
        // Compares all 19 fields through JceUtil, so the containers are compared by content, not
        // by identity.
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        CommonTaskInfo _t = (CommonTaskInfo) _o;
        return (JceUtil.equals(this.iId, _t.iId) && JceUtil.equals(this.sName, _t.sName) &&
                JceUtil.equals(this.sDesc, _t.sDesc) && JceUtil.equals(this.iType, _t.iType) && JceUtil.equals(this.iProgressMode,
                _t.iProgressMode) && JceUtil.equals(this.iTargetLevel, _t.iTargetLevel) && JceUtil.equals(this
                .mpSubTaskTargetLevel, _t.mpSubTaskTargetLevel) && JceUtil.equals(this.iProgress, _t.iProgress) &&
                JceUtil.equals(this.iAwardPrize, _t.iAwardPrize) && JceUtil.equals(this.vPrize, _t.vPrize) && JceUtil.equals
                (this.sIcon, _t.sIcon) && JceUtil.equals(this.sMobileDesc, _t.sMobileDesc) && JceUtil.equals(this.iParentTaskId,
                _t.iParentTaskId) && JceUtil.equals(this.iRuleId, _t.iRuleId) && JceUtil.equals(this.mpRuleContent, _t
                .mpRuleContent) && JceUtil.equals(this.sReceivedText, _t.sReceivedText) && JceUtil.equals(this.sReceivedAction,
                _t.sReceivedAction) && JceUtil.equals(this.lValidBegin, _t.lValidBegin) && JceUtil.equals(this.lValidTime,
                _t.lValidTime));
    }

    @Override
    public int hashCode() {
        // One slot per field, in tag order, combined by Arrays.hashCode, so objects that are equal
        // under equals get the same hash.
        int[] _h = new int[19];
        _h[0] = JceUtil.hashCode(this.iId);
        _h[1] = JceUtil.hashCode(this.sName);
        _h[2] = JceUtil.hashCode(this.sDesc);
        _h[3] = JceUtil.hashCode(this.iType);
        _h[4] = JceUtil.hashCode(this.iProgressMode);
        _h[5] = JceUtil.hashCode(this.iTargetLevel);
        _h[6] = JceUtil.hashCode(this.mpSubTaskTargetLevel);
        _h[7] = JceUtil.hashCode(this.iProgress);
        _h[8] = JceUtil.hashCode(this.iAwardPrize);
        _h[9] = JceUtil.hashCode(this.vPrize);
        _h[10] = JceUtil.hashCode(this.sIcon);
        _h[11] = JceUtil.hashCode(this.sMobileDesc);
        _h[12] = JceUtil.hashCode(this.iParentTaskId);
        _h[13] = JceUtil.hashCode(this.iRuleId);
        _h[14] = JceUtil.hashCode(this.mpRuleContent);
        _h[15] = JceUtil.hashCode(this.sReceivedText);
        _h[16] = JceUtil.hashCode(this.sReceivedAction);
        _h[17] = JceUtil.hashCode(this.lValidBegin);
        _h[18] = JceUtil.hashCode(this.lValidTime);
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CommonTaskInfo";
    }

    public String className() {
        return "HUYA.CommonTaskInfo";
    }

    /**
     * Static and lazily set by readFrom, so every instance shares them, and they are never
     * cleared.
     */
    static Map<Integer, Integer> cache_mpSubTaskTargetLevel;

    static ArrayList<CommonTaskPrizeInfo> cache_vPrize;

    static Map<String, String> cache_mpRuleContent;

}
