/*
 * A mutable pair of int row and column values.
 */
package app.event;

public class Coordinate {
    public int row;
    public int column;

    public Coordinate(int row, int column) {
        this.row = row;
        this.column = column;

    }
}
