/*
 * Response record with two strings, sMessage at JCE tag 0 and sAnnouncement at tag 1, plus a
 * getter for the announcement. writeTo and readFrom map the fields to those tags. The Parcel
 * methods reuse them, storing the JCE bytes as one byte array and decoding them into a fresh
 * instance. equals and hashCode both cover exactly these two fields.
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

public class GetMakeFriendsAnnouncementRsp extends JceStruct implements Cloneable, Parcelable {
    public String sAnnouncement;
    public String sMessage;

    /**
     * Plain accessor for sAnnouncement; the field is also public, so callers can read it either
     * way.
     */
    public String getSAnnouncement() {
        return sAnnouncement;
    }

    /**
     * Both strings start empty rather than null, so a default instance still writes both tags.
     */
    public GetMakeFriendsAnnouncementRsp() {
        this.sMessage = "";
        this.sAnnouncement = "";
    }

    /**
     * A null argument replaces the empty default and causes writeTo to skip that tag.
     */
    public GetMakeFriendsAnnouncementRsp(String sMessage, String sAnnouncement) {
        this.sMessage = "";
        this.sAnnouncement = "";
        this.sMessage = sMessage;
        this.sAnnouncement = sAnnouncement;
    }

    public String className() {
        return "HUYA.GetMakeFriendsAnnouncementRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMessage)), Integer.valueOf(JceUtil.hashCode(this.sAnnouncement))});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each string is written only when non-null; with sMessage null, only tag 1 is emitted.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.sAnnouncement != null) {
            jceOutputStream.write(this.sAnnouncement, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional, in the same tag order that writeTo uses.
        this.sMessage = jceInputStream.readString(0, false);
        this.sAnnouncement = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sAnnouncement, "sAnnouncement");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMakeFriendsAnnouncementRsp getMakeFriendsAnnouncementRsp = (GetMakeFriendsAnnouncementRsp) obj;
        return JceUtil.equals(this.sMessage, getMakeFriendsAnnouncementRsp.sMessage) && JceUtil.equals(this.sAnnouncement, getMakeFriendsAnnouncementRsp.sAnnouncement);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMakeFriendsAnnouncementRsp";
    }

    /**
     * Serializes through writeTo and stores the result as a single byte array; the parcel flags in
     * i are ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMakeFriendsAnnouncementRsp> CREATOR = new Creator<GetMakeFriendsAnnouncementRsp>() {
        // Mirrors writeToParcel, turning the stored array back into a new instance through
        // readFrom.
        public GetMakeFriendsAnnouncementRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMakeFriendsAnnouncementRsp getMakeFriendsAnnouncementRsp = new GetMakeFriendsAnnouncementRsp();
            getMakeFriendsAnnouncementRsp.readFrom(jceInputStream);
            return getMakeFriendsAnnouncementRsp;
        }

        public GetMakeFriendsAnnouncementRsp[] newArray(int i) {
            return new GetMakeFriendsAnnouncementRsp[i];
        }
    };
}
