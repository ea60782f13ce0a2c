/*
 * Holds the eight fields of a push CDN configuration reply and converts them to and from tagged
 * JCE bytes under tags 0 to 7. writeTo and readFrom must use the same tag for each field, and the
 * Parcelable methods carry the struct across a Parcel as the byte array writeTo produces. equals,
 * hashCode and display cover the same eight fields in tag order.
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

public class GetPushCdnConfRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decode templates shared by every instance and built lazily in readFrom, for the map at tag 7
     * and the list at tag 6.
     */
    static Map<String, String> cache_mMiscInfo;
    static ArrayList<String> cache_vIpDomain;
    /**
     * Inverse of writeToParcel: wraps the stored byte array in a stream and fills a
     * default-constructed instance with readFrom.
     */
    public static final Parcelable.Creator<GetPushCdnConfRsp> CREATOR = new Creator<GetPushCdnConfRsp>() {
        @Override
        public GetPushCdnConfRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetPushCdnConfRsp obj = new GetPushCdnConfRsp();
            obj.readFrom(jis);
            return obj;
        }

        @Override
        public GetPushCdnConfRsp[] newArray(int size) {
            return new GetPushCdnConfRsp[size];
        }
    };
    public int iStreamType;
    public String sUpUrl;
    public String sStreamName;
    public String sAdditionalParam;
    public long lSequence;
    public String sMicGroupId;
    public ArrayList<String> vIpDomain;
    public Map<String, String> mMiscInfo;
    /**
     * Keeps the given references as they are, so the caller's list and map are shared with this
     * object rather than copied.
     */
    public GetPushCdnConfRsp(int iStreamType, String sUpUrl, String sStreamName, String sAdditionalParam, long lSequence, String sMicGroupId, ArrayList<String> vIpDomain, Map<String, String> mMiscInfo) {
        this.iStreamType = iStreamType;
        this.sUpUrl = sUpUrl;
        this.sStreamName = sStreamName;
        this.sAdditionalParam = sAdditionalParam;
        this.lSequence = lSequence;
        this.sMicGroupId = sMicGroupId;
        this.vIpDomain = vIpDomain;
        this.mMiscInfo = mMiscInfo;
    }

    /**
     * Strings default to empty and the collections to null, so a default reply writes tags 0 to 5
     * and omits tags 6 and 7.
     */
    public GetPushCdnConfRsp() {
        this.iStreamType = 0;
        this.sUpUrl = "";
        this.sStreamName = "";
        this.sAdditionalParam = "";
        this.lSequence = 0;
        this.sMicGroupId = "";
        this.vIpDomain = null;
        this.mMiscInfo = null;
    }


    @Override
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
     * Encodes through writeTo and stores the result as a single byte array; the int argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPushCdnConfRsp";
    }

    public String className() {
        return "HUYA.GetPushCdnConfRsp";

    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.display(this.iStreamType, "iStreamType");
        _ds.display(this.sUpUrl, "sUpUrl");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.sAdditionalParam, "sAdditionalParam");
        _ds.display(this.lSequence, "lSequence");
        _ds.display(this.sMicGroupId, "sMicGroupId");
        _ds.display(this.vIpDomain, "vIpDomain");
        _ds.display(this.mMiscInfo, "mMiscInfo");
    }

    public boolean equals(Object mySelf) {
        if (this == mySelf) {
            return true;
        }
        if (null == mySelf || getClass() != mySelf.getClass()) {
            return false;
        }
        GetPushCdnConfRsp that = (GetPushCdnConfRsp) mySelf;
        return (JceUtil.equals(this.iStreamType, that.iStreamType)
                && JceUtil.equals(this.sUpUrl, that.sUpUrl)
                && JceUtil.equals(this.sStreamName, that.sStreamName)
                && JceUtil.equals(this.sAdditionalParam, that.sAdditionalParam)
                && JceUtil.equals(this.lSequence, that.lSequence)
                && JceUtil.equals(this.sMicGroupId, that.sMicGroupId)
                && JceUtil.equals(this.vIpDomain, that.vIpDomain)
                && JceUtil.equals(this.mMiscInfo, that.mMiscInfo));
    }

    @Override
    public int hashCode() {
        // Folds eight per-field hashes with Arrays.hashCode in tag order, matching the fields that
        // equals compares.
        int[] result = new int[8];
        result[0] = JceUtil.hashCode(this.iStreamType);
        result[1] = JceUtil.hashCode(this.sUpUrl);
        result[2] = JceUtil.hashCode(this.sStreamName);
        result[3] = JceUtil.hashCode(this.sAdditionalParam);
        result[4] = JceUtil.hashCode(this.lSequence);
        result[5] = JceUtil.hashCode(this.sMicGroupId);
        result[6] = JceUtil.hashCode(this.vIpDomain);
        result[7] = JceUtil.hashCode(this.mMiscInfo);

        return Arrays.hashCode(result);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.iStreamType = input.read(this.iStreamType, 0, false);
        this.sUpUrl = input.readString(1, false);
        this.sStreamName = input.readString(2, false);
        this.sAdditionalParam = input.readString(3, false);
        this.lSequence = input.read(this.lSequence, 4, false);
        this.sMicGroupId = input.readString(5, false);
        // A one-element list holding an empty string is the template that marks tag 6 as a list of
        // strings.
        if (null == cache_vIpDomain) {
            cache_vIpDomain = new ArrayList<>();
            String ipDomain = "";
            cache_vIpDomain.add(ipDomain);
        }
        this.vIpDomain = (ArrayList<String>) input.read(cache_vIpDomain, 6, false);
        // The same holds for tag 7: one empty-string key and value mark it as a String-to-String
        // map.
        if (null == cache_mMiscInfo) {
            cache_mMiscInfo = new HashMap<>();
            String defaultKey="";
            String defalutValue="";
            cache_mMiscInfo.put(defaultKey,defalutValue);
        }
        this.mMiscInfo = (Map<String, String>) input.read(cache_mMiscInfo, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iStreamType, 0);
        if (null != this.sUpUrl) {
            os.write(this.sUpUrl, 1);
        }
        if (null != this.sStreamName) {
            os.write(this.sStreamName, 2);
        }
        if (null != this.sAdditionalParam) {
            os.write(this.sAdditionalParam, 3);
        }
        os.write(this.lSequence, 4);
        if (null != this.sMicGroupId) {
            os.write(this.sMicGroupId, 5);
        }
        if (null != this.vIpDomain) {
            os.write(this.vIpDomain, 6);
        }
        if (null != this.mMiscInfo) {
            os.write(this.mMiscInfo, 7);
        }

    }
}
