/*
 * Static checks and lookups that sort channel ids and label types into kinds, and pick icons, tab
 * indexes, grid span counts and room names for them. Most checks compare an id with a literal or a
 * ChannelTypeConstant value. The "current" and "Now" variants read the last label id or label type
 * from ChannelInfoConfig instead of taking an argument. Label type -2 means game everywhere
 * through isGameId. Two static fields hold shared mutable state: sourceTypeProperty supplies the
 * fallback tab index, and typeCache marks extra ids as special.
 */
package channel;

import android.util.SparseIntArray;

import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;

import java.util.ArrayList;

import util.SafeLists;

public class ChannelTypeHelper {

    /**
     * Constructed with 6 and a key string; getChannelTabIndex returns its current value when
     * neither the friend rule nor the colour/tab rule applies.
     */
    public static final IntegerProperty sourceTypeProperty = new IntegerProperty(6, "zsSourceType");
    /**
     * Keyed by the channel id cast to int; isSpecialChannel treats an id as special only when its
     * entry is 1, and SparseIntArray.get returns 0 for absent keys, so unset ids are not special.
     */
    public static final SparseIntArray typeCache = new SparseIntArray();

    public static boolean isMobileChannel(long channelid) {
        return ChannelTypeConstant.MOBILE_GAME == channelid
                || ChannelTypeConstant.MOBILE_GAME_ALT == channelid;
    }

    /**
     * 判断是否为最普通的游戏频道。游戏里面除了好友与非游戏频道，其他都算游戏。
     */
    public static boolean isPlainGameChannel(long channelId) {
        // Only the friend and non-game ids are excluded, so the id that isColorChannel matches, or
        // any unknown id, still returns true.
        return (!isFriendChannel(channelId) && !isNonGameChannel(channelId));
    }

    public static boolean isStartShowChannel(long id) {
        // True for 1663 or for anything isSpecialChannel accepts, including ids marked in
        // typeCache.
        return 1663L == id || isSpecialChannel(id);
    }

    public static boolean isSpecialChannelType(long id) {

        // Widens isStartShowChannel with the two ids that isOutdoor and isColorChannel match, 2165
        // and 2168.
        return isStartShowChannel(id) || isOutdoor(id) || isColorChannel(id);
    }

    public static boolean isExtraChannel(long channelId) {
        return ChannelTypeConstant.EXTRA_CHANNEL == channelId;
    }

    public static boolean isExtraTemplate(int channelId) {
        return ChannelTypeConstant.EXTRA_TEMPLATE == channelId;
    }

    public static boolean isSpecialTemplate(int channelId) {
        return ChannelTypeConstant.SPECIAL_TEMPLATE == channelId;
    }

    public static boolean isCurrentFriendChannel() {
        // Follows whatever label id was stored last in ChannelInfoConfig rather than a passed id.
        return ChannelTypeConstant.FRIEND == ChannelInfoConfig.getLastLabelId();
    }

    public static boolean isFriendChannel(long channelId) {
        return ChannelTypeConstant.FRIEND == channelId;
    }

    public static boolean isCurrentFriendOrSocial() {
        // The config is read once for each comparison, so a friend or social last label id returns
        // true.
        return ChannelTypeConstant.FRIEND == ChannelInfoConfig.getLastLabelId()
                || ChannelTypeConstant.SOCIAL == ChannelInfoConfig.getLastLabelId();
    }

    public static boolean isChannel3203(long id) {
        if (3203L == id) {
            return true;
        }

        return false;
    }

    /**
     * True when both flags are -2 or neither is, so any two non -2 values count as the same: (3,
     * 7) gives true while (-2, 0) gives false.
     */
    public static boolean isSameGameFlag(int scFlag, int flag) {
        boolean isEquals = false;
        if (scFlag == -2) {
            isEquals = flag == -2 ? true : false;
        } else {
            isEquals = flag == -2 ? false : true;
        }

        return isEquals;
    }

    /**
     * Mutates both lists in place through SafeLists.add: zsChannels gets ids 2165 and 2168 with
     * icons from getLiveIconRes, and gameChannels gets 2336 and OTHER_MOBILE_GAME with the shared
     * live game drawable.
     */
    public static void addChannelTypes(ArrayList<ChannelType> zsChannels, ArrayList<ChannelType> gameChannels) {
        ChannelType channelType = new ChannelType(2165, "户外", 0, 0, getLiveIconRes(2165));
        SafeLists.add(zsChannels, channelType);
        ChannelType channelType2 = new ChannelType(2168, "颜值", 1, 0, getLiveIconRes(2168));
        SafeLists.add(zsChannels, channelType2);
        ChannelType channelType3 = new ChannelType(2336, "王者荣耀", 0, -2, R.drawable.hyzs_ic_channel_live_game);
        SafeLists.add(gameChannels, channelType3);
        // OTHER_MOBILE_GAME is a long constant and is cast to int to fit the ChannelType id
        // argument.
        ChannelType channelType4 = new ChannelType((int) ChannelTypeConstant.OTHER_MOBILE_GAME, "其他手游", 0, -2, R.drawable.hyzs_ic_channel_live_game);
        SafeLists.add(gameChannels, channelType4);
    }

    /**
     * Picks a template icon first, then lets rank override it. For example templetId 2165 with
     * rank -2 returns the game icon, not the outdoor one, and templetId 0 with rank 0 keeps the vr
     * icon.
     */
    public static int getChannelIcon(int rank, int templetId) {
        int icon = 0;
        if (templetId == 2165) {
            icon = R.drawable.hyzs_ic_channel_outdoor;
        } else if (templetId == 2168) {
            icon = R.drawable.hyzs_ic_channel_face;
        } else if (templetId == (int) ChannelTypeConstant.FRIEND) {
            icon = R.drawable.hyzs_ic_channel_friends;
        } else if (templetId == 1663) { //starshow
            icon = R.drawable.hyzs_ic_channel_start_show;
        } else if (templetId == (int) ChannelTypeConstant.COMIC) { //二次元
            icon = R.drawable.hyzs_ic_channel_comic;
        } else if (templetId == (int) ChannelTypeConstant.FOOD) { //美食
            icon = R.drawable.hyzs_ic_channel_food;
        } else if (templetId == 2356) { //体育
            icon = R.drawable.hyzs_ic_channel_physical_education;
        } else if (templetId == 3793L) { //音乐
            icon = R.drawable.hyzs_ic_channel_music;
        } else if (templetId == 0) { //vr
            icon = R.drawable.hyzs_ic_channel_vr;
        }

        // The icon == 0 test lets a matched template keep its icon for ranks -1 and 0, but the -2
        // branch is not guarded and replaces any icon. Any other rank with no matching template
        // returns 0.
        if (icon == 0 && (rank == -1 || rank == 0)) {
            icon = R.drawable.hyzs_ic_channel_game_live;
        } else if (rank == -2) {
            icon = R.drawable.hyzs_ic_channel_game;
        }
        return icon;
    }

    public static int getSpanCount() {
        // Label types -2 and -1 give 3; every other label type gives 8.
        if (-2 != ChannelInfoConfig.getLastLabelType()
                && -1 != ChannelInfoConfig.getLastLabelType()) {
            return 8;
        } else {
            return 3;
        }
    }

    /**
     * Friend ids take precedence and give 10; otherwise the colour id or a true hasTabTypes gives
     * 6, and every other id falls back to sourceTypeProperty, so the initial 6 is always
     * overwritten.
     */
    public static int getChannelTabIndex(long channelId, boolean hasTabTypes) {
        int index = 6;
        if (isFriendChannel(channelId)) {
            index = 10;
        } else if (isColorChannel(channelId) || hasTabTypes) {
            index = 6;
        } else {
            index = sourceTypeProperty.get();
        }
        return index;
    }


    /**
     * Uses the same template ids as getChannelIcon with live-style drawables, but has no rank
     * rule: every unmatched type, negative ones included, gets the live game drawable.
     */
    public static int getLiveIconRes(int type) {
        if (type == 2165) {
            return R.drawable.hyzs_ic_channel_live_huwai;
        } else if (type == 2168) {
            return R.drawable.hyzs_ic_channel_live_yanzhi;
        } else if (type == (int) ChannelTypeConstant.FRIEND) {
            return R.drawable.hyzs_ic_channel_live_jiaoyou;
        } else if (type == 1663) {
            return R.drawable.hyzs_ic_channel_live_xingxiu;
        } else if (type == (int) ChannelTypeConstant.COMIC) {
            return R.drawable.hyzs_ic_channel_live_erciyuan;
        } else if (type == (int) ChannelTypeConstant.FOOD) {
            return R.drawable.hyzs_ic_channel_live_meishi;
        } else if (type == 2356) { // tiyu
            return R.drawable.hyzs_ic_channel_live_tiyu;
        } else if (type == 3793) { // 音乐
            return R.drawable.hyzs_ic_channel_live_yingyue;

        } else if (type == 0) { // vr
            return R.drawable.hyzs_ic_channel_live_vr;

        }
        return R.drawable.hyzs_ic_channel_live_game;
    }

    /**
     * Game label type wins over the friend label id, so a current label of type -2 returns 1 even
     * when its id is the friend constant; a friend label gives 6 and everything else gives 2.
     */
    public static int getLiveTypeId() {
        if (isGameNow()) {
            return 1;
        } else if (isCurrentFriendChannel()) {
            return 6;
        } else {
            return 2;
        }
    }

    /**
     * Same precedence as getLiveTypeId: game first, then friend, then the entertainment name.
     */
    public static String getRoomTypeName() {
        if (isGameNow()) {
            return "游戏直播间";
        } else if (isCurrentFriendChannel()) {
            return "交友直播间";
        } else {
            return "娱乐直播间";
        }
    }

    public static boolean isSocialChannel(long channelId) {
        return ChannelTypeConstant.SOCIAL == channelId;
    }
    public static boolean isNotGameAndNotFriend() {
        // Mixes two config reads: the label type decides the game part and the label id decides
        // the friend part.
        return !isGameId(ChannelInfoConfig.getLastLabelType()) && !isFriendChannel(ChannelInfoConfig.getLastLabelId());
    }

    public static boolean isNotGameAndNotFriendById(int subId, long channelId) {
        return !isGameId(subId) && !isFriendChannel(channelId);
    }

    /** The voice chat (语音聊天) channel. */
    public static boolean isVoiceChannel(long channelId) {
        return ChannelTypeConstant.VOICE_CHAT_GAME_ID == channelId;
    }

    /** The audio-only live type (声音直播), shown in portrait. */
    public static boolean isVoiceLiveType(long gameId) {
        // Delegates to isAudioLive of another class that shares this simple name, so it is named
        // by its full package.
        return com.duowan.live.one.module.channeltype.ChannelTypeHelper.isAudioLive(gameId);
    }

    /** The voice chat room type, shown in portrait. */
    public static boolean isVoiceRoomType(long gameId) {
        return isVoiceChannel(gameId);
    }

    public static boolean isComicChannel(long channelId) {
        return ChannelTypeConstant.COMIC == channelId;
    }

    public static boolean isNotSocialAndNotFriend(long channelId) {
        return !isSocialChannel(channelId) && !isFriendChannel(channelId);
    }

    public static boolean isColorChannelNow() {
        return isColorChannel(ChannelInfoConfig.getLastLabelId());
    }

    public static boolean isColorChannel(long channelId) {
        return 2168L == channelId;
    }

    public static boolean isFoodChannel(long channelId) {
        return ChannelTypeConstant.FOOD == channelId;
    }

    public static boolean isGameNow() {
        return isGameId(ChannelInfoConfig.getLastLabelType());
    }

    public static boolean isGameId(int subId) {
        // Only -2 counts as game; -1 does not, though getSpanCount groups the two together.
        return -2 == subId;
    }

    @Deprecated
    public static boolean isGameIdLegacy(int subId, long gameId) {
        // gameId is ignored; the result depends only on subId.
        return isGameId(subId);
    }

    public static boolean isSpecialChannel(long channelId) {
        // Checks the fixed ids first (1, 2336, 3203 and the two mobile constants), then typeCache,
        // whose lookup uses the id cast to int.
        return isChannelOne(channelId) || isKingChannel(channelId)
                || isChannel3203(channelId)
                || isMobileChannel(channelId)
                || typeCache.get((int) channelId) == 1;
    }

    public static boolean isCurrentOutdoor() {
        return isOutdoor(ChannelInfoConfig.getLastLabelId());
    }

    public static boolean isOutdoor(long channelId) {
        return 2165L == channelId;
    }

    public static boolean isKingChannel(long channelId) {
        return 2336L == channelId;
    }

    public static boolean isChannelOne(long channelId) {
        return 1L == channelId;
    }

    public static boolean isCurrentNonGame() {
        return isNonGameChannel(ChannelInfoConfig.getLastLabelId());
    }

    /**
     * False while the current label is the type-Z channel; AbsLiveManager then runs the illegal
     * heartbeat and IllegalReportHelper checks whether the camera is closed.
     */
    public static boolean isCurrentNotTypeZ() {
        return ChannelTypeConstant.TYPE_Z != ChannelInfoConfig.getLastLabelId();
    }

    public static boolean isNonGameChannel(long channelId) {
        return ChannelTypeConstant.NON_GAME == channelId;
    }

    /**
     * L channels are the party (multi-video) channels.
     */
    public static boolean isLChannel(long channelId) {
        return ChannelTypeConstant.PARTY == channelId;
    }

    /** LiveRoomActivity stores a label of the I or the J channel as a landscape one. */
    public static boolean isIChannel(int channelId) {
        return ChannelTypeConstant.TYPE_I == channelId;
    }

    public static boolean isChannelJ(int channelId) {
        return ChannelTypeConstant.TYPE_J == channelId;
    }

    /** The K channel: no camera switches (push mode, flash, mirror) and the virtual-avatar game list. */
    public static boolean isChannelK(int channelId) {
        return ChannelTypeConstant.TYPE_K == channelId;
    }

    /** Camera-less games (the K channel): clarity and video clip entries are hidden. */
    public static boolean isNonCameraGame(long channelId) {
        // The long id is cast to int before the K-channel comparison, so only its low 32 bits are
        // compared.
        return isChannelK((int) channelId);
    }

    /** The restricted channel type: no multi-device live and no special effects lab. */
    public static boolean isLimitedGame(int channelId) {
        return ChannelTypeConstant.RESTRICTED_TYPE == channelId;
    }

    public static boolean supportsSpecialEffect(long channelId) {
        // Inverse of isLimitedGame on the int-cast id, so every id except the restricted type
        // reports support.
        return !isLimitedGame((int) channelId);
    }

    /** The virtual-avatar game type: the channel setting shows the avatar's background. */
    public static boolean isSolriDex(int channelId) {
        return ChannelTypeConstant.SOLRI_DEX == channelId;
    }
}
