package app.ixlevik;

import android.graphics.Point;
import android.graphics.Rect;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.linklayout.Utils;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;

import java.util.List;

/**
 * Helpers over the output items of a PK (ixle-vik) layout.
 */
public final class IxleVikLayoutUtils {

    /**
     * The output item that shows the logged-in user's own stream, or null when there is none (or
     * the list is null). Items without input data are skipped.
     */
    public static IxleVikOutputItem findCurrentUserItem(List<IxleVikOutputItem> items) {
        if (items == null) {
            return null;
        }
        long myUid = LoginApi.getUid();
        for (IxleVikOutputItem item : items) {
            if (item != null && item.inputData != null && item.inputData.uid == myUid) {
                return item;
            }
        }
        return null;
    }

    /**
     * Margins of the output letterboxed and centred inside the screen (none when the aspects are
     * within 0.1 of each other).
     */
    public static Rect calcLetterboxRect(Point screenSize, Point outputSize) {
        return Utils.maxBoundMargin(screenSize.x, screenSize.y, outputSize.x, outputSize.y);
    }

    /**
     * Margins of the output scaled to the screen width and placed topOffset px below the top;
     * the bottom margin is what is left below it.
     */
    public static Rect computeTopBottomRect(Point screenSize, Point outputSize, int topOffset) {
        int previewHeight = outputSize.y * screenSize.x / outputSize.x;
        return new Rect(0, topOffset, 0, screenSize.y - topOffset - previewHeight);
    }

    /** The top offset of a portrait preview, in dp, for the current channel. */
    public static float getBaseOffset() {
        return Utils.marginTop(ChannelInfoConfig.getLastLabelId());
    }
}
