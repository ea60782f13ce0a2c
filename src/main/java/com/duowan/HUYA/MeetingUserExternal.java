/*
 * Carries one optional nested UserId and moves it between processes as JCE bytes. writeTo encodes
 * tId under tag 0, and readFrom decodes the same tag. The Parcelable path wraps those two calls:
 * writeToParcel stores the encoded bytes as one byte array, and CREATOR reads that array back into
 * a new instance through readFrom. The static cache_tId is shared by all instances as the read
 * template.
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

/**
 * 用户信息扩展
 */
public class MeetingUserExternal extends JceStruct implements Cloneable, Parcelable {

    /**
     * Wire tag 0. When null, writeTo emits nothing for it.
     */
    public UserId tId = null;

    public MeetingUserExternal() {
    }

    /**
     * Keeps the given reference rather than a copy, so later changes to that UserId show through
     * here.
     */
    public MeetingUserExternal(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.MeetingUserExternal";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MeetingUserExternal";
    }

    /**
     * Returning 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If the superclass refuses to clone, the exception is swallowed and null is returned instead.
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
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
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
        MeetingUserExternal other = (MeetingUserExternal) o;
        return JceUtil.equals(this.tId, other.tId);
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array holding the tId hash, so a tId hash of h gives 31 + h. It
        // uses the same single field that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    /**
     * Created once, on the first read, and then reused by every readFrom call as the type template
     * for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Passing false marks tag 0 as not required when reading.
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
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
     * Must read exactly the single byte array that writeToParcel wrote, in the same order.
     */
    public static final Creator<MeetingUserExternal> CREATOR = new Creator<MeetingUserExternal>() {
        @Override
        public MeetingUserExternal createFromParcel(Parcel source) {
            // step1. 借助Parcel类，完成Jce struct的跨进程数据传递
            byte[] vecData = source.createByteArray();

            // step2. 根据传递过来的数据vecData创建一个JceInputStream对象
            JceInputStream _is = new JceInputStream();
            _is.warp(vecData);

            // step3. 创建目标类对象，使用目标类对象的readFrom函数，
            // 将数据从JceInputStream对象中“读出来”
            MeetingUserExternal _jce_struct = new MeetingUserExternal();
            _jce_struct.readFrom(_is);

            return _jce_struct;
        }

        @Override
        public MeetingUserExternal[] newArray(int size) {
            return new MeetingUserExternal[size];
        }
    };

}
