/*
 * Holds a source pid, a flag, a prefix string and a color, encoded as JCE tags 0 to 3. writeTo
 * writes the three primitives on every call and writes sPrefix only when it is non-null. readFrom
 * reads the tags back in the same ascending order. writeToParcel and CREATOR reuse this pair, so
 * the Parcel carries only the encoded byte array. Unlike structs with nested or array fields, this
 * struct needs no static read template.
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

public class MessageContentInterConnect extends JceStruct implements Cloneable, Parcelable {

    /**
     * 来源pid
     */
    public long lSourcePid = 0L;
    /**
     * Wire tag 1, written on every call to writeTo.
     */
    public int iFlag = 0;
    /**
     * 前缀
     */
    public String sPrefix = "";
    /**
     * 颜色
     */
    public int iColor = 0;

    public MessageContentInterConnect() {
    }

    /**
     * Takes the values as given. A null sPrefix is accepted, and writeTo then leaves tag 2 out.
     */
    public MessageContentInterConnect(long lSourcePid, int iFlag, String sPrefix, int iColor) {
        this.lSourcePid = lSourcePid;
        this.iFlag = iFlag;
        this.sPrefix = sPrefix;
        this.iColor = iColor;
    }

    public String className() {
        return "HUYA.MessageContentInterConnect";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageContentInterConnect";
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
    public void display(StringBuilder sb, int level) {
        // Appends the four fields in tag order at the given indent level.
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lSourcePid, "lSourcePid");
        jd.display(this.iFlag, "iFlag");
        jd.display(this.sPrefix, "sPrefix");
        jd.display(this.iColor, "iColor");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageContentInterConnect other = (MessageContentInterConnect) o;
        // Compares all four fields, the same set that hashCode combines, which keeps equal objects
        // hashing alike.
        return JceUtil.equals(this.lSourcePid, other.lSourcePid)
                && JceUtil.equals(this.iFlag, other.iFlag)
                && JceUtil.equals(this.sPrefix, other.sPrefix)
                && JceUtil.equals(this.iColor, other.iColor);
    }

    @Override
    public int hashCode() {
        // JceUtil.hashCode reduces the long lSourcePid to an int so it fits the int array. For
        // field hashes a, b, c and d the result is (((31 + a) * 31 + b) * 31 + c) * 31 + d.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSourcePid), JceUtil.hashCode(this.iFlag),
                JceUtil.hashCode(this.sPrefix), JceUtil.hashCode(this.iColor)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads tags 0 to 3 in the order writeTo writes them. Each call passes the current value,
        // and false marks the tag as not required.
        this.lSourcePid = (long) _is.read((long) this.lSourcePid, 0, false);
        this.iFlag = (int) _is.read((int) this.iFlag, 1, false);
        this.sPrefix = _is.readString(2, false);
        this.iColor = (int) _is.read((int) this.iColor, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tag numbers must match readFrom and the peer that decodes the bytes; otherwise
        // values land in the wrong fields.
        _os.write(this.lSourcePid, 0);
        _os.write(this.iFlag, 1);
        // sPrefix is the only reference field, so it alone needs a null guard.
        if (this.sPrefix != null) {
            _os.write(this.sPrefix, 2);
        }
        _os.write(this.iColor, 3);
    }

    /**
     * Encodes the struct with writeTo and hands the bytes to the Parcel as one array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // step1.创建一个JceOutputStream对象
        JceOutputStream _os = new JceOutputStream();

        // step2.将Jce struct中的数据“写进”JceOutputStream对象
        writeTo(_os);

        // step3.借助Parcel类，完成Jce struct的跨进程数据传递
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Must read the byte array in the same form writeToParcel wrote it, then decode it with
     * readFrom.
     */
    public static final Creator<MessageContentInterConnect> CREATOR = new Creator<MessageContentInterConnect>() {
        @Override
        public MessageContentInterConnect createFromParcel(Parcel source) {

            // step1. 借助Parcel类，完成Jce struct的跨进程数据传递
            byte[] vecData = source.createByteArray();

            // step2. 根据传递过来的数据vecData创建一个JceInputStream对象
            JceInputStream _is = new JceInputStream();
            _is.warp(vecData);

            // step3. 创建目标类对象，使用目标类对象的readFrom函数，
            // 将数据从JceInputStream对象中“读出来”
            MessageContentInterConnect _jce_struct = new MessageContentInterConnect();
            _jce_struct.readFrom(_is);

            return _jce_struct;
        }

        @Override
        public MessageContentInterConnect[] newArray(int size) {
            return new MessageContentInterConnect[size];
        }
    };

}
