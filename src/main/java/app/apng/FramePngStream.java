/*
 * Builds one frame as a self-contained PNG byte stream. The buffer holds the signature, a 25-byte
 * IHDR, and copied ancillary chunks at the offsets recorded in a linked list of nodes. read walks
 * three regions by readPos: the buffer up to bufferEnd, then the data chunks through their readers
 * up to chunksEnd, then a fixed IEND. Per frame, the decoder calls clear and rewind, then setIhdr
 * and setChunkData, then writeDimensions and addChunk; chunksEnd is computed from bufferEnd, so
 * buffer edits must come before addChunk.
 */
package app.apng;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * combine a frame to InputStream, to decode as regular PNG data.
 */
public class FramePngStream extends InputStream {

    public ArrayList<MappedChunkReader> chunks;
    public static final byte[] SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};
    public static final int SIGNATURE_LENGTH = SIGNATURE.length;
    /**
     * An IEND chunk with zero length and its fixed CRC.
     */
    public static final byte[] IEND_BYTES = {
            0, 0, 0, 0,
            'I', 'E', 'N', 'D',
            (byte) 0xae, 'B', '`', (byte) 0x82
    };
    public static final int IEND_LENGTH = IEND_BYTES.length;
    public static final byte[] EMPTY = new byte[0];
    /**
     * WIDTH_OFFSET is 16 (8 signature + 4 length + 4 type), HEIGHT_OFFSET is 20, and
     * IHDR_CRC_OFFSET is 29, right after the 13 data bytes.
     */
    public static final int WIDTH_OFFSET = 8 + SIGNATURE_LENGTH;
    public static final int HEIGHT_OFFSET = 12 + SIGNATURE_LENGTH;
    public static final int IHDR_CRC_OFFSET = SIGNATURE_LENGTH + 4 + 4 + 13;
    /**
     * This counts the used bytes of buffer; after a chunk shrinks, buffer can be longer.
     */
    public int bufferEnd;
    public int chunksEnd;
    public int totalLength;
    public int readPos;
    public CRC32 crc = new CRC32();
    public byte[] buffer;

    /**
     * Nodes stay in insertion order; each offset is where that chunk copy starts in buffer.
     */
    public ChunkNode head;
    public int currentChunk;

    public static class ChunkNode {
        public ChunkNode prev;
        public ChunkNode next;
        public int offset;
        public int length;
        public int id;
        public ChunkNode(int id) {
            this.id = id;
        }
        public static int getId(ChunkNode node) {
            return node.id;
        }
    }

    /**
     * This is a linear search by type; a new node has length 0 and starts where the last node
     * ends, or at 33, right after IHDR, when the list is empty.
     */
    public final FramePngStream.ChunkNode findOrCreateNode(int chunkId, boolean create) {
        FramePngStream.ChunkNode n = head, last = n;
        while (n != null) {
            if (ChunkNode.getId(n) == chunkId)
                break;
            last = n;
            n = n.next;
        }
        if (n == null) {
            if (create) {
                n = new ChunkNode(chunkId);
                if (last != null) {
                    n.prev = last;
                    last.next = n;
                    n.offset = last.offset + last.length;
                } else {
                    head = n;
                    n.offset = SIGNATURE_LENGTH + 13 + 12;
                }
            }
        }
        return n;
    }

    public final void shiftOffsets(FramePngStream.ChunkNode n, int length) {
        // Only nodes after n move.
        n = n.next;
        while (n != null) {
            n.offset += length;
            n = n.next;
        }
    }

    public FramePngStream() {
        // The first 33 bytes hold the signature and a 25-byte IHDR.
        buffer = new byte[SIGNATURE_LENGTH + 13 + 12];
        bufferEnd = SIGNATURE_LENGTH + 13 + 12;
        readPos = 0;
        totalLength = 0;
        chunks = new ArrayList<>(3);

        System.arraycopy(SIGNATURE, 0, buffer, 0, SIGNATURE_LENGTH);
    }

    public void addChunk(MappedChunkReader chunk) {
        chunks.add(chunk);
        chunksEnd = bufferEnd;
        for (MappedChunkReader r : chunks) {
            // All readers are summed again on each add, so the order of adds does not matter.
            chunksEnd += r.getTotalSize();
        }
        totalLength = chunksEnd + IEND_LENGTH;
    }

    public void clear() {
        chunks.clear();
        currentChunk = 0;
        readPos = 0;
    }

    /**
     * set chunk data of certain type, empty data removes the chunk
     * notes: order of data will not change.
     *
     * @param type chunk type
     * @param data chunk data
     */
    public void setChunkData(int type, byte[] data) {
        FramePngStream.ChunkNode n = findOrCreateNode(type, true);
        int shiftSize = data.length - n.length;
        // Example: a new node with 18 bytes of data gives shiftSize 18, and bufferEnd goes from 33
        // to 51.
        bufferEnd += shiftSize;

        int chunkStart = n.offset;
        int chunkEnd = n.length + chunkStart;

        byte[] oldBuffer = buffer;
        // When growing, the bytes before the chunk are copied here and the bytes after it come
        // from the shift copy below.
        if (shiftSize > 0 && oldBuffer.length < bufferEnd) {
            // expand
            byte[] newBuffer = new byte[bufferEnd];
            System.arraycopy(oldBuffer, 0, newBuffer, 0, chunkStart);
            buffer = newBuffer;
        }
        // arraycopy handles overlapping ranges in one array, so an in-place shift keeps the later
        // chunks intact.
        if (shiftSize != 0) {
            // shift
            System.arraycopy(oldBuffer, chunkEnd, buffer, chunkEnd + shiftSize,
                    bufferEnd - shiftSize - chunkEnd);
            shiftOffsets(n, shiftSize);
            n.length = data.length;
        }
        System.arraycopy(data, 0, buffer, n.offset, data.length);

        // The node's length has already dropped to 0 through the shift, so unlinking leaves later
        // offsets correct.
        if (data.length == 0) {
            // delete empty node
            if (n == head) {
                head = n.next;
                if (head != null) head.prev = null;
            } else {
                FramePngStream.ChunkNode prev = n.prev, next = n.next;
                prev.next = next;
                if (next != null) next.prev = prev;
            }
        }
    }

    /**
     * write dimensions to ihdr chunk and update its crc
     */
    public void writeDimensions(int width, int height) {
        writeInt(width, buffer, WIDTH_OFFSET);
        writeInt(height, buffer, HEIGHT_OFFSET);
        // recalculate ihdr crc
        crc.reset();
        // The CRC covers the IHDR type and its 13 data bytes, 17 bytes starting at offset 12.
        crc.update(buffer, WIDTH_OFFSET - 4, IHDR_CRC_OFFSET - WIDTH_OFFSET + 4);
        writeInt((int) crc.getValue(), buffer, IHDR_CRC_OFFSET);
    }

    public void setIhdr(byte[] ihdr) {
        // The whole IHDR chunk is copied, with its length, type, data and CRC.
        System.arraycopy(ihdr, 0, buffer, SIGNATURE_LENGTH, 25);
    }

    public void rewind() {
        currentChunk = 0;
        readPos = 0;
    }

    @Override
    public int read() throws IOException {
        throw new UnsupportedOperationException("not support read by byte because of low performance");
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Returns -1 once all of totalLength has been read.
        int remain = totalLength - readPos;
        if (remain <= 0) return -1;
        if (remain > len) remain = len;

        int tail = off + remain;
        len = remain;

        while (len > 0) {
            int dataRead;
            if (readPos < bufferEnd) {
                // signature + ihdr + saved chunks
                dataRead = bufferEnd - readPos;
                if (len < dataRead) dataRead = len;
                System.arraycopy(buffer, readPos, b, tail - len, dataRead);
            } else if (readPos >= chunksEnd) {
                // IEND
                dataRead = totalLength - readPos;
                if (len < dataRead) dataRead = len;
                System.arraycopy(IEND_BYTES, readPos - chunksEnd, b, tail - len,
                        dataRead);
            } else {
                // frames
                dataRead = chunksEnd - readPos;
                if (len < dataRead) dataRead = len;
                // The readers share one buffer position, so they are used in file order from the
                // first data chunk.
                int chunkRead = chunks.get(currentChunk).readBytes(b, tail - len, dataRead);
                // A short read means the current reader is done; for example, 100 bytes asked with
                // 40 left copies 40 and the loop continues with the next reader.
                if (chunkRead < dataRead) {
                    dataRead = chunkRead;
                    currentChunk++;
                }
            }
            len -= dataRead;
            readPos += dataRead;
        }
        return tail - off;
    }

    /**
     * Writes val big-endian into four bytes starting at startIndex.
     */
    public static void writeInt(int val, byte[] buffer, int startIndex) {
        buffer[startIndex] = (byte) ((val >> 24) & 0xff);
        buffer[startIndex + 1] = (byte) ((val >> 16) & 0xff);
        buffer[startIndex + 2] = (byte) ((val >> 8) & 0xff);
        buffer[startIndex + 3] = (byte) (val & 0xff);
    }
}
