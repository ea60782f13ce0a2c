/*
 * Holds the size, position, title, message, two H5 URLs and a CustomParam for a custom prompt, and
 * converts it to and from the Jce tagged binary format under tags 0 to 8. readFrom must follow the
 * tag numbering used by writeTo. The Parcelable path reuses both: writeToParcel stores the writeTo
 * bytes as one byte array, and CREATOR wraps that array and decodes it with readFrom. equals,
 * hashCode and display cover the same nine fields. The static cache_customParam is shared by every
 * instance and used only while reading.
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

public class ActionCustomInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared sample CustomParam handed to read for tag 8. It is built once on the first readFrom
     * call and reused by every instance afterwards.
     */
    static CustomParam cache_customParam;
    public float width = 0.0f;
    public float height = 0.0f;
    public float xPosition = 0.0f;
    public float yPosition = 0.0f;
    public String messageTitle = "";
    public String messageContent = "";
    /**
     * pcH5Url and zsH5Url go to tags 6 and 7. As with the other strings, a null value makes
     * writeTo omit its tag.
     */
    public String pcH5Url = "";
    public String zsH5Url = "";
    /**
     * Null by default, so no tag 8 is written until a value is set.
     */
    public CustomParam customParam = null;

    public ActionCustomInfo() {
    }

    /**
     * Stores each argument by reference; passing null for a string or customParam only removes
     * that tag from the writeTo output.
     */
    public ActionCustomInfo(float width, float height, float xPosition, float yPosition, String messageTitle, String messageContent, String pcH5Url, String zsH5Url, CustomParam customParam) {
        this.width = width;
        this.height = height;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.pcH5Url = pcH5Url;
        this.zsH5Url = zsH5Url;
        this.customParam = customParam;
    }

    public String className() {
        return "DEV.ActionCustomInfo";
    }

    public String fullClassName() {
        return "com.duowan.DEV.ActionCustomInfo";
    }

    /**
     * The four floats are written unconditionally. The strings and customParam are skipped when
     * null, so their tags are simply missing from the encoded bytes.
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
        if (this.pcH5Url != null) {
            jceOutputStream.write(this.pcH5Url, 6);
        }
        if (this.zsH5Url != null) {
            jceOutputStream.write(this.zsH5Url, 7);
        }
        if (this.customParam != null) {
            jceOutputStream.write(this.customParam, 8);
        }
    }

    /**
     * Appends each of the nine fields with its name, in tag order, to sb through a JceDisplayer
     * built on sb and i.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.width, "width");
        jceDisplayer.display(this.height, "height");
        jceDisplayer.display(this.xPosition, "xPosition");
        jceDisplayer.display(this.yPosition, "yPosition");
        jceDisplayer.display(this.messageTitle, "messageTitle");
        jceDisplayer.display(this.messageContent, "messageContent");
        jceDisplayer.display(this.pcH5Url, "pcH5Url");
        jceDisplayer.display(this.zsH5Url, "zsH5Url");
        jceDisplayer.display(this.customParam, "customParam");
    }

    /**
     * Requires the exact same runtime class and agreement of all nine fields through
     * JceUtil.equals; a subclass instance is never equal to a base instance.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionCustomInfo actionCustomInfo = (ActionCustomInfo) obj;
        if (JceUtil.equals(this.width, actionCustomInfo.width) && JceUtil.equals(this.height, actionCustomInfo.height) && JceUtil.equals(this.xPosition, actionCustomInfo.xPosition) && JceUtil.equals(this.yPosition, actionCustomInfo.yPosition) && JceUtil.equals(this.messageTitle, actionCustomInfo.messageTitle) && JceUtil.equals(this.messageContent, actionCustomInfo.messageContent) && JceUtil.equals(this.pcH5Url, actionCustomInfo.pcH5Url) && JceUtil.equals(this.zsH5Url, actionCustomInfo.zsH5Url) && JceUtil.equals(this.customParam, actionCustomInfo.customParam)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same nine fields that equals compares, keeping equal objects on equal hashes. The
     * fold is 31*h+x from 1; for example, three values {1,0,0} give ((31+1)*31+0)*31+0 = 30752.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.xPosition), JceUtil.hashCode(this.yPosition), JceUtil.hashCode(this.messageTitle), JceUtil.hashCode(this.messageContent), JceUtil.hashCode(this.pcH5Url), JceUtil.hashCode(this.zsH5Url), JceUtil.hashCode(this.customParam)});
    }

    /**
     * Returns null when CloneNotSupportedException is raised, so callers must check the result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Reads tags 0 to 8, all optional, in the order writeTo writes them. The floats pass their
     * current value along with the tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.width = jceInputStream.read(this.width, 0, false);
        this.height = jceInputStream.read(this.height, 1, false);
        this.xPosition = jceInputStream.read(this.xPosition, 2, false);
        this.yPosition = jceInputStream.read(this.yPosition, 3, false);
        this.messageTitle = jceInputStream.readString(4, false);
        this.messageContent = jceInputStream.readString(5, false);
        this.pcH5Url = jceInputStream.readString(6, false);
        this.zsH5Url = jceInputStream.readString(7, false);
        // Built only when no earlier readFrom has created the shared sample.
        if (cache_customParam == null) {
            cache_customParam = new CustomParam();
        }
        // The value read for tag 8 is cast to CustomParam and replaces the current field.
        this.customParam = (CustomParam) jceInputStream.read(cache_customParam, 8, false);
    }

    /**
     * Returns 0, telling Android the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Converts the whole struct to Jce bytes first; the flags argument i is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Mirrors writeToParcel: takes the single byte array back, wraps it in a JceInputStream and
     * fills a new instance through readFrom.
     */
    public static final Creator<ActionCustomInfo> CREATOR = new Creator<ActionCustomInfo>() {
        public ActionCustomInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ActionCustomInfo actionCustomInfo = new ActionCustomInfo();
            actionCustomInfo.readFrom(jceInputStream);
            return actionCustomInfo;
        }

        // Returns an empty array of length i for the Parcelable framework.
        public ActionCustomInfo[] newArray(int i) {
            return new ActionCustomInfo[i];
        }
    };
}
