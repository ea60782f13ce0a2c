/*
 * Holds the reply to an upstream change, encoded in JCE with tags 0 to 7 in declaration order. The
 * fields are the result code, stream type, new upstream URL, IP list with TTL, misc map, IP-based
 * URL and push parameters. writeTo and readFrom must agree on those tags, and the Parcelable
 * methods wrap the same encoding in one byte array. Static caches give readFrom element-type
 * templates for the list and the map, and a few getters expose selected fields.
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

public class ChangeUpStreamRsp extends JceStruct implements Cloneable, Parcelable {

    public int iRstCode;//返回码

    public int iStreamtype;//上行流类型

    public String sUpUrl;//新上行地址

    public ArrayList<String> vIps;//新ip列表

    public int iTTL;

    public Map<String, String> mMiscInfo;//扩展字段

    public String sIpUpUrl;

    public String sPushParams;//推流参数

    /**
     * iRstCode starts at -1 rather than 0. Because readFrom passes the current value as its
     * fallback, a response decoded without tag 0 keeps -1.
     */
    public ChangeUpStreamRsp() {
        this.iRstCode = -1;
        this.iStreamtype = 0;
        this.sUpUrl = "";
        this.vIps = null;
        this.iTTL = 0;
        this.mMiscInfo = null;
        this.sIpUpUrl = "";
        this.sPushParams = "";
    }

    /**
     * Stores references as given; vIps and mMiscInfo are not copied.
     */
    public ChangeUpStreamRsp(int iRstCode, int iStreamtype, String sUpUrl, ArrayList<String> vIps,
                             int iTTL, Map<String, String> mMiscInfo, String sIpUpUrl, String sPushParams) {
        this.iRstCode = iRstCode;
        this.iStreamtype = iStreamtype;
        this.sUpUrl = sUpUrl;
        this.vIps = vIps;
        this.iTTL = iTTL;
        this.mMiscInfo = mMiscInfo;
        this.sIpUpUrl = sIpUpUrl;
        this.sPushParams = sPushParams;
    }

    /**
     * Requires the exact same runtime class and all eight fields equal under JceUtil.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (null == other || (getClass() != other.getClass()))
            return false;

        ChangeUpStreamRsp t = (ChangeUpStreamRsp) other;
        return (JceUtil.equals(this.iRstCode, t.iRstCode))
                && (JceUtil.equals(this.iStreamtype, t.iStreamtype))
                && (JceUtil.equals(this.sUpUrl, t.sUpUrl))
                && (JceUtil.equals(this.vIps, t.vIps))
                && (JceUtil.equals(this.iTTL, t.iTTL))
                && (JceUtil.equals(this.mMiscInfo, t.mMiscInfo))
                && (JceUtil.equals(this.sIpUpUrl, t.sIpUpUrl))
                && (JceUtil.equals(this.sPushParams, t.sPushParams));
    }

    /**
     * Uses the same eight fields in the same order as equals, keeping hash codes consistent with
     * equality.
     */
    @Override
    public int hashCode() {
        int[] is = new int[]{ JceUtil.hashCode(this.iRstCode), JceUtil.hashCode(this.iStreamtype), JceUtil.hashCode(this.sUpUrl), JceUtil.hashCode(this.vIps), JceUtil.hashCode(this.iTTL), JceUtil.hashCode(this.mMiscInfo), JceUtil.hashCode(this.sIpUpUrl), JceUtil.hashCode(this.sPushParams) };
        return Arrays.hashCode(is);
    }

    public String className() {
        return "HUYA.ChangeUpStreamRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChangeUpStreamRsp";
    }

    /**
     * Shallow copy: the clone shares the vIps list and the mMiscInfo map with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iRstCode, "iRstCode");
        _ds.display(this.iStreamtype, "iStreamtype");
        _ds.display(this.sUpUrl, "sUpUrl");
        _ds.display(this.vIps, "vIps");
        _ds.display(this.iTTL, "iTTL");
        _ds.display(this.mMiscInfo, "mMiscInfo");
        _ds.display(this.sIpUpUrl, "sIpUpUrl");
        _ds.display(this.sPushParams, "sPushParams");
    }

    /**
     * Tags are optional. Ints at tags 0, 1 and 4 fall back to their current field values when
     * absent.
     */
    public void readFrom(JceInputStream _is) {
        this.iRstCode = _is.read(this.iRstCode, 0, false);
        this.iStreamtype = _is.read(this.iStreamtype, 1, false);
        this.sUpUrl = _is.readString(2, false);
        // The one-element list holding "" is the template that tells read to decode a list of
        // strings. It is created on first use and shared across instances.
        if (null == cache_vIps) {
            cache_vIps = new ArrayList<String>();
            cache_vIps.add("");
        }
        this.vIps = (ArrayList<String>) _is.read(cache_vIps, 3, false);
        this.iTTL = _is.read(this.iTTL, 4, false);
        // This template is separate from ChangeUpStreamReq.cache_mMiscInfo, because each class
        // keeps its own static field.
        if (null == cache_mMiscInfo) {
            cache_mMiscInfo = new HashMap<String, String>();
            cache_mMiscInfo.put("", "");
        }
        this.mMiscInfo = (Map<String, String>) _is.read(cache_mMiscInfo, 5, false);
        this.sIpUpUrl = _is.readString(6, false);
        this.sPushParams = _is.readString(7, false);
    }

    /**
     * iRstCode, iStreamtype and iTTL are always written. sUpUrl, vIps, mMiscInfo, sIpUpUrl and
     * sPushParams are skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRstCode, 0);
        _os.write(this.iStreamtype, 1);
        if (null != this.sUpUrl) {
            _os.write(this.sUpUrl, 2);
        }
        if (null != this.vIps) {
            _os.write(this.vIps, 3);
        }
        _os.write(this.iTTL, 4);
        if (null != this.mMiscInfo) {
            _os.write(this.mMiscInfo, 5);
        }
        if (null != this.sIpUpUrl) {
            _os.write(this.sIpUpUrl, 6);
        }
        if (null != this.sPushParams) {
            _os.write(this.sPushParams, 7);
        }
    }

    /**
     * Shared by all instances and touched only by readFrom.
     */
    static ArrayList<String> cache_vIps;
    static Map<String, String> cache_mMiscInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo into one byte array in the parcel; the flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte []bytes = _os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Decodes the parcel's byte array into a new default instance. A missing tag 0 therefore
     * yields iRstCode -1.
     */
    public static final Parcelable.Creator<ChangeUpStreamRsp> CREATOR = new Parcelable.Creator<ChangeUpStreamRsp>() {
        @Override
        public ChangeUpStreamRsp createFromParcel(Parcel parcel) {
            byte bytes[] = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            ChangeUpStreamRsp _jce = new ChangeUpStreamRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public ChangeUpStreamRsp[] newArray(int i) {
            return new ChangeUpStreamRsp[i];
        }
    };

    /**
     * Getters cover five of the eight fields; mMiscInfo, sIpUpUrl and sPushParams are reached
     * through the public fields.
     */
    public int getIRstCode() {
        return iRstCode;
    }

    public int getIStreamtype() {
        return iStreamtype;
    }

    public int getITTL() {
        return iTTL;
    }

    public String getSUpUrl() {
        return sUpUrl;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this response.
     */
    public ArrayList<String> getVIps() {
        return vIps;
    }
}
