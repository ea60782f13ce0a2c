package com.dallevex.live.faceu;

/**
 * Pairs a string name with an int count.
 */
public class NamedValue {
    public String name;
    public int count;

    public NamedValue(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
