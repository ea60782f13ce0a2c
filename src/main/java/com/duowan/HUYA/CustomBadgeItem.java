/*
 * Groups a list of CustomBadgeItemId entries, a logo string and a CustomDynamicBadge, and maps
 * them to and from the Jce tagged format under tags 0 to 2. writeTo and readFrom walk the fields
 * in the same tag order. readFrom uses lazily created static prototypes so the stream can build
 * the list elements and the nested struct. A parcel carries the writeTo output as one byte array,
 * which CREATOR decodes through readFrom into a new instance.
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

public class CustomBadgeItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared prototypes, filled on the first readFrom of any instance and reused by every later
     * one.
     */
    static CustomDynamicBadge cache_tCustomDynamicBadge;
    static ArrayList<CustomBadgeItemId> cache_vCustomBadgeItemId;
    public String sLogoUrl = "";
    public CustomDynamicBadge tCustomDynamicBadge = null;
    /**
     * A null list is omitted when writing, while an empty list is still passed to the stream under
     * tag 0.
     */
    public ArrayList<CustomBadgeItemId> vCustomBadgeItemId = null;

    public CustomBadgeItem() {
    }

    public CustomBadgeItem(ArrayList<CustomBadgeItemId> vCustomBadgeItemId, String sLogoUrl, CustomDynamicBadge tCustomDynamicBadge) {
        this.vCustomBadgeItemId = vCustomBadgeItemId;
        this.sLogoUrl = sLogoUrl;
        this.tCustomDynamicBadge = tCustomDynamicBadge;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.vCustomBadgeItemId != null) {
            _os.write(this.vCustomBadgeItemId, 0);
        }
        if (this.sLogoUrl != null) {
            _os.write(this.sLogoUrl, 1);
        }
        if (this.tCustomDynamicBadge != null) {
            _os.write(this.tCustomDynamicBadge, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vCustomBadgeItemId, "vCustomBadgeItemId");
        _ds.display(this.sLogoUrl, "sLogoUrl");
        _ds.display(this.tCustomDynamicBadge, "tCustomDynamicBadge");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomBadgeItem t = (CustomBadgeItem) o;
        // All three fields must match, in the same order in which hashCode combines them.
        if (!JceUtil.equals(this.vCustomBadgeItemId, t.vCustomBadgeItemId) || !JceUtil.equals(this.sLogoUrl, t.sLogoUrl) || !JceUtil.equals(this.tCustomDynamicBadge, t.tCustomDynamicBadge)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For field hashes a, b and c the result is 29791 + 961*a + 31*b + c, wrapping on int
        // overflow.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vCustomBadgeItemId), JceUtil.hashCode(this.sLogoUrl), JceUtil.hashCode(this.tCustomDynamicBadge)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_vCustomBadgeItemId == null) {
            cache_vCustomBadgeItemId = new ArrayList<>();
            // One default CustomBadgeItemId in the prototype list tells the reader what element
            // type to decode.
            cache_vCustomBadgeItemId.add(new CustomBadgeItemId());
        }
        this.vCustomBadgeItemId = (ArrayList) _is.read(cache_vCustomBadgeItemId, 0, false);
        this.sLogoUrl = _is.readString(1, false);
        if (cache_tCustomDynamicBadge == null) {
            cache_tCustomDynamicBadge = new CustomDynamicBadge();
        }
        // Tag 2 is optional too, and the prototype supplies the struct type the stream should
        // decode into.
        this.tCustomDynamicBadge = (CustomDynamicBadge) _is.read(cache_tCustomDynamicBadge, 2, false);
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
        JceOutputStream os = new JceOutputStream();
        // writeTo runs against a fresh stream, so nothing from an earlier encoding leaks into
        // these bytes.
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CustomBadgeItem> CREATOR = new Parcelable.Creator<CustomBadgeItem>() {

        @Override // android.os.Parcelable.Creator
        public CustomBadgeItem createFromParcel(Parcel _is) {
            JceInputStream is = new JceInputStream();
            byte[] b = _is.createByteArray();
            // Wraps the parcel's byte array so that readFrom can decode the fields the writer
            // stored.
            is.warp(b);
            CustomBadgeItem _jce = new CustomBadgeItem();
            _jce.readFrom(is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public CustomBadgeItem[] newArray(int _size) {
            return new CustomBadgeItem[_size];
        }
    };

    public String className() {
        // Short name without the Java package prefix, with fullClassName returning the qualified
        // form.
        return "HUYA.CustomBadgeItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CustomBadgeItem";
    }
}
