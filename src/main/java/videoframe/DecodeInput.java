package videoframe;

/**
 * One encoded video frame handed to a hardware decoder: its bytes (from offset, length long), its
 * presentation time (µs), decode time, frame type and NAL unit type.
 */
public class DecodeInput {
    public byte[] data;
    public int offset;
    public int length;
    public long timeUs;
    public long dts;
    public int frameType;
    public int nalType;
}
