/*
 * Carries the parameters for asking for one page of custom videos: an id, a keyword, a page index,
 * a page size and the user's identity. These fields are converted to and from the tagged Jce
 * binary form at tags 0 to 4. writeTo and readFrom must keep the same tag numbers. The Android
 * Parcel path reuses them: writeToParcel stores the writeTo bytes as one byte array, and CREATOR
 * wraps that array in a JceInputStream and runs readFrom on a fresh instance. equals, hashCode and
 * display all cover the same five fields.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 自定义视频列表的请求参数
 */
public class CustomVideoListReq extends JceStruct implements Cloneable, Parcelable {
    //请求的标识
    public long id = 0;
    //关键字
    public String keyword = "";
    //请求的页数
    public int pageIndex = 0;
    //每页的数据条数
    public int pageSize = 0;
    //用户的信息
    public UserId userId = null;


    public CustomVideoListReq() {
    }

    /**
     * Stores the given references as they are, so the userId object is shared with the caller
     * rather than copied.
     */
    public CustomVideoListReq(long id, String keyword, int pageIndex, int pageSize, UserId userId) {
        this.id = id;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    public String className() {
        return "HUYAVIDEO.CustomVideoListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.CustomVideoListReq";
    }

    /**
     * The numeric fields pass their current values as defaults, so if tag 0, 2 or 3 is absent the
     * field keeps what it held, which is 0 on an instance from the no-arg constructor.
     */
    public void readFrom(JceInputStream jceInputStream) {
        id = jceInputStream.read(id, 0, false);
        keyword = jceInputStream.readString(1, false);
        pageIndex = jceInputStream.read(pageIndex, 2, false);
        pageSize = jceInputStream.read(pageSize, 3, false);
        // The static prototype is created on first use and shared by every instance. It only tells
        // the stream which struct type to decode at tag 4.
        if (cache_userId == null) {
            cache_userId = new UserId();
        }
        userId = (UserId) jceInputStream.read(cache_userId, 4, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(id, "id");
        jceDisplayer.display(keyword, "keyword");
        jceDisplayer.display(pageIndex, "pageIndex");
        jceDisplayer.display(pageSize, "pageSize");
        jceDisplayer.display(userId, "userId");
    }

    /**
     * A null keyword or userId is skipped, so a reader sees that tag as absent. For example,
     * pageIndex 2 and pageSize 20 always go out as tag 2 = 2 and tag 3 = 20.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(id, 0);
        if (keyword != null) {
            jceOutputStream.write(keyword, 1);
        }
        jceOutputStream.write(pageIndex, 2);
        jceOutputStream.write(pageSize, 3);
        if (userId != null) {
            jceOutputStream.write(userId, 4);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CustomVideoListReq customVideoListReq = (CustomVideoListReq) object;
        // getClass is compared rather than instanceof, so an instance of a subclass never equals
        // one of this class.
        if (JceUtil.equals(id, customVideoListReq.id) && JceUtil.equals(keyword, customVideoListReq.keyword) && JceUtil.equals(pageIndex, customVideoListReq.pageIndex) && JceUtil.equals(pageSize, customVideoListReq.pageSize) && JceUtil.equals(userId, customVideoListReq.userId)) {
            return true;
        }
        return false;
    }

    /**
     * Built from the same five fields as equals, so two requests that are equal also hash equally.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(id), JceUtil.hashCode(keyword), JceUtil.hashCode(pageIndex), JceUtil.hashCode(pageSize), JceUtil.hashCode(userId)});
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one userId object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    static UserId cache_userId;
    public static final Creator<CustomVideoListReq> CREATOR = new Creator<CustomVideoListReq>() {
        // Expects exactly the byte array that writeToParcel wrote; the parcel holds only the Jce
        // encoding, not separate fields.
        public CustomVideoListReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            CustomVideoListReq customVideoListReq = new CustomVideoListReq();
            customVideoListReq.readFrom(jceInputStream);
            return customVideoListReq;
        }

        public CustomVideoListReq[] newArray(int i) {
            return new CustomVideoListReq[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the whole request travels as a single byte array produced by
     * writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

}
