/*
 * Represents an event panel made of a battle-info struct, a list of GameEventMessageBoardInfo
 * posts and an int panel state, encoded under Jce tags 0 to 2. Because the list is decoded against
 * a prototype GameEventMessageBoardInfo, the tag layout of that class becomes part of this one.
 * The Parcel methods wrap the whole Jce encoding in one byte array. equals and hashCode cover all
 * three fields.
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
 * 活动面板
 */
public class GameEventMessageBoardPanel extends JceStruct implements Cloneable, Parcelable
{

    /**
     * 战报信息
     */
    public GameEventBattleInfo tBattleInfo = null;
    /**
     * 留言板信息列表
     */
    public ArrayList<GameEventMessageBoardInfo> vGameEventMessageBoardInfo = null;
    /**
     * 面板状态
     */
    public int iPanelState = 0;

    public GameEventMessageBoardPanel() {
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * panel.
     */
    public GameEventMessageBoardPanel(GameEventBattleInfo tBattleInfo, ArrayList<GameEventMessageBoardInfo> vGameEventMessageBoardInfo, int iPanelState) {
        this.tBattleInfo = tBattleInfo;
        this.vGameEventMessageBoardInfo = vGameEventMessageBoardInfo;
        this.iPanelState = iPanelState;
    }

    public String className() {
        return "HUYA.GameEventMessageBoardPanel";
    }

    /**
     * Shallow copy: the clone shares tBattleInfo and the same list of posts with the original. If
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
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tBattleInfo, "tBattleInfo");
        _ds.display(this.vGameEventMessageBoardInfo, "vGameEventMessageBoardInfo");
        _ds.display(this.iPanelState, "iPanelState");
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
        GameEventMessageBoardPanel t = (GameEventMessageBoardPanel) other;
        // The list is compared through JceUtil.equals, so order and each post's equality count; a
        // subclass never equals this class.
        return (JceUtil.equals(this.tBattleInfo, t.tBattleInfo))
                && (JceUtil.equals(this.vGameEventMessageBoardInfo, t.vGameEventMessageBoardInfo))
                && (JceUtil.equals(this.iPanelState, t.iPanelState));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameEventMessageBoardPanel";
    }

    /**
     * 已经包括全部成员
     */
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tBattleInfo),
                JceUtil.hashCode(this.vGameEventMessageBoardInfo),
                JceUtil.hashCode(this.iPanelState)});
    }

    public void readFrom(JceInputStream _is) {
        // Shared prototype of the battle-info type for decoding tag 0; it is made once, on the
        // first call from any instance.
        if (null == cache_tBattleInfo) {
            cache_tBattleInfo = new GameEventBattleInfo();
        }
        this.tBattleInfo = (GameEventBattleInfo) _is.read(cache_tBattleInfo, 0, false);
        // The list prototype holds one empty GameEventMessageBoardInfo, which tells the decoder
        // the element type for tag 1; it is built once and shared.
        if (null == cache_vGameEventMessageBoardInfo) {
            cache_vGameEventMessageBoardInfo = new ArrayList<GameEventMessageBoardInfo>();
            GameEventMessageBoardInfo info = new GameEventMessageBoardInfo();
            cache_vGameEventMessageBoardInfo.add(info);
        }
        this.vGameEventMessageBoardInfo = (ArrayList<GameEventMessageBoardInfo>) _is.read(cache_vGameEventMessageBoardInfo, 1, false);
        // Passes the current panel state as the default, so an absent tag 2 leaves it unchanged.
        this.iPanelState = _is.read(this.iPanelState, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null struct or list is skipped and then reads back as absent; the panel state is
        // always written.
        if (null != this.tBattleInfo) {
            _os.write(this.tBattleInfo, 0);
        }
        if (null != this.vGameEventMessageBoardInfo) {
            _os.write(this.vGameEventMessageBoardInfo, 1);
        }
        _os.write(this.iPanelState, 2);
    }

    /**
     * Static prototypes used only by readFrom; they are shared across all instances and never
     * reset.
     */
    static GameEventBattleInfo cache_tBattleInfo;

    static ArrayList<GameEventMessageBoardInfo> cache_vGameEventMessageBoardInfo;

    /**
     * creator
     */
    public static final Creator<GameEventMessageBoardPanel> CREATOR = new Creator<GameEventMessageBoardPanel>() {
        // Decodes the single byte array written by writeToParcel into a new panel.
        public GameEventMessageBoardPanel createFromParcel(Parcel _source) {
            byte[] _data = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GameEventMessageBoardPanel _r = new GameEventMessageBoardPanel();
            _r.readFrom(_is);
            return _r;
        }

        public GameEventMessageBoardPanel[] newArray(int _size) {
            return new GameEventMessageBoardPanel[_size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo, which includes every post in the list, and writes the result as
        // one byte array; flags is ignored.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

}
