package text.encoding;

public class EucJpRowIndex extends RowIndex {
    @Override
    public int getKanaIndex(byte[] buffer, int offset) {
        // lead byte 0xA4 followed by a trail byte in 0xA1..0xF3
        int byte2 = buffer[offset] & 0xFF;

        if (byte2 == 0xA4) {
            int byte3 = buffer[offset + 1] & 0xFF;

            if (byte3 >= 0xA1 && byte3 <= 0xF3) {
                return byte3 - 0xA1;
            }
        }
        return -1;
    }
}
