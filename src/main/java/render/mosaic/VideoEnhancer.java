package render.mosaic;

/**
 * State of one render's video enhancement as the enhance manager reads and reports it: the model
 * config chosen for the stream (the model name), and the error code of the last attempt to build
 * the enhance engine (0 success).
 */
public class VideoEnhancer {
    private String enhanceConfig;
    private int errorCode;

    public String getEnhanceConfig() {
        return enhanceConfig;
    }

    public void setEnhanceConfig(String enhanceConfig) {
        this.enhanceConfig = enhanceConfig;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
