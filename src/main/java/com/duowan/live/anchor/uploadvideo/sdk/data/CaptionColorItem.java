package com.duowan.live.anchor.uploadvideo.sdk.data;

/** One swatch of a caption colour list: its colour as "#RRGGBB" text, empty for "no colour". */
public class CaptionColorItem {

    public String color;

    public CaptionColorItem(String color) {
        this.color = color;
    }

    public String getColorValue() {
        return color;
    }
}
