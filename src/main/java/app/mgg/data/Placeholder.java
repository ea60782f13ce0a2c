/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package app.mgg.data;

public class Placeholder {
}
