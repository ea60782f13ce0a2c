/*
 * Shared static map from long keys to RecordEntry; it starts null and must be assigned before use.
 */
package record;

import java.util.Map;

public class RecordCache {

    public static Map<Long, RecordEntry> recordMap;

}
