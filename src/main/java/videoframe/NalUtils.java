package videoframe;

/**
 * NAL unit helpers of the decoder input.
 */
public class NalUtils {

    private static final int H264_IDR = 5;
    private static final int HEVC_IDR_W_RADL = 19;
    private static final int HEVC_IDR_N_LP = 20;

    /** Whether a frame of this NAL unit type is an IDR picture (H.264 type 5, HEVC types 19 and 20). */
    public static boolean isIdr(byte[] data, int nalType) {
        return nalType == H264_IDR || nalType == HEVC_IDR_W_RADL || nalType == HEVC_IDR_N_LP;
    }
}
