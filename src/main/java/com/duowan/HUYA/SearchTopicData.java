/*
 * Carries a title string, a long and an int, and converts them to and from JCE tagged bytes under
 * tags 0, 1 and 2. writeToParcel and CREATOR move an instance across an Android Parcel by wrapping
 * that same encoding in a byte array. equals and hashCode use all three fields.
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

public class SearchTopicData extends JceStruct implements Cloneable, Parcelable {

    public String sTitle = "";
    public long lTopicView = 0;
    public int iShowView = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    public SearchTopicData() {
    }

    public String className() {
        return "HUYA.SearchTopicData";
    }

    public static final Creator<SearchTopicData> CREATOR = new Creator<SearchTopicData>() {
        @Override
        public SearchTopicData createFromParcel(Parcel p) {
            byte[] pk = p.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(pk);
            // The new instance starts with the field defaults, which readFrom then overwrites tag
            // by tag.
            SearchTopicData result = new SearchTopicData();
            result.readFrom(bis);
            return result;
        }

        @Override
        public SearchTopicData[] newArray(int size) {
            return new SearchTopicData[size];
        }
    };

    public SearchTopicData(String sTitle, long lTopicView, int iShowView) {
        this.sTitle = sTitle;
        this.lTopicView = lTopicView;
        this.iShowView = iShowView;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        p.writeByteArray(bos.toByteArray());
    }

    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name into the builder at the given indent level, in tag
        // order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(lTopicView, "lTopicView");
        _ds.display(iShowView, "iShowView");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchTopicData other = (SearchTopicData) o;
        // Compares field by field in tag order, and all three fields must match.
        return
                JceUtil.equals(sTitle, other.sTitle) &&
                        JceUtil.equals(lTopicView, other.lTopicView) &&
                        JceUtil.equals(iShowView, other.iShowView);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchTopicData";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sTitle),
                JceUtil.hashCode(lTopicView),
                JceUtil.hashCode(iShowView)
        });
    }

    public void readFrom(JceInputStream _ds) {
        // readString takes no default, so the title is replaced by whatever the stream yields for
        // tag 0 rather than kept; the numeric reads pass their current values as defaults.
        sTitle = _ds.readString(0, false);
        lTopicView = _ds.read(lTopicView, 1, false);
        iShowView = _ds.read(iShowView, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null title is skipped rather than written, so the encoded bytes then lack tag 0.
        if (null != sTitle) {
            _os.write(sTitle, 0);
        }
        _os.write(lTopicView, 1);
        _os.write(iShowView, 2);
    }

    public Object clone() {
        // Object.clone makes a shallow copy, so the copy holds the same String reference as the
        // original.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
