/*
 * Reads chunks from the memory-mapped file, where every reader copied from another shares the same
 * buffer object and its position. markPos holds one saved position, with -1 meaning none.
 * parseChunk, readData and saveAndSeek move the shared position temporarily and use the mark or a
 * local to return.
 */
package app.apng;

import java.io.IOException;
import java.nio.MappedByteBuffer;

public class MappedChunkReader extends ChunkReader {

    public final MappedByteBuffer buffer;
    public int markPos = -1;

    public MappedChunkReader(MappedByteBuffer buffer) {
        this.buffer = buffer;
    }

    public MappedChunkReader(MappedChunkReader copyFrom) {
        super(copyFrom);
        // The buffer reference is shared, so reading through any copy moves the position for all
        // of them.
        this.buffer = copyFrom.buffer;
        this.markPos = copyFrom.markPos;
    }

    @Override
    public void skip(int bytes) {
        buffer.position(buffer.position() + bytes);
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        buffer.position(position);
        // Seeking drops any saved mark, so a later restorePosition does nothing.
        markPos = -1;
    }

    public void parseChunk(ParsedChunk parsed) {
        int pos = buffer.position();
        // ParsedChunk reads the header itself, so parsing starts at the chunk start; the old
        // position comes back even if parsing throws.
        buffer.position(getStart());
        try {
            parsed.readChunk(this);
        } finally {
            buffer.position(pos);
        }
    }

    /** @return the whole chunk bytes */
    public byte[] readData() throws IOException {
        int total = getTotalSize();
        byte[] data = new byte[total];
        // This replaces any saved mark, and restorePosition then clears it.
        saveAndRewind();
        // The call is virtual, so a subclass's readBytes and getTotalSize decide the bytes
        // returned.
        readBytes(data, 0, total);
        restorePosition();
        return data;
    }

    public int getTotalSize() {
        return length + 4 + 4 + 4; // data + length + type + crc
    }

    public void saveAndRewind() {
        markPos = buffer.position();
        buffer.position(getStart());
    }

    /**
     * save position for first, then seek to given position
     */
    public void saveAndSeek(int pos) {
        markPos = buffer.position();
        buffer.position(pos);
    }

    public int readBytes(byte[] b, int off, int len) throws IOException {
        // Reads stop at end, and the return value is the count copied, 0 once at or past end.
        int remain = end - buffer.position();
        if (remain <= 0) return 0;
        if (remain > len) remain = len;
        buffer.get(b, off, remain);
        return remain;
    }

    @Override
    public byte readByte() {
        return buffer.get();
    }

    @Override
    public int readInt() {
        return buffer.getInt();
    }

    @Override
    public short readShort() {
        return buffer.getShort();
    }

    public void restorePosition() {
        // This only acts when a mark exists, and it clears the mark after use.
        if (markPos >= 0) {
            buffer.position(markPos);
            markPos = -1;
        }
    }
}
