package giftsticker;

import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import java.util.ArrayList;
import java.util.Locale;

import app.gift2.GiftCountManager;

/**
 * Holds the gift-count sticker in use. A dynamic one (giftCountType TYPE_DYNAMIC) is drawn by the
 * stream as an item rather than as a view, and "enabled" means such a sticker is held.
 */
public class GiftCountStickerCache {
    /** Parameter names of the dynamic sticker's item specs (see GiftCountUpdateManager). */
    public static final String KEY_TEXT = "text";
    public static final String KEY_UPDATE_TEXT = "updateText";
    public static final String KEY_CENTER_X = "centerX";
    public static final String KEY_CENTER_Y = "centerY";
    public static final String KEY_SCALE = "stickerHeight";

    private static volatile GiftCountStickerBean sticker;
    private static volatile boolean pendingDelete;

    public static boolean hasSticker() {
        return sticker != null;
    }

    public static GiftCountStickerBean getSticker() {
        return sticker;
    }

    public static void setSticker(GiftCountStickerBean bean) {
        sticker = bean;
    }

    public static void clearSticker() {
        sticker = null;
    }

    public static GiftCountStickerBean getStickerBean() {
        return sticker;
    }

    public static GiftCountStickerBean getCurrentSticker() {
        return sticker;
    }

    public static void setCurrentSticker(GiftCountStickerBean bean) {
        sticker = bean;
    }

    public static boolean hasCachedSticker() {
        return sticker != null;
    }

    public static GiftCountStickerBean getCachedSticker() {
        return sticker;
    }

    public static void setCachedSticker(GiftCountStickerBean bean) {
        sticker = bean;
    }

    public static boolean isEnabled() {
        GiftCountStickerBean bean = sticker;
        return bean != null && bean.giftCountType == GiftCountStickerBean.TYPE_DYNAMIC;
    }

    /** Drops the held sticker when it is a dynamic one. */
    public static void removeDynamicSticker() {
        if (isEnabled()) {
            sticker = null;
        }
    }

    public static boolean isPendingDelete() {
        return pendingDelete;
    }

    public static void cancelPendingDelete() {
        pendingDelete = false;
    }

    public static void clear() {
        sticker = null;
        pendingDelete = false;
    }

    /** Moves the new sticker's identity, art and gifts into the widget's info; its place stays. */
    public static void updateStickerInfo(PluginStickerInfo info, PluginStickerInfo newInfo) {
        if (info == null || newInfo == null) {
            return;
        }
        info.id = newInfo.id;
        info.stickerName = newInfo.stickerName;
        info.stickerImagename = newInfo.stickerImagename;
        info.imageFilePath = newInfo.imageFilePath;
        info.imageWidth = newInfo.imageWidth;
        info.imageHeight = newInfo.imageHeight;
        info.finishImagename = newInfo.finishImagename;
        info.finishImageFilePath = newInfo.finishImageFilePath;
        info.backGroundId = newInfo.backGroundId;
        info.giftCountInfos = new ArrayList<GiftCountInfo>(newInfo.giftCountInfos);
    }

    /** The dynamic sticker's text while no gift is counted, like the view's empty row. */
    public static String getEmptyContent() {
        return "0/0";
    }

    /** Appends one row "title count/target" to the dynamic sticker's text. */
    public static String formatInfo(String content, GiftCountInfo info) {
        String title = info.title == null ? "" : info.title;
        return appendLine(content, title + " " + countText(info));
    }

    /** Appends one row's new "count/target" to the dynamic sticker's update text. */
    public static String appendUpdateInfo(String content, GiftCountInfo info) {
        return appendLine(content, countText(info));
    }

    /**
     * Counted only for a saved entry and clamped to the target, as GiftCountViewHolder shows it:
     * 12 of 10 gives "10/10".
     */
    private static String countText(GiftCountInfo info) {
        int count = info.isStatusSaved() ? GiftCountManager.getInstance().getItemCount(info.itemType) : 0;
        if (count > info.targetCount) {
            count = info.targetCount;
        }
        return String.format(Locale.CHINA, "%d/%d", count, info.targetCount);
    }

    private static String appendLine(String content, String line) {
        if (content == null || content.isEmpty()) {
            return line;
        }
        return content + "\n" + line;
    }
}
