/*
 * Holds the signed 16-bit roll distance of a "roll" sample group entry, encoded and decoded as
 * exactly two big-endian bytes.
 */
package media.mp4.sampleentry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Information for roll-recovery.
 */
public class RollRecoveryEntry extends SampleGroupEntry {
    public short rollDistance; // 2 bytes signed

    @Override
    public ByteBuffer encode() {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort(rollDistance);
        ((Buffer) bb).rewind();
        return bb;
    }

    @Override
    public String getType() {
        return "roll";
    }

    @Override
    public void decode(ByteBuffer bb) {
        // Reads two bytes from the buffer's current position and advances it past them.
        this.rollDistance = bb.getShort();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RollRecoveryEntry that = (RollRecoveryEntry) o;

        return rollDistance == that.rollDistance;
    }

    @Override
    public int hashCode() {
        // Widening the short keeps its sign, so a distance of -1 hashes to -1.
        return (int) rollDistance;
    }
}
