/*
 * Holds one topic's activity settings as a JCE struct that can also be passed through Android
 * Parcels. writeTo and readFrom bind each of the ten fields to a fixed tag from 0 to 9. The Parcel
 * methods reuse that encoding by packing the whole struct into one byte array. equals, hashCode
 * and display cover the same fields in the same order, so a new field needs a new tag and an entry
 * in each of them.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 话题活动属性
 */
@SuppressWarnings({"unchecked", "serial"})
public class TopicActivity extends JceStruct implements Cloneable, Parcelable {

    public int id = 0;
    //话题id
    public int topicId = 0;
    //活动类型
    public int actType = 0;
    //主标题
    public String actTitle = "";
    //子标题
    public String subTitle = "";
    //按钮文案
    public String btnText = "";
    //按钮链接
    public String btnLink = "";
    //图标
    public String avatarUrl = "";
    //标签是否隐藏
    public int tagHidden = 0;
    //banner图链接
    public String bannerUrl = "";

    public TopicActivity() {
    }

    // Assigns each argument unchanged; a null string passed here is later skipped by writeTo, so
    // its tag is missing from the encoded bytes.
    public TopicActivity(int id, int topicId, int actType, String actTitle,
            String subTitle, String btnText, String btnLink,
            String avatarUrl, int tagHidden, String bannerUrl) {
        this.id = id;
        this.topicId = topicId;
        this.actType = actType;
        this.actTitle = actTitle;
        this.subTitle = subTitle;
        this.btnText = btnText;
        this.btnLink = btnLink;
        this.avatarUrl = avatarUrl;
        this.tagHidden = tagHidden;
        this.bannerUrl = bannerUrl;
    }

    public String className() {
        return "HUYAVIDEO.TopicActivity";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.TopicActivity";
    }

    // Tag numbers must match the ones readFrom uses, or bytes made before a renumbering decode
    // into the wrong fields. Ints are always written, strings only when non-null, so an object
    // with actTitle null yields tags 0, 1, 2 and 4 to 9.
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(topicId, 1);
        _os.write(actType, 2);
        if (null != actTitle) {
            _os.write(actTitle, 3);
        }
        if (null != subTitle) {
            _os.write(subTitle, 4);
        }
        if (null != btnText) {
            _os.write(btnText, 5);
        }
        if (null != btnLink) {
            _os.write(btnLink, 6);
        }
        if (null != avatarUrl) {
            _os.write(avatarUrl, 7);
        }
        _os.write(tagHidden, 8);
        if (null != bannerUrl) {
            _os.write(bannerUrl, 9);
        }
    }

    // Every read is optional (false), so missing tags do not fail the decode. The int reads take
    // the field's current value as fallback, so a missing tag 8 leaves tagHidden at 0 on a fresh
    // object; the string reads get no fallback from the field.
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(id, 0, false);
        this.topicId = _is.read(topicId, 1, false);
        this.actType = _is.read(actType, 2, false);
        this.actTitle = _is.readString(3, false);
        this.subTitle = _is.readString(4, false);
        this.btnText = _is.readString(5, false);
        this.btnLink = _is.readString(6, false);
        this.avatarUrl = _is.readString(7, false);
        this.tagHidden = _is.read(tagHidden, 8, false);
        this.bannerUrl = _is.readString(9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(topicId, "topicId");
        _ds.display(actType, "actType");
        _ds.display(actTitle, "actTitle");
        _ds.display(subTitle, "subTitle");
        _ds.display(btnText, "btnText");
        _ds.display(btnLink, "btnLink");
        _ds.display(avatarUrl, "avatarUrl");
        _ds.display(tagHidden, "tagHidden");
        _ds.display(bannerUrl, "bannerUrl");
    }

    // getClass rather than instanceof keeps subclass instances unequal; all ten fields are
    // compared, matching hashCode.
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        TopicActivity _t = (TopicActivity) _o;
        return JceUtil.equals(id, _t.id) &&
                JceUtil.equals(topicId, _t.topicId) &&
                JceUtil.equals(actType, _t.actType) &&
                JceUtil.equals(actTitle, _t.actTitle) &&
                JceUtil.equals(subTitle, _t.subTitle) &&
                JceUtil.equals(btnText, _t.btnText) &&
                JceUtil.equals(btnLink, _t.btnLink) &&
                JceUtil.equals(avatarUrl, _t.avatarUrl) &&
                JceUtil.equals(tagHidden, _t.tagHidden) &&
                JceUtil.equals(bannerUrl, _t.bannerUrl);
    }

    public int hashCode() {
        // One slot per field in tag order, combined by Arrays.hashCode; the size 10 must track the
        // field count.
        int[] ints = new int[10];
        ints[0] = JceUtil.hashCode(id);
        ints[1] = JceUtil.hashCode(topicId);
        ints[2] = JceUtil.hashCode(actType);
        ints[3] = JceUtil.hashCode(actTitle);
        ints[4] = JceUtil.hashCode(subTitle);
        ints[5] = JceUtil.hashCode(btnText);
        ints[6] = JceUtil.hashCode(btnLink);
        ints[7] = JceUtil.hashCode(avatarUrl);
        ints[8] = JceUtil.hashCode(tagHidden);
        ints[9] = JceUtil.hashCode(bannerUrl);
        return Arrays.hashCode(ints);
    }

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is dropped and null
            // is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public int describeContents() {
        return 0;
    }

    // The parcel carries only the JCE bytes from writeTo, so its layout follows the tag layout;
    // the flags argument is unused.
    public void writeToParcel(Parcel out, int type) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<TopicActivity> CREATOR = new Creator<TopicActivity>() {

        // Reverses writeToParcel into a fresh instance, so int fields absent from the bytes keep
        // the constructor's 0.
        public TopicActivity createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            TopicActivity ret = new TopicActivity();
            ret.readFrom(jis);
            return ret;
        }

        public TopicActivity[] newArray(int size) {
            return new TopicActivity[size];
        }
    };
}
