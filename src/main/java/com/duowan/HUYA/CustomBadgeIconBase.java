/*
 * Describes one badge icon: a list of long identifiers, an icon string and two
 * CustomBadgeLevelControl records, encoded in the Jce tagged format under tags 0 to 3. It is the
 * element type that CustomBadgeBaseInfo decodes into its vBadgeBase list, and it nests two
 * level-control structs that are written and read as embedded Jce structs. readFrom relies on
 * class-wide prototype objects, created lazily on first use, to tell the stream what to build for
 * the list and for the two structs. A parcel stores the writeTo bytes as one byte array.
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

public class CustomBadgeIconBase extends JceStruct implements Cloneable, Parcelable {
    /**
     * These prototypes are static and shared across all instances. Each is created once, on the
     * first readFrom, and reused afterwards.
     */
    static CustomBadgeLevelControl cache_tControl;
    static CustomBadgeLevelControl cache_tFloorControl;
    static ArrayList<Long> cache_vBadgeId;
    public CustomBadgeLevelControl tControl = null;
    public CustomBadgeLevelControl tFloorControl = null;
    public String sIcon = "";
    /**
     * Starts null, unlike sIcon, so an untouched instance writes only the icon string under tag 1.
     */
    public ArrayList<Long> vBadgeId = null;

    public CustomBadgeIconBase() {
    }

    public CustomBadgeIconBase(ArrayList<Long> vBadgeId, String sIcon, CustomBadgeLevelControl tControl, CustomBadgeLevelControl tFloorControl) {
        this.vBadgeId = vBadgeId;
        this.sIcon = sIcon;
        this.tControl = tControl;
        this.tFloorControl = tFloorControl;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.vBadgeId != null) {
            _os.write(this.vBadgeId, 0);
        }
        if (this.sIcon != null) {
            _os.write(this.sIcon, 1);
        }
        if (this.tControl != null) {
            // Nested structs are written as embedded Jce structs under their own tag, and a null
            // control is simply omitted.
            _os.write(this.tControl, 2);
        }
        if (this.tFloorControl != null) {
            _os.write(this.tFloorControl, 3);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vBadgeId, "vBadgeId");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.tControl, "tControl");
        _ds.display(this.tFloorControl, "tFloorControl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomBadgeIconBase t = (CustomBadgeIconBase) o;
        // All four fields must match, and a null on both sides counts as a match only as far as
        // JceUtil.equals treats it so.
        if (!JceUtil.equals(this.vBadgeId, t.vBadgeId) || !JceUtil.equals(this.sIcon, t.sIcon) || !JceUtil.equals(this.tControl, t.tControl) || !JceUtil.equals(this.tFloorControl, t.tFloorControl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vBadgeId), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.tControl), JceUtil.hashCode(this.tFloorControl)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_vBadgeId == null) {
            cache_vBadgeId = new ArrayList<>();
            // The single 0L element marks the list elements as Long for the reader.
            cache_vBadgeId.add(0L);
        }
        this.vBadgeId = (ArrayList) _is.read(cache_vBadgeId, 0, false);
        this.sIcon = _is.readString(1, false);
        if (cache_tControl == null) {
            cache_tControl = new CustomBadgeLevelControl();
        }
        // The prototype tells the stream which struct type to decode under tag 2, and the result
        // is cast back to that type.
        this.tControl = (CustomBadgeLevelControl) _is.read(cache_tControl, 2, false);
        if (cache_tFloorControl == null) {
            cache_tFloorControl = new CustomBadgeLevelControl();
        }
        // Follows the same pattern for tag 3, using its own prototype field.
        this.tFloorControl = (CustomBadgeLevelControl) _is.read(cache_tFloorControl, 3, false);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _os, int _flags) {
        // The parcel carries the Jce encoding rather than field-by-field parcel writes, so both
        // sides depend only on writeTo and readFrom.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CustomBadgeIconBase> CREATOR = new Parcelable.Creator<CustomBadgeIconBase>() {

        @Override // android.os.Parcelable.Creator
        public CustomBadgeIconBase createFromParcel(Parcel _is) {
            JceInputStream is = new JceInputStream();
            byte[] b = _is.createByteArray();
            // Gives the stream the exact bytes from writeToParcel before decoding into a new
            // instance.
            is.warp(b);
            CustomBadgeIconBase _jce = new CustomBadgeIconBase();
            _jce.readFrom(is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public CustomBadgeIconBase[] newArray(int _size) {
            return new CustomBadgeIconBase[_size];
        }
    };

    public String className() {
        return "HUYA.CustomBadgeIconBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CustomBadgeIconBase";
    }
}
