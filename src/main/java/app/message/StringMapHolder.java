/*
 * Mutable wrapper around a string map that starts empty.
 */
package app.message;

import java.util.HashMap;
import java.util.Map;

public class StringMapHolder {
    public Map<String, String> map = new HashMap<>();
}
