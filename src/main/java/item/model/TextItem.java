/*
 * Item model adding a single label, which starts null.
 */
package item.model;

public class TextItem extends BaseItem2 {

    public String label;
}
