/*
 * Parses the 13-byte IHDR body in stored order: width and height as ints, then one byte each for
 * bit depth, color type, compression, filter and interlace.
 */
package app.apng;

import com.dallevex.component.png.ApngDataSupplier;

public class IhdrChunk extends ParsedChunk {
    public int width;
    public int height;
    public byte bitDepth;
    public byte colorType;
    public byte compression;
    public byte filter;
    public byte interlace;

    @Override
    public void readBody(ApngDataSupplier supplier) {
        width = supplier.readInt();
        height = supplier.readInt();
        bitDepth = supplier.readByte();
        colorType = supplier.readByte();
        compression = supplier.readByte();
        filter = supplier.readByte();
        interlace = supplier.readByte();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
