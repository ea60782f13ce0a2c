/*
 * Collects layout values for one feedback item: four paddings and a spacing, plus an item id, an
 * item type and an int-to-int map. Each setter returns the same builder, so calls can be chained,
 * and the getters read the values back. Every field starts at 0 or null until it is set.
 */
package app.feedback;

import android.util.SparseIntArray;

public class FeedbackBuilder {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    /**
     * paddingBottom has a getter but no chained setter, so it changes only through the public
     * field.
     */
    public int paddingBottom;
    public int spacing;
    public int itemId;
    public int itemType;
    public SparseIntArray valueMap;


    public FeedbackBuilder() {

    }

    public FeedbackBuilder setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public FeedbackBuilder setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Keeps the passed map itself rather than a copy, so later edits the caller makes to it show
     * here.
     */
    public FeedbackBuilder setValueMap(SparseIntArray valueMap) {
        this.valueMap = valueMap;
        return this;
    }

    public FeedbackBuilder setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public FeedbackBuilder setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public SparseIntArray getValueMap() {
        return valueMap;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getItemType() {
        return itemType;
    }

    public FeedbackBuilder setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    public FeedbackBuilder setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }
}
