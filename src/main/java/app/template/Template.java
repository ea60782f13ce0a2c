/*
 * Describes a layered visual theme read from JSON through @JsonKey names. A template has a name, a
 * design width and height, a bottom list of elements, one video element, a top list of elements
 * and a list of font entries. Each element is a TemplateElement that holds position, size,
 * z-order, edit and preview flags, text styling, media paths and optional nested background and
 * video-preview elements of the same type. Elements sort by zIndex through compareTo, so sorting a
 * layer gives its drawing order from lowest to highest. Most state sits in public fields; getters
 * read it back and a few setters let callers change text, colour, paths, type and visibility.
 */
package app.template;

import java.util.List;

import json.JsonKey;

public class Template {
    @JsonKey("themeName")
    public String themeName;

    /**
     * Layer below the video element; the list can be sorted with Collections.sort because elements
     * compare by zIndex.
     */
    @JsonKey("bottomLayer")
    public List<TemplateElement> bottomLayer;

    /**
     * The single video element; unlike the other two layers it is not a list.
     */
    @JsonKey("videoLayer")
    public TemplateElement videoLayer;

    @JsonKey("topLayer")
    public List<TemplateElement> topLayer;

    /**
     * Filled from the JSON key "group" even though the field and accessors are named groups.
     */
    @JsonKey("group")
    public List<FontEntry> groups;

    /**
     * Design size in the template's own units; element x, y, width and height are given in this
     * same coordinate space.
     */
    @JsonKey("designWidth")
    public int designWidth;

    @JsonKey("designHeight")
    public int designHeight;

    public List<TemplateElement> getBottomLayer() {
        return bottomLayer;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public List<FontEntry> getGroups() {
        return groups;
    }

    public String getThemeName() {
        return themeName;
    }

    public List<TemplateElement> getTopLayer() {
        return topLayer;
    }

    public TemplateElement getVideoLayer() {
        return videoLayer;
    }

    public void setGroups(List<FontEntry> groups) {
        this.groups = groups;
    }

    /**
     * One placeable item in a layer. Its type string tells which groups of fields matter: text
     * fields (content, fontSize, fontWeight, alignment, color, lines), media paths (adrPath,
     * vapPath, webpPath) or the mask and clip settings.
     */
    public static class TemplateElement implements Comparable<TemplateElement> {

        @JsonKey("type")
        public String type;

        /**
         * Read from JSON key "id" and returned by getId.
         */
        @JsonKey("id")
        public int elementId;

        @JsonKey("x")
        public int x;

        @JsonKey("y")
        public int y;

        @JsonKey("width")
        public int width;

        @JsonKey("height")
        public int height;

        /**
         * Only compareTo reads this for ordering; equal values compare as 0, so a stable sort
         * keeps such elements in list order.
         */
        @JsonKey("zIndex")
        public int zIndex;

        /**
         * These int fields come from JSON as numbers, unlike the boolean capability flags further
         * down.
         */
        @JsonKey("ninePic")
        public int ninePic;

        @JsonKey("canEdit")
        public int canEdit;

        @JsonKey("preview")
        public int preview;

        /**
         * Starts as true, so an element counts as visible when the parsed data does not set the
         * key to false.
         */
        @JsonKey("visibility")
        public boolean visible = true;

        @JsonKey("mask")
        public String mask;

        @JsonKey("group")
        public String group;

        @JsonKey("adrPath")
        public String adrPath;

        @JsonKey("vapPath")
        public String vapPath;

        @JsonKey("webpPath")
        public String webpPath;

        @JsonKey("canMarquee")
        public boolean canMarquee;

        @JsonKey("canChangeColor")
        public boolean canChangeColor;

        @JsonKey("color")
        public String color;

        @JsonKey("canChangeTypeface")
        public boolean canChangeTypeface;

        @JsonKey("typefacePath")
        public String typefacePath;

        @JsonKey("sync")
        public boolean sync;

        @JsonKey("fontWeight")
        public String fontWeight;

        @JsonKey("content")
        public String content;

        @JsonKey("fontSize")
        public int fontSize;

        @JsonKey("alignment")
        public String alignment;

        @JsonKey("avatar")
        public int avatar;

        /**
         * mask 需要裁剪
         */
        @JsonKey("clip")
        public int clip;

        @JsonKey("position")
        public String position;

        /**
         * Same type nested inside an element, so a background can carry its own position, size and
         * paths.
         */
        @JsonKey("bg")
        public TemplateElement bg;

        /**
         * Also a nested element, read from "videoPreview".
         */
        @JsonKey("videoPreview")
        public TemplateElement videoPreview;

        /**
         * Starts at 1, so a text element is one line unless the data gives another count.
         */
        @JsonKey("lines")
        public int lines = 1;

        /**
         * icon url
         */
        @JsonKey("icPath")
        public String icPath;

        /**
         * icon Position
         */
        @JsonKey("icAlignment")
        public String icAlignment;

        @JsonKey("videoScale")
        public String videoScale;

        public TemplateElement() {
        }

        public String getAlignment() {
            return alignment;
        }

        public int getAvatar() {
            return avatar;
        }

        public TemplateElement getBg() {
            return bg;
        }

        public int getCanEdit() {
            return canEdit;
        }

        public int getClip() {
            return clip;
        }

        public String getContent() {
            return content;
        }

        public String getColor() {
            return color;
        }

        public int getFontSize() {
            return fontSize;
        }

        public String getFontWeight() {
            return fontWeight;
        }

        public String getGroup() {
            return group;
        }

        public int getHeight() {
            return height;
        }

        public String getIcAlignment() {
            return icAlignment;
        }

        public String getIcPath() {
            return icPath;
        }

        /**
         * Getter named getId but backed by elementId.
         */
        public int getId() {
            return elementId;
        }

        public int getLines() {
            return lines;
        }

        public String getMask() {
            return mask;
        }

        public int getNinePic() {
            return ninePic;
        }

        public String getAdrPath() {
            return adrPath;
        }

        public String getPosition() {
            return position;
        }

        public int getPreview() {
            return preview;
        }

        public String getType() {
            return type;
        }

        public String getTypefacePath() {
            return typefacePath;
        }

        public String getVapPath() {
            return vapPath;
        }

        public TemplateElement getVideoPreview() {
            return videoPreview;
        }

        public String getVideoScale() {
            return videoScale;
        }

        public String getWebpPath() {
            return webpPath;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        /**
         * Read by compareTo on the other element.
         */
        public int getZIndex() {
            return zIndex;
        }

        public boolean isCanChangeColor() {
            return canChangeColor;
        }

        public boolean isCanChangeTypeface() {
            return canChangeTypeface;
        }

        public boolean isCanMarquee() {
            return canMarquee;
        }

        public boolean isSync() {
            return sync;
        }

        public boolean isVisible() {
            return visible;
        }

        /**
         * Only content, color, adrPath, type, typefacePath, vapPath and visible have setters;
         * callers change the other fields directly.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setAdrPath(String adrPath) {
            this.adrPath = adrPath;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypefacePath(String typefacePath) {
            this.typefacePath = typefacePath;
        }

        public void setVapPath(String vapPath) {
            this.vapPath = vapPath;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * Orders by ascending zIndex. Elements 2 and 5 give -1 one way and 1
         * the other. Two elements with zIndex 3 compare as equal, so ties
         * are reported as 0.
         */
        @Override
        public int compareTo(TemplateElement other) {
            return Integer.compare(zIndex, other.getZIndex());
        }
    }
}
