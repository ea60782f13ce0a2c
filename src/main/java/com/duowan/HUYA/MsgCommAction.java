/*
 * Holds a title and an action string and converts them to and from the JCE tagged binary format,
 * with the title under tag 0 and the action under tag 1. The Parcelable path reuses that encoding
 * by storing the whole encoded struct as one byte array. writeTo, readFrom, equals, hashCode and
 * display all cover the same two fields, so a new field has to be added to each of them.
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

public class MsgCommAction extends JceStruct implements Cloneable, Parcelable {
    /**
     * Builds a fresh instance and fills it from the byte array that writeToParcel stored, so the
     * Parcel holds JCE bytes rather than separate field entries.
     */
    public static final Creator<MsgCommAction> CREATOR = new Creator<MsgCommAction>() {

        public MsgCommAction createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MsgCommAction msgCommAction = new MsgCommAction();
            msgCommAction.readFrom(jceInputStream);
            return msgCommAction;
        }

        public MsgCommAction[] newArray(int size) {
            return new MsgCommAction[size];
        }
    };
    public String sAction = "";
    public String sActionTitle = "";

    public MsgCommAction() {
    }

    /**
     * The title comes first even though sAction is declared first, because the argument order
     * follows the tag order.
     */
    public MsgCommAction(String actionTitle, String action) {
        this.sActionTitle = actionTitle;
        this.sAction = action;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String title = this.sActionTitle;
        // A null string is skipped rather than written, so its tag is simply absent from the
        // encoded bytes.
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        String action = this.sAction;
        if (action != null) {
            jceOutputStream.write(action, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sActionTitle = jceInputStream.readString(0, false);
        this.sAction = jceInputStream.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sActionTitle, "sActionTitle");
        jceDisplayer.display(this.sAction, "sAction");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgCommAction msgCommAction = (MsgCommAction) obj;
        if (JceUtil.equals(this.sActionTitle, msgCommAction.sActionTitle) && JceUtil.equals(this.sAction, msgCommAction.sAction)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in tag order, using the same fields as equals so equal
        // objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sActionTitle), JceUtil.hashCode(this.sAction)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy refers to the same String objects.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCommAction";
    }

    public String className() {
        return "HUYA.MsgCommAction";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Encodes with writeTo into a new stream, then stores the bytes with writeByteArray, which
        // createFromParcel reads back with createByteArray.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
