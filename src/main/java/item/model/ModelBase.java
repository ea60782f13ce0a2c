package item.model;

/**
 * Root of the item models (BaseItem2 and the items and gift notices built on it).
 */
public class ModelBase {
}
