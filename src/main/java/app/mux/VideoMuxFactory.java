package app.mux;

/**
 * Picks the mux for the codec of an upload: codecType 1 is H.265 (as UploadConfig.isH265), any
 * other value H.264.
 */
public class VideoMuxFactory {

    public static VideoMux createVideoMux(boolean isSydaLin, int codecType, int uploadType) {
        if (codecType == 1) {
            return new H265Mux();
        }
        return new VideoMux();
    }
}
