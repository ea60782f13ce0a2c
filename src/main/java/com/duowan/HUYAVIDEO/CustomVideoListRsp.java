/*
 * Holds one page of custom video results: a title, a list of CustomVideoDetail entries and a
 * hasMore value, stored at Jce tags 0, 1 and 2. readFrom and writeTo fix that tag layout, and the
 * Parcelable methods only wrap the same encoding. A Parcel round trip is therefore a Jce encode
 * followed by a decode into a new instance. equals, hashCode and display all cover the same three
 * fields.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomVideoListRsp extends JceStruct implements Cloneable, Parcelable {
    // 标题
    public String title = "";
    // 列表数据
    public ArrayList<CustomVideoDetail> customVideoDetailList = null;
    // 是否继续拉取
    public int hasMore = 0;


    public CustomVideoListRsp() {

    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public CustomVideoListRsp(String title, ArrayList<CustomVideoDetail> customVideoDetailList, int hasMore) {
        this.title = title;
        this.customVideoDetailList = customVideoDetailList;
        this.hasMore = hasMore;
    }

    public String className() {
        return "HUYAVIDEO.CustomVideoListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.CustomVideoListRsp";
    }

    /**
     * hasMore passes its current value as the default, so a missing tag 2 leaves it at 0 on a
     * fresh instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        title = jceInputStream.readString(0, false);
        // The static list is built once with a single CustomVideoDetail so the stream can tell
        // that tag 1 holds a list of that struct. It is shared by every instance.
        if (cache_customVideoDetailList == null) {
            cache_customVideoDetailList = new ArrayList<>();
            cache_customVideoDetailList.add(new CustomVideoDetail());
        }
        customVideoDetailList = (ArrayList) jceInputStream.read(cache_customVideoDetailList, 1, false);
        hasMore = jceInputStream.read(hasMore, 2, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(title, "title");
        jceDisplayer.display(customVideoDetailList, "customVideoDetailList");
        jceDisplayer.display(hasMore, "hasMore");
    }

    /**
     * A null title or list is left out, while hasMore is always written. A response with no
     * entries and hasMore 0 still carries tag 2 with the value 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        if (customVideoDetailList != null) {
            jceOutputStream.write(customVideoDetailList, 1);
        }
        jceOutputStream.write(hasMore, 2);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CustomVideoListRsp customVideoListRsp = (CustomVideoListRsp) object;
        // The list is compared through JceUtil as a whole object, so two responses match only when
        // their entry lists match.
        if (JceUtil.equals(title, customVideoListRsp.title) && JceUtil.equals(customVideoDetailList, customVideoListRsp.customVideoDetailList) && JceUtil.equals(hasMore, customVideoListRsp.hasMore)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(title), JceUtil.hashCode(customVideoDetailList), JceUtil.hashCode(hasMore)});
    }

    /**
     * The copy is shallow, so the clone and the original share one customVideoDetailList.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    static ArrayList<CustomVideoDetail> cache_customVideoDetailList;
    public static final Creator<CustomVideoListRsp> CREATOR = new Creator<CustomVideoListRsp>() {
        // Decodes the byte array that writeToParcel stored, through the same readFrom used for
        // network data.
        public CustomVideoListRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            CustomVideoListRsp customVideoListRsp = new CustomVideoListRsp();
            customVideoListRsp.readFrom(jceInputStream);
            return customVideoListRsp;
        }

        public CustomVideoListRsp[] newArray(int i) {
            return new CustomVideoListRsp[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the tag layout from writeTo is the only format placed in the
     * parcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
