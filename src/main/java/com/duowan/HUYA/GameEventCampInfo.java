/*
 * Holds one camp's entry in an event: an identifier, an icon, a score, a flag for percent display
 * and a name. It converts that entry to and from Jce tagged binary. writeTo and readFrom must use
 * the same tag numbers, which are 0, 1, 2, 4 and 5; neither method uses tag 3. writeToParcel and
 * CREATOR place that same Jce encoding in a single Parcel byte array so Android can pass the
 * object between components.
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

/**
 * 活动阵营信息
 */
public class GameEventCampInfo extends JceStruct implements Cloneable, Parcelable
{

    /**
     * 阵营
     */
    public String sCamp = "";
    /**
     * 阵营icon 图标
     */
    public String sCampIcon = "";
    /**
     * 阵营积分
     */
    public long lCampScore = 0;
    /**
     * 是否显示为百分比
     */
    public int iUsePercentShow = 0;
    /**
     * 阵营名称
     */
    public String sCampName = "";

    public GameEventCampInfo() {
    }

    /**
     * Stores each argument exactly as given, nulls included; writeTo later leaves out any string
     * field that is null.
     */
    public GameEventCampInfo(String sCamp, String sCampIcon, long lCampScore, int iUsePercentShow, String sCampName) {
        this.sCamp = sCamp;
        this.sCampIcon = sCampIcon;
        this.lCampScore = lCampScore;
        this.iUsePercentShow = iUsePercentShow;
        this.sCampName = sCampName;
    }

    public String className() {
        return "HUYA.GameEventCampInfo";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same String instances; if
     * CloneNotSupportedException is raised, this returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * display
     */
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its name to _os at indent level _level, in declaration order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sCamp, "sCamp");
        _ds.display(this.sCampIcon, "sCampIcon");
        _ds.display(this.lCampScore, "lCampScore");
        _ds.display(this.iUsePercentShow, "iUsePercentShow");
        _ds.display(this.sCampName, "sCampName");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (null == other) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        GameEventCampInfo t = (GameEventCampInfo) other;
        // Equal only when all five fields match under JceUtil.equals; because of the getClass
        // check, an instance of a subclass never equals an instance of this class.
        return (JceUtil.equals(this.sCamp, t.sCamp))
                && (JceUtil.equals(this.sCampIcon, t.sCampIcon))
                && (JceUtil.equals(this.lCampScore, t.lCampScore))
                && (JceUtil.equals(this.iUsePercentShow, t.iUsePercentShow))
                && (JceUtil.equals(this.sCampName, t.sCampName));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameEventCampInfo";
    }

    /**
     * 已经包括全部成员
     */
    public int hashCode() {
        // Hashes the same five fields that equals compares, so two equal objects always get the
        // same hash.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sCamp),
                JceUtil.hashCode(this.sCampIcon),
                JceUtil.hashCode(this.lCampScore),
                JceUtil.hashCode(this.iUsePercentShow),
                JceUtil.hashCode(this.sCampName)});
    }

    /**
     * Numeric reads pass the field's current value in as the default, so a tag missing from the
     * stream leaves that field unchanged; the tag numbers must stay in step with writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.sCamp = _is.readString(0, false);
        this.sCampIcon = _is.readString(1, false);
        this.lCampScore = _is.read(this.lCampScore, 2, false);
        this.iUsePercentShow = _is.read(this.iUsePercentShow, 4, false);
        this.sCampName = _is.readString(5, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null string is skipped, and the reader then sees its tag as absent; the two numeric
        // fields are always written.
        if (null != this.sCamp) {
            _os.write(this.sCamp, 0);
        }
        if (null != this.sCampIcon) {
            _os.write(this.sCampIcon, 1);
        }
        _os.write(this.lCampScore, 2);
        _os.write(this.iUsePercentShow, 4);
        if (null != this.sCampName) {
            _os.write(this.sCampName, 5);
        }
    }

    /**
     * creator
     */
    public static final Creator<GameEventCampInfo> CREATOR = new Creator<GameEventCampInfo>() {
        public GameEventCampInfo createFromParcel(Parcel _source) {
            // Expects the single byte array written by writeToParcel, decodes it with readFrom and
            // returns a new instance.
            byte[] _data = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GameEventCampInfo _r = new GameEventCampInfo();
            _r.readFrom(_is);
            return _r;
        }

        public GameEventCampInfo[] newArray(int _size) {
            return new GameEventCampInfo[_size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and writes the bytes as one array; flags is ignored.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

}
