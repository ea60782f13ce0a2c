/*
 * Holds a small disable-notice record (a tag flag, message, link, button text, popup size and two
 * int flags) and converts it to and from JCE tags 0 to 7. writeTo and readFrom are paired by tag
 * number, and writeToParcel and CREATOR carry the encoded bytes through an Android Parcel. equals
 * and hashCode cover the same eight fields in the same order.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 插件禁用
 */
public class ExtDisableInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 处理标志
     */
    public int dealTag = 0;
    /**
     * 提示信息
     */
    public String noticeMsg = "";
    /**
     * 跳转的链接
     */
    public String hrefUrl = "";
    /**
     * 是否模式对话框
     */
    public int isModal = 0;
    /**
     * 是否只有登录后才能执行
     */
    public int isLogin = 0;
    /**
     * 建议展现宽度
     */
    public int popupWidth = 0;
    /**
     * 建议展现高度
     */
    public int popupHeight = 0;
    /**
     * 交互按钮文本
     */
    public String buttonText = "";

    /**
     * Leaves the initializers in place: 0 for the ints and "" for the strings.
     */
    public ExtDisableInfo() {
    }

    /**
     * Stores each argument directly. Null strings are allowed, but writeTo then leaves their tags
     * out.
     */
    public ExtDisableInfo(int dealTag, String noticeMsg, String hrefUrl, int isModal, int isLogin, int popupWidth, int popupHeight, String buttonText) {
        this.dealTag = dealTag;
        this.noticeMsg = noticeMsg;
        this.hrefUrl = hrefUrl;
        this.isModal = isModal;
        this.isLogin = isLogin;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
        this.buttonText = buttonText;
    }

    public String className() {
        return "MidExtAppStore.ExtDisableInfo";
    }

    /**
     * Shallow copy through Object.clone. Every field is a primitive or an immutable String, so the
     * copy shares nothing that can change. The catch is not reached because the class implements
     * Cloneable.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.dealTag, "dealTag");
        jd.display(this.noticeMsg, "noticeMsg");
        jd.display(this.hrefUrl, "hrefUrl");
        jd.display(this.isModal, "isModal");
        jd.display(this.isLogin, "isLogin");
        jd.display(this.popupWidth, "popupWidth");
        jd.display(this.popupHeight, "popupHeight");
        jd.display(this.buttonText, "buttonText");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means an instance of a subclass never equals an ExtDisableInfo.
        if (o != null && getClass() == o.getClass()) {
            ExtDisableInfo t = (ExtDisableInfo) o;
            return JceUtil.equals(this.dealTag, t.dealTag) && JceUtil.equals(this.noticeMsg, t.noticeMsg) && JceUtil.equals(this.hrefUrl, t.hrefUrl) && JceUtil.equals(this.isModal, t.isModal) && JceUtil.equals(this.isLogin, t.isLogin) && JceUtil.equals(this.popupWidth, t.popupWidth) && JceUtil.equals(this.popupHeight, t.popupHeight) && JceUtil.equals(this.buttonText, t.buttonText);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.MidExtAppStore.ExtDisableInfo";
    }

    /**
     * Builds an eight-slot array in field order and hashes it with Arrays.hashCode, matching the
     * fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.dealTag), JceUtil.hashCode(this.noticeMsg), JceUtil.hashCode(this.hrefUrl), JceUtil.hashCode(this.isModal), JceUtil.hashCode(this.isLogin), JceUtil.hashCode(this.popupWidth), JceUtil.hashCode(this.popupHeight), JceUtil.hashCode(this.buttonText)});
    }

    /**
     * Tag numbers must match writeTo. Every read is optional, and the int reads pass the current
     * value as the fallback, so on a fresh instance a missing tag leaves 0.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.dealTag = _is.read(this.dealTag, 0, false);
        this.noticeMsg = _is.readString(1, false);
        this.hrefUrl = _is.readString(2, false);
        this.isModal = _is.read(this.isModal, 3, false);
        this.isLogin = _is.read(this.isLogin, 4, false);
        this.popupWidth = _is.read(this.popupWidth, 5, false);
        this.popupHeight = _is.read(this.popupHeight, 6, false);
        this.buttonText = _is.readString(7, false);
    }

    /**
     * dealTag, isModal, isLogin and both popup sizes are always written; the three strings are
     * written only when they are not null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.dealTag, 0);
        if (this.noticeMsg != null) {
            _os.write(this.noticeMsg, 1);
        }
        if (this.hrefUrl != null) {
            _os.write(this.hrefUrl, 2);
        }
        _os.write(this.isModal, 3);
        _os.write(this.isLogin, 4);
        _os.write(this.popupWidth, 5);
        _os.write(this.popupHeight, 6);
        if (this.buttonText != null) {
            _os.write(this.buttonText, 7);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the record with writeTo and writes it to the Parcel as a single byte array; flags is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] out = _os.toByteArray();
        dest.writeByteArray(out);
    }

    /**
     * Reads back the byte array written by writeToParcel and decodes it through readFrom into a
     * new default instance.
     */
    public static final Creator<ExtDisableInfo> CREATOR = new Creator<ExtDisableInfo>() {
        @Override
        public ExtDisableInfo createFromParcel(Parcel source) {
            byte[] out = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(out);
            ExtDisableInfo result = new ExtDisableInfo();
            result.readFrom(_is);
            return result;
        }

        @Override
        public ExtDisableInfo[] newArray(int size) {
            return new ExtDisableInfo[size];
        }
    };
}
