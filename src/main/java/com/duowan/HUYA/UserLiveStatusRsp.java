/*
 * Response struct wrapping one list of UserLiveStatus records under JCE tag 0. writeTo omits the
 * list when it is null. readFrom decodes the list as optional, with a shared one-element template
 * telling the stream to build UserLiveStatus elements.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class UserLiveStatusRsp extends JceStruct implements Cloneable {
    /**
     * Built once on the first readFrom and shared by every instance. Its single default
     * UserLiveStatus only names the element type for tag 0.
     */
    static ArrayList<UserLiveStatus> cache_vStatus;
    public ArrayList<UserLiveStatus> vStatus = null;

    public String className() {
        return "HUYA.UserLiveStatusRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLiveStatusRsp";
    }

    public UserLiveStatusRsp() {
        setVStatus(this.vStatus);
    }

    public UserLiveStatusRsp(ArrayList<UserLiveStatus> arrayList) {
        setVStatus(arrayList);
    }

    public ArrayList<UserLiveStatus> getVStatus() {
        return this.vStatus;
    }

    public void setVStatus(ArrayList<UserLiveStatus> arrayList) {
        this.vStatus = arrayList;
    }

    /**
     * Compares only vStatus, so two responses holding equal lists of equal records are equal.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.vStatus, ((UserLiveStatusRsp) obj).vStatus);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vStatus)});
    }

    /**
     * The clone shares the vStatus list and its UserLiveStatus elements with the original.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return (UserLiveStatusRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<UserLiveStatus> arrayList = this.vStatus;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vStatus == null) {
            cache_vStatus = new ArrayList<>();
            cache_vStatus.add(new UserLiveStatus());
        }
        // An absent tag 0 is allowed because required is false. The decoded result replaces
        // whatever vStatus held before.
        setVStatus((ArrayList) jceInputStream.read(cache_vStatus, 0, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.vStatus, "vStatus");
    }
}
