/*
 * Carries one message-board post for an event. It holds the posting user and the target user as
 * MessageUser objects, plus content, listed and actually paid cost, camp icon, total and remaining
 * seconds, sOffset, score, level, message id and a String-to-String extension map. readFrom and
 * writeTo use Jce tags 0 to 12 in declaration order. To decode nested structs and the map,
 * readFrom relies on static cache_ prototype objects, which are created on first use and shared by
 * every instance. The Parcel methods wrap the whole Jce encoding in one byte array, and equals and
 * hashCode cover all thirteen fields.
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

/**
 * 活动留言板信息
 */
public class GameEventMessageBoardInfo extends JceStruct implements Cloneable, Parcelable
{

    /**
     * 留言用户信息
     */
    public MessageUser tMessageUser = null;
    /**
     * 留言内容
     */
    public String sContent = "";
    /**
     * 花费金额
     */
    public int iCost = 0;
    /**
     * 阵营icon 图标
     */
    public String sCampIcon = "";
    /**
     * 总时长，单位秒
     */
    public int iTotalSec = 0;
    /**
     * 剩余时间 秒
     */
    public int iCountDown = 0;
    /**
     * Encoded under tag 6; it defaults to an empty string and is written only when it is not null.
     */
    public String sOffset = "";
    /**
     * 积分
     */
    public int iScore = 0;
    /**
     * 扩展字段，K-V
     */
    public Map<String, String> mExt = null;
    /**
     * 留言的id
     */
    public long lMessageId = 0;
    /**
     * 被留言的用户信息
     */
    public MessageUser tTarUser = null;
    /**
     * 级别
     */
    public int iLevel = 0;
    /**
     * 实际出价
     */
    public int iCostPay = 0;

    public GameEventMessageBoardInfo() {
    }

    /**
     * Stores all thirteen arguments by reference, so the caller's mExt map and MessageUser objects
     * are shared with this instance rather than copied.
     */
    public GameEventMessageBoardInfo(MessageUser tMessageUser, String sContent, int iCost, String sCampIcon, int iTotalSec, int iCountDown, String sOffset, int iScore, Map<String, String> mExt, long lMessageId, MessageUser tTarUser, int iLevel, int iCostPay) {
        this.tMessageUser = tMessageUser;
        this.sContent = sContent;
        this.iCost = iCost;
        this.sCampIcon = sCampIcon;
        this.iTotalSec = iTotalSec;
        this.iCountDown = iCountDown;
        this.sOffset = sOffset;
        this.iScore = iScore;
        this.mExt = mExt;
        this.lMessageId = lMessageId;
        this.tTarUser = tTarUser;
        this.iLevel = iLevel;
        this.iCostPay = iCostPay;
    }

    public String className() {
        return "HUYA.GameEventMessageBoardInfo";
    }

    /**
     * The copy is shallow: the clone shares tMessageUser, tTarUser and the mExt map with the
     * original, so a change to one of these shows through both objects. If
     * CloneNotSupportedException is raised, this returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * display
     */
    public void display(StringBuilder _os, int _level) {
        // Nested MessageUser objects and the mExt map are handed to JceDisplayer together with
        // their field names, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tMessageUser, "tMessageUser");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.iCost, "iCost");
        _ds.display(this.sCampIcon, "sCampIcon");
        _ds.display(this.iTotalSec, "iTotalSec");
        _ds.display(this.iCountDown, "iCountDown");
        _ds.display(this.sOffset, "sOffset");
        _ds.display(this.iScore, "iScore");
        _ds.display(this.mExt, "mExt");
        _ds.display(this.lMessageId, "lMessageId");
        _ds.display(this.tTarUser, "tTarUser");
        _ds.display(this.iLevel, "iLevel");
        _ds.display(this.iCostPay, "iCostPay");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (null == other) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        GameEventMessageBoardInfo t = (GameEventMessageBoardInfo) other;
        // Compares every field, including the nested MessageUser objects and the contents of mExt,
        // through JceUtil.equals; both sides must be exactly this class.
        return (JceUtil.equals(this.tMessageUser, t.tMessageUser))
                && (JceUtil.equals(this.sContent, t.sContent))
                && (JceUtil.equals(this.iCost, t.iCost))
                && (JceUtil.equals(this.sCampIcon, t.sCampIcon))
                && (JceUtil.equals(this.iTotalSec, t.iTotalSec))
                && (JceUtil.equals(this.iCountDown, t.iCountDown))
                && (JceUtil.equals(this.sOffset, t.sOffset))
                && (JceUtil.equals(this.iScore, t.iScore))
                && (JceUtil.equals(this.mExt, t.mExt))
                && (JceUtil.equals(this.lMessageId, t.lMessageId))
                && (JceUtil.equals(this.tTarUser, t.tTarUser))
                && (JceUtil.equals(this.iLevel, t.iLevel))
                && (JceUtil.equals(this.iCostPay, t.iCostPay));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameEventMessageBoardInfo";
    }

    /**
     * 已经包括全部成员
     */
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so two equal posts always hash
        // alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tMessageUser),
                JceUtil.hashCode(this.sContent),
                JceUtil.hashCode(this.iCost),
                JceUtil.hashCode(this.sCampIcon),
                JceUtil.hashCode(this.iTotalSec),
                JceUtil.hashCode(this.iCountDown),
                JceUtil.hashCode(this.sOffset),
                JceUtil.hashCode(this.iScore),
                JceUtil.hashCode(this.mExt),
                JceUtil.hashCode(this.lMessageId),
                JceUtil.hashCode(this.tTarUser),
                JceUtil.hashCode(this.iLevel),
                JceUtil.hashCode(this.iCostPay)});
    }

    public void readFrom(JceInputStream _is) {
        // Decoding a nested struct needs a prototype instance of its type; one cache_tMessageUser
        // is made on the first call and reused by every later call, on any instance. Tag 0 is the
        // posting user.
        if (null == cache_tMessageUser) {
            cache_tMessageUser = new MessageUser();
        }
        this.tMessageUser = (MessageUser) _is.read(cache_tMessageUser, 0, false);
        this.sContent = _is.readString(1, false);
        // Primitive reads pass the current field value as the default, so an absent tag leaves the
        // field as it was.
        this.iCost = _is.read(this.iCost, 2, false);
        this.sCampIcon = _is.readString(3, false);
        this.iTotalSec = _is.read(this.iTotalSec, 4, false);
        this.iCountDown = _is.read(this.iCountDown, 5, false);
        this.sOffset = _is.readString(6, false);
        this.iScore = _is.read(this.iScore, 7, false);
        // The map prototype gets one entry with empty-string key and value, giving the decoder
        // String samples for the keys and values of tag 8.
        if (null == cache_mExt) {
            cache_mExt = new HashMap<String, String>();
            cache_mExt.put("", "");
        }
        // The decoded result is cast without a check to Map of String to String; it matches only
        // because the prototype holds String entries.
        this.mExt = (Map<String, String>) _is.read(cache_mExt, 8, false);
        this.lMessageId = _is.read(this.lMessageId, 9, false);
        // A separate shared prototype is used for the target user under tag 10, following the same
        // lazy first-use setup as the posting user.
        if (null == cache_tTarUser) {
            cache_tTarUser = new MessageUser();
        }
        this.tTarUser = (MessageUser) _is.read(cache_tTarUser, 10, false);
        this.iLevel = _is.read(this.iLevel, 11, false);
        this.iCostPay = _is.read(this.iCostPay, 12, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Object fields, meaning both users, the three strings and mExt, are written only when
        // they are not null; primitive fields are always written. Tag numbers must match readFrom.
        if (null != this.tMessageUser) {
            _os.write(this.tMessageUser, 0);
        }
        if (null != this.sContent) {
            _os.write(this.sContent, 1);
        }
        _os.write(this.iCost, 2);
        if (null != this.sCampIcon) {
            _os.write(this.sCampIcon, 3);
        }
        _os.write(this.iTotalSec, 4);
        _os.write(this.iCountDown, 5);
        if (null != this.sOffset) {
            _os.write(this.sOffset, 6);
        }
        _os.write(this.iScore, 7);
        if (null != this.mExt) {
            _os.write(this.mExt, 8);
        }
        _os.write(this.lMessageId, 9);
        if (null != this.tTarUser) {
            _os.write(this.tTarUser, 10);
        }
        _os.write(this.iLevel, 11);
        _os.write(this.iCostPay, 12);
    }

    /**
     * Static prototypes used only by readFrom; they are shared across all instances and remain
     * non-null once the first readFrom has run.
     */
    static MessageUser cache_tMessageUser;

    static Map<String, String> cache_mExt;

    static MessageUser cache_tTarUser;

    /**
     * creator
     */
    public static final Creator<GameEventMessageBoardInfo> CREATOR = new Creator<GameEventMessageBoardInfo>() {
        // Reads the single byte array that writeToParcel wrote and decodes it into a new post with
        // readFrom.
        public GameEventMessageBoardInfo createFromParcel(Parcel _source) {
            byte[] _data = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GameEventMessageBoardInfo _r = new GameEventMessageBoardInfo();
            _r.readFrom(_is);
            return _r;
        }

        public GameEventMessageBoardInfo[] newArray(int _size) {
            return new GameEventMessageBoardInfo[_size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the bytes as one Parcel array; flags is ignored.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

}
