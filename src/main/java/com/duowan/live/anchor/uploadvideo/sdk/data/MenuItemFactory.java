package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption panel's menu (VideoCaptionView): add a caption, edit the selected one's style, and
 * delete it while one is selected.
 */
public class MenuItemFactory {

    public static final CaptionMenuItem addCaption = new CaptionMenuItem("id_captio_add", ArkValue.gContext.getString(R.string.ve_caption_add), R.drawable.ve_asset_caption);
    public static final CaptionMenuItem captionStyle = new CaptionMenuItem("id_captio_style", ArkValue.gContext.getString(R.string.ve_style), R.drawable.ve_caption_style);
    public static final CaptionMenuItem deleteCaption = new CaptionMenuItem("id_captio_delete", ArkValue.gContext.getString(R.string.ve_delete), R.drawable.ve_asset_delete);

    /**
     * A new list of the shared items; delete only when showDelete.
     */
    public static List<CaptionMenuItem> createMenuItems(boolean showDelete) {
        List<CaptionMenuItem> list = new ArrayList<>();
        list.add(addCaption);
        list.add(captionStyle);
        if (showDelete) {
            list.add(deleteCaption);
        }
        return list;
    }
}
