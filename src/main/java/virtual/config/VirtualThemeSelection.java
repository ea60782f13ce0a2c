package virtual.config;

import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

/**
 * The 3D model chosen for the theme avatar and its name; startSolriDexTheme starts the game with
 * them, and an empty name means none is chosen.
 */
public class VirtualThemeSelection {
    private static final VirtualThemeSelection INSTANCE = new VirtualThemeSelection();

    private volatile VirtualModel3DBean modelBean;
    private volatile String name = "";

    public static VirtualThemeSelection getInstance() {
        return INSTANCE;
    }

    public VirtualModel3DBean getModelBean() {
        return modelBean;
    }

    public void saveModel(VirtualModel3DBean bean) {
        modelBean = bean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void saveName(String name) {
        setName(name);
    }
}
