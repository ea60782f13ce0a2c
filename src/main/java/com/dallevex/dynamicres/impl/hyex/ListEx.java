/*
 * Runs List operations inside try blocks, so a failing call, such as one on a null list or with a
 * bad index, gives a fallback instead of throwing. Each catch hands the exception to
 * MTPApi.DEBUGGER.crashIfDebug under the ListEx tag. When that returns, a method that has a result
 * yields either the fallback the caller passed or a fixed default of false, -1, null or an empty
 * iterator. Only empty works without a try block, and it treats null as empty.
 */
package com.dallevex.dynamicres.impl.hyex;

import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * List异常管理类
 */
public class ListEx {
    public static final String TAG = "ListEx";

    /**
     * The fallback is returned only when addAll throws; a successful call that leaves the list
     * unchanged still returns false from the list itself.
     */
    public static <C extends List> boolean addAll(C list, Collection collection, boolean fallback) {
        boolean ret = fallback;
        try {
            ret = list.addAll(collection);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static <C extends List> void clear(C list) {
        try {
            list.clear();
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    /**
     * A false result covers both absence and failure, such as a null list.
     */
    public static <C extends List> boolean contains(C list, Object element) {
        boolean ret = false;
        try {
            ret = list.contains(element);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static <C extends List> boolean containsAll(C list, Collection collection, boolean fallback) {
        boolean ret = fallback;
        try {
            ret = list.containsAll(collection);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <E, C extends List<E>> E get(C list, int index, E fallback) {
        E ret = fallback;
        try {
            ret = list.get(index);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * On failure this returns -1, the same as when the element is absent.
     */
    public static <C extends List> int indexOf(C list, Object object) {
        int ret = -1;
        try {
            ret = list.indexOf(object);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * A null list gives an empty iterator, so a loop over the result simply runs zero times.
     */
    public static <E, C extends List<E>> Iterator<E> iterator(C list) {
        Iterator<E> iterator = Collections.emptyIterator();
        try {
            iterator = list.iterator();
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return iterator;
    }

    /**
     * Like indexOf, failure returns -1.
     */
    public static <C extends List> int lastIndexOf(C list, Object object) {
        int ret = -1;
        try {
            ret = list.lastIndexOf(object);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Returns the removed element, or null on failure, which looks the same as removing a null
     * element. With a List<Integer>, remove(list, 1) picks this overload because the other one
     * needs boxing, so it removes index 1, not the value 1.
     */
    public static <E, C extends List<E>> E remove(C list, int index) {
        E ret = null;
        try {
            ret = list.remove(index);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static <E, C extends List<E>> boolean remove(C list, E e) {
        boolean ret = false;
        try {
            ret = list.remove(e);
        } catch (Exception exception) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, exception);
        }
        return ret;
    }

    public static <C extends List> boolean removeAll(C list, Collection collection, boolean fallback) {
        boolean ret = fallback;
        try {
            ret = list.removeAll(collection);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Clears the half-open range [fromIndex, toIndex) through a subList view; for example,
     * removing 1 to 3 from [a, b, c, d] leaves [a, d].
     */
    public static <C extends List> void removeRange(C list, int fromIndex, int toIndex) {
        try {
            list.subList(fromIndex, toIndex).clear();
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static <C extends List> boolean retainAll(C list, Collection collection) {
        boolean ret = false;
        try {
            ret = list.retainAll(collection);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Returns the element that was at index before. The cast is unchecked, so a wrong E shows up
     * as ClassCastException only where the caller uses the result.
     */
    public static <E, C extends List> E set(C list, int index, E element) {
        E ret = null;
        try {
            ret = (E) list.set(index, element);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Copies the subList view into a new ArrayList, so later changes to the source list do not
     * affect the result.
     */
    public static <E, C extends List<E>> ArrayList<E> subListCopy(C list, final int start, final int end, ArrayList<E> fallback) {
        ArrayList<E> ret = fallback;
        try {
            ret = new ArrayList<E>(list.subList(start, end));
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * The given array is filled when it is large enough, and otherwise a new array of its type is
     * returned; for example, a size-0 array with a three-element list yields a new array of length
     * 3.
     */
    public static <T, C extends List> T[] toArray(C list, T[] array, T[] fallback) {
        T[] ret = fallback;
        try {
            ret = (T[])list.toArray(array);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Valid indexes run from 0 to size inclusive; any other index is caught and the list stays
     * unchanged.
     */
    public static <E, C extends List<E>> void add(C list, int index, E element) {
        try {
            list.add(index, element);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
    }

    public static <E, C extends List<E>> boolean add(C list, E element) {
        boolean ret = false;
        try {
            ret = list.add(element);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    public static <C extends List> boolean addAll(C list, int i, Collection collection, boolean fallback) {
        boolean ret = fallback;
        try {
            ret = list.addAll(i, collection);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }

    /**
     * Unlike iterator, this returns null on failure, so the result must be checked before use.
     */
    public static <C extends List> ListIterator listIterator(C list, int i) {
        ListIterator ret = null;
        try {
            ret = list.listIterator(i);
        } catch (Exception e) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, e);
        }
        return ret;
    }
}
