/*
 * Checks that two item packages that share their middle two values, but differ in their first two
 * values and label, stay distinct both as hash keys and as sorted keys.
 */
package com.duowan.HUYA;

import org.junit.Test;

import java.util.HashSet;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

public class OnTVItemPackageTest {

    @Test
    public void packagesWithOtherItemsStayApartAsKeys() {
        OnTVItemPackage a = new OnTVItemPackage(1, 5, 2, 3, "a");
        OnTVItemPackage b = new OnTVItemPackage(7, 9, 2, 3, "b");
        HashSet<OnTVItemPackage> hashed = new HashSet<>();
        hashed.add(a);
        hashed.add(b);
        // A TreeSet tells keys apart by compareTo, not by equals, so its size checks the ordering
        // separately from the HashSet's equality check.
        TreeSet<OnTVItemPackage> sorted = new TreeSet<>(hashed);
        assertEquals(2, hashed.size());
        assertEquals(2, sorted.size());
    }
}
