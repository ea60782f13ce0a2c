/*
 * Extends BaseItem with a start index and an end index, both defaulting to -1.
 */
package app.bean;

public class ItemState extends BaseItem {
    public int startIndex = -1;
    public int endIndex = -1;
}
