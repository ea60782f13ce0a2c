/*
 * Response that says whether a card is in effect, holds a small-tools string, and maps card ids to
 * brief card info, stored under tags 1, 2 and 3. readFrom uses a static one-entry map as the
 * template for decoding the map. writeTo always writes the int but skips null objects. The Parcel
 * methods carry these encoded bytes through an Android Parcel, and equals, hashCode and display
 * use the same three fields.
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
import java.util.HashMap;
import java.util.Map;

// 主播入口信息
public class GetPresenterHuYiEntranceInfoRsp extends JceStruct implements Cloneable, Parcelable {

    // 是否有生效的卡片
    public int iHasCardInEffect = 0;

    // 主播小工具信息
    public String sSmallTools = "";

    // 卡片id到卡片简要信息的映射
    public Map<String, HuYiCardBriefInfo> mpCardId2BriefInfo = null;

    public GetPresenterHuYiEntranceInfoRsp() {
    }

    public GetPresenterHuYiEntranceInfoRsp(int iHasCardInEffect, String sSmallTools, Map<String, HuYiCardBriefInfo> mpCardId2BriefInfo) {
        this.iHasCardInEffect = iHasCardInEffect;
        this.sSmallTools = sSmallTools;
        this.mpCardId2BriefInfo = mpCardId2BriefInfo;
    }

    public String className() {
        return "HUYA.GetPresenterHuYiEntranceInfoRsp";
    }

    @Override
    public Object clone() {
        Object o = null;

        // If super.clone throws CloneNotSupportedException, the exception is ignored and null is
        // returned.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(iHasCardInEffect, "iHasCardInEffect");
        _jd.display(sSmallTools, "sSmallTools");
        _jd.display(mpCardId2BriefInfo, "mpCardId2BriefInfo");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (null == other || getClass() != other.getClass()) {
            return false;
        }

        GetPresenterHuYiEntranceInfoRsp t = (GetPresenterHuYiEntranceInfoRsp) other;
        return (JceUtil.equals(iHasCardInEffect, t.iHasCardInEffect) && JceUtil.equals(sSmallTools, t.sSmallTools) && JceUtil.equals(mpCardId2BriefInfo, t.mpCardId2BriefInfo));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp";
    }

    @Override
    public int hashCode() {
        // For the three field hashes h0, h1 and h2, Arrays.hashCode gives 31*(31*(31+h0)+h1)+h2,
        // matching the fields compared by equals.
        int[] result = new int[]{ JceUtil.hashCode(iHasCardInEffect), JceUtil.hashCode(sSmallTools), JceUtil.hashCode(mpCardId2BriefInfo) };
        return Arrays.hashCode(result);
    }

    /**
     * Built lazily on the first readFrom and shared by all instances; it only serves as a template
     * for the map's key and value types.
     */
    static Map<String, HuYiCardBriefInfo> cache_mpCardId2BriefInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        // No tag 0 is read here. The int is at tag 1 and gets its current value as the default,
        // and the string is at tag 2.
        this.iHasCardInEffect = _is.read(this.iHasCardInEffect, 1, false);
        this.sSmallTools = _is.readString(2, false);
        if (null == cache_mpCardId2BriefInfo) {
            cache_mpCardId2BriefInfo = new HashMap<String, HuYiCardBriefInfo>();
            // The placeholder entry, an empty key mapped to default info, supplies the key and
            // value types that an empty map could not show after generic erasure.
            String key = "";
            HuYiCardBriefInfo info = new HuYiCardBriefInfo();
            cache_mpCardId2BriefInfo.put(key, info);
        }

        this.mpCardId2BriefInfo = (Map<String, HuYiCardBriefInfo>) _is.read(cache_mpCardId2BriefInfo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The int is written even when it is 0, while the string and the map are left out when
        // null.
        _os.write(this.iHasCardInEffect, 1);
        if (null != this.sSmallTools) {
            _os.write(this.sSmallTools, 2);
        }

        if (null != this.mpCardId2BriefInfo) {
            _os.write(this.mpCardId2BriefInfo, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Serialises with writeTo and hands the resulting bytes to the Parcel as one array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetPresenterHuYiEntranceInfoRsp> CREATOR = new Creator<GetPresenterHuYiEntranceInfoRsp>() {
        @Override
        public GetPresenterHuYiEntranceInfoRsp createFromParcel(Parcel parcel) {
            // Takes the array written by writeToParcel, wraps it in a stream, and decodes it into
            // a fresh instance via readFrom.
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetPresenterHuYiEntranceInfoRsp _obj = new GetPresenterHuYiEntranceInfoRsp();
            _obj.readFrom(_is);
            return _obj;
        }

        @Override
        public GetPresenterHuYiEntranceInfoRsp[] newArray(int i) {
            return new GetPresenterHuYiEntranceInfoRsp[i];
        }
    };
}
