/*
 * A plain mutable holder that pairs a name and a tag with a count, all set by the constructor.
 */
package common.model;

public class InteractItem {
    public String name;
    public String tag;
    public int count;

    public InteractItem(String name, String tag, int count) {
        this.name = name;
        this.tag = tag;
        this.count = count;
    }
}
