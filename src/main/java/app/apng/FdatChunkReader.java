/*
 * Presents an fdAT chunk as IDAT bytes, read in pieces through the shared buffer position. The
 * length field is replaced by length - 4, "fd" in the type becomes "ID", and the four-byte
 * sequence number is skipped. The payload is copied as is, and a CRC computed over the new type
 * and payload is emitted in place of the stored one. The offsets come from start and end of the
 * copied reader.
 */
package app.apng;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * reads a fdAT chunk as an IDAT chunk: type rewritten, sequence number dropped, crc recomputed
 */
public class FdatChunkReader extends MappedChunkReader {
    public int typeOffset;
    public int nameOffset;
    public int dataOffset;
    public int payloadOffset;
    public int crcOffset;
    /**
     * The CRC is updated only while crcPending is true, which becomes false once the value has
     * been written out.
     */
    public CRC32 crc2 = new CRC32();
    public boolean crcPending = true;
    public byte[] crcBytes = new byte[4];
    public byte[] lengthBytes = new byte[4];

    public FdatChunkReader(MappedChunkReader copyFrom) {
        super(copyFrom);
        computeOffsets();
    }

    @Override
    public int getTotalSize() {
        // Output is (length - 4) data bytes plus 12 header and CRC bytes, which equals length + 8.
        return length + 8; // the sequence number is dropped
    }

    @Override
    public int readBytes(byte[] b, int off, int len) throws IOException {
        int pos = buffer.position();

        int remain = end - pos;
        // remain counts output bytes left, so any sequence-number bytes still ahead are
        // subtracted; at the chunk start that is length + 12 - 4.
        if (pos < payloadOffset) {
            // the sequence number is not copied
            int skip = payloadOffset - pos;
            if (skip > 4) skip = 4;
            remain -= skip;
        }
        // Returns 0 at or past the end, which FramePngStream takes as the signal to move to the
        // next reader.
        if (remain <= 0) return 0;
        if (remain > len) remain = len;

        int tail = off + remain;
        len = remain;

        while (len > 0) {
            int chunkRead;

            // Each round handles one region from pos to its boundary, and pos tracks the buffer
            // position.
            if (pos >= crcOffset) {
                // crc
                chunkRead = end - pos;
                if (len < chunkRead) chunkRead = len;
                if (crcPending) {
                    FramePngStream.writeInt((int) crc2.getValue(), crcBytes, 0);
                    crcPending = false;
                }
                // crcStart is how many CRC bytes are still to come; for example, pos = end - 4
                // copies from crcBytes[0].
                int crcStart = end - pos;
                System.arraycopy(crcBytes, 4 - crcStart, b, tail - len, chunkRead);
                // arraycopy does not move the buffer, so skip keeps the buffer in step with pos.
                skip(chunkRead);
            } else if (pos >= payloadOffset) {
                // payload
                chunkRead = crcOffset - pos;
                // Payload bytes are copied and fed into the CRC in file order.
                if (len < chunkRead) chunkRead = len;
                ByteBuffer bb = buffer;
                int payloadBegin = tail - len;
                bb.get(b, payloadBegin, chunkRead);
                if (crcPending) {
                    crc2.update(b, payloadBegin, chunkRead);
                }
            } else if (pos >= dataOffset) {
                // sequence number, skipped without using output space
                chunkRead = payloadOffset - pos;
                // Adding chunkRead to len cancels the subtraction below, so pos advances while no
                // output space is used.
                if (len < chunkRead) chunkRead = len;
                len += chunkRead;
                skip(chunkRead);
            } else {
                // length and chunk type
                chunkRead = dataOffset - pos;
                // The length and type bytes are first read as they are, then patched in place.
                if (len < chunkRead) chunkRead = len;
                ByteBuffer bb = buffer;
                int readBegin = tail - len;
                bb.get(b, readBegin, chunkRead);
                if (pos < nameOffset) {
                    // rewrite 'fd' of the type as 'ID'
                    int remainDType = nameOffset - pos - 2;
                    // Example: pos at the start with 8 bytes read gives remainDType 4, so b[+4]
                    // becomes 'I' and b[+5] becomes 'D'; pos at typeOffset + 1 gives -1, so only
                    // 'D' is written.
                    int dRead = chunkRead - remainDType;
                    if (dRead >= 2) {
                        if (remainDType >= 0) b[readBegin + remainDType] = 'I';
                        b[readBegin + remainDType + 1] = 'D';
                    } else if (dRead == 1) {
                        b[readBegin + remainDType] = 'I';
                    }
                }
                if (pos < typeOffset) {
                    // replace the length, the type bytes go into the crc
                    int remain1 = typeOffset - pos;
                    // The type bytes go into the CRC after the rewrite above, so the CRC covers
                    // "IDAT".
                    int remainDType = chunkRead - remain1;
                    if (crcPending && remainDType > 0) {
                        crc2.update(b, readBegin + remain1, remainDType);
                    }
                    int lengthRead = remain1 < chunkRead ? remain1 : chunkRead;
                    if (lengthRead > 0) {
                        System.arraycopy(lengthBytes, 4 - remain1, b, readBegin, lengthRead);
                    }
                } else {
                    // only type bytes in this round
                    if (crcPending) {
                        // The type bytes here are already rewritten.
                        crc2.update(b, readBegin, chunkRead);
                    }
                }
            }

            len -= chunkRead;
            pos += chunkRead;
        }
        // This is the number of bytes written into b.
        return tail - off;
    }

    public final void computeOffsets() {
        int posTemp = getStart();
        typeOffset = posTemp + 4;
        nameOffset = typeOffset + 2; // 'AT' part of the type
        dataOffset = nameOffset + 2; // sequence number
        payloadOffset = dataOffset + 4; // frame data
        // end must already hold the value copied from the source reader.
        crcOffset = end - 4;
        // The output length leaves out the four sequence-number bytes.
        FramePngStream.writeInt(length - 4, lengthBytes, 0);
    }
}
