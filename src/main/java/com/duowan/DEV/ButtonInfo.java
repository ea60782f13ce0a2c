/*
 * Holds one button's size, position, label text, click flag, two H5 URLs and two colour strings,
 * and converts it to and from the Jce tagged binary format under tags 0 to 9. ActionConfirmInfo
 * keeps a list of these under its own tag 6. writeTo and readFrom must agree on the tag numbering.
 * writeToParcel and CREATOR move an instance through an Android Parcel as one byte array of
 * writeTo output, decoded again by readFrom. equals, hashCode and display cover the same ten
 * fields.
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

public class ButtonInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Fields are declared in a different order from their tags. Tags follow the constructor's
     * parameter order: width 0, height 1, xPosition 2, yPosition 3, content 4, clickOpenUrl 5,
     * pcH5Url 6, zsH5Url 7, backgroudColor 8, contentColor 9.
     */
    public String backgroudColor = "";
    public String contentColor = "";
    public String content = "";
    public int clickOpenUrl = 0;
    public float height = 0.0f;
    public String pcH5Url = "";
    public float width = 0.0f;
    public String zsH5Url = "";
    public float xPosition = 0.0f;
    public float yPosition = 0.0f;

    public ButtonInfo() {
    }

    /**
     * Stores the arguments as given. Any null string is accepted and only omits its tag from
     * writeTo output.
     */
    public ButtonInfo(float width, float height, float xPosition, float yPosition, String content, int clickOpenUrl, String pcH5Url, String zsH5Url, String backgroudColor, String contentColor) {
        this.width = width;
        this.height = height;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.content = content;
        this.clickOpenUrl = clickOpenUrl;
        this.pcH5Url = pcH5Url;
        this.zsH5Url = zsH5Url;
        this.backgroudColor = backgroudColor;
        this.contentColor = contentColor;
    }

    public String className() {
        return "DEV.ButtonInfo";
    }

    public String fullClassName() {
        return "com.duowan.DEV.ButtonInfo";
    }

    /**
     * The floats and the int clickOpenUrl are always written. The five strings are written only
     * when non-null, so a null one leaves its tag out of the byte stream.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.width, 0);
        jceOutputStream.write(this.height, 1);
        jceOutputStream.write(this.xPosition, 2);
        jceOutputStream.write(this.yPosition, 3);
        if (this.content != null) {
            jceOutputStream.write(this.content, 4);
        }
        // Written even when 0, unlike the strings, so tag 5 is always present in the encoded
        // bytes.
        jceOutputStream.write(this.clickOpenUrl, 5);
        if (this.pcH5Url != null) {
            jceOutputStream.write(this.pcH5Url, 6);
        }
        if (this.zsH5Url != null) {
            jceOutputStream.write(this.zsH5Url, 7);
        }
        if (this.backgroudColor != null) {
            jceOutputStream.write(this.backgroudColor, 8);
        }
        if (this.contentColor != null) {
            jceOutputStream.write(this.contentColor, 9);
        }
    }

    /**
     * Appends all ten fields with their names, in tag order, to sb through a JceDisplayer built on
     * sb and i.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.width, "width");
        jceDisplayer.display(this.height, "height");
        jceDisplayer.display(this.xPosition, "xPosition");
        jceDisplayer.display(this.yPosition, "yPosition");
        jceDisplayer.display(this.content, "content");
        jceDisplayer.display(this.clickOpenUrl, "clickOpenUrl");
        jceDisplayer.display(this.pcH5Url, "pcH5Url");
        jceDisplayer.display(this.zsH5Url, "zsH5Url");
        jceDisplayer.display(this.backgroudColor, "backgroudColor");
        jceDisplayer.display(this.contentColor, "contentColor");
    }

    /**
     * Equal only for the same runtime class with all ten fields matching through JceUtil.equals.
     * Lists of ButtonInfo inside ActionConfirmInfo rely on this when that class compares its
     * buttons field.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ButtonInfo buttonInfo = (ButtonInfo) obj;
        if (JceUtil.equals(this.width, buttonInfo.width) && JceUtil.equals(this.height, buttonInfo.height) && JceUtil.equals(this.xPosition, buttonInfo.xPosition) && JceUtil.equals(this.yPosition, buttonInfo.yPosition) && JceUtil.equals(this.content, buttonInfo.content) && JceUtil.equals(this.clickOpenUrl, buttonInfo.clickOpenUrl) && JceUtil.equals(this.pcH5Url, buttonInfo.pcH5Url) && JceUtil.equals(this.zsH5Url, buttonInfo.zsH5Url) && JceUtil.equals(this.backgroudColor, buttonInfo.backgroudColor) && JceUtil.equals(this.contentColor, buttonInfo.contentColor)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes exactly the fields equals compares, keeping equal buttons on equal hashes. The fold
     * is 31*h+x from 1; for example {1,1} gives 31*(31+1)+1 = 993.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.xPosition), JceUtil.hashCode(this.yPosition), JceUtil.hashCode(this.content), JceUtil.hashCode(this.clickOpenUrl), JceUtil.hashCode(this.pcH5Url), JceUtil.hashCode(this.zsH5Url), JceUtil.hashCode(this.backgroudColor), JceUtil.hashCode(this.contentColor)});
    }

    /**
     * Callers must handle the null that replaces a CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Reads tags 0 to 9 as optional, in the order writeTo emits them. The float and int reads pass
     * the field's current value with each tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.width = jceInputStream.read(this.width, 0, false);
        this.height = jceInputStream.read(this.height, 1, false);
        this.xPosition = jceInputStream.read(this.xPosition, 2, false);
        this.yPosition = jceInputStream.read(this.yPosition, 3, false);
        this.content = jceInputStream.readString(4, false);
        this.clickOpenUrl = jceInputStream.read(this.clickOpenUrl, 5, false);
        this.pcH5Url = jceInputStream.readString(6, false);
        this.zsH5Url = jceInputStream.readString(7, false);
        this.backgroudColor = jceInputStream.readString(8, false);
        this.contentColor = jceInputStream.readString(9, false);
    }

    /**
     * Returns 0, meaning the parcelled data carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Turns the struct into Jce bytes via writeTo and writes them as a single byte array; the
     * flags argument i is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reverses writeToParcel: reads the byte array, wraps it in a JceInputStream and fills a new
     * ButtonInfo through readFrom.
     */
    public static final Creator<ButtonInfo> CREATOR = new Creator<ButtonInfo>() {
        public ButtonInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.readFrom(jceInputStream);
            return buttonInfo;
        }

        // Returns an empty array of length i, as the Parcelable contract requires.
        public ButtonInfo[] newArray(int i) {
            return new ButtonInfo[i];
        }
    };
}
