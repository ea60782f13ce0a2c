package com.dallevex.statistics;

/**
 * Supplies the fields that every statistics report of the live module carries.
 */
public interface LiveCommonFieldProvider {
}
