package app.model;

/**
 * The share settings a web page sets through the JS bridge (setShareInfo), sent to the web screen
 * that shows the share button. iconUrl carries the page's share link and actionUrl its image, in
 * the order the bridge passes them.
 */
public class ConfigEntry {

    public final boolean enabled;
    public final String label;
    public final String description;
    public final String iconUrl;
    public final String actionUrl;

    public ConfigEntry(boolean enabled, String label, String description, String iconUrl, String actionUrl) {
        this.enabled = enabled;
        this.label = label;
        this.description = description;
        this.iconUrl = iconUrl;
        this.actionUrl = actionUrl;
    }
}
