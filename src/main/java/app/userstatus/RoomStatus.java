/*
 * Holds a count, an enabled flag and a level. The constructor sets all three, but the fields stay
 * publicly mutable.
 */
package app.userstatus;

public class RoomStatus {
    public int count;
    public boolean enabled;
    public int level;
    public RoomStatus(int count, boolean enabled, int level) {
        this.count = count;
        this.enabled = enabled;
        this.level = level;
    }
}
