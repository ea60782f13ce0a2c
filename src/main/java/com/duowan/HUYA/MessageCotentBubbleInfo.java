/*
 * Holds a bubble id and a flag, encoded as JCE tags 0 and 1. Both fields are primitives, so
 * writeTo always writes both tags and readFrom reads them back in the same order. writeToParcel
 * encodes the struct through writeTo into one byte array, and CREATOR rebuilds an instance from
 * that array through readFrom. No static read template is needed.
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

public class MessageCotentBubbleInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 气泡id
     */
    public long lBubbleId = 0L;
    /**
     * Wire tag 1, written on every call to writeTo.
     */
    public int iFlag = 0;

    public MessageCotentBubbleInfo() {
    }

    /**
     * For example, new MessageCotentBubbleInfo(7L, 1) writes 7 under tag 0 and 1 under tag 1.
     */
    public MessageCotentBubbleInfo(long lBubbleId, int iFlag) {
        this.lBubbleId = lBubbleId;
        this.iFlag = iFlag;
    }

    public String className() {
        return "HUYA.MessageCotentBubbleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageCotentBubbleInfo";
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
        // Appends both fields at the given indent level, under their field names.
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lBubbleId, "lBubbleId");
        jd.display(this.iFlag, "iFlag");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageCotentBubbleInfo other = (MessageCotentBubbleInfo) o;
        return JceUtil.equals(this.lBubbleId, other.lBubbleId)
                && JceUtil.equals(this.iFlag, other.iFlag);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes a and b as (31 + a) * 31 + b. If the field hashes are 7
        // and 1, that gives 38 * 31 + 1 = 1179.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lBubbleId), JceUtil.hashCode(this.iFlag)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current value, and false marks the tag as not required. The order
        // follows writeTo.
        this.lBubbleId = (long) _is.read((long) this.lBubbleId, 0, false);
        this.iFlag = (int) _is.read((int) this.iFlag, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Neither field can be null, so no guards are needed and both tags are always present.
        _os.write(this.lBubbleId, 0);
        _os.write(this.iFlag, 1);
    }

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
     * Must read the single byte array written by writeToParcel, in the same order.
     */
    public static final Creator<MessageCotentBubbleInfo> CREATOR = new Creator<MessageCotentBubbleInfo>() {
        @Override
        public MessageCotentBubbleInfo createFromParcel(Parcel source) {

            // step1. 借助Parcel类，完成Jce struct的跨进程数据传递
            byte[] vecData = source.createByteArray();

            // step2. 根据传递过来的数据vecData创建一个JceInputStream对象
            JceInputStream _is = new JceInputStream();
            _is.warp(vecData);

            // step3. 创建目标类对象，使用目标类对象的readFrom函数，
            // 将数据从JceInputStream对象中“读出来”
            MessageCotentBubbleInfo _jce_struct = new MessageCotentBubbleInfo();
            // Decodes into a new instance made by the no-argument constructor, so both fields
            // start at 0.
            _jce_struct.readFrom(_is);

            return _jce_struct;
        }

        @Override
        public MessageCotentBubbleInfo[] newArray(int size) {
            return new MessageCotentBubbleInfo[size];
        }
    };

}
