/*
 * Carries a floor string and two integers, and serialises them in the Jce tagged format under tags
 * 0 to 2. Each field has a getter and setter, and readFrom fills the fields through those setters
 * rather than by direct assignment. A parcel wraps the writeTo bytes in one byte array, and
 * CREATOR decodes them with readFrom into a new instance. equals and hashCode compare and combine
 * the same three fields.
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

public class CustomBadgeDynamicExternal extends JceStruct implements Cloneable, Parcelable {
    public int iBadgeSize = 0;
    public int iFansIdentity = 0;
    public String sFloorExter = "";

    public String getSFloorExter() {
        return this.sFloorExter;
    }

    public void setSFloorExter(String sFloorExter) {
        this.sFloorExter = sFloorExter;
    }

    public int getIFansIdentity() {
        return this.iFansIdentity;
    }

    public void setIFansIdentity(int iFansIdentity) {
        this.iFansIdentity = iFansIdentity;
    }

    public int getIBadgeSize() {
        return this.iBadgeSize;
    }

    public void setIBadgeSize(int iBadgeSize) {
        this.iBadgeSize = iBadgeSize;
    }

    public CustomBadgeDynamicExternal() {
    }

    public CustomBadgeDynamicExternal(String sFloorExter, int iFansIdentity, int iBadgeSize) {
        this.sFloorExter = sFloorExter;
        this.iFansIdentity = iFansIdentity;
        this.iBadgeSize = iBadgeSize;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Only the string can be skipped. Both ints are written every time, so a zero value still
        // appears under its tag.
        if (this.sFloorExter != null) {
            _os.write(this.sFloorExter, 0);
        }
        _os.write(this.iFansIdentity, 1);
        _os.write(this.iBadgeSize, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sFloorExter, "sFloorExter");
        _ds.display(this.iFansIdentity, "iFansIdentity");
        _ds.display(this.iBadgeSize, "iBadgeSize");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // CustomBadgeDynamicExternal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomBadgeDynamicExternal t = (CustomBadgeDynamicExternal) o;
        if (!JceUtil.equals(this.sFloorExter, t.sFloorExter) || !JceUtil.equals(this.iFansIdentity, t.iFansIdentity) || !JceUtil.equals(this.iBadgeSize, t.iBadgeSize)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c, Arrays.hashCode gives 29791 + 961*a + 31*b + c, wrapping
        // on int overflow. Swapping two fields therefore changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sFloorExter), JceUtil.hashCode(this.iFansIdentity), JceUtil.hashCode(this.iBadgeSize)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each value goes through its setter, so any logic later added to a setter also runs
        // during decoding.
        setSFloorExter(_is.readString(0, false));
        // The current field value is passed in with the tag, and on a fresh instance that value is
        // the default 0.
        setIFansIdentity(_is.read(this.iFansIdentity, 1, false));
        setIBadgeSize(_is.read(this.iBadgeSize, 2, false));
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
        // Encodes with writeTo first, then stores the bytes as a single array so createFromParcel
        // can rebuild the object from it.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CustomBadgeDynamicExternal> CREATOR = new Parcelable.Creator<CustomBadgeDynamicExternal>() {

        @Override // android.os.Parcelable.Creator
        public CustomBadgeDynamicExternal createFromParcel(Parcel _is) {
            JceInputStream is = new JceInputStream();
            byte[] b = _is.createByteArray();
            // The wrapped bytes are exactly what writeToParcel stored, so tags 0 to 2 line up with
            // readFrom.
            is.warp(b);
            CustomBadgeDynamicExternal _jce = new CustomBadgeDynamicExternal();
            _jce.readFrom(is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public CustomBadgeDynamicExternal[] newArray(int _size) {
            return new CustomBadgeDynamicExternal[_size];
        }
    };

    public String className() {
        // Short name without the Java package, and fullClassName below adds the package.
        return "HUYA.CustomBadgeDynamicExternal";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CustomBadgeDynamicExternal";
    }
}
