/*
 * Holds a popup notice, made of an id, a title, a content text and a list of PopupButtonInfo
 * entries, and converts it to and from the JCE tagged binary form. writeTo and readFrom use the
 * same tags, 0 to 3, and the Parcelable methods reuse that encoding. writeToParcel stores the JCE
 * bytes as one byte array, and CREATOR reads that array back and decodes it into a new instance.
 * equals, hashCode and display all walk the same four fields in tag order.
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

public class PopupWindowNotify extends JceStruct implements Cloneable, Parcelable {
    /**
     * Written under tag 0 on every writeTo, since a primitive can't be null.
     */
    public long lId = 0;
    public String sTitle = "";
    public String sContent = "";
    /**
     * Null by default; while it is null, writeTo leaves tag 3 out of the stream.
     */
    public ArrayList<PopupButtonInfo> vButtonInfo = null;

    public PopupWindowNotify() {
    }

    public PopupWindowNotify(long lId, String sTitle, String sContent, ArrayList<PopupButtonInfo> vButtonInfo) {
        this.lId = lId;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.vButtonInfo = vButtonInfo;
    }

    public String className() {
        return "HUYA.PopupWindowNotify";
    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly, so the clone shares this object's vButtonInfo list
        // and its elements.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints each field under its own name, in tag order, at the given indent level.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.lId, "lId");
        _os.display(this.sTitle, "sTitle");
        _os.display(this.sContent, "sContent");
        _os.display(this.vButtonInfo, "vButtonInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PopupWindowNotify popupWindowNotify = (PopupWindowNotify) o;

        // Fields are compared in tag order, and the first mismatch returns false.
        if (!JceUtil.equals(lId, popupWindowNotify.lId)) {
            return false;
        }
        if (!JceUtil.equals(sTitle, popupWindowNotify.sTitle)) {
            return false;
        }
        if (!JceUtil.equals(sContent, popupWindowNotify.sContent)) {
            return false;
        }
        if (!JceUtil.equals(vButtonInfo, popupWindowNotify.vButtonInfo)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PopupWindowNotify";
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects get equal hashes. Arrays.hashCode
        // starts from 1 and, for each field, multiplies by 31 before adding that field's hash, so
        // the order of the fields changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lId), JceUtil.hashCode(sTitle), JceUtil.hashCode(sContent),
                JceUtil.hashCode(vButtonInfo)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the tag the writer used and false for required; the numeric read also
        // takes the current field value as its first argument.
        this.lId = _is.read(this.lId, 0, false);
        this.sTitle = _is.readString(1, false);
        this.sContent = _is.readString(2, false);

        // The static template list is built once, on the first readFrom of any instance. It holds
        // one empty PopupButtonInfo, which gives the reader the element type for tag 3.
        if (cache_vButtonInfo == null) {
            cache_vButtonInfo = new ArrayList<PopupButtonInfo>();
            PopupButtonInfo tmp = new PopupButtonInfo();
            cache_vButtonInfo.add(tmp);
        }
        // The value returned by the reader, not the template itself, is cast and stored.
        this.vButtonInfo = (ArrayList<PopupButtonInfo>) _is.read(cache_vButtonInfo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lId, 0);
        // Null strings and a null list are skipped, so they produce no tag at all rather than an
        // empty value.
        if (null != this.sTitle) {
            _os.write(this.sTitle, 1);
        }
        if (null != this.sContent) {
            _os.write(this.sContent, 2);
        }
        if (null != this.vButtonInfo) {
            _os.write(this.vButtonInfo, 3);
        }
    }

    /**
     * Shared by all instances; only readFrom sets it.
     */
    static ArrayList<PopupButtonInfo> cache_vButtonInfo;

    //Parcelable area
    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    public static final Parcelable.Creator<PopupWindowNotify> CREATOR = new Parcelable.Creator<PopupWindowNotify>() {
        @Override
        public PopupWindowNotify createFromParcel(Parcel in) {
            // Reverses writeToParcel: the byte array written there is read as one blob, wrapped in
            // a JCE input stream and decoded by readFrom into a fresh instance.
            byte[] jceByte = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceByte);
            PopupWindowNotify jceStruct = new PopupWindowNotify();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public PopupWindowNotify[] newArray(int size) {
            // Required by the Parcelable contract to build arrays of this type.
            return new PopupWindowNotify[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel flags are not used. The whole struct goes into the parcel as a single
        // JCE-encoded byte array, which createFromParcel reads back with the matching
        // createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] jceByte = _os.toByteArray();
        parcel.writeByteArray(jceByte);
    }

    public String getSContent() {
        return sContent;
    }

    public String getSTitle() {
        return sTitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object.
     */
    public ArrayList<PopupButtonInfo> getVButtonInfo() {
        return vButtonInfo;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setVButtonInfo(ArrayList<PopupButtonInfo> vButtonInfo) {
        this.vButtonInfo = vButtonInfo;
    }
}
