/*
 * Wraps Set add, addAll, contains, remove and iterator so that an exception, for example from a
 * null or unmodifiable set, is logged under the SetEx tag. In its place the method returns false,
 * the caller's default or an empty iterator.
 */
package app.safe;

import app.module.AppLogHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Set接口的安全操作
 */
 public class SafeSets {

    //add

    public static <E, S extends Set<E>> boolean safeAddToSet( S s,  E value) {
        try {
            // False here can mean either that the value was already present or that the add threw.
            return s.add(value);
        } catch (Exception e) {
            AppLogHelper.logError(e, "SetEx");
        }

        return false;
    }

    public static <E, S extends Set<E>> boolean safeAddAllToSet( S s,  Collection c, boolean defaultVal) {
        try {
            // Takes a raw Collection, so element types go unchecked at compile time.
            return s.addAll(c);
        } catch (Exception e) {
            AppLogHelper.logError(e, "SetEx");
        }

        return defaultVal;

    }

    //contains

    public static <E, S extends Set<E>> boolean safeContainsInSet( S s, E value, boolean defaultVal) {
        try {
            return s.contains(value);
        } catch (Exception e) {
            AppLogHelper.logError(e, "SetEx");
        }

        return defaultVal;

    }

    //remove

    public static <E, S extends Set<E>> boolean safeRemoveFromSet( S s, E value) {
        try {
            return s.remove(value);
        } catch (Exception e) {
            AppLogHelper.logError(e, "SetEx");
        }

        return false;

    }


    //iterator
    public static <E,C extends Set<E>> Iterator<E> safeIteratorOf( C s) {
        try {
            return s.iterator();
        } catch (Exception e) {
            AppLogHelper.logError(e, "SetEx");
        }

        // An empty iterator lets callers loop without a null check even after a failure.
        return Collections.emptyIterator();
    }

}
