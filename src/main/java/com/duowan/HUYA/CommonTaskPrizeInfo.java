/*
 * Holds one prize entry and converts it to and from the same tagged binary form, with its fields
 * under tags 0 through 9. CommonTaskInfo decodes its prize list with one of these as the element
 * template. writeTo leaves null references out, and readFrom treats every tag as optional.
 * Parcelable support wraps that encoding in one byte array.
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

public class CommonTaskPrizeInfo extends JceStruct implements Cloneable, Parcelable {
    public int iPrizeType = 0;

    public String sPrizeId = "";

    public int iPrizeNum = 0;

    public String sIcon = "";

    public int iCode = 0;

    public String sMsg = "";

    public String sPrizeName = "";

    public int iValidTime = 0;

    public int iRuleId = 0;

    /**
     * Null by default, so tag 9 is missing from the bytes unless a map is assigned.
     */
    public Map<String, String> mpRuleContent = null;

    /**
     * Needed by CREATOR and by CommonTaskInfo's list template, which both make empty instances
     * before reading.
     */
    public CommonTaskPrizeInfo() {
    }

    public CommonTaskPrizeInfo(int iPrizeType, String sPrizeId, int iPrizeNum, String sIcon, int iCode, String sMsg, String sPrizeName,
                               int iValidTime, int iRuleId, Map<String, String> mpRuleContent) {
        this.iPrizeType = iPrizeType;
        this.sPrizeId = sPrizeId;
        this.iPrizeNum = iPrizeNum;
        this.sIcon = sIcon;
        this.iCode = iCode;
        this.sMsg = sMsg;
        this.sPrizeName = sPrizeName;
        this.iValidTime = iValidTime;
        this.iRuleId = iRuleId;
        this.mpRuleContent = mpRuleContent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

    public static final Creator<CommonTaskPrizeInfo> CREATOR = new Creator<CommonTaskPrizeInfo>() {
        @Override
        public CommonTaskPrizeInfo createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: it takes the byte array, wraps it in a reader and fills a
            // new instance.
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            CommonTaskPrizeInfo _ret = new CommonTaskPrizeInfo();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public CommonTaskPrizeInfo[] newArray(int i) {
            return new CommonTaskPrizeInfo[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag order here must stay in step with writeTo, because fields are found by tag
        // number.
        this.iPrizeType = _is.read(this.iPrizeType, 0, false);
        this.sPrizeId = _is.readString(1, false);
        this.iPrizeNum = _is.read(this.iPrizeNum, 2, false);
        this.sIcon = _is.readString(3, false);
        this.iCode = _is.read(this.iCode, 4, false);
        this.sMsg = _is.readString(5, false);
        this.sPrizeName = _is.readString(6, false);
        this.iValidTime = _is.read(this.iValidTime, 7, false);
        this.iRuleId = _is.read(this.iRuleId, 8, false);
        // Built once and shared by every instance; its empty string key and value only tell the
        // reader the map types.
        if (null == cache_mpRuleContent) {
            cache_mpRuleContent = new HashMap<String, String>();
            cache_mpRuleContent.put("", "");
        }
        this.mpRuleContent = (Map<String, String>) _is.read(cache_mpRuleContent, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode and iValidTime are always written, even when zero, while the four strings and the
        // map are written only when not null.
        _os.write(this.iPrizeType, 0);
        if (null != this.sPrizeId) {
            _os.write(this.sPrizeId, 1);
        }
        _os.write(this.iPrizeNum, 2);
        if (null != this.sIcon) {
            _os.write(this.sIcon, 3);
        }
        _os.write(this.iCode, 4);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 5);
        }
        if (null != this.sPrizeName) {
            _os.write(this.sPrizeName, 6);
        }
        _os.write(this.iValidTime, 7);
        _os.write(this.iRuleId, 8);
        if (null != this.mpRuleContent) {
            _os.write(this.mpRuleContent, 9);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iPrizeType, "iPrizeType");
        _ds.display(this.sPrizeId, "sPrizeId");
        _ds.display(this.iPrizeNum, "iPrizeNum");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.sPrizeName, "sPrizeName");
        _ds.display(this.iValidTime, "iValidTime");
        _ds.display(this.iRuleId, "iRuleId");
        _ds.display(this.mpRuleContent, "mpRuleContent");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        CommonTaskPrizeInfo _t = (CommonTaskPrizeInfo) _o;
        // Field-by-field comparison of all ten fields, matching the slots that hashCode combines.
        return (JceUtil.equals(this.iPrizeType, _t.iPrizeType) && JceUtil.equals(this.sPrizeId, _t.sPrizeId) && JceUtil.equals
                (this.iPrizeNum, _t.iPrizeNum) && JceUtil.equals(this.sIcon, _t.sIcon) && JceUtil.equals(this.iCode, _t.iCode) &&
                JceUtil.equals(this.sMsg, _t.sMsg) && JceUtil.equals(this.sPrizeName, _t.sPrizeName) && JceUtil.equals
                (this.iValidTime, _t.iValidTime) && JceUtil.equals(this.iRuleId, _t.iRuleId) && JceUtil.equals(this.mpRuleContent,
                _t.mpRuleContent));
    }

    @Override
    public int hashCode() {
        // Ten slots in tag order are hashed together, so any change to a field's value changes the
        // input to the hash.
        int[] _h = new int[10];
        _h[0] = JceUtil.hashCode(this.iPrizeType);
        _h[1] = JceUtil.hashCode(this.sPrizeId);
        _h[2] = JceUtil.hashCode(this.iPrizeNum);
        _h[3] = JceUtil.hashCode(this.sIcon);
        _h[4] = JceUtil.hashCode(this.iCode);
        _h[5] = JceUtil.hashCode(this.sMsg);
        _h[6] = JceUtil.hashCode(this.sPrizeName);
        _h[7] = JceUtil.hashCode(this.iValidTime);
        _h[8] = JceUtil.hashCode(this.iRuleId);
        _h[9] = JceUtil.hashCode(this.mpRuleContent);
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
        return "com.duowan.HUYA.CommonTaskPrizeInfo";
    }

    public String className() {
        return "HUYA.CommonTaskPrizeInfo";
    }

    static Map<String, String> cache_mpRuleContent;

}
