/*
 * Byte ring buffer of fixed capacity (128 × 1024 = 131072 bytes) with separate read and write
 * positions. write copies as much of the input as fits into free space, wrapping past the end when
 * needed, and read drains stored bytes the same way; both return how many bytes actually moved,
 * which may be fewer than requested. Because equal positions can mean either empty or full, two
 * flags tell the cases apart: readable marks empty and full marks full. available reports the
 * stored count from the positions and flags. The class holds no lock itself.
 */
package quadenia;

import log.MintLogFacade;

//音频环形队列
public class CircleBuffer {

    /**
     * Despite its name, readable true means the buffer is empty; each write of len > 0 clears it
     * and read sets it again when the positions meet.
     */
    public byte[] buffer;  //队列缓冲
    public int bufSize;
    public int readPos;   //读指针
    public int writePos;  //写指针
    public boolean readable;  //读写指针重合且缓冲区为空时为 true
    public boolean full;  //读写指针重合且缓冲区已写满时为 true

    public CircleBuffer() {
        readable = true;
        full = false;
        int size = 128;
        bufSize = 1024 * size;
        buffer = new byte[bufSize];
        readPos = 0;
        writePos = 0;
    }

    /**
     * Logs and clamps a position above bufSize to bufSize - 1; the write position is checked
     * first, so at most one position is corrected per call.
     */
    public void checkPositions(String from) {
        if (writePos > bufSize) {
            MintLogFacade.logError("CircleBuffer", "CircleBuffer exception: nWritePos-" + writePos + ", nReadPos-" + readPos + ", nBufSize-" + bufSize + "  from " + from);
            writePos = bufSize - 1;
        } else if (readPos > bufSize) {
            MintLogFacade.logError("CircleBuffer", "CircleBuffer exception: nWritePos-" + writePos + ", nReadPos-" + readPos + ", nBufSize-" + bufSize + "  from " + from);
            readPos = bufSize - 1;
        }
    }

    /**
     * Example: readPos 131000 and writePos 100 with neither flag set gives 131072 - 131000 + 100 =
     * 172 stored bytes.
     */
    public int available() {

        int nAvailable;
        if (!readable) {
            if (full) {
                nAvailable = bufSize;
            } else {
                if (readPos < writePos) {
                    nAvailable = writePos - readPos;
                } else {
                    nAvailable = bufSize - readPos + writePos;
                }
            }
        } else {
            nAvailable = 0;
        }

        return nAvailable;
    }


    /**
     * Copies up to len stored bytes into data starting at index 0 and returns the count; data must
     * hold at least len bytes or arraycopy throws.
     */
    public int read(byte[] data, int len) {
        if (len <= 0) {
            return 0;
        }
        // Any read of len > 0 clears full before the empty check, since draining even zero bytes
        // cannot leave it full.
        full = false;
        if (readable) {
            return 0;
        }

        int nleftCount;
        // Positions equal but not empty means the buffer is full, so the tail from readPos to the
        // end is read first.
        if (readPos == writePos) {
            nleftCount = bufSize - readPos;
            if (nleftCount > len) {
                System.arraycopy(buffer, readPos, data, 0, len);
                readPos += len;
                checkPositions("read:nReadPos == nWritePos && leftcount > count");
                readable = (readPos == writePos);
                return len;
            } else {
                System.arraycopy(buffer, readPos, data, 0, nleftCount);
                // Wraps to index 0 and takes the smaller of the rest of the request and the bytes
                // before writePos. Example: readPos = writePos = 131000, len 100: 72 tail bytes,
                // then readPos becomes 28 and 28 more are copied, returning 100.
                if (writePos > (len - nleftCount))
                    readPos = len - nleftCount;
                else
                    readPos = writePos;
                System.arraycopy(buffer, 0, data, nleftCount, readPos);
                checkPositions("read:nReadPos == nWritePos && leftcount <= count");
                readable = (readPos == writePos);
                return nleftCount + readPos;
            }
        } else if (readPos < writePos) {
            nleftCount = writePos - readPos;
            if (nleftCount > len) {
                System.arraycopy(buffer, readPos, data, 0, len);
                readPos += len;
                checkPositions("read:nReadPos < nWritePos && leftcount > count");
                readable = (readPos == writePos);
                return len;
            } else {
                System.arraycopy(buffer, readPos, data, 0, nleftCount);
                readPos += nleftCount;
                checkPositions("read:nReadPos < nWritePos && leftcount <= count");
                readable = (readPos == writePos);
                return nleftCount;
            }
        } else {
            // readPos above writePos means stored data runs from readPos to the end and then from
            // 0 to writePos.
            nleftCount = bufSize - readPos;
            if (nleftCount > len) {
                System.arraycopy(buffer, readPos, data, 0, len);
                readPos += len;
                checkPositions("read:nReadPos > nWritePos && leftcount > count");
                readable = (readPos == writePos);
                return len;
            } else {
                System.arraycopy(buffer, readPos, data, 0, nleftCount);
                if (writePos >= (len - nleftCount))
                    readPos = len - nleftCount;
                else
                    readPos = writePos;
                System.arraycopy(buffer, 0, data, nleftCount, readPos);
                checkPositions("read:nReadPos > nWritePos && leftcount <= count");
                readable = (readPos == writePos);
                return nleftCount + readPos;
            }
        }
    }


    /**
     * Copies up to len bytes from data into free space and returns the count stored; callers must
     * handle a partial write.
     */
    public int write(byte[] data, int len) {

        if (len <= 0)
            return 0;
        // Cleared before the full check so that any write attempt marks the buffer as holding
        // data.
        readable = false;
        if (full) {
            return 0;
        }

        int nleftCount;
        // Equal positions here mean empty, since full returned above, so free space runs from
        // writePos to the end and then from 0 to readPos.
        if (readPos == writePos) {
            nleftCount = bufSize - writePos;
            if (nleftCount > len) {
                System.arraycopy(data, 0, buffer, writePos, len);
                writePos += len;
                checkPositions("write:nReadPos == nWritePos && leftcount > count");
                full = (writePos == readPos);
                return len;
            } else {
                System.arraycopy(data, 0, buffer, writePos, nleftCount);
                // Example: empty buffer at 131000, len 100: 72 bytes go to the tail, then writePos
                // becomes 28 and 28 more bytes are stored from index 0.
                if (readPos > (len - nleftCount))
                    writePos = len - nleftCount;
                else
                    writePos = readPos;
                System.arraycopy(data, nleftCount, buffer, 0, writePos);
                checkPositions("write:nReadPos == nWritePos && leftcount <= count");
                full = (writePos == readPos);
                return nleftCount + writePos;
            }
        } else if (readPos < writePos) {
            nleftCount = bufSize - writePos;
            if (nleftCount > len) {
                System.arraycopy(data, 0, buffer, writePos, len);
                writePos += len;
                checkPositions("write:nReadPos < nWritePos && leftcount > count");
                full = (readPos == writePos);
                return len;
            } else {
                System.arraycopy(data, 0, buffer, writePos, nleftCount);
                if (readPos >= (len - nleftCount))
                    writePos = len - nleftCount;
                else
                    writePos = readPos;
                System.arraycopy(data, nleftCount, buffer, 0, writePos);
                checkPositions("write:nReadPos < nWritePos && leftcount <= count");
                full = (readPos == writePos);
                return nleftCount + writePos;
            }
        } else {
            // Free space is the gap up to readPos with no wrap, so a request larger than the gap
            // stores only the gap.
            nleftCount = readPos - writePos;
            if (nleftCount > len) {
                System.arraycopy(data, 0, buffer, writePos, len);
                writePos += len;
                checkPositions("write:nReadPos > nWritePos && leftcount > count");
                full = (readPos == writePos);
                return len;
            } else {
                System.arraycopy(data, 0, buffer, writePos, nleftCount);
                writePos += nleftCount;
                checkPositions("write:nReadPos > nWritePos && leftcount <= count");
                full = (readPos == writePos);
                return nleftCount;
            }
        }
    }
}
