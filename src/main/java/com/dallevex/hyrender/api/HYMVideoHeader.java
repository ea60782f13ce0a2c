/*
 * Describes a coded video stream: its mime type, picture size, profile, frame rate and the raw
 * header bytes, built only through the two create factories. Identity for equals and hashCode
 * rests on width, height and mime alone, so two headers with different bytes, profile or frame
 * rate count as equal. equalSize and equalsMine compare narrower subsets.
 */
package com.dallevex.hyrender.api;

import java.util.Arrays;
import java.util.Objects;

import app.render7.Logger;

public class HYMVideoHeader {
    int mWidth;
    int mHeight;
    int mProfile;
    int mFps;
    byte[] mData;
    public String mMime;
    long mStreamID;

    private HYMVideoHeader(byte[] data, String mime, int width, int height, int profile, int fps) {
        mData = data;
        mWidth = width;
        mHeight = height;
        mMime = mime;
        mProfile = profile;
        mFps = fps;
    }

    /**
     * Fills in defaults: a header made from bytes and a mime alone is 1280x720 at 30 fps with
     * profile 0.
     */
    public static HYMVideoHeader create(byte[] data, String mime) {
        return new HYMVideoHeader(data, mime, 1280, 720, 0, 30);
    }

    public void changeMime(String mime) {
        mMime = mime;
    }

    public void changeVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public boolean equalSize(HYMVideoHeader header) {
        return header.mWidth == mWidth && header.mHeight == mHeight;
    }

    /**
     * Checks exactly the fields that hashCode mixes, which keeps the two consistent for hash-based
     * collections.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            HYMVideoHeader that = (HYMVideoHeader)o;
            if (this.mWidth != that.mWidth) {
                return false;
            } else if (this.mHeight != that.mHeight) {
                return false;
            } else {
                return Objects.equals(this.mMime, that.mMime);
            }
        } else {
            return false;
        }
    }

    public boolean equalsMine(HYMVideoHeader header) {
        // The argument's mime is dereferenced, so a null mime there throws NullPointerException.
        return header.mMime.equals(mMime);
    }

    public int hashCode() {
        int result = 0;
        result = 31 * result + this.mWidth;
        result = 31 * result + this.mHeight;
        result = 31 * result + (this.mMime != null ? this.mMime.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "HYMVideoHeader{mWidth=" + this.mWidth + ", mHeight=" + this.mHeight + ", mProfile=" + this.mProfile + ", mFps=" + this.mFps + ", mMime=\'" + this.mMime + '\'' + '}';
    }

    public static HYMVideoHeader create(String id, byte[] data, int codecType, int width, int height, int profile, int framerate) {
        String mime;
        // Only these two codec type values are accepted; any other is logged with the id and
        // yields null, so callers must handle a null header.
        if (codecType == 875967080) {
            mime = "video/avc";
        } else {
            if (codecType != 1668703592) {
                Logger.e("HYCMediaPlayer", "VideoHeader codecType error type:" + codecType + id);
                return null;
            }
            mime = "video/hevc";
        }
        return new HYMVideoHeader(data, mime, width, height, profile, framerate);
    }
}
