/*
 * Turns two kinds of server game records into entries for a channel list, and also builds entries
 * directly through the constructor. The first converter takes the action type from its caller. It
 * uses that type to choose between two screen-type fields and, together with the game name, to
 * pick an icon. The second converter takes the action type from the record itself. A live entry
 * whose description equals LIVE_GAME_TAG becomes a live-game entry with a name suffix, and its
 * game id is recorded in ChannelTypeHelper.typeCache. Entries compare equal by game id plus action
 * type, and only types of zero or below can be checked.
 */
package com.duowan.live.channelsetting.entities;

import android.text.TextUtils;

import com.duowan.HUYA.MobileLivingGameInfo;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.live.zennorio.R;

import java.io.Serializable;

import channel.ChannelTypeHelper;

public class ChannelType implements Serializable {
    public static final String LIVE_GAME_TAG = "游戏品类";
    public static final String LIVE_GAME_NAME_SUFFIX = "(娱乐)";

    // 直播游戏
    public static final int ACTION_TYPE_LIVE_GAME = -1;

    // 原生游戏
    public static final int ACTION_TYPE_GAME = -2;

    /**
     * 直播游戏
     */
    public static final int ACTION_TYPE_LIVE = 0;

    /**
     * h5页面游戏
     */
    public static final int ACTION_TYPE_WEB = 1;

    /**
     * 其他原生游戏页面
     */
    public static final int ACTION_TYPE_APP_ACTIVITY = 2;

    /**
     * 其他App
     */
    public static final int ACTION_TYPE_OTHER_APP = 3;

    /**
     * 语音模式
     */
    public static final int ACTION_TYPE_AUDIO_VIRTUAL_MODEL = 8;

    private String sMultiPacketName;
    private int iScreenType;
    private int iGameType;
    private boolean isChecked;
    private String sGameDesc = "";
    private String sActionUrl = "";
    private String sCallType = "";
    private int iActionType;
    public int iLoginStatus = 0;
    public int iTips = 0;
    private int iType = 0;

    private int iGameId;
    private String sChineseName = "";
    private String sShortName = "";
    /**
     * Holds either a drawable resource id (an autoboxed Integer) or an icon URL string from the
     * server, so readers must check its runtime type.
     */
    private Object iconUrl;
    private boolean isMoreItem;
    private String sCustomGameName = "";

    private int iGameScreenType = 0;

    /**
     * The short name falls back to the full game name when the server sends an empty one. The
     * action type also decides the icon: a name containing "vr" in any case, such as "VR Room",
     * always gets the VR drawable. Otherwise any positive type (web, app activity, other app, or
     * audio 8) gets the jump drawable. Types of zero or below use the server icon URL.
     */
    public static ChannelType channelTypeConvert(MobileLivingGameInfo info, int actionType) {
        ChannelType type = new ChannelType();
        type.setiGameId(info.iGameId);

        String gameName = info.sGameName;
        String shortName = info.sGameShortName;
        if (shortName.isEmpty()) {
            shortName = gameName;
        }
        // Native games take iGameScreenType as their screen type. Every other type takes
        // iScreenType, while iGameScreenType is still stored separately below.
        if (actionType == ACTION_TYPE_GAME) {
            type.setiScreenType(info.iGameScreenType);
        } else {
            type.setiScreenType(info.iScreenType);
        }
        type.setsChineseName(gameName);
        type.setShortName(shortName);
        type.setSGameDesc(info.sDesc);
        type.setIActionType(actionType);
        type.setSActionUrl(info.sActionUrl);
        type.setSCallType(info.sCallType);

        if (gameName.toLowerCase().contains("vr")) {
            type.setIconUrl(R.drawable.hyzs_ic_channel_live_vr);
        } else if (actionType > 0) {
            type.setIconUrl(R.drawable.hyzs_ic_channel_live_jump);
        } else {
            type.setIconUrl(info.sIconUrl);
        }
        type.setILoginStatus(info.iLoginStatus);
        type.setITips(info.iTips);
        type.setSMultiPacketName(info.sMultiPacketName);
        type.setGameScreenType(info.iGameScreenType);
        type.setiGameType(info.iGameType);
        return type;
    }

    /**
     * Example: with iActionType 0, desc "游戏品类" and title "X", the entry is named "X(娱乐)" and gets
     * action type -1. Any other combination keeps the record's own action type and title. This
     * converter leaves the multi-packet name, game screen type and game type at their defaults.
     */
    public static ChannelType channelTypeConvert(ZhuShouGameNameInfo info) {
        ChannelType type = new ChannelType();
        type.setiGameId(info.iGameId);
        type.setiScreenType(info.iScreenType);
        String title = info.sTitle;
        String desc = info.sDesc;
        if (info.iActionType == ACTION_TYPE_LIVE && !TextUtils.isEmpty(desc) && desc.equals(LIVE_GAME_TAG)) {
            title = title + LIVE_GAME_NAME_SUFFIX;
            type.setIActionType(ACTION_TYPE_LIVE_GAME);
            // Stores 1 under this game id, overwriting any earlier entry for the same id.
            ChannelTypeHelper.typeCache.put(info.iGameId, 1);
        } else {
            type.setIActionType(info.iActionType);
        }

        type.setsChineseName(title);
        type.setShortName(title);
        type.setSGameDesc(info.sDesc);
        type.setSActionUrl(info.sActionUrl);
        type.setSCallType(info.sCallType);
        type.setILoginStatus(info.iLoginStatus);
        type.setITips(info.iTips);
        // The icon comes from ChannelTypeHelper by game id, never from the record's own icon
        // field.
        type.setIconUrl(ChannelTypeHelper.getLiveIconRes(info.iGameId));
        return type;
    }

    public ChannelType() {
    }

    /**
     * The first argument becomes the game id and iGenre becomes the screen type; the short name
     * starts empty.
     */
    public ChannelType(int type, String sTypeName, int iGenre, int actionType, Object iconUrl) {
        this.iGameId = type;
        this.sChineseName = sTypeName;
        this.sShortName = "";
        this.iScreenType = iGenre;
        this.iActionType = actionType;
        this.iconUrl = iconUrl;
    }

    public int getiGameId() {
        return iGameId;
    }

    public String getsChineseName() {
        return sChineseName;
    }

    public Object getIconUrl() {
        return iconUrl;
    }

    public void setiGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public void setsChineseName(String sChineseName) {
        this.sChineseName = sChineseName;
    }

    public void setIconUrl(Object iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * True for -2, -1 and 0 (native game, live game, live). False for every positive type, such as
     * 1 (web) or 8 (audio).
     */
    public boolean isAllowCheck() {
        if(iActionType <= 0){
            return true;
        }

        return false;
    }

    public void setShortName(String name) {
        this.sShortName = name;
    }

    public String getShortName() {
        return sShortName;
    }

    public int getiScreenType() {
        return iScreenType;
    }


    public void setiScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    /**
     * Only status 1 counts as logged in; any other value, including the default 0, is treated as
     * logged out.
     */
    public boolean isLogin() {
        return getILoginStatus() == 1;
    }

    /**
     * The same game id under different action types, such as -1 and 0, gives two distinct entries;
     * name, icon and checked state are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChannelType &&
                ((ChannelType) obj).getiGameId() == this.iGameId &&
                ((ChannelType) obj).getIActionType() == this.iActionType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getSGameDesc() {
        return sGameDesc;
    }

    public void setSGameDesc(String sGameDesc) {
        this.sGameDesc = sGameDesc;
    }

    public String getSActionUrl() {
        return sActionUrl;
    }

    private void setSActionUrl(String sActionUrl) {
        this.sActionUrl = sActionUrl;
    }

    public String getSCallType() {
        return sCallType;
    }

    private void setSCallType(String sCallType) {
        this.sCallType = sCallType;
    }

    public int getIActionType() {
        return iActionType;
    }

    public void setIActionType(int iActionType) {
        this.iActionType = iActionType;
    }

    public int getILoginStatus() {
        return iLoginStatus;
    }

    public void setILoginStatus(int iLoginStatus) {
        this.iLoginStatus = iLoginStatus;
    }

    public int getITips() {
        return iTips;
    }

    public void setITips(int iTips) {
        this.iTips = iTips;
    }

    public boolean isMoreItem() {
        return isMoreItem;
    }

    public void setMoreItem(boolean moreItem) {
        isMoreItem = moreItem;
    }

    public String getSMultiPacketName() {
        return sMultiPacketName;
    }

    public void setSMultiPacketName(String sMultiPacketName) {
        this.sMultiPacketName = sMultiPacketName;
    }

    public String getsCustomGameName() {
        return sCustomGameName;
    }

    public void setsCustomGameName(String sCustomGameName) {
        this.sCustomGameName = sCustomGameName;
    }

    public void setGameScreenType(int iGameScreenType) {
        this.iGameScreenType = iGameScreenType;
    }

    public int getGameScreenType() {
        return iGameScreenType;
    }

    public void setiGameType(int type) {
        this.iGameType = type;
    }

    public int getiGameType() {
        return iGameType;
    }
}
