/*
 * Holds the stream parameters a decoder is set up from: the codec-config bytes, the MIME type and
 * the frame size. The second factory turns a numeric codec type into a MIME string and returns
 * null for any type it does not know. The mutators let one header be updated when the size or
 * codec changes. The compare helpers let callers check just the size or just the MIME.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

class HYMVideoHeader {
    int mWidth;
    int mHeight;
    String mMime;
    byte[] mData;

    static HYMVideoHeader create(byte[] data, String mime ){
        // Without size information the header falls back to 1280x720, and the MIME is taken as
        // given with no check.
        return new HYMVideoHeader(data, mime, 1280, 720);
    }

    static HYMVideoHeader create(String description,byte[] data,int type,int width,int height){
        String mime ="";
        // Only these two type codes are accepted. Any other value is logged and gives null, so
        // callers must handle a null header.
        if(type == 875967080) mime = "video/avc";
        else if (type == 1668703592) mime = "video/hevc";
        else{
            YCLog.error("HYMediaPlayer","VideoHeader codecType error" + " type:" + type + description);
            return null;
        }
        return new HYMVideoHeader(data, mime, width, height);
    }

    private HYMVideoHeader(byte[] data, String mime, int width, int height){
        mData = data;
        mWidth = width;
        mHeight = height;
        mMime = mime;
    }

    void changeVideoSize(int width,int height){
        mWidth = width;
        mHeight = height;
    }

    void changeMime(String mime){
        mMime = mime;
    }

    boolean equalSize(HYMVideoHeader videoHeader){
        return videoHeader.mWidth == mWidth && videoHeader.mHeight == mHeight;
    }

    boolean equalsMine(HYMVideoHeader videoHeader){
        return videoHeader.mMime.equals(mMime);
    }

    @Override
    public String toString() {
        return "HYMVideoHeader{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mMime='" + mMime + '\'' +
                '}';
    }

    /**
     * mData is left out, so two headers with different config bytes but the same size and MIME are
     * equal. hashCode uses the same three fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HYMVideoHeader that = (HYMVideoHeader) o;

        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        return mMime != null ? mMime.equals(that.mMime) : that.mMime == null;
    }

    @Override
    public int hashCode() {
        int result = mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mMime != null ? mMime.hashCode() : 0);
        return result;
    }
}
