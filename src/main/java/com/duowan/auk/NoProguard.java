package com.duowan.auk;

/**
 * Marks a class whose names must survive shrinking (read by reflection or JSON).
 */
public interface NoProguard {
}
