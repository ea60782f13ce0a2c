/*
 * Encodes and decodes a "rash" sample group entry. It starts with a 16-bit group count. That is
 * followed either by groupCount pairs of a 32-bit available bitrate and a 16-bit target rate
 * share, or, when the count is 1, by a lone 16-bit rate share. Then come 32-bit maximum and
 * average bitrates and an 8-bit discard priority. encode sizes its buffer from groupCount, so
 * groupCount and entries must agree.
 */
package media.mp4.sampleentry;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.util.CastUtils;

public class RateShareEntry extends SampleGroupEntry {
    public short groupCount; // number of bitrate entries
    public short singleRateShare;
    public List<BitrateEntry> entries = new LinkedList<>();
    public int maxBitrate;
    public int avgBitrate;
    public short discardPriority;

    @Override
    public ByteBuffer encode() {
        // 2 + 4 * 2 + 1 for static fields
        int size = 2 + 2 * 4 + 1;
        if (groupCount != 1) {
            size += groupCount * 6; // 4 for bitrate + 2 for target rate share
        } else {
            size += 2; // add field size for single rash
        }
        ByteBuffer bb = ByteBuffer.allocate(size);

        bb.putShort(groupCount);
        if (groupCount != 1) {
            // Writes every item in entries; more items than groupCount overflow the buffer with
            // BufferOverflowException, and fewer leave trailing zero bytes.
            for (BitrateEntry entry : entries) {
                bb.putInt(entry.getAvailableBitrate());
                bb.putShort(entry.getTargetRateShare());
            }
        } else {
            // With a count of 1 the entries list is ignored and only singleRateShare is written.
            bb.putShort(singleRateShare);
        }
        bb.putInt(maxBitrate);
        bb.putInt(avgBitrate);
        IsoTypeWriter.writeUInt8(bb, discardPriority);
        ((Buffer) bb).rewind();
        return bb;
    }

    @Override
    public String getType() {
        return "rash";
    }

    @Override
    public void decode(ByteBuffer bb) {
        groupCount = bb.getShort();
        int count = groupCount;
        // A count of 0 reads no pairs and no single rate share, so the fixed fields follow the
        // count directly.
        if (count != 1) {
            while (count-- > 0) {
                // Java evaluates arguments left to right, so the 4-byte bitrate is read before the
                // 2-byte rate share, matching the write order.
                entries.add(new BitrateEntry(CastUtils.l2i(IsoTypeReader.readUInt32(bb)), bb.getShort()));
            }
        } else {
            // a single entry carries only the target rate share
            singleRateShare = bb.getShort();
        }
        maxBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(bb));
        avgBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(bb));
        // Reading an unsigned byte into a short keeps values 128 to 255 positive.
        discardPriority = (short) IsoTypeReader.readUInt8(bb);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RateShareEntry that = (RateShareEntry) o;

        // entries is compared as a list, so the same pairs in a different order make two entries
        // unequal.
        return discardPriority == that.discardPriority &&
                maxBitrate == that.maxBitrate &&
                (avgBitrate == that.avgBitrate &&
                        groupCount == that.groupCount &&
                        singleRateShare == that.singleRateShare &&
                        !(entries != null ?
                                !entries.equals(that.entries) :
                                that.entries != null));

    }

    @Override
    public int hashCode() {
        int result = groupCount;
        result = 31 * result + singleRateShare;
        result = 31 * result + (entries != null ? entries.hashCode() : 0);
        result = 31 * result + maxBitrate;
        result = 31 * result + avgBitrate;
        result = 31 * result + discardPriority;
        return result;
    }

    public static class BitrateEntry {
        public int availableBitrate;
        public short targetRateShare;

        public BitrateEntry(int availableBitrate, short targetRateShare) {
            this.availableBitrate = availableBitrate;
            this.targetRateShare = targetRateShare;
        }

        public int getAvailableBitrate() {
            return availableBitrate;
        }

        public short getTargetRateShare() {
            return targetRateShare;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BitrateEntry that = (BitrateEntry) o;

            return availableBitrate == that.availableBitrate && targetRateShare == that.targetRateShare;
        }

        @Override
        public int hashCode() {
            int result = availableBitrate;
            result = 31 * result + targetRateShare;
            return result;
        }

        @Override
        public String toString() {
            return "{" +
                    "availableBitrate=" + availableBitrate +
                    ", targetRateShare=" + targetRateShare +
                    '}';
        }
    }
}
