/*
 * Mutable data holder tied to an EnterInfo owner; label starts non-null and position starts at
 * zero.
 */
package app.bean;

public class Record {
    public EnterInfo owner;
    public String name;
    public String path;
    public String label = "";
    public int count;
    public boolean enabled;
    public boolean visible;
    public int position = 0;
}
