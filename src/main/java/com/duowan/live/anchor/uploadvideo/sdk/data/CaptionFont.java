package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.text.TextUtils;

import java.io.File;

/**
 * A caption font of the editor's font list: id, shown name and the url of its zip. The built-in
 * font has no url (it is preset and needs no download). A downloaded font is unpacked into its
 * font directory, which is also the key of its download loader.
 */
public class CaptionFont {

    private static final String FONT_FILE_NAME = "captionfont.ttf";

    private final String id;
    private final String name;
    private final String url;
    private String fontDir;
    private boolean downloaded;
    private boolean selected;
    /** The font file a caption was given with this font. */
    private String fontPath;

    public CaptionFont(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPreset() {
        return TextUtils.isEmpty(url);
    }

    public void setFontDir(String fontDir) {
        this.fontDir = fontDir;
    }

    public String getKey() {
        return fontDir;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded || (!TextUtils.isEmpty(fontDir) && new File(fontDir, FONT_FILE_NAME).exists());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }
}
