/*
 * Wraps a map from long keys to booleans, storing the given map itself rather than a copy.
 */
package app.userstatus;

import java.util.Map;

public class UserFlagMap {

    public Map<Long, Boolean> flags;
    public UserFlagMap(Map<Long, Boolean> flags) {
        this.flags = flags;
    }
}
