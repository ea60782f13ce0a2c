package app.device;

import android.app.Activity;

import com.duowan.live.one.module.channeltype.ChannelTypeHelper;

/**
 * State checks on the values AppConfig holds: whether the current activity can still be used,
 * whether a live is on, and what kind of channel or game the live is in.
 */
public class ActivityStateChecker {
    /** Channel (scene) type of a camera live: every other channel type is a game channel. */
    private static final int CHANNEL_TYPE_CAMERA = 0;

    private ActivityStateChecker() {
    }

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActive(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return !isAlive(activity);
    }

    /** A mode or state of 0 is the idle one. */
    public static boolean isActive(int mode) {
        return mode != 0;
    }

    public static boolean check(int state) {
        return state != 0;
    }

    public static boolean isLiving(long presenterUid) {
        return presenterUid > 0 && AppConfig.getInstance().isLiving();
    }

    public static boolean isGameChannel(long channelType) {
        return channelType != CHANNEL_TYPE_CAMERA;
    }

    public static boolean isPortraitChannel(long channelType) {
        return !isGameChannel(channelType);
    }

    /** The gift and subscribe sticker tabs belong to camera (portrait) channels. */
    public static boolean isGiftOrSubscribeTab(long channelType) {
        return isPortraitChannel(channelType);
    }

    public static boolean isLiveGame(long gameId) {
        return gameId > 0;
    }

    public static boolean isStickerGame(long gameId) {
        return isLiveGame(gameId);
    }

    /** No live mode is set (idle): nothing of the beauty is reported. */
    public static boolean isExcludedMode(int mode) {
        return !isActive(mode);
    }

    /** Audio and voice chat lives show no camera picture, so beauty does not apply. */
    public static boolean isExcludedGame(long gameId) {
        return ChannelTypeHelper.isAudioLive(gameId) || ChannelTypeHelper.isVoiceChatLive(gameId);
    }

    /** A negative game id is no game the beauty panel knows. */
    public static boolean isUnsupportedGame(long gameId) {
        return gameId < 0;
    }
}
