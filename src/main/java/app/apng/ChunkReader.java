/*
 * Walks a chunk sequence through an ApngDataSupplier: readHeader reads length and type, skips the
 * data, reads the CRC and records where the next chunk starts, and nextChunk seeks there and
 * repeats.
 */
package app.apng;

import com.dallevex.component.png.ApngDataSupplier;

public abstract class ChunkReader extends Chunk implements ApngDataSupplier {

    public int start;
    public int end;

    public ChunkReader() {}

    public ChunkReader(ChunkReader copyFrom) {
        super(copyFrom);
        start = copyFrom.start;
        end = copyFrom.end;
    }

    public int getStart() {
        return start;
    }

    public abstract void skip(int bytes);

    /**
     * read the chunk at the current position
     *
     * @return start of the next chunk, -1 after IEND
     */
    public int readHeader() {
        length = readInt();
        type = readInt();

        skipData();

        crc = readInt();

        // The 12 extra bytes cover the length, type and CRC fields; for example, IHDR at start 8
        // with length 13 gives end 33.
        end = type == CHUNK_IEND ? -1 : start + length + 4 + 8;
        return end;
    }

    public void skipData() {
        skip(length);
    }

    public int nextChunk() {
        seekTo(end);
        return readHeader();
    }

    /**
     * This sets only the bookkeeping fields; subclasses also move the real read position.
     */
    public void seekTo(int position) {
        start = position;
        end = position;
    }

    @Override
    public abstract int readInt();
}
