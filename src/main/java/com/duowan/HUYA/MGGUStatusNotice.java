/*
 * Carries a status notice made of a user list, a status int, a Long-keyed extra-info map and three
 * long values, encoded as JCE tags 0 to 5. writeTo and readFrom must use the same tag for each
 * field. writeToParcel and CREATOR pass the whole struct through a parcel as one JCE byte array by
 * calling those two methods. Static sample containers tell the reader the element types of the
 * list and map; they are built lazily on the first readFrom and shared by all instances.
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
import java.util.HashMap;
import java.util.Map;

public class MGGUStatusNotice extends JceStruct implements Cloneable, Parcelable {
    public int iStatus;
    public long lGameUpId;
    public long lPid;
    public long lPresenterVer;
    public Map<Long, MGGUNoticExtInfo> mapExt;
    public ArrayList<MGGUUserInfo> vUsers;

    public MGGUStatusNotice() {
        this.vUsers = null;
        this.iStatus = 0;
        this.mapExt = null;
        this.lPresenterVer = 0;
        this.lPid = 0;
        this.lGameUpId = 0;
    }

    public MGGUStatusNotice(ArrayList<MGGUUserInfo> vUsers, int iStatus, Map<Long, MGGUNoticExtInfo> mapExt, long lPresenterVer, long lPid, long lGameUpId) {
        this.vUsers = vUsers;
        this.iStatus = iStatus;
        this.mapExt = mapExt;
        this.lPresenterVer = lPresenterVer;
        this.lPid = lPid;
        this.lGameUpId = lGameUpId;
    }

    public String className() {
        return "HUYA.MGGUStatusNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUStatusNotice";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null containers are skipped rather than written, which leaves their tag absent.
        // Primitive fields are always written, even when zero.
        if (this.vUsers != null) {
            jceOutputStream.write(this.vUsers, 0);
        }
        jceOutputStream.write(this.iStatus, 1);
        if (this.mapExt != null) {
            jceOutputStream.write(this.mapExt, 2);
        }
        jceOutputStream.write(this.lPresenterVer, 3);
        jceOutputStream.write(this.lPid, 4);
        jceOutputStream.write(this.lGameUpId, 5);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vUsers, "vUsers");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.mapExt, "mapExt");
        jceDisplayer.display(this.lPresenterVer, "lPresenterVer");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.lGameUpId, "lGameUpId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the check uses getClass, an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGGUStatusNotice notice = (MGGUStatusNotice) o;
        return JceUtil.equals(this.vUsers, notice.vUsers) && JceUtil.equals(this.iStatus, notice.iStatus) && JceUtil.equals(this.mapExt, notice.mapExt) && JceUtil.equals(this.lPresenterVer, notice.lPresenterVer) && JceUtil.equals(this.lPid, notice.lPid) && JceUtil.equals(this.lGameUpId, notice.lGameUpId);
    }

    public int hashCode() {
        // Six slots, one per field in tag order. Arrays.hashCode starts from 1 and folds each slot
        // as 31 * previous + slot, so changing any field, or the slot order, changes the result.
        int[] hashes = new int[6];
        hashes[0] = JceUtil.hashCode(this.vUsers);
        hashes[1] = JceUtil.hashCode(this.iStatus);
        hashes[2] = JceUtil.hashCode(this.mapExt);
        hashes[3] = JceUtil.hashCode(this.lPresenterVer);
        hashes[4] = JceUtil.hashCode(this.lPid);
        hashes[5] = JceUtil.hashCode(this.lGameUpId);
        return Arrays.hashCode(hashes);
    }

    /**
     * Generic types are erased at run time, so the reader learns the element types from these
     * samples. The list holds one MGGUUserInfo, and the map holds one Long to MGGUNoticExtInfo
     * entry.
     */
    static ArrayList<MGGUUserInfo> cache_vUsers;
    static Map<Long, MGGUNoticExtInfo> cache_mapExt;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vUsers == null) {
            cache_vUsers = new ArrayList<>();
            MGGUUserInfo info = new MGGUUserInfo();
            cache_vUsers.add(info);
        }
        this.vUsers = (ArrayList) jceInputStream.read(cache_vUsers, 0, false);
        // The current value is passed as the fallback, so on a freshly constructed notice an
        // absent tag 1 leaves iStatus at 0.
        this.iStatus = jceInputStream.read(this.iStatus, 1, false);
        if (cache_mapExt == null) {
            cache_mapExt = new HashMap<>();
            Long key = Long.valueOf(0);
            MGGUNoticExtInfo extInfo = new MGGUNoticExtInfo();
            cache_mapExt.put(key, extInfo);
        }
        // The map and the list come back through raw casts; their element types rest only on the
        // samples above.
        this.mapExt = (Map) jceInputStream.read(cache_mapExt, 2, false);
        this.lPresenterVer = jceInputStream.read(this.lPresenterVer, 3, false);
        this.lPid = jceInputStream.read(this.lPid, 4, false);
        this.lGameUpId = jceInputStream.read(this.lGameUpId, 5, false);
    }

    public Object clone() {
        try {
            return (MGGUStatusNotice) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<MGGUStatusNotice> CREATOR = new Creator<MGGUStatusNotice>() {
        public MGGUStatusNotice createFromParcel(Parcel parcel) {
            // Reads back exactly the byte array that writeToParcel wrote, then decodes it with
            // readFrom into a new notice.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MGGUStatusNotice notice = new MGGUStatusNotice();
            notice.readFrom(jceInputStream);
            return notice;
        }

        public MGGUStatusNotice[] newArray(int i) {
            return new MGGUStatusNotice[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        // A fresh stream is used on each call, so the parcel carries only this struct's bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
