/*
 * Carries the reply for a dynamic list: a list of live entries, a message string and a count,
 * converted between JCE bytes and Android parcels. writeTo puts the fields under tags 0, 1 and 2,
 * and readFrom reads them back from the same tags. writeToParcel and CREATOR wrap that encoding in
 * a single parcel byte array. iCount is a separate field, and nothing here keeps it equal to the
 * list size.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 获取直播数据的动态列表包返回
 */
public class GetDynamicListByNameRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetDynamicListByNameRsp> CREATOR
            = new Creator<GetDynamicListByNameRsp>() {
        @Override
        public GetDynamicListByNameRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jisData = new JceInputStream();
            jisData.warp(data);
            GetDynamicListByNameRsp result = new GetDynamicListByNameRsp();
            result.readFrom(jisData);
            return result;
        }

        @Override
        public GetDynamicListByNameRsp[] newArray(int size) {
            return new GetDynamicListByNameRsp[size];
        }
    };
    public ArrayList<GameLiveInfo> vGameLiveInfo = null;
    public String sMessage = "";
    public int iCount = 0;
    /**
     * Shared prototype list holding one GameLiveInfo, built on the first readFrom. The list's
     * generic type is erased, so this element tells the decoder what to create for each entry.
     */
    static ArrayList<GameLiveInfo> cache_vGameLiveInfo;

    public GetDynamicListByNameRsp() {
    }

    public GetDynamicListByNameRsp(ArrayList<GameLiveInfo> vGameLiveInfo, String sMessage,
                                   int iCount) {
        this.vGameLiveInfo = vGameLiveInfo;
        this.sMessage = sMessage;
        this.iCount = iCount;
    }

    public String className() {
        return "HUYA.GetDynamicListByNameRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicListByNameRsp";
    }

    /**
     * Returns a shallow copy, so the copy and the original share the same list object.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vGameLiveInfo, "vGameLiveInfo");
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iCount, "iCount");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetDynamicListByNameRsp that = (GetDynamicListByNameRsp) o;

        return (JceUtil.equals(this.vGameLiveInfo, that.vGameLiveInfo))
                && (JceUtil.equals(this.sMessage, that.sMessage))
                && (JceUtil.equals(this.iCount, that.iCount));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vGameLiveInfo),
                JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iCount)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vGameLiveInfo) {
            cache_vGameLiveInfo = new ArrayList<>();
            GameLiveInfo element = new GameLiveInfo();
            cache_vGameLiveInfo.add(element);
        }
        this.vGameLiveInfo = (ArrayList<GameLiveInfo>) _is.read(cache_vGameLiveInfo, 0, false);
        this.sMessage = _is.readString(1, false);
        // The current count is passed as the fallback, so a missing tag 2 leaves 0 on a fresh
        // object.
        this.iCount = _is.read(this.iCount, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list or message is not written, so its tag is absent from the bytes. The count is
        // always emitted.
        if (null != this.vGameLiveInfo) {
            _os.write(this.vGameLiveInfo, 0);
        }
        if (null != this.sMessage) {
            _os.write(this.sMessage, 1);
        }
        _os.write(this.iCount, 2);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    /**
     * Returns the list itself, not a copy. Changes made by the caller show up in this object and
     * affect its equals and hashCode.
     */
    public ArrayList<GameLiveInfo> getVGameLiveInfo() {
        return vGameLiveInfo;
    }
}
