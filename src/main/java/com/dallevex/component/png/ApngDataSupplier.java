package com.dallevex.component.png;

/**
 * Big-endian reads from a PNG file at the reader's current position, as the chunk parsers take
 * their fields.
 */
public interface ApngDataSupplier {
    byte readByte();

    short readShort();

    int readInt();
}
