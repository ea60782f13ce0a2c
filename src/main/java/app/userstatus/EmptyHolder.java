/*
 * A class with no fields or methods, so its instances carry only their type.
 */
package app.userstatus;

public class EmptyHolder {
}
