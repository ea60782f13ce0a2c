/*
 * Base for chunk records: it holds the length, type code and CRC from a chunk header, plus the
 * type codes the decoder compares against.
 */
package app.apng;

public abstract class Chunk {

    // chunk type codes
    static final int CHUNK_IHDR = 0x49484452;
    /**
     * Each code is the four ASCII letters of the chunk name packed big-endian, matching what
     * getInt reads from the type field.
     */
    static final int CHUNK_IEND = 0x49454E44;
    static final int CHUNK_IDAT = 0x49444154;
    static final int CHUNK_ACTL = 0x6163544C;
    static final int CHUNK_fcTL = 0x6663544C;
    static final int CHUNK_fdAT = 0x66644154;
    static final int CHUNK_PLTE = 0x504C5445;
    static final int CHUNK_sRGB = 0x73524742;
    static final int CHUNK_sBIT = 0x73424954;
    static final int CHUNK_gAMA = 0x67414D41;
    static final int CHUNK_cHRM = 0x6348524D;
    static final int CHUNK_tRNS = 0x74524E53;
    static final int CHUNK_hIST = 0x68495354;
    static final int CHUNK_bKGD = 0x624B4744;
    static final int CHUNK_pHYs = 0x70485973;
    static final int CHUNK_sPLT = 0x73504C54;

    /**
     * These are set from a header by readHeader or readChunk, or copied by the copy constructor.
     */
    public int type;
    public int length;
    public int crc;

    public Chunk() {}

    /**
     * Copies only the header fields.
     */
    public Chunk(Chunk copyFrom) {
        this.length = copyFrom.length;
        this.type = copyFrom.type;
        this.crc = copyFrom.crc;
    }

    public int getType() {
        return type;
    }
}
