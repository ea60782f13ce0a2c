/*
 * Holds where a video goes inside a composed frame: the file paths of the bitmaps above and below
 * it plus the video's x, y, width and height, mapped to m-prefixed JSON keys. It has only plain
 * getters and setters and no checks, so negative or zero sizes are stored as given.
 * VideoLayoutInfo itself never writes the paths or reads the image files.
 */
package app.template;

import json.JsonKey;

public class VideoLayoutInfo {

    @JsonKey("mTopBitmapPath")
    public String topBitmapPath;

    @JsonKey("mBottomBitmapPath")
    public String bottomBitmapPath;

    @JsonKey("mVideoX")
    public int videoX;

    @JsonKey("mVideoY")
    public int videoY;

    @JsonKey("mVideoWidth")
    public int videoWidth;

    @JsonKey("mVideoHeight")
    public int videoHeight;

    public VideoLayoutInfo() {
    }

    public String getBottomBitmapPath() {
        return bottomBitmapPath;
    }

    public String getTopBitmapPath() {
        return topBitmapPath;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoX() {
        return videoX;
    }

    public int getVideoY() {
        return videoY;
    }

    public void setBottomBitmapPath(String bottomBitmapPath) {
        this.bottomBitmapPath = bottomBitmapPath;
    }

    public void setTopBitmapPath(String topBitmapPath) {
        this.topBitmapPath = topBitmapPath;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoX(int videoX) {
        this.videoX = videoX;
    }

    public void setVideoY(int videoY) {
        this.videoY = videoY;
    }
}
