/*
 * Carries a list of MGGUUserInfo, a toast string and an int type as a JCE struct on tags 0, 1 and
 * 2, and lets it cross an Android Parcel by storing its JCE bytes. writeToParcel encodes through
 * writeTo. CREATOR rebuilds a default instance from the same bytes through readFrom, so each field
 * must use the same tag number in writeTo and readFrom. equals, hashCode and display all cover the
 * same three fields.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class MGGURequestJoinListStatus extends JceStruct implements Cloneable, Parcelable {
    public MGGURequestJoinListStatus() {
        vUserList = null;
        sToast = "";
        iType = 0;
    }

    public MGGURequestJoinListStatus(ArrayList<MGGUUserInfo> vUserList, String sToast, int iType) {
        this.vUserList = vUserList;
        this.sToast = sToast;
        this.iType = iType;
    }

    /**
     * Returns the result of super.clone, or null if that throws CloneNotSupportedException,
     * because the catch block is empty.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public String className() {
        return "HUYA.MGGURequestJoinListStatus";
    }

    /**
     * Reads back the single byte array written by writeToParcel and fills a fresh default instance
     * through readFrom, whose reads are all non-required.
     */
    public static final Creator<MGGURequestJoinListStatus> CREATOR = new Creator<MGGURequestJoinListStatus>() {
        @Override
        public MGGURequestJoinListStatus createFromParcel(android.os.Parcel source) {
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGURequestJoinListStatus var = new MGGURequestJoinListStatus();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGURequestJoinListStatus[] newArray(int size) {
            return new MGGURequestJoinListStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUserList, "vUserList");
        _ds.display(sToast, "sToast");
        _ds.display(iType, "iType");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        MGGURequestJoinListStatus o = (MGGURequestJoinListStatus) _o;
        // Two instances match only when they have exactly the same runtime class and all three
        // fields compare equal through JceUtil.
        return JceUtil.equals(this.vUserList, o.vUserList) && JceUtil.equals(this.sToast, o.sToast) && JceUtil.equals(this.iType, o.iType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGURequestJoinListStatus";
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 starting from 1. With field hashes a, b and c the
        // result is 29791 + 961a + 31b + c, computed in int arithmetic that may wrap.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.vUserList);
        __result = 31 * __result + JceUtil.hashCode(this.sToast);
        __result = 31 * __result + JceUtil.hashCode(this.iType);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static template list holds one MGGUUserInfo and is passed to read for tag 0. It is
        // created on the first decode and then shared by every instance.
        if (cache_vUserList == null) {
            cache_vUserList = new ArrayList<>();
            MGGUUserInfo userInfo = new MGGUUserInfo();
            cache_vUserList.add(userInfo);
        }
        // Every read passes false, so none of the three tags is marked required. The current iType
        // value is handed in as the fallback for tag 2.
        vUserList = (ArrayList<MGGUUserInfo>) _is.read(cache_vUserList, 0, false);
        sToast = _is.readString(1, false);
        iType = _is.read(iType, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list or a null string is left out of the stream, while iType is written on every
        // call.
        if (this.vUserList != null) {
            _os.write(this.vUserList, 0);
        }

        if (this.sToast != null) {
            _os.write(this.sToast, 1);
        }

        _os.write(this.iType, 2);
    }

    public ArrayList<MGGUUserInfo> vUserList = null;
    public String sToast = "";
    public int iType = 0;

    /**
     * Shared decode template for vUserList, built lazily in readFrom.
     */
    static ArrayList<MGGUUserInfo> cache_vUserList;
}
