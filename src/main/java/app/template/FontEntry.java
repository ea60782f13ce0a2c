/*
 * Font entry read from JSON by @JsonKey names: display name, file path, group, a conflict value
 * and visibility, with getters and only visibility writable through a setter.
 */
package app.template;

import json.JsonKey;

public class FontEntry {
    @JsonKey("name")
    public String name;

    @JsonKey("path")
    public String path;

    @JsonKey("group")
    public String group;

    @JsonKey("conflict")
    public String conflict;

    /**
     * The JSON key is "visibility" while the field is visible; a renamed key must match the input
     * data.
     */
    @JsonKey("visibility")
    public boolean visible;

    public String getConflict() {
        return conflict;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
