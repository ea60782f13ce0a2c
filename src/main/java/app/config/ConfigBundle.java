/*
 * Groups the panel, style, player, list and animation settings, with getters that put in defaults
 * when a field is null.
 */
package app.config;

public class ConfigBundle {
    public PanelConfig panel;
    public StyleConfig style;
    public PlayerConfig player;
    public ListConfig list;
    public AnimationPair animation;

    /**
     * While panel is null, each call returns a new empty PanelConfig that is never stored, so
     * changes to that result are lost.
     */
    public PanelConfig getPanel() {
        return panel == null ? new PanelConfig() : panel;
    }
    public StyleConfig getStyle() {
        return style == null ? new StyleConfig() : style;
    }
    public PlayerConfig getPlayer() {
        return player == null ? new PlayerConfig() : player;
    }
    public ListConfig getList() {
        return list == null ? new ListConfig() : list;
    }

    public AnimationPair getAnimation() {
        // Unlike the other getters, this one stores the default, so later calls return the same
        // instance.
        if (animation == null) {
            animation = AnimationPair.createDefault();
        }
        return animation;
    }
}
