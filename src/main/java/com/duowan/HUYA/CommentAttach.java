/*
 * Carries a comment attachment, an int type plus two strings, and converts it to and from the JCE
 * tag encoding. writeTo and readFrom both map the fields to tags 0 to 2 in declaration order.
 * writeToParcel and CREATOR reuse the same encoding by storing it in a parcel as a single byte
 * array and decoding it into a fresh instance. Unlike the other structs here, this one needs no
 * static cache.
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

// 评论附件
public class CommentAttach extends JceStruct implements Cloneable, Parcelable {
    public int iType;     // 类型
    public String sContent; // 内容
    public String sFileMD5;  // 文件的MD5

    /**
     * Both strings start empty rather than null, so writeTo emits all three tags for a default
     * instance.
     */
    public CommentAttach() {
        iType = 0;
        sContent = "";
        sFileMD5 = "";
    }


    public String className() {
        return "HUYA.CommentAttach";
    }


    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iType, "iType");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.sFileMD5, "sFileMD5");
    }


    /**
     * Two attachments are equal only when the type, content and MD5 string all match. The class
     * check is exact, so subclass instances never compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CommentAttach other = (CommentAttach) o;
            return JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.sContent, other.sContent) && JceUtil.equals(this.sFileMD5, other.sFileMD5);
        } else {
            return false;
        }
    }


    public String fullClassName() {
        return "com.duowan.HUYA.CommentAttach";
    }


    /**
     * Combines the same three fields that equals uses, in the same order.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.sFileMD5)});
    }


    @Override
    public void readFrom(JceInputStream stream) {
        // Passing the current iType as the default keeps 0 on a fresh instance when tag 0 is
        // absent. The strings are read as optional tags 1 and 2.
        this.iType = stream.read(this.iType, 0, false);
        this.sContent = stream.readString(1, false);
        this.sFileMD5 = stream.readString(2, false);
    }


    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iType, 0);
        // Null strings are skipped rather than written, which leaves those tags out of the output
        // entirely.
        if (this.sContent != null) {
            stream.write(this.sContent, 1);
        }

        if (this.sFileMD5 != null) {
            stream.write(this.sFileMD5, 2);
        }

    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Decodes the byte array written by writeToParcel into a new attachment through readFrom.
     */
    public static final Creator<CommentAttach> CREATOR = new Creator() {

        public CommentAttach createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CommentAttach attach = new CommentAttach();
            attach.readFrom(stream);
            return attach;
        }


        public CommentAttach[] newArray(int size) {
            return new CommentAttach[size];
        }
    };

    public CommentAttach(int iType, String sContent, String sFileMD5) {
        this.iType = iType;
        this.sContent = sContent;
        this.sFileMD5 = sFileMD5;
    }

}
