package garroro;

/**
 * What the 3D background (BK) avatar shows: the model package, the background and which of them
 * changed last (type 1 model, 2 background, 0 both).
 */
public class GarroRoConfig {
    private String modelName;
    private String bgKey;
    private int type;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBgKey() {
        return bgKey;
    }

    public void setBgKey(String bgKey) {
        this.bgKey = bgKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Back to a full config (model and background) for a restarted renderer.
     */
    public void reset() {
        type = 0;
    }
}
