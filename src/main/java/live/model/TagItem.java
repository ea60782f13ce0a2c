/*
 * Mutable holder for one tag. The constructor sets tag and tagId, which have no setters. value,
 * count and extra start at "0", 0 and null and have setters. All fields are also public.
 */
package live.model;

public class TagItem {
    public String tag;
    public String value = "0";
    public int tagId = 0;
    public int count = 0;
    public String extra = null;

    public TagItem(String tag, int tagId) {
        this.tag = tag;
        this.tagId = tagId;
    }

    public String getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }

    public int getTagId() {
        return tagId;
    }

    public String getExtra() {
        return extra;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
