/*
 * Holds the identity and bitrate of a shown stream as five public fields, compared field by field
 * and overwritten in place from another instance.
 */
package com.dallevex.hyrender.api;

/**
 * The stream a player shows, as the video enhancement sees it: anchor uid, stream id, game id,
 * bitrate and type (1 live, 2 VOD).
 */
public class HYStreamInfo {
    public long mAnchorUid;
    public long mStreamId;
    public int mGameId;
    public int mBitrate;
    public int mType;

    public HYStreamInfo(long anchorUid, long streamId, int gameId, int bitrate, int type) {
        mAnchorUid = anchorUid;
        mStreamId = streamId;
        mGameId = gameId;
        mBitrate = bitrate;
        mType = type;
    }

    /**
     * Equal only when all five fields match; a null other is never equal.
     */
    public boolean isEqualTo(HYStreamInfo other) {
        return other != null && mAnchorUid == other.mAnchorUid && mStreamId == other.mStreamId
                && mGameId == other.mGameId && mBitrate == other.mBitrate && mType == other.mType;
    }

    /**
     * Copies in place so holders of this instance see the new stream; a null source leaves every
     * field as it was.
     */
    public void update(HYStreamInfo other) {
        if (other == null) {
            return;
        }
        mAnchorUid = other.mAnchorUid;
        mStreamId = other.mStreamId;
        mGameId = other.mGameId;
        mBitrate = other.mBitrate;
        mType = other.mType;
    }

    @Override
    public String toString() {
        return "HYStreamInfo{anchorUid=" + mAnchorUid + ", streamId=" + mStreamId + ", gameId=" + mGameId
                + ", bitrate=" + mBitrate + ", type=" + mType + "}";
    }
}
