/*
 * Describes a titled group of task entries: three strings, a list of CommonTaskInfo and an integer
 * group type, mapped to JCE tags 0 to 4. writeTo emits the tags in order and readFrom reads them
 * back in the same order, while the parcel methods wrap that same JCE byte encoding. A static
 * single-element list, shared by every instance and filled on the first decode, tells the input
 * stream the element type for tag 3.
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

public class CommonTaskGroup extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template list for decoding tag 3, built lazily once and shared by all instances.
     */
    static ArrayList<CommonTaskInfo> cache_vTasks;

    public static final Parcelable.Creator<CommonTaskGroup> CREATOR
            = new Parcelable.Creator<CommonTaskGroup>() {
        @Override
        public CommonTaskGroup createFromParcel(Parcel parcel) {
            // Expects the byte array that writeToParcel stored, from which readFrom rebuilds every
            // field.
            byte[] b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            CommonTaskGroup t = new CommonTaskGroup();
            t.readFrom(_is);
            return t;
        }

        @Override
        public CommonTaskGroup[] newArray(int i) {
            return new CommonTaskGroup[i];
        }
    };

    /**
     * Strings default to empty and the task list to null, so a default object encodes tags 0, 1, 2
     * and 4 but not 3.
     */
    public CommonTaskGroup() {
        this.sTitle = "";
        this.sDesc = "";
        this.sIcon = "";
        this.vTasks = null;
        this.iGroupType = 0;
    }

    public CommonTaskGroup(String sTitle, String sDesc, String sIcon, ArrayList<CommonTaskInfo> vTasks, int iGroupType) {
        this.sTitle = sTitle;
        this.sDesc = sDesc;
        this.sIcon = sIcon;
        this.vTasks = vTasks;
        this.iGroupType = iGroupType;
    }

    public String className() {
        return "HUYA.CommonTaskGroup";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CommonTaskGroup";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings and a null list are skipped, but iGroupType is always written. For example,
        // a group with sTitle set, sDesc and sIcon null, and two tasks encodes tags 0, 3 and 4.
        if (null != this.sTitle) {
            _os.write(this.sTitle, 0);
        }
        if (null != this.sDesc) {
            _os.write(this.sDesc, 1);
        }
        if (null != this.sIcon) {
            _os.write(this.sIcon, 2);
        }
        if (null != this.vTasks) {
            _os.write(this.vTasks, 3);
        }
        _os.write(this.iGroupType, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sTitle = _is.readString(0, false);
        this.sDesc = _is.readString(1, false);
        this.sIcon = _is.readString(2, false);
        if (null == cache_vTasks) {
            // The list holds one CommonTaskInfo so the stream has an element type to decode each
            // list entry as. An empty list would carry no such type.
            cache_vTasks = new ArrayList<>();
            CommonTaskInfo init = new CommonTaskInfo();
            cache_vTasks.add(init);
        }
        this.vTasks = (ArrayList<CommonTaskInfo>) _is.read(cache_vTasks, 3, false);
        // Read last with the required flag set to false, matching its position after the list in
        // writeTo.
        this.iGroupType = _is.read(this.iGroupType, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sDesc, "sDesc");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.vTasks, "vTasks");
        _ds.display(this.iGroupType, "iGroupType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        CommonTaskGroup t = (CommonTaskGroup) obj;
        return JceUtil.equals(this.sTitle, t.sTitle) && JceUtil.equals(this.sDesc, t.sDesc) && JceUtil
                .equals(this.sIcon, t.sIcon) && JceUtil.equals(this.vTasks, t.vTasks) && JceUtil
                .equals(this.iGroupType, t.iGroupType);
    }

    @Override
    public int hashCode() {
        // Combines, with Arrays.hashCode, the per-field hashes of all five fields that equals
        // compares.
        int[] iArray = {
                JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sDesc), JceUtil
                .hashCode(this.sIcon), JceUtil.hashCode(this.vTasks), JceUtil
                .hashCode(this.iGroupType)
        };
        return Arrays.hashCode(iArray);
    }

    @Override
    public Object clone() {
        // A refused clone returns null instead of throwing.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            /* ignore error */
        }
        return o;
    }

    public String sTitle;

    public String sDesc;

    public String sIcon;

    public ArrayList<CommonTaskInfo> vTasks;

    public int iGroupType;
}
