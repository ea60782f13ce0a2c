/*
 * Immutable pair of a name and an int count, both final and set once.
 */
package model;

public class NamedCount {

    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
