package com.duowan.live.anchor.uploadvideo.sdk.data;

/**
 * One entry of an edit-screen menu (home, clip, sticker, release): an id that the click handlers
 * switch on, the title shown under the icon, and the icon.
 */
public class CaptionMenuItem {

    private final String id;

    private final String title;

    private final int iconRes;

    public CaptionMenuItem(String id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
