/*
 * Mutable holder that carries a single long room id in its value field.
 */
package app.mgg.data;

public class RoomId {
    public long value;

    public RoomId(long value) {
        this.value = value;
    }
}
