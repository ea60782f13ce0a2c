/*
 * Keeps one process-wide set of strings behind static methods that hand add, lookup and removal to
 * SafeSets; contains also passes false.
 */
package app.faceverify;

import java.util.HashSet;
import java.util.Set;

import util.SafeSets;

public class StringSetStore {

    public static final Set<String> entries = new HashSet<>();

    public static void add(String content) {
        SafeSets.add(entries, content);
    }

    public static boolean contains(String content) {
        return SafeSets.contains(entries, content, false);
    }

    public static void remove(String content) {
        SafeSets.remove(entries, content);
    }

}
