/*
 * Holds an app id, a text string and an opaque byte payload, encoded as JCE tags 0, 1 and 2.
 * writeTo always writes iAppId, but writes sToast and vData only when they are non-null. readFrom
 * reads the same tags back in the same order. Parceling goes through these two methods: the struct
 * becomes one byte array in the Parcel, and CREATOR decodes it. The static cache_vData is built
 * lazily on the first read and shared across instances.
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

public class MessageContentExpand extends JceStruct implements Cloneable, Parcelable {

    /**
     * 业务ID
     */
    public int iAppId = 0;
    /**
     * 透出文案
     */
    public String sToast = "";
    /**
     * 透传信息
     */
    public byte[] vData = null;

    public MessageContentExpand() {
    }

    /**
     * Stores the array reference itself, not a copy, so the caller and this object share the
     * bytes.
     */
    public MessageContentExpand(int iAppId, String sToast, byte[] vData) {
        this.iAppId = iAppId;
        this.sToast = sToast;
        this.vData = vData;
    }

    public String className() {
        return "HUYA.MessageContentExpand";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageContentExpand";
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
        // Appends the three fields in tag order at the given indent level, each under its field
        // name.
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iAppId, "iAppId");
        jd.display(this.sToast, "sToast");
        jd.display(this.vData, "vData");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared with getClass, a subclass instance never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageContentExpand other = (MessageContentExpand) o;
        return JceUtil.equals(this.iAppId, other.iAppId)
                && JceUtil.equals(this.sToast, other.sToast)
                && JceUtil.equals(this.vData, other.vData);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with Arrays.hashCode. For hashes a, b and c the result
        // is ((31 + a) * 31 + b) * 31 + c, built from the same fields that equals checks.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.sToast),
                JceUtil.hashCode(this.vData)});
    }

    /**
     * A one-byte array holding 0, passed as the template when reading tag 2.
     */
    static byte[] cache_vData;

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iAppId is passed in as the default, and false marks tag 0 as not required.
        this.iAppId = (int) _is.read((int) this.iAppId, 0, false);
        this.sToast = _is.readString(1, false);
        // The null check makes sure the template is built only once and reused by every later
        // read.
        if (cache_vData == null) {
            cache_vData = new byte[1];
            byte _jce_var = 0;
            cache_vData[0] = (byte) _jce_var;
        }
        this.vData = _is.read(cache_vData, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iAppId is a primitive, so it is written on every call. The two reference fields are
        // skipped when null, which leaves their tags absent from the output.
        _os.write(this.iAppId, 0);
        if (this.sToast != null) {
            _os.write(this.sToast, 1);
        }
        if (this.vData != null) {
            _os.write(this.vData, 2);
        }
    }

    /**
     * flags is not used. The whole struct travels as a single byte array.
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
     * Rebuilds an instance by unwrapping the byte array written by writeToParcel and running
     * readFrom on a fresh object.
     */
    public static final Creator<MessageContentExpand> CREATOR = new Creator<MessageContentExpand>() {
        @Override
        public MessageContentExpand createFromParcel(Parcel source) {

            // step1. 借助Parcel类，完成Jce struct的跨进程数据传递
            byte[] vecData = source.createByteArray();

            // step2. 根据传递过来的数据vecData创建一个JceInputStream对象
            JceInputStream _is = new JceInputStream();
            _is.warp(vecData);

            // step3. 创建目标类对象，使用目标类对象的readFrom函数，
            // 将数据从JceInputStream对象中“读出来”
            MessageContentExpand _jce_struct = new MessageContentExpand();
            _jce_struct.readFrom(_is);

            return _jce_struct;
        }

        @Override
        public MessageContentExpand[] newArray(int size) {
            return new MessageContentExpand[size];
        }
    };

}
