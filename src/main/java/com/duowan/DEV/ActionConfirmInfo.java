/*
 * Holds the size, position, title, message and button list of a confirmation prompt, and converts
 * it to and from the Jce tagged binary format. writeTo and readFrom must agree on tags 0 to 6.
 * writeToParcel and CREATOR move an instance across an Android Parcel by storing the writeTo bytes
 * as one byte array and rebuilding them through readFrom. equals, hashCode and display all walk
 * the same seven fields in tag order. The static cache_buttons list is shared by every instance
 * and is touched only by readFrom.
 */
package com.duowan.DEV;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ActionConfirmInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Sample list holding one ButtonInfo that readFrom passes to read for tag 6. It is built on
     * the first readFrom call and then reused by all instances.
     */
    static ArrayList<ButtonInfo> cache_buttons;
    public float width = 0.0f;
    public float height = 0.0f;
    public float xPosition = 0.0f;
    public float yPosition = 0.0f;
    public String messageTitle = "";
    public String messageContent = "";
    /**
     * Null by default, so an instance made with the no-argument constructor writes no tag 6.
     */
    public ArrayList<ButtonInfo> buttons = null;

    public ActionConfirmInfo() {
    }

    /**
     * Stores each argument by reference, so the caller's list is kept, not copied. A null string
     * or list is accepted and only drops that tag from the writeTo output.
     */
    public ActionConfirmInfo(float width, float height, float xPosition, float yPosition, String messageTitle, String messageContent, ArrayList<ButtonInfo> buttons) {
        this.width = width;
        this.height = height;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.buttons = buttons;
    }

    public String className() {
        return "DEV.ActionConfirmInfo";
    }

    public String fullClassName() {
        return "com.duowan.DEV.ActionConfirmInfo";
    }

    /**
     * The floats at tags 0 to 3 are always written. Each reference field is written only when
     * non-null, so a reader sees that tag as absent rather than empty.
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
        if (this.buttons != null) {
            jceOutputStream.write(this.buttons, 6);
        }
    }

    /**
     * Appends all seven fields with their names, in tag order, to sb through a JceDisplayer built
     * on sb and i.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.width, "width");
        jceDisplayer.display(this.height, "height");
        jceDisplayer.display(this.xPosition, "xPosition");
        jceDisplayer.display(this.yPosition, "yPosition");
        jceDisplayer.display(this.messageTitle, "messageTitle");
        jceDisplayer.display(this.messageContent, "messageContent");
        jceDisplayer.display(this.buttons, "buttons");
    }

    /**
     * Two instances are equal only when their runtime classes are identical and all seven fields
     * match through JceUtil.equals, so a subclass instance never equals a base instance.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionConfirmInfo actionConfirmInfo = (ActionConfirmInfo) obj;
        if (JceUtil.equals(this.width, actionConfirmInfo.width) && JceUtil.equals(this.height, actionConfirmInfo.height) && JceUtil.equals(this.xPosition, actionConfirmInfo.xPosition) && JceUtil.equals(this.yPosition, actionConfirmInfo.yPosition) && JceUtil.equals(this.messageTitle, actionConfirmInfo.messageTitle) && JceUtil.equals(this.messageContent, actionConfirmInfo.messageContent) && JceUtil.equals(this.buttons, actionConfirmInfo.buttons)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same seven fields as equals, so equal objects get equal hashes. Arrays.hashCode
     * starts at 1 and folds each value as 31*h+x; for example {2,3} gives 31*(31+2)+3 = 1026.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.xPosition), JceUtil.hashCode(this.yPosition), JceUtil.hashCode(this.messageTitle), JceUtil.hashCode(this.messageContent), JceUtil.hashCode(this.buttons)});
    }

    /**
     * Callers must allow for a null result, which is returned in place of a
     * CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Reads tags 0 to 6 in the order writeTo emits them, all marked optional. Each float read is
     * given the field's current value along with its tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.width = jceInputStream.read(this.width, 0, false);
        this.height = jceInputStream.read(this.height, 1, false);
        this.xPosition = jceInputStream.read(this.xPosition, 2, false);
        this.yPosition = jceInputStream.read(this.yPosition, 3, false);
        this.messageTitle = jceInputStream.readString(4, false);
        this.messageContent = jceInputStream.readString(5, false);
        // The first call builds the shared sample, and later calls from any instance reuse it.
        if (cache_buttons == null) {
            cache_buttons = new ArrayList<>();
            cache_buttons.add(new ButtonInfo());
        }
        // The result is cast to a raw ArrayList and replaces whatever list the field held before.
        this.buttons = (ArrayList) jceInputStream.read(cache_buttons, 6, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo and stores the bytes as one byte array; the flags argument i is
     * not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Must read exactly what writeToParcel wrote: one byte array, wrapped in a JceInputStream and
     * decoded by readFrom into a fresh instance.
     */
    public static final Creator<ActionConfirmInfo> CREATOR = new Creator<ActionConfirmInfo>() {
        public ActionConfirmInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ActionConfirmInfo actionConfirmInfo = new ActionConfirmInfo();
            actionConfirmInfo.readFrom(jceInputStream);
            return actionConfirmInfo;
        }

        // Allocates an empty typed array of length i, as the Parcelable contract requires.
        public ActionConfirmInfo[] newArray(int i) {
            return new ActionConfirmInfo[i];
        }
    };
}
