/*
 * Holds one notice record as a JCE struct with seventeen fields, each bound to a numeric tag from
 * 0 to 16. writeTo encodes the fields under those tags and readFrom decodes them under the same
 * tags. Android parcelling goes through that same byte form: writeToParcel stores the encoded
 * bytes, and CREATOR decodes them into a fresh instance with readFrom. equals and hashCode both
 * cover all seventeen fields. A static NobleLevelInfo template, created on the first decode and
 * shared by every instance, tells readFrom which type to decode for tag 15.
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

public class ItemLotterySubNotice  extends JceStruct implements Cloneable, Parcelable {
    public long lSenderUid = 0L;
    public long lPid = 0L;
    public java.lang.String sSenderNick = "";
    public java.lang.String sPidNick = "";
    public long lTid = 0L;
    public long lSid = 0L;
    public int iItemType = 0;
    public int iItemCount = 0;
    public int iLotteryItemType = 0;
    public int iLotteryItemCount = 0;
    public java.lang.String sOrderId = "";
    public java.lang.String sExpand = "";
    public java.lang.String sSenderIcon = "";
    public java.lang.String sPresenterIcon = "";
    public long lHomeOwnerUid = 0L;
    /**
     * Starts as null, and writeTo leaves tag 15 out of the output while it stays null.
     */
    public NobleLevelInfo tNobleLevel = null;
    public int iGameId = 0;

    /**
     * Leaves every field at its declared default; CREATOR relies on this before calling readFrom.
     */
    public ItemLotterySubNotice() {
    }

    /**
     * Stores each argument as given, with no null checks, so a null string or null tNobleLevel
     * passed here is simply skipped later by writeTo.
     */
    public ItemLotterySubNotice(long lSenderUid, long lPid, java.lang.String sSenderNick, java.lang.String sPidNick, long lTid, long lSid, int iItemType, int iItemCount, int iLotteryItemType, int iLotteryItemCount, java.lang.String sOrderId, java.lang.String sExpand, java.lang.String sSenderIcon, java.lang.String sPresenterIcon, long lHomeOwnerUid, NobleLevelInfo tNobleLevel, int iGameId) {
        this.lSenderUid = lSenderUid;
        this.lPid = lPid;
        this.sSenderNick = sSenderNick;
        this.sPidNick = sPidNick;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iItemType = iItemType;
        this.iItemCount = iItemCount;
        this.iLotteryItemType = iLotteryItemType;
        this.iLotteryItemCount = iLotteryItemCount;
        this.sOrderId = sOrderId;
        this.sExpand = sExpand;
        this.sSenderIcon = sSenderIcon;
        this.sPresenterIcon = sPresenterIcon;
        this.lHomeOwnerUid = lHomeOwnerUid;
        this.tNobleLevel = tNobleLevel;
        this.iGameId = iGameId;
    }

    public String className() {
        return "HUYA.ItemLotterySubNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ItemLotterySubNotice";
    }

    /**
     * Writes each field under its fixed tag, and these tags must stay identical to the ones in
     * readFrom, because decoding finds each field by its tag. Numeric fields are written every
     * time. Null strings and a null tNobleLevel are skipped, so their tags are absent from the
     * encoded bytes.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lSenderUid, 0);
        _os.write(lPid, 1);
        if (null != sSenderNick) {
            _os.write(sSenderNick, 2);
        }
        if (null != sPidNick) {
            _os.write(sPidNick, 3);
        }
        _os.write(lTid, 4);
        _os.write(lSid, 5);
        _os.write(iItemType, 6);
        _os.write(iItemCount, 7);
        _os.write(iLotteryItemType, 8);
        _os.write(iLotteryItemCount, 9);
        if (null != sOrderId) {
            _os.write(sOrderId, 10);
        }
        if (null != sExpand) {
            _os.write(sExpand, 11);
        }
        if (null != sSenderIcon) {
            _os.write(sSenderIcon, 12);
        }
        if (null != sPresenterIcon) {
            _os.write(sPresenterIcon, 13);
        }
        _os.write(lHomeOwnerUid, 14);
        if (null != tNobleLevel) {
            _os.write(tNobleLevel, 15);
        }
        _os.write(iGameId, 16);
    }

    /**
     * Appends a labelled dump of every field, in tag order, to the builder at indent level _level
     * by way of JceDisplayer.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lSenderUid, "lSenderUid");
        _ds.display(lPid, "lPid");
        _ds.display(sSenderNick, "sSenderNick");
        _ds.display(sPidNick, "sPidNick");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(iItemType, "iItemType");
        _ds.display(iItemCount, "iItemCount");
        _ds.display(iLotteryItemType, "iLotteryItemType");
        _ds.display(iLotteryItemCount, "iLotteryItemCount");
        _ds.display(sOrderId, "sOrderId");
        _ds.display(sExpand, "sExpand");
        _ds.display(sSenderIcon, "sSenderIcon");
        _ds.display(sPresenterIcon, "sPresenterIcon");
        _ds.display(lHomeOwnerUid, "lHomeOwnerUid");
        _ds.display(tNobleLevel, "tNobleLevel");
        _ds.display(iGameId, "iGameId");
    }

    /**
     * Reads the fields back by the same tags that writeTo used. Numeric reads pass in the field's
     * current value, and every read passes false as the required flag. Strings are read with
     * readString, and the nested struct is read with the shared template.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.lSenderUid = _is.read(this.lSenderUid, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.sSenderNick = _is.readString(2, false);
        this.sPidNick = _is.readString(3, false);
        this.lTid = _is.read(this.lTid, 4, false);
        this.lSid = _is.read(this.lSid, 5, false);
        this.iItemType = _is.read(this.iItemType, 6, false);
        this.iItemCount = _is.read(this.iItemCount, 7, false);
        this.iLotteryItemType = _is.read(this.iLotteryItemType, 8, false);
        this.iLotteryItemCount = _is.read(this.iLotteryItemCount, 9, false);
        this.sOrderId = _is.readString(10, false);
        this.sExpand = _is.readString(11, false);
        this.sSenderIcon = _is.readString(12, false);
        this.sPresenterIcon = _is.readString(13, false);
        this.lHomeOwnerUid = _is.read(this.lHomeOwnerUid, 14, false);
        // The template is static, so it is created only on the first decode by any instance, and
        // every later readFrom reuses it for tag 15.
        if(null == cache_tNobleLevel) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 15, false);
        this.iGameId = _is.read(this.iGameId, 16, false);
    }

    /**
     * The identity test comes first, then the null test, then an exact-class test, so an instance
     * of a subclass never compares equal. After that, JceUtil.equals compares the fields one by
     * one in tag order.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        ItemLotterySubNotice _t = (ItemLotterySubNotice) _o;
        return ( JceUtil.equals(this.lSenderUid, _t.lSenderUid) )
                && ( JceUtil.equals(this.lPid, _t.lPid) )
                && ( JceUtil.equals(this.sSenderNick, _t.sSenderNick) )
                && ( JceUtil.equals(this.sPidNick, _t.sPidNick) )
                && ( JceUtil.equals(this.lTid, _t.lTid) )
                && ( JceUtil.equals(this.lSid, _t.lSid) )
                && ( JceUtil.equals(this.iItemType, _t.iItemType) )
                && ( JceUtil.equals(this.iItemCount, _t.iItemCount) )
                && ( JceUtil.equals(this.iLotteryItemType, _t.iLotteryItemType) )
                && ( JceUtil.equals(this.iLotteryItemCount, _t.iLotteryItemCount) )
                && ( JceUtil.equals(this.sOrderId, _t.sOrderId) )
                && ( JceUtil.equals(this.sExpand, _t.sExpand) )
                && ( JceUtil.equals(this.sSenderIcon, _t.sSenderIcon) )
                && ( JceUtil.equals(this.sPresenterIcon, _t.sPresenterIcon) )
                && ( JceUtil.equals(this.lHomeOwnerUid, _t.lHomeOwnerUid) )
                && ( JceUtil.equals(this.tNobleLevel, _t.tNobleLevel) )
                && ( JceUtil.equals(this.iGameId, _t.iGameId) );
    }

    /**
     * Hashes the same seventeen fields that equals compares and combines them with
     * Arrays.hashCode, so objects that are equal always produce equal hash codes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lSenderUid),
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.sSenderNick),
                JceUtil.hashCode(this.sPidNick),
                JceUtil.hashCode(this.lTid),
                JceUtil.hashCode(this.lSid),
                JceUtil.hashCode(this.iItemType),
                JceUtil.hashCode(this.iItemCount),
                JceUtil.hashCode(this.iLotteryItemType),
                JceUtil.hashCode(this.iLotteryItemCount),
                JceUtil.hashCode(this.sOrderId),
                JceUtil.hashCode(this.sExpand),
                JceUtil.hashCode(this.sSenderIcon),
                JceUtil.hashCode(this.sPresenterIcon),
                JceUtil.hashCode(this.lHomeOwnerUid),
                JceUtil.hashCode(this.tNobleLevel),
                JceUtil.hashCode(this.iGameId)
        });
    }

    /**
     * Delegates to super.clone(). If that call throws CloneNotSupportedException, the exception is
     * swallowed and null is returned, so callers have to expect a null result.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Shared across all instances and set only inside readFrom; it serves as the type template for
     * the nested tag-15 read.
     */
    static NobleLevelInfo cache_tNobleLevel;

    /**
     * Returning zero declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the object with writeTo into a fresh stream and writes the result as a single byte
     * array; the flag argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    /**
     * Mirrors writeToParcel, so the two must stay in step. createByteArray reads back the array,
     * warp wraps it into an input stream, and readFrom fills a new default instance.
     */
    public static final Parcelable.Creator<ItemLotterySubNotice> CREATOR = new Parcelable.Creator<ItemLotterySubNotice>()
    {
        @Override
        public ItemLotterySubNotice createFromParcel(Parcel parcel)
        {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            ItemLotterySubNotice _t = new ItemLotterySubNotice();
            _t.readFrom(_is);
            return _t;
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public ItemLotterySubNotice[] newArray(int size)
        {
            return new ItemLotterySubNotice[size];
        }
    };
}
