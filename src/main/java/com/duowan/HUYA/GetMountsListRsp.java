/*
 * Carries a reply made of a list of MountsInfo at tag 0 and a DIYMountsExterInfo at tag 1, encoded
 * in the Jce tagged format. Both fields are optional in both directions: writeTo leaves out
 * whichever one is null, and readFrom reads each tag with isRequire false. Parceling wraps the
 * same encoding as one byte array, and equals, hashCode and display use the same two fields.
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

public class GetMountsListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single byte array written by writeToParcel, through readFrom.
     */
    public static final Creator<GetMountsListRsp> CREATOR = new Creator<GetMountsListRsp>() {
        public GetMountsListRsp createFromParcel(Parcel src) {
            byte[] readByteArray = src.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetMountsListRsp getMountsListRsp = new GetMountsListRsp();
            getMountsListRsp.readFrom(jceInputStream);
            return getMountsListRsp;
        }

        public GetMountsListRsp[] newArray(int size) {
            return new GetMountsListRsp[size];
        }
    };
    /**
     * Static templates shared by all instances and built lazily in readFrom. They describe to the
     * stream which types to decode at tags 0 and 1.
     */
    static DIYMountsExterInfo cache_tExterInfo;
    static ArrayList<MountsInfo> cache_vMountsInfoList;
    public DIYMountsExterInfo tExterInfo = null;
    public ArrayList<MountsInfo> vMountsInfoList = null;

    public GetMountsListRsp() {
    }

    /**
     * Parameters follow tag order. The list and the info struct are stored by reference.
     */
    public GetMountsListRsp(ArrayList<MountsInfo> vMountsInfoList, DIYMountsExterInfo tExterInfo) {
        this.vMountsInfoList = vMountsInfoList;
        this.tExterInfo = tExterInfo;
    }

    public String className() {
        return "HUYA.GetMountsListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMountsListRsp";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel flags are not used, and the whole reply is written as a single byte array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields may be absent. A default-constructed reply has both fields null, so writeTo
        // emits no tags at all.
        if (this.vMountsInfoList != null) {
            _os.write(this.vMountsInfoList, 0);
        }
        if (this.tExterInfo != null) {
            _os.write(this.tExterInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The list template holds a single MountsInfo so that the stream knows the element type to
        // decode. It is filled only once, because the null check keeps later calls from creating
        // it again.
        if (cache_vMountsInfoList == null) {
            cache_vMountsInfoList = new ArrayList<>();
            cache_vMountsInfoList.add(new MountsInfo());
        }
        // The raw cast is needed because the stream returns a general list type for the template
        // given.
        this.vMountsInfoList = (ArrayList) _is.read(cache_vMountsInfoList, 0, false);
        if (cache_tExterInfo == null) {
            cache_tExterInfo = new DIYMountsExterInfo();
        }
        this.tExterInfo = (DIYMountsExterInfo) _is.read((JceStruct) cache_tExterInfo, 1, false);
    }

    /**
     * Writes the list and then the info struct, labelled, at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vMountsInfoList, "vMountsInfoList");
        _ds.display((JceStruct) this.tExterInfo, "tExterInfo");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMountsListRsp that = (GetMountsListRsp) o;
        // The comparison covers the same two fields that hashCode mixes.
        if (!JceUtil.equals(this.vMountsInfoList, that.vMountsInfoList) || !JceUtil.equals(this.tExterInfo, that.tExterInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMountsInfoList), JceUtil.hashCode(this.tExterInfo)});
    }

    /**
     * Delegates to super.clone() and returns null if cloning is refused.
     */
    public Object clone() {
        try {
            return (GetMountsListRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
