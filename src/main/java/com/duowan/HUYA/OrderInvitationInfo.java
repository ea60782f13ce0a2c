/*
 * Holds an order invitation between a presenter and a customer: both uids, their nicknames, the
 * presenter avatar, a nested requirement struct, a source type and an invitation id string.
 * writeTo and readFrom fix the JCE layout with tags 0 to 7 in field declaration order. The
 * Parcelable code wraps that same encoding in a single byte array. display, equals and hashCode
 * all walk the eight fields in that same order.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class OrderInvitationInfo extends JceStruct implements Cloneable, Parcelable {
    public long lPresenterUid = 0;
    public long lCustomerUid = 0;
    public String sCustomerNick = "";
    public AccompanyOrderRequirement tRequirement = null;
    public String sPresenterNick = "";
    public String sPresenterAvatar = "";
    public int iSourceType = 0;
    public String sInvitationId = "";

    public OrderInvitationInfo() {
    }

    /**
     * Arguments are stored as given, so passing null for a string or tRequirement leaves that
     * field null, and writeTo will then omit its tag.
     */
    public OrderInvitationInfo(long lPresenterUid, long lCustomerUid, String sCustomerNick, AccompanyOrderRequirement tRequirement, String sPresenterNick, String sPresenterAvatar, int iSourceType, String sInvitationId) {
        this.lPresenterUid = lPresenterUid;
        this.lCustomerUid = lCustomerUid;
        this.sCustomerNick = sCustomerNick;
        this.tRequirement = tRequirement;
        this.sPresenterNick = sPresenterNick;
        this.sPresenterAvatar = sPresenterAvatar;
        this.iSourceType = iSourceType;
        this.sInvitationId = sInvitationId;
    }

    public String className() {
        return "HUYA.OrderInvitationInfo";
    }

    /**
     * Returns 0 because the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int n) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Writing relies on writeTo, so a field added there is carried through parcels without
        // touching this method.
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<OrderInvitationInfo> CREATOR = new Creator<OrderInvitationInfo>() {
        @Override
        public OrderInvitationInfo createFromParcel(android.os.Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The byte array written by writeToParcel is wrapped in a fresh stream and decoded
            // into a new default-initialised instance through readFrom.
            jceInputStream.warp(createByteArray);
            OrderInvitationInfo orderInvitationInfo = new OrderInvitationInfo();
            orderInvitationInfo.readFrom(jceInputStream);
            return orderInvitationInfo;
        }

        @Override
        public OrderInvitationInfo[] newArray(int size) {
            return new OrderInvitationInfo[size];
        }
    };

    public Object clone() {
        Object copy = null;

        try {
            // With the empty catch, a CloneNotSupportedException makes this method return null
            // rather than throw.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }

    public void display(StringBuilder appendable, int level) {
        JceDisplayer displayer = new JceDisplayer(appendable, level);
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lCustomerUid, "lCustomerUid");
        displayer.display(this.sCustomerNick, "sCustomerNick");
        displayer.display(this.tRequirement, "tRequirement");
        displayer.display(this.sPresenterNick, "sPresenterNick");
        displayer.display(this.sPresenterAvatar, "sPresenterAvatar");
        displayer.display(this.iSourceType, "iSourceType");
        displayer.display(this.sInvitationId, "sInvitationId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            OrderInvitationInfo other = (OrderInvitationInfo) obj;
            // Comparison covers all eight fields, including the nested requirement through
            // JceUtil.equals, and stops at the first mismatch because of the short-circuiting &&.
            return JceUtil.equals(this.lPresenterUid, other.lPresenterUid) && JceUtil.equals(this.lCustomerUid, other.lCustomerUid) && JceUtil.equals(this.sCustomerNick, other.sCustomerNick) && JceUtil.equals(this.tRequirement, other.tRequirement) && JceUtil.equals(this.sPresenterNick, other.sPresenterNick) && JceUtil.equals(this.sPresenterAvatar, other.sPresenterAvatar) && JceUtil.equals(this.iSourceType, other.iSourceType) && JceUtil.equals(this.sInvitationId, other.sInvitationId);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OrderInvitationInfo";
    }

    public int hashCode() {
        // One slot per field, in the same order as equals, so two equal invitations produce the
        // same combined Arrays.hashCode result.
        int[] hashes = new int[8];
        hashes[0] = JceUtil.hashCode(this.lPresenterUid);
        hashes[1] = JceUtil.hashCode(this.lCustomerUid);
        hashes[2] = JceUtil.hashCode(this.sCustomerNick);
        hashes[3] = JceUtil.hashCode(this.tRequirement);
        hashes[4] = JceUtil.hashCode(this.sPresenterNick);
        hashes[5] = JceUtil.hashCode(this.sPresenterAvatar);
        hashes[6] = JceUtil.hashCode(this.iSourceType);
        hashes[7] = JceUtil.hashCode(this.sInvitationId);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Each read uses the same tag number that writeTo uses for that field; changing one side
        // without the other shifts values into the wrong fields.
        this.lPresenterUid = stream.read(this.lPresenterUid, 0, false);
        this.lCustomerUid = stream.read(this.lCustomerUid, 1, false);
        this.sCustomerNick = stream.readString(2, false);
        // The requirement template is built once on first use and shared across all instances as
        // the prototype passed to stream.read for tag 3.
        if (cache_tRequirement == null) {
            cache_tRequirement = new AccompanyOrderRequirement();
        }

        this.tRequirement = (AccompanyOrderRequirement) stream.read(cache_tRequirement, 3, false);
        this.sPresenterNick = stream.readString(4, false);
        this.sPresenterAvatar = stream.readString(5, false);
        this.iSourceType = stream.read(this.iSourceType, 6, false);
        this.sInvitationId = stream.readString(7, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lPresenterUid, 0);
        stream.write(this.lCustomerUid, 1);
        // The single text local is reused for each string field, and each null check skips only
        // that field's tag; for example, a null sCustomerNick omits tag 2, while tag 0, tag 1 and
        // the later tags are still written.
        String text = this.sCustomerNick;
        if (text != null) {
            stream.write(text, 2);
        }

        AccompanyOrderRequirement requirement = this.tRequirement;
        if (requirement != null) {
            stream.write(requirement, 3);
        }

        text = this.sPresenterNick;
        if (text != null) {
            stream.write(text, 4);
        }

        text = this.sPresenterAvatar;
        if (text != null) {
            stream.write(text, 5);
        }

        // iSourceType is a primitive and is always written, unlike the optional string and struct
        // fields around it.
        stream.write(this.iSourceType, 6);
        text = this.sInvitationId;
        if (text != null) {
            stream.write(text, 7);
        }

    }

    /**
     * Static and lazily created by readFrom, and never serialised itself.
     */
    static AccompanyOrderRequirement cache_tRequirement;
}
