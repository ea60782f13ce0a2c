/*
 * Holds an id, a list of OnTVUserAwardInfo entries, barrage, user, new-fan and new-sub counts, and
 * a list of OnTVItemBarrageCount entries, encoded with JCE tags 0 to 5 and 7. readFrom and writeTo
 * use matching tags and both skip tag 6. The Parcelable methods move the whole encoded struct as a
 * single byte array. The two static lists serve only as type templates for decoding.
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

public class OnTVAwardInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the one byte array written by writeToParcel into a new instance.
     */
    public static final Parcelable.Creator<OnTVAwardInfo> CREATOR = new Parcelable.Creator<OnTVAwardInfo>() {
        @Override // android.os.Parcelable.Creator
        public OnTVAwardInfo createFromParcel(Parcel _aParcel) {
            byte[] _bytes = _aParcel.createByteArray();
            JceInputStream _jceInputStream = new JceInputStream();
            _jceInputStream.warp(_bytes);
            OnTVAwardInfo _t = new OnTVAwardInfo();
            _t.readFrom(_jceInputStream);
            return _t;
        }

        @Override // android.os.Parcelable.Creator
        public OnTVAwardInfo[] newArray(int _aSize) {
            return new OnTVAwardInfo[_aSize];
        }
    };
    /**
     * Template lists shared by all instances. Each gets one element on the first readFrom, so the
     * stream knows which element type to decode for tags 1 and 5.
     */
    static ArrayList<OnTVUserAwardInfo> cache_vInfo;
    static ArrayList<OnTVItemBarrageCount> cache_vItemBarrageCount;
    public long lOnTVId = 0;
    public ArrayList<OnTVUserAwardInfo> vInfo = null;
    public int iBarrageNum = 0;
    public int iUserNum = 0;
    public int iNewFansNum = 0;
    public ArrayList<OnTVItemBarrageCount> vItemBarrageCount = null;
    public int iNewSubNum = 0;

    @Override // java.lang.Object
    public Object clone() {
        // Object.clone copies references, so the clone and the original share the same vInfo and
        // vItemBarrageCount lists. Null is returned only if cloning is refused.
        try {
            return (OnTVAwardInfo) super.clone();
        } catch (CloneNotSupportedException _e) {
            return null;
        }
    }

    public OnTVAwardInfo() {
    }

    public OnTVAwardInfo(long lOnTVId, ArrayList<OnTVUserAwardInfo> vInfo, int iBarrageNum, int iUserNum, int iNewFansNum, ArrayList<OnTVItemBarrageCount> vItemBarrageCount, int iNewSubNum) {
        this.lOnTVId = lOnTVId;
        this.vInfo = vInfo;
        this.iBarrageNum = iBarrageNum;
        this.iUserNum = iUserNum;
        this.iNewFansNum = iNewFansNum;
        this.vItemBarrageCount = vItemBarrageCount;
        this.iNewSubNum = iNewSubNum;
    }

    public String className() {
        return "HUYA.OnTVAwardInfo";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lOnTVId, "lOnTVId");
        _ds.display(this.vInfo, "vInfo");
        _ds.display(this.iBarrageNum, "iBarrageNum");
        _ds.display(this.iUserNum, "iUserNum");
        _ds.display(this.iNewFansNum, "iNewFansNum");
        _ds.display(this.vItemBarrageCount, "vItemBarrageCount");
        _ds.display(this.iNewSubNum, "iNewSubNum");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OnTVAwardInfo t = (OnTVAwardInfo) o;
        // All seven fields must match through JceUtil. hashCode uses the same seven, so equal
        // objects give equal hashes.
        if (JceUtil.equals(this.lOnTVId, t.lOnTVId) && JceUtil.equals(this.vInfo, t.vInfo) && JceUtil.equals(this.iBarrageNum, t.iBarrageNum) && JceUtil.equals(this.iUserNum, t.iUserNum) && JceUtil.equals(this.iNewFansNum, t.iNewFansNum) && JceUtil.equals(this.vItemBarrageCount, t.vItemBarrageCount) && JceUtil.equals(this.iNewSubNum, t.iNewSubNum)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVAwardInfo";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lOnTVId), JceUtil.hashCode(this.vInfo), JceUtil.hashCode(this.iBarrageNum), JceUtil.hashCode(this.iUserNum), JceUtil.hashCode(this.iNewFansNum), JceUtil.hashCode(this.vItemBarrageCount), JceUtil.hashCode(this.iNewSubNum)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Optional reads pass the current field as the fallback value, so a missing tag leaves
        // that field as it was.
        this.lOnTVId = _is.read(this.lOnTVId, 0, false);
        if (cache_vInfo == null) {
            // The template is built only once, by whichever instance decodes first, and later
            // reads reuse it.
            ArrayList<OnTVUserAwardInfo> infoList = new ArrayList<>();
            cache_vInfo = infoList;
            infoList.add(new OnTVUserAwardInfo());
        }
        this.vInfo = (ArrayList) _is.read(cache_vInfo, 1, false);
        this.iBarrageNum = _is.read(this.iBarrageNum, 2, false);
        this.iUserNum = _is.read(this.iUserNum, 3, false);
        this.iNewFansNum = _is.read(this.iNewFansNum, 4, false);
        if (cache_vItemBarrageCount == null) {
            ArrayList<OnTVItemBarrageCount> countList = new ArrayList<>();
            cache_vItemBarrageCount = countList;
            countList.add(new OnTVItemBarrageCount());
        }
        this.vItemBarrageCount = (ArrayList) _is.read(cache_vItemBarrageCount, 5, false);
        // iNewSubNum lives at tag 7, and nothing reads or writes tag 6. The tag here must stay
        // equal to the one in writeTo.
        this.iNewSubNum = _is.read(this.iNewSubNum, 7, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lOnTVId, 0);
        // Null lists are left out of the output, while the id and the four counters are always
        // written.
        ArrayList<OnTVUserAwardInfo> vInfo = this.vInfo;
        if (vInfo != null) {
            _os.write(vInfo, 1);
        }
        _os.write(this.iBarrageNum, 2);
        _os.write(this.iUserNum, 3);
        _os.write(this.iNewFansNum, 4);
        ArrayList<OnTVItemBarrageCount> vItemBarrageCount = this.vItemBarrageCount;
        if (vItemBarrageCount != null) {
            _os.write(vItemBarrageCount, 5);
        }
        _os.write(this.iNewSubNum, 7);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _aParcel, int flags) {
        // flags is ignored; the parcel gets exactly one byte array holding the full JCE encoding.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] _bytes = _jos.toByteArray();
        _aParcel.writeByteArray(_bytes);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
