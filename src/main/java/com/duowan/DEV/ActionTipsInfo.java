/*
 * Holds the size, position, title and message of a tips prompt, and converts it to and from the
 * Jce tagged binary format under tags 0 to 5. writeTo and readFrom must use the same tags in the
 * same order. The Parcelable path wraps these two: writeToParcel stores the writeTo bytes as one
 * byte array, and CREATOR decodes them with readFrom. equals, hashCode and display cover the same
 * six fields. No static sample object is needed, because every field is a float or a String.
 */
package com.duowan.DEV;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ActionTipsInfo extends JceStruct implements Cloneable, Parcelable {
    public float width = 0.0f;
    public float height = 0.0f;
    public float xPosition = 0.0f;
    public float yPosition = 0.0f;
    public String messageTitle = "";
    public String messageContent = "";

    public ActionTipsInfo() {
    }

    /**
     * Stores the arguments as given; a null title or message is allowed and just drops tag 4 or 5
     * from writeTo.
     */
    public ActionTipsInfo(float width, float height, float xPosition, float yPosition, String messageTitle, String messageContent) {
        this.width = width;
        this.height = height;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
    }

    public String className() {
        return "DEV.ActionTipsInfo";
    }

    public String fullClassName() {
        return "com.duowan.DEV.ActionTipsInfo";
    }

    /**
     * Tags 0 to 3 are always written, while tags 4 and 5 appear only for non-null strings.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.width, 0);
        jceOutputStream.write(this.height, 1);
        jceOutputStream.write(this.xPosition, 2);
        jceOutputStream.write(this.yPosition, 3);
        if (this.messageTitle != null) {
            jceOutputStream.write(this.messageTitle, 4);
        }
        if (this.messageContent != null) {
            jceOutputStream.write(this.messageContent, 5);
        }
    }

    /**
     * Appends all six fields with their names, in tag order, to sb through a JceDisplayer built on
     * sb and i.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.width, "width");
        jceDisplayer.display(this.height, "height");
        jceDisplayer.display(this.xPosition, "xPosition");
        jceDisplayer.display(this.yPosition, "yPosition");
        jceDisplayer.display(this.messageTitle, "messageTitle");
        jceDisplayer.display(this.messageContent, "messageContent");
    }

    /**
     * Equal only for the same runtime class with all six fields matching through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionTipsInfo actionTipsInfo = (ActionTipsInfo) obj;
        if (JceUtil.equals(this.width, actionTipsInfo.width) && JceUtil.equals(this.height, actionTipsInfo.height) && JceUtil.equals(this.xPosition, actionTipsInfo.xPosition) && JceUtil.equals(this.yPosition, actionTipsInfo.yPosition) && JceUtil.equals(this.messageTitle, actionTipsInfo.messageTitle) && JceUtil.equals(this.messageContent, actionTipsInfo.messageContent)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same six fields as equals, so equal objects hash equally. Arrays.hashCode folds as
     * 31*h+x from 1; for example {0,5} gives 31*(31+0)+5 = 966.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.xPosition), JceUtil.hashCode(this.yPosition), JceUtil.hashCode(this.messageTitle), JceUtil.hashCode(this.messageContent)});
    }

    /**
     * A null result stands in for a CloneNotSupportedException, so callers must check for it.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Reads tags 0 to 5 as optional, in writeTo's order. Each float read passes the field's
     * current value with its tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.width = jceInputStream.read(this.width, 0, false);
        this.height = jceInputStream.read(this.height, 1, false);
        this.xPosition = jceInputStream.read(this.xPosition, 2, false);
        this.yPosition = jceInputStream.read(this.yPosition, 3, false);
        this.messageTitle = jceInputStream.readString(4, false);
        this.messageContent = jceInputStream.readString(5, false);
    }

    /**
     * Returns 0, meaning the parcelled data has no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the result as one byte array; the flags argument i is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Decodes only the byte-array layout produced by writeToParcel, wrapping it in a
     * JceInputStream and running readFrom on a new instance.
     */
    public static final Creator<ActionTipsInfo> CREATOR = new Creator<ActionTipsInfo>() {
        public ActionTipsInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ActionTipsInfo actionTipsInfo = new ActionTipsInfo();
            actionTipsInfo.readFrom(jceInputStream);
            return actionTipsInfo;
        }

        // Returns an empty array of length i, as Parcelable requires.
        public ActionTipsInfo[] newArray(int i) {
            return new ActionTipsInfo[i];
        }
    };
}
