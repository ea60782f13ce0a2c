package app.config;

/**
 * Style of the album folder panel: a plain holder. A resource or colour of 0, or a size of 0 or
 * less, keeps the layout's own styling.
 */
public class PanelConfig {
    public int backgroundResource;
    public int selectTagBackground;
    public int nameTextColor;
    public int nameTextSize;

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getSelectTagBackground() {
        return selectTagBackground;
    }

    public int getNameTextColor() {
        return nameTextColor;
    }

    public int getNameTextSize() {
        return nameTextSize;
    }
}
