/*
 * Describes one action entry: a type code, a title, title and background colour strings, a URL and
 * a version string, serialized with JCE tags 0, 1, 4, 5, 6 and 7. writeTo and readFrom define the
 * tag mapping, and the Parcelable methods and CREATOR reuse them through one byte array.
 * ChatGeneralNotice holds these entries as the values of its mActionDetail map.
 */
package com.duowan.AnchorTransferServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ActionDetail extends JceStruct implements Cloneable, Parcelable {
    public int iActionType = 0;
    public String sActionTitle = "";
    public String sActionTitleColor = "";
    public String sActionBKColor = "";
    public String sActionUrl = "";
    public String sVersion = "";

    public ActionDetail() {
    }

    /**
     * Parameters follow tag order (URL 0, title 1, type 4, version 5, colours 6 and 7), not field
     * declaration order, so positional calls must match this parameter list.
     */
    public ActionDetail(String sActionUrl, String sActionTitle, int iActionType, String sVersion, String sActionTitleColor, String sActionBKColor) {
        this.sActionUrl = sActionUrl;
        this.sActionTitle = sActionTitle;
        this.iActionType = iActionType;
        this.sVersion = sVersion;
        this.sActionTitleColor = sActionTitleColor;
        this.sActionBKColor = sActionBKColor;
    }

    /**
     * Yields null instead of throwing when super.clone fails, since the exception is swallowed.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "AnchorTransferServer.ActionDetail";
    }

    public String fullClassName() {
        return "com.duowan.AnchorTransferServer.ActionDetail";
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sActionUrl, "sActionUrl");
        jceDisplayer.display(this.sActionTitle, "sActionTitle");
        jceDisplayer.display(this.iActionType, "iActionType");
        jceDisplayer.display(this.sVersion, "sVersion");
        jceDisplayer.display(this.sActionTitleColor, "sActionTitleColor");
        jceDisplayer.display(this.sActionBKColor, "sActionBKColor");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionDetail actionDetail = (ActionDetail) obj;
        // Requires an exact class match plus equality of all six fields. hashCode folds the same
        // six hashes in the same order, which keeps the two methods consistent.
        return JceUtil.equals(this.sActionUrl, actionDetail.sActionUrl) && JceUtil.equals(this.sActionTitle, actionDetail.sActionTitle) && JceUtil.equals(this.iActionType, actionDetail.iActionType) && JceUtil.equals(this.sVersion, actionDetail.sVersion) && JceUtil.equals(this.sActionTitleColor, actionDetail.sActionTitleColor) && JceUtil.equals(this.sActionBKColor, actionDetail.sActionBKColor);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sActionUrl), JceUtil.hashCode(this.sActionTitle), JceUtil.hashCode(this.iActionType), JceUtil.hashCode(this.sVersion), JceUtil.hashCode(this.sActionTitleColor), JceUtil.hashCode(this.sActionBKColor)});
    }

    /**
     * Fields are read in ascending tag order, the same order writeTo uses. iActionType falls back
     * to its current value when tag 4 is absent. Each readString result replaces its field
     * outright, with no fallback to the empty-string initializer.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sActionUrl = jceInputStream.readString(0, false);
        this.sActionTitle = jceInputStream.readString(1, false);
        this.iActionType = jceInputStream.read(this.iActionType, 4, false);
        this.sVersion = jceInputStream.readString(5, false);
        this.sActionTitleColor = jceInputStream.readString(6, false);
        this.sActionBKColor = jceInputStream.readString(7, false);
    }

    /**
     * Only iActionType is written unconditionally. Each string is emitted only when non-null, so a
     * field set to null is dropped from the encoded form rather than sent as an empty string.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sActionUrl = this.sActionUrl;
        if (sActionUrl != null) {
            jceOutputStream.write(sActionUrl, 0);
        }
        String sActionTitle = this.sActionTitle;
        if (sActionTitle != null) {
            jceOutputStream.write(sActionTitle, 1);
        }
        jceOutputStream.write(this.iActionType, 4);
        String sVersion = this.sVersion;
        if (sVersion != null) {
            jceOutputStream.write(sVersion, 5);
        }
        String sActionTitleColor = this.sActionTitleColor;
        if (sActionTitleColor != null) {
            jceOutputStream.write(sActionTitleColor, 6);
        }
        String sActionBKColor = this.sActionBKColor;
        if (sActionBKColor != null) {
            jceOutputStream.write(sActionBKColor, 7);
        }
    }

    public static final Creator<ActionDetail> CREATOR = new Creator<ActionDetail>() {
        public ActionDetail createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            ActionDetail actionDetail = new ActionDetail();
            actionDetail.readFrom(jceInputStream);
            return actionDetail;
        }

        public ActionDetail[] newArray(int i) {
            return new ActionDetail[i];
        }
    };

    /**
     * Encodes through writeTo and stores the result as a single byte array; the flags argument is
     * unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
