/*
 * Carries the 18 fields of a push CDN configuration request and converts them to and from tagged
 * JCE bytes. writeTo emits each field under a fixed tag from 0 to 17, and readFrom reads the same
 * tags in the same order, so both methods and the peer must agree on every tag. Parcel support
 * wraps that encoding: writeToParcel stores the bytes from writeTo, and CREATOR fills a default
 * instance through readFrom. equals, hashCode and display all walk the same 18 fields, and the
 * static cache_ fields are decode templates shared by every instance.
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

public class GetPushCdnConfReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Inverse of writeToParcel: the parcel holds one byte array, which is wrapped in a stream and
     * decoded into a default-constructed instance, so a field whose tag is absent from the bytes
     * keeps its constructor value whenever the stream leaves it alone.
     */
    public static final Parcelable.Creator<GetPushCdnConfReq> CREATOR = new Creator<GetPushCdnConfReq>() {
        @Override
        public GetPushCdnConfReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetPushCdnConfReq obj = new GetPushCdnConfReq();
            obj.readFrom(jis);
            return obj;
        }

        @Override
        public GetPushCdnConfReq[] newArray(int size) {
            return new GetPushCdnConfReq[size];
        }
    };
    /**
     * Decode templates shared by all instances and created lazily in readFrom; they are passed to
     * the stream's read calls for tags 0, 6, 10 and 17 as examples of the expected type.
     */
    static MediaUserId cache_tId = null;
    static MediaResolution cache_tResolution = null;
    static ArrayList<LinkUserInfo> cache_vLinkUserInfo;
    static Map<String, String> cache_mMiscInfo = null;
    /**
     * These defaults come from the declarations; the no-arg constructor never sets sStreamName, so
     * a default instance gets its empty string only from this initializer.
     */
    public String sStreamName = "";
    public String sStreamBusiProperty = "";
    public String sAdditionalParam = "";
    public long lLiveCompatibleFlag = 0;
    public int iMediaType = 0;

    /**
     * Sets the values a fresh request is encoded with. writeTo always writes the int and long
     * fields, so a default instance sends iClientType 1, iNetType 127 and iForceUpType -1 rather
     * than zero, while the null tId, tResolution, vLinkUserInfo and mMiscInfo are skipped
     * entirely.
     */
    public GetPushCdnConfReq() {
        this.tId = null;
        this.iCodecType = 0;
        this.lLiveCompatibleFlag = 0;
        this.sRoomId = "";
        this.iBitRate = 0;
        this.tResolution = null;
        this.lUid = 0;
        this.sAdditionalParam = "";
        this.iClientType = 1;
        this.vLinkUserInfo = null;
        this.iNetType = 127;
        this.iMediaType = 0;
        this.iForceUpType = -1;
        this.iFrameRate = 0;
        this.iScenarioType = 0;
        this.mMiscInfo = null;
        this.sStreamBusiProperty = "";
    }

    public MediaUserId tId;
    public int iCodecType;
    public int iBitRate;
    public long lUid;
    public int iClientType;
    public int iNetType;
    public int iForceUpType;
    public int iScenarioType;
    public int iFrameRate;
    public MediaResolution tResolution;
    public ArrayList<LinkUserInfo> vLinkUserInfo;
    public String sRoomId;
    public Map<String, String> mMiscInfo;

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException the exception is
     * swallowed and null is returned, so callers must be ready for null instead of an exception.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // should not happen
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The whole struct goes into the parcel as one byte array produced by writeTo, so the parcel
     * layout follows the JCE tags; flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPushCdnConfReq";
    }

    public String className() {
        return "HUYA.GetPushCdnConfReq";
    }

    /**
     * Appends every field with its name at the given indent level, in tag order 0 to 17.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iCodecType, "iCodecType");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.lLiveCompatibleFlag, "lLiveCompatibleFlag");
        _ds.display(this.sRoomId, "sRoomId");
        _ds.display(this.iBitRate, "iBitRate");
        _ds.display(this.tResolution, "tResolution");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sAdditionalParam, "sAdditionalParam");
        _ds.display(this.iClientType, "iClientType");
        _ds.display(this.vLinkUserInfo, "vLinkUserInfo");
        _ds.display(this.iNetType, "iNetType");
        _ds.display(this.iMediaType, "iMediaType");
        _ds.display(this.iForceUpType, "iForceUpType");
        _ds.display(this.iFrameRate, "iFrameRate");
        _ds.display(this.iScenarioType, "iScenarioType");
        _ds.display(this.sStreamBusiProperty, "sStreamBusiProperty");
        _ds.display(this.mMiscInfo, "mMiscInfo");
    }

    /**
     * Compares the same 18 fields that hashCode uses, so equal objects hash alike. Using
     * getClass() rather than instanceof means an instance of a subclass never equals a
     * GetPushCdnConfReq.
     */
    public boolean equals(Object mySelf) {
        if (this == mySelf) {
            return true;
        }
        if (null == mySelf || getClass() != mySelf.getClass()) {
            return false;
        }
        GetPushCdnConfReq that = (GetPushCdnConfReq) mySelf;
        return (JceUtil.equals(this.tId, that.tId)
                && JceUtil.equals(this.iCodecType, that.iCodecType)
                && JceUtil.equals(this.sStreamName, that.sStreamName)
                && JceUtil.equals(this.lLiveCompatibleFlag, that.lLiveCompatibleFlag)
                && JceUtil.equals(this.sRoomId, that.sRoomId)
                && JceUtil.equals(this.iBitRate, that.iBitRate)
                && JceUtil.equals(this.tResolution, that.tResolution)
                && JceUtil.equals(this.lUid, that.lUid)
                && JceUtil.equals(this.sAdditionalParam, that.sAdditionalParam)
                && JceUtil.equals(this.iClientType, that.iClientType)
                && JceUtil.equals(this.vLinkUserInfo, that.vLinkUserInfo)
                && JceUtil.equals(this.iNetType, that.iNetType)
                && JceUtil.equals(this.iMediaType, that.iMediaType)
                && JceUtil.equals(this.iForceUpType, that.iForceUpType)
                && JceUtil.equals(this.iFrameRate, that.iFrameRate)
                && JceUtil.equals(this.iScenarioType, that.iScenarioType)
                && JceUtil.equals(this.sStreamBusiProperty, that.sStreamBusiProperty)
                && JceUtil.equals(this.mMiscInfo, that.mMiscInfo));
    }

    @Override
    public int hashCode() {
        // Collects one hash per field in tag order and folds them with Arrays.hashCode, which
        // starts at 1 and repeats 31 * result + element, so the position of each field in the
        // array affects the result.
        int[] result = new int[18];
        result[0] = JceUtil.hashCode(this.tId);
        result[1] = JceUtil.hashCode(this.iCodecType);
        result[2] = JceUtil.hashCode(this.sStreamName);
        result[3] = JceUtil.hashCode(this.lLiveCompatibleFlag);
        result[4] = JceUtil.hashCode(this.sRoomId);
        result[5] = JceUtil.hashCode(this.iBitRate);
        result[6] = JceUtil.hashCode(this.tResolution);
        result[7] = JceUtil.hashCode(this.lUid);
        result[8] = JceUtil.hashCode(this.sAdditionalParam);
        result[9] = JceUtil.hashCode(this.iClientType);
        result[10] = JceUtil.hashCode(this.vLinkUserInfo);
        result[11] = JceUtil.hashCode(this.iNetType);
        result[12] = JceUtil.hashCode(this.iMediaType);
        result[13] = JceUtil.hashCode(this.iForceUpType);
        result[14] = JceUtil.hashCode(this.iFrameRate);
        result[15] = JceUtil.hashCode(this.iScenarioType);
        result[16] = JceUtil.hashCode(this.sStreamBusiProperty);
        result[17] = JceUtil.hashCode(this.mMiscInfo);
        return Arrays.hashCode(result);
    }

    /**
     * Stores the arguments as given, with no null checks; the list and map are kept by reference
     * and shared with the caller, and any null reference argument is later left out by writeTo.
     */
    public GetPushCdnConfReq(MediaUserId tId, int iCodecType, String sStreamName, long lLiveCompatibleFlag, String sRoomId, int iBitRate, MediaResolution tResolution, long lUid, String sAdditionalParam, int iClientType, ArrayList<LinkUserInfo> vLinkUserInfo, int iNetType, int iMediaType, int iForceUpType, int iFrameRate, int iScenarioType, String sStreamBusiProperty, Map<String, String> mMiscInfo) {
        this.tId = tId;
        this.iCodecType = iCodecType;
        this.sStreamName = sStreamName;
        this.lLiveCompatibleFlag = lLiveCompatibleFlag;
        this.sRoomId = sRoomId;
        this.iBitRate = iBitRate;
        this.tResolution = tResolution;
        this.lUid = lUid;
        this.sAdditionalParam = sAdditionalParam;
        this.iClientType = iClientType;
        this.vLinkUserInfo = vLinkUserInfo;
        this.iNetType = iNetType;
        this.iMediaType = iMediaType;
        this.iForceUpType = iForceUpType;
        this.iFrameRate = iFrameRate;
        this.iScenarioType = iScenarioType;
        this.sStreamBusiProperty = sStreamBusiProperty;
        this.mMiscInfo = mMiscInfo;
    }

    /**
     * Every tag is read with required set to false, so a missing tag does not stop decoding; the
     * primitive reads pass the current field value as the fallback for an absent tag.
     */
    public void readFrom(JceInputStream _is) {
        // Built once on the first decode and then reused as the template for the struct at tag 0.
        if (null == cache_tId) {
            cache_tId = new MediaUserId();
        }
        this.tId = (MediaUserId) _is.read(cache_tId, 0, false);
        this.iCodecType = _is.read(this.iCodecType, 1, false);
        this.sStreamName = _is.readString(2, false);
        this.lLiveCompatibleFlag = _is.read(this.lLiveCompatibleFlag, 3, false);
        this.sRoomId = _is.readString(4, false);
        this.iBitRate = _is.read(this.iBitRate, 5, false);
        if (null == cache_tResolution) {
            cache_tResolution = new MediaResolution();
        }
        this.tResolution = (MediaResolution) _is.read(cache_tResolution, 6, false);
        this.lUid = _is.read(this.lUid, 7, false);
        this.sAdditionalParam = _is.readString(8, false);
        this.iClientType = _is.read(this.iClientType, 9, false);
        // The list template holds one LinkUserInfo so the reader has an element of the expected
        // type for the vector at tag 10.
        if (null == cache_vLinkUserInfo) {
            cache_vLinkUserInfo = new ArrayList<LinkUserInfo>();
            LinkUserInfo tempParam = new LinkUserInfo();
            cache_vLinkUserInfo.add(tempParam);
        }
        this.vLinkUserInfo = (ArrayList<LinkUserInfo>) _is.read(cache_vLinkUserInfo, 10, false);
        this.iNetType = _is.read(this.iNetType, 11, false);
        this.iMediaType = _is.read(this.iMediaType, 12, false);
        this.iForceUpType = _is.read(this.iForceUpType, 13, false);
        this.iFrameRate = _is.read(this.iFrameRate, 14, false);
        this.iScenarioType = _is.read(this.iScenarioType, 15, false);
        this.sStreamBusiProperty = _is.readString(16, false);
        // Likewise the map template holds one empty-string key and value to mark tag 17 as a
        // String-to-String map.
        if (null == cache_mMiscInfo) {
            cache_mMiscInfo = new HashMap<String, String>();
            String tempParam = "";
            String tempParam1 = "";
            cache_mMiscInfo.put(tempParam, tempParam1);
        }
        this.mMiscInfo = (Map<String, String>) _is.read(cache_mMiscInfo, 17, false);
    }

    /**
     * Writes tags in ascending order. A null reference field is skipped, while every primitive is
     * always written, even when zero. For example, a default instance writes tags 1 to 5, 7 to 9
     * and 11 to 16, but not 0, 6, 10 or 17, because tId, tResolution, vLinkUserInfo and mMiscInfo
     * start out null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iCodecType, 1);
        if (null != this.sStreamName) {
            _os.write(this.sStreamName, 2);
        }
        _os.write(this.lLiveCompatibleFlag, 3);
        if (null != this.sRoomId) {
            _os.write(this.sRoomId, 4);
        }
        _os.write(this.iBitRate, 5);
        if (null != this.tResolution) {
            _os.write(this.tResolution, 6);
        }
        _os.write(this.lUid, 7);
        if (null != this.sAdditionalParam) {
            _os.write(this.sAdditionalParam, 8);
        }
        _os.write(this.iClientType, 9);
        if (null != this.vLinkUserInfo) {
            _os.write(this.vLinkUserInfo, 10);
        }
        _os.write(this.iNetType, 11);
        _os.write(this.iMediaType, 12);
        _os.write(this.iForceUpType, 13);
        _os.write(this.iFrameRate, 14);
        _os.write(this.iScenarioType, 15);
        if (null != this.sStreamBusiProperty) {
            _os.write(this.sStreamBusiProperty, 16);
        }
        if (null != this.mMiscInfo) {
            _os.write(this.mMiscInfo, 17);
        }
    }

}
