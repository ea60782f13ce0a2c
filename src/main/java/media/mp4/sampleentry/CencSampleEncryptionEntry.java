/*
 * Encodes and decodes a "seig" sample group entry: a 24-bit encrypted flag, an 8-bit IV size and a
 * 16-byte key id, always 20 bytes in total.
 */
package media.mp4.sampleentry;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.util.UUIDConverter;

public class CencSampleEncryptionEntry extends SampleGroupEntry {
    public boolean encrypted;
    public byte ivSize;
    public UUID kid;

    @Override
    public ByteBuffer encode() {
        // 3 flag bytes plus 1 IV size byte plus 16 key-id bytes make 20, so getSize returns 20
        // whether or not the entry is encrypted.
        ByteBuffer bb = ByteBuffer.allocate(20);
        IsoTypeWriter.writeUInt24(bb, encrypted ? 1 : 0);

        if (encrypted) {
            IsoTypeWriter.writeUInt8(bb, ivSize);
            bb.put(UUIDConverter.convert(kid));
        } else {
            // 17 zero bytes fill the IV size and key-id slots so the length stays 20.
            bb.put(new byte[17]); // put a padding
        }
        ((Buffer) bb).rewind();
        return bb;
    }

    @Override
    public String getType() {
        return "seig";
    }

    @Override
    public void decode(ByteBuffer bb) {
        // Only a flag of exactly 1 counts as encrypted; the IV size and 16 key-id bytes are read
        // in either case, consuming 20 bytes.
        encrypted = (IsoTypeReader.readUInt24(bb) == 1);
        ivSize = (byte) IsoTypeReader.readUInt8(bb);
        byte[] _kid = new byte[16];
        bb.get(_kid);
        kid = UUIDConverter.convert(_kid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CencSampleEncryptionEntry that = (CencSampleEncryptionEntry) o;

        if (encrypted != that.encrypted) return false;
        if (ivSize != that.ivSize) return false;
        return kid != null ? kid.equals(that.kid) : that.kid == null;
    }

    @Override
    public int hashCode() {
        // Different seeds for the two flag values keep entries that match in every other field
        // apart.
        int result = encrypted ? 7 : 19;
        result = 31 * result + ivSize;
        result = 31 * result + (kid != null ? kid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CencSampleEncryptionInformationGroupEntry{" +
                "isEncrypted=" + encrypted +
                ", ivSize=" + ivSize +
                ", kid=" + kid +
                '}';
    }
}
