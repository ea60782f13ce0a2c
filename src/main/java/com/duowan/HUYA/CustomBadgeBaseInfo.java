/*
 * Holds a badge configuration record made of five strings and a list of CustomBadgeIconBase
 * entries, and converts it to and from the Jce tagged binary format. writeTo emits each non-null
 * field under a fixed tag from 0 to 5, and readFrom pulls the same tags back in the same order, so
 * both methods must be changed together when a field is added or moved. The Parcelable side reuses
 * that encoding: a parcel carries one byte array produced by writeTo, and CREATOR feeds it back
 * through readFrom. equals, hashCode and display cover the same six fields.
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

public class CustomBadgeBaseInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list shared by every instance, built on the first readFrom and reused after that.
     * Its single element gives the reader an instance of the element type, which generics alone
     * cannot supply at runtime.
     */
    static ArrayList<CustomBadgeIconBase> cache_vBadgeBase;
    public String sFloorAstrict = "";
    public String sLevelUrl = "";
    public String sNewFloorAstrict = "";
    public String sNewSFUrl = "";
    public String sSFUrl = "";
    /**
     * Stays null until it is set or read, and a null list is left out of the encoded output
     * entirely.
     */
    public ArrayList<CustomBadgeIconBase> vBadgeBase = null;

    public CustomBadgeBaseInfo() {
    }

    public CustomBadgeBaseInfo(String sLevelUrl, String sSFUrl, String sFloorAstrict, ArrayList<CustomBadgeIconBase> vBadgeBase, String sNewSFUrl, String sNewFloorAstrict) {
        this.sLevelUrl = sLevelUrl;
        this.sSFUrl = sSFUrl;
        this.sFloorAstrict = sFloorAstrict;
        this.vBadgeBase = vBadgeBase;
        this.sNewSFUrl = sNewSFUrl;
        this.sNewFloorAstrict = sNewFloorAstrict;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Each null check drops that field from the stream instead of writing it. The tag numbers
        // here are the wire contract and must match the ones readFrom uses.
        if (this.sLevelUrl != null) {
            _os.write(this.sLevelUrl, 0);
        }
        if (this.sSFUrl != null) {
            _os.write(this.sSFUrl, 1);
        }
        if (this.sFloorAstrict != null) {
            _os.write(this.sFloorAstrict, 2);
        }
        if (this.vBadgeBase != null) {
            _os.write(this.vBadgeBase, 3);
        }
        if (this.sNewSFUrl != null) {
            _os.write(this.sNewSFUrl, 4);
        }
        if (this.sNewFloorAstrict != null) {
            _os.write(this.sNewFloorAstrict, 5);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sLevelUrl, "sLevelUrl");
        _ds.display(this.sSFUrl, "sSFUrl");
        _ds.display(this.sFloorAstrict, "sFloorAstrict");
        _ds.display(this.vBadgeBase, "vBadgeBase");
        _ds.display(this.sNewSFUrl, "sNewSFUrl");
        _ds.display(this.sNewFloorAstrict, "sNewFloorAstrict");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomBadgeBaseInfo t = (CustomBadgeBaseInfo) o;
        // Fields are compared one by one through JceUtil, and any mismatch ends the check with
        // false.
        if (!JceUtil.equals(this.sLevelUrl, t.sLevelUrl) || !JceUtil.equals(this.sSFUrl, t.sSFUrl) || !JceUtil.equals(this.sFloorAstrict, t.sFloorAstrict) || !JceUtil.equals(this.vBadgeBase, t.vBadgeBase) || !JceUtil.equals(this.sNewSFUrl, t.sNewSFUrl) || !JceUtil.equals(this.sNewFloorAstrict, t.sNewFloorAstrict)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds in each of the six field hashes as 31 times the
        // running result plus the next hash, so the order of the fields affects the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sLevelUrl), JceUtil.hashCode(this.sSFUrl), JceUtil.hashCode(this.sFloorAstrict), JceUtil.hashCode(this.vBadgeBase), JceUtil.hashCode(this.sNewSFUrl), JceUtil.hashCode(this.sNewFloorAstrict)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Every read passes false, so each tag is optional in the incoming data.
        this.sLevelUrl = _is.readString(0, false);
        this.sSFUrl = _is.readString(1, false);
        this.sFloorAstrict = _is.readString(2, false);
        if (cache_vBadgeBase == null) {
            cache_vBadgeBase = new ArrayList<>();
            cache_vBadgeBase.add(new CustomBadgeIconBase());
        }
        // The stream builds the list from the prototype under tag 3, and the raw ArrayList cast is
        // unchecked.
        this.vBadgeBase = (ArrayList) _is.read(cache_vBadgeBase, 3, false);
        this.sNewSFUrl = _is.readString(4, false);
        this.sNewFloorAstrict = _is.readString(5, false);
    }

    @Override
    public Object clone() {
        try {
            // Delegates to the superclass clone, and returns null only if that throws
            // CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero, because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _os, int _flags) {
        // Encodes into a fresh Jce buffer and stores it as one length-prefixed byte array, which
        // createFromParcel must read back as exactly that array.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CustomBadgeBaseInfo> CREATOR = new Parcelable.Creator<CustomBadgeBaseInfo>() {

        @Override // android.os.Parcelable.Creator
        public CustomBadgeBaseInfo createFromParcel(Parcel _is) {
            JceInputStream is = new JceInputStream();
            byte[] b = _is.createByteArray();
            // warp hands the byte array to the input stream before readFrom consumes it.
            is.warp(b);
            CustomBadgeBaseInfo _jce = new CustomBadgeBaseInfo();
            _jce.readFrom(is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public CustomBadgeBaseInfo[] newArray(int _size) {
            return new CustomBadgeBaseInfo[_size];
        }
    };

    public String className() {
        // Short type name without the Java package prefix, while fullClassName returns the
        // qualified one.
        return "HUYA.CustomBadgeBaseInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CustomBadgeBaseInfo";
    }
}
