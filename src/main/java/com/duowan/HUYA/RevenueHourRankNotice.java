/*
 * Carries the hourly revenue ranking state (the full ranking list, the previous and current hour's
 * tops, one current entry, a level item, rank, rank change, hours and two display modes) and
 * converts it to and from the JCE binary form. writeTo and readFrom share one tag numbering, 0 to
 * 12, so the two methods must change together. Android parceling reuses that encoding:
 * writeToParcel stores the JCE bytes as one byte array, and CREATOR decodes them back into a new
 * instance through readFrom. equals, hashCode and display all cover the same thirteen fields.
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
 * 流水小时榜信息
 */
public class RevenueHourRankNotice extends JceStruct implements Cloneable, Parcelable {

    /**
     * 榜单信息
     */
    public ArrayList<RevenueHourRankItem> vRankItem;

    /**
     * 当前排行榜信息
     */
    public RevenueHourRankItem tCurRankItem;

    /**
     * 离上一名差距
     */
    public long lLessValue;

    /**
     * gameid
     */
    public int iGameId;

    /**
     * 上个小时榜单
     */
    public ArrayList<RevenueHourRankItem> vPreRankTop;

    /**
     * 当前小时榜单
     */
    public ArrayList<RevenueHourRankItem> vCurRankItem;

    /**
     * 当前排名
     */
    public int iRanking;

    /**
     * 当前排名变化
     */
    public int iRankingChange;

    /**
     * 上一个小时
     */
    public int iPreHour;

    /**
     * 当前小时
     */
    public int iCurHour;

    /**
     * 当前等级信息
     */
    public RevenueActivityLevelItem tCurLevelItem;

    /**
     * 分数显示模式
     */
    public int iShowScoreMode;

    /**
     * 图标显示模式
     */
    public int iShowIconMode;

    /**
     * Object fields start as null and numbers as 0, so a fresh instance encodes only the eight
     * primitive tags (2, 3, 6, 7, 8, 9, 11, 12) until lists or items are assigned.
     */
    public RevenueHourRankNotice() {
        this.vRankItem = null;
        this.tCurRankItem = null;
        this.lLessValue = 0;
        this.iGameId = 0;
        this.vPreRankTop = null;
        this.vCurRankItem = null;
        this.iRanking = 0;
        this.iRankingChange = 0;
        this.iPreHour = 0;
        this.iCurHour = 0;
        this.tCurLevelItem = null;
        this.iShowScoreMode = 0;
        this.iShowIconMode = 0;
    }

    /**
     * Stores each argument as given without copying, so the caller's lists and items stay shared
     * with this instance.
     */
    public RevenueHourRankNotice(ArrayList<RevenueHourRankItem> vRankItem, RevenueHourRankItem tCurRankItem, long lLessValue,
            int iGameId, ArrayList<RevenueHourRankItem> vPreRankTop, ArrayList<RevenueHourRankItem> vCurRankItem,
            int iRanking, int iRankingChange, int iPreHour, int iCurHour, RevenueActivityLevelItem tCurLevelItem,
            int iShowScoreMode, int iShowIconMode) {
        this.vRankItem = vRankItem;
        this.tCurRankItem = tCurRankItem;
        this.lLessValue = lLessValue;
        this.iGameId = iGameId;
        this.vPreRankTop = vPreRankTop;
        this.vCurRankItem = vCurRankItem;
        this.iRanking = iRanking;
        this.iRankingChange = iRankingChange;
        this.iPreHour = iPreHour;
        this.iCurHour = iCurHour;
        this.tCurLevelItem = tCurLevelItem;
        this.iShowScoreMode = iShowScoreMode;
        this.iShowIconMode = iShowIconMode;
    }


    /**
     * Decoding prototype for tag 0, built on the first readFrom call and then reused. Its single
     * blank element tells the decoder what element type the list holds, and being static it is
     * shared by every instance.
     */
    static ArrayList<RevenueHourRankItem> cache_vRankItem;

    /**
     * Prototype for decoding tag 1. Like the other cache fields it is created once, lazily, and
     * shared class-wide.
     */
    static RevenueHourRankItem cache_tCurRankItem;

    static ArrayList<RevenueHourRankItem> cache_vPreRankTop;

    static ArrayList<RevenueHourRankItem> cache_vCurRankItem;

    static RevenueActivityLevelItem cache_tCurLevelItem;

    /**
     * Writes the fields in ascending tag order. A null list or struct is skipped entirely, so
     * readFrom must treat tags 0, 1, 4, 5 and 10 as optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        ArrayList<RevenueHourRankItem> vRankItem = this.vRankItem;
        if ( vRankItem != null) {
            _os.write(vRankItem, 0);
        }

        RevenueHourRankItem tCurRankItem = this.tCurRankItem;
        if ( tCurRankItem != null) {
            _os.write(tCurRankItem, 1);
        }


        // Primitive fields are always written, even at 0, so a reader never finds tags 2, 3 or 6
        // to 9 missing.
        _os.write(lLessValue, 2);

        _os.write(iGameId, 3);

        ArrayList<RevenueHourRankItem> vPreRankTop = this.vPreRankTop;
        if ( vPreRankTop != null) {
            _os.write(vPreRankTop, 4);
        }

        ArrayList<RevenueHourRankItem> vCurRankItem = this.vCurRankItem;
        if ( vCurRankItem != null) {
            _os.write(vCurRankItem, 5);
        }


        _os.write(iRanking, 6);

        _os.write(iRankingChange, 7);

        _os.write(iPreHour, 8);

        _os.write(iCurHour, 9);

        RevenueActivityLevelItem tCurLevelItem = this.tCurLevelItem;
        if ( tCurLevelItem != null) {
            _os.write(tCurLevelItem, 10);
        }


        _os.write(iShowScoreMode, 11);

        _os.write(iShowIconMode, 12);

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototypes must exist before the matching read calls, because the decoder relies on
        // them to know which type to build for each tag.
        if (null == cache_vRankItem) {
            cache_vRankItem = new ArrayList<RevenueHourRankItem>();
            RevenueHourRankItem temp_vRankItem = new RevenueHourRankItem();
            cache_vRankItem.add(temp_vRankItem);
        }
        vRankItem = (ArrayList<RevenueHourRankItem>)_is.read(cache_vRankItem, 0, false);
        if (null == cache_tCurRankItem) {
            cache_tCurRankItem = new RevenueHourRankItem();
        }
        tCurRankItem = (RevenueHourRankItem)_is.read(cache_tCurRankItem, 1, false);
        // The current field value is passed in as the fallback, so when tag 2 is absent the field
        // keeps its prior value rather than being reset.
        lLessValue = _is.read(lLessValue, 2, false);
        iGameId = _is.read(iGameId, 3, false);
        if (null == cache_vPreRankTop) {
            cache_vPreRankTop = new ArrayList<RevenueHourRankItem>();
            RevenueHourRankItem temp_vPreRankTop = new RevenueHourRankItem();
            cache_vPreRankTop.add(temp_vPreRankTop);
        }
        vPreRankTop = (ArrayList<RevenueHourRankItem>)_is.read(cache_vPreRankTop, 4, false);
        if (null == cache_vCurRankItem) {
            cache_vCurRankItem = new ArrayList<RevenueHourRankItem>();
            RevenueHourRankItem temp_vCurRankItem = new RevenueHourRankItem();
            cache_vCurRankItem.add(temp_vCurRankItem);
        }
        vCurRankItem = (ArrayList<RevenueHourRankItem>)_is.read(cache_vCurRankItem, 5, false);
        iRanking = _is.read(iRanking, 6, false);
        iRankingChange = _is.read(iRankingChange, 7, false);
        iPreHour = _is.read(iPreHour, 8, false);
        iCurHour = _is.read(iCurHour, 9, false);
        if (null == cache_tCurLevelItem) {
            cache_tCurLevelItem = new RevenueActivityLevelItem();
        }
        tCurLevelItem = (RevenueActivityLevelItem)_is.read(cache_tCurLevelItem, 10, false);
        iShowScoreMode = _is.read(iShowScoreMode, 11, false);
        iShowIconMode = _is.read(iShowIconMode, 12, false);
    }

    /**
     * Appends each field with its name, at indentation _level, in the same order as the tags.
     * Nested lists and structs are rendered by JceDisplayer.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vRankItem, "vRankItem");
        _ds.display(tCurRankItem, "tCurRankItem");
        _ds.display(lLessValue, "lLessValue");
        _ds.display(iGameId, "iGameId");
        _ds.display(vPreRankTop, "vPreRankTop");
        _ds.display(vCurRankItem, "vCurRankItem");
        _ds.display(iRanking, "iRanking");
        _ds.display(iRankingChange, "iRankingChange");
        _ds.display(iPreHour, "iPreHour");
        _ds.display(iCurHour, "iCurHour");
        _ds.display(tCurLevelItem, "tCurLevelItem");
        _ds.display(iShowScoreMode, "iShowScoreMode");
        _ds.display(iShowIconMode, "iShowIconMode");
    }
    
    /**
     * Two notices are equal only if they are of exactly the same class and all thirteen fields
     * match under JceUtil.equals. Lists are compared through JceUtil rather than by reference.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        RevenueHourRankNotice t = (RevenueHourRankNotice) _o;
        return (JceUtil.equals(this.vRankItem, t.vRankItem))
                && (JceUtil.equals(this.tCurRankItem, t.tCurRankItem))
                && (JceUtil.equals(this.lLessValue, t.lLessValue))
                && (JceUtil.equals(this.iGameId, t.iGameId))
                && (JceUtil.equals(this.vPreRankTop, t.vPreRankTop))
                && (JceUtil.equals(this.vCurRankItem, t.vCurRankItem))
                && (JceUtil.equals(this.iRanking, t.iRanking))
                && (JceUtil.equals(this.iRankingChange, t.iRankingChange))
                && (JceUtil.equals(this.iPreHour, t.iPreHour))
                && (JceUtil.equals(this.iCurHour, t.iCurHour))
                && (JceUtil.equals(this.tCurLevelItem, t.tCurLevelItem))
                && (JceUtil.equals(this.iShowScoreMode, t.iShowScoreMode))
                && (JceUtil.equals(this.iShowIconMode, t.iShowIconMode))
        ;
    }
    
    /**
     * Uses the same thirteen fields that equals compares, so equal notices hash alike.
     * Arrays.hashCode folds the per-field hashes as 31*previous+next, starting from 1.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vRankItem),
                JceUtil.hashCode(tCurRankItem),
                JceUtil.hashCode(lLessValue),
                JceUtil.hashCode(iGameId),
                JceUtil.hashCode(vPreRankTop),
                JceUtil.hashCode(vCurRankItem),
                JceUtil.hashCode(iRanking),
                JceUtil.hashCode(iRankingChange),
                JceUtil.hashCode(iPreHour),
                JceUtil.hashCode(iCurHour),
                JceUtil.hashCode(tCurLevelItem),
                JceUtil.hashCode(iShowScoreMode),
                JceUtil.hashCode(iShowIconMode)
        });
    }
    
    /**
     * Object.clone copies field references only, so the lists and nested items are shared between
     * the original and the copy.
     */
    @Override
    public Object clone() {
        try{
            return super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return null;
    }
    
    public String className() {
        return "HUYA.RevenueHourRankNotice";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.RevenueHourRankNotice";
    }
    
    @Override
    public int describeContents() { return 0; }

    /**
     * The flags argument is ignored. The parcel holds just the JCE bytes, so the parcel layout
     * follows any change made to writeTo.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _joutputStream = new JceOutputStream();
                writeTo(_joutputStream);
                _os.writeByteArray(_joutputStream.toByteArray());
    }
    
    /**
     * Reads the byte array written by writeToParcel, wraps it in a JceInputStream, and fills a
     * default-constructed instance. Any tag missing from the bytes therefore keeps its constructor
     * default.
     */
    public static final Creator<RevenueHourRankNotice> CREATOR = new Creator<RevenueHourRankNotice>() {
        @Override
        public RevenueHourRankNotice createFromParcel(Parcel _is) {
        byte[] _reader = _is.createByteArray();
        JceInputStream _jinputStream  = new JceInputStream();
        _jinputStream.warp(_reader);
        RevenueHourRankNotice _result = new RevenueHourRankNotice();
        _result.readFrom(_jinputStream);
        return _result;
    }
    
    // Returns an array of the requested size with every slot null, as the Parcelable.Creator
    // contract expects.
    @Override
    public RevenueHourRankNotice[] newArray(int size) {
        return new RevenueHourRankNotice[size];
    }
    };
}
