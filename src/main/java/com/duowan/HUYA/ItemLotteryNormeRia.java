/*
 * Describes a named lottery result: sender and winner nicknames, the winner's room, subchannel and
 * user ids, the item sent and its count, the lottery item won and its count, and a game id.
 * writeTo encodes the ten fields under tags 0 to 9 in declaration order, and readFrom decodes them
 * under the same tags. Adding or moving a field means changing both methods, plus display, equals
 * and hashCode, which list the same fields. The Parcelable path reuses the JCE encoding as a
 * single byte array.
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

public class ItemLotteryNormeRia extends JceStruct implements Cloneable,Parcelable
{

/*
 * 发送方昵称
 */
    public String sSenderNick = "";

/*
 * 被点名的投票中奖用户昵称
 */
    public String sPidNick = "";

/*
 * 被点名的投票中奖者 (房间ID)
 */
    public long lTid = 0;

/*
 * 被点名的投票中奖者 (子频道ID)
 */
    public long lSid = 0;

/*
 * 被点名的投票中奖者 (用户ID)
 */
    public long lPid = 0;

/*
 * 道具类型Id
 */
    public int iItemType = 0;

/*
 * 道具个数
 */
    public long iItemCount = 0;

/*
 * 投票中奖的道具类型Id
 */
    public int iLotteryItemType = 0;

/*
 * 投票中奖道具个数
 */
    public int iLotteryItemCount = 0;

    /**
     * Game id, read and written under tag 9, the last tag of this struct.
     */
    public int iGameId = 0;

    public ItemLotteryNormeRia()
    {
    }

    /**
     * Stores every argument as given; a null nickname is accepted here, and writeTo then omits its
     * tag.
     */
    public ItemLotteryNormeRia(String sSenderNick, String sPidNick, long lTid, long lSid, long lPid, int iItemType, long iItemCount, int iLotteryItemType, int iLotteryItemCount, int iGameId)
    {
        this.sSenderNick = sSenderNick;
        this.sPidNick = sPidNick;
        this.lTid = lTid;
        this.lSid = lSid;
        this.lPid = lPid;
        this.iItemType = iItemType;
        this.iItemCount = iItemCount;
        this.iLotteryItemType = iLotteryItemType;
        this.iLotteryItemCount = iLotteryItemCount;
        this.iGameId = iGameId;
    }

    public String className()
    {
        return "HUYA.ItemLotteryNormeRia";
    }

    @Override
    public Object clone() 
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(sSenderNick, "sSenderNick");
        _ds.display(sPidNick, "sPidNick");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(lPid, "lPid");
        _ds.display(iItemType, "iItemType");
        _ds.display(iItemCount, "iItemCount");
        _ds.display(iLotteryItemType, "iLotteryItemType");
        _ds.display(iLotteryItemCount, "iLotteryItemCount");
        _ds.display(iGameId, "iGameId");
    }

    @Override
    public boolean equals(Object o)
    {
        // Returns true for the same reference and false for null before any field is compared.
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        ItemLotteryNormeRia t = (ItemLotteryNormeRia) o;
        // All ten fields must match; because of the getClass check above, a subclass instance is
        // never equal to an instance of this class.
        return  (
		JceUtil.equals(this.sSenderNick, t.sSenderNick) &&
		JceUtil.equals(this.sPidNick, t.sPidNick) &&
		JceUtil.equals(this.lTid, t.lTid) &&
		JceUtil.equals(this.lSid, t.lSid) &&
		JceUtil.equals(this.lPid, t.lPid) &&
		JceUtil.equals(this.iItemType, t.iItemType) &&
		JceUtil.equals(this.iItemCount, t.iItemCount) &&
		JceUtil.equals(this.iLotteryItemType, t.iLotteryItemType) &&
		JceUtil.equals(this.iLotteryItemCount, t.iLotteryItemCount) &&
		JceUtil.equals(this.iGameId, t.iGameId)
        );
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ItemLotteryNormeRia";
    }

    @Override
    public int hashCode()
    {
        // Hashes the same ten fields that equals compares, in the same order, keeping equal
        // objects' hashes equal.
        return Arrays.hashCode(new int [] {
		JceUtil.hashCode(this.sSenderNick),
		JceUtil.hashCode(this.sPidNick),
		JceUtil.hashCode(this.lTid),
		JceUtil.hashCode(this.lSid),
		JceUtil.hashCode(this.lPid),
		JceUtil.hashCode(this.iItemType),
		JceUtil.hashCode(this.iItemCount),
		JceUtil.hashCode(this.iLotteryItemType),
		JceUtil.hashCode(this.iLotteryItemCount),
		JceUtil.hashCode(this.iGameId)
        });
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Nicknames are read with readString, which takes no fallback value, unlike the numeric
        // reads below, which pass the current field value and keep it when the tag is missing.
        this.sSenderNick = _is.readString(0, false);
        this.sPidNick = _is.readString(1, false);
        this.lTid = (long) _is.read(this.lTid, 2, false);
        this.lSid = (long) _is.read(this.lSid, 3, false);
        this.lPid = (long) _is.read(this.lPid, 4, false);
        this.iItemType = (int) _is.read(this.iItemType, 5, false);
        // iItemCount is declared long, so tag 6 carries a long, while the lottery count under tag
        // 8 is read and written as an int.
        this.iItemCount = (long) _is.read(this.iItemCount, 6, false);
        this.iLotteryItemType = (int) _is.read(this.iLotteryItemType, 7, false);
        this.iLotteryItemCount = (int) _is.read(this.iLotteryItemCount, 8, false);
        this.iGameId = (int) _is.read(this.iGameId, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Only the two nickname strings can be null, so only tags 0 and 1 may be missing from the
        // output.
        if (null != this.sSenderNick) {
            _os.write(this.sSenderNick, 0);
        }
        if (null != this.sPidNick) {
            _os.write(this.sPidNick, 1);
        }
        // Tags 2 to 9 hold primitives and are written on every call, zero values included.
        _os.write(this.lTid, 2);
        _os.write(this.lSid, 3);
        _os.write(this.lPid, 4);
        _os.write(this.iItemType, 5);
        _os.write(this.iItemCount, 6);
        _os.write(this.iLotteryItemType, 7);
        _os.write(this.iLotteryItemCount, 8);
        _os.write(this.iGameId, 9);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flag)
    {
        // Encodes through writeTo and hands the resulting bytes to the parcel as one array, which
        // createFromParcel later decodes.
        JceOutputStream t = new JceOutputStream();
        this.writeTo(t);
        dest.writeByteArray(t.toByteArray());
    }

    public final static Creator<ItemLotteryNormeRia> CREATOR = new Creator<ItemLotteryNormeRia>(){
        @Override
        public ItemLotteryNormeRia createFromParcel(Parcel in)
        {
            byte[] mData;
            mData = in.createByteArray();
            JceInputStream t = new JceInputStream();
            // The parcel's bytes become the stream's buffer; readFrom then fills a new
            // default-constructed instance.
            t.warp(mData);
            ItemLotteryNormeRia o = new ItemLotteryNormeRia();
            o.readFrom(t);
            return o;
        }

        @Override
        public ItemLotteryNormeRia[] newArray(int size)
        {
            return new ItemLotteryNormeRia[size];
        }
    };

}
