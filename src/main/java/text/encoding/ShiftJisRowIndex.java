/*
 * Maps a two-byte Shift_JIS code at offset to a zero-based kana index. The lead byte must be 0x82
 * and the trail byte must be 0x9F through 0xF1; anything else gives -1.
 */
package text.encoding;

public class ShiftJisRowIndex extends RowIndex {
    @Override
    public int getKanaIndex(byte[] buffer, int offset) {
        int byte2 = buffer[offset] & 0xFF;

        if (byte2 == 0x82) {
            int byte3 = buffer[offset + 1] & 0xFF;

            if (byte3 >= 0x9F && byte3 <= 0xF1) {
                // Example: 0x82 followed by 0xA0 gives 1. The trail byte is read only after the
                // lead byte matches.
                return byte3 - 0x9F;
            }
        }
        return -1;
    }
}
