/*
 * Settings table of ten int slots plus a bitmask, present, where bit i marks slot i as set. The
 * named accessors read a slot only when its bit is set and return a default otherwise; merge
 * copies only the set entries from another instance.
 */
package net.lorralin;

import java.util.Arrays;

public final class Settings2 {
    public final int[] values = new int[10];
    public int present;

    public void clear() {
        this.present = 0;
        Arrays.fill(this.values, 0);
    }

    /**
     * Reads the raw slot whatever present says; an unset slot reads 0, and an index of 10 or more
     * throws.
     */
    public int valueAt(int index) {
        return this.values[index];
    }

    public int headerTableSize() {
        // Mask 2 is 1<<1, so this reads slot 1, or returns -1 when it is unset.
        return (this.present & 2) != 0 ? this.values[1] : -1;
    }

    public int initialWindowSize() {
        // Mask 128 is 1<<7, so this reads slot 7, or returns 65535 when it is unset.
        return (this.present & 128) != 0 ? this.values[7] : 65535;
    }

    public int maxConcurrentStreams(int defaultValue) {
        // Mask 16 is 1<<4, so this reads slot 4.
        return (this.present & 16) != 0 ? this.values[4] : defaultValue;
    }

    public int maxFrameSize(int defaultValue) {
        // Mask 32 is 1<<5, so this reads slot 5.
        return (this.present & 32) != 0 ? this.values[5] : defaultValue;
    }

    public boolean isSet(int id) {
        return ((1 << id) & this.present) != 0;
    }

    public void merge(Settings2 other) {
        for (int i = 0; i < 10; i++) {
            if (other.isSet(i)) {
                set(i, other.valueAt(i));
            }
        }
    }

    public Settings2 set(int id, int value) {
        // Out-of-range ids change nothing, so set(10, x) just returns this.
        if (id < 0 || id >= this.values.length) {
            return this;
        }
        this.present = (1 << id) | this.present;
        this.values[id] = value;
        return this;
    }

    /**
     * Counts the set bits; setting the same id twice counts once.
     */
    public int size() {
        return Integer.bitCount(this.present);
    }
}
