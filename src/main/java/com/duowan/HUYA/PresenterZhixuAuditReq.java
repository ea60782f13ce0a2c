/*
 * Carries a user identity and a list of strings as a JCE struct under tags 0 and 1, so it can be
 * sent in the JCE wire format and also passed between Android components as a Parcelable. writeTo
 * and readFrom define that tag layout, and any tag change must be made in both. writeToParcel and
 * CREATOR move the same encoded bytes through a Parcel, so the Parcel form always matches the JCE
 * form.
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

public class PresenterZhixuAuditReq extends JceStruct implements Cloneable, Parcelable {

    public PresenterZhixuAuditReq() {
        tId = null;
        vContent = null;
    }

    /**
     * Stores the given references as they are; a null for either argument means writeTo leaves
     * that tag out.
     */
    public PresenterZhixuAuditReq(UserId userId, ArrayList<String> arrayList) {
        tId = null;
        vContent = null;
        tId = userId;
        vContent = arrayList;
    }

  
    public String className() {
        return "HUYA.PresenterZhixuAuditReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterZhixuAuditReq";
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.display((JceStruct) tId, "tId");
        jceDisplayer.display(vContent, "vContent");
    }

    /**
     * Relies on the superclass clone; if it throws CloneNotSupportedException the exception is
     * swallowed and null is returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = (PresenterZhixuAuditReq) super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * Compares exact runtime classes, so an instance of a subclass never equals this type even
     * when both fields match.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PresenterZhixuAuditReq presenterzhixuaudittreq = (PresenterZhixuAuditReq) obj;
        return JceUtil.equals(tId, presenterzhixuaudittreq.tId) && JceUtil.equals(vContent, presenterzhixuaudittreq.vContent);
    }

  
    /**
     * Hashes the same two fields that equals compares, in tag order; with field hashes 5 and 7,
     * Arrays.hashCode gives 31*(31*1+5)+7 = 1123.
     */
    public int hashCode() {
        int hashes[] = new int[2];
        hashes[0] = JceUtil.hashCode(tId);
        hashes[1] = JceUtil.hashCode(vContent);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The static prototype is created once and shared by every instance; it tells the reader
        // which struct type tag 0 holds.
        if (cache_tId == null)
            cache_tId = new UserId();
        tId = (UserId) jceinputstream.read(cache_tId, 0, false);
        // The single empty-string element only marks the list's element type as String for the
        // reader.
        if (cache_vContent == null) {
            cache_vContent = new ArrayList<String>();
            cache_vContent.add("");
        }
        vContent = (ArrayList<String>) jceinputstream.read(cache_vContent, 1, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Null fields are skipped rather than written, so a receiver finds that tag absent.
        if (tId != null)
            jceoutputstream.write(tId, 0);
        if (vContent != null)
            jceoutputstream.write(vContent, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flags are not used; the whole struct travels as one byte array holding its JCE encoding.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }

    public static final Creator<PresenterZhixuAuditReq> CREATOR = new Creator<PresenterZhixuAuditReq>() {
        @Override
        public PresenterZhixuAuditReq createFromParcel(Parcel source) {

            // Reverses writeToParcel by wrapping the parcel's bytes and decoding them with
            // readFrom into a fresh default instance.
            byte[] jceBytes = source.createByteArray();

            JceInputStream mJceInputStream = new JceInputStream();
            mJceInputStream.warp(jceBytes);

            PresenterZhixuAuditReq jceStruct = new PresenterZhixuAuditReq();
            jceStruct.readFrom(mJceInputStream);

            return jceStruct;
        }

        @Override
        public PresenterZhixuAuditReq[] newArray(int size) {
            return new PresenterZhixuAuditReq[size];
        }
    };

    public UserId tId;
    public ArrayList<String> vContent;
    static UserId cache_tId;
    static ArrayList<String> cache_vContent;

}
