/*
 * Wraps java.util.List operations so that an exception from the list goes to BaseApi.crashIfDebug
 * under the tag "ListEx" and is replaced by a fallback result. Such an exception can come from a
 * bad index, a null list or an unsupported operation. The fallback differs per method: a
 * caller-supplied default, false, -1, an empty iterator, or null. Only isNullOrEmpty has no try
 * block; it just tests for null or no elements.
 */
package util;

import com.dallevex.live.common.api.BaseApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class SafeLists {
    public static <E, C extends List<E>> void addAt(C l, int index, E e) {
        try {
            l.add(index, e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
        }
    }

    public static <E, C extends List<E>> boolean add(C l, E e) {
        boolean var;
        try {
            var = l.add(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
            var = false;
        }
        return var;
    }

    /**
     * Example: index 5 on a list of size 3 throws IndexOutOfBoundsException, and the call returns
     * defaultVal.
     */
    public static <C extends List> boolean addAllAt(C l, int index, Collection e, boolean defaultVal) {
        try {
            return l.addAll(index, e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
            return defaultVal;
        }
    }

    public static <C extends List> boolean addAll(C l, Collection e, boolean defaultVal) {
        try {
            return l.addAll(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
            return defaultVal;
        }
    }

    public static <C extends List> void clear(C l) {
        try {
            l.clear();
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
        }
    }

    public static <C extends List> boolean contains(C l, Object e) {
        boolean var;
        try {
            var = l.contains(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
            var = false;
        }
        return var;
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * Only a thrown exception yields defaultVal; a stored null at a valid index is returned as
     * null.
     */
    public static <E, C extends List<E>> E get(C l, int index, E defaultVal) {
        try {
            return l.get(index);
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            return defaultVal;
        }
    }

    public static <C extends List> int indexOf(C l, Object o) {
        int i;
        try {
            i = l.indexOf(o);
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            i = -1;
        }
        return i;
    }

    public static <E, C extends List<E>> Iterator<E> iterator(C l) {
        try {
            return l.iterator();
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            return Collections.emptyIterator();
        }
    }

    /**
     * Unlike iterator, which falls back to an empty iterator, this returns null on failure, so
     * callers must check the result before iterating.
     */
    public static <C extends List> ListIterator listIterator(C l, int index) {
        try {
            return l.listIterator(index);
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            return null;
        }
    }

    /**
     * A null result is ambiguous: it means either a removed null element or a failed removal, such
     * as an index outside 0..size-1.
     */
    public static <E, C extends List<E>> E removeAt(C l, int index) {
        E e;
        try {
            e = l.remove(index);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
            e = null;
        }
        return e;
    }

    /**
     * Because e has the static type E, this always resolves to List.remove(Object), even when E is
     * Integer. It therefore removes by value, never by position; removeAt is the positional form.
     */
    public static <E, C extends List<E>> boolean remove(C l, E e) {
        boolean var;
        try {
            var = l.remove(e);
        } catch (Exception ex) {
            BaseApi.crashIfDebug("ListEx", ex);
            var = false;
        }
        return var;
    }

    public static <C extends List> boolean removeAll(C l, Collection c, boolean defaultVal) {
        try {
            return l.removeAll(c);
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            return defaultVal;
        }
    }

    public static <E, C extends List> E set(C l, int index, E element) {
        E var;
        try {
            // The cast is needed because C is a raw List. A null result stands for both a replaced
            // null and a failure.
            var = (E) l.set(index, element);
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            var = null;
        }
        return var;
    }

    public static <E, C extends List<E>> ArrayList<E> subList(C l, int fromIndex, int toIndex, ArrayList<E> defaultVal) {
        try {
            // Copying into a new ArrayList detaches the result from l. Example: on a size-3 list,
            // fromIndex 1 and toIndex 5 throws, and defaultVal is returned.
            return new ArrayList<>(l.subList(fromIndex, toIndex));
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            return defaultVal;
        }
    }

    public static <T, C extends List> T[] toArray(C l, T[] a, T[] defaultVal) {
        try {
            // An ArrayStoreException, raised when an element does not fit a's component type, also
            // yields defaultVal.
            return (T[]) l.toArray(a);
        } catch (Exception e) {
            BaseApi.crashIfDebug("ListEx", e);
            return defaultVal;
        }
    }
}
