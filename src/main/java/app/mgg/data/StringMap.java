/*
 * Wraps a string-to-string map, kept by reference as given to the constructor.
 */
package app.mgg.data;

import java.util.Map;

public class StringMap {
    public Map<String, String> map;

    public StringMap(Map<String, String> map) {
        this.map = map;
    }
}
