/*
 * Describes one extension endpoint returned by an app query: scalar settings, a nested
 * ExtTypeAuthority and EndpointGameInfo, and a list of EndpointSource entries, all encoded as a
 * JCE struct under tags 0 to 12. The nested structs and list elements are encoded by their own
 * writeTo and readFrom, so their layouts are part of this one. readFrom depends on three static
 * prototypes that are created on first use and shared by every instance, so the stream knows which
 * struct and element types to decode. As in the sibling structs, the Parcelable pair wraps the
 * same JCE bytes.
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
 * app查询中各个扩展的endpoint
 */
public class ExtComEndpoint extends JceStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds the whole endpoint, including nested structs and the source list, from the one byte
     * array written by writeToParcel.
     */
    public static final Creator<ExtComEndpoint> CREATOR = new Creator<ExtComEndpoint>() {
        @Override
        public ExtComEndpoint createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);

            ExtComEndpoint result = new ExtComEndpoint();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public ExtComEndpoint[] newArray(int size) {
            return new ExtComEndpoint[size];
        }
    };

    /**
     * 扩展ID
     */
    public int extEndpointId = 0;
    /**
     * endpoint类型
     */
    public String endpointType = "";
    /**
     * 扩展类型
     */
    public String extType = "";
    /**
     * 用户类型
     */
    public int extUserType = 0;
    /**
     * app主页
     */
    public String extViewerPath = "";
    /**
     * appAnchor的viewerpath
     */
    public String extAnchorViewerPath = "";
    /**
     * app配置
     */
    public String extConfig = "";
    /**
     * 类型权限
     */
    public ExtTypeAuthority typeAuthority = null;
    /**
     * 技术类型
     */
    public String extTechType = "";
    /**
     * 游戏信息
     */
    public EndpointGameInfo extGameInfo = null;
    /**
     * 地址源List
     */
    public ArrayList<EndpointSource> sourceList = null;
    /**
     * 展示样式
     */
    public int showForm = 0;
    /**
     * 是否主播专用
     */
    public int isAnchorTag = 0;

    public ExtComEndpoint() {
    }

    /**
     * Stores the given references as they are; the nested structs and the list are not copied, so
     * later changes the caller makes to them show up here.
     */
    public ExtComEndpoint(int extEndpointId, String endpointType, String extType, int extUserType, String extViewerPath, String extAnchorViewerPath, String extConfig, ExtTypeAuthority typeAuthority, String extTechType, EndpointGameInfo extGameInfo, ArrayList<EndpointSource> sourceList, int showForm, int isAnchorTag) {
        this.extEndpointId = extEndpointId;
        this.endpointType = endpointType;
        this.extType = extType;
        this.extUserType = extUserType;
        this.extViewerPath = extViewerPath;
        this.extAnchorViewerPath = extAnchorViewerPath;
        this.extConfig = extConfig;
        this.typeAuthority = typeAuthority;
        this.extTechType = extTechType;
        this.extGameInfo = extGameInfo;
        this.sourceList = sourceList;
        this.showForm = showForm;
        this.isAnchorTag = isAnchorTag;
    }

    public String className() {
        return "MidExtQuery.ExtComEndpoint";
    }

    public String fullClassName() {
        return "com.duowan.MidExtQuery.ExtComEndpoint";
    }

    /**
     * Turns the entire endpoint tree into one byte array, which only CREATOR on the receiving side
     * can decode.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);

        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The copy is shallow: the clone and the original share typeAuthority, extGameInfo and the
     * same sourceList, so adding a source to one shows up in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints all thirteen fields in tag order; the nested structs and the list are passed
        // whole to JceDisplayer.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.extEndpointId, "extEndpointId");

        _ds.display(this.endpointType, "endpointType");

        _ds.display(this.extType, "extType");

        _ds.display(this.extUserType, "extUserType");

        _ds.display(this.extViewerPath, "extViewerPath");

        _ds.display(this.extAnchorViewerPath, "extAnchorViewerPath");

        _ds.display(this.extConfig, "extConfig");

        _ds.display(this.typeAuthority, "typeAuthority");

        _ds.display(this.extTechType, "extTechType");

        _ds.display(this.extGameInfo, "extGameInfo");

        _ds.display(this.sourceList, "sourceList");

        _ds.display(this.showForm, "showForm");

        _ds.display(this.isAnchorTag, "isAnchorTag");

    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ExtComEndpoint t = (ExtComEndpoint) o;

        // The nested structs and the list are compared through JceUtil.equals along with the
        // scalars; a field added to the struct must also be added here and in hashCode.
        return (JceUtil.equals(this.extEndpointId, t.extEndpointId))
                && (JceUtil.equals(this.endpointType, t.endpointType))
                && (JceUtil.equals(this.extType, t.extType))
                && (JceUtil.equals(this.extUserType, t.extUserType))
                && (JceUtil.equals(this.extViewerPath, t.extViewerPath))
                && (JceUtil.equals(this.extAnchorViewerPath, t.extAnchorViewerPath))
                && (JceUtil.equals(this.extConfig, t.extConfig))
                && (JceUtil.equals(this.typeAuthority, t.typeAuthority))
                && (JceUtil.equals(this.extTechType, t.extTechType))
                && (JceUtil.equals(this.extGameInfo, t.extGameInfo))
                && (JceUtil.equals(this.sourceList, t.sourceList))
                && (JceUtil.equals(this.showForm, t.showForm))
                && (JceUtil.equals(this.isAnchorTag, t.isAnchorTag));
    }

    public int hashCode() {
        // Arrays.hashCode over thirteen entries, each from JceUtil.hashCode; the list's entry
        // depends on the EndpointSource hashes it contains.
        int[] hcArr = new int[]{JceUtil.hashCode(this.extEndpointId),
                JceUtil.hashCode(this.endpointType),
                JceUtil.hashCode(this.extType),
                JceUtil.hashCode(this.extUserType),
                JceUtil.hashCode(this.extViewerPath),
                JceUtil.hashCode(this.extAnchorViewerPath),
                JceUtil.hashCode(this.extConfig),
                JceUtil.hashCode(this.typeAuthority),
                JceUtil.hashCode(this.extTechType),
                JceUtil.hashCode(this.extGameInfo),
                JceUtil.hashCode(this.sourceList),
                JceUtil.hashCode(this.showForm),
                JceUtil.hashCode(this.isAnchorTag),
        };
        return Arrays.hashCode(hcArr);
    }

    public void readFrom(JceInputStream _is) {

        this.extEndpointId = _is.read(this.extEndpointId, 0, false);

        this.endpointType = _is.readString(1, false);

        this.extType = _is.readString(2, false);

        this.extUserType = _is.read(this.extUserType, 3, false);

        this.extViewerPath = _is.readString(4, false);

        this.extAnchorViewerPath = _is.readString(5, false);

        this.extConfig = _is.readString(6, false);

        // The prototype is created on the first readFrom in the process and reused after that; it
        // tells the stream to decode tag 7 as an ExtTypeAuthority.
        if (null == cache_typeAuthority) {
            cache_typeAuthority = new ExtTypeAuthority();
        }
        this.typeAuthority = (ExtTypeAuthority) _is.read(cache_typeAuthority, 7, false);

        this.extTechType = _is.readString(8, false);

        // Works the same way for tag 9: a shared EndpointGameInfo prototype gives the stream the
        // struct type to decode.
        if (null == cache_extGameInfo) {
            cache_extGameInfo = new EndpointGameInfo();
        }
        this.extGameInfo = (EndpointGameInfo) _is.read(cache_extGameInfo, 9, false);

        // A list prototype needs one element so the stream can learn the element type, so a
        // default EndpointSource is added as that sample before the first read.
        if (null == cache_sourceList) {
            cache_sourceList = new ArrayList<EndpointSource>();
            EndpointSource source = new EndpointSource();

            cache_sourceList.add(source);

        }
        // The cast is unchecked, and it is sound only because the prototype passed in is itself an
        // ArrayList of EndpointSource.
        this.sourceList = (ArrayList<EndpointSource>) _is.read(cache_sourceList, 10, false);

        // showForm and isAnchorTag come after the list, at tags 11 and 12, matching the order in
        // writeTo.
        this.showForm = _is.read(this.showForm, 11, false);

        this.isAnchorTag = _is.read(this.isAnchorTag, 12, false);

    }

    public void writeTo(JceOutputStream _os) {
        // Ints are always written, while strings, nested structs and the list are written only
        // when non-null. A default-constructed endpoint therefore emits tags 0 to 6, 8, 11 and 12,
        // but not 7, 9 or 10, because typeAuthority, extGameInfo and sourceList start as null.
        _os.write(this.extEndpointId, 0);
        if (null != this.endpointType) {
            _os.write(this.endpointType, 1);
        }
        if (null != this.extType) {
            _os.write(this.extType, 2);
        }
        _os.write(this.extUserType, 3);
        if (null != this.extViewerPath) {
            _os.write(this.extViewerPath, 4);
        }
        if (null != this.extAnchorViewerPath) {
            _os.write(this.extAnchorViewerPath, 5);
        }
        if (null != this.extConfig) {
            _os.write(this.extConfig, 6);
        }
        if (null != this.typeAuthority) {
            _os.write(this.typeAuthority, 7);
        }
        if (null != this.extTechType) {
            _os.write(this.extTechType, 8);
        }
        if (null != this.extGameInfo) {
            _os.write(this.extGameInfo, 9);
        }
        // The list is written whole at tag 10, and each element is encoded as an EndpointSource
        // struct using that class's tags.
        if (null != this.sourceList) {
            _os.write(this.sourceList, 10);
        }
        _os.write(this.showForm, 11);
        _os.write(this.isAnchorTag, 12);

    }

    /**
     * These static, package-private prototypes are shared by every instance and every readFrom
     * call; they serve only as type samples for read and are never written by writeTo.
     */
    static ExtTypeAuthority cache_typeAuthority;
    static EndpointGameInfo cache_extGameInfo;
    static ArrayList<EndpointSource> cache_sourceList;
}
