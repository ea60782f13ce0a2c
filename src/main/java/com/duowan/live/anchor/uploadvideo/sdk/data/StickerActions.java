/*
 * Builds the menus for sticker editing and for frame animation from shared static CaptionMenuItem
 * entries. These entries are created when the class loads, with labels read from
 * ArkValue.gContext, and each getter returns a new list of them in display order.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import app.video2.VideoProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸菜单Bean
 */
public class StickerActions {

    // 贴纸编辑操作
    public static final CaptionMenuItem addSticker = new CaptionMenuItem("id_sticker_add", ArkValue.gContext.getString(R.string.ve_add_sticker), R.drawable.ve_asset_sticker);
    public static final CaptionMenuItem deleteSticker = new CaptionMenuItem("id_sticker_del", ArkValue.gContext.getString(R.string.ve_delete), R.drawable.ve_asset_delete);
    public static final CaptionMenuItem editAnimation = new CaptionMenuItem("id_edit_anim", ArkValue.gContext.getString(R.string.ve_sticker_edit_amin), R.drawable.ve_sticker_edit_amin);

    // 帧动画
    public static final CaptionMenuItem addFrame = new CaptionMenuItem("id_frame_add", ArkValue.gContext.getString(R.string.ve_sticker_add_frame), R.drawable.ve_sticker_add_frame);
    public static final CaptionMenuItem removeFrame = new CaptionMenuItem("id_frame_remove", ArkValue.gContext.getString(R.string.ve_sticker_remove_frame), R.drawable.ve_sticker_remove_frame);
    /**
     * Uses the same icon as addFrame and appears in none of the lists built below.
     */
    public static final CaptionMenuItem addAiTrack = new CaptionMenuItem("id_frame_ai", ArkValue.gContext.getString(R.string.ve_sticker_add_ai_track), R.drawable.ve_sticker_add_frame);
    public static final CaptionMenuItem outputFrame = new CaptionMenuItem("id_frame_out_put", ArkValue.gContext.getString(R.string.ve_sticker_out_put_frame), R.drawable.ve_sticker_out_put_frame);

    /**
     * Returns add-frame and output-frame, in that order.
     */
    public static List<CaptionMenuItem> getFrameOptions(boolean isFrameEditing) {
        List<CaptionMenuItem> options = new ArrayList<>();
        options.add(addFrame);
        options.add(outputFrame);
        return options;
    }

    /**
     * Returns add-frame, remove-frame and output-frame. Remove-frame sits between the other two,
     * so output stays last in both frame menus.
     */
    public static List<CaptionMenuItem> getFrameEditOptions(boolean isFrameEditing) {
        List<CaptionMenuItem> options = new ArrayList<>();
        options.add(addFrame);
        options.add(removeFrame);
        options.add(outputFrame);
        return options;
    }


    /**
     * Add always comes first and delete always comes last. Edit-animation is inserted between them
     * only when VideoProperties.isEditing is true and canEditAnimation is false, so the list has
     * either 2 or 3 items.
     */
    public static List<CaptionMenuItem> getStickerOptions(boolean canEditAnimation) {
        List<CaptionMenuItem> options = new ArrayList<>();
        options.add(addSticker);
        if (VideoProperties.isEditing && !canEditAnimation) {
            options.add(editAnimation); // 动画编辑
        }
        options.add(deleteSticker);
        return options;
    }

    /**
     * Returns only the add-sticker entry.
     */
    public static List<CaptionMenuItem> getDefaultStickerOptions() {
        List<CaptionMenuItem> options = new ArrayList<>();
        options.add(addSticker);
        return options;
    }
}
