/*
 * Builds the main (home) menu of the video editor from shared static menu items. The items are
 * created when the class loads and read their labels from ArkValue.gContext, and getHomeActions
 * returns a new list of them in display order.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单Bean
 */
public class HomeActions {

    // 主菜单
    public static final CaptionMenuItem cutAction = new CaptionMenuItem("ID_HOME_CUT", ArkValue.gContext.getString(R.string.ve_cut), R.drawable.ve_asset_cut);
    public static final CaptionMenuItem captionAction = new CaptionMenuItem("ID_HOME_CAPTION", ArkValue.gContext.getString(R.string.ve_caption), R.drawable.ve_asset_caption);
    public static final CaptionMenuItem changeHeadAction = new CaptionMenuItem("ID_HOME_CHANGE_HEAD", ArkValue.gContext.getString(R.string.ve_action_change_head), R.drawable.ve_icon_clip_change_head);
    public static final CaptionMenuItem stickerAction = new CaptionMenuItem("ID_HOME_STICKER", ArkValue.gContext.getString(R.string.ve_sticker), R.drawable.ve_asset_sticker);
    public static final CaptionMenuItem musicAction = new CaptionMenuItem("ID_HOME_MUSIC", ArkValue.gContext.getString(R.string.ve_music), R.drawable.ve_asset_music);

    public static final CaptionMenuItem canvasAction = new CaptionMenuItem("ID_HOME_CANVAS", ArkValue.gContext.getString(R.string.ve_canvas), R.drawable.ve_asset_canvas);

    // 画中画按钮
    public static final CaptionMenuItem pictureInPictureAction = new CaptionMenuItem("ID_HOME_PICTURE_IN_PICTURE", ArkValue.gContext.getString(R.string.ve_picture_in_picture), R.drawable.ve_asset_picture_in_picture);

    /**
     * Returns cut, caption, sticker, music, canvas and picture-in-picture in that order, which is
     * 6 items. When showChangeHead is true, change-head is inserted after caption, giving 7. Its
     * id differs from the clip menu's change-head item, so the home entry and the clip entry can
     * be told apart.
     */
    public static List<CaptionMenuItem> getHomeActions(boolean showChangeHead) {
        List<CaptionMenuItem> list = new ArrayList<>();
        list.add(cutAction);
        list.add(captionAction);
        if (showChangeHead) {
            list.add(changeHeadAction);
        }

        list.add(stickerAction);
        list.add(musicAction);
        list.add(canvasAction);
        list.add(pictureInPictureAction);
        return list;
    }
}
