package app.mux;

/**
 * The mux of an H.265 stream; BaseClient replaces it when the encoder falls back to another codec.
 */
public class H265Mux extends VideoMux {

    @Override
    public String getCodecName() {
        return "H265";
    }
}
