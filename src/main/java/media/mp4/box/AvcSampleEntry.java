package media.mp4.box;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import boxapi.BoxContainer;

import boxtools.BufferReader;
import boxtools.BufferWriter;
import boxtools.DecoderMessage;
import boxtools.Utf8Codec;

import isobox.DataSource2;

import numeric.Casts;

/**
 * An "avc1" visual sample entry: a 78-byte fixed body followed by child boxes, a layout that parse
 * and getSize both assume.
 */
public final class AvcSampleEntry extends SampleEntryBox implements BoxContainer {
    public int width;
    public int height;
    /**
     * Stored on write as 16.16 fixed point, so 72 becomes 72 × 65536 = 4718592.
     */
    public double horizResolution = 72;
    public double vertResolution = 72;
    public int frameCount = 1;
    public String compressorName = "";
    public int depth = 24;
    public long[] predefined = new long[3];

    /**
     * Creates a new "avc1" sample entry box.
     */
    public AvcSampleEntry() {
        super("avc1");
    }

    @Override
    public void writeBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());

        // Fixed body: 6 reserved + 2 index + 2 + 2 + 12 pre-defined + 2 width + 2 height + 4 + 4
        // resolution + 4 reserved + 2 frame count + 1 length + 31 name + 2 depth + 2 = 78 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        // A freshly allocated buffer is zero-filled, so skipping 6 bytes leaves the reserved bytes
        // as zeros.
        byteBuffer.position(6);
        BufferWriter.writeUInt16(byteBuffer, this.dataReferenceIndex);
        BufferWriter.writeUInt16(byteBuffer, 0); // pre-defined Short
        BufferWriter.writeUInt16(byteBuffer, 0); // reserved Short
        BufferWriter.writeUInt32(byteBuffer, predefined[0]); // pre-defined Int
        BufferWriter.writeUInt32(byteBuffer, predefined[1]); // pre-defined Int
        BufferWriter.writeUInt32(byteBuffer, predefined[2]); // pre-defined Int
        BufferWriter.writeUInt16(byteBuffer, getWidth());
        BufferWriter.writeUInt16(byteBuffer, getHeight());
        BufferWriter.writeFixedPoint1616(byteBuffer, getHorizResolution());
        BufferWriter.writeFixedPoint1616(byteBuffer, getVertResolution());
        BufferWriter.writeUInt32(byteBuffer, 0); // reserved
        BufferWriter.writeUInt16(byteBuffer, getFrameCount());
        // Length and padding count UTF-8 bytes. A name over 31 bytes runs past the 78-byte buffer
        // and throws.
        BufferWriter.writeUInt8(byteBuffer, Utf8Codec.byteLength(getCompressorName()));
        byteBuffer.put(Utf8Codec.encode(getCompressorName()));
        // pad the compressor name to its 31-byte field
        for (int i = Utf8Codec.byteLength(getCompressorName()); i < 31; i++) {
            byteBuffer.put((byte) 0);
        }

        BufferWriter.writeUInt16(byteBuffer, getDepth());
        // 65535 is 0xFFFF, the -1 that parse expects in this field.
        BufferWriter.writeUInt16(byteBuffer, 65535); // pre-defined short
        // Position is 78 after the last field; rewinding sends the full body, including the
        // leading zeros.
        byteBuffer.rewind();
        writableByteChannel.write(byteBuffer);
        writeChildren(writableByteChannel);
    }

    @Override
    public void parse(DataSource2 dataSource, ByteBuffer header, long contentSize, DecoderMessage decoderMessage) throws IOException {
        // Absolute end of this entry, taken before the 78-byte body is consumed.
        final long end = dataSource.getPosition() + contentSize;

        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        dataSource.read(byteBuffer);
        byteBuffer.position(6);
        dataReferenceIndex = BufferReader.readUInt16(byteBuffer);
        BufferReader.readUInt16(byteBuffer); // pre-defined
        BufferReader.readUInt16(byteBuffer); // reserved
        predefined[0] = BufferReader.readUInt32(byteBuffer);
        predefined[1] = BufferReader.readUInt32(byteBuffer);
        predefined[2] = BufferReader.readUInt32(byteBuffer);
        width = BufferReader.readUInt16(byteBuffer);
        height = BufferReader.readUInt16(byteBuffer);
        horizResolution = BufferReader.readFixedPoint1616(byteBuffer);
        vertResolution = BufferReader.readFixedPoint1616(byteBuffer);
        BufferReader.readUInt32(byteBuffer);
        frameCount = BufferReader.readUInt16(byteBuffer);
        int nameSize = BufferReader.readUInt8(byteBuffer);
        // The length byte can reach 255; clamping keeps the name read inside its field. For
        // example, a length of 40 reads 31 bytes and skips no padding.
        nameSize = nameSize > 31 ? 31 : nameSize; // clamp to the 31-byte field
        byte[] name = new byte[nameSize];
        byteBuffer.get(name);
        compressorName = Utf8Codec.decode(name);
        // Skips the padding so depth is read at offset 74; for example, a 5-byte name skips 26.
        if (nameSize < 31) {
            byte[] tmp = new byte[31 - nameSize];
            byteBuffer.get(tmp);
        }
        depth = BufferReader.readUInt16(byteBuffer);
        BufferReader.readUInt16(byteBuffer); // pre-defined = -1

        // child boxes are read through a view limited to this entry's content
        parseChildren(new DataSource2() {
            @Override
            public int read(ByteBuffer dst) throws IOException {
                if (end == dataSource.getPosition()) {
                    return -1;
                }
                // Reads are cut at end so children cannot consume bytes of the next box. With 10
                // bytes left and 64 requested, only 10 are read and returned.
                if (dst.remaining() > end - dataSource.getPosition()) {
                    ByteBuffer bb = ByteBuffer.allocate(Casts.toInt(end - dataSource.getPosition()));
                    dataSource.read(bb);
                    dst.put((ByteBuffer) bb.rewind());
                    return bb.capacity();
                } else {
                    return dataSource.read(dst);
                }
            }

            @Override
            public void setPosition(long byteOffset) throws IOException {
                dataSource.setPosition(byteOffset);
            }

            @Override
            public ByteBuffer map(long startPosition, long size) throws IOException {
                return dataSource.map(startPosition, size);
            }

            @Override
            public void close() throws IOException {
                dataSource.close();
            }

            @Override
            public long transferTo(long position, long count, WritableByteChannel writableByteChannel) throws IOException {
                return dataSource.transferTo(position, count, writableByteChannel);
            }

            // Returns the absolute end, which matches getPosition, also absolute.
            @Override
            public long size() throws IOException {
                return end;
            }

            @Override
            public long getPosition() throws IOException {
                return dataSource.getPosition();
            }
        }, contentSize - 78, decoderMessage);
    }

    @Override
    public long getSize() {
        long s2 = getChildrenSize();
        // The header is 8 bytes, or 16 when largeBox is set or the total reaches 2^32. For
        // example, 100 bytes of children give 78 + 100 + 8 = 186.
        return 78 + s2 + (largeBox || s2 + 78 + 8 >= 4294967296L ? 16 : 8);
    }

    /**
     * Gets the visual width of this visual sample.
     *
     * @return the visual width of this visual sample entry
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the visual height of this visual sample.
     *
     * @return the visual height of this visual sample entry
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets the horizontal resolution of this visual sample. 72 is the default.
     *
     * @return Horizontal resolution.
     */
    public double getHorizResolution() {
        return horizResolution;
    }

    /**
     * Gets the vertical resolution of this visual sample. 72 is the default.
     *
     * @return Vertical resolution.
     */
    public double getVertResolution() {
        return vertResolution;
    }

    /**
     * Returns the frame count in this visual sample. frame count = number of frames per sample.
     *
     * @return the frame count, 1 by default.
     */
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Provides the name of the compressor used.
     *
     * @return compressor's name, empty by default.
     */
    public String getCompressorName() {
        return compressorName;
    }

    /**
     * Gets the depth. Typically 0x18.
     *
     * @return depth
     */
    public int getDepth() {
        return depth;
    }


    /**
     * The horizontal resolution of the video.
     *
     * @param horizontalResolution new horizontal resolution
     */
    public void setHorizResolution(double horizontalResolution) {
        this.horizResolution = horizontalResolution;
    }

    /**
     * The vertical resolution of the video.
     *
     * @param vertResolution new vertical resolution
     */
    public void setVertResolution(double vertResolution) {
        this.vertResolution = vertResolution;
    }

    /**
     * The frame count of this video. This is the number of frames per sample.
     *
     * @param frameCount frames per sample
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * The name of the compressor. Please note that this value is limited to a string length less than 31.
     *
     * @param compressorName new compressor name.
     */
    public void setCompressorName(String compressorName) {
        // The limit is 31 UTF-8 bytes, not characters; longer names make writeBox throw.
        this.compressorName = compressorName;
    }

    /**
     * The number of bits per pixel. 24 by default.
     *
     * @param depth bits per pixel
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }


    /**
     * Set the visual width of this visual sample.
     *
     * @param width new width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Sets the visual height of this visual sample.
     *
     * @param height new height
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
