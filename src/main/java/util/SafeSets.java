/*
 * Exception-tolerant wrappers over java.util.Set. Each catches an exception from the set, passes
 * it to BaseApi.crashIfDebug under "SetEx", and returns a fallback: false, a caller's default, an
 * empty iterator, or null.
 */
package util;

import com.dallevex.live.common.api.BaseApi;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class SafeSets {
    public static <E, S extends Set<E>> boolean add(S s, E e) {
        try {
            return s.add(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return false;
        }
    }

    /**
     * Returns defaultVal on failure, so the caller chooses whether a failed bulk add reads as
     * changed or unchanged.
     */
    public static <E, S extends Set<E>> boolean addAll(S s, Collection l, boolean defaultVal) {
        try {
            return s.addAll(l);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return defaultVal;
        }
    }

    public static <E, S extends Set<E>> void clear(S s) {
        try {
            s.clear();
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
        }
    }

    /**
     * Example: a TreeSet with natural ordering throws NullPointerException for contains(null), and
     * defaultVal comes back.
     */
    public static <E, S extends Set<E>> boolean contains(S s, E e, boolean defaultVal) {
        try {
            return s.contains(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return defaultVal;
        }
    }

    public static <E, S extends Set<E>> boolean containsAll(S s, Collection<?> l) {
        try {
            return s.containsAll(l);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return false;
        }
    }

    public static <E, C extends Set<E>> Iterator<E> iterator(C c) {
        try {
            // Falls back to an empty iterator, so a loop over the result runs zero times on
            // failure instead of needing a null check.
            return c.iterator();
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return Collections.emptyIterator();
        }
    }

    public static <E, S extends Set<E>> boolean remove(S s, E e) {
        try {
            return s.remove(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return false;
        }
    }

    public static <T, S extends Set<T>> T[] toArray(S s, T[] arr) {
        try {
            // Unlike SafeLists.toArray, this has no default parameter, so a failure yields null.
            return s.toArray(arr);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("SetEx", ex);
            return null;
        }
    }
}
