/*
 * Describes the trace of a single plugin: its identity, version, delivery flag, reason, source
 * strings, remark, reservePlan and a list of per-endpoint ProfileExtEndpointTrace records. writeTo
 * emits tags 0 to 9 and readFrom reads those same tags back, with the nested endpoint structs
 * encoded inside tag 9. The list fields start null and are written only when set. readFrom fills
 * two static template lists on its first call and reuses them on every later call. Parcel
 * transport reuses the JCE bytes, so any change to a tag affects both paths.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单插件全链路追踪关键数据
 */
public class ProfileExtTrace extends JceStruct implements Cloneable, Parcelable {
    /**
     * 插件唯一ID
     */
    public String extUuid = "";
    /**
     * 插件名称
     */
    public String extName = "";
    /**
     * 插件版本号
     */
    public String extVersion = "";
    /**
     * extVersion版本对应的versionType类型
     */
    public int extVersionType = 0;
    /**
     * Encoded under tag 4 and always written, even when it is 0.
     */
    public int isDelivery = 0;
    /**
     * 不展示插件的原因
     */
    public String reason = "";
    /**
     * Encoded under tag 6 as a list of strings. Because it starts null, a default instance writes
     * no tag 6.
     */
    public ArrayList<String> source = null;
    /**
     * 附加备注
     */
    public String remark = "";
    public String reservePlan = "";
    /**
     * 各端涉及要素
     */
    public ArrayList<ProfileExtEndpointTrace> endpointTraceList = null;

    public ProfileExtTrace() {
    }

    /**
     * The two list arguments are stored by reference, not copied, so later changes to the caller's
     * lists show up in this struct and in anything encoded from it.
     */
    public ProfileExtTrace(String extUuid, String extName, String extVersion, int extVersionType, int isDelivery, String reason, ArrayList<String> source, String remark, String reservePlan, ArrayList<ProfileExtEndpointTrace> endpointTraceList) {
        this.extUuid = extUuid;
        this.extName = extName;
        this.extVersion = extVersion;
        this.extVersionType = extVersionType;
        this.isDelivery = isDelivery;
        this.reason = reason;
        this.source = source;
        this.remark = remark;
        this.reservePlan = reservePlan;
        this.endpointTraceList = endpointTraceList;
    }

    public String className() {
        return "MidExtQuery.ProfileExtTrace";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            ret = false;
        } else {
            ProfileExtTrace target = (ProfileExtTrace) obj;
            ret = (JceUtil.equals(extUuid, target.extUuid))
                    && (JceUtil.equals(extName, target.extName))
                    && (JceUtil.equals(extVersion, target.extVersion))
                    && (JceUtil.equals(extVersionType, target.extVersionType))
                    && (JceUtil.equals(isDelivery, target.isDelivery))
                    && (JceUtil.equals(reason, target.reason))
                    && (JceUtil.equals(source, target.source))
                    && (JceUtil.equals(remark, target.remark))
                    && (JceUtil.equals(reservePlan, target.reservePlan))
                    && (JceUtil.equals(endpointTraceList, target.endpointTraceList));
        }
        return ret;
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.ProfileExtTrace";
    }

    @Override
    public int hashCode() {
        int[] hash_ret = new int[10];
        hash_ret[0] = JceUtil.hashCode(extUuid);
        hash_ret[1] = JceUtil.hashCode(extName);
        hash_ret[2] = JceUtil.hashCode(extVersion);
        hash_ret[3] = JceUtil.hashCode(extVersionType);
        hash_ret[4] = JceUtil.hashCode(isDelivery);
        hash_ret[5] = JceUtil.hashCode(reason);
        hash_ret[6] = JceUtil.hashCode(source);
        hash_ret[7] = JceUtil.hashCode(remark);
        hash_ret[8] = JceUtil.hashCode(reservePlan);
        hash_ret[9] = JceUtil.hashCode(endpointTraceList);
        return Arrays.hashCode(hash_ret);
    }

    /**
     * Static templates shared by all instances. readFrom passes them to the stream's read calls to
     * give the expected list types. They are built once, the first time readFrom runs.
     */
    static ArrayList<String> cache_source;
    static ArrayList<ProfileExtEndpointTrace> cache_endpointTraceList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.extUuid = _is.readString(0, false);
        this.extName = _is.readString(1, false);
        this.extVersion = _is.readString(2, false);
        this.extVersionType = ((int) (_is.read(this.extVersionType, 3, false)));
        this.isDelivery = ((int) (_is.read(this.isDelivery, 4, false)));
        this.reason = _is.readString(5, false);
        // The template holds one empty string so that its element type is String. It is created
        // only when the static is still null, so later calls reuse the same list.
        if (null == cache_source) {
            cache_source = new ArrayList<String>();
            cache_source.add("");
        }
        this.source = (ArrayList<String>) (_is.read(cache_source, 6, false));
        this.remark = _is.readString(7, false);
        this.reservePlan = _is.readString(8, false);
        if (null == cache_endpointTraceList) {
            cache_endpointTraceList = new ArrayList<ProfileExtEndpointTrace>();
            // A single default ProfileExtEndpointTrace serves as the element template for the
            // nested list read under tag 9.
            cache_endpointTraceList.add(new ProfileExtEndpointTrace());
        }
        this.endpointTraceList = (ArrayList<ProfileExtEndpointTrace>) (_is.read(cache_endpointTraceList,
                9, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.extUuid) {
            _os.write(this.extUuid, 0);
        }
        if (null != this.extName) {
            _os.write(this.extName, 1);
        }
        if (null != this.extVersion) {
            _os.write(this.extVersion, 2);
        }
        _os.write(this.extVersionType, 3);
        _os.write(this.isDelivery, 4);
        if (null != this.reason) {
            _os.write(this.reason, 5);
        }
        if (null != this.source) {
            _os.write(this.source, 6);
        }
        if (null != this.remark) {
            _os.write(this.remark, 7);
        }
        if (null != this.reservePlan) {
            _os.write(this.reservePlan, 8);
        }
        if (null != this.endpointTraceList) {
            _os.write(this.endpointTraceList, 9);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.extName, "extName");
        _ds.display(this.extVersion, "extVersion");
        _ds.display(this.extVersionType, "extVersionType");
        _ds.display(this.isDelivery, "isDelivery");
        _ds.display(this.reason, "reason");
        _ds.display(this.source, "source");
        _ds.display(this.remark, "remark");
        _ds.display(this.reservePlan, "reservePlan");
        _ds.display(this.endpointTraceList, "endpointTraceList");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buffer = _os.toByteArray();
        parcel.writeByteArray(_buffer);
    }

    /**
     * Reverses writeToParcel: it reads back the byte array, decodes it into a new instance through
     * readFrom and returns that instance.
     */
    public static final Parcelable.Creator<ProfileExtTrace> CREATOR = new Parcelable.Creator<ProfileExtTrace>() {
        @Override
        public ProfileExtTrace createFromParcel(Parcel parcel) {
            JceInputStream _is = null;
            byte[] _buffer = parcel.createByteArray();
            _is = new JceInputStream();
            _is.warp(_buffer);
            ProfileExtTrace _jce = new ProfileExtTrace();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public ProfileExtTrace[] newArray(int size) {
            return new ProfileExtTrace[size];
        }
    };
}
