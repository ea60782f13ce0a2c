/*
 * Common item state inherited by the item models; index starts at -1 and count at 0.
 */
package item.model;

public class BaseItem2 extends ModelBase {

    public String title;
    public int index = -1;
    public boolean selected;
    public int count = 0;
}
