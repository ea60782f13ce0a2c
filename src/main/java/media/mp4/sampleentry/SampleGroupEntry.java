package media.mp4.sampleentry;

import java.nio.ByteBuffer;

/**
 * The parsed contents of a sample group entry in Sample Group Description Box
 */
public abstract class SampleGroupEntry {
    public abstract String getType();

    public abstract void decode(ByteBuffer byteBuffer);

    public abstract ByteBuffer encode();

    public int getSize() {
        // This relies on encode returning a buffer whose limit equals the encoded entry length.
        return encode().limit();
    }
}
