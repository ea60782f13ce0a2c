/*
 * Carries a response with a list of LiveIncomeInfo, four numeric totals, a map from String keys to
 * Long values and a list of LiveItemIncome, on JCE tags 0 to 6. writeTo and readFrom must keep the
 * same tag numbers and element types. Three static caches hold sample collections, built on the
 * first read and shared by all instances, which show the stream which element types to build. The
 * Parcelable path encodes the whole struct into one byte array with writeTo and restores it with
 * readFrom, and equals, hashCode and display cover all seven fields.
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
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"serial", "rawtypes"})
public class QueryLiveIncomeDetailRsp extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<LiveIncomeInfo> vDetail = null;
    public int iMaxRecordCount = 0;
    public long lTotalIncome = 0;
    public long lPayUserCount = 0;
    public long lNewFansCount = 0;
    public Map<String, Long> mItemType2Income = null;
    public ArrayList<LiveItemIncome> vItemIncome = null;

    public QueryLiveIncomeDetailRsp() {
    }

    public QueryLiveIncomeDetailRsp(ArrayList<LiveIncomeInfo> vDetail, int iMaxRecordCount, long lTotalIncome, long lPayUserCount, long lNewFansCount, Map<String, Long> mItemType2Income, ArrayList<LiveItemIncome> vItemIncome) {
        this.vDetail = vDetail;
        this.iMaxRecordCount = iMaxRecordCount;
        this.lTotalIncome = lTotalIncome;
        this.lPayUserCount = lPayUserCount;
        this.lNewFansCount = lNewFansCount;
        this.mItemType2Income = mItemType2Income;
        this.vItemIncome = vItemIncome;
    }

    public String className() {
        return "HUYA.QueryLiveIncomeDetailRsp";
    }

    // Object.clone makes a shallow copy, so the clone shares both lists and the map with this
    // instance.
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.vDetail, "vDetail");
        _os.display(this.iMaxRecordCount, "iMaxRecordCount");
        _os.display(this.lTotalIncome, "lTotalIncome");
        _os.display(this.lPayUserCount, "lPayUserCount");
        _os.display(this.lNewFansCount, "lNewFansCount");
        _os.display(this.mItemType2Income, "mItemType2Income");
        _os.display(this.vItemIncome, "vItemIncome");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryLiveIncomeDetailRsp t = (QueryLiveIncomeDetailRsp) o;
        // Lists and the map are compared through JceUtil.equals in field order, and the && chain
        // returns false at the first mismatch.
        return JceUtil.equals(this.vDetail, t.vDetail) && JceUtil.equals(this.iMaxRecordCount, t.iMaxRecordCount) && JceUtil.equals(this.lTotalIncome, t.lTotalIncome) && JceUtil.equals(this.lPayUserCount, t.lPayUserCount) && JceUtil.equals(this.lNewFansCount, t.lNewFansCount) && JceUtil.equals(this.mItemType2Income, t.mItemType2Income) && JceUtil.equals(this.vItemIncome, t.vItemIncome);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryLiveIncomeDetailRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vDetail), JceUtil.hashCode(this.iMaxRecordCount), JceUtil.hashCode(this.lTotalIncome), JceUtil.hashCode(this.lPayUserCount), JceUtil.hashCode(this.lNewFansCount), JceUtil.hashCode(this.mItemType2Income), JceUtil.hashCode(this.vItemIncome)});
    }

    public void readFrom(JceInputStream _is) {
        // A list template needs one sample element, so cache_vDetail holds one LiveIncomeInfo that
        // tells the stream how to decode each element under tag 0.
        if (cache_vDetail == null) {
            cache_vDetail = new ArrayList<>();
            LiveIncomeInfo liveIncomeInfo = new LiveIncomeInfo();
            cache_vDetail.add(liveIncomeInfo);
        }
        this.vDetail = (ArrayList) _is.read(cache_vDetail, 0, false);
        this.iMaxRecordCount = _is.read(this.iMaxRecordCount, 1, false);
        // The long totals pass their current values as the fallback used when a tag is missing, so
        // on a new instance an absent tag leaves zero.
        this.lTotalIncome = _is.read(this.lTotalIncome, 2, false);
        this.lPayUserCount = _is.read(this.lPayUserCount, 3, false);
        this.lNewFansCount = _is.read(this.lNewFansCount, 4, false);
        // The map template needs one entry only for its types: a String key and a Long value,
        // which the stream uses to decode tag 5.
        if (cache_mItemType2Income == null) {
            cache_mItemType2Income = new HashMap<>();
            Long value = 0L;
            cache_mItemType2Income.put("", value);
        }
        // The raw Map casts pick the stream's map overload and drop the String and Long type
        // arguments for the call.
        this.mItemType2Income = (Map) _is.read((Map) cache_mItemType2Income, 5, false);
        // Same template pattern for tag 6, using one LiveItemIncome as the sample element.
        if (cache_vItemIncome == null) {
            cache_vItemIncome = new ArrayList<>();
            LiveItemIncome liveItemIncome = new LiveItemIncome();
            cache_vItemIncome.add(liveItemIncome);
        }
        this.vItemIncome = (ArrayList) _is.read(cache_vItemIncome, 6, false);
    }

    public void writeTo(JceOutputStream _os) {
        ArrayList<LiveIncomeInfo> detailList = this.vDetail;
        // A null collection is omitted so its tag is absent on read, while an empty collection is
        // still written; the four numeric totals are always written.
        if (detailList != null) {
            _os.write(detailList, 0);
        }
        _os.write(this.iMaxRecordCount, 1);
        _os.write(this.lTotalIncome, 2);
        _os.write(this.lPayUserCount, 3);
        _os.write(this.lNewFansCount, 4);
        Map<String, Long> map = this.mItemType2Income;
        if (map != null) {
            _os.write((Map) map, 5);
        }
        ArrayList<LiveItemIncome> itemIncomeList = this.vItemIncome;
        if (itemIncomeList != null) {
            _os.write(itemIncomeList, 6);
        }
    }

    public int describeContents() {
        return 0;
    }

    // The flags argument is not used; the parcel holds one byte array, which createFromParcel must
    // read back with createByteArray.
    public void writeToParcel(Parcel out, int type) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bytes = _os.toByteArray();
        out.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<QueryLiveIncomeDetailRsp> CREATOR = new Parcelable.Creator<QueryLiveIncomeDetailRsp>() {
        public QueryLiveIncomeDetailRsp createFromParcel(Parcel in) {
            byte[] _bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(_bytes);
            QueryLiveIncomeDetailRsp _t = new QueryLiveIncomeDetailRsp();
            _t.readFrom(jceInputStream);
            return _t;
        }

        public QueryLiveIncomeDetailRsp[] newArray(int size) {
            return new QueryLiveIncomeDetailRsp[size];
        }
    };
    // These three templates are static and filled on the first readFrom, so all instances and all
    // later reads use the same sample objects.
    static ArrayList<LiveIncomeInfo> cache_vDetail;
    static Map<String, Long> cache_mItemType2Income;
    static ArrayList<LiveItemIncome> cache_vItemIncome;
}
