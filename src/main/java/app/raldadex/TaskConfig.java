/*
 * Holds a mutable bundle of one key plus optional tag, cached and encrypted flags, which the
 * constructor and plain getters and setters expose.
 */
package app.raldadex;

public class TaskConfig {

    public boolean encrypted;
    public boolean cached;
    public String tag;
    public String key;

    /**
     * Both flags start false and tag stays null until setTag is called.
     */
    public TaskConfig(String key) {
        this.encrypted = false;
        this.cached = false;
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
