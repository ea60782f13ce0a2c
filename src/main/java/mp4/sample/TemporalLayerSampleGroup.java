/*
 * Holds one temporal layer description and converts it to and from a fixed 20-byte record. encode
 * and decode walk the same field order, so a field that is added or resized must change both,
 * along with the 20 in encode and getSize. Three fields share one byte, and the constraint flags
 * take six bytes held in a long. equals, hashCode and toString cover all eleven fields.
 */
package mp4.sample;

import java.nio.ByteBuffer;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import media.mp4.sampleentry.SampleGroupEntry;

/**
 * HEVC temporal layer sample group entry 'tscl'.
 */
public class TemporalLayerSampleGroup extends SampleGroupEntry {
    public int temporalLayerId; // unsigned int(8)
    public int tlProfileSpace; // unsigned int(2)
    public boolean tlTierFlag;
    public int tlProfileIdc; // unsigned int(5)
    public long tlProfileCompatibilityFlags; // unsigned int(32)
    public long tlConstraintIndicatorFlags; // unsigned int(48)
    public int tlLevelIdc; // unsigned int(8)
    public int tlMaxBitRate; // unsigned int(16)
    public int tlAvgBitRate; // unsigned int(16)
    public int tlConstantFrameRate; // unsigned int(8)
    public int tlAvgFrameRate; // unsigned int(16)

    @Override
    public ByteBuffer encode() {
        // 20 bytes = 1 (layer id) + 1 (packed byte) + 4 + 6 + 1 + 2 + 2 + 1 + 2, so the buffer is
        // exactly full after the last write.
        ByteBuffer buffer = ByteBuffer.allocate(20);
        IsoTypeWriter.writeUInt8(buffer, temporalLayerId);
        // Packs profile space into bits 7-6, the tier flag as bit 5 (value 32) and profile idc
        // into bits 4-0; space 1, tier set and idc 2 give 64 + 32 + 2 = 98. Each value must fit
        // its bit field, or it spills into its neighbour.
        IsoTypeWriter.writeUInt8(buffer, (tlProfileSpace << 6) + (tlTierFlag ? 32 : 0) + tlProfileIdc);
        IsoTypeWriter.writeUInt32(buffer, tlProfileCompatibilityFlags);
        // The flags take six bytes, so the value must stay below 2^48.
        IsoTypeWriter.writeUInt48(buffer, tlConstraintIndicatorFlags);
        IsoTypeWriter.writeUInt8(buffer, tlLevelIdc);
        IsoTypeWriter.writeUInt16(buffer, tlMaxBitRate);
        IsoTypeWriter.writeUInt16(buffer, tlAvgBitRate);
        IsoTypeWriter.writeUInt8(buffer, tlConstantFrameRate);
        IsoTypeWriter.writeUInt16(buffer, tlAvgFrameRate);

        // Resets the position to 0 so callers read the entry from its first byte.
        buffer.rewind();
        return buffer;
    }

    @Override
    public String getType() {
        return "tscl";
    }

    @Override
    public void decode(ByteBuffer buffer) {
        temporalLayerId = IsoTypeReader.readUInt8(buffer);
        // Unpacks the shared byte: 98 (0x62) gives space (0x62 & 0xC0) >> 6 = 1, the tier flag
        // true from bit 0x20, and idc 0x62 & 0x1F = 2.
        int n = IsoTypeReader.readUInt8(buffer);
        tlProfileSpace = (n & 0xc0) >> 6;
        tlTierFlag = (n & 0x20) > 0;
        tlProfileIdc = (n & 0x1f);
        tlProfileCompatibilityFlags = IsoTypeReader.readUInt32(buffer);
        // Read into a long because 48 bits do not fit an int.
        tlConstraintIndicatorFlags = IsoTypeReader.readUInt48(buffer);
        tlLevelIdc = IsoTypeReader.readUInt8(buffer);
        tlMaxBitRate = IsoTypeReader.readUInt16(buffer);
        tlAvgBitRate = IsoTypeReader.readUInt16(buffer);
        tlConstantFrameRate = IsoTypeReader.readUInt8(buffer);
        tlAvgFrameRate = IsoTypeReader.readUInt16(buffer);
    }


    @Override
    public int getSize() {
        // Must equal the byte count written by encode and consumed by decode.
        return 20;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TemporalLayerSampleGroup that = (TemporalLayerSampleGroup) o;

        if (temporalLayerId != that.temporalLayerId)
            return false;
        if (tlAvgBitRate != that.tlAvgBitRate)
            return false;
        if (tlAvgFrameRate != that.tlAvgFrameRate)
            return false;
        if (tlConstantFrameRate != that.tlConstantFrameRate)
            return false;
        if (tlMaxBitRate != that.tlMaxBitRate)
            return false;
        if (tlConstraintIndicatorFlags != that.tlConstraintIndicatorFlags)
            return false;
        if (tlLevelIdc != that.tlLevelIdc)
            return false;
        if (tlProfileCompatibilityFlags != that.tlProfileCompatibilityFlags)
            return false;
        if (tlProfileIdc != that.tlProfileIdc)
            return false;
        if (tlProfileSpace != that.tlProfileSpace)
            return false;
        return tlTierFlag == that.tlTierFlag;

    }

    @Override
    public int hashCode() {
        int result = temporalLayerId;
        result = 31 * result + tlProfileSpace;
        result = 31 * result + (tlTierFlag ? 1 : 0);
        result = 31 * result + tlProfileIdc;
        // Folds the high 32 bits onto the low ones, as Long.hashCode does; for flags decoded from
        // six bytes only bits 32-47 can be set, so just those are folded in.
        result = 31 * result + (int) (tlProfileCompatibilityFlags ^ (tlProfileCompatibilityFlags >>> 32));
        result = 31 * result + (int) (tlConstraintIndicatorFlags ^ (tlConstraintIndicatorFlags >>> 32));
        result = 31 * result + tlLevelIdc;
        result = 31 * result + tlMaxBitRate;
        result = 31 * result + tlAvgBitRate;
        result = 31 * result + tlConstantFrameRate;
        result = 31 * result + tlAvgFrameRate;
        return result;
    }

    @Override
    public String toString() {
        return "TemporalLayerSampleGroup{" +
                "temporalLayerId=" + temporalLayerId +
                ", tlprofile_space=" + tlProfileSpace +
                ", tltier_flag=" + tlTierFlag +
                ", tlprofile_idc=" + tlProfileIdc +
                ", tlprofile_compatibility_flags=" + tlProfileCompatibilityFlags +
                ", tlconstraint_indicator_flags=" + tlConstraintIndicatorFlags +
                ", tllevel_idc=" + tlLevelIdc +
                ", tlMaxBitRate=" + tlMaxBitRate +
                ", tlAvgBitRate=" + tlAvgBitRate +
                ", tlConstantFrameRate=" + tlConstantFrameRate +
                ", tlAvgFrameRate=" + tlAvgFrameRate +
                '}';
    }
}
