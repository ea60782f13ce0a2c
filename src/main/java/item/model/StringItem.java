/*
 * Item model adding subtitle, detail and image URL strings that default to empty.
 */
package item.model;

public class StringItem extends BaseItem2 {

    public String subtitle = "";
    public String detail = "";
    public String imageUrl = "";
}
