/*
 * Describes a room background, with a title, image URLs for the PC, mobile, web and assistant
 * clients, and an optional nested RoomBackgroundDetailExtraInfo. writeTo and readFrom map the
 * fields to tags 0 to 5 in the same order. Parcelable support stores that JCE encoding as one byte
 * array and decodes it again through readFrom. The nested extra info is decoded through a lazily
 * created static prototype.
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

public class RoomBackgroundDetail extends JceStruct implements Cloneable, Parcelable {

    /**
     * 标题
     */
    public String sTitle;

    /**
     * pc端背景图片url
     */
    public String sPcImgUrl;

    /**
     * 移动端背景图片url
     */
    public String sMobileImgUrl;

    /**
     * web端背景图片url
     */
    public String sWebImgUrl;

    /**
     * 助手端背景图片url
     */
    public String sAssistantImgUrl;

    /**
     * 扩展信息
     */
    public RoomBackgroundDetailExtraInfo tExtraInfo;

    /**
     * Strings default to empty and tExtraInfo to null, so a default instance writes tags 0 to 4
     * but not tag 5.
     */
    public RoomBackgroundDetail() {
        this.sTitle = "";
        this.sPcImgUrl = "";
        this.sMobileImgUrl = "";
        this.sWebImgUrl = "";
        this.sAssistantImgUrl = "";
        this.tExtraInfo = null;
    }

    /**
     * Keeps the given tExtraInfo reference without copying it, so later changes made through that
     * reference show up here.
     */
    public RoomBackgroundDetail(String sTitle, String sPcImgUrl, String sMobileImgUrl, String sWebImgUrl, String sAssistantImgUrl,
            RoomBackgroundDetailExtraInfo tExtraInfo) {
        this.sTitle = sTitle;
        this.sPcImgUrl = sPcImgUrl;
        this.sMobileImgUrl = sMobileImgUrl;
        this.sWebImgUrl = sWebImgUrl;
        this.sAssistantImgUrl = sAssistantImgUrl;
        this.tExtraInfo = tExtraInfo;
    }

    /**
     * Prototype that tells the decoder to build a RoomBackgroundDetailExtraInfo for tag 5. It is
     * created on the first readFrom call and shared by all instances.
     */
    static RoomBackgroundDetailExtraInfo cache_tExtraInfo;

    /**
     * Each field is written only when non-null, in tag order 0 to 5, matching the order readFrom
     * reads them.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        String sTitle = this.sTitle;
        if ( sTitle != null) {
            _os.write(sTitle, 0);
        }


        String sPcImgUrl = this.sPcImgUrl;
        if ( sPcImgUrl != null) {
            _os.write(sPcImgUrl, 1);
        }


        String sMobileImgUrl = this.sMobileImgUrl;
        if ( sMobileImgUrl != null) {
            _os.write(sMobileImgUrl, 2);
        }


        String sWebImgUrl = this.sWebImgUrl;
        if ( sWebImgUrl != null) {
            _os.write(sWebImgUrl, 3);
        }


        String sAssistantImgUrl = this.sAssistantImgUrl;
        if ( sAssistantImgUrl != null) {
            _os.write(sAssistantImgUrl, 4);
        }


        // The nested struct is encoded inside this one at tag 5, using its own tags 0 and 1.
        RoomBackgroundDetailExtraInfo tExtraInfo = this.tExtraInfo;
        if ( tExtraInfo != null) {
            _os.write(tExtraInfo, 5);
        }

    }

    /**
     * The URL strings are read from tags 0 to 4, and their results replace the current values.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        sTitle = _is.readString(0, false);
        sPcImgUrl = _is.readString(1, false);
        sMobileImgUrl = _is.readString(2, false);
        sWebImgUrl = _is.readString(3, false);
        sAssistantImgUrl = _is.readString(4, false);
        // The prototype has to be created before the read at tag 5, since the decoder uses it to
        // decide which type to build.
        if (null == cache_tExtraInfo) {
            cache_tExtraInfo = new RoomBackgroundDetailExtraInfo();
        }
        tExtraInfo = (RoomBackgroundDetailExtraInfo)_is.read(cache_tExtraInfo, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sPcImgUrl, "sPcImgUrl");
        _ds.display(sMobileImgUrl, "sMobileImgUrl");
        _ds.display(sWebImgUrl, "sWebImgUrl");
        _ds.display(sAssistantImgUrl, "sAssistantImgUrl");
        _ds.display(tExtraInfo, "tExtraInfo");
    }
    
    /**
     * Equality requires exactly the same class, with all six fields equal under JceUtil.equals,
     * including the nested extra info.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        RoomBackgroundDetail t = (RoomBackgroundDetail) _o;
        return (JceUtil.equals(this.sTitle, t.sTitle))
                && (JceUtil.equals(this.sPcImgUrl, t.sPcImgUrl))
                && (JceUtil.equals(this.sMobileImgUrl, t.sMobileImgUrl))
                && (JceUtil.equals(this.sWebImgUrl, t.sWebImgUrl))
                && (JceUtil.equals(this.sAssistantImgUrl, t.sAssistantImgUrl))
                && (JceUtil.equals(this.tExtraInfo, t.tExtraInfo))
        ;
    }
    
    /**
     * Hashes the same six fields that equals uses, combined by Arrays.hashCode, so equal details
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sTitle),
                JceUtil.hashCode(sPcImgUrl),
                JceUtil.hashCode(sMobileImgUrl),
                JceUtil.hashCode(sWebImgUrl),
                JceUtil.hashCode(sAssistantImgUrl),
                JceUtil.hashCode(tExtraInfo)
        });
    }
    
    /**
     * Shallow copy: the clone shares the same tExtraInfo object, so changing its fields affects
     * both copies.
     */
    @Override
    public Object clone() {
        try{
            return super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return null;
    }
    
    public String className() {
        return "HUYA.RoomBackgroundDetail";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.RoomBackgroundDetail";
    }
    
    @Override
    public int describeContents() { return 0; }

    /**
     * Serializes through writeTo into a JceOutputStream and writes the bytes as one array into the
     * parcel.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _joutputStream = new JceOutputStream();
                writeTo(_joutputStream);
                _os.writeByteArray(_joutputStream.toByteArray());
    }
    
    /**
     * Decodes the parceled byte array with readFrom into a new default instance, so a tag absent
     * from the bytes keeps its constructor default.
     */
    public static final Creator<RoomBackgroundDetail> CREATOR = new Creator<RoomBackgroundDetail>() {
        @Override
        public RoomBackgroundDetail createFromParcel(Parcel _is) {
        byte[] _reader = _is.createByteArray();
        JceInputStream _jinputStream  = new JceInputStream();
        _jinputStream.warp(_reader);
        RoomBackgroundDetail _result = new RoomBackgroundDetail();
        _result.readFrom(_jinputStream);
        return _result;
    }
    
    @Override
    public RoomBackgroundDetail[] newArray(int size) {
        return new RoomBackgroundDetail[size];
    }
    };
}
