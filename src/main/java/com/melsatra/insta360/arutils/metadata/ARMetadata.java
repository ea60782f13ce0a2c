/*
 * Serializable holder of one media item's properties, filled through setters or by code in this
 * package; toString renders the creation time as a date and the gyro array as text for logging.
 */
package com.melsatra.insta360.arutils.metadata;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ARMetadata implements Serializable {
    /**
     * Fixed so serialized instances stay readable while the fields keep compatible types.
     */
    private static final long serialVersionUID = -4941405884277131535L;
    int mWidth;
    int mHeight;
    int mBitrate;
    long mFileSize;
    /**
     * Seconds, not milliseconds: getDateTime multiplies it by 1000 before building a Date.
     */
    long mCreateTime;
    long mDurtation;
    float[] mGyroData;
    String mOffset;
    String mComment ;
    /**
     * Has no setter; ARMetadataRetriever treats 0 as success and any other value as a failed read
     * to retry.
     */
    int mError =0;
    String mSpherical;

    public String getOffset() {
        return mOffset;
    }

    public void setOffset(String offset) {
        this.mOffset = offset;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public String getComment() {
        return mComment;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public long getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        this.mBitrate = bitrate;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long datetime) {
        this.mCreateTime = datetime;
    }

    public void setDurtation(long durtation) {
        this.mDurtation = durtation;
    }

    public long getDurtation() {
        return mDurtation;
    }


    public float[] getGyroData() {
        return mGyroData;
    }

    public void setGyroData(float[] mGyroData) {
        this.mGyroData = mGyroData;
    }

    public int getError() {
        return mError;
    }


    public String getSpherical() {
        return mSpherical;
    }

    public void setSpherical(String spherical) {
        this.mSpherical = spherical;
    }

    @Override
    public String toString() {
        return "ARMetadata{" +
                "mOffset='" + mOffset + '\'' +
                ", mComment='" + mComment + '\'' +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mBitrate=" + mBitrate +
                ", mFileSize=" + mFileSize +
                ", mDurtation=" + mDurtation +
                ", mCreateTime=" + getDateTime(mCreateTime) +
                ", mGyroData=" + getGyroString() +
                ", mError=" + mError +
                ", mSpherical=" + mSpherical +
                '}';
    }

    /**
     * Returns an empty string when there is no gyro data; otherwise each value is followed by a
     * comma, so {1.5, 2} gives "[1.5,2.0,]".
     */
    private String getGyroString() {
        StringBuilder sb = new StringBuilder();
        if (mGyroData != null) {
            sb.append("[");
            for (float f :mGyroData) {
                sb.append(f).append(",");
            }
            sb.append("]");
        }
        return sb.toString();

    }


    /**
     * Example: 1,000 seconds becomes 1,000,000 ms and is formatted in the default time zone with
     * the pattern yyyy/MM/dd/ HH:mm:ss; a formatter is created per call, so no SimpleDateFormat
     * instance is shared between threads.
     */
    private String getDateTime(long mCreateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");
        String date = sdf.format(new Date(mCreateTime * 1000));
        return date;
    }
}
