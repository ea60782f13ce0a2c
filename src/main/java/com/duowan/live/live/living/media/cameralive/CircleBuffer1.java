/*
 * Keeps a fixed-size ring of bytes with a read position, a write position and two flags that tell
 * an empty ring from a full one, since equal positions can mean either. write copies in as many
 * bytes as fit, wrapping from the end of the array to index 0 and stopping at the read position,
 * and returns how many it took; read copies out up to the requested count the same way and returns
 * how many it delivered. getUsedSize and getFreeSize derive their counts from the positions and
 * flags, setEmpty resets all four, and errorCheck pulls a position beyond the array size back
 * inside it.
 */
package com.duowan.live.live.living.media.cameralive;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveConstants;

public class CircleBuffer1 {
    /**
     * Read clears bFull and write clears bEmpty whenever a positive count is passed, even if no
     * bytes then move.
     */
    private boolean bEmpty = true;
    private boolean bFull = false;
    /**
     * 131072 bytes. It must be declared before pBuf, since fields are initialised in order and
     * pBuf is sized from it.
     */
    private int nBufSize = 1024 * 128;
    private int nReadPos = 0;
    private int nWritePos = 0;
    private byte[] pBuf = new byte[nBufSize];

    /**
     * Only positions strictly above nBufSize are logged and clamped to nBufSize - 1, and because
     * of the else-if at most one of the two is corrected per call; s names the calling branch.
     */
    public void errorCheck(String s) {
        if (nWritePos > nBufSize) {
            L.error(LiveConstants.TAG, "CircleBuffer exception: nWritePos-" + nWritePos + ", nReadPos-" + nReadPos + ", nBufSize-" + nBufSize + "  from " + s);
            nWritePos = nBufSize - 1;
        } else if (nReadPos > nBufSize) {
            L.error(LiveConstants.TAG, "CircleBuffer exception: nWritePos-" + nWritePos + ", nReadPos-" + nReadPos + ", nBufSize-" + nBufSize + "  from " + s);
            nReadPos = nBufSize - 1;
        }
    }

    /**
     * buf must hold at least s32Size bytes, or System.arraycopy throws; a count of zero or less,
     * or a full ring, stores nothing and returns 0.
     */
    public int write(byte[] buf, int s32Size) {
        if (s32Size <= 0) {
            s32Size = 0;
        } else {
            bEmpty = false;
            if (bFull) {
                s32Size = 0;
            } else if (nReadPos == nWritePos) {
                int leftcount = nBufSize - nWritePos;

                // The strict > sends an exact fit to the wrapping branch, so nWritePos becomes 0
                // instead of nBufSize.
                if (leftcount > s32Size) {
                    System.arraycopy(buf, 0, pBuf, nWritePos, s32Size);
                    nWritePos += s32Size;
                    errorCheck("write:nReadPos == nWritePos && leftcount > count");
                    bFull = (nWritePos == nReadPos);
                } else {
                    System.arraycopy(buf, 0, pBuf, nWritePos, leftcount);
                    // The wrapped part is capped at nReadPos so the writer never passes the
                    // reader. Example: both positions at 131000 and 100 bytes to write give
                    // leftcount 72, 28 bytes copied to the front, nWritePos 28 and a return of
                    // 100.
                    nWritePos = ((nReadPos > (s32Size - leftcount)) ? (s32Size - leftcount) : nReadPos);
                    System.arraycopy(buf, leftcount, pBuf, 0, nWritePos);
                    errorCheck("write:nReadPos == nWritePos && leftcount <= count");
                    bFull = (nWritePos == nReadPos);
                    s32Size = leftcount + nWritePos;
                }
            } else if (nReadPos < nWritePos) {
                int leftcount = nBufSize - nWritePos;

                if (leftcount > s32Size) {
                    System.arraycopy(buf, 0, pBuf, nWritePos, s32Size);
                    nWritePos += s32Size;
                    errorCheck("write:nReadPos < nWritePos && leftcount > count");
                    bFull = (nReadPos == nWritePos);
                } else {
                    System.arraycopy(buf, 0, pBuf, nWritePos, leftcount);
                    nWritePos = (nReadPos >= (s32Size - leftcount)) ? (s32Size - leftcount) : nReadPos;
                    System.arraycopy(buf, leftcount, pBuf, 0, nWritePos);
                    errorCheck("write:nReadPos < nWritePos && leftcount <= count");
                    bFull = (nReadPos == nWritePos);
                    s32Size = leftcount + nWritePos;
                }
            } else {
                // With the reader ahead, the free space is the gap up to nReadPos and no wrap
                // occurs; a larger write fills the gap, marks the ring full and returns only the
                // gap. Example: nReadPos 500, nWritePos 100 and 1000 bytes give 400 stored.
                int leftcount = nReadPos - nWritePos;

                if (leftcount > s32Size) {
                    System.arraycopy(buf, 0, pBuf, nWritePos, s32Size);
                    nWritePos += s32Size;
                    errorCheck("write:nReadPos > nWritePos && leftcount > count");
                    bFull = (nReadPos == nWritePos);
                } else {
                    System.arraycopy(buf, 0, pBuf, nWritePos, leftcount);
                    nWritePos += leftcount;
                    errorCheck("write:nReadPos > nWritePos && leftcount <= count");
                    bFull = (nReadPos == nWritePos);
                    s32Size = leftcount;
                }
            }
        }

        return s32Size;
    }

    /**
     * buf must have room for s32Size bytes; a non-positive count or an empty ring returns 0 and
     * moves nothing.
     */
    public int read(byte[] buf, int s32Size) {
        int realReadSize = 0;

        if (s32Size > 0) {
            bFull = false;

            if (!bEmpty) {
                // Equal positions on a non-empty ring mean it is full, so data runs from nReadPos
                // to the end and then on from index 0. Example: both at 131000 and a read of 100
                // take 72 bytes from the end and 28 from the front, leaving nReadPos at 28.
                if (nReadPos == nWritePos) {
                    int leftcount = nBufSize - nReadPos;

                    if (leftcount > s32Size) {
                        System.arraycopy(pBuf, nReadPos, buf, 0, s32Size);
                        nReadPos += s32Size;
                        errorCheck("read:nReadPos == nWritePos && leftcount > count");
                        bEmpty = (nReadPos == nWritePos);
                        realReadSize = s32Size;
                    } else {
                        System.arraycopy(pBuf, nReadPos, buf, 0, leftcount);
                        nReadPos = ((nWritePos > (s32Size - leftcount)) ? (s32Size - leftcount) : nWritePos);
                        System.arraycopy(pBuf, 0, buf, leftcount, nReadPos);
                        errorCheck("read:nReadPos == nWritePos && leftcount <= count");
                        bEmpty = (nReadPos == nWritePos);
                        realReadSize = leftcount + nReadPos;
                    }
                } else if (nReadPos < nWritePos) {
                    int leftcount = nWritePos - nReadPos;
                    // Takes the smaller of the unread span and the request; the two errorCheck
                    // calls below differ only in the label they log.
                    realReadSize = (leftcount > s32Size) ? s32Size : leftcount;
                    System.arraycopy(pBuf, nReadPos, buf, 0, realReadSize);
                    nReadPos += realReadSize;

                    if (leftcount > s32Size) {
                        errorCheck("read:nReadPos < nWritePos && leftcount > count");
                    } else {
                        errorCheck("read:nReadPos < nWritePos && leftcount <= count");
                    }

                    bEmpty = (nReadPos == nWritePos);
                } else {
                    int leftcount = nBufSize - nReadPos;

                    if (leftcount > s32Size) {
                        System.arraycopy(pBuf, nReadPos, buf, 0, s32Size);
                        nReadPos += s32Size;
                        errorCheck("read:nReadPos > nWritePos && leftcount > count");
                        bEmpty = (nReadPos == nWritePos);
                        realReadSize = s32Size;
                    } else {
                        System.arraycopy(pBuf, nReadPos, buf, 0, leftcount);
                        // The wrapped part of the read is capped at nWritePos, so the reader stops
                        // where the written data ends.
                        nReadPos = ((nWritePos >= (s32Size - leftcount)) ? (s32Size - leftcount) : nWritePos);
                        System.arraycopy(pBuf, 0, buf, leftcount, nReadPos);
                        errorCheck("read:nReadPos > nWritePos && leftcount <= count");
                        bEmpty = (nReadPos == nWritePos);
                        realReadSize = leftcount + nReadPos;
                    }
                }
            }
        }

        return realReadSize;
    }

    public boolean isFull() {
        return bFull;
    }

    public boolean isEmpty() {
        return bEmpty;
    }

    public void setEmpty() {
        nReadPos = 0;
        nWritePos = 0;
        bEmpty = true;
        bFull = false;
    }

    public int getUsedSize() {
        // When the reader is ahead, the data wraps: nReadPos 100 and nWritePos 40 give 131072 -
        // 100 + 40 = 131012 bytes used.
        return bEmpty ? 0 : (bFull ? nBufSize : ((nReadPos < nWritePos) ? (nWritePos - nReadPos) : (nBufSize - nReadPos + nWritePos)));
    }

    public int getFreeSize() {
        // In that same state the free gap is 100 - 40 = 60, and 131012 + 60 = 131072.
        return bEmpty ? nBufSize : (bFull ? 0 : ((nReadPos > nWritePos) ? (nReadPos - nWritePos) : (nBufSize - nWritePos + nReadPos)));
    }
}
