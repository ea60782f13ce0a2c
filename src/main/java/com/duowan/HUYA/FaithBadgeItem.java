/*
 * Describes a faith badge: how it is obtained, its name and content, a list of picture strings,
 * and an action name with its address. The badge is encoded in the JCE tagged format. All six
 * fields are references, so writeTo writes a tag only for each non-null field, using tags 0 to 5
 * in field order, and readFrom reads each of those tags as optional. Parcelable support stores the
 * JCE bytes as one byte array and decodes them through readFrom.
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

public class FaithBadgeItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * 获取方式
     */
    public String sObtainWay = "";

    /**
     * faith名字
     */
    public String sFaithName = "";

    /**
     * faith内容
     */
    public String sFaithContent = "";

    /**
     * 图片列表
     */
    public ArrayList<String> vFaithPic = null;

    /**
     * 行动名称
     */
    public String sActionName = "";

    /**
     * 行动地址
     */
    public String sActionUrl = "";

    public FaithBadgeItem() {
    }

    /**
     * Stores every argument as given, including nulls and the caller's own list, which is shared
     * rather than copied.
     */
    public FaithBadgeItem(String sObtainWay, String sFaithName, String sFaithContent, ArrayList<String> vFaithPic, String sActionName, String sActionUrl) {
        this.sObtainWay = sObtainWay;
        this.sFaithName = sFaithName;
        this.sFaithContent = sFaithContent;
        this.vFaithPic = vFaithPic;
        this.sActionName = sActionName;
        this.sActionUrl = sActionUrl;
    }

    public String className() {
        return "HUYA.FaithBadgeItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FaithBadgeItem";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // No field here is primitive, so an instance whose fields are all null writes no tags at
        // all.
        if (null != this.sObtainWay) {
            _os.write(this.sObtainWay, 0);
        }

        if (null != this.sFaithName) {
            _os.write(this.sFaithName, 1);
        }

        if (null != this.sFaithContent) {
            _os.write(this.sFaithContent, 2);
        }

        // The picture list is written as a whole under tag 3, only when non-null; an empty list is
        // still written.
        if (null != this.vFaithPic) {
            _os.write(this.vFaithPic, 3);
        }

        if (null != this.sActionName) {
            _os.write(this.sActionName, 4);
        }

        if (null != this.sActionUrl) {
            _os.write(this.sActionUrl, 5);
        }

    }

    /**
     * Static template shared by every instance, filled once in readFrom and passed to the stream
     * to describe the list type of tag 3.
     */
    static ArrayList<String> cache_vFaithPic;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sObtainWay, "sObtainWay");
        _ds.display(this.sFaithName, "sFaithName");
        _ds.display(this.sFaithContent, "sFaithContent");
        _ds.display(this.vFaithPic, "vFaithPic");
        _ds.display(this.sActionName, "sActionName");
        _ds.display(this.sActionUrl, "sActionUrl");
    }


    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }

        // Compares all six fields through JceUtil.equals, the same fields hashCode combines.
        FaithBadgeItem t = (FaithBadgeItem) _o;
        return (
            JceUtil.equals(this.sObtainWay, t.sObtainWay) &&
            JceUtil.equals(this.sFaithName, t.sFaithName) &&
            JceUtil.equals(this.sFaithContent, t.sFaithContent) &&
            JceUtil.equals(this.vFaithPic, t.vFaithPic) &&
            JceUtil.equals(this.sActionName, t.sActionName) &&
            JceUtil.equals(this.sActionUrl, t.sActionUrl)
        );
    }

    @Override
    public int hashCode() {
        int[] arr = new int[6];
        arr[0] = JceUtil.hashCode(this.sObtainWay);
        arr[1] = JceUtil.hashCode(this.sFaithName);
        arr[2] = JceUtil.hashCode(this.sFaithContent);
        arr[3] = JceUtil.hashCode(this.vFaithPic);
        arr[4] = JceUtil.hashCode(this.sActionName);
        arr[5] = JceUtil.hashCode(this.sActionUrl);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Strings are read by tag as optional, in the order writeTo writes them.
        this.sObtainWay = _is.readString(0, false);
        this.sFaithName = _is.readString(1, false);
        this.sFaithContent = _is.readString(2, false);
        // One String sample element tells the stream to decode tag 3 as a list of strings; the
        // template is created once and shared.
        if (null == cache_vFaithPic) {
            cache_vFaithPic = new ArrayList<String>();
            cache_vFaithPic.add("");
        }
        // The unchecked cast relies on the template being a list of String.
        this.vFaithPic = (ArrayList<String>) _is.read(cache_vFaithPic, 3, false);
        this.sActionName = _is.readString(4, false);
        this.sActionUrl = _is.readString(5, false);
    }

    @Override
    public Object clone() {
        // Returns null when the superclass clone throws CloneNotSupportedException, so callers
        // must check the result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and writes the bytes as one byte array; flags is ignored.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        byte[] data = jos.toByteArray();
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaithBadgeItem> CREATOR = new Creator<FaithBadgeItem>() {
        @Override
        public FaithBadgeItem createFromParcel(Parcel source) {
            // Must read the same single byte array that writeToParcel wrote, decoding it into a
            // new default-constructed badge.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            FaithBadgeItem t = new FaithBadgeItem();
            t.readFrom(jis);
            return t;
        }

        @Override
        public FaithBadgeItem[] newArray(int size) {
            return new FaithBadgeItem[size];
        }
    };
}
