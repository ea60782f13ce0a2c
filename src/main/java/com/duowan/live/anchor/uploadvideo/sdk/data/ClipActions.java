/*
 * Builds the option lists for the clip (segment) edit menu. Every action item is a single shared
 * static CaptionMenuItem, and each getter returns a fresh ArrayList of those same items in a fixed
 * display order. The items are created when the class loads and read their labels from
 * ArkValue.gContext, so that context must be set before this class is first used.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 片段菜单Bean
 */
public class ClipActions {

    //片段编辑操作
    public static final CaptionMenuItem changeHeadAction = new CaptionMenuItem("ID_CHANGEHEAD", ArkValue.gContext.getString(R.string.ve_action_change_head), R.drawable.ve_icon_clip_change_head);
    /**
     * Each action pairs a string id with a localized label and an icon resource; the id, not the
     * position in a list, is the stable way to recognize the chosen action.
     */
    public static final CaptionMenuItem replaceAction = new CaptionMenuItem("ID_REPLACE", ArkValue.gContext.getString(R.string.ve_action_replace), R.drawable.ve_icon_clip_replace);
    public static final CaptionMenuItem filterAction = new CaptionMenuItem("ID_FILTER", ArkValue.gContext.getString(R.string.ve_action_filter), R.drawable.ve_icon_clip_filter);
    public static final CaptionMenuItem tailoringAction = new CaptionMenuItem("ID_TAILORING", ArkValue.gContext.getString(R.string.ve_action_tailoring), R.drawable.vesdk_icon_clip_tailoring);
    public static final CaptionMenuItem segmentationAction = new CaptionMenuItem("ID_SEGMENTATION", ArkValue.gContext.getString(R.string.ve_action_segmentation), R.drawable.ve_icon_clip_segment);
    public static final CaptionMenuItem transparencyAction = new CaptionMenuItem("ID_TRANSPARENCY", ArkValue.gContext.getString(R.string.ve_action_transparency), R.drawable.ve_icon_clip_transparency);
    public static final CaptionMenuItem speedAction = new CaptionMenuItem("ID_SPEED", ArkValue.gContext.getString(R.string.ve_action_speed), R.drawable.ve_icon_clip_speed);
    public static final CaptionMenuItem volumeAction = new CaptionMenuItem("ID_VOLUME", ArkValue.gContext.getString(R.string.ve_action_volume), R.drawable.ve_icon_clip_volume);
    public static final CaptionMenuItem voiceAction = new CaptionMenuItem("ID_VOICE", ArkValue.gContext.getString(R.string.ve_action_voice), R.drawable.ve_icon_clip_voice);
    public static final CaptionMenuItem deleteAction = new CaptionMenuItem("ID_DELETE", ArkValue.gContext.getString(R.string.ve_action_delete), R.drawable.ve_icon_clip_delete);
    public static final CaptionMenuItem animAction = new CaptionMenuItem("ID_ANIM", ArkValue.gContext.getString(R.string.ve_animation), R.drawable.ve_icon_clip_anim);

    // 添加直播间推流入口
    public static final CaptionMenuItem addLiveStickerAction = new CaptionMenuItem("ID_ADD_LIVE_STICKER", ArkValue.gContext.getString(R.string.ve_add_live_sticker), R.drawable.ve_icon_clip_add_live_sticker);

    /**
     * Always includes replace, filter, tailoring, segmentation, transparency, speed, volume and
     * delete, in that order. The two flags only insert extra items: with both false the list has 8
     * entries, and with both true it has 10, with change-head first and animation right after
     * replace.
     */
    public static List<CaptionMenuItem> getClipActions(boolean showChangeHead, boolean showAnimation) {
        List<CaptionMenuItem> list = new ArrayList<>();
        if (showChangeHead) {
            list.add(changeHeadAction);
        }
        // Replace is added before the animation check so that, when shown, animation sits second
        // or third and never moves the tools that follow it.
        list.add(replaceAction);

        if (showAnimation) {
            list.add(animAction);
        }

        list.add(filterAction);
        list.add(tailoringAction);
        list.add(segmentationAction);
        list.add(transparencyAction);
        list.add(speedAction);
        list.add(volumeAction);
        list.add(deleteAction);
        return list;
    }

    /**
     * Live-room variant of getClipActions: the add-live-sticker entry takes the leading slot, and
     * there is no change-head or animation option, so the result always has 9 entries.
     */
    public static List<CaptionMenuItem> getLiveClipActions() {
        List<CaptionMenuItem> list = new ArrayList<>();
        list.add(addLiveStickerAction);
        list.add(replaceAction);
        list.add(filterAction);
        list.add(tailoringAction);
        list.add(segmentationAction);
        list.add(transparencyAction);
        list.add(speedAction);
        list.add(volumeAction);
        list.add(deleteAction);
        return list;
    }

    /**
     * Returns a one-item list holding only the add-live-sticker entry.
     */
    public static List<CaptionMenuItem> getLiveStickerActions() {
        List<CaptionMenuItem> list = new ArrayList<>();
        list.add(addLiveStickerAction);
        return list;
    }
}
