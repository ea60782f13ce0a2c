/*
 * Holds the one-byte 'sync' sample group entry, which splits that byte into a 2-bit reserved field
 * and a 6-bit NAL unit type. encode and decode reverse each other as long as both fields fit their
 * widths.
 */
package mp4.sample;

import java.nio.ByteBuffer;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import media.mp4.sampleentry.SampleGroupEntry;

public class SyncSampleEntry extends SampleGroupEntry {

    @Override
    public ByteBuffer encode() {
        ByteBuffer buffer = ByteBuffer.allocate(1);
        // Combines the fields as nalUnitType + reserved * 64; reserved 1 and type 19 give 83
        // (0x53).
        IsoTypeWriter.writeUInt8(buffer, nalUnitType + (reserved << 6));
        return buffer.rewind();
    }

    public int reserved; // high 2 bits

    public int nalUnitType; // low 6 bits

    @Override
    public String getType() {
        return "sync";
    }

    @Override
    public void decode(ByteBuffer buffer) {
        int b = IsoTypeReader.readUInt8(buffer);
        // Splits the byte back apart: 0x53 gives reserved (0x53 & 0xC0) >> 6 = 1 and type 0x53 &
        // 0x3F = 19.
        reserved = (b & 0xC0) >> 6;
        nalUnitType = b & 0x3F;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SyncSampleEntry that = (SyncSampleEntry) o;

        return nalUnitType == that.nalUnitType
                && reserved == that.reserved;

    }

    @Override
    public int hashCode() {
        int result = reserved;
        result = 31 * result + nalUnitType;
        return result;
    }


    @Override
    public String toString() {
        return "SyncSampleEntry{" +
                "reserved=" + reserved +
                ", nalUnitType=" + nalUnitType +
                '}';
    }
}
