/*
 * Holds a message with a title, body, picture, jump address, a long flag and an optional list of
 * MsgCommAction entries. It converts them to and from the JCE tagged binary format using tags 0 to
 * 5 in that order. Decoding the list relies on the static one-element template list, which
 * readFrom creates lazily and then reuses for every instance. Parcelling stores the whole encoding
 * as one byte array, and equality, hashing and display cover all six fields, including the nested
 * actions.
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

public class MsgCommType extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances; it is created on the first readFrom and only gives the stream its
     * element type, so it is never filled with decoded data.
     */
    static ArrayList<MsgCommAction> cache_vAction;
    public static final Creator<MsgCommType> CREATOR = new Creator<MsgCommType>() {

        // Decodes the byte array written by writeToParcel, including the nested action list, into
        // a new instance.
        public MsgCommType createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MsgCommType msgCommType = new MsgCommType();
            msgCommType.readFrom(jceInputStream);
            return msgCommType;
        }

        public MsgCommType[] newArray(int size) {
            return new MsgCommType[size];
        }
    };
    public long iFlag = 0;
    public String sBody = "";
    public String sJumpUrl = "";
    public String sPic = "";
    public String sTitle = "";
    /**
     * Unlike the string fields, which default to "", the list defaults to null, so an instance
     * built with the no-argument constructor has no tag 5 to write.
     */
    public ArrayList<MsgCommAction> vAction = null;

    public MsgCommType() {
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up in
     * this object.
     */
    public MsgCommType(String title, String body, String pic, String jumpUrl, long flag, ArrayList<MsgCommAction> actions) {
        this.sTitle = title;
        this.sBody = body;
        this.sPic = pic;
        this.sJumpUrl = jumpUrl;
        this.iFlag = flag;
        this.vAction = actions;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String title = this.sTitle;
        // Each string and the list are written only when not null, while iFlag, a primitive long,
        // is always written under tag 4.
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        String body = this.sBody;
        if (body != null) {
            jceOutputStream.write(body, 1);
        }
        String pic = this.sPic;
        if (pic != null) {
            jceOutputStream.write(pic, 2);
        }
        String jumpUrl = this.sJumpUrl;
        if (jumpUrl != null) {
            jceOutputStream.write(jumpUrl, 3);
        }
        jceOutputStream.write(this.iFlag, 4);
        ArrayList<MsgCommAction> actions = this.vAction;
        if (actions != null) {
            // Each element is written as a nested MsgCommAction struct, using that class's own
            // tags 0 and 1.
            jceOutputStream.write(actions, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sTitle = jceInputStream.readString(0, false);
        this.sBody = jceInputStream.readString(1, false);
        this.sPic = jceInputStream.readString(2, false);
        this.sJumpUrl = jceInputStream.readString(3, false);
        // The current iFlag is the fallback, so a fresh instance keeps 0 when tag 4 is absent.
        this.iFlag = jceInputStream.read(this.iFlag, 4, false);
        // Template list with one element tells the stream which element type to decode
        if (cache_vAction == null) {
            cache_vAction = new ArrayList<>();
            cache_vAction.add(new MsgCommAction());
        }
        // The raw ArrayList cast is needed because the stream's read returns the template's type
        // without element generics.
        this.vAction = (ArrayList) jceInputStream.read(cache_vAction, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sBody, "sBody");
        jceDisplayer.display(this.sPic, "sPic");
        jceDisplayer.display(this.sJumpUrl, "sJumpUrl");
        jceDisplayer.display(this.iFlag, "iFlag");
        jceDisplayer.display(this.vAction, "vAction");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgCommType msgCommType = (MsgCommType) obj;
        // The action list takes part in equality, so two messages with the same text but different
        // actions are not equal.
        if (JceUtil.equals(this.sTitle, msgCommType.sTitle) && JceUtil.equals(this.sBody, msgCommType.sBody) && JceUtil.equals(this.sPic, msgCommType.sPic) && JceUtil.equals(this.sJumpUrl, msgCommType.sJumpUrl) && JceUtil.equals(this.iFlag, msgCommType.iFlag) && JceUtil.equals(this.vAction, msgCommType.vAction)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes all six fields, including the list, in the same order as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sBody), JceUtil.hashCode(this.sPic), JceUtil.hashCode(this.sJumpUrl), JceUtil.hashCode(this.iFlag), JceUtil.hashCode(this.vAction)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies field references, so the clone and the original share one
            // vAction list, and changes to it through either object are seen by both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCommType";
    }

    public String className() {
        return "HUYA.MsgCommType";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo, nested actions included, and stores the bytes as a single
        // array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * The accessors return the public fields directly and add no conversion.
     */
    public String getSBody() {
        return this.sBody;
    }

    public String getSJumpUrl() {
        return this.sJumpUrl;
    }

    public String getSPic() {
        return this.sPic;
    }

    public String getSTitle() {
        return this.sTitle;
    }
}
