/*
 * SongInfo holds one song record: id, title, singer, accompaniment flag, accompaniment file URL,
 * file size and label. It serializes itself as a tagged Jce struct, with each field under a fixed
 * tag from 0 to 6. The Parcelable support reuses that encoding by carrying the whole Jce byte
 * array through the Parcel. readFrom and writeTo must use the same tag for each field. equals and
 * hashCode both cover all seven fields.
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
 * 歌曲信息
 */
public class SongInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 歌曲Id
     */
    public long lId = 0L;
    /**
     * 歌曲标题
     */
    public String sTitle = "";
    /**
     * 演唱歌手
     */
    public String sSinger = "";
    /**
     * 是否有伴奏
     */
    public int iAccompaniment = 0;
    /**
     * 伴奏下载url
     */
    public String sFileUrl = "";
    /**
     * 伴奏文件大小
     */
    public int iSize = 0;
    /**
     * 伴奏描述
     */
    public String sLabel = "";

    public SongInfo() {
    }

    /**
     * Stores each argument as given, including null strings; writeTo later skips any string field
     * that is null.
     */
    public SongInfo(long lId, String sTitle, String sSinger, int iAccompaniment, String sFileUrl, int iSize, String sLabel) {
        this.lId = lId;
        this.sTitle = sTitle;
        this.sSinger = sSinger;
        this.iAccompaniment = iAccompaniment;
        this.sFileUrl = sFileUrl;
        this.iSize = iSize;
        this.sLabel = sLabel;
    }

    public String className() {
        return "HUYA.SongInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SongInfo";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Encodes the whole struct to Jce bytes first, so the Parcel holds exactly one byte array,
        // which createFromParcel reads back.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<SongInfo> CREATOR = new Parcelable.Creator<SongInfo>() {

        @Override
        public SongInfo createFromParcel(Parcel p) {
            // Reads back the single byte array that writeToParcel wrote, then decodes it into a
            // fresh instance through readFrom.
            byte[] b = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            SongInfo st = new SongInfo();
            st.readFrom(is);
            return st;
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };


    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lId, "lId");
        jd.display(this.sTitle, "sTitle");
        jd.display(this.sSinger, "sSinger");
        jd.display(this.iAccompaniment, "iAccompaniment");
        jd.display(this.sFileUrl, "sFileUrl");
        jd.display(this.iSize, "iSize");
        jd.display(this.sLabel, "sLabel");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SongInfo other = (SongInfo) o;

        // Compares all seven fields, the same set that hashCode uses, so equal objects always
        // produce equal hashes.
        return (JceUtil.equals(this.lId, other.lId)
                && JceUtil.equals(this.sTitle, other.sTitle)
                && JceUtil.equals(this.sSinger, other.sSinger)
                && JceUtil.equals(this.iAccompaniment, other.iAccompaniment)
                && JceUtil.equals(this.sFileUrl, other.sFileUrl)
                && JceUtil.equals(this.iSize, other.iSize)
                && JceUtil.equals(this.sLabel, other.sLabel)
        );
    }

    @Override
    public int hashCode() {
        // Hashes each field separately and combines the results in a fixed field order; a new
        // field must be added here and to equals together.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lId),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sSinger),
                JceUtil.hashCode(this.iAccompaniment),
                JceUtil.hashCode(this.sFileUrl),
                JceUtil.hashCode(this.iSize),
                JceUtil.hashCode(this.sLabel)
        });
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy; the primitive fields are duplicated and the string
        // references are shared.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read names the field's tag, and false marks the field as optional; for the numeric
        // fields, the current value is passed as the fallback for an absent tag.
        this.lId = _is.read(this.lId, 0, false);
        this.sTitle = _is.readString(1, false);
        this.sSinger = _is.readString(2, false);
        this.iAccompaniment = _is.read(this.iAccompaniment, 3, false);
        this.sFileUrl = _is.readString(4, false);
        this.iSize = _is.read(this.iSize, 5, false);
        this.sLabel = _is.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tags here must match those in readFrom; otherwise decoded fields land in the wrong
        // members. The numeric fields are always written.
        _os.write(this.lId, 0);
        // String fields are written only when non-null, so a null title is left out of the encoded
        // bytes instead of being written.
        if (null != this.sTitle) {
            _os.write(this.sTitle, 1);
        }
        if (null != this.sSinger) {
            _os.write(this.sSinger, 2);
        }
        _os.write(this.iAccompaniment, 3);
        if (null != this.sFileUrl) {
            _os.write(this.sFileUrl, 4);
        }
        _os.write(this.iSize, 5);
        if (null != this.sLabel) {
            _os.write(this.sLabel, 6);
        }
    }

    /**
     * Plain accessors over the public fields; they add no checks or copying.
     */
    public int getIAccompaniment() {
        return iAccompaniment;
    }

    public int getISize() {
        return iSize;
    }

    public long getLId() {
        return lId;
    }

    public String getSFileUrl() {
        return sFileUrl;
    }

    public String getSSinger() {
        return sSinger;
    }

    public String getSTitle() {
        return sTitle;
    }
}
